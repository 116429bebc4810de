/*
 * Producer-method bean for the RemoteCacheManager. Its type set holds the eight classes named in
 * the constructor's array, so a lookup by any of them, such as Closeable or RemoteCacheContainer,
 * resolves to this bean. create unwraps the declaring InfinispanClientProducer from its client
 * proxy and calls remoteCacheManager. get adds dependency tracking to that and caches nothing
 * itself.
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

import org.infinispan.client.hotrod.RemoteCacheManager;

public class InfinispanClientProducer_ProducerMethod_remoteCacheManager_b4943dc6282b3982ac4ff16d7d4370041f920ead_Bean implements InjectableBean, Supplier {
    private final Set types;
    private final Supplier declaringProviderSupplier;

    public InfinispanClientProducer_ProducerMethod_remoteCacheManager_b4943dc6282b3982ac4ff16d7d4370041f920ead_Bean(Supplier declaringProviderSupplier) {
        try {
            ClassLoader cl = Thread.currentThread().getContextClassLoader();
            this.declaringProviderSupplier = declaringProviderSupplier;
            Set typeSet = new HashSet();
            // Each name is loaded and initialised through the context class loader; the first name
            // that cannot be found ends construction with its exception rethrown.
            for (String type : new String[] { "org.infinispan.client.hotrod.RemoteCacheManager", "org.infinispan.client.hotrod.RemoteCacheContainer",
                    "org.infinispan.commons.api.BasicCacheContainer", "org.infinispan.commons.api.Lifecycle", "java.io.Closeable",
                    "java.lang.AutoCloseable", "org.infinispan.client.hotrod.jmx.RemoteCacheManagerMXBean", "java.lang.Object" }) {
                typeSet.add(Class.forName(type, true, cl));
            }
            // Unmodifiable, so getTypes callers cannot change the set.
            this.types = Collections.unmodifiableSet(typeSet);
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    public String getIdentifier() {
        return "1950de3d8a205813fd6d90a09c0d6558d2fec062";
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

    // Builds the RemoteCacheManager from the configuration on first use.
    public RemoteCacheManager create(CreationalContext context) {
        // The declaring reference uses a new creational context owned by this bean, separate from
        // the caller's context.
        Object declaring = ((InjectableReferenceProvider) declaringProviderSupplier.get()).get(new CreationalContextImpl(this));
        // The reference must be a ClientProxy, as InfinispanClientProducer_Bean.get returns one,
        // or the cast fails.
        return ((InfinispanClientProducer) ((ClientProxy) declaring).arc_contextualInstance()).remoteCacheManager();
    }

    public RemoteCacheManager get(CreationalContext context) {
        RemoteCacheManager instance = create(context);
        // The cast requires a CreationalContextImpl; the manager is registered with the parent
        // only when the context already has dependent instances.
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
