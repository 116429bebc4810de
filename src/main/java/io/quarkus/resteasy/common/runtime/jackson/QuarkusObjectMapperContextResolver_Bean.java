/*
 * Describes the application-scoped QuarkusObjectMapperContextResolver bean to the Arc container.
 * create builds a resolver and fills its objectMapper field from the reference provider given to
 * the constructor. get(ctx) returns one lazily created client proxy, which reaches the real
 * resolver through the application context.
 */
package io.quarkus.resteasy.common.runtime.jackson;

import com.fasterxml.jackson.databind.ObjectMapper;

import io.quarkus.arc.InjectableBean;
import io.quarkus.arc.InjectableReferenceProvider;
import io.quarkus.arc.impl.CreationalContextImpl;
import io.quarkus.arc.impl.ParameterizedTypeImpl;

import java.util.Set;
import java.util.function.Supplier;

import javax.enterprise.context.ApplicationScoped;
import javax.enterprise.context.spi.CreationalContext;
import javax.ws.rs.ext.ContextResolver;

public class QuarkusObjectMapperContextResolver_Bean implements InjectableBean<QuarkusObjectMapperContextResolver>, Supplier<Object> {

    /**
     * The types include ContextResolver<ObjectMapper>, so the bean matches injection points and
     * lookups for that parameterized JAX-RS interface as well as the resolver class.
     */
    private final Set types = Set.of(QuarkusObjectMapperContextResolver.class, new ParameterizedTypeImpl(ContextResolver.class, ObjectMapper.class), Object.class);
    /**
     * Yields the reference provider for the injected ObjectMapper; it is called on each create,
     * not at construction.
     */
    private final Supplier objectMapperSupplier;
    private volatile QuarkusObjectMapperContextResolver_ClientProxy proxy;

    public QuarkusObjectMapperContextResolver_Bean(Supplier objectMapperSupplier) {
        this.objectMapperSupplier = objectMapperSupplier;
    }

    public String getIdentifier() {
        return "cbba353b3c7a0af2446e2b6ef595047923f869bd";
    }

    public Set getTypes() {
        return types;
    }

    public Class getScope() {
        return ApplicationScoped.class;
    }

    public Class getBeanClass() {
        return QuarkusObjectMapperContextResolver.class;
    }

    public QuarkusObjectMapperContextResolver create(CreationalContext ctx) {
        QuarkusObjectMapperContextResolver instance = new QuarkusObjectMapperContextResolver();
        InjectableReferenceProvider provider = (InjectableReferenceProvider) objectMapperSupplier.get();
        // The mapper reference is obtained in a child of ctx, so any dependent objects created for
        // it are released together with the resolver.
        instance.objectMapper = (ObjectMapper) provider.get(CreationalContextImpl.child(provider, ctx));
        return instance;
    }

    public QuarkusObjectMapperContextResolver get(CreationalContext ctx) {
        // The proxy is created once and then reused; create is not called here.
        if (proxy == null) {
            proxy = new QuarkusObjectMapperContextResolver_ClientProxy(this);
        }
        return proxy;
    }

    public Object get() {
        return this;
    }
}
