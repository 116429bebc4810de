/*
 * Observer for the event carrying the qualifier BeforeDestroyed(ApplicationScoped), with Object as
 * the observed type so any payload matches. notify() resolves the VertxProducer in the application
 * context through the declaring bean. It then looks up a Mutiny Vertx and calls undeployVerticles
 * with the event payload, the bean manager and that Vertx.
 */
package io.quarkus.vertx.runtime;

import io.quarkus.arc.Arc;
import io.quarkus.arc.InjectableBean;
import io.quarkus.arc.InjectableObserverMethod;
import io.quarkus.arc.InjectableReferenceProvider;
import io.quarkus.arc.impl.CreationalContextImpl;

import java.lang.reflect.Type;
import java.util.Set;
import java.util.function.Supplier;

import javax.enterprise.context.ApplicationScoped;
import javax.enterprise.context.BeforeDestroyed;
import javax.enterprise.inject.spi.EventContext;

public class VertxProducer_Observer_undeployVerticles_6c35d3711ebba9d08b6c8e00b1efff20d3c04de0 implements InjectableObserverMethod<Object> {

    private final Supplier declaringProviderSupplier;
    private final Supplier mutinySupplier;

    public VertxProducer_Observer_undeployVerticles_6c35d3711ebba9d08b6c8e00b1efff20d3c04de0(Supplier declaringProviderSupplier, Supplier mutinySupplier) {
        this.declaringProviderSupplier = declaringProviderSupplier;
        this.mutinySupplier = mutinySupplier;
    }

    public Class<?> getBeanClass() {
        return VertxProducer.class;
    }

    public Type getObservedType() {
        return Object.class;
    }

    public Set getObservedQualifiers() {
        return Set.of(BeforeDestroyed.Literal.APPLICATION);
    }

    public String getDeclaringBeanIdentifier() {
        // Matches VertxProducer_Bean's identifier, tying this observer to that declaring bean.
        return "26151128ac38f9bc3bae39c3d74d2b62ff51e516";
    }

    public void notify(EventContext<Object> eventContext) {
        InjectableBean bean = (InjectableBean) declaringProviderSupplier.get();
        VertxProducer instance = (VertxProducer) Arc.container().getActiveContext(ApplicationScoped.class).get(bean, new CreationalContextImpl<>(bean));
        InjectableReferenceProvider provider = (InjectableReferenceProvider) mutinySupplier.get();
        // A standalone creational context with no bean owns the dependents made while resolving
        // the Mutiny Vertx. release() destroys them once the call returns.
        CreationalContextImpl ctx = new CreationalContextImpl<>(null);
        instance.undeployVerticles(eventContext.getEvent(), Arc.container().beanManager(),
                (io.vertx.mutiny.core.Vertx) provider.get(CreationalContextImpl.child(provider, ctx)));
        ctx.release();
    }
}
