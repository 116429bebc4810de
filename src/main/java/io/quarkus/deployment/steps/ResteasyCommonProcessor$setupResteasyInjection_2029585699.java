/*
 * Startup task that connects RESTEasy injection to the bean container. It builds a list holding
 * one ClientProxyUnwrapper and passes it to ResteasyInjectorFactoryRecorder.setup. The bean
 * container it also passes is read from the startup context under proxykey55, so the task storing
 * that key must run first.
 */
package io.quarkus.deployment.steps;

import io.quarkus.arc.runtime.BeanContainer;
import io.quarkus.arc.runtime.ClientProxyUnwrapper;
import io.quarkus.resteasy.common.runtime.ResteasyInjectorFactoryRecorder;
import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;

import java.util.ArrayList;
import java.util.List;

public class ResteasyCommonProcessor$setupResteasyInjection_2029585699 implements StartupTask {

    @Override
    public void deploy(StartupContext startupContext) {
        deploy_0(startupContext, new Object[2]);
    }

    public void deploy_0(StartupContext startupContext, Object[] slots) {
        List unwrappers = new ArrayList<>();
        unwrappers.add(new ClientProxyUnwrapper());
        slots[1] = unwrappers;
        ResteasyInjectorFactoryRecorder recorder = new ResteasyInjectorFactoryRecorder();
        slots[0] = recorder;
        Object beanContainer = startupContext.getValue("proxykey55");
        recorder.setup((BeanContainer) beanContainer, (List) slots[1]);
    }

}
