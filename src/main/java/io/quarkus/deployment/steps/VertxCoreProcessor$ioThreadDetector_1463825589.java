/*
 * Stores the recorder's I/O thread detector under "proxykey22". It needs no configuration, so the
 * recorder is the only thing in the single slot.
 */
package io.quarkus.deployment.steps;

import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;
import io.quarkus.vertx.core.runtime.VertxCoreRecorder;

public class VertxCoreProcessor$ioThreadDetector_1463825589 implements StartupTask {

    @Override
    public void deploy(StartupContext startupContext) {
        deploy_0(startupContext, new Object[1]);
    }

    public void deploy_0(StartupContext startupContext, Object[] slots) {
        VertxCoreRecorder recorder = new VertxCoreRecorder();
        slots[0] = recorder;
        startupContext.putValue("proxykey22", recorder.detector());
    }

}
