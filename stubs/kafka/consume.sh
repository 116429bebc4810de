#!/usr/bin/env bash
# Reads TOPIC (default kogito-jobs-events) from the beginning off the Kafka stand-in (stubs/kafka/run.sh) on localhost:9092
# with the broker's own console consumer; extra args go to it (e.g. --max-messages 2 --timeout-ms 20000).
DIR=$(cd "$(dirname "$0")" && pwd)
[ -f "$DIR/target/cp.txt" ] || mvn -B -q -f "$DIR/pom.xml" dependency:build-classpath -Dmdep.outputFile="$DIR/target/cp.txt"
exec java -Dlog4j.configuration="file:$DIR/log4j.properties" -cp "$(cat "$DIR/target/cp.txt")" \
  org.apache.kafka.tools.consumer.ConsoleConsumer --bootstrap-server localhost:9092 --topic "${1:-kogito-jobs-events}" --from-beginning "${@:2}"
