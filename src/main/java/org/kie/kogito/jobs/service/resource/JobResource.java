/*
 * Serves the JSON API under /jobs and passes each request to the Vert.x scheduler or the reactive
 * repository. Every method returns a CompletionStage that completes the HTTP response. When a
 * lookup finds no job, found throws NotFoundException inside that stage.
 */
package org.kie.kogito.jobs.service.resource;

import java.util.Optional;
import java.util.concurrent.CompletionStage;

import javax.enterprise.context.ApplicationScoped;
import javax.inject.Inject;
import javax.ws.rs.Consumes;
import javax.ws.rs.DELETE;
import javax.ws.rs.GET;
import javax.ws.rs.NotFoundException;
import javax.ws.rs.PATCH;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;
import javax.ws.rs.core.MediaType;

import org.eclipse.microprofile.reactive.streams.operators.ReactiveStreams;
import org.kie.kogito.jobs.api.Job;
import org.kie.kogito.jobs.service.model.ScheduledJob;
import org.kie.kogito.jobs.service.repository.ReactiveJobRepository;
import org.kie.kogito.jobs.service.scheduler.impl.VertxJobScheduler;

/**
 * The jobs API: create, read, change and cancel jobs.
 */
@ApplicationScoped
@Path("/jobs")
@Produces(MediaType.APPLICATION_JSON)
@Consumes(MediaType.APPLICATION_JSON)
public class JobResource {

    @Inject
    VertxJobScheduler scheduler;

    @Inject
    ReactiveJobRepository jobRepository;

    @POST
    public CompletionStage<ScheduledJob> create(Job job) {
        // A job whose id is already stored is not rejected: schedule cancels the stored job's
        // timer and saves the new job in its place.
        return schedule(job);
    }

    @GET
    @Path("{id}")
    public CompletionStage<ScheduledJob> get(@PathParam("id") String id) {
        return jobRepository.get(id).thenApply(job -> found(id, job));
    }

    @PATCH
    @Path("{id}")
    public CompletionStage<ScheduledJob> patch(@PathParam("id") String id, Job job) {
        // The merged job is scheduled again, so its old timer is cancelled and a new one is set
        // from the merged expiration time.
        return jobRepository.merge(id, new ScheduledJob(job)).thenCompose(merged -> schedule(found(id, merged)));
    }

    @DELETE
    @Path("{id}")
    public CompletionStage<ScheduledJob> delete(@PathParam("id") String id) {
        // cancel completes with null when no job has this id, and found turns that into 404;
        // otherwise the job is saved as CANCELED and then deleted.
        return scheduler.cancel(id).thenApply(job -> found(id, job));
    }

    private CompletionStage<ScheduledJob> schedule(Job job) {
        // The scheduler's publisher emits the saved job. Optional::get throws
        // NoSuchElementException if the publisher completes without emitting one.
        return ReactiveStreams.fromPublisher(scheduler.schedule(job)).findFirst().run().thenApply(Optional::get);
    }

    private static ScheduledJob found(String id, ScheduledJob job) {
        if (job == null) {
            throw new NotFoundException("Job not found: " + id);
        }
        return job;
    }
}
