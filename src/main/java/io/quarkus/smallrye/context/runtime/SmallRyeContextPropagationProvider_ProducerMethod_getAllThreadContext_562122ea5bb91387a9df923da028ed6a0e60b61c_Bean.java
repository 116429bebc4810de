/*
 * Exposes the ThreadContext from SmallRyeContextPropagationProvider.getAllThreadContext as a
 * default Singleton producer bean. get defers to the active Singleton context, which calls create
 * when it has no instance yet. create fetches the declaring provider through the supplier, takes
 * the real instance behind its client proxy, and calls getAllThreadContext on it.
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

import org.eclipse.microprofile.context.ThreadContext;

public class SmallRyeContextPropagationProvider_ProducerMethod_getAllThreadContext_562122ea5bb91387a9df923da028ed6a0e60b61c_Bean implements InjectableBean<ThreadContext>, Supplier<Object> {

    private final Set types = Set.of(ThreadContext.class, Object.class);
    private final Supplier declaringProviderSupplier;

    public SmallRyeContextPropagationProvider_ProducerMethod_getAllThreadContext_562122ea5bb91387a9df923da028ed6a0e60b61c_Bean(Supplier declaringProviderSupplier) {
        this.declaringProviderSupplier = declaringProviderSupplier;
    }

    public String getIdentifier() {
        return "c68043203f6f169116904dabfcc66b80f3499570";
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
     * The declaring bean is read from the same supplier that create uses as a reference provider.
     */
    public InjectableBean getDeclaringBean() {
        return (InjectableBean) declaringProviderSupplier.get();
    }

    public Kind getKind() {
        return Kind.PRODUCER_METHOD;
    }

    public boolean isDefaultBean() {
        // Being a default bean, this one is used only if the application declares no other
        // ThreadContext bean.
        return true;
    }

    public ThreadContext create(CreationalContext ctx) {
        // The declaring bean hands out its client proxy, hence the ClientProxy cast below. The ctx
        // parameter is ignored in favor of a new creational context.
        Object declaring = ((InjectableReferenceProvider) declaringProviderSupplier.get()).get(new CreationalContextImpl<>(this));
        // Unwraps the proxy so that getAllThreadContext is called on the real provider instance.
        return ((SmallRyeContextPropagationProvider) ((ClientProxy) declaring).arc_contextualInstance()).getAllThreadContext();
    }

    public ThreadContext get(CreationalContext ctx) {
        // The singleton context returns the cached ThreadContext, or calls create once to make it.
        return Arc.container().getActiveContext(Singleton.class).get(this, new CreationalContextImpl<>(this));
    }

    public Object get() {
        return this;
    }
}
