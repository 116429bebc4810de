/*
 * Turns each due job into an HTTP POST to its callback endpoint and reports the outcome on the job
 * streams. execute waits for the incoming job stage and sends the request through a Vert.x web
 * client that initialize builds once. It publishes a success for a 2xx reply, and an error for any
 * other reply or for a failed request. The returned stage then carries the job itself, so the
 * outcome is seen only through what was published.
 */
package org.kie.kogito.jobs.service.executor;

import java.net.URL;
import java.time.ZonedDateTime;
import java.util.Optional;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.CompletionStage;

import javax.annotation.PostConstruct;
import javax.inject.Inject;
import javax.inject.Singleton;

import org.kie.kogito.jobs.service.converters.HttpConverters;
import org.kie.kogito.jobs.service.model.JobExecutionResponse;
import org.kie.kogito.jobs.service.model.ScheduledJob;
import org.kie.kogito.jobs.service.stream.JobStreams;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import io.vertx.axle.core.Vertx;
import io.vertx.axle.ext.web.client.WebClient;

/**
 * Runs a job by POSTing to its callback endpoint, with the number of remaining repetitions as {@code limit}.
 */
@Singleton
public class HttpJobExecutor implements JobExecutor {

    private static final Logger LOGGER = LoggerFactory.getLogger(HttpJobExecutor.class);

    @Inject
    HttpConverters httpConverters;

    @Inject
    JobStreams jobStreams;

    @Inject
    Vertx vertx;

    /**
     * Built in initialize from the injected Vert.x instance, so it stays null until that has run.
     */
    private WebClient client;

    @PostConstruct
    void initialize() {
        this.client = WebClient.create(vertx);
    }

    @Override
    public CompletionStage<ScheduledJob> execute(CompletionStage<ScheduledJob> futureJob) {
        return futureJob.thenCompose(job -> {
            // A null job means there is nothing to run: no request is sent and nothing is
            // published.
            if (job == null) {
                return CompletableFuture.completedFuture(null);
            }
            LOGGER.debug("Executing job {}", job);
            return CompletableFuture.completedFuture(job)
                    .thenCompose(this::post)
                    .thenApply(response -> response.statusCode() >= 200 && response.statusCode() < 300
                            ? jobStreams.publishJobSuccess(response(job, response.statusCode(), response.statusMessage()))
                            : jobStreams.publishJobError(response(job, response.statusCode(), response.statusMessage())))
                    .exceptionally(error -> jobStreams.publishJobError(response(job, null, error.getMessage())))
                    .thenApply(response -> job);
        });
    }

    private CompletionStage<io.vertx.axle.ext.web.client.HttpResponse<io.vertx.axle.core.buffer.Buffer>> post(ScheduledJob job) {
        URL url = httpConverters.convertURL(job.getCallbackEndpoint());
        int port = url.getPort() == -1 ? url.getDefaultPort() : url.getPort();
        // getFile keeps the path together with any query string the endpoint already has.
        return client.post(port, url.getHost(), url.getFile())
                .ssl("https".equals(url.getProtocol()))
                .addQueryParam("limit", String.valueOf(remainingRepetitions(job)))
                .send();
    }

    private static int remainingRepetitions(ScheduledJob job) {
        // With repeatLimit 3 and executionCounter 0 the limit sent is 3 - 0 - 1 = 2; at counter 3
        // it would be -1, clamped to 0; a job without a repeat limit sends 0.
        return Optional.ofNullable(job.getRepeatLimit()).map(limit -> Math.max(limit - job.getExecutionCounter() - 1, 0)).orElse(0);
    }

    private static JobExecutionResponse response(ScheduledJob job, Integer code, String message) {
        return new JobExecutionResponse(job.getId(), code == null ? null : String.valueOf(code), message, ZonedDateTime.now());
    }
}
