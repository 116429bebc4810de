/*
 * Forwards MediatorFactory calls to the instance in the bean's scope context, which is captured
 * once when the proxy is built. Each call first asks that context for an existing instance. It
 * passes a new creational context only when none exists, so later calls share one instance.
 */
package io.smallrye.reactive.messaging;

import io.quarkus.arc.Arc;
import io.quarkus.arc.ClientProxy;
import io.quarkus.arc.InjectableBean;
import io.quarkus.arc.InjectableContext;
import io.quarkus.arc.impl.CreationalContextImpl;

public class MediatorFactory_ClientProxy extends MediatorFactory implements ClientProxy {
    private final MediatorFactory_Bean bean;
    private final InjectableContext context;

    public MediatorFactory_ClientProxy(MediatorFactory_Bean bean) {
        this.bean = bean;
        // The active context is resolved here, so the proxy must be built while the bean's scope
        // is active, and it keeps that context object afterwards.
        this.context = Arc.container().getActiveContext(bean.getScope());
    }

    private MediatorFactory arc$delegate() {
        Object instance = context.get(bean);
        // The one-argument get returns null when no instance exists yet; only then is a creational
        // context made and creation allowed.
        if (instance == null) {
            instance = context.get(bean, new CreationalContextImpl(bean));
        }
        return (MediatorFactory) instance;
    }

    public Object arc_contextualInstance() {
        return arc$delegate();
    }

    public InjectableBean arc_bean() {
        return bean;
    }

    public String toString() {
        // bean is still null while the MediatorFactory constructor runs, so calls made from inside
        // it fall back to the superclass instead of delegating.
        return bean != null ? arc$delegate().toString() : super.toString();
    }

    public AbstractMediator create(MediatorConfiguration configuration) {
        return bean != null ? arc$delegate().create(configuration) : super.create(configuration);
    }
}
