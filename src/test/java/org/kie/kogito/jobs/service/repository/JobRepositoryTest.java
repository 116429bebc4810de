/*
 * Holds repository tests but starts nothing, so a subclass's @BeforeAll must start the service:
 * repository() looks the bean up in the running Arc container on every call. All tests share that
 * one repository, so each test uses its own ids.
 */
package org.kie.kogito.jobs.service.repository;

import java.time.ZoneOffset;
import java.time.ZonedDateTime;
import java.util.List;
import java.util.concurrent.CompletionStage;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;
import org.kie.kogito.jobs.service.model.JobStatus;
import org.kie.kogito.jobs.service.model.ScheduledJob;

import io.quarkus.arc.Arc;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

/**
 * The repository rules, through the repository the started program hands out (the delegate).
 */
abstract class JobRepositoryTest {

    /**
     * A fixed UTC instant, so expected expiration times are exact sums such as BASE plus one
     * minute; checks compare through toInstant, so the offset read back does not matter.
     */
    static final ZonedDateTime BASE = ZonedDateTime.of(2090, 1, 1, 0, 0, 0, 0, ZoneOffset.UTC);

    ReactiveJobRepository repository() {
        return Arc.container().instance(ReactiveJobRepository.class).get();
    }

    /**
     * A stage that does not finish within ten seconds throws TimeoutException and fails the test
     * instead of hanging it.
     */
    static <T> T await(CompletionStage<T> stage) throws Exception {
        return stage.toCompletableFuture().get(10, TimeUnit.SECONDS);
    }

    static ScheduledJob job(String id, JobStatus status, int minutes, Integer priority) {
        ScheduledJob job = new ScheduledJob();
        job.setId(id);
        job.setStatus(status);
        job.setExpirationTime(BASE.plusMinutes(minutes));
        job.setPriority(priority);
        job.setCallbackEndpoint("http://localhost/" + id);
        return job;
    }

    @Test
    void saveGetDelete() throws Exception {
        ReactiveJobRepository repository = repository();
        ScheduledJob saved = await(repository.save(job("repo-1", JobStatus.SCHEDULED, 1, 2)));
        assertTrue(saved.getLastUpdate() != null);
        ScheduledJob got = await(repository.get("repo-1"));
        assertEquals("http://localhost/repo-1", got.getCallbackEndpoint());
        assertEquals(BASE.plusMinutes(1).toInstant(), got.getExpirationTime().toInstant());
        assertEquals(JobStatus.SCHEDULED, got.getStatus());
        assertTrue(await(repository.exists("repo-1")));

        // delete yields the removed job, and a second delete of the same id yields null rather
        // than failing.
        assertEquals("repo-1", await(repository.delete("repo-1")).getId());
        assertNull(await(repository.get("repo-1")));
        assertFalse(await(repository.exists("repo-1")));
        assertNull(await(repository.delete("repo-1")));
    }

    @Test
    void mergeSetsOnlyTheGivenFields() throws Exception {
        ReactiveJobRepository repository = repository();
        await(repository.save(job("repo-2", JobStatus.SCHEDULED, 1, 2)));
        ScheduledJob change = new ScheduledJob();
        change.setPriority(7);
        change.setExpirationTime(BASE.plusHours(2));

        // Only the non-null fields of change are applied: priority and expiration move, while
        // callback and status keep their saved values. An unknown id yields null.
        ScheduledJob merged = await(repository.merge("repo-2", change));
        assertEquals(7, merged.getPriority());
        assertEquals(BASE.plusHours(2).toInstant(), merged.getExpirationTime().toInstant());
        assertEquals("http://localhost/repo-2", merged.getCallbackEndpoint());
        assertEquals(JobStatus.SCHEDULED, merged.getStatus());
        assertEquals(7, await(repository.get("repo-2")).getPriority());
        assertNull(await(repository.merge("repo-unknown", change)));
    }

    @Test
    void concurrentMergesKeepEachOthersFields() throws Exception {
        ReactiveJobRepository repository = repository();
        await(repository.save(job("repo-3", JobStatus.EXECUTED, 1, 2)));
        for (int i = 0; i < 20; i++) {
            ScheduledJob priority = new ScheduledJob();
            priority.setPriority(i);
            ScheduledJob process = new ScheduledJob();
            process.setProcessId("process-" + i);
            // The priority merge is started but not awaited, so it overlaps the process merge.
            // Both fields must survive every round, and a new value in each round shows whether
            // one merge wrote over the other with an older copy.
            CompletionStage<ScheduledJob> first = repository.merge("repo-3", priority);
            await(repository.merge("repo-3", process));
            await(first);
            ScheduledJob stored = await(repository.get("repo-3"));
            assertEquals(i, stored.getPriority(), "round " + i);
            assertEquals("process-" + i, stored.getProcessId(), "round " + i);
        }
    }

    @Test
    void findsByStatusBetweenDatesHighestPriorityFirst() throws Exception {
        ReactiveJobRepository repository = repository();
        await(repository.save(job("find-low", JobStatus.SCHEDULED, 10, 1)));
        await(repository.save(job("find-high", JobStatus.RETRY, 20, 9)));
        await(repository.save(job("find-mid", JobStatus.SCHEDULED, 30, 5)));
        await(repository.save(job("find-executed", JobStatus.EXECUTED, 15, 8)));
        await(repository.save(job("find-late", JobStatus.SCHEDULED, 120, 9)));

        // The window is BASE to BASE plus 60 minutes, for SCHEDULED or RETRY. find-executed drops
        // out by status and find-late, at 120 minutes, by time despite its priority 9, which
        // leaves priorities 9, 5 and 1 in descending order. repo-2 ends at BASE plus two hours and
        // repo-3 is EXECUTED, so the other tests' jobs stay out whatever the test order.
        List<String> found = await(repository.findByStatusBetweenDatesOrderByPriority(BASE, BASE.plusMinutes(60), JobStatus.SCHEDULED, JobStatus.RETRY)
                .map(ScheduledJob::getId).toList().run());
        assertEquals(List.of("find-high", "find-mid", "find-low"), found);

        List<String> retrying = await(repository.findByStatus(JobStatus.RETRY).map(ScheduledJob::getId).toList().run());
        // findByStatus covers the whole repository, so only this test's find- ids are compared.
        assertEquals(List.of("find-high"), retrying.stream().filter(id -> id.startsWith("find-")).collect(Collectors.toList()));
    }
}
