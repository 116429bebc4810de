/*
 * Starts the Kafka broker through StandIn on port 9092 before the service, with events enabled,
 * and stops them in reverse order. One job is created and its events are read until two arrive,
 * for at most 60 seconds.
 */
package org.kie.kogito.jobs.service.stream;

import java.util.List;
import java.util.stream.Collectors;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.kie.kogito.jobs.service.JobsService;
import org.kie.kogito.jobs.service.StandIn;

import com.fasterxml.jackson.databind.JsonNode;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

/**
 * With events on, each status change of a job reaches the Kafka topic as a JSON CloudEvent.
 */
class KafkaJobStreamsTest {

    private static StandIn kafka;

    @BeforeAll
    static void start() throws Exception {
        kafka = StandIn.start("kafka", 9092);
        JobsService.start("kogito.jobs-service.events-support=true");
    }

    @AfterAll
    static void stop() throws Exception {
        JobsService.stop();
        kafka.stop();
    }

    @Test
    void statusChangesReachTheTopic() throws Exception {
        KafkaEvents.createJob("kafka-on");
        List<JsonNode> events = KafkaEvents.read("kafka-on", 2, 60000);

        // The statuses must come in this order: SCHEDULED on creation, then EXECUTED after the
        // run.
        assertEquals(List.of("SCHEDULED", "EXECUTED"), events.stream().map(e -> e.get("data").get("status").asText()).collect(Collectors.toList()));
        JsonNode event = events.get(0);
        // source is checked against a fixed value, not one built from JobsService.PORT.
        assertEquals("http://localhost:8080/jobs", event.get("source").asText());
        assertEquals("1.0", event.get("specversion").asText());
        // id, type and time are only required to be present and non-empty.
        assertFalse(event.get("id").asText().isEmpty());
        assertFalse(event.get("type").asText().isEmpty());
        assertFalse(event.get("time").asText().isEmpty());
    }
}
