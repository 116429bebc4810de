/*
 * Describes MarshallersProducer to the container as an application-scoped bean with no
 * dependencies and no qualifiers of its own. Its get(CreationalContext) hands out one lazily built
 * client proxy. When the application context first needs an instance, create makes a plain
 * MarshallersProducer.
 */
package org.kie.kogito.jobs.service.repository.infinispan.marshaller;

import io.quarkus.arc.InjectableBean;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;
import java.util.function.Supplier;

import javax.enterprise.context.ApplicationScoped;
import javax.enterprise.context.spi.CreationalContext;

public class MarshallersProducer_Bean implements InjectableBean<MarshallersProducer>, Supplier<Object> {

    private final Set<Type> types;

    /**
     * Built on the first get(CreationalContext) and reused afterwards; volatile so other threads
     * see the stored proxy.
     */
    private volatile MarshallersProducer_ClientProxy proxy;

    private MarshallersProducer_ClientProxy proxy() {
        MarshallersProducer_ClientProxy proxy = this.proxy;
        if (proxy == null) {
            proxy = new MarshallersProducer_ClientProxy(this);
            this.proxy = proxy;
        }
        return proxy;
    }

    public MarshallersProducer_Bean() {
        try {
            ClassLoader cl = Thread.currentThread().getContextClassLoader();
            Set<Type> types = new HashSet<>();
            // The bean matches injection points typed MarshallersProducer or Object; a class that
            // fails to load aborts construction through rethrow.
            types.add(Class.forName("org.kie.kogito.jobs.service.repository.infinispan.marshaller.MarshallersProducer", true, cl));
            types.add(Class.forName("java.lang.Object", true, cl));
            this.types = Collections.unmodifiableSet(types);
        } catch (Throwable e) {
            throw rethrow(e);
        }
    }

    public Set<Type> getTypes() {
        return types;
    }

    public Class<? extends Annotation> getScope() {
        return ApplicationScoped.class;
    }

    public String getIdentifier() {
        return "27a0dca8aa6e31d54e6fe5fb1a2910fe2ec80c98";
    }

    public Class<?> getBeanClass() {
        return MarshallersProducer.class;
    }

    /**
     * The producer has no dependencies, so the creational context is not used.
     */
    public MarshallersProducer create(CreationalContext<MarshallersProducer> creationalContext) {
        return new MarshallersProducer();
    }

    @Override
    public MarshallersProducer get(CreationalContext<MarshallersProducer> creationalContext) {
        return proxy();
    }

    /**
     * Returns this bean so it can be passed where a supplier of the bean is expected, the form the
     * producer-method bean's constructor accepts.
     */
    public Object get() {
        return this;
    }

    /**
     * Rethrows the given throwable without wrapping it.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
