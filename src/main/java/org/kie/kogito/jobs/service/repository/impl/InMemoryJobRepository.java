/*
 * Holds the jobs in a map keyed by job id that lives only as long as the service. Each storage
 * call goes through runAsync and runs on a Vert.x worker thread; findAll streams straight from the
 * map on the calling thread.
 */
package org.kie.kogito.jobs.service.repository.impl;

import java.util.Map;
import java.util.concurrent.CompletionStage;
import java.util.concurrent.ConcurrentHashMap;

import javax.enterprise.context.ApplicationScoped;
import javax.inject.Inject;

import org.eclipse.microprofile.reactive.streams.operators.PublisherBuilder;
import org.eclipse.microprofile.reactive.streams.operators.ReactiveStreams;
import org.kie.kogito.jobs.service.model.ScheduledJob;
import org.kie.kogito.jobs.service.qualifier.Repository;
import org.kie.kogito.jobs.service.stream.JobStreams;

import io.vertx.core.Vertx;

/**
 * Keeps the jobs in the service's memory.
 */
@ApplicationScoped
@Repository("in-memory")
public class InMemoryJobRepository extends BaseReactiveJobRepository {

    /**
     * A concurrent map, because runAsync may run several storage tasks at once.
     */
    private final Map<String, ScheduledJob> jobMap = new ConcurrentHashMap<>();

    public InMemoryJobRepository() {
    }

    @Inject
    public InMemoryJobRepository(Vertx vertx, JobStreams jobStreams) {
        super(vertx, jobStreams);
    }

    @Override
    public CompletionStage<ScheduledJob> doSave(ScheduledJob job) {
        return runAsync(() -> {
            // A job whose id is already present replaces the stored one.
            jobMap.put(job.getId(), job);
            return job;
        });
    }

    @Override
    public CompletionStage<ScheduledJob> merge(String id, ScheduledJob job) {
        // computeIfPresent merges atomically for the key and yields null when no job has that id;
        // unlike save, the merged job is not published as a status change.
        return runAsync(() -> jobMap.computeIfPresent(id, (key, stored) -> merge(stored, job)));
    }

    @Override
    public CompletionStage<ScheduledJob> get(String id) {
        return runAsync(() -> jobMap.get(id));
    }

    @Override
    public CompletionStage<ScheduledJob> delete(ScheduledJob job) {
        // Yields the removed job, or null when none was stored.
        return runAsync(() -> jobMap.remove(job.getId()));
    }

    @Override
    public PublisherBuilder<ScheduledJob> findAll() {
        // Iterates the live map values, so changes made while the stream is read may or may not
        // appear in it.
        return ReactiveStreams.fromIterable(jobMap.values());
    }
}
