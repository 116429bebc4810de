/*
 * Proxy for the ApplicationScoped SmallRyeContextPropagationProvider. It extends the provider type
 * so it can be injected in its place. Each call resolves the real instance from the active
 * application context and forwards to it.
 */
package io.quarkus.smallrye.context.runtime;

import io.quarkus.arc.Arc;
import io.quarkus.arc.ClientProxy;
import io.quarkus.arc.InjectableBean;
import io.quarkus.arc.impl.CreationalContextImpl;

import java.util.concurrent.ExecutorService;

import javax.enterprise.context.ApplicationScoped;

public class SmallRyeContextPropagationProvider_ClientProxy extends SmallRyeContextPropagationProvider implements ClientProxy {

    private final SmallRyeContextPropagationProvider_Bean bean;

    public SmallRyeContextPropagationProvider_ClientProxy(SmallRyeContextPropagationProvider_Bean bean) {
        this.bean = bean;
    }

    private SmallRyeContextPropagationProvider arc$delegate() {
        // Looks up the context on every call. get with a creational context returns the existing
        // instance or creates one.
        return Arc.container().getActiveContext(ApplicationScoped.class).get(bean, new CreationalContextImpl<>(bean));
    }

    public Object arc_contextualInstance() {
        return arc$delegate();
    }

    public InjectableBean arc_bean() {
        return bean;
    }

    void initialize(ExecutorService executorService) {
        // Forwards to the real provider, not to the superclass state this proxy inherits.
        arc$delegate().initialize(executorService);
    }
}
