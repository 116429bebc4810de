#!/usr/bin/env bash
# Waits until HOST:PORT accepts TCP connections. Usage: stubs/wait-port.sh HOST PORT [TIMEOUT_S=120]; exits 1 on timeout.
for ((i = 0; i < ${3:-120}; i++)); do (exec 3<>"/dev/tcp/$1/$2") 2>/dev/null && exit 0; sleep 1; done
echo "timeout waiting for $1:$2" >&2; exit 1
