/*
 * Extends the API job with what the scheduler tracks: its timer id, status, retry and execution
 * counts, and last update time. Repositories store this type, and the executor reads its counters.
 */
package org.kie.kogito.jobs.service.model;

import java.time.ZonedDateTime;

import org.kie.kogito.jobs.api.Job;

/**
 * A job as the service holds it: the job plus the timer that runs it and its state.
 */
public class ScheduledJob extends Job {

    private String scheduledId;
    private JobStatus status;
    private int retries;
    /**
     * Number of callbacks already made; the executor subtracts it from repeatLimit to get the
     * limit it sends.
     */
    private int executionCounter;
    /**
     * Set to the current time by the base repository on every save.
     */
    private ZonedDateTime lastUpdate;

    public ScheduledJob() {
    }

    /**
     * When given another ScheduledJob the tracking fields are carried over too; a plain Job leaves
     * status and lastUpdate null and both counts at 0.
     */
    public ScheduledJob(Job job) {
        super(job);
        if (job instanceof ScheduledJob) {
            ScheduledJob scheduled = (ScheduledJob) job;
            this.scheduledId = scheduled.scheduledId;
            this.status = scheduled.status;
            this.retries = scheduled.retries;
            this.executionCounter = scheduled.executionCounter;
            this.lastUpdate = scheduled.lastUpdate;
        }
    }

    public String getScheduledId() {
        return scheduledId;
    }

    public void setScheduledId(String scheduledId) {
        this.scheduledId = scheduledId;
    }

    public JobStatus getStatus() {
        return status;
    }

    public void setStatus(JobStatus status) {
        this.status = status;
    }

    public int getRetries() {
        return retries;
    }

    public void setRetries(int retries) {
        this.retries = retries;
    }

    public int getExecutionCounter() {
        return executionCounter;
    }

    public void setExecutionCounter(int executionCounter) {
        this.executionCounter = executionCounter;
    }

    public ZonedDateTime getLastUpdate() {
        return lastUpdate;
    }

    public void setLastUpdate(ZonedDateTime lastUpdate) {
        this.lastUpdate = lastUpdate;
    }

    @Override
    public String toString() {
        // Only the id, the status and the two counts are shown.
        return "ScheduledJob{id=" + getId() + ", status=" + status + ", retries=" + retries + ", executionCounter=" + executionCounter + "}";
    }
}
