/*
 * Declares an asynchronous store of ScheduledJob records keyed by id. Single-record operations
 * return a CompletionStage, and queries return a PublisherBuilder stream of jobs.
 */
package org.kie.kogito.jobs.service.repository;

import java.time.ZonedDateTime;
import java.util.concurrent.CompletionStage;

import org.eclipse.microprofile.reactive.streams.operators.PublisherBuilder;
import org.kie.kogito.jobs.service.model.JobStatus;
import org.kie.kogito.jobs.service.model.ScheduledJob;

/**
 * Reactive persistence operations for scheduled jobs.
 */
public interface ReactiveJobRepository {

    CompletionStage<ScheduledJob> save(ScheduledJob scheduledJob);

    CompletionStage<ScheduledJob> merge(String id, ScheduledJob scheduledJob);

    CompletionStage<ScheduledJob> get(String id);

    CompletionStage<Boolean> exists(String id);

    CompletionStage<ScheduledJob> delete(String id);

    /**
     * Overload of delete that takes the job itself instead of its id.
     */
    CompletionStage<ScheduledJob> delete(ScheduledJob scheduledJob);

    PublisherBuilder<ScheduledJob> findByStatus(JobStatus... status);

    PublisherBuilder<ScheduledJob> findAll();

    /**
     * Combines the from and to dates with a varargs status list. The signature accepts an empty
     * status list.
     */
    PublisherBuilder<ScheduledJob> findByStatusBetweenDatesOrderByPriority(ZonedDateTime from, ZonedDateTime to, JobStatus... status);

}
