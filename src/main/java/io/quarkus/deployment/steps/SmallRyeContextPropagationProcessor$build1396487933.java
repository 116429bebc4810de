package io.quarkus.deployment.steps;

import io.quarkus.smallrye.context.runtime.SmallRyeContextPropagationRecorder;

public class SmallRyeContextPropagationProcessor$build1396487933 implements io.quarkus.runtime.StartupTask {

    @Override 
    public void deploy(io.quarkus.runtime.StartupContext context) {
        deploy_0(context, new Object[1]);
    }

    public void deploy_0(io.quarkus.runtime.StartupContext context, Object[] results) {
        SmallRyeContextPropagationRecorder tmp3;
        tmp3 = new SmallRyeContextPropagationRecorder();
        results[0] = tmp3;
        Object tmp4;
        tmp4 = context.getValue("proxykey55");
        Object tmp5;
        tmp5 = context.getValue("proxykey18");
        ((SmallRyeContextPropagationRecorder) results[0]).configureRuntime((io.quarkus.arc.runtime.BeanContainer) tmp4, (java.util.concurrent.ExecutorService) tmp5);
    }
}
