/*
 * Startup task that calls ArcRecorder.handleLifecycleEvents with the shutdown context and the bean
 * container, both read from the startup context. The bean container is read under proxykey55, so
 * the task that stores that key must run before this one.
 */
package io.quarkus.deployment.steps;

import io.quarkus.arc.runtime.ArcRecorder;
import io.quarkus.arc.runtime.BeanContainer;
import io.quarkus.runtime.ShutdownContext;
import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;

public class LifecycleEventsBuildStep$startupEvent_319689623 implements StartupTask {

    @Override
    public void deploy(StartupContext startupContext) {
        deploy_0(startupContext, new Object[1]);
    }

    public void deploy_0(StartupContext startupContext, Object[] slots) {
        ArcRecorder recorder = new ArcRecorder();
        slots[0] = recorder;
        Object shutdownContext = startupContext.getValue("io.quarkus.runtime.ShutdownContext");
        Object beanContainer = startupContext.getValue("proxykey55");
        recorder.handleLifecycleEvents((ShutdownContext) shutdownContext, (BeanContainer) beanContainer);
    }

}
