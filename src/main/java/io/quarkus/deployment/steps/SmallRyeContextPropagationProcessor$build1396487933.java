/*
 * Finishes context propagation at runtime by passing two values from the startup context, a bean
 * container and an executor, to the recorder's configureRuntime.
 */
package io.quarkus.deployment.steps;

import io.quarkus.smallrye.context.runtime.SmallRyeContextPropagationRecorder;

public class SmallRyeContextPropagationProcessor$build1396487933 implements io.quarkus.runtime.StartupTask {

    @Override 
    public void deploy(io.quarkus.runtime.StartupContext context) {
        deploy_0(context, new Object[1]);
    }

    public void deploy_0(io.quarkus.runtime.StartupContext context, Object[] slots) {
        slots[0] = new SmallRyeContextPropagationRecorder();
        // These are the same two keys the RESTEasy boot task reads, but here the executor value is
        // cast to ExecutorService, which is more specific than the Executor the boot task expects.
        Object beanContainer = context.getValue("proxykey55");
        Object executor = context.getValue("proxykey18");
        ((SmallRyeContextPropagationRecorder) slots[0]).configureRuntime((io.quarkus.arc.runtime.BeanContainer) beanContainer, (java.util.concurrent.ExecutorService) executor);
    }
}
