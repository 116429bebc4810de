/*
 * Sets timers again for stored jobs once their time comes near: when the application starts, and
 * then every loadJobIntervalInMinutes. It loads SCHEDULED and RETRY jobs whose time falls in a
 * window around now, skips those this instance already times, and hands the rest to the scheduler.
 * This is how jobs beyond the scheduler chunk get their timer, and how stored jobs get timers
 * again after a restart, since the scheduler's record of timed jobs is kept in memory.
 */
package org.kie.kogito.jobs.service.scheduler;

import java.time.ZonedDateTime;
import java.util.concurrent.CompletionStage;
import java.util.concurrent.TimeUnit;

import javax.enterprise.event.Observes;
import javax.inject.Inject;
import javax.inject.Singleton;

import org.eclipse.microprofile.config.inject.ConfigProperty;
import org.kie.kogito.jobs.service.model.JobStatus;
import org.kie.kogito.jobs.service.repository.ReactiveJobRepository;
import org.kie.kogito.jobs.service.scheduler.impl.VertxJobScheduler;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import io.quarkus.runtime.StartupEvent;
import io.vertx.axle.core.Vertx;

/**
 * Times the stored jobs that fall due soon: on start and then every {@code loadJobIntervalInMinutes}.
 */
@Singleton
public class JobSchedulerManager {

    private static final Logger LOGGER = LoggerFactory.getLogger(JobSchedulerManager.class);

    @Inject
    @ConfigProperty(name = "kogito.jobs-service.schedulerChunkInMinutes")
    long schedulerChunkInMinutes;

    @Inject
    @ConfigProperty(name = "kogito.jobs-service.loadJobIntervalInMinutes")
    long loadJobIntervalInMinutes;

    @Inject
    @ConfigProperty(name = "kogito.jobs-service.loadJobFromCurrentTimeIntervalInMinutes")
    long loadJobFromCurrentTimeIntervalInMinutes;

    @Inject
    VertxJobScheduler scheduler;

    @Inject
    ReactiveJobRepository repository;

    @Inject
    Vertx vertx;

    void onStartup(@Observes StartupEvent startupEvent) {
        // The first load runs at once instead of waiting one full interval.
        loadJobDetails();
        // Converts the interval from minutes to milliseconds. Each load handles its own errors, so
        // the periodic handler ignores its result.
        vertx.setPeriodic(TimeUnit.MINUTES.toMillis(loadJobIntervalInMinutes), id -> loadJobDetails());
    }

    CompletionStage<Void> loadJobDetails() {
        ZonedDateTime now = ZonedDateTime.now();
        // The window runs from the lookback before now to the chunk after now. With a lookback of
        // 10 and a chunk of 10 at 12:00, jobs due from 11:50 to 12:10 load. A job due at 11:55 has
        // expired, so schedule stores it as ERROR unless expired jobs are forced to run.
        return repository.findByStatusBetweenDatesOrderByPriority(now.minusMinutes(loadJobFromCurrentTimeIntervalInMinutes),
                now.plusMinutes(schedulerChunkInMinutes), JobStatus.SCHEDULED, JobStatus.RETRY)
                .filter(job -> !scheduler.scheduled(job.getId()).isPresent())
                .flatMapRsPublisher(scheduler::schedule)
                .forEach(job -> LOGGER.debug("Loaded and scheduled job {}", job))
                .run()
                .exceptionally(error -> {
                    // A failed load is logged and the stage completes normally; the next periodic
                    // load tries again.
                    LOGGER.error("Error loading the jobs", error);
                    return null;
                });
    }
}
