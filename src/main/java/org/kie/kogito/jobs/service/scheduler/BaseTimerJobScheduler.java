/*
 * For each job, decides whether to time it now, only store it, or store it as failed, then moves
 * it along from the outcome of each run. schedule first cancels any timer of a stored job with the
 * same id and then compares the delay with the scheduler chunk. Timers come from the abstract
 * doSchedule and doPeriodicSchedule hooks; the id each returns is saved as the job's scheduledId,
 * and schedulerControl records the job as timed here. The success and error handlers load the job
 * again, update its counters and status, then set a new timer, save it, or delete it.
 */
package org.kie.kogito.jobs.service.scheduler;

import java.time.Duration;
import java.time.ZonedDateTime;
import java.util.Map;
import java.util.Optional;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.CompletionStage;
import java.util.concurrent.ConcurrentHashMap;

import javax.inject.Inject;

import org.eclipse.microprofile.config.inject.ConfigProperty;
import org.eclipse.microprofile.reactive.streams.operators.PublisherBuilder;
import org.eclipse.microprofile.reactive.streams.operators.ReactiveStreams;
import org.kie.kogito.jobs.api.Job;
import org.kie.kogito.jobs.service.executor.JobExecutor;
import org.kie.kogito.jobs.service.model.JobExecutionResponse;
import org.kie.kogito.jobs.service.model.JobStatus;
import org.kie.kogito.jobs.service.model.ScheduledJob;
import org.kie.kogito.jobs.service.repository.ReactiveJobRepository;
import org.reactivestreams.Publisher;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Schedules jobs on timers: a job due within the scheduler chunk gets a timer, a later one is only saved, and the outcome
 * of each execution moves the job on (repeated, retried with back-off, executed or in error).
 */
public abstract class BaseTimerJobScheduler implements ReactiveJobScheduler<ScheduledJob> {

    private static final Logger LOGGER = LoggerFactory.getLogger(BaseTimerJobScheduler.class);

    /**
     * Works with maxIntervalLimitToRetryMillis: a failed job is retried while retries × backoff is
     * below the limit. With a backoff of 1000 and a limit of 3000, the job retries at counts 0, 1
     * and 2 (0, 1000, 2000); at count 3, 3000 is not below 3000, so the job ends in ERROR after
     * three retries.
     */
    @Inject
    @ConfigProperty(name = "kogito.jobs-service.backoffRetryMillis")
    long backoffRetryMillis;

    @Inject
    @ConfigProperty(name = "kogito.jobs-service.maxIntervalLimitToRetryMillis")
    long maxIntervalLimitToRetryMillis;

    /**
     * Only jobs due within this many minutes get a timer here; later ones are saved untimed until
     * JobSchedulerManager loads them as their time nears.
     */
    @Inject
    @ConfigProperty(name = "kogito.jobs-service.schedulerChunkInMinutes")
    long schedulerChunkInMinutes;

    /**
     * An absent setting counts as false.
     */
    @Inject
    @ConfigProperty(name = "kogito.jobs-service.forceExecuteExpiredJobs")
    Optional<Boolean> forceExecuteExpiredJobs;

    @Inject
    JobExecutor jobExecutor;

    @Inject
    ReactiveJobRepository jobRepository;

    /**
     * The time each timed job runs at, by job id.
     */
    private final Map<String, ZonedDateTime> schedulerControl = new ConcurrentHashMap<>();

    @Override
    public Publisher<ScheduledJob> schedule(Job job) {
        LOGGER.debug("Scheduling {}", job);
        // Cancelling the stored job's timer first keeps two timers from running for one id when a
        // job is posted or patched again.
        return ReactiveStreams.fromCompletionStage(jobRepository.get(job.getId())
                .thenCompose(existing -> existing == null ? CompletableFuture.completedFuture(null) : cancelTimer(existing))
                .thenCompose(cancelled -> timeAndSave(new ScheduledJob(job))))
                .buildRs();
    }

