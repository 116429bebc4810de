/*
 * Starts the Kafka broker through StandIn on port 9092 before the service, with events disabled,
 * and stops them in reverse order. The job is due in one second, so after three seconds a 404 is
 * taken to mean the run is done. Five seconds of reading must then find no event for its id.
 */
package org.kie.kogito.jobs.service.stream;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.kie.kogito.jobs.service.JobsService;
import org.kie.kogito.jobs.service.StandIn;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

/**
 * With events off, no status change reaches the Kafka topic.
 */
class KafkaJobStreamsOffTest {

    private static StandIn kafka;

    @BeforeAll
    static void start() throws Exception {
        kafka = StandIn.start("kafka", 9092);
        JobsService.start("kogito.jobs-service.events-support=false");
    }

    @AfterAll
    static void stop() throws Exception {
        JobsService.stop();
        kafka.stop();
    }

    @Test
    void noEventReachesTheTopic() throws Exception {
        KafkaEvents.createJob("kafka-off");
        Thread.sleep(3000);
        assertEquals(404, JobsService.request("GET", "/jobs/kafka-off", null).statusCode(), "the job ran");
        assertTrue(KafkaEvents.read("kafka-off", 1, 5000).isEmpty());
    }
}
