/*
 * Describes the application-scoped ExecutionHolder bean to the ArC container and builds its
 * instances. The constructor prepares a provider for the Instance<Vertx> constructor argument and
 * the bean's type set. create builds a real ExecutionHolder from that provider, while get hands
 * out one shared client proxy that looks the real instance up in the active context on each call.
 * get() as a Supplier returns the bean itself, so it can be passed to others as a supplier of
 * itself.
 */
package io.smallrye.reactive.messaging.connectors;

import io.quarkus.arc.InjectableBean;
import io.quarkus.arc.InjectableReferenceProvider;
import io.quarkus.arc.impl.CreationalContextImpl;
import io.quarkus.arc.impl.InstanceProvider;
import io.quarkus.arc.impl.ParameterizedTypeImpl;
import io.quarkus.arc.impl.Qualifiers;
import io.quarkus.arc.impl.Reflections;

import java.lang.reflect.Type;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;
import java.util.function.Supplier;

import javax.enterprise.context.ApplicationScoped;
import javax.enterprise.context.spi.CreationalContext;
import javax.enterprise.inject.Instance;

public class ExecutionHolder_Bean implements InjectableBean, Supplier {
    private final Set types;
    private final InjectableReferenceProvider vertxInstanceProvider;
    private volatile ExecutionHolder_ClientProxy proxy;

    /**
     * Builds the proxy lazily; reading the volatile field once into a local keeps the null check
     * and the return on the same value.
     */
    private ExecutionHolder_ClientProxy proxy() {
        ExecutionHolder_ClientProxy proxy = this.proxy;
        if (proxy == null) {
            proxy = new ExecutionHolder_ClientProxy(this);
            this.proxy = proxy;
        }
        return proxy;
    }

    public ExecutionHolder_Bean() {
        try {
            ClassLoader cl = Thread.currentThread().getContextClassLoader();
            Type instanceType = new ParameterizedTypeImpl(Instance.class, Class.forName("io.vertx.mutiny.core.Vertx", true, cl));
            // Position 0 of the ExecutionHolder(Instance) constructor marks this as a
            // constructor-parameter injection point with default qualifiers and no extra
            // annotations.
            this.vertxInstanceProvider = new InstanceProvider(instanceType, Qualifiers.IP_DEFAULT_QUALIFIERS, this, Collections.emptySet(),
                    Reflections.findConstructor(ExecutionHolder.class, Instance.class), 0);
            Set typeSet = new HashSet();
            typeSet.add(Class.forName("io.smallrye.reactive.messaging.connectors.ExecutionHolder", true, cl));
            typeSet.add(Class.forName("java.lang.Object", true, cl));
            this.types = Collections.unmodifiableSet(typeSet);
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    public String getIdentifier() {
        // The ExecutionHolder terminate observer returns this same string as its declaring-bean
        // identifier.
        return "40d44274565feb5cea0ada14d7f39af6f9b2ce69";
    }

    public Object get() {
        return this;
    }

    public ExecutionHolder create(CreationalContext context) {
        // The Vertx Instance is obtained under a child of the caller's creational context, so
        // objects it depends on are tracked with this instance.
        return new ExecutionHolder((Instance) vertxInstanceProvider.get(CreationalContextImpl.child(vertxInstanceProvider, context)));
    }

    public ExecutionHolder get(CreationalContext context) {
        // Callers get the proxy, not a new instance; the context calls create when the proxy first
        // needs the real object.
        return proxy();
    }

    public Set getTypes() {
        return this.types;
    }

    public Class getScope() {
        return ApplicationScoped.class;
    }

    public Class getBeanClass() {
        return ExecutionHolder.class;
    }

    // Throws any throwable without declaring it as checked.
    private static <T extends Throwable> RuntimeException rethrow(Throwable throwable) throws T {
        throw (T) throwable;
    }
}
