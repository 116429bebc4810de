/*
 * Declares the singleton core Vert.x EventBus produced by VertxProducer.eventbus(). create()
 * resolves the declaring bean, which comes back as a client proxy, unwraps it to the real
 * VertxProducer and calls eventbus() on it. get() serves the instance stored in the Singleton
 * context.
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

public class VertxProducer_ProducerMethod_eventbus_adaa2ba31482b5fa8841d21a6c40acf8df437aa9_Bean implements InjectableBean<io.vertx.core.eventbus.EventBus>, Supplier<Object> {

    /**
     * EventBus, Measured and Object are the types the bean matches; types outside this set do not
     * resolve to it.
     */
    private final Set types = Set.of(io.vertx.core.eventbus.EventBus.class, io.vertx.core.metrics.Measured.class, Object.class);
    private final Supplier declaringProviderSupplier;

    public VertxProducer_ProducerMethod_eventbus_adaa2ba31482b5fa8841d21a6c40acf8df437aa9_Bean(Supplier declaringProviderSupplier) {
        this.declaringProviderSupplier = declaringProviderSupplier;
    }

    public String getIdentifier() {
        return "b95c9ed47c3d20c15152ded5b080534610a9fd5a";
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

    public io.vertx.core.eventbus.EventBus create(CreationalContext ctx) {
        Object proxy = ((InjectableReferenceProvider) declaringProviderSupplier.get()).get(new CreationalContextImpl<>(this));
        // Calling eventbus() on the unwrapped instance uses the vertx field set in
        // VertxProducer_Bean.create(); the proxy never had that field injected.
        VertxProducer declaring = (VertxProducer) ((ClientProxy) proxy).arc_contextualInstance();
        return declaring.eventbus();
    }

    public io.vertx.core.eventbus.EventBus get(CreationalContext ctx) {
        return Arc.container().getActiveContext(Singleton.class).get(this, new CreationalContextImpl<>(this));
    }

    public Object get() {
        return this;
    }
}
