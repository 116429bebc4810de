package org.kie.kogito.jobs.service;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import com.sun.net.httpserver.HttpServer;

/**
 * A small HTTP server of the test's own that receives job callbacks and answers them with a chosen status.
 */
public class CallbackReceiver implements AutoCloseable {

    private final HttpServer server;
    private final BlockingQueue<String> calls = new LinkedBlockingQueue<>();
    /**
     * Volatile because the server thread reads what answer sets.
     */
    private volatile int status = 200;

    public CallbackReceiver() throws IOException {
        // Port 0 takes a free port, so receivers never clash; url reads the port back.
        server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        server.createContext("/", exchange -> {
            calls.add(exchange.getRequestMethod() + " " + exchange.getRequestURI());
            // A length of -1 sends no body.
            exchange.sendResponseHeaders(status, -1);
            exchange.close();
        });
        server.start();
    }

    public String url(String path) {
        return "http://localhost:" + server.getAddress().getPort() + path;
    }

    public void answer(int status) {
        this.status = status;
    }

    /**
     * The next call received ("POST /path?query"), or null when none comes within the time.
     */
    public String next(long millis) throws InterruptedException {
        return calls.poll(millis, TimeUnit.MILLISECONDS);
    }

    @Override
    public void close() {
        server.stop(0);
    }
}
