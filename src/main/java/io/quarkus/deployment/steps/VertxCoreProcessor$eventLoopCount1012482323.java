/*
 * Computes the event loop thread count from the Vert.x configuration through
 * calculateEventLoopThreads. The result is stored under "proxykey34", where the socket-opening
 * task reads it as the Supplier it passes to startServer.
 */
package io.quarkus.deployment.steps;

import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;
import io.quarkus.runtime.generated.Config;
import io.quarkus.vertx.core.runtime.VertxCoreRecorder;
import io.quarkus.vertx.core.runtime.config.VertxConfiguration;

public class VertxCoreProcessor$eventLoopCount1012482323 implements StartupTask {

    @Override
    public void deploy(StartupContext startupContext) {
        deploy_0(startupContext, new Object[2]);
    }

    public void deploy_0(StartupContext startupContext, Object[] slots) {
        slots[1] = Config.VertxConfiguration;
        VertxCoreRecorder recorder = new VertxCoreRecorder();
        slots[0] = recorder;
        Object vertxConfiguration = slots[1];
        // The configuration stays in slot 1 as an Object and is cast to VertxConfiguration only at
        // this call.
        startupContext.putValue("proxykey34",
                recorder.calculateEventLoopThreads((VertxConfiguration) vertxConfiguration));
    }

}
