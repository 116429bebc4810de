/*
 * Helpers shared by the two Kafka tests. createJob posts a job due one second ahead whose callback
 * is the service's own /callback. read collects that job's events from the kogito-jobs-events
 * topic on localhost:9092.
 */
package org.kie.kogito.jobs.service.stream;

import java.time.Duration;
import java.time.ZonedDateTime;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;
import java.util.UUID;

import org.apache.kafka.clients.consumer.ConsumerRecord;
import org.apache.kafka.clients.consumer.KafkaConsumer;
import org.apache.kafka.common.serialization.StringDeserializer;
import org.kie.kogito.jobs.service.JobsService;

import com.fasterxml.jackson.databind.JsonNode;

/**
 * Creates a job over REST that runs against the service's own callback, and reads the topic of the status events.
 */
final class KafkaEvents {

    private KafkaEvents() {
    }

    static void createJob(String id) throws Exception {
        String job = "{\"id\":\"" + id + "\",\"expirationTime\":\"" + ZonedDateTime.now().plusSeconds(1)
                + "\",\"callbackEndpoint\":\"http://localhost:" + JobsService.PORT + "/callback\"}";
        // The response is not checked; the tests judge the job by what follows.
        JobsService.request("POST", "/jobs", job);
    }

    /**
     * The events of the given job read from the topic within the time, until the given count is reached.
     */
    static List<JsonNode> read(String jobId, int count, long millis) throws Exception {
        Properties properties = new Properties();
        properties.put("bootstrap.servers", "localhost:9092");
        // A random group has no committed offsets, so with earliest each read starts at the
        // beginning of the topic and also sees events sent before it subscribed.
        properties.put("group.id", UUID.randomUUID().toString());
        properties.put("auto.offset.reset", "earliest");
        List<JsonNode> events = new ArrayList<>();
        try (KafkaConsumer<String, String> consumer = new KafkaConsumer<>(properties, new StringDeserializer(), new StringDeserializer())) {
            consumer.subscribe(List.of("kogito-jobs-events"));
            long end = System.currentTimeMillis() + millis;
            // Stops once count is reached or time is up, so it may return fewer events; a poll
            // that brings several matches can take it past count.
            while (events.size() < count && System.currentTimeMillis() < end) {
                for (ConsumerRecord<String, String> record : consumer.poll(Duration.ofMillis(500))) {
                    JsonNode event = JobsService.MAPPER.readTree(record.value());
                    // path gives a missing node whose text is empty, so records without data.id
                    // are skipped rather than throwing.
                    if (jobId.equals(event.path("data").path("id").asText())) {
                        events.add(event);
                    }
                }
            }
        }
        return events;
    }
}