    private CompletionStage<ScheduledJob> timeAndSave(ScheduledJob job) {
        Duration delay = Duration.between(ZonedDateTime.now(), job.getExpirationTime());
        // Cleared so that a job saved without a timer keeps no timer id from an earlier schedule.
        job.setScheduledId(null);
        // A negative delay means the expiration time has passed. Without forcing, the job is
        // stored as ERROR and gets no timer.
        if (delay.isNegative() && !forceExecuteExpiredJobs.orElse(false)) {
            LOGGER.warn("Job {} expired at {} and is not executed", job.getId(), job.getExpirationTime());
            job.setStatus(JobStatus.ERROR);
            return jobRepository.save(job);
        }
        job.setStatus(JobStatus.SCHEDULED);
        // Example: with a chunk of 10 minutes, a job due in 15 minutes is saved as SCHEDULED with
        // no timer and no schedulerControl entry, so scheduled() stays empty and the manager's
        // later load picks it up.
        if (delay.compareTo(Duration.ofMinutes(schedulerChunkInMinutes)) > 0) {
            return jobRepository.save(job);
        }
        // An expired job that is forced through runs at once, with zero delay.
        Duration timerDelay = delay.isNegative() ? Duration.ZERO : delay;
        PublisherBuilder<String> timer = isPeriodic(job) ? doPeriodicSchedule(timerDelay, job) : doSchedule(timerDelay, job);
        return saveTimed(job, timer, job.getExpirationTime());
    }

    private CompletionStage<ScheduledJob> saveTimed(ScheduledJob job, PublisherBuilder<String> timer, ZonedDateTime time) {
        // The hook's first emitted value is the timer id. schedulerControl is filled before the
        // save so that the job counts as timed as soon as the timer exists.
        return timer.findFirst().run().thenCompose(scheduledId -> {
            job.setScheduledId(scheduledId.orElse(null));
            schedulerControl.put(job.getId(), time);
            return jobRepository.save(job);
        });
    }

    private CompletionStage<ScheduledJob> cancelTimer(ScheduledJob job) {
        schedulerControl.remove(job.getId());
        // Completes with the given job, whatever doCancel emits.
        return ReactiveStreams.fromPublisher(doCancel(job)).findFirst().run().thenApply(cancelled -> job);
    }

    private static boolean isPeriodic(Job job) {
        // A null interval, or one of 0 or less, makes the job one-shot.
        return job.getRepeatInterval() != null && job.getRepeatInterval() > 0;
    }

    public abstract PublisherBuilder<String> doSchedule(Duration delay, Job job);

    public abstract PublisherBuilder<String> doPeriodicSchedule(Duration delay, Job job);

    public abstract Publisher<ScheduledJob> doCancel(ScheduledJob job);

    /**
     * Runs the job as it is stored (as given, when it is not stored yet).
     */
    protected CompletionStage<ScheduledJob> execute(Job job) {
        // Runs the stored copy so that the latest saved status and counters are used, and falls
        // back to the given job when nothing is stored under its id.
        return jobExecutor.execute(jobRepository.get(job.getId()).thenApply(stored -> stored != null ? stored : new ScheduledJob(job)));
    }

    @Override
    public CompletionStage<ScheduledJob> cancel(String jobId) {
        return cancel(jobRepository.get(jobId));
    }

    public CompletionStage<ScheduledJob> cancel(CompletionStage<ScheduledJob> futureJob) {
        // An unknown id completes with null. Otherwise the timer is stopped, the job is saved as
        // CANCELED, and the stage completes with the result of delete.
        return futureJob.thenCompose(job -> {
            if (job == null) {
                return CompletableFuture.completedFuture(null);
            }
            return cancelTimer(job).thenCompose(cancelled -> {
                cancelled.setStatus(JobStatus.CANCELED);
                return jobRepository.save(cancelled);
            }).thenCompose(jobRepository::delete);
        });
    }

