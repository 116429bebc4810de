/*
 * Starts the RESTEasy standalone recorder at boot. It reads four values that earlier tasks put
 * into the shared startup context and passes them, with the HTTP configuration, to start. It then
 * stores the object that start returns under a new key so later tasks can read it.
 */
package io.quarkus.deployment.steps;

import io.quarkus.resteasy.runtime.standalone.ResteasyStandaloneRecorder;
import io.quarkus.runtime.generated.Config;
import io.quarkus.vertx.http.runtime.HttpConfiguration;

import java.util.function.Supplier;

public class ResteasyStandaloneBuildStep$boot_614950547 implements io.quarkus.runtime.StartupTask {

    @Override 
    public void deploy(io.quarkus.runtime.StartupContext context) {
        deploy_0(context, new Object[2]);
    }

    public void deploy_0(io.quarkus.runtime.StartupContext context, Object[] slots) {
        slots[1] = Config.HttpConfiguration;
        slots[0] = new ResteasyStandaloneRecorder();
        // The casts in the start call throw ClassCastException if any stored value has a different
        // type, so the tasks that fill these keys must store matching objects.
        Object vertx = context.getValue("proxykey25");
        Object shutdownContext = context.getValue("io.quarkus.runtime.ShutdownContext");
        Object beanContainer = context.getValue("proxykey55");
        Object executor = context.getValue("proxykey18");
        Object routeConsumer = ((ResteasyStandaloneRecorder) slots[0]).start((Supplier) vertx, (io.quarkus.runtime.ShutdownContext) shutdownContext, (io.quarkus.arc.runtime.BeanContainer) beanContainer, false, true, (java.util.concurrent.Executor) executor, (HttpConfiguration) slots[1]);
        context.putValue("proxykey65", routeConsumer);
    }
}
