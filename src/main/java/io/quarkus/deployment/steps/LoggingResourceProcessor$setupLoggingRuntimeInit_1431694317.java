/*
 * Startup task that sets up logging at run time. It passes the run-time LogConfig from Config,
 * three new empty lists and the banner supplier stored under proxykey39 to
 * LoggingSetupRecorder.initializeLogging. Slots hold each argument before the call.
 */
package io.quarkus.deployment.steps;

import io.quarkus.runtime.RuntimeValue;
import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;
import io.quarkus.runtime.generated.Config;
import io.quarkus.runtime.logging.LogConfig;
import io.quarkus.runtime.logging.LoggingSetupRecorder;

import java.util.ArrayList;
import java.util.List;

public class LoggingResourceProcessor$setupLoggingRuntimeInit_1431694317 implements StartupTask {

    @Override
    public void deploy(StartupContext startupContext) {
        deploy_0(startupContext, new Object[5]);
    }

    public void deploy_0(StartupContext startupContext, Object[] slots) {
        slots[1] = Config.LogConfig;
        slots[2] = new ArrayList<>();
        slots[3] = new ArrayList<>();
        slots[4] = new ArrayList<>();
        LoggingSetupRecorder recorder = new LoggingSetupRecorder();
        slots[0] = recorder;
        // Stored by another startup task, which must run before this one.
        Object bannerSupplier = startupContext.getValue("proxykey39");
        recorder.initializeLogging((LogConfig) slots[1], (List) slots[2], (List) slots[3], (List) slots[4],
                (RuntimeValue) bannerSupplier);
    }

}
