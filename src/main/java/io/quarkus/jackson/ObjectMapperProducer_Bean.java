/*
 * Describes the application-scoped ObjectMapperProducer bean to the Arc container: its identifier,
 * bean types, scope and bean class, and how a plain instance is built. get(ctx) does not hand out
 * that instance. It returns one lazily created client proxy, and the proxy fetches the real
 * instance from the active application context each time it is used.
 */
package io.quarkus.jackson;

import io.quarkus.arc.InjectableBean;

import java.util.Set;
import java.util.function.Supplier;

import javax.enterprise.context.ApplicationScoped;
import javax.enterprise.context.spi.CreationalContext;

public class ObjectMapperProducer_Bean implements InjectableBean<ObjectMapperProducer>, Supplier<Object> {

    private final Set types = Set.of(ObjectMapperProducer.class, Object.class);
    private volatile ObjectMapperProducer_ClientProxy proxy;

    public String getIdentifier() {
        return "7f01717766ad602cbb8025e03fed6aba9823b38b";
    }

    public Set getTypes() {
        return types;
    }

    public Class getScope() {
        return ApplicationScoped.class;
    }

    public Class getBeanClass() {
        return ObjectMapperProducer.class;
    }

    public ObjectMapperProducer create(CreationalContext ctx) {
        return new ObjectMapperProducer();
    }

    public ObjectMapperProducer get(CreationalContext ctx) {
        if (proxy == null) {
            proxy = new ObjectMapperProducer_ClientProxy(this);
        }
        return proxy;
    }

    public Object get() {
        return this;
    }
}
