/*
 * An immutable value that the executor hands to the job streams after each callback attempt.
 */
package org.kie.kogito.jobs.service.model;

import java.time.ZonedDateTime;

/**
 * The outcome of one callback of a job.
 */
public class JobExecutionResponse {

    private final String jobId;
    /**
     * The HTTP status as text, such as "200" or "503", or null when no reply was received.
     */
    private final String code;
    private final String message;
    /**
     * Taken when the response object was made, after the reply or failure, not when the request
     * was sent.
     */
    private final ZonedDateTime timestamp;

    public JobExecutionResponse(String jobId, String code, String message, ZonedDateTime timestamp) {
        this.jobId = jobId;
        this.code = code;
        this.message = message;
        this.timestamp = timestamp;
    }

    public String getJobId() {
        return jobId;
    }

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public ZonedDateTime getTimestamp() {
        return timestamp;
    }

    @Override
    public String toString() {
        // The timestamp is left out of this text.
        return "JobExecutionResponse{jobId=" + jobId + ", code=" + code + ", message=" + message + "}";
    }
}
