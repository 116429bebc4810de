/*
 * Turns each broadcast job status change into a CloudEvents 1.0 JSON string and sends it to the
 * kogito-job-service-job-status-events channel, but only when the events-support setting is true.
 * The on/off flag, the event source and the mapper are fixed when the bean is constructed; when
 * the flag is off, events are consumed and dropped.
 */
package org.kie.kogito.jobs.service.stream;

import java.time.OffsetDateTime;
import java.util.Optional;
import java.util.UUID;

import javax.enterprise.context.ApplicationScoped;
import javax.inject.Inject;

import org.eclipse.microprofile.config.inject.ConfigProperty;
import org.eclipse.microprofile.reactive.messaging.Acknowledgment;
import org.eclipse.microprofile.reactive.messaging.Incoming;
import org.kie.kogito.jobs.service.model.ScheduledJob;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ObjectNode;

import io.smallrye.reactive.messaging.annotations.Channel;
import io.smallrye.reactive.messaging.annotations.Emitter;
import io.smallrye.reactive.messaging.annotations.OnOverflow;

/**
 * Sends every job status change to Kafka as a JSON CloudEvent, when {@code kogito.jobs-service.events-support} is on.
 */
@ApplicationScoped
public class KafkaJobStreams {

    public static final String PUBLISH_EVENTS_CONFIG_KEY = "kogito.jobs-service.events-support";
    public static final String JOB_STATUS_EVENTS = "kogito-job-service-job-status-events";
    public static final String JOB_EVENT_TYPE = "JobEvent";

    private static final Logger LOGGER = LoggerFactory.getLogger(KafkaJobStreams.class);

    private boolean enabled;
    private ObjectMapper objectMapper;
    private Emitter<String> emitter;
    private String source;

    /**
     * CDI needs a non-private no-argument constructor to proxy an application-scoped bean; the
     * injected constructor is the one that sets the fields.
     */
    protected KafkaJobStreams() {
    }

    @Inject
    public KafkaJobStreams(ObjectMapper objectMapper,
            @ConfigProperty(name = PUBLISH_EVENTS_CONFIG_KEY) Optional<String> eventsSupport,
            @Channel(JOB_STATUS_EVENTS) @OnOverflow(OnOverflow.Strategy.LATEST) Emitter<String> emitter,
            @ConfigProperty(name = "kogito.service.url", defaultValue = "http://localhost:8080") String url) {
        this.objectMapper = objectMapper;
        this.enabled = eventsSupport.map(Boolean::parseBoolean).orElse(false);
        this.emitter = emitter;
        this.source = url + "/jobs";
    }

    @Incoming(JobStreams.JOB_STATUS_CHANGE_EVENTS)
    @Acknowledgment(Acknowledgment.Strategy.PRE_PROCESSING)
    public void jobStatusChangeKafkaPublisher(ScheduledJob job) {
        if (!enabled) {
            return;
        }
        // Each event gets a new random id, and its time is the moment of sending, not the moment
        // the job changed.
        ObjectNode event = objectMapper.createObjectNode()
                .put("specversion", "1.0")
                .put("id", UUID.randomUUID().toString())
                .put("source", source)
                .put("type", JOB_EVENT_TYPE)
                .put("time", OffsetDateTime.now().toString());
        event.set("data", objectMapper.valueToTree(job));
        try {
            emitter.send(objectMapper.writeValueAsString(event));
        } catch (JsonProcessingException e) {
            LOGGER.error("Error writing the status event of job {}", job.getId(), e);
        }
    }
}
