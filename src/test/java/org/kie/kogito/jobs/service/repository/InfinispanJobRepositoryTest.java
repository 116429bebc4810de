/*
 * Runs every test inherited from JobRepositoryTest against the service started with
 * persistence=infinispan, so the repository bean those tests look up is the Infinispan-backed one.
 * The Hot Rod server on port 11222 is started through StandIn before the service and stopped after
 * it. The readiness test goes last because it stops and restarts that server.
 */
package org.kie.kogito.jobs.service.repository;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;
import org.kie.kogito.jobs.service.JobsService;
import org.kie.kogito.jobs.service.StandIn;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.kie.kogito.jobs.service.JobsService.json;
import static org.kie.kogito.jobs.service.JobsService.request;

/**
 * The repository rules through InfinispanJobRepository against the Hot Rod stand-in, and the readiness check.
 */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class InfinispanJobRepositoryTest extends JobRepositoryTest {

    private static StandIn infinispan;

    @BeforeAll
    static void start() throws Exception {
        infinispan = StandIn.start("infinispan", 11222);
        JobsService.start("kogito.jobs-service.persistence=infinispan");
    }

    @AfterAll
    static void stop() throws Exception {
        JobsService.stop();
        infinispan.stop();
    }

    @Test
    @Order(Integer.MAX_VALUE)
    void readyOnlyWhileTheServerIsThere() throws Exception {
        assertEquals("UP", json(request("GET", "/health/ready", null)).get("status").asText());
        infinispan.stop();
        assertEquals(503, request("GET", "/health/ready", null).statusCode());
        // Reassigned so that @AfterAll stops the restarted server.
        infinispan = StandIn.start("infinispan", 11222);
        assertEquals("UP", json(request("GET", "/health/ready", null)).get("status").asText());
    }
}
