/*
 * Describes CallbackResourceTest to the Arc container as a singleton bean. The constructor fixes
 * its bean types, Object and the class itself, and a Path stereotype. create builds a plain
 * instance with no injected fields. get(CreationalContext) hands the lookup to the active
 * Singleton context, which calls back into create only when it holds no instance yet. The object
 * is also its own Supplier, so it can be used wherever a supplier of the bean is expected.
 */
package org.kie.kogito.jobs.service.resource;

import io.quarkus.arc.Arc;
import io.quarkus.arc.ArcContainer;
import io.quarkus.arc.InjectableBean;
import io.quarkus.arc.impl.CreationalContextImpl;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;
import java.util.function.Supplier;

import javax.enterprise.context.spi.CreationalContext;
import javax.inject.Singleton;
import javax.ws.rs.Path;

public class CallbackResourceTest_Bean implements InjectableBean<CallbackResourceTest>, Supplier<InjectableBean<CallbackResourceTest>> {

    private final Set<Type> types;
    private final Set<Class<? extends Annotation>> stereotypes;

    public CallbackResourceTest_Bean() {
        try {
            // Types are loaded by name through the thread context class loader with initialisation
            // on. A missing class raises a checked exception, which rethrow passes on unwrapped.
            ClassLoader cl = Thread.currentThread().getContextClassLoader();
            Set<Type> types = new HashSet<>();
            types.add(Class.forName("java.lang.Object", true, cl));
            types.add(Class.forName("org.kie.kogito.jobs.service.resource.CallbackResourceTest", true, cl));
            // Wrapped as unmodifiable so callers of getTypes cannot change the declared bean
            // types.
            this.types = Collections.unmodifiableSet(types);
            Set<Class<? extends Annotation>> stereotypes = new HashSet<>();
            stereotypes.add(Path.class);
            this.stereotypes = Collections.unmodifiableSet(stereotypes);
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    @Override
    public String getIdentifier() {
        return "066dd4806a2ec6be96262156154abacb6fbc1b58";
    }

    @Override
    public CallbackResourceTest create(CreationalContext<CallbackResourceTest> creationalContext) {
        return new CallbackResourceTest();
    }

    @Override
    public Set<Type> getTypes() {
        return types;
    }

    @Override
    public Class<? extends Annotation> getScope() {
        return Singleton.class;
    }

    @Override
    public Set<Class<? extends Annotation>> getStereotypes() {
        return stereotypes;
    }

    @Override
    public Class<?> getBeanClass() {
        return CallbackResourceTest.class;
    }

    @Override
    public InjectableBean<CallbackResourceTest> get() {
        return this;
    }

    @Override
    public CallbackResourceTest get(CreationalContext<CallbackResourceTest> creationalContext) {
        // the instance is resolved from the active singleton context
        ArcContainer container = Arc.container();
        // A fresh creational context bound to this bean is built on every call. The singleton
        // context only needs it when it has to create the instance; otherwise it returns the
        // instance it already holds.
        CreationalContextImpl<CallbackResourceTest> ctx = new CreationalContextImpl<>(this);
        return container.getActiveContext(Singleton.class).get(this, ctx);
    }

    /**
     * The cast to the type parameter is erased at run time, so any Throwable, checked or not, is
     * thrown as it is. The RuntimeException return type only lets callers write throw rethrow(t).
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable t) throws T {
        throw (T) t;
    }

}
