/*
 * Configures the Vert.x instance stored under "proxykey25". configureVertx receives it along with
 * two new empty maps, NORMAL mode and the shutdown context. forceStart is then called on the
 * supplier read again from the context, and its result is stored under "proxykey50".
 */
package io.quarkus.deployment.steps;

import io.quarkus.runtime.LaunchMode;
import io.quarkus.runtime.ShutdownContext;
import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;
import io.quarkus.vertx.runtime.VertxRecorder;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Supplier;

public class VertxProcessor$build_626852132 implements StartupTask {

    @Override
    public void deploy(StartupContext startupContext) {
        deploy_0(startupContext, new Object[5]);
    }

    public void deploy_0(StartupContext startupContext, Object[] slots) {
        // Slots 1 and 2 share one empty HashMap and slots 3 and 4 share another; the first is
        // passed as the consumer map and the second as the supplier map.
        slots[1] = new HashMap<>();
        slots[2] = slots[1];
        slots[3] = new HashMap<>();
        slots[4] = slots[3];
        VertxRecorder recorder = new VertxRecorder();
        slots[0] = recorder;
        Object vertx = startupContext.getValue("proxykey25");
        Object mapOfStringAndConsumer = slots[2];
        LaunchMode mode = LaunchMode.valueOf("NORMAL");
        Object shutdownContext = startupContext.getValue("io.quarkus.runtime.ShutdownContext");
        Object mapOfStringAndSupplier = slots[4];
        recorder.configureVertx((Supplier) vertx, (Map) mapOfStringAndConsumer, mode,
                (ShutdownContext) shutdownContext, (Map) mapOfStringAndSupplier);
        vertx = startupContext.getValue("proxykey25");
        startupContext.putValue("proxykey50", recorder.forceStart((Supplier) vertx));
    }

}
