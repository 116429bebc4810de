/*
 * Application-scoped bean for CommandLineArgumentsProducer. Callers of get never receive the real
 * object but a client proxy, built on the first call and then reused. The proxy resolves the
 * actual instance from the active ApplicationScoped context on each call, and that context calls
 * create when it has none.
 */
package io.quarkus.arc.runtime;

import io.quarkus.arc.InjectableBean;

import java.util.Set;
import java.util.function.Supplier;

import javax.enterprise.context.ApplicationScoped;
import javax.enterprise.context.spi.CreationalContext;

public class CommandLineArgumentsProducer_Bean implements InjectableBean<CommandLineArgumentsProducer>, Supplier<Object> {

    private final Set types = Set.of(CommandLineArgumentsProducer.class, Object.class);
    /**
     * Cached proxy; volatile so a proxy stored by one thread is visible to the others.
     */
    private volatile CommandLineArgumentsProducer_ClientProxy proxy;

    public String getIdentifier() {
        return "64cd4dad4f02b53662e6c06d41b7432fe7bc6fbe";
    }

    public Set getTypes() {
        return types;
    }

    public Class getScope() {
        return ApplicationScoped.class;
    }

    public Class getBeanClass() {
        return CommandLineArgumentsProducer.class;
    }

    public CommandLineArgumentsProducer create(CreationalContext ctx) {
        return new CommandLineArgumentsProducer();
    }

    public CommandLineArgumentsProducer get(CreationalContext ctx) {
        if (proxy == null) {
            proxy = new CommandLineArgumentsProducer_ClientProxy(this);
        }
        return proxy;
    }

    public Object get() {
        return this;
    }
}
