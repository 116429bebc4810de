/*
 * Describes the application-scoped InternalChannelRegistry bean to the ArC container: the types it
 * can be injected as, its scope, its identifier, and how to build it. create makes a plain new
 * registry, while get(CreationalContext) hands out one shared client proxy that resolves the real
 * registry through the scope context on each call.
 */
package io.smallrye.reactive.messaging.impl;

import io.quarkus.arc.InjectableBean;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;
import java.util.function.Supplier;

import javax.enterprise.context.ApplicationScoped;
import javax.enterprise.context.spi.CreationalContext;

public class InternalChannelRegistry_Bean implements InjectableBean, Supplier {
    private final Set types;
    /**
     * volatile so that a proxy set by one thread is visible to other threads reading this field.
     */
    private volatile InternalChannelRegistry_ClientProxy proxy;

    private InternalChannelRegistry_ClientProxy proxy() {
        InternalChannelRegistry_ClientProxy proxy = this.proxy;
        if (proxy == null) {
            proxy = new InternalChannelRegistry_ClientProxy(this);
            this.proxy = proxy;
        }
        return proxy;
    }

    public InternalChannelRegistry_Bean() {
        // Classes are loaded by name and initialized through the thread's context class loader.
        // Any failure, such as ClassNotFoundException, propagates unchanged out of the
        // constructor.
        try {
            ClassLoader cl = Thread.currentThread().getContextClassLoader();
            Set typeSet = new HashSet();
            typeSet.add(Class.forName("io.smallrye.reactive.messaging.impl.InternalChannelRegistry", true, cl));
            typeSet.add(Class.forName("io.smallrye.reactive.messaging.ChannelRegistry", true, cl));
            typeSet.add(Class.forName("java.lang.Object", true, cl));
            this.types = Collections.unmodifiableSet(typeSet);
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    public String getIdentifier() {
        return "080bb5baab42603955814a9135712b6176d3f167";
    }

    /**
     * Returns the bean itself, so the bean serves as its own Supplier.
     */
    public Object get() {
        return this;
    }

    public InternalChannelRegistry create(CreationalContext context) {
        return new InternalChannelRegistry();
    }

    public InternalChannelRegistry get(CreationalContext context) {
        return proxy();
    }

    public Set getTypes() {
        return this.types;
    }

    public Class getScope() {
        return ApplicationScoped.class;
    }

    public Class getBeanClass() {
        return InternalChannelRegistry.class;
    }

    // Throws any throwable without declaring it as checked.
    private static <T extends Throwable> RuntimeException rethrow(Throwable throwable) throws T {
        throw (T) throwable;
    }
}
