/*
 * Producer-method bean for the Infinispan CounterManager. create obtains the declaring
 * InfinispanClientProducer through the supplier given to the constructor, unwraps its client proxy
 * to the real instance and calls counterManager on it. Nothing is cached, so every get runs create
 * again.
 */
package io.quarkus.infinispan.client.runtime;

import io.quarkus.arc.ClientProxy;
import io.quarkus.arc.InjectableBean;
import io.quarkus.arc.InjectableReferenceProvider;
import io.quarkus.arc.impl.CreationalContextImpl;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;
import java.util.function.Supplier;

import javax.enterprise.context.spi.CreationalContext;

import org.infinispan.counter.api.CounterManager;

public class InfinispanClientProducer_ProducerMethod_counterManager_31a27680e5b6871f69b3c550ef48c7b1e043d62a_Bean implements InjectableBean, Supplier {
    private final Set types;
    private final Supplier declaringProviderSupplier;

    public InfinispanClientProducer_ProducerMethod_counterManager_31a27680e5b6871f69b3c550ef48c7b1e043d62a_Bean(Supplier declaringProviderSupplier) {
        try {
            // Both types are loaded through the context class loader; a missing class is rethrown
            // unchanged from the constructor.
            ClassLoader cl = Thread.currentThread().getContextClassLoader();
            this.declaringProviderSupplier = declaringProviderSupplier;
            Set typeSet = new HashSet();
            typeSet.add(Class.forName("org.infinispan.counter.api.CounterManager", true, cl));
            typeSet.add(Class.forName("java.lang.Object", true, cl));
            this.types = Collections.unmodifiableSet(typeSet);
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    public String getIdentifier() {
        return "81270fdde8ed668840875518e83b930bb4ae444d";
    }

    public Object get() {
        return this;
    }

    public InjectableBean getDeclaringBean() {
        return (InjectableBean) declaringProviderSupplier.get();
    }

    public InjectableBean.Kind getKind() {
        return InjectableBean.Kind.PRODUCER_METHOD;
    }

    public CounterManager create(CreationalContext context) {
        // The declaring reference is taken with a new creational context owned by this bean, not
        // with the caller's context.
        Object declaring = ((InjectableReferenceProvider) declaringProviderSupplier.get()).get(new CreationalContextImpl(this));
        // The reference must be a ClientProxy; InfinispanClientProducer_Bean.get returns one.
        return ((InfinispanClientProducer) ((ClientProxy) declaring).arc_contextualInstance()).counterManager();
    }

    public CounterManager get(CreationalContext context) {
        CounterManager instance = create(context);
        // The cast requires a CreationalContextImpl; only when it already holds dependent
        // instances is the new manager also registered with the parent.
        if (((CreationalContextImpl) context).hasDependentInstances()) {
            CreationalContextImpl.addDependencyToParent(this, instance, context);
        }
        return instance;
    }

    public Set getTypes() {
        return this.types;
    }

    public Class getBeanClass() {
        return InfinispanClientProducer.class;
    }

    // Throws any throwable without declaring it as checked.
    private static <T extends Throwable> RuntimeException rethrow(Throwable throwable) throws T {
        throw (T) throwable;
    }
}
