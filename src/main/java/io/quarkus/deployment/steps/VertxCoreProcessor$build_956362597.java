/*
 * Creates the Vert.x core at startup. configureVertx receives the Vert.x configuration, NORMAL
 * mode, the shutdown context and an empty list, and its result is stored under "proxykey25". The
 * HTTP router, server and Vert.x build tasks read that key as a Supplier. The recorder's main and
 * boss suppliers are then stored under "proxykey35" and "proxykey36", and they are requested only
 * after configureVertx has returned.
 */
package io.quarkus.deployment.steps;

import io.quarkus.runtime.LaunchMode;
import io.quarkus.runtime.ShutdownContext;
import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;
import io.quarkus.runtime.generated.Config;
import io.quarkus.vertx.core.runtime.VertxCoreRecorder;
import io.quarkus.vertx.core.runtime.config.VertxConfiguration;

import java.util.ArrayList;
import java.util.List;

public class VertxCoreProcessor$build_956362597 implements StartupTask {

    @Override
    public void deploy(StartupContext startupContext) {
        deploy_0(startupContext, new Object[4]);
    }

    public void deploy_0(StartupContext startupContext, Object[] slots) {
        slots[1] = Config.VertxConfiguration;
        // Slots 2 and 3 point to the same new ArrayList, so the list passed to configureVertx
        // starts out empty.
        slots[2] = new ArrayList<>();
        slots[3] = slots[2];
        slots[0] = new VertxCoreRecorder();
        Object vertxConfiguration = slots[1];
        LaunchMode mode = LaunchMode.valueOf("NORMAL");
        Object shutdownContext = startupContext.getValue("io.quarkus.runtime.ShutdownContext");
        Object list = slots[3];
        VertxCoreRecorder recorder = (VertxCoreRecorder) slots[0];
        startupContext.putValue("proxykey25",
                recorder.configureVertx((VertxConfiguration) vertxConfiguration, mode, (ShutdownContext) shutdownContext,
                        (List) list));
        startupContext.putValue("proxykey35", recorder.mainSupplier());
        startupContext.putValue("proxykey36", recorder.bossSupplier());
    }

}
