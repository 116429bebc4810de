/*
 * Tells the ArC container how to make HttpConverters as a singleton bean injectable as
 * HttpConverters or Object. create calls the no-argument constructor. get(CreationalContext)
 * returns the instance held by the singleton context, so no client proxy is involved and every
 * caller gets the same object.
 */
package org.kie.kogito.jobs.service.converters;

import io.quarkus.arc.Arc;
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

public class HttpConverters_Bean implements InjectableBean<HttpConverters>, Supplier<InjectableBean<HttpConverters>> {

    private final Set<Type> types;

    public HttpConverters_Bean() {
        try {
            // Both type names are loaded and initialized through the thread context class loader;
            // any failure leaves the constructor as that same throwable, rethrown unchecked.
            ClassLoader cl = Thread.currentThread().getContextClassLoader();
            Set<Type> types = new HashSet<>();
            types.add(Class.forName("java.lang.Object", true, cl));
            types.add(Class.forName("org.kie.kogito.jobs.service.converters.HttpConverters", true, cl));
            this.types = Collections.unmodifiableSet(types);
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    @Override
    public String getIdentifier() {
        return "e362c6d1898c7c6bbd81e7282ea8426b05743344";
    }

    @Override
    public HttpConverters create(CreationalContext<HttpConverters> creationalContext) {
        return new HttpConverters();
    }

    @Override
    public HttpConverters get(CreationalContext<HttpConverters> creationalContext) {
        return Arc.container().getActiveContext(Singleton.class).get(this, new CreationalContextImpl<>(this));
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
    public Class<?> getBeanClass() {
        return HttpConverters.class;
    }

    @Override
    public InjectableBean<HttpConverters> get() {
        return this;
    }

    /**
     * Casting to the type parameter T lets a checked throwable leave without a throws clause at
     * the caller. The RuntimeException return type only allows the call site to be written as a
     * throw statement.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable t) throws T {
        throw (T) t;
    }
}
