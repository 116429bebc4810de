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

    public void deploy_0(StartupContext startupContext, Object[] os) {
        os[1] = Config.LogConfig;
        os[2] = new ArrayList<>();
        os[3] = new ArrayList<>();
        os[4] = new ArrayList<>();
        LoggingSetupRecorder recorder = new LoggingSetupRecorder();
        os[0] = recorder;
        Object bannerSupplier = startupContext.getValue("proxykey39");
        recorder.initializeLogging((LogConfig) os[1], (List) os[2], (List) os[3], (List) os[4],
                (RuntimeValue) bannerSupplier);
    }

}
