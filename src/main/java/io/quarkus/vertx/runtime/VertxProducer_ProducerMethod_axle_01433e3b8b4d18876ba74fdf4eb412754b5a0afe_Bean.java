/*
 * Declares the singleton Axle Vertx produced by VertxProducer.axle(). create() gets the declaring
 * bean's client proxy and unwraps it with arc_contextualInstance to reach the application-scoped
 * VertxProducer. It then calls axle() on it with no further lookups. get() returns the shared
 * instance from the Singleton context.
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

public class VertxProducer_ProducerMethod_axle_01433e3b8b4d18876ba74fdf4eb412754b5a0afe_Bean implements InjectableBean<io.vertx.axle.core.Vertx>, Supplier<Object> {

    private final Set types = Set.of(io.vertx.axle.core.Vertx.class, io.vertx.axle.core.metrics.Measured.class, Object.class);
    private final Supplier declaringProviderSupplier;

    public VertxProducer_ProducerMethod_axle_01433e3b8b4d18876ba74fdf4eb412754b5a0afe_Bean(Supplier declaringProviderSupplier) {
        this.declaringProviderSupplier = declaringProviderSupplier;
    }

    public String getIdentifier() {
        return "f5636e69730a4156a966ff6b97f765e13cfc1c11";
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

    public io.vertx.axle.core.Vertx create(CreationalContext ctx) {
        // The creational context passed here is new and owned by this bean, not a child of ctx.
        Object proxy = ((InjectableReferenceProvider) declaringProviderSupplier.get()).get(new CreationalContextImpl<>(this));
        VertxProducer declaring = (VertxProducer) ((ClientProxy) proxy).arc_contextualInstance();
        return declaring.axle();
    }

    public io.vertx.axle.core.Vertx get(CreationalContext ctx) {
        // The first call triggers create(); later calls return the stored Vertx.
        return Arc.container().getActiveContext(Singleton.class).get(this, new CreationalContextImpl<>(this));
    }

    public Object get() {
        return this;
    }
}
