package org.kie.kogito.jobs.service.executor;

import java.util.concurrent.CompletionStage;

import org.kie.kogito.jobs.service.model.ScheduledJob;

/**
 * Runs a job that has fallen due; its outcome is published on the job streams.
 */
public interface JobExecutor {

    /**
     * Takes and returns stages, so running a job chains onto its lookup without blocking.
     */
    CompletionStage<ScheduledJob> execute(CompletionStage<ScheduledJob> job);
}
