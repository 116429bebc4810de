/*
 * Exposes the ManagedExecutor from SmallRyeContextPropagationProvider.getAllManagedExecutor as a
 * Singleton producer bean, marked as a default bean. get asks the active Singleton context, which
 * calls create only when it holds no instance yet. create obtains the declaring bean through its
 * supplier, unwraps the client proxy to reach the real provider, and calls the producer method on
 * it.
 */
package io.quarkus.smallrye.context.runtime;

import io.quarkus.arc.Arc;
import io.quarkus.arc.ClientProxy;
import io.quarkus.arc.InjectableBean;
import io.quarkus.arc.InjectableReferenceProvider;
import io.quarkus.arc.impl.CreationalContextImpl;

import java.util.Set;
import java.util.function.Supplier;

import javax.enterprise.context.spi.CreationalContext;
import javax.inject.Singleton;

import org.eclipse.microprofile.context.ManagedExecutor;

public class SmallRyeContextPropagationProvider_ProducerMethod_getAllManagedExecutor_53559dd24f340399a1363a39b515a7c24c4b8c87_Bean implements InjectableBean<ManagedExecutor>, Supplier<Object> {

    private final Set types = Set.of(ManagedExecutor.class, Object.class);
    private final Supplier declaringProviderSupplier;

    public SmallRyeContextPropagationProvider_ProducerMethod_getAllManagedExecutor_53559dd24f340399a1363a39b515a7c24c4b8c87_Bean(Supplier declaringProviderSupplier) {
        this.declaringProviderSupplier = declaringProviderSupplier;
    }

    public String getIdentifier() {
        return "c74a566b09736edafd5cbb5060595bbaf5c46769";
    }

    public Set getTypes() {
        return types;
    }

    public Class getScope() {
        return Singleton.class;
    }

    public Class getBeanClass() {
        return SmallRyeContextPropagationProvider.class;
    }

    /**
     * The same supplier serves both as the declaring bean here and as the reference provider in
     * create.
     */
    public InjectableBean getDeclaringBean() {
        return (InjectableBean) declaringProviderSupplier.get();
    }

    public Kind getKind() {
        return Kind.PRODUCER_METHOD;
    }

    public boolean isDefaultBean() {
        // As a default bean, it yields to any other ManagedExecutor bean that the application
        // declares.
        return true;
    }

    public ManagedExecutor create(CreationalContext ctx) {
        // The declaring bean's get returns its client proxy, which is why the next line casts to
        // ClientProxy. A new creational context is made here, and the ctx argument is not used.
        Object declaring = ((InjectableReferenceProvider) declaringProviderSupplier.get()).get(new CreationalContextImpl<>(this));
        // The producer method runs on the contextual instance behind the proxy, not on the proxy
        // itself.
        return ((SmallRyeContextPropagationProvider) ((ClientProxy) declaring).arc_contextualInstance()).getAllManagedExecutor();
    }

    public ManagedExecutor get(CreationalContext ctx) {
        // The Singleton context caches the executor, so create runs only when that context holds
        // no instance for this bean.
        return Arc.container().getActiveContext(Singleton.class).get(this, new CreationalContextImpl<>(this));
    }

    public Object get() {
        return this;
    }
}
