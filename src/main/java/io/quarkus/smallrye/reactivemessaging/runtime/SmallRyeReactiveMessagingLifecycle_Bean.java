/*
 * Registers SmallRyeReactiveMessagingLifecycle as a bean whose instances get a MediatorManager
 * injected. getScope is not overridden here, so the InjectableBean default applies. get builds a
 * new instance on every call through create.
 */
package io.quarkus.smallrye.reactivemessaging.runtime;

import io.quarkus.arc.InjectableBean;
import io.quarkus.arc.InjectableReferenceProvider;
import io.quarkus.arc.impl.CreationalContextImpl;
import io.smallrye.reactive.messaging.extension.MediatorManager;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;
import java.util.function.Supplier;

import javax.enterprise.context.spi.CreationalContext;

public class SmallRyeReactiveMessagingLifecycle_Bean implements InjectableBean, Supplier {
    private final Set types;
    private final Supplier mediatorManagerSupplier;

    public SmallRyeReactiveMessagingLifecycle_Bean(Supplier mediatorManagerSupplier) {
        try {
            // The context class loader is read once and used for both type lookups.
            ClassLoader cl = Thread.currentThread().getContextClassLoader();
            this.mediatorManagerSupplier = mediatorManagerSupplier;
            Set typeSet = new HashSet();
            // A ClassNotFoundException is checked; the catch below rethrows it without wrapping.
            typeSet.add(Class.forName("io.quarkus.smallrye.reactivemessaging.runtime.SmallRyeReactiveMessagingLifecycle", true, cl));
            typeSet.add(Class.forName("java.lang.Object", true, cl));
            this.types = Collections.unmodifiableSet(typeSet);
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    public String getIdentifier() {
        return "dcdb6ed10ad1f8a1ac8aaa961afaf54418d08cc9";
    }

    public Object get() {
        return this;
    }

    public SmallRyeReactiveMessagingLifecycle create(CreationalContext context) {
        SmallRyeReactiveMessagingLifecycle instance = new SmallRyeReactiveMessagingLifecycle();
        InjectableReferenceProvider provider = (InjectableReferenceProvider) mediatorManagerSupplier.get();
        // Unlike the security beans, failures while obtaining the MediatorManager are not wrapped
        // and propagate as thrown. The child context records the manager as a dependent of the new
        // instance.
        instance.mediatorManager = (MediatorManager) provider.get(CreationalContextImpl.child(provider, context));
        return instance;
    }

    public SmallRyeReactiveMessagingLifecycle get(CreationalContext context) {
        // Each call yields a fresh instance, so callers own what they receive.
        return create(context);
    }

    public Set getTypes() {
        return this.types;
    }

    public Class getBeanClass() {
        return SmallRyeReactiveMessagingLifecycle.class;
    }

    // Throws any throwable without declaring it as checked.
    private static <T extends Throwable> RuntimeException rethrow(Throwable throwable) throws T {
        throw (T) throwable;
    }
}
