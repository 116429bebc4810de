/*
 * Describes the application-scoped ChannelProducer bean and builds its instances. The constructor
 * stores a supplier for the ChannelRegistry dependency and loads the bean types. create makes a
 * ChannelProducer and fills its channelRegistry field directly, while get returns one shared
 * client proxy that resolves the real instance from the context. get() as a Supplier returns the
 * bean itself, so it can be handed to other beans as a supplier of itself.
 */
package io.smallrye.reactive.messaging.extension;

import io.quarkus.arc.InjectableBean;
import io.quarkus.arc.InjectableReferenceProvider;
import io.quarkus.arc.impl.CreationalContextImpl;
import io.smallrye.reactive.messaging.ChannelRegistry;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;
import java.util.function.Supplier;

import javax.enterprise.context.ApplicationScoped;
import javax.enterprise.context.spi.CreationalContext;

public class ChannelProducer_Bean implements InjectableBean, Supplier {
    private final Set types;
    /**
     * Resolved only inside create, so the ChannelRegistry provider is not needed when this bean is
     * constructed.
     */
    private final Supplier channelRegistrySupplier;
    private volatile ChannelProducer_ClientProxy proxy;

    private ChannelProducer_ClientProxy proxy() {
        ChannelProducer_ClientProxy proxy = this.proxy;
        if (proxy == null) {
            proxy = new ChannelProducer_ClientProxy(this);
            this.proxy = proxy;
        }
        return proxy;
    }

    public ChannelProducer_Bean(Supplier channelRegistrySupplier) {
        try {
            ClassLoader cl = Thread.currentThread().getContextClassLoader();
            this.channelRegistrySupplier = channelRegistrySupplier;
            Set typeSet = new HashSet();
            typeSet.add(Class.forName("io.smallrye.reactive.messaging.extension.ChannelProducer", true, cl));
            typeSet.add(Class.forName("java.lang.Object", true, cl));
            this.types = Collections.unmodifiableSet(typeSet);
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    public String getIdentifier() {
        // A fixed identifier the container uses to tell this bean apart from the others.
        return "2bb262cd6a5080a344163db8d07c38f029db0a35";
    }

    public Object get() {
        return this;
    }

    public ChannelProducer create(CreationalContext context) {
        ChannelProducer instance = new ChannelProducer();
        InjectableReferenceProvider provider = (InjectableReferenceProvider) channelRegistrySupplier.get();
        // Assigned directly rather than by reflection; the value is whatever the ChannelRegistry
        // provider yields for a child of the creational context passed in.
        instance.channelRegistry = (ChannelRegistry) provider.get(CreationalContextImpl.child(provider, context));
        return instance;
    }

    public ChannelProducer get(CreationalContext context) {
        // Returns the shared proxy; create runs only when the proxy finds no instance in its
        // context.
        return proxy();
    }

    public Set getTypes() {
        return this.types;
    }

    public Class getScope() {
        return ApplicationScoped.class;
    }

    public Class getBeanClass() {
        return ChannelProducer.class;
    }

    // Throws any throwable without declaring it as checked.
    private static <T extends Throwable> RuntimeException rethrow(Throwable throwable) throws T {
        throw (T) throwable;
    }
}
