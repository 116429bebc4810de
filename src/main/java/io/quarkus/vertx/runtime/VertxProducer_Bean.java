/*
 * Describes VertxProducer as an application-scoped bean. create() instantiates it and injects its
 * vertx field from the provider returned by vertxSupplier. get() hands out a lazily built
 * VertxProducer_ClientProxy instead of the instance.
 */
package io.quarkus.vertx.runtime;

import io.quarkus.arc.InjectableBean;
import io.quarkus.arc.InjectableReferenceProvider;
import io.quarkus.arc.impl.CreationalContextImpl;
import io.vertx.core.Vertx;

import java.util.Set;
import java.util.function.Supplier;

import javax.enterprise.context.ApplicationScoped;
import javax.enterprise.context.spi.CreationalContext;

public class VertxProducer_Bean implements InjectableBean<VertxProducer>, Supplier<Object> {

    private final Set types = Set.of(VertxProducer.class, Object.class);
    private final Supplier vertxSupplier;
    private volatile VertxProducer_ClientProxy proxy;

    public VertxProducer_Bean(Supplier vertxSupplier) {
        this.vertxSupplier = vertxSupplier;
    }

    public String getIdentifier() {
        return "26151128ac38f9bc3bae39c3d74d2b62ff51e516";
    }

    public Set getTypes() {
        return types;
    }

    public Class getScope() {
        return ApplicationScoped.class;
    }

    public Class getBeanClass() {
        return VertxProducer.class;
    }

    public VertxProducer create(CreationalContext ctx) {
        VertxProducer instance = new VertxProducer();
        InjectableReferenceProvider provider = (InjectableReferenceProvider) vertxSupplier.get();
        // The Vertx lookup gets a child of the given creational context, so any dependent object
        // it creates is released with this VertxProducer.
        instance.vertx = (Vertx) provider.get(CreationalContextImpl.child(provider, ctx));
        return instance;
    }

    public VertxProducer get(CreationalContext ctx) {
        // Callers never receive the real VertxProducer from get(). They unwrap the proxy through
        // arc_contextualInstance, as the producer-method beans do.
        if (proxy == null) {
            proxy = new VertxProducer_ClientProxy(this);
        }
        return proxy;
    }

    public Object get() {
        return this;
    }
}
