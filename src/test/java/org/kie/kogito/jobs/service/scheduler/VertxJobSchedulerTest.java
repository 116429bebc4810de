/*
 * Starts the service with short retry settings and takes the VertxJobScheduler and repository
 * beans from its Arc container, so the tests act on the very objects the service runs. Each test
 * opens a CallbackReceiver, schedules a Job and reads the calls received with next(timeout); the
 * asserts expect null when nothing arrives in time.
 */
package org.kie.kogito.jobs.service.scheduler;

import java.time.ZonedDateTime;
import java.util.concurrent.CompletionStage;
import java.util.concurrent.TimeUnit;

import org.eclipse.microprofile.reactive.streams.operators.ReactiveStreams;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.kie.kogito.jobs.api.Job;
import org.kie.kogito.jobs.service.CallbackReceiver;
import org.kie.kogito.jobs.service.JobsService;
import org.kie.kogito.jobs.service.model.JobStatus;
import org.kie.kogito.jobs.service.model.ScheduledJob;
import org.kie.kogito.jobs.service.repository.ReactiveJobRepository;
import org.kie.kogito.jobs.service.scheduler.impl.VertxJobScheduler;

import io.quarkus.arc.Arc;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

/**
 * Scheduling and running jobs, through the scheduler the started program wires (back-off 100 ms, retried for 300 ms).
 */
class VertxJobSchedulerTest {

    private static VertxJobScheduler scheduler;
    private static ReactiveJobRepository repository;

    @BeforeAll
    static void start() throws Exception {
        JobsService.start("kogito.jobs-service.backoffRetryMillis=100", "kogito.jobs-service.maxIntervalLimitToRetryMillis=300");
        scheduler = Arc.container().instance(VertxJobScheduler.class).get();
        repository = Arc.container().instance(ReactiveJobRepository.class).get();
    }

    @AfterAll
    static void stop() throws Exception {
        JobsService.stop();
    }

    static Job job(String id, ZonedDateTime time, String callback) {
        Job job = new Job();
        job.setId(id);
        job.setExpirationTime(time);
        job.setCallbackEndpoint(callback);
        return job;
    }

    static ScheduledJob schedule(Job job) throws Exception {
        // schedule returns a Publisher. The first ScheduledJob it emits is taken, waited for at
        // most ten seconds and unwrapped from the Optional, which throws if nothing was emitted.
        return await(ReactiveStreams.fromPublisher(scheduler.schedule(job)).findFirst().run()).get();
    }

    static <T> T await(CompletionStage<T> stage) throws Exception {
        return stage.toCompletableFuture().get(10, TimeUnit.SECONDS);
    }

    static void awaitGone(String id) throws Exception {
        // Up to 50 polls 100 ms apart, about five seconds, before the final assert.
        for (int i = 0; i < 50 && await(repository.get(id)) != null; i++) {
            Thread.sleep(100);
        }
        assertNull(await(repository.get(id)), id + " leaves the repository");
    }

    @Test
    void runsOnceAtItsTime() throws Exception {
        try (CallbackReceiver receiver = new CallbackReceiver()) {
            // Due in half a second, so it is timed right away: the answer carries a scheduledId
            // and the scheduler lists the job.
            ScheduledJob scheduled = schedule(job("once", ZonedDateTime.now().plusNanos(500_000_000), receiver.url("/once")));
            assertEquals(JobStatus.SCHEDULED, scheduled.getStatus());
            assertTrue(scheduled.getScheduledId() != null && scheduler.scheduled("once").isPresent());

            // A one-off job is called with limit=0, and no second call arrives within a second.
            assertEquals("POST /once?limit=0", receiver.next(5000));
            awaitGone("once");
            assertFalse(scheduler.scheduled("once").isPresent());
            assertNull(receiver.next(1000));
        }
    }

