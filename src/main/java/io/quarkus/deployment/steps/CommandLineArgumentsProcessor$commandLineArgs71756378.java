/*
 * Turns the raw command-line arguments supplier, read from its StartupContext key, into a listener
 * through ArcRecorder.initCommandLineArgs, then publishes it under "proxykey32". The
 * bean-container task reads that key, so this task must run before it.
 */
package io.quarkus.deployment.steps;

import io.quarkus.arc.runtime.ArcRecorder;
import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;

import java.util.function.Supplier;

public class CommandLineArgumentsProcessor$commandLineArgs71756378
implements StartupTask {
    public void deploy(StartupContext startupContext) {
        Object[] slots = new Object[1];
        this.deploy_0(startupContext, slots);
    }

    public void deploy_0(StartupContext startupContext, Object[] slots) {
        slots[0] = new ArcRecorder();
        Object rawArgs = startupContext.getValue("io.quarkus.runtime.StartupContext.raw-command-line-args");
        Object recorder = slots[0];
        // The stored value is cast to Supplier, so anything else under that key fails here with
        // ClassCastException.
        Object listener = ((ArcRecorder)recorder).initCommandLineArgs((Supplier)rawArgs);
        startupContext.putValue("proxykey32", listener);
    }
}
