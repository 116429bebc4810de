#!/usr/bin/env bash
# Stand-in launcher: runs a REAL Infinispan Hot Rod server (infinispan-server-hotrod + infinispan-remote-query-server
# 10.1.8.Final from Maven Central, embedded by HotRodStandIn.java) with remote query in its own JVM on localhost:11222,
# for local runs and tests. Local mode, no security, caches created on demand by clients; fresh data each start.
#   foreground:  bash stubs/infinispan/run.sh
#   background:  bash stubs/infinispan/run.sh & bash stubs/wait-port.sh localhost 11222 120
set -e
DIR=$(cd "$(dirname "$0")" && pwd); TARGET=$DIR/target
mvn -B -q -f "$DIR/pom.xml" dependency:build-classpath -Dmdep.outputFile="$TARGET/cp.txt"
rm -rf "$TARGET/data" "$TARGET/classes"; CP=$(cat "$TARGET/cp.txt")
javac -nowarn -d "$TARGET/classes" -cp "$CP" "$DIR/HotRodStandIn.java" 2>"$TARGET/javac.log" || { cat "$TARGET/javac.log"; exit 1; }
exec java -Xmx512m -cp "$TARGET/classes:$CP" HotRodStandIn "$TARGET/data"
