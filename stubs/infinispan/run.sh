#!/usr/bin/env bash
# Stand-in launcher: runs a REAL Infinispan Hot Rod server (infinispan-server-hotrod + infinispan-remote-query-server
# 10.1.8.Final from Maven Central, embedded by HotRodStandIn.java) with remote query in its own JVM on localhost:11222,
# for local runs and tests. Local mode, no security, caches created on demand by clients; fresh data each start.
#   foreground:  bash stubs/infinispan/run.sh
#   background:  bash stubs/infinispan/run.sh & bash stubs/wait-port.sh localhost 11222 120
set -e
D=$(cd "$(dirname "$0")" && pwd); T=$D/target
mvn -B -q -f "$D/pom.xml" dependency:build-classpath -Dmdep.outputFile="$T/cp.txt"
rm -rf "$T/data" "$T/classes"; CP=$(cat "$T/cp.txt")
javac -nowarn -d "$T/classes" -cp "$CP" "$D/HotRodStandIn.java" 2>"$T/javac.log" || { cat "$T/javac.log"; exit 1; }
exec java -Xmx512m -cp "$T/classes:$CP" HotRodStandIn "$T/data"
