package io.quarkus.deployment.steps;

import io.quarkus.resteasy.runtime.standalone.ResteasyStandaloneRecorder;
import io.quarkus.vertx.http.runtime.HttpConfiguration;

import java.util.function.Supplier;

public class ResteasyStandaloneBuildStep$boot_614950547 implements io.quarkus.runtime.StartupTask {

    @Override 
    public void deploy(io.quarkus.runtime.StartupContext context) {
        deploy_0(context, new Object[2]);
    }

    public void deploy_0(io.quarkus.runtime.StartupContext context, Object[] results) {
        HttpConfiguration tmp32;
        tmp32 = (HttpConfiguration) io.quarkus.runtime.generated.Config.HttpConfiguration_2;
        results[1] = tmp32;
        ResteasyStandaloneRecorder tmp33;
        tmp33 = new ResteasyStandaloneRecorder();
        results[0] = tmp33;
        Object tmp34;
        tmp34 = context.getValue("proxykey25");
        Object tmp35;
        Object tmp36;
        Object tmp37;
        Object tmp38;
        tmp35 = context.getValue("io.quarkus.runtime.ShutdownContext");
        tmp36 = context.getValue("proxykey55");
        tmp37 = context.getValue("proxykey18");
        tmp38 = results[1];
        Object tmp39;
        tmp39 = ((ResteasyStandaloneRecorder) results[0]).start((Supplier) tmp34, (io.quarkus.runtime.ShutdownContext) tmp35, (io.quarkus.arc.runtime.BeanContainer) tmp36, false, true, (java.util.concurrent.Executor) tmp37, (HttpConfiguration) tmp38);
        context.putValue("proxykey65", tmp39);
    }
}
