/*
 * Gets two handlers from one HttpSecurityRecorder: an authentication-mechanism handler built with
 * proactive set to true, and a permission-check handler. They are published under "proxykey42" and
 * "proxykey43".
 */
package io.quarkus.deployment.steps;

import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;
import io.quarkus.vertx.http.runtime.security.HttpSecurityRecorder;

public class HttpSecurityProcessor$setupAuthenticationMechanisms1519680023
implements StartupTask {
    public void deploy(StartupContext startupContext) {
        Object[] slots = new Object[1];
        this.deploy_0(startupContext, slots);
    }

    public void deploy_0(StartupContext startupContext, Object[] slots) {
        slots[0] = new HttpSecurityRecorder();
        Boolean proactive = true;
        Object recorder = slots[0];
        startupContext.putValue("proxykey42", ((HttpSecurityRecorder)recorder).authenticationMechanismHandler(proactive));
        // Both handlers come from the same recorder instance, created once in slot 0.
        startupContext.putValue("proxykey43", ((HttpSecurityRecorder)recorder).permissionCheckHandler());
    }
}
