package org.kie.kogito.jobs.service.model;

/**
 * The states the scheduler moves a job through.
 */
public enum JobStatus {
    /**
     * Stored and queried by name, so renaming a constant breaks reading stored jobs.
     */
    SCHEDULED,
    EXECUTED,
    RETRY,
    ERROR,
    CANCELED
}
