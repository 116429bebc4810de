/*
 * Reads the HTTP build-time configuration, passes it to HttpSecurityRecorder.setupBasicAuth and
 * publishes the returned object under "proxykey20" so that later tasks can look it up.
 */
package io.quarkus.deployment.steps;

import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;
import io.quarkus.runtime.generated.Config;
import io.quarkus.vertx.http.runtime.HttpBuildTimeConfig;
import io.quarkus.vertx.http.runtime.security.HttpSecurityRecorder;

public class HttpSecurityProcessor$initBasicAuth583370107
implements StartupTask {
    public void deploy(StartupContext startupContext) {
        Object[] slots = new Object[2];
        this.deploy_0(startupContext, slots);
    }

    public void deploy_0(StartupContext startupContext, Object[] slots) {
        slots[1] = Config.HttpBuildTimeConfig;
        slots[0] = new HttpSecurityRecorder();
        Object buildTimeConfig = slots[1];
        Object recorder = slots[0];
        // The return value is kept as Object, so any task that reads "proxykey20" must cast it to
        // the type it expects.
        Object beanContainerListener = ((HttpSecurityRecorder)recorder).setupBasicAuth((HttpBuildTimeConfig)buildTimeConfig);
        startupContext.putValue("proxykey20", beanContainerListener);
    }
}
