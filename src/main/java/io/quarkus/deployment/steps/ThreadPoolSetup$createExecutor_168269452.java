/*
 * Builds the runtime executor at startup. It reads the thread pool configuration and passes it,
 * with the shutdown context and the NORMAL launch mode, to ExecutorRecorder.setupRunTime. The
 * result is stored in the startup context under "proxykey18", where the router finalization task
 * reads it as its Executor.
 */
package io.quarkus.deployment.steps;

import io.quarkus.runtime.ExecutorRecorder;
import io.quarkus.runtime.LaunchMode;
import io.quarkus.runtime.ShutdownContext;
import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;
import io.quarkus.runtime.ThreadPoolConfig;
import io.quarkus.runtime.generated.Config;

public class ThreadPoolSetup$createExecutor_168269452 implements StartupTask {

    @Override
    public void deploy(StartupContext startupContext) {
        // Two slots are enough here: index 0 holds the recorder and index 1 holds the thread pool
        // configuration.
        deploy_0(startupContext, new Object[2]);
    }

    public void deploy_0(StartupContext startupContext, Object[] slots) {
        slots[1] = Config.ThreadPoolConfig;
        ExecutorRecorder recorder = new ExecutorRecorder();
        slots[0] = recorder;
        Object shutdownContext = startupContext.getValue("io.quarkus.runtime.ShutdownContext");
        Object threadPoolConfig = slots[1];
        LaunchMode mode = LaunchMode.valueOf("NORMAL");
        startupContext.putValue("proxykey18",
                recorder.setupRunTime((ShutdownContext) shutdownContext, (ThreadPoolConfig) threadPoolConfig, mode));
    }

}
