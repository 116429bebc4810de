/*
 * Adjusts the application's Jackson object mapper so that java.time values can be written and
 * read.
 */
package org.kie.kogito.jobs.service.json;

import javax.enterprise.context.ApplicationScoped;
import javax.enterprise.inject.Produces;
import javax.inject.Singleton;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.SerializationFeature;
import com.fasterxml.jackson.datatype.jsr310.JavaTimeModule;

import io.quarkus.jackson.ObjectMapperCustomizer;

/**
 * Writes and reads the job's times as ISO-8601 text that keeps its offset.
 */
@ApplicationScoped
public class JacksonConfiguration {

    @Produces
    @Singleton
    public ObjectMapperCustomizer customizer() {
        // Without the module, java.time types cannot be mapped. With timestamps off, a time is
        // written as text; with context-zone adjustment off, a parsed time keeps its own offset
        // instead of being moved to the mapper's zone.
        return objectMapper -> objectMapper
                .registerModule(new JavaTimeModule())
                .disable(SerializationFeature.WRITE_DATES_AS_TIMESTAMPS)
                .disable(DeserializationFeature.ADJUST_DATES_TO_CONTEXT_TIME_ZONE);
    }
}
