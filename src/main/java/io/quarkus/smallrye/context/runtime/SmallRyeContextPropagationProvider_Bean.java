/*
 * Registers SmallRyeContextPropagationProvider as an ApplicationScoped bean. get returns a client
 * proxy, while create builds the real instance that the proxy looks up.
 */
package io.quarkus.smallrye.context.runtime;

import io.quarkus.arc.InjectableBean;

import java.util.Set;
import java.util.function.Supplier;

import javax.enterprise.context.ApplicationScoped;
import javax.enterprise.context.spi.CreationalContext;

public class SmallRyeContextPropagationProvider_Bean implements InjectableBean<SmallRyeContextPropagationProvider>, Supplier<Object> {

    /**
     * Set.of gives an immutable set and rejects nulls and duplicate elements.
     */
    private final Set types = Set.of(SmallRyeContextPropagationProvider.class, Object.class);
    private volatile SmallRyeContextPropagationProvider_ClientProxy proxy;

    public String getIdentifier() {
        return "ebd8d2e234fe30ef91ad56fbe22532708a21ec71";
    }

    public Set getTypes() {
        return types;
    }

    public Class getScope() {
        return ApplicationScoped.class;
    }

    public Class getBeanClass() {
        return SmallRyeContextPropagationProvider.class;
    }

    public SmallRyeContextPropagationProvider create(CreationalContext ctx) {
        return new SmallRyeContextPropagationProvider();
    }

    public SmallRyeContextPropagationProvider get(CreationalContext ctx) {
        // The proxy is made on the first request and kept in the volatile field, so later calls
        // return it. The ctx argument is not used.
        if (proxy == null) {
            proxy = new SmallRyeContextPropagationProvider_ClientProxy(this);
        }
        return proxy;
    }

    public Object get() {
        return this;
    }
}
