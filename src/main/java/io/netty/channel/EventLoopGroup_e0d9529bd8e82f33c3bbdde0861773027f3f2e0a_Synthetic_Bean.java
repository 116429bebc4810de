/*
 * Registers a Netty EventLoopGroup as a singleton bean qualified with MainEventLoopGroup. It has
 * the same shape as the BossEventLoopGroup bean but its own qualifier and supplier key. create
 * pulls the group from ArcRecorder.supplierMap, and get lets the active Singleton context return
 * its existing instance or call create.
 */
package io.netty.channel;

import io.quarkus.arc.Arc;
import io.quarkus.arc.InjectableBean;
import io.quarkus.arc.impl.CreationalContextImpl;
import io.quarkus.arc.runtime.ArcRecorder;
import io.quarkus.netty.MainEventLoopGroup;

import java.util.Set;
import java.util.function.Supplier;

import javax.enterprise.context.spi.CreationalContext;
import javax.enterprise.inject.Any;
import javax.inject.Singleton;

public class EventLoopGroup_e0d9529bd8e82f33c3bbdde0861773027f3f2e0a_Synthetic_Bean implements InjectableBean<EventLoopGroup>, Supplier<Object> {

    private final Set types = Set.of(EventLoopGroup.class, Object.class);
    private final Set qualifiers = Set.of(MainEventLoopGroup.Literal.INSTANCE, Any.Literal.INSTANCE);

    public String getIdentifier() {
        return "e0d9529bd8e82f33c3bbdde0861773027f3f2e0a";
    }

    public Set getTypes() {
        return types;
    }

    public Set getQualifiers() {
        return qualifiers;
    }

    public Class getScope() {
        return Singleton.class;
    }

    public Class getBeanClass() {
        return EventLoopGroup.class;
    }

    public Kind getKind() {
        return Kind.SYNTHETIC;
    }

    public EventLoopGroup create(CreationalContext ctx) {
        // This key must already be registered in ArcRecorder.supplierMap when the singleton is
        // first created.
        return (EventLoopGroup) ArcRecorder.supplierMap.get("io_netty_channel_EventLoopGroup_680c87c5b8808c6f92499240dd1a2c28387f21e0").get();
    }

    public EventLoopGroup get(CreationalContext ctx) {
        return Arc.container().getActiveContext(Singleton.class).get(this, new CreationalContextImpl<>(this));
    }

    public Object get() {
        return this;
    }
}
