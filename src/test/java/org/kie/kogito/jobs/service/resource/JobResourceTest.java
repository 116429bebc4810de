/*
 * Starts the service once with default settings and drives it over HTTP through
 * JobsService.request, parsing bodies with json. All tests share that running service and its
 * stored jobs. createGetPatchDelete walks one job through every verb, and assertNotFound is the
 * shared check for 404 answers.
 */
package org.kie.kogito.jobs.service.resource;

import java.net.http.HttpResponse;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.kie.kogito.jobs.service.JobsService;

import com.fasterxml.jackson.databind.JsonNode;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.kie.kogito.jobs.service.JobsService.json;
import static org.kie.kogito.jobs.service.JobsService.request;

/**
 * The /jobs API against the started program, and the readiness and API description it serves beside it.
 */
class JobResourceTest {

    @BeforeAll
    static void start() throws Exception {
        JobsService.start();
    }

    @AfterAll
    static void stop() throws Exception {
        JobsService.stop();
    }

    @Test
    void createGetPatchDelete() throws Exception {
        // The expiration lies far ahead, so the job is not due while the later requests read and
        // change it. The callback points at the service's own /callback.
        String job = "{\"id\":\"rest-1\",\"expirationTime\":\"2099-01-01T10:00:00+02:00\",\"priority\":3,"
                + "\"callbackEndpoint\":\"http://localhost:" + JobsService.PORT + "/callback\",\"processId\":\"p1\"}";
        HttpResponse<String> created = request("POST", "/jobs", job);
        assertEquals(200, created.statusCode());
        assertEquals("2099-01-01T10:00:00+02:00", json(created).get("expirationTime").asText(), "the time keeps its offset");
        assertEquals("SCHEDULED", json(created).get("status").asText());

        JsonNode got = json(request("GET", "/jobs/rest-1", null));
        assertEquals("p1", got.get("processId").asText());
        assertEquals(3, got.get("priority").asInt());

        // Only expirationTime is sent, written with Z; the answer echoes that form rather than the
        // +02:00 offset used at creation.
        JsonNode patched = json(request("PATCH", "/jobs/rest-1", "{\"expirationTime\":\"2099-02-01T10:00:00Z\"}"));
        assertEquals("2099-02-01T10:00:00Z", patched.get("expirationTime").asText());
        assertEquals("p1", patched.get("processId").asText(), "the fields not given stay");

        // DELETE answers 200 with the job's last state, CANCELED, and the job is then gone, so GET
        // gives 404.
        HttpResponse<String> deleted = request("DELETE", "/jobs/rest-1", null);
        assertEquals(200, deleted.statusCode());
        assertEquals("CANCELED", json(deleted).get("status").asText());
        assertNotFound(request("GET", "/jobs/rest-1", null), "rest-1");
    }

    @Test
    void unknownJobIsNotFound() throws Exception {
        assertNotFound(request("GET", "/jobs/unknown", null), "unknown");
        assertNotFound(request("DELETE", "/jobs/unknown", null), "unknown");
        assertNotFound(request("PATCH", "/jobs/unknown", "{\"priority\":1}"), "unknown");
    }

    @Test
    void servesReadinessAndApiDescription() throws Exception {
        HttpResponse<String> ready = request("GET", "/health/ready", null);
        assertEquals(200, ready.statusCode(), ready.body());
        assertEquals("UP", json(ready).get("status").asText());
        HttpResponse<String> api = request("GET", "/swagger", null);
        assertEquals(200, api.statusCode());
        assertTrue(api.body().contains("/jobs"), api.body());
    }

    /**
     * Passes the body as the failure message, and requires the JSON message to name the id, for
     * example unknown for /jobs/unknown.
     */
    private static void assertNotFound(HttpResponse<String> response, String id) throws Exception {
        assertEquals(404, response.statusCode(), response.body());
        assertTrue(json(response).get("message").asText().contains(id), response.body());
    }
}
