/*
 * Backs the scheduler's timer hooks with Vert.x one-shot and periodic timers and keeps each job's
 * live timer id in a map so that doCancel can stop it. It also feeds the job-error-events and
 * job-success-events streams into the base class handlers. A timer handler runs the job through
 * execute.
 */
package org.kie.kogito.jobs.service.scheduler.impl;

import java.time.Duration;
import java.util.Map;
import java.util.concurrent.CompletionStage;
import java.util.concurrent.ConcurrentHashMap;

import javax.enterprise.context.ApplicationScoped;
import javax.inject.Inject;

import org.eclipse.microprofile.reactive.messaging.Acknowledgment;
import org.eclipse.microprofile.reactive.messaging.Incoming;
import org.eclipse.microprofile.reactive.streams.operators.PublisherBuilder;
import org.eclipse.microprofile.reactive.streams.operators.ReactiveStreams;
import org.kie.kogito.jobs.api.Job;
import org.kie.kogito.jobs.service.model.JobExecutionResponse;
import org.kie.kogito.jobs.service.model.ScheduledJob;
import org.kie.kogito.jobs.service.scheduler.BaseTimerJobScheduler;
import org.kie.kogito.jobs.service.stream.JobStreams;
import org.reactivestreams.Publisher;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import io.vertx.axle.core.Vertx;

/**
 * Times the jobs with Vert.x timers and takes the outcome of each execution from the job streams.
 */
@ApplicationScoped
public class VertxJobScheduler extends BaseTimerJobScheduler {

    private static final Logger LOGGER = LoggerFactory.getLogger(VertxJobScheduler.class);

    @Inject
    Vertx vertx;

    /**
     * The live Vert.x timer of each timed job, by job id; a timer is set and put under its lock, so that its handler sees the put.
     */
    private final Map<String, Long> timers = new ConcurrentHashMap<>();

    @Override
    public PublisherBuilder<String> doSchedule(Duration delay, Job job) {
        synchronized (timers) {
            // Vert.x rejects timer delays below 1 ms, so a zero delay, as an expired job that is
            // forced through gets, becomes 1 ms.
            long timer = vertx.setTimer(Math.max(delay.toMillis(), 1), id -> {
                synchronized (timers) {
                    // The two-argument remove drops the entry only while it still holds this
                    // timer's id, so a newer timer set for the same job stays mapped.
                    timers.remove(job.getId(), id);
                }
                execute(job);
            });
            timers.put(job.getId(), timer);
            return ReactiveStreams.of(String.valueOf(timer));
        }
    }

    @Override
    public PublisherBuilder<String> doPeriodicSchedule(Duration delay, Job job) {
        synchronized (timers) {
            // Example: with a 5 s delay and a repeatInterval of 60000, the job runs at 5 s, then
            // at 65 s, 125 s and so on.
            long timer = vertx.setTimer(Math.max(delay.toMillis(), 1), id -> {
                synchronized (timers) {
                    // The periodic timer's id replaces the one-shot's id in the map, so a later
                    // doCancel stops the repeats.
                    timers.put(job.getId(), vertx.setPeriodic(job.getRepeatInterval(), periodic -> execute(job)));
                }
                execute(job);
            });
            timers.put(job.getId(), timer);
            // The returned scheduledId is the one-shot timer's; the periodic timer's id exists
            // only in the map.
            return ReactiveStreams.of(String.valueOf(timer));
        }
    }

    @Override
    public Publisher<ScheduledJob> doCancel(ScheduledJob job) {
        // Cancels whichever timer id is mapped at this moment; an unknown job is a no-op.
        Long timer = timers.remove(job.getId());
        if (timer != null) {
            vertx.cancelTimer(timer);
        }
        return ReactiveStreams.of(job).buildRs();
    }

    @Incoming(JobStreams.JOB_ERROR_EVENTS)
    @Acknowledgment(Acknowledgment.Strategy.POST_PROCESSING)
    public CompletionStage<Void> jobErrorProcessor(JobExecutionResponse response) {
        return done(handleJobExecutionError(response), response);
    }

    @Incoming(JobStreams.JOB_SUCCESS_EVENTS)
    @Acknowledgment(Acknowledgment.Strategy.POST_PROCESSING)
    public CompletionStage<Void> jobSuccessProcessor(JobExecutionResponse response) {
        return done(handleJobExecutionSuccess(response), response);
    }

    private static CompletionStage<Void> done(PublisherBuilder<ScheduledJob> handling, JobExecutionResponse response) {
        // The error is logged and swallowed, so the stage always completes normally; an empty
        // stream, such as for a job already deleted, also ends here without error.
        return handling.findFirst().run().handle((job, error) -> {
            if (error != null) {
                LOGGER.error("Error handling {}", response, error);
            }
            return null;
        });
    }
}
