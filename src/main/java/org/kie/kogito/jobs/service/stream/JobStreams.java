/*
 * Carries job events inside the service over reactive messaging channels. The publish methods send
 * to the job-error, job-status-change and job-success channels, and each broadcast method forwards
 * one of these to its matching -events channel, which VertxJobScheduler and KafkaJobStreams
 * consume. Status-change and success events are broadcast to every subscriber; the error-events
 * channel has no @Broadcast, so it serves one consumer.
 */
package org.kie.kogito.jobs.service.stream;

import javax.enterprise.context.ApplicationScoped;
import javax.inject.Inject;

import org.eclipse.microprofile.reactive.messaging.Incoming;
import org.eclipse.microprofile.reactive.messaging.Outgoing;
import org.kie.kogito.jobs.service.model.JobExecutionResponse;
import org.kie.kogito.jobs.service.model.ScheduledJob;

import io.smallrye.reactive.messaging.annotations.Broadcast;
import io.smallrye.reactive.messaging.annotations.Channel;
import io.smallrye.reactive.messaging.annotations.Emitter;
import io.smallrye.reactive.messaging.annotations.OnOverflow;

/**
 * The service's internal streams: job status changes and the outcome of each callback.
 */
@ApplicationScoped
public class JobStreams {

    /**
     * These three channels are fed by the emitters below.
     */
    public static final String JOB_ERROR = "job-error";
    public static final String JOB_STATUS_CHANGE = "job-status-change";
    public static final String JOB_SUCCESS = "job-success";
    /**
     * These three channels are the forwarded outputs that consumers subscribe to.
     */
    public static final String JOB_ERROR_EVENTS = "job-error-events";
    public static final String JOB_STATUS_CHANGE_EVENTS = "job-status-change-events";
    public static final String JOB_SUCCESS_EVENTS = "job-success-events";

    /**
     * Up to 10000 sent messages that the consumer has not yet taken are buffered.
     */
    @Inject
    @Channel(JOB_ERROR)
    @OnOverflow(value = OnOverflow.Strategy.BUFFER, bufferSize = 10000)
    Emitter<JobExecutionResponse> jobErrorEmitter;

    @Inject
    @Channel(JOB_STATUS_CHANGE)
    @OnOverflow(value = OnOverflow.Strategy.BUFFER, bufferSize = 10000)
    Emitter<ScheduledJob> jobStatusChangeEmitter;

    @Inject
    @Channel(JOB_SUCCESS)
    @OnOverflow(value = OnOverflow.Strategy.BUFFER, bufferSize = 10000)
    Emitter<JobExecutionResponse> jobSuccessEmitter;

    public ScheduledJob publishJobStatusChange(ScheduledJob job) {
        // Returns its argument unchanged, so the call fits as a mapping step in a stream.
        jobStatusChangeEmitter.send(job);
        return job;
    }

    public JobExecutionResponse publishJobSuccess(JobExecutionResponse response) {
        jobSuccessEmitter.send(response);
        return response;
    }

    public JobExecutionResponse publishJobError(JobExecutionResponse response) {
        jobErrorEmitter.send(response);
        return response;
    }

    @Incoming(JOB_ERROR)
    @Outgoing(JOB_ERROR_EVENTS)
    public JobExecutionResponse jobErrorBroadcast(JobExecutionResponse response) {
        return response;
    }

    @Incoming(JOB_STATUS_CHANGE)
    @Outgoing(JOB_STATUS_CHANGE_EVENTS)
    @Broadcast
    public ScheduledJob jobStatusChangeBroadcast(ScheduledJob job) {
        return job;
    }

    @Incoming(JOB_SUCCESS)
    @Outgoing(JOB_SUCCESS_EVENTS)
    @Broadcast
    public JobExecutionResponse jobSuccessBroadcast(JobExecutionResponse response) {
        return response;
    }
}
