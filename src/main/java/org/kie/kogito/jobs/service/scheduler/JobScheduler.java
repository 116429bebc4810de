package org.kie.kogito.jobs.service.scheduler;

import java.time.ZonedDateTime;
import java.util.Optional;

import org.kie.kogito.jobs.api.Job;

/**
 * Component responsible for scheduling the execution of a Job provided.
 */
public interface JobScheduler<T, C> {

    /**
     * Schedule the Job provided.
     */
    T schedule(Job job);

    /**
     * Cancel the Job previously scheduled identified by the given id.
     */
    C cancel(String jobId);

    /**
     * Get the execution time for a job we have scheduled
     *
     * @return the execution time, or empty if no job is scheduled with that id
     */
    Optional<ZonedDateTime> scheduled(String jobId);
}
