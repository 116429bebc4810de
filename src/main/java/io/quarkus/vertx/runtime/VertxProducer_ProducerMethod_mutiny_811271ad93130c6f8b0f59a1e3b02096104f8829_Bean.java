/*
 * Registers a singleton-scoped producer-method bean for the Mutiny Vert.x object that
 * VertxProducer produces. Callers ask get for the instance, and get passes the request to the
 * active Singleton context. That context calls create only when it holds no instance yet. create
 * resolves the declaring VertxProducer through the supplier given at construction, unwraps its
 * client proxy and calls mutiny on the real instance. The supplier is read again on every
 * getDeclaringBean and create call.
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

public class VertxProducer_ProducerMethod_mutiny_811271ad93130c6f8b0f59a1e3b02096104f8829_Bean implements InjectableBean<io.vertx.mutiny.core.Vertx>, Supplier<Object> {

    /**
     * Injection points typed as any of these three classes can resolve to this bean.
     */
    private final Set types = Set.of(io.vertx.mutiny.core.Vertx.class, io.vertx.mutiny.core.metrics.Measured.class, Object.class);
    private final Supplier declaringProviderSupplier;

    public VertxProducer_ProducerMethod_mutiny_811271ad93130c6f8b0f59a1e3b02096104f8829_Bean(Supplier declaringProviderSupplier) {
        this.declaringProviderSupplier = declaringProviderSupplier;
    }

    public String getIdentifier() {
        return "67c1921637ee5ab42ba19ddba3dc4552e364fc58";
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

    public io.vertx.mutiny.core.Vertx create(CreationalContext ctx) {
        // The declaring bean is looked up with a new creational context owned by this bean. The
        // result is cast to ClientProxy, so a declaring reference that is not a client proxy fails
        // here with a ClassCastException.
        Object proxy = ((InjectableReferenceProvider) declaringProviderSupplier.get()).get(new CreationalContextImpl<>(this));
        // Unwrapping to the contextual instance lets mutiny run on the real VertxProducer rather
        // than through its proxy.
        VertxProducer declaring = (VertxProducer) ((ClientProxy) proxy).arc_contextualInstance();
        return declaring.mutiny();
    }

    public io.vertx.mutiny.core.Vertx get(CreationalContext ctx) {
        // The caller's ctx is not used; the Singleton context receives a new creational context
        // owned by this bean.
        return Arc.container().getActiveContext(Singleton.class).get(this, new CreationalContextImpl<>(this));
    }

    public Object get() {
        // Returning itself lets this bean be passed wherever a Supplier of a bean is expected.
        return this;
    }
}
