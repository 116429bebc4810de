/*
 * Starts the service once with in-memory persistence before the tests this class inherits, and
 * stops it after them.
 */
package org.kie.kogito.jobs.service.repository;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.kie.kogito.jobs.service.JobsService;

class InMemoryJobRepositoryTest extends JobRepositoryTest {

    @BeforeAll
    static void start() throws Exception {
        JobsService.start("kogito.jobs-service.persistence=in-memory");
    }

    @AfterAll
    static void stop() throws Exception {
        JobsService.stop();
    }
}
