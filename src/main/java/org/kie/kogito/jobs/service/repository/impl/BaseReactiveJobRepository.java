/*
 * Gives both repositories one way to run storage work and one save path. Subclasses supply doSave,
 * get, delete(job), merge and findAll, and wrap their storage calls in runAsync. save stamps
 * lastUpdate, calls doSave and passes the saved job to the job streams as a status change. The
 * id-based delete, exists and the status queries are built here on top of get and findAll, so a
 * subclass may replace them with queries of its own.
 */
package org.kie.kogito.jobs.service.repository.impl;

import java.time.ZonedDateTime;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.CompletionStage;
import java.util.function.Supplier;

import org.eclipse.microprofile.reactive.streams.operators.PublisherBuilder;
import org.eclipse.microprofile.reactive.streams.operators.ReactiveStreams;
import org.kie.kogito.jobs.api.Job;
import org.kie.kogito.jobs.service.model.JobStatus;
import org.kie.kogito.jobs.service.model.ScheduledJob;
import org.kie.kogito.jobs.service.repository.ReactiveJobRepository;
import org.kie.kogito.jobs.service.stream.JobStreams;

import io.vertx.core.Vertx;

/**
 * What both repositories share: storage work off the event loop, and every save published as a status change.
 */
public abstract class BaseReactiveJobRepository implements ReactiveJobRepository {

    /**
     * Both fields stay null when the no-argument constructor is used, so runAsync and save rely on
     * the two-argument one.
     */
    private Vertx vertx;
    private JobStreams jobStreams;

    protected BaseReactiveJobRepository() {
    }

    public BaseReactiveJobRepository(Vertx vertx, JobStreams jobStreams) {
        this.vertx = vertx;
        this.jobStreams = jobStreams;
    }

    /**
     * Runs the storage work on a Vert.x worker thread, and completes the stage there (off the event loop).
     */
    public <T> CompletionStage<T> runAsync(Supplier<T> function) {
        CompletableFuture<T> future = new CompletableFuture<>();
        // With ordered set to false, blocking tasks may run at the same time on several worker
        // threads, so storage code must cope with concurrent calls.
        vertx.executeBlocking(promise -> {
            try {
                // A RuntimeException from the work fails the returned stage instead of reaching
                // Vert.x.
                future.complete(function.get());
            } catch (RuntimeException e) {
                future.completeExceptionally(e);
            }
            // The Vert.x promise is completed in both cases, and the empty handler below ignores
            // its outcome, since the result travels through future.
            promise.complete();
        }, false, result -> {
        });
        return future;
    }

    @Override
    public CompletionStage<ScheduledJob> save(ScheduledJob job) {
        // Set before doSave, so the stored job and the published one carry the same time.
        job.setLastUpdate(ZonedDateTime.now());
        // The status change is published only after the storage step completes; a failed save
        // publishes nothing.
        return doSave(job).thenApply(jobStreams::publishJobStatusChange);
    }

    public abstract CompletionStage<ScheduledJob> doSave(ScheduledJob job);

    @Override
    public CompletionStage<Boolean> exists(String id) {
        // True when get finds a job, false when it yields null.
        return get(id).thenApply(Objects::nonNull);
    }

    @Override
    public CompletionStage<ScheduledJob> delete(String id) {
        // An unknown id resolves to null without calling delete(job).
        return get(id).thenCompose(job -> job == null ? CompletableFuture.completedFuture(null) : delete(job));
    }

    @Override
    public PublisherBuilder<ScheduledJob> findByStatus(JobStatus... status) {
        // Only the named statuses match: a call with no statuses yields an empty stream.
        List<JobStatus> statuses = Arrays.asList(status);
        return findAll().filter(job -> statuses.contains(job.getStatus()));
    }

    @Override
    public PublisherBuilder<ScheduledJob> findByStatusBetweenDatesOrderByPriority(ZonedDateTime from, ZonedDateTime to, JobStatus... status) {
        // Both bounds are inclusive, so a job due exactly at from or at to is kept. Every match is
        // collected into one list before anything is emitted, because sorting needs the whole set.
        return ReactiveStreams.fromCompletionStage(findByStatus(status)
                .filter(job -> !job.getExpirationTime().isBefore(from) && !job.getExpirationTime().isAfter(to))
                .toList()
                .run())
                .flatMapIterable(jobs -> {
                    List<ScheduledJob> sorted = new ArrayList<>(jobs);
                    // Highest priority comes first and jobs without a priority come last:
                    // priorities 5, null and 10 come out as 10, 5, null.
                    sorted.sort(Comparator.comparing(ScheduledJob::getPriority, Comparator.nullsLast(Comparator.reverseOrder())));
                    return sorted;
                });
    }

    /**
     * The stored job with the fields that the given job sets.
     */
    protected static ScheduledJob merge(ScheduledJob stored, Job job) {
        // Works on a new object, so stored is not changed. Fields left null in job keep their
        // stored values, so a merge cannot clear a field, and the tracking fields always come from
        // stored.
        ScheduledJob merged = new ScheduledJob(stored);
        if (job.getExpirationTime() != null) {
            merged.setExpirationTime(job.getExpirationTime());
        }
        if (job.getPriority() != null) {
            merged.setPriority(job.getPriority());
        }
        if (job.getCallbackEndpoint() != null) {
            merged.setCallbackEndpoint(job.getCallbackEndpoint());
        }
        if (job.getRepeatInterval() != null) {
            merged.setRepeatInterval(job.getRepeatInterval());
        }
        if (job.getRepeatLimit() != null) {
            merged.setRepeatLimit(job.getRepeatLimit());
        }
        if (job.getProcessId() != null) {
            merged.setProcessId(job.getProcessId());
        }
        if (job.getProcessInstanceId() != null) {
            merged.setProcessInstanceId(job.getProcessInstanceId());
        }
        if (job.getRootProcessId() != null) {
            merged.setRootProcessId(job.getRootProcessId());
        }
        if (job.getRootProcessInstanceId() != null) {
            merged.setRootProcessInstanceId(job.getRootProcessInstanceId());
        }
        return merged;
    }
}
