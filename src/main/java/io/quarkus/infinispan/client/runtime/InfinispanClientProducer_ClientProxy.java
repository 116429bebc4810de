/*
 * Client proxy standing in for the application-scoped InfinispanClientProducer. It captures the
 * active context for the bean's scope once at construction. On each call it asks that context for
 * an existing instance and creates one through the bean only when none exists. toString and
 * configure forward to that instance when bean is set and fall back to the superclass when it is
 * null.
 */
package io.quarkus.infinispan.client.runtime;

import io.quarkus.arc.Arc;
import io.quarkus.arc.ClientProxy;
import io.quarkus.arc.InjectableBean;
import io.quarkus.arc.InjectableContext;
import io.quarkus.arc.impl.CreationalContextImpl;

import java.util.Properties;

public class InfinispanClientProducer_ClientProxy extends InfinispanClientProducer implements ClientProxy {
    private final InfinispanClientProducer_Bean bean;
    private final InjectableContext context;

    public InfinispanClientProducer_ClientProxy(InfinispanClientProducer_Bean bean) {
        this.bean = bean;
        this.context = Arc.container().getActiveContext(bean.getScope());
    }

    private InfinispanClientProducer arc$delegate() {
        Object instance = context.get(bean);
        if (instance == null) {
            // The first lookup finds no instance, so this call has the context create and keep one
            // with a new creational context.
            instance = context.get(bean, new CreationalContextImpl(bean));
        }
        return (InfinispanClientProducer) instance;
    }

    public Object arc_contextualInstance() {
        return arc$delegate();
    }

    public InjectableBean arc_bean() {
        return bean;
    }

    public String toString() {
        return bean != null ? arc$delegate().toString() : super.toString();
    }

    // InfinispanRecorder.configureInfinispan's listener hands the static-init properties over here.
    void configure(Properties properties) {
        if (bean != null) {
            arc$delegate().configure(properties);
        } else {
            super.configure(properties);
        }
    }
}
