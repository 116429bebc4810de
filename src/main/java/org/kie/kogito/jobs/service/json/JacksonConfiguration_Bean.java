/*
 * Describes to the ArC container an application-scoped bean of type JacksonConfiguration, giving
 * its types, scope and class. create builds a fresh instance, while get always returns one client
 * proxy that is built lazily. Injection points therefore receive the proxy, and the proxy asks the
 * active application context for the real instance, which leads back to create on first use.
 */
package org.kie.kogito.jobs.service.json;

import io.quarkus.arc.InjectableBean;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;
import java.util.function.Supplier;

import javax.enterprise.context.ApplicationScoped;
import javax.enterprise.context.spi.CreationalContext;

public class JacksonConfiguration_Bean
        implements
        InjectableBean,
        Supplier {

    private final Set types;
    /**
     * Volatile, so a proxy built on one thread is seen by other threads. Two threads that both
     * find the field null may each build a proxy, and the last write wins. Both proxies delegate
     * through the container's application context.
     */
    private volatile JacksonConfiguration_ClientProxy proxy;

    private JacksonConfiguration_ClientProxy proxy() {
        JacksonConfiguration_ClientProxy proxy = this.proxy;
        if (proxy == null) {
            proxy = new JacksonConfiguration_ClientProxy(this);
            this.proxy = proxy;
        }
        return proxy;
    }

    public JacksonConfiguration_Bean() {
        try{
            ClassLoader cl = Thread.currentThread().getContextClassLoader();
            Set<java.lang.reflect.Type> types = new HashSet<>();
            // Each type is loaded through the thread context class loader and initialized. Any
            // failure, such as ClassNotFoundException, is passed to rethrow and reaches the caller
            // unwrapped.
            types.add(Class.forName("java.lang.Object", true, cl));
            types.add(Class.forName("org.kie.kogito.jobs.service.json.JacksonConfiguration", true, cl));
            this.types = Collections.unmodifiableSet(types);
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    public String getIdentifier() {
        return "8646364dd6adb5ef4880b26a1f44401778400a77";
    }

    public Object get() {
        return this;
    }

    @Override
    public JacksonConfiguration create(CreationalContext ctx) {
        return new JacksonConfiguration();
    }

    public JacksonConfiguration get(CreationalContext ctx) {
        return proxy();
    }

    public Set getTypes() {
        return types;
    }

    public Class getScope() {
        return ApplicationScoped.class;
    }

    public Class getBeanClass() {
        return JacksonConfiguration.class;
    }

    /**
     * Throws any Throwable, checked ones included, without wrapping it, because the unchecked cast
     * to T hides it from checked-exception rules. It never returns; the return type only lets
     * callers write "throw rethrow(t)".
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable t) throws T {
        throw (T) t;
    }
}
