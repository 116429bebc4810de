/*
 * Describes the application-scoped bean for MediatorFactory. The constructor loads its types by
 * name through the thread context class loader and keeps them in an unmodifiable set. Any
 * throwable raised there, checked or unchecked, leaves the constructor unchanged. get ignores its
 * context and returns a client proxy made once and cached, while create builds a plain
 * MediatorFactory.
 */
package io.smallrye.reactive.messaging;

import io.quarkus.arc.InjectableBean;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;
import java.util.function.Supplier;

import javax.enterprise.context.ApplicationScoped;
import javax.enterprise.context.spi.CreationalContext;

public class MediatorFactory_Bean implements InjectableBean, Supplier {
    private final Set types;
    private volatile MediatorFactory_ClientProxy proxy;

    private MediatorFactory_ClientProxy proxy() {
        // The volatile field is read once into a local, so the null check and the return act on
        // the same value.
        MediatorFactory_ClientProxy proxy = this.proxy;
        if (proxy == null) {
            proxy = new MediatorFactory_ClientProxy(this);
            this.proxy = proxy;
        }
        return proxy;
    }

    public MediatorFactory_Bean() {
        try {
            ClassLoader cl = Thread.currentThread().getContextClassLoader();
            Set typeSet = new HashSet();
            // With initialize set to true, forName runs the class's static initializer if it has
            // not run yet. The class is loaded through cl, not this class's own loader.
            typeSet.add(Class.forName("io.smallrye.reactive.messaging.MediatorFactory", true, cl));
            typeSet.add(Class.forName("java.lang.Object", true, cl));
            this.types = Collections.unmodifiableSet(typeSet);
        } catch (Throwable t) {
            // rethrow throws t itself, so the original exception type reaches the caller and this
            // outer throw is never reached.
            throw rethrow(t);
        }
    }

    public String getIdentifier() {
        return "771dd850e3b041adfff74dbb60e0493a0cf8ffc1";
    }

    public Object get() {
        return this;
    }

    public MediatorFactory create(CreationalContext context) {
        return new MediatorFactory();
    }

    public MediatorFactory get(CreationalContext context) {
        return proxy();
    }

    public Set getTypes() {
        return this.types;
    }

    public Class getScope() {
        return ApplicationScoped.class;
    }

    public Class getBeanClass() {
        return MediatorFactory.class;
    }

    // Throws any throwable without declaring it as checked.
    private static <T extends Throwable> RuntimeException rethrow(Throwable throwable) throws T {
        // T is inferred as RuntimeException at the call site, so the unchecked cast lets a checked
        // exception pass without a throws clause.
        throw (T) throwable;
    }
}