    @Override
    public Optional<ZonedDateTime> scheduled(String jobId) {
        // Returns a value only for jobs timed by this instance; saved-only jobs and jobs whose
        // timer has been cancelled return empty.
        return Optional.ofNullable(schedulerControl.get(jobId));
    }

    @Override
    public PublisherBuilder<ScheduledJob> handleJobExecutionSuccess(JobExecutionResponse response) {
        // A job no longer stored gives null, and fromCompletionStageNullable turns that into an
        // empty stream, so nothing is handled.
        return ReactiveStreams.fromCompletionStageNullable(jobRepository.get(response.getJobId()))
                .flatMap(this::handleJobExecutionSuccess);
    }

    public PublisherBuilder<ScheduledJob> handleJobExecutionSuccess(ScheduledJob job) {
        // Each success counts one run and clears the retry count, so a later failure starts its
        // back-off afresh.
        job.setExecutionCounter(job.getExecutionCounter() + 1);
        job.setRetries(0);
        // A periodic job repeats while it has no limit or while the count is below the limit. With
        // repeatLimit 3, the third success makes the count 3, which is not below 3, so the job
        // finishes.
        if (isPeriodic(job) && (job.getRepeatLimit() == null || job.getExecutionCounter() < job.getRepeatLimit())) {
            // After a retry, the job's live timer is the one-shot retry timer set by the error
            // handler, so a new periodic timer is set to start one interval from now. Otherwise
            // the periodic timer is still running and only the status is saved.
            if (job.getStatus() == JobStatus.RETRY) {
                job.setStatus(JobStatus.SCHEDULED);
                Duration interval = Duration.ofMillis(job.getRepeatInterval());
                return ReactiveStreams.fromCompletionStage(saveTimed(job, doPeriodicSchedule(interval, job), ZonedDateTime.now().plus(interval)));
            }
            job.setStatus(JobStatus.SCHEDULED);
            return ReactiveStreams.fromCompletionStage(jobRepository.save(job));
        }
        // One-shot jobs and periodic jobs on their last run: the timer is cancelled, the job is
        // saved as EXECUTED, and then deleted.
        return ReactiveStreams.fromCompletionStage(cancelTimer(job).thenCompose(cancelled -> {
            cancelled.setStatus(JobStatus.EXECUTED);
            return jobRepository.save(cancelled);
        }).thenCompose(jobRepository::delete));
    }

    @Override
    public PublisherBuilder<ScheduledJob> handleJobExecutionError(JobExecutionResponse response) {
        return ReactiveStreams.fromCompletionStageNullable(jobRepository.get(response.getJobId()))
                .flatMapCompletionStage(job -> cancelTimer(job).thenCompose(cancelled -> {
                    if (job.getRetries() * backoffRetryMillis < maxIntervalLimitToRetryMillis) {
                        LOGGER.debug("Retrying job {} after {}", job.getId(), response);
                        job.setStatus(JobStatus.RETRY);
                        job.setRetries(job.getRetries() + 1);
                        Duration backoff = Duration.ofMillis(backoffRetryMillis);
                        // A retry is always a one-shot timer, even for a periodic job; the success
                        // handler sets the periodic timer again.
                        return saveTimed(job, doSchedule(backoff, job), ZonedDateTime.now().plus(backoff));
                    }
                    LOGGER.error("Job {} failed and is not retried: {}", job.getId(), response);
                    // The failed job is kept in the repository as ERROR, with no timer.
                    job.setStatus(JobStatus.ERROR);
                    return jobRepository.save(job);
                }));
    }

    /**
     * Replaces the configured value, or the absence of one.
     */
    public void setForceExecuteExpiredJobs(boolean forceExecuteExpiredJobs) {
        this.forceExecuteExpiredJobs = Optional.of(forceExecuteExpiredJobs);
    }
}