    @Test
    void periodicJobRunsRepeatLimitTimes() throws Exception {
        try (CallbackReceiver receiver = new CallbackReceiver()) {
            Job job = job("periodic", ZonedDateTime.now().plusNanos(200_000_000), receiver.url("/periodic"));
            job.setRepeatInterval(400L);
            // A repeat limit of 3 gives three calls 400 ms apart, with limit counting down 2, 1,
            // 0. After the last call the job leaves the repository, and no fourth call comes
            // within 1200 ms, which is three intervals.
            job.setRepeatLimit(3);
            schedule(job);

            assertEquals("POST /periodic?limit=2", receiver.next(5000));
            assertEquals("POST /periodic?limit=1", receiver.next(5000));
            assertEquals("POST /periodic?limit=0", receiver.next(5000));
            awaitGone("periodic");
            assertNull(receiver.next(1200));
        }
    }

    @Test
    void failingCallbackIsRetriedThenInError() throws Exception {
        try (CallbackReceiver receiver = new CallbackReceiver()) {
            // Every callback is answered with 500, so every run fails.
            receiver.answer(500);
            schedule(job("failing", ZonedDateTime.now().plusNanos(100_000_000), receiver.url("/failing")));

            assertEquals("POST /failing?limit=0", receiver.next(5000));
            // Polls up to 100 times, 20 ms apart (two seconds in all), for the first failure to
            // set RETRY.
            for (int i = 0; i < 100 && await(repository.get("failing")).getStatus() != JobStatus.RETRY; i++) {
                Thread.sleep(20);
            }
            assertEquals(JobStatus.RETRY, await(repository.get("failing")).getStatus());
            // The first run plus three retries make four calls in all. The test expects exactly
            // three retries under the 100 ms back-off and 300 ms limit set in start. After that
            // the job stays stored as ERROR, with retries 3 and no timer.
            for (int retry = 1; retry <= 3; retry++) {
                assertEquals("POST /failing?limit=0", receiver.next(5000), "retry " + retry);
            }
            assertNull(receiver.next(1000), "not run again");
            ScheduledJob failed = await(repository.get("failing"));
            assertEquals(JobStatus.ERROR, failed.getStatus());
            assertEquals(3, failed.getRetries());
            assertFalse(scheduler.scheduled("failing").isPresent());
        }
    }

    @Test
    void expiredJobRunsOnlyWhenForced() throws Exception {
        try (CallbackReceiver receiver = new CallbackReceiver()) {
            // An expiration a minute in the past gives a job that is stored as ERROR and never
            // called.
            ScheduledJob expired = schedule(job("expired", ZonedDateTime.now().minusMinutes(1), receiver.url("/expired")));
            assertEquals(JobStatus.ERROR, expired.getStatus());
            assertNull(receiver.next(1000), "an expired job is not run");

            // The flag lives on the shared scheduler, so finally sets it back for the other tests.
            scheduler.setForceExecuteExpiredJobs(true);
            try {
                schedule(job("forced", ZonedDateTime.now().minusMinutes(1), receiver.url("/forced")));
                assertEquals("POST /forced?limit=0", receiver.next(5000));
                awaitGone("forced");
            } finally {
                scheduler.setForceExecuteExpiredJobs(false);
            }
        }
    }

    @Test
    void jobBeyondTheChunkIsTimedByTheManagersLoad() throws Exception {
        try (CallbackReceiver receiver = new CallbackReceiver()) {
            // Twenty minutes ahead, the job is stored as SCHEDULED but gets no scheduledId and no
            // timer.
            ScheduledJob later = schedule(job("later", ZonedDateTime.now().plusMinutes(20), receiver.url("/later")));
            assertEquals(JobStatus.SCHEDULED, later.getStatus());
            assertNull(later.getScheduledId());
            assertFalse(scheduler.scheduled("later").isPresent());

            ScheduledJob dueSoon = new ScheduledJob();
            dueSoon.setExpirationTime(ZonedDateTime.now().plusSeconds(1));
            // The merge moves the expiration to one second ahead. The scheduler holds a timer for
            // the job only after loadJobDetails runs, and the call follows.
            await(repository.merge("later", dueSoon));
            await(Arc.container().instance(JobSchedulerManager.class).get().loadJobDetails());
            assertTrue(scheduler.scheduled("later").isPresent(), "timed by the load");
            assertEquals("POST /later?limit=0", receiver.next(5000));
        }
    }
}
