/*
 * Client proxy that presents the application-scoped Kafka config map as a java.util.Map. Every map
 * operation resolves the real map from the application context and forwards to it. An existing
 * instance is reused, and a new one is created through the bean only when the context has none.
 */
package io.quarkus.kafka.client.runtime;

import io.quarkus.arc.Arc;
import io.quarkus.arc.ClientProxy;
import io.quarkus.arc.InjectableBean;
import io.quarkus.arc.InjectableContext;
import io.quarkus.arc.impl.CreationalContextImpl;

import java.util.AbstractMap;
import java.util.Map;
import java.util.Set;

// The Kafka connector reads the map with get, keySet and toString.
public class KafkaRuntimeConfigProducer_ProducerMethod_createKafkaRuntimeConfig_a41e84eb561a7ef6e6a9dc4dd24b6a5910ca2e7f_ClientProxy extends AbstractMap implements ClientProxy {
    private final KafkaRuntimeConfigProducer_ProducerMethod_createKafkaRuntimeConfig_a41e84eb561a7ef6e6a9dc4dd24b6a5910ca2e7f_Bean bean;
    private final InjectableContext context;

    public KafkaRuntimeConfigProducer_ProducerMethod_createKafkaRuntimeConfig_a41e84eb561a7ef6e6a9dc4dd24b6a5910ca2e7f_ClientProxy(KafkaRuntimeConfigProducer_ProducerMethod_createKafkaRuntimeConfig_a41e84eb561a7ef6e6a9dc4dd24b6a5910ca2e7f_Bean bean) {
        this.bean = bean;
        // The context is looked up once here, so the proxy must be built while the application
        // context is active.
        this.context = Arc.container().getActiveContext(bean.getScope());
    }

    private Map arc$delegate() {
        // get(bean) with no creational context returns the existing instance or null. The
        // two-argument form below creates one, reaching the bean's create.
        Object instance = context.get(bean);
        if (instance == null) {
            instance = context.get(bean, new CreationalContextImpl(bean));
        }
        return (Map) instance;
    }

    public Object arc_contextualInstance() {
        return arc$delegate();
    }

    public InjectableBean arc_bean() {
        return bean;
    }

    /**
     * AbstractMap derives size, containsKey, keySet and toString from entrySet, so all of them
     * read the current delegate. Its put throws UnsupportedOperationException, which leaves the
     * proxy read-only.
     */
    public Set entrySet() {
        return arc$delegate().entrySet();
    }

    /**
     * Overridden so a lookup goes straight to the delegate's get instead of scanning entrySet.
     */
    public Object get(Object key) {
        return arc$delegate().get(key);
    }
}
