/*
 * Forwards calls on a ChannelProducer to the application-scoped instance held in the context
 * captured at construction, creating that instance on first access. arc_contextualInstance exposes
 * the real object behind the proxy.
 */
package io.smallrye.reactive.messaging.extension;

import io.quarkus.arc.Arc;
import io.quarkus.arc.ClientProxy;
import io.quarkus.arc.InjectableBean;
import io.quarkus.arc.InjectableContext;
import io.quarkus.arc.impl.CreationalContextImpl;

public class ChannelProducer_ClientProxy extends ChannelProducer implements ClientProxy {
    private final ChannelProducer_Bean bean;
    private final InjectableContext context;

    public ChannelProducer_ClientProxy(ChannelProducer_Bean bean) {
        this.bean = bean;
        this.context = Arc.container().getActiveContext(bean.getScope());
    }

    private ChannelProducer arc$delegate() {
        Object instance = context.get(bean);
        if (instance == null) {
            instance = context.get(bean, new CreationalContextImpl(bean));
        }
        return (ChannelProducer) instance;
    }

    public Object arc_contextualInstance() {
        return arc$delegate();
    }

    public InjectableBean arc_bean() {
        return bean;
    }

    public String toString() {
        // bean is null if called from the superclass constructor before this field is set, so the
        // inherited toString answers.
        return bean != null ? arc$delegate().toString() : super.toString();
    }
}
