/*
 * Starts a local CallbackReceiver and the service once for the class. It then posts a job due in
 * one second whose callback points at the receiver, and checks that the callback arrives, that the
 * job is then deleted, and that the callback comes only once.
 */
package org.kie.kogito.jobs.service;

import java.time.ZonedDateTime;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;

/**
 * The program starts, runs a job at its time against a receiver of the test's own, and stops.
 */
class ApplicationStartTest {

    private static CallbackReceiver receiver;

    @BeforeAll
    static void start() throws Exception {
        receiver = new CallbackReceiver();
        JobsService.start();
    }

    @AfterAll
    static void stop() throws Exception {
        JobsService.stop();
        receiver.close();
    }

    @Test
    void runsAJobAtItsTime() throws Exception {
        String job = "{\"id\":\"start-1\",\"expirationTime\":\"" + ZonedDateTime.now().plusSeconds(1) + "\",\"callbackEndpoint\":\""
                + receiver.url("/done") + "\"}";
        assertEquals(200, JobsService.request("POST", "/jobs", job).statusCode());

        String call = receiver.next(10000);
        assertNotNull(call, "the callback arrives");
        // The test expects the callback to be POSTed to the given path with limit=0 in its query.
        assertEquals("POST /done?limit=0", call);
        // Deletion follows the callback without waiting on it, so the test polls for up to 50 ×
        // 100 ms, about 5 s, until the GET answers 404.
        for (int i = 0; i < 50 && JobsService.request("GET", "/jobs/start-1", null).statusCode() != 404; i++) {
            Thread.sleep(100);
        }
        assertEquals(404, JobsService.request("GET", "/jobs/start-1", null).statusCode(), "the executed job is gone");
        // A further 1.5 s of silence shows that the one-shot job did not fire again.
        assertNull(receiver.next(1500), "the job runs once");
    }
}
