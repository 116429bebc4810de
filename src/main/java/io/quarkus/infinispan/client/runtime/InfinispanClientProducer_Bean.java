/*
 * Application-scoped bean for InfinispanClientProducer. The constructor loads the bean types and
 * an Instance provider for InfinispanClientRuntimeConfig through the context class loader. create
 * builds the producer and writes its beanManager and infinispanClientRuntimeConfig fields by
 * reflection, each from its own provider. get always returns a client proxy built once on demand,
 * and destroy calls the producer's destroy before releasing the creational context.
 */
package io.quarkus.infinispan.client.runtime;

import io.quarkus.arc.InjectableBean;
import io.quarkus.arc.InjectableReferenceProvider;
import io.quarkus.arc.impl.BeanManagerProvider;
import io.quarkus.arc.impl.CreationalContextImpl;
import io.quarkus.arc.impl.InstanceProvider;
import io.quarkus.arc.impl.ParameterizedTypeImpl;
import io.quarkus.arc.impl.Qualifiers;
import io.quarkus.arc.impl.Reflections;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;
import java.util.function.Supplier;

import javax.enterprise.context.ApplicationScoped;
import javax.enterprise.context.spi.CreationalContext;
import javax.enterprise.inject.Instance;
import javax.enterprise.inject.literal.InjectLiteral;

public class InfinispanClientProducer_Bean implements InjectableBean, Supplier {
    private final Set types;
    private final InjectableReferenceProvider beanManagerProvider = new BeanManagerProvider();
    private final InjectableReferenceProvider runtimeConfigProvider;
    private volatile InfinispanClientProducer_ClientProxy proxy;

    /**
     * Reads the volatile field into a local once, then builds and stores a proxy only when that
     * value is null.
     */
    private InfinispanClientProducer_ClientProxy proxy() {
        InfinispanClientProducer_ClientProxy proxy = this.proxy;
        if (proxy == null) {
            proxy = new InfinispanClientProducer_ClientProxy(this);
            this.proxy = proxy;
        }
        return proxy;
    }

    public InfinispanClientProducer_Bean() {
        try {
            ClassLoader cl = Thread.currentThread().getContextClassLoader();
            // The provider yields an Instance of InfinispanClientRuntimeConfig with default
            // qualifiers, described as injected into the infinispanClientRuntimeConfig field.
            this.runtimeConfigProvider = new InstanceProvider(
                    new ParameterizedTypeImpl(Instance.class, Class.forName("io.quarkus.infinispan.client.runtime.InfinispanClientRuntimeConfig", true, cl)),
                    Qualifiers.IP_DEFAULT_QUALIFIERS, this, Collections.singleton(InjectLiteral.INSTANCE),
                    Reflections.findField(InfinispanClientProducer.class, "infinispanClientRuntimeConfig"), -1);
            Set typeSet = new HashSet();
            // Classes are loaded and initialised through the context class loader; a missing class
            // ends construction through rethrow.
            typeSet.add(Class.forName("io.quarkus.infinispan.client.runtime.InfinispanClientProducer", true, cl));
            typeSet.add(Class.forName("java.lang.Object", true, cl));
            this.types = Collections.unmodifiableSet(typeSet);
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    public String getIdentifier() {
        return "a5ec63b43a056cc5264e57cf162bcec6e637ca31";
    }

    public Object get() {
        return this;
    }

    public InfinispanClientProducer create(CreationalContext context) {
        InfinispanClientProducer instance = new InfinispanClientProducer();
        InjectableReferenceProvider provider = beanManagerProvider;
        // Each provider receives its own child creational context derived from the caller's.
        Reflections.writeField(InfinispanClientProducer.class, "beanManager", instance, provider.get(CreationalContextImpl.child(provider, context)));
        provider = runtimeConfigProvider;
        Reflections.writeField(InfinispanClientProducer.class, "infinispanClientRuntimeConfig", instance,
                provider.get(CreationalContextImpl.child(provider, context)));
        return instance;
    }

    public InfinispanClientProducer get(CreationalContext context) {
        // Injection points get the proxy, never the instance; the proxy asks the ApplicationScoped
        // context, which calls create when it holds no instance.
        return proxy();
    }

    // @PreDestroy destroy() stops the RemoteCacheManager
    public void destroy(Object instance, CreationalContext context) {
        ((InfinispanClientProducer) instance).destroy();
        // Released only after the producer's own destroy, which per CDI destroys the dependent
        // objects held in this context.
        context.release();
    }

    public Set getTypes() {
        return this.types;
    }

    public Class getScope() {
        return ApplicationScoped.class;
    }

    public Class getBeanClass() {
        return InfinispanClientProducer.class;
    }

    // Throws any throwable without declaring it as checked.
    private static <T extends Throwable> RuntimeException rethrow(Throwable throwable) throws T {
        throw (T) throwable;
    }
}
