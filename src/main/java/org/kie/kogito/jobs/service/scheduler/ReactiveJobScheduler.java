package org.kie.kogito.jobs.service.scheduler;

import java.util.concurrent.CompletionStage;

import org.eclipse.microprofile.reactive.streams.operators.PublisherBuilder;
import org.kie.kogito.jobs.api.Job;
import org.kie.kogito.jobs.service.model.JobExecutionResponse;
import org.kie.kogito.jobs.service.model.ScheduledJob;
import org.reactivestreams.Publisher;

/**
 * Reactive variant of the {@link JobScheduler}.
 */
public interface ReactiveJobScheduler<T> extends JobScheduler<Publisher<T>, CompletionStage<ScheduledJob>> {

    /**
     * Schedule a Job in a reactive manner.
     * Returns a Publisher<T> where T is determined by the implementation.
     */
    @Override
    Publisher<T> schedule(Job scheduledJob);

    /**
     * Cancel the Job previously scheduled identified by the given id.
     */
    @Override
    CompletionStage<ScheduledJob> cancel(String jobId);

    /**
     * Called once a job execution reports back. It returns a PublisherBuilder, so nothing runs
     * until the caller builds and subscribes.
     */
    PublisherBuilder<ScheduledJob> handleJobExecutionError(JobExecutionResponse jobExecutionResponse);

    /**
     * Success counterpart of the error handler above, with the same lazy result.
     */
    PublisherBuilder<ScheduledJob> handleJobExecutionSuccess(JobExecutionResponse jobExecutionResponse);

}
