/*
 * Registers a singleton-scoped producer-method bean for the RxJava Vert.x object that
 * VertxProducer produces. get passes the request to the active Singleton context. That context
 * calls create only when it holds no instance yet. create fetches the declaring bean's reference
 * through the supplier given at construction, unwraps the client proxy to the real VertxProducer
 * and calls rx on it. The supplier is read again on each call to getDeclaringBean and create.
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

public class VertxProducer_ProducerMethod_rx_45060ff8d2fe1ad869516faf1b8d0cca059c2fd7_Bean implements InjectableBean<io.vertx.reactivex.core.Vertx>, Supplier<Object> {

    /**
     * Injection points typed as any of these three classes can resolve to this bean.
     */
    private final Set types = Set.of(io.vertx.reactivex.core.Vertx.class, io.vertx.reactivex.core.metrics.Measured.class, Object.class);
    private final Supplier declaringProviderSupplier;

    public VertxProducer_ProducerMethod_rx_45060ff8d2fe1ad869516faf1b8d0cca059c2fd7_Bean(Supplier declaringProviderSupplier) {
        this.declaringProviderSupplier = declaringProviderSupplier;
    }

    public String getIdentifier() {
        return "8ff68af9d07eb55bfb490d00f3aa9ec5a671584a";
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

    public io.vertx.reactivex.core.Vertx create(CreationalContext ctx) {
        // The cast that follows requires the declaring reference to be a ClientProxy; any other
        // reference fails with a ClassCastException.
        Object proxy = ((InjectableReferenceProvider) declaringProviderSupplier.get()).get(new CreationalContextImpl<>(this));
        VertxProducer declaring = (VertxProducer) ((ClientProxy) proxy).arc_contextualInstance();
        // rx is called on the unwrapped instance, so it does not go through the proxy.
        return declaring.rx();
    }

    public io.vertx.reactivex.core.Vertx get(CreationalContext ctx) {
        // The caller's ctx is ignored; a new creational context owned by this bean goes to the
        // Singleton context.
        return Arc.container().getActiveContext(Singleton.class).get(this, new CreationalContextImpl<>(this));
    }

    public Object get() {
        // Returning itself lets this bean be passed wherever a Supplier of a bean is expected.
        return this;
    }
}
