#!/usr/bin/env bash
# Stand-in launcher: runs a REAL Kafka broker (kafka_2.13 3.9.1 from Maven Central, KRaft, no ZooKeeper) in its own JVM
# on localhost:9092, for local runs and tests. Fresh data in stubs/kafka/target/data each start; stops on SIGTERM.
#   foreground:  bash stubs/kafka/run.sh
#   background:  bash stubs/kafka/run.sh & bash stubs/wait-port.sh localhost 9092 120
#   read topic:  bash stubs/kafka/consume.sh kogito-jobs-events [--max-messages 2 --timeout-ms 20000]
#                (= java -cp "$(cat stubs/kafka/target/cp.txt)" org.apache.kafka.tools.consumer.ConsoleConsumer
#                   --bootstrap-server localhost:9092 --topic kogito-jobs-events --from-beginning)
set -e
DIR=$(cd "$(dirname "$0")" && pwd); TARGET=$DIR/target
mvn -B -q -f "$DIR/pom.xml" dependency:build-classpath -Dmdep.outputFile="$TARGET/cp.txt"
rm -rf "$TARGET/data"; mkdir -p "$TARGET/data"
cat > "$TARGET/server.properties" <<P
process.roles=broker,controller
node.id=1
controller.quorum.voters=1@localhost:9093
listeners=PLAINTEXT://localhost:9092,CONTROLLER://localhost:9093
controller.listener.names=CONTROLLER
listener.security.protocol.map=PLAINTEXT:PLAINTEXT,CONTROLLER:PLAINTEXT
log.dirs=$TARGET/data
auto.create.topics.enable=true
num.partitions=1
offsets.topic.replication.factor=1
transaction.state.log.replication.factor=1
transaction.state.log.min.isr=1
group.initial.rebalance.delay.ms=0
P
JAVA="java -Xmx512m -Dlog4j.configuration=file:$DIR/log4j.properties -cp $(cat "$TARGET/cp.txt")"
$JAVA kafka.tools.StorageTool format -t MkU3OEVBNTcwNTJENDM2Qg -c "$TARGET/server.properties" >/dev/null
exec $JAVA kafka.Kafka "$TARGET/server.properties"
