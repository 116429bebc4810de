/*
 * Stands in for KafkaConnector at injection points and forwards toString and both builder methods
 * to the connector held by the application scope's active context. The connector is looked up on
 * every call and created through the bean if the context has none. So the first builder request
 * may be what triggers the connector's creation and init.
 */
package io.smallrye.reactive.messaging.kafka;

import io.quarkus.arc.Arc;
import io.quarkus.arc.ClientProxy;
import io.quarkus.arc.InjectableBean;
import io.quarkus.arc.InjectableContext;
import io.quarkus.arc.impl.CreationalContextImpl;

import org.eclipse.microprofile.config.Config;
import org.eclipse.microprofile.reactive.messaging.Message;
import org.eclipse.microprofile.reactive.streams.operators.PublisherBuilder;
import org.eclipse.microprofile.reactive.streams.operators.SubscriberBuilder;

public class KafkaConnector_ClientProxy extends KafkaConnector implements ClientProxy {
    private final KafkaConnector_Bean bean;
    private final InjectableContext context;

    public KafkaConnector_ClientProxy(KafkaConnector_Bean bean) {
        this.bean = bean;
        this.context = Arc.container().getActiveContext(bean.getScope());
    }

    private KafkaConnector arc$delegate() {
        Object instance = context.get(bean);
        if (instance == null) {
            instance = context.get(bean, new CreationalContextImpl(bean));
        }
        return (KafkaConnector) instance;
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

    public PublisherBuilder<? extends Message<?>> getPublisherBuilder(Config config) {
        // While bean is still null during superclass construction, the call runs KafkaConnector's
        // own code on the proxy instead of forwarding.
        return bean != null ? arc$delegate().getPublisherBuilder(config) : super.getPublisherBuilder(config);
    }

    public SubscriberBuilder<? extends Message<?>, Void> getSubscriberBuilder(Config config) {
        return bean != null ? arc$delegate().getSubscriberBuilder(config) : super.getSubscriberBuilder(config);
    }
}
