/*
 * Client proxy for the ObjectMapperProducer bean. arc_contextualInstance asks the container's
 * active application context for this bean's instance, passing a fresh creational context so the
 * context can create the instance through the bean's create if none exists yet.
 */
package io.quarkus.jackson;

import io.quarkus.arc.Arc;
import io.quarkus.arc.ClientProxy;
import io.quarkus.arc.InjectableBean;
import io.quarkus.arc.impl.CreationalContextImpl;

import javax.enterprise.context.ApplicationScoped;

public class ObjectMapperProducer_ClientProxy extends ObjectMapperProducer implements ClientProxy {

    private final ObjectMapperProducer_Bean bean;

    public ObjectMapperProducer_ClientProxy(ObjectMapperProducer_Bean bean) {
        this.bean = bean;
    }

    public Object arc_contextualInstance() {
        return Arc.container().getActiveContext(ApplicationScoped.class).get(bean, new CreationalContextImpl<>(bean));
    }

    public InjectableBean arc_bean() {
        return bean;
    }
}
