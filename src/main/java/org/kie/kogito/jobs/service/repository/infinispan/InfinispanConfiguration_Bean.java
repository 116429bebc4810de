/*
 * Describes the application-scoped InfinispanConfiguration component, whose bean types are
 * InfinispanConfiguration and Object. Its instance is built by the no-argument constructor, with
 * nothing injected. The constructor only resolves the type set. get returns one lazily built
 * client proxy, and the real instance comes from create when the proxy is first used. The bean
 * also serves as a Supplier that returns itself.
 */
package org.kie.kogito.jobs.service.repository.infinispan;

import io.quarkus.arc.InjectableBean;

import java.lang.reflect.Type;
import java.util.Collections;
import java.util.HashSet;
import java.util.function.Supplier;

import javax.enterprise.context.spi.CreationalContext;

public class InfinispanConfiguration_Bean implements InjectableBean, Supplier {

    /**
     * Read-only set of bean types filled by the constructor.
     */
    private final java.util.Set types;

    private volatile org.kie.kogito.jobs.service.repository.infinispan.InfinispanConfiguration_ClientProxy proxy;

    /**
     * Builds the proxy on the first call and caches it; later calls return the same object.
     */
    private org.kie.kogito.jobs.service.repository.infinispan.InfinispanConfiguration_ClientProxy proxy() {
        org.kie.kogito.jobs.service.repository.infinispan.InfinispanConfiguration_ClientProxy proxy = this.proxy;
        if (proxy == null) {
            proxy = new org.kie.kogito.jobs.service.repository.infinispan.InfinispanConfiguration_ClientProxy(this);
            this.proxy = proxy;
        }

        return proxy;
    }

    @SuppressWarnings("unchecked")
    public InfinispanConfiguration_Bean() {

        try {
            ClassLoader classLoader = Thread.currentThread().getContextClassLoader();
            // Bean archetype
            HashSet<Type> types1 = new HashSet<>();
            // Class.forName initialises each class; a missing class reaches the catch and is
            // rethrown unchanged.
            Class javaClass = Class.forName("org.kie.kogito.jobs.service.repository.infinispan.InfinispanConfiguration", true, classLoader);
            types1.add(javaClass);
            javaClass = Class.forName("java.lang.Object", true, classLoader);
            types1.add(javaClass);
            this.types = Collections.unmodifiableSet(types1);

        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }

    }

    @Override
    public java.lang.String getIdentifier() {
        // Constant identifier for this bean, distinct from the other beans' constants.
        return "f1fc9e978acd04847ee5af08b4867964db5e674e";
    }

    @Override
    public Object get() {
        return this;
    }

    @Override
    public org.kie.kogito.jobs.service.repository.infinispan.InfinispanConfiguration create(CreationalContext creationalContext) {

        // No injection takes place: the instance is made directly, and creationalContext goes
        // unused.
        return new org.kie.kogito.jobs.service.repository.infinispan.InfinispanConfiguration();
    }

    @Override
    public org.kie.kogito.jobs.service.repository.infinispan.InfinispanConfiguration get(CreationalContext creationalContext) {
        // Returns the proxy, never the instance that create builds.
        return this.proxy();
    }

    @Override
    public java.util.Set getTypes() {
        return this.types;
    }

    @Override
    public Class getScope() {
        // Read by the proxy to pick the context in which the instance is stored.
        return javax.enterprise.context.ApplicationScoped.class;
    }

    @Override
    public Class getBeanClass() {
        return org.kie.kogito.jobs.service.repository.infinispan.InfinispanConfiguration.class;
    }

    private static <T extends Throwable> RuntimeException rethrow(Throwable ex) throws T {
        // Note that this method never actually returns a value, because it always throws an exception
        throw (T) ex;
    }

}
