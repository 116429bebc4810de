package org.kie.kogito.jobs.service;

import java.io.IOException;
import java.net.Socket;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

import io.quarkus.runtime.Quarkus;

/**
 * Starts the jobs service in the test's JVM as GeneratedMain does, on a test port, and talks to it over HTTP.
 * Each test class runs in a JVM of its own (see the pom), so each starts the service with its own settings.
 */
public final class JobsService {

    public static final int PORT = 8181;
    public static final ObjectMapper MAPPER = new ObjectMapper();
    private static final HttpClient CLIENT = HttpClient.newHttpClient();
    /**
     * Counted down when Quarkus exits, which lets stop wait for a full shutdown.
     */
    private static final CountDownLatch STOPPED = new CountDownLatch(1);

    private JobsService() {
    }

    /**
     * Starts the service with the given "name=value" settings on top of application.properties.
     */
    public static void start(String... settings) throws Exception {
        // System properties override application.properties, so each setting takes effect for this
        // start.
        System.setProperty("quarkus.http.port", String.valueOf(PORT));
        for (String setting : settings) {
            // Split at the first '=' only, so values may contain '='; a setting without '=' fails
            // here.
            String[] pair = setting.split("=", 2);
            System.setProperty(pair[0], pair[1]);
        }
        // Quarkus.run blocks until exit, so it runs on a thread of its own while start waits for
        // the port.
        Thread main = new Thread(() -> Quarkus.run(null, exitCode -> STOPPED.countDown()), "jobs-service-main");
        main.start();
        awaitPort(PORT, 60);
    }

    public static void stop() throws InterruptedException {
        Quarkus.asyncExit();
        STOPPED.await(30, TimeUnit.SECONDS);
    }

    public static void awaitPort(int port, int seconds) throws InterruptedException {
        long end = System.currentTimeMillis() + seconds * 1000L;
        while (System.currentTimeMillis() < end) {
            // If a connection opens, the port listens; the socket is closed at once.
            try (Socket socket = new Socket("localhost", port)) {
                return;
            } catch (IOException e) {
                Thread.sleep(200);
            }
        }
        throw new IllegalStateException("Nothing listens on port " + port);
    }

    public static HttpResponse<String> request(String method, String path, String body) throws Exception {
        HttpRequest.Builder request = HttpRequest.newBuilder(URI.create("http://localhost:" + PORT + path))
                .header("Content-Type", "application/json")
                .header("Accept", "application/json")
                .method(method, body == null ? HttpRequest.BodyPublishers.noBody() : HttpRequest.BodyPublishers.ofString(body));
        return CLIENT.send(request.build(), HttpResponse.BodyHandlers.ofString());
    }

    public static JsonNode json(HttpResponse<String> response) throws IOException {
        return MAPPER.readTree(response.body());
    }
}
