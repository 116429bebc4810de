/*
 * Subclass of VertxProducer that overrides only the two ClientProxy methods.
 * arc_contextualInstance fetches the application-scoped instance through the bean, creating it on
 * first use, and arc_bean returns that bean.
 */
package io.quarkus.vertx.runtime;

import io.quarkus.arc.Arc;
import io.quarkus.arc.ClientProxy;
import io.quarkus.arc.InjectableBean;
import io.quarkus.arc.impl.CreationalContextImpl;

import javax.enterprise.context.ApplicationScoped;

public class VertxProducer_ClientProxy extends VertxProducer implements ClientProxy {

    private final VertxProducer_Bean bean;

    public VertxProducer_ClientProxy(VertxProducer_Bean bean) {
        this.bean = bean;
    }

    public Object arc_contextualInstance() {
        return Arc.container().getActiveContext(ApplicationScoped.class).get(bean, new CreationalContextImpl<>(bean));
    }

    public InjectableBean arc_bean() {
        return bean;
    }
}
