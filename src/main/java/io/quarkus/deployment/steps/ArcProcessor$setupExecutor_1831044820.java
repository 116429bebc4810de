/*
 * Passes the executor service published under "proxykey18" to a new ArcRecorder's initExecutor.
 * Nothing is published back to the startup context.
 */
package io.quarkus.deployment.steps;

import io.quarkus.arc.runtime.ArcRecorder;
import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;

import java.util.concurrent.ExecutorService;

public class ArcProcessor$setupExecutor_1831044820
implements StartupTask {
    public void deploy(StartupContext startupContext) {
        // One slot is enough because only the recorder is stored.
        Object[] slots = new Object[1];
        this.deploy_0(startupContext, slots);
    }

    public void deploy_0(StartupContext startupContext, Object[] slots) {
        slots[0] = new ArcRecorder();
        Object executor = startupContext.getValue("proxykey18");
        Object recorder = slots[0];
        ((ArcRecorder)recorder).initExecutor((ExecutorService)executor);
    }
}
