package org.kie.kogito.jobs.service;

import java.io.File;
import java.io.IOException;
import java.net.Socket;

/**
 * Starts a stand-in server with its launcher in stubs/ (as the README does), unless one already listens on its port.
 */
public final class StandIn {

    private final Process process;

    private StandIn(Process process) {
        this.process = process;
    }

    public static StandIn start(String name, int port) throws Exception {
        if (listening(port)) {
            // A null process marks a server this class did not start.
            return new StandIn(null);
        }
        Process process = new ProcessBuilder("bash", "stubs/" + name + "/run.sh")
                .redirectErrorStream(true)
                .redirectOutput(new File("target/" + name + "-stand-in.log"))
                .start();
        JobsService.awaitPort(port, 300);
        return new StandIn(process);
    }

    public static boolean listening(int port) {
        try (Socket socket = new Socket("localhost", port)) {
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    public void stop() throws InterruptedException {
        if (process != null) {
            process.destroy();
            // destroy only asks the process to end; waitFor blocks until it has ended.
            process.waitFor();
        }
    }
}
