/*
 * Declares the singleton Mutiny EventBus produced by VertxProducer.mutinyEventBus(Vertx). create()
 * unwraps the declaring VertxProducer from its client proxy. It resolves a Mutiny Vertx through
 * vertxSupplier's provider and passes it as the producer method's argument. get() returns the
 * instance stored in the Singleton context, creating it on the first call.
 */
package io.quarkus.vertx.runtime;

import io.quarkus.arc.Arc;
import io.quarkus.arc.ClientProxy;
import io.quarkus.arc.InjectableBean;
import io.quarkus.arc.InjectableReferenceProvider;
import io.quarkus.arc.impl.CreationalContextImpl;

import java.util.Set;
import java.util.function.Supplier;

import javax.enterprise.context.spi.CreationalContext;
import javax.inject.Singleton;

public class VertxProducer_ProducerMethod_mutinyEventBus_65fcf7e1f3e3ede9a22f691ca70366b9564c7aad_Bean implements InjectableBean<io.vertx.mutiny.core.eventbus.EventBus>, Supplier<Object> {

    private final Set types = Set.of(io.vertx.mutiny.core.eventbus.EventBus.class, io.vertx.mutiny.core.metrics.Measured.class, Object.class);
    private final Supplier declaringProviderSupplier;
    private final Supplier vertxSupplier;

    public VertxProducer_ProducerMethod_mutinyEventBus_65fcf7e1f3e3ede9a22f691ca70366b9564c7aad_Bean(Supplier declaringProviderSupplier, Supplier vertxSupplier) {
        this.declaringProviderSupplier = declaringProviderSupplier;
        this.vertxSupplier = vertxSupplier;
    }

    public String getIdentifier() {
        return "10f2575aaf9feaed9befd21496022a99c743946b";
    }

    public Set getTypes() {
        return types;
    }

    public Class getScope() {
        return Singleton.class;
    }

    public Class getBeanClass() {
        return VertxProducer.class;
    }

    public InjectableBean getDeclaringBean() {
        return (InjectableBean) declaringProviderSupplier.get();
    }

    public Kind getKind() {
        return Kind.PRODUCER_METHOD;
    }

    public io.vertx.mutiny.core.eventbus.EventBus create(CreationalContext ctx) {
        // A fresh creational context owned by this bean is used to obtain the declaring proxy.
        Object proxy = ((InjectableReferenceProvider) declaringProviderSupplier.get()).get(new CreationalContextImpl<>(this));
        VertxProducer declaring = (VertxProducer) ((ClientProxy) proxy).arc_contextualInstance();
        InjectableReferenceProvider provider = (InjectableReferenceProvider) vertxSupplier.get();
        // The argument is looked up with a child of ctx, so a dependent Vertx wrapper, if one is
        // made, is released along with this event bus.
        return declaring.mutinyEventBus((io.vertx.mutiny.core.Vertx) provider.get(CreationalContextImpl.child(provider, ctx)));
    }

    public io.vertx.mutiny.core.eventbus.EventBus get(CreationalContext ctx) {
        // Returns the real EventBus, not a proxy, as the singleton beans here do.
        return Arc.container().getActiveContext(Singleton.class).get(this, new CreationalContextImpl<>(this));
    }

    public Object get() {
        return this;
    }
}
