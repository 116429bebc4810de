/*
 * Describes the application-scoped bean for ConfigProducer itself. create builds a plain
 * ConfigProducer with nothing injected, so its ctx goes unused. get never creates an instance
 * directly. Instead it returns one client proxy, made on the first call and kept in a volatile
 * field. The proxy looks up the real instance when it is used.
 */
package io.smallrye.config.inject;

import io.quarkus.arc.InjectableBean;

import java.io.Serializable;
import java.util.Set;
import java.util.function.Supplier;

import javax.enterprise.context.ApplicationScoped;
import javax.enterprise.context.spi.CreationalContext;

public class ConfigProducer_Bean implements InjectableBean<ConfigProducer>, Supplier<Object> {

    private final Set types = Set.of(ConfigProducer.class, Serializable.class, Object.class);
    private volatile ConfigProducer_ClientProxy proxy;

    public String getIdentifier() {
        return "bea4318a6f2b0d71e0898eb2bef25cd5560b90dd";
    }

    public Set getTypes() {
        return types;
    }

    public Class getScope() {
        return ApplicationScoped.class;
    }

    public Class getBeanClass() {
        return ConfigProducer.class;
    }

    public ConfigProducer create(CreationalContext ctx) {
        return new ConfigProducer();
    }

    public ConfigProducer get(CreationalContext ctx) {
        // ctx is ignored here; the proxy resolves the real instance itself.
        if (proxy == null) {
            proxy = new ConfigProducer_ClientProxy(this);
        }
        return proxy;
    }

    public Object get() {
        return this;
    }
}
