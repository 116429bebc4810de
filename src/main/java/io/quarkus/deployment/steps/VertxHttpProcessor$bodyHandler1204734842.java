/*
 * Builds the HTTP request body handler from the HTTP runtime configuration through
 * createBodyHandler. The handler is stored in the startup context under "proxykey27", where later
 * tasks can fetch it.
 */
package io.quarkus.deployment.steps;

import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;
import io.quarkus.runtime.generated.Config;
import io.quarkus.vertx.http.runtime.HttpConfiguration;
import io.quarkus.vertx.http.runtime.VertxHttpRecorder;

public class VertxHttpProcessor$bodyHandler1204734842 implements StartupTask {

    @Override
    public void deploy(StartupContext startupContext) {
        deploy_0(startupContext, new Object[2]);
    }

    public void deploy_0(StartupContext startupContext, Object[] slots) {
        slots[1] = Config.HttpConfiguration;
        VertxHttpRecorder recorder = new VertxHttpRecorder();
        slots[0] = recorder;
        Object httpConfiguration = slots[1];
        // The configuration is held in slot 1 as an Object and cast back to HttpConfiguration only
        // when it is passed to the recorder.
        startupContext.putValue("proxykey27", recorder.createBodyHandler((HttpConfiguration) httpConfiguration));
    }

}
