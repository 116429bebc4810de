/*
 * Declares the singleton Axle EventBus produced by VertxProducer.axleEventBus. create() takes the
 * declaring bean's client proxy from its provider and unwraps it to the real VertxProducer. It
 * then resolves an Axle Vertx from vertxSupplier and passes it to the producer method. get()
 * returns the instance kept in the Singleton context.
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

public class VertxProducer_ProducerMethod_axleEventBus_22e5199cb197241a6ed9918c5c1fb778c137058b_Bean implements InjectableBean<io.vertx.axle.core.eventbus.EventBus>, Supplier<Object> {

    /**
     * Types the bean answers to: EventBus, Measured and Object; injection points of any of these
     * can receive it.
     */
    private final Set types = Set.of(io.vertx.axle.core.eventbus.EventBus.class, io.vertx.axle.core.metrics.Measured.class, Object.class);
    private final Supplier declaringProviderSupplier;
    private final Supplier vertxSupplier;

    public VertxProducer_ProducerMethod_axleEventBus_22e5199cb197241a6ed9918c5c1fb778c137058b_Bean(Supplier declaringProviderSupplier, Supplier vertxSupplier) {
        this.declaringProviderSupplier = declaringProviderSupplier;
        this.vertxSupplier = vertxSupplier;
    }

    public String getIdentifier() {
        return "c7faeb8315341d07043744c0aecc568677ecad64";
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

    public io.vertx.axle.core.eventbus.EventBus create(CreationalContext ctx) {
        Object proxy = ((InjectableReferenceProvider) declaringProviderSupplier.get()).get(new CreationalContextImpl<>(this));
        // Unwrapping is needed because the proxy class does not override axleEventBus. Calling it
        // on the proxy would run inherited code on an object whose vertx field create() never set.
        VertxProducer declaring = (VertxProducer) ((ClientProxy) proxy).arc_contextualInstance();
        InjectableReferenceProvider provider = (InjectableReferenceProvider) vertxSupplier.get();
        // The Axle Vertx comes from a child of ctx, tying it to this event bus's lifecycle.
        return declaring.axleEventBus((io.vertx.axle.core.Vertx) provider.get(CreationalContextImpl.child(provider, ctx)));
    }

    public io.vertx.axle.core.eventbus.EventBus get(CreationalContext ctx) {
        return Arc.container().getActiveContext(Singleton.class).get(this, new CreationalContextImpl<>(this));
    }

    public Object get() {
        return this;
    }
}
