/*
 * Starts the HTTP server by calling startServer with the Vert.x supplier from "proxykey25", the
 * shutdown context, the build-time and runtime HTTP configurations and NORMAL mode. It also passes
 * the flags false and true, the event loop count supplier from "proxykey34" and an empty string.
 * Any Throwable raised along the way is rethrown unchanged.
 */
package io.quarkus.deployment.steps;

import io.quarkus.runtime.LaunchMode;
import io.quarkus.runtime.ShutdownContext;
import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;
import io.quarkus.runtime.generated.Config;
import io.quarkus.vertx.http.runtime.HttpBuildTimeConfig;
import io.quarkus.vertx.http.runtime.HttpConfiguration;
import io.quarkus.vertx.http.runtime.VertxHttpRecorder;

import java.util.function.Supplier;

public class VertxHttpProcessor$openSocket_2064782366 implements StartupTask {

    @Override
    public void deploy(StartupContext startupContext) {
        deploy_0(startupContext, new Object[3]);
    }

    public void deploy_0(StartupContext startupContext, Object[] slots) {
        try {
            slots[1] = Config.HttpBuildTimeConfig;
            slots[2] = Config.HttpConfiguration;
            VertxHttpRecorder recorder = new VertxHttpRecorder();
            slots[0] = recorder;
            Object vertx = startupContext.getValue("proxykey25");
            Object shutdownContext = startupContext.getValue("io.quarkus.runtime.ShutdownContext");
            Object httpBuildTimeConfig = slots[1];
            Object httpConfiguration = slots[2];
            LaunchMode mode = LaunchMode.valueOf("NORMAL");
            Object eventLoopThreads = startupContext.getValue("proxykey34");
            recorder.startServer((Supplier) vertx, (ShutdownContext) shutdownContext,
                    (HttpBuildTimeConfig) httpBuildTimeConfig, (HttpConfiguration) httpConfiguration, mode, false, true,
                    (Supplier) eventLoopThreads, "");
        } catch (Throwable throwable) {
            // rethrow never returns normally, so this throw only ends the path for the compiler;
            // the original exception, checked or not, reaches the caller without being wrapped.
            throw rethrow(throwable);
        }
    }

    // Rethrows checked exceptions without declaring them
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // At the call site T is inferred as RuntimeException, so this cast is unchecked and the
        // thrown object keeps its real type.
        throw (T) thrown;
    }

}
