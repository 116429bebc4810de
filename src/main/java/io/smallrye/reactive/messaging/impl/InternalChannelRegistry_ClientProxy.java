/*
 * Forwards every public InternalChannelRegistry operation to the registry instance held by the
 * bean's active context: registering publishers, subscribers and emitters by channel name, and
 * reading them back. Each method resolves the delegate through arc$delegate on every call, so
 * registrations made through any proxy reference all land in the one registry that the
 * application-scoped context owns.
 */
package io.smallrye.reactive.messaging.impl;

import io.quarkus.arc.Arc;
import io.quarkus.arc.ClientProxy;
import io.quarkus.arc.InjectableBean;
import io.quarkus.arc.InjectableContext;
import io.quarkus.arc.impl.CreationalContextImpl;

import java.util.List;
import java.util.Set;

import org.eclipse.microprofile.reactive.messaging.Emitter;
import org.eclipse.microprofile.reactive.messaging.Message;
import org.eclipse.microprofile.reactive.streams.operators.PublisherBuilder;
import org.eclipse.microprofile.reactive.streams.operators.SubscriberBuilder;

public class InternalChannelRegistry_ClientProxy extends InternalChannelRegistry implements ClientProxy {
    private final InternalChannelRegistry_Bean bean;
    private final InjectableContext context;

    public InternalChannelRegistry_ClientProxy(InternalChannelRegistry_Bean bean) {
        this.bean = bean;
        // The context is read once here, so it is bound when the proxy is constructed.
        this.context = Arc.container().getActiveContext(bean.getScope());
    }

    private InternalChannelRegistry arc$delegate() {
        // context.get(bean) returns the current instance or null; only on null is a creational
        // context passed, so that the bean's create runs.
        Object instance = context.get(bean);
        if (instance == null) {
            instance = context.get(bean, new CreationalContextImpl(bean));
        }
        return (InternalChannelRegistry) instance;
    }

    public Object arc_contextualInstance() {
        return arc$delegate();
    }

    public InjectableBean arc_bean() {
        return bean;
    }

    public String toString() {
        return bean != null ? arc$delegate().toString() : super.toString();
    }

    public PublisherBuilder<? extends Message<?>> register(String name, PublisherBuilder<? extends Message<?>> stream) {
        // bean is null only if the superclass constructor calls this method before the field is
        // set. In that case the registry's own code runs on the proxy object itself.
        return bean != null ? arc$delegate().register(name, stream) : super.register(name, stream);
    }

    public SubscriberBuilder<? extends Message<?>, Void> register(String name, SubscriberBuilder<? extends Message<?>, Void> subscriber) {
        return bean != null ? arc$delegate().register(name, subscriber) : super.register(name, subscriber);
    }

    public void register(String name, Emitter<?> emitter) {
        // Follows the same forwarding rule as the other methods, written as if/else because
        // register returns void.
        if (bean != null) {
            arc$delegate().register(name, emitter);
        } else {
            super.register(name, emitter);
        }
    }

    public List<PublisherBuilder<? extends Message<?>>> getPublishers(String name) {
        return bean != null ? arc$delegate().getPublishers(name) : super.getPublishers(name);
    }

    public Emitter<?> getEmitter(String name) {
        return bean != null ? arc$delegate().getEmitter(name) : super.getEmitter(name);
    }

    public List<SubscriberBuilder<? extends Message<?>, Void>> getSubscribers(String name) {
        return bean != null ? arc$delegate().getSubscribers(name) : super.getSubscribers(name);
    }

    public Set<String> getIncomingNames() {
        return bean != null ? arc$delegate().getIncomingNames() : super.getIncomingNames();
    }

    public Set<String> getOutgoingNames() {
        return bean != null ? arc$delegate().getOutgoingNames() : super.getOutgoingNames();
    }

    public Set<String> getEmitterNames() {
        return bean != null ? arc$delegate().getEmitterNames() : super.getEmitterNames();
    }
}
