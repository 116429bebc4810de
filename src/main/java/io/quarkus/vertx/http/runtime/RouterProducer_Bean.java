/*
 * Registers RouterProducer as a singleton bean. create() builds it with its no-argument
 * constructor, and get() asks the active Singleton context for the shared instance, which calls
 * create() the first time.
 */
package io.quarkus.vertx.http.runtime;

import io.quarkus.arc.Arc;
import io.quarkus.arc.InjectableBean;
import io.quarkus.arc.impl.CreationalContextImpl;

import java.util.Set;
import java.util.function.Supplier;

import javax.enterprise.context.spi.CreationalContext;
import javax.inject.Singleton;

public class RouterProducer_Bean implements InjectableBean<RouterProducer>, Supplier<Object> {

    private final Set types = Set.of(RouterProducer.class, Object.class);

    public String getIdentifier() {
        return "9668042d4e9a29d5b4421f8667371f65e67c4c7a";
    }

    public Set getTypes() {
        return types;
    }

    public Class getScope() {
        return Singleton.class;
    }

    public Class getBeanClass() {
        return RouterProducer.class;
    }

    public RouterProducer create(CreationalContext ctx) {
        return new RouterProducer();
    }

    public RouterProducer get(CreationalContext ctx) {
        // Returns the shared instance directly rather than a client proxy, unlike the
        // application-scoped beans in this package.
        return Arc.container().getActiveContext(Singleton.class).get(this, new CreationalContextImpl<>(this));
    }

    public Object get() {
        return this;
    }
}
