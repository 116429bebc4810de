/*
 * Registers a singleton-scoped producer-method bean for the RxJava Vert.x event bus that
 * VertxProducer produces. get passes the request to the active Singleton context. When that
 * context needs a new instance, create unwraps the VertxProducer behind its client proxy. It then
 * fetches the RxJava Vert.x object through the second supplier and passes it to rxEventBus as the
 * argument. Both suppliers are read during create, so the Vert.x dependency is resolved when the
 * event bus is built, not when this bean is constructed.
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

public class VertxProducer_ProducerMethod_rxEventBus_382d702496a3adb93b5abb1e6d09df7ee08115ba_Bean implements InjectableBean<io.vertx.reactivex.core.eventbus.EventBus>, Supplier<Object> {

    private final Set types = Set.of(io.vertx.reactivex.core.eventbus.EventBus.class, io.vertx.reactivex.core.metrics.Measured.class, Object.class);
    private final Supplier declaringProviderSupplier;
    /**
     * Must yield an InjectableReferenceProvider for the io.vertx.reactivex.core.Vertx parameter;
     * create casts it without checking.
     */
    private final Supplier vertxSupplier;

    public VertxProducer_ProducerMethod_rxEventBus_382d702496a3adb93b5abb1e6d09df7ee08115ba_Bean(Supplier declaringProviderSupplier, Supplier vertxSupplier) {
        this.declaringProviderSupplier = declaringProviderSupplier;
        this.vertxSupplier = vertxSupplier;
    }

    public String getIdentifier() {
        return "2eddcd9cdca607d5b60f12ba657bbe9cb9252059";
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

    public io.vertx.reactivex.core.eventbus.EventBus create(CreationalContext ctx) {
        // The declaring bean is looked up with a new creational context owned by this bean, not
        // with a child of ctx as the parameter is.
        Object proxy = ((InjectableReferenceProvider) declaringProviderSupplier.get()).get(new CreationalContextImpl<>(this));
        VertxProducer declaring = (VertxProducer) ((ClientProxy) proxy).arc_contextualInstance();
        InjectableReferenceProvider provider = (InjectableReferenceProvider) vertxSupplier.get();
        // The Vert.x argument is resolved in a child context built from its provider and ctx,
        // which links it to the creational context create received.
        return declaring.rxEventBus((io.vertx.reactivex.core.Vertx) provider.get(CreationalContextImpl.child(provider, ctx)));
    }

    public io.vertx.reactivex.core.eventbus.EventBus get(CreationalContext ctx) {
        // ctx is ignored. The Singleton context gets a new creational context and returns the
        // event bus it already holds, if it has one.
        return Arc.container().getActiveContext(Singleton.class).get(this, new CreationalContextImpl<>(this));
    }

    public Object get() {
        return this;
    }
}
