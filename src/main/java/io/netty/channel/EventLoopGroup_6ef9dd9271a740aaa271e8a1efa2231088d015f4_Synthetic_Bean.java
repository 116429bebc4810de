/*
 * Registers a Netty EventLoopGroup as a singleton bean qualified with BossEventLoopGroup. The
 * group is not built here: create fetches it from a supplier stored in ArcRecorder.supplierMap.
 * get goes through the active Singleton context, which hands back its existing instance or calls
 * create to make one.
 */
package io.netty.channel;

import io.quarkus.arc.Arc;
import io.quarkus.arc.InjectableBean;
import io.quarkus.arc.impl.CreationalContextImpl;
import io.quarkus.arc.runtime.ArcRecorder;
import io.quarkus.netty.BossEventLoopGroup;

import java.util.Set;
import java.util.function.Supplier;

import javax.enterprise.context.spi.CreationalContext;
import javax.enterprise.inject.Any;
import javax.inject.Singleton;

public class EventLoopGroup_6ef9dd9271a740aaa271e8a1efa2231088d015f4_Synthetic_Bean implements InjectableBean<EventLoopGroup>, Supplier<Object> {

    private final Set types = Set.of(EventLoopGroup.class, Object.class);
    private final Set qualifiers = Set.of(BossEventLoopGroup.Literal.INSTANCE, Any.Literal.INSTANCE);

    public String getIdentifier() {
        return "6ef9dd9271a740aaa271e8a1efa2231088d015f4";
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
        // The supplier under this key must be in ArcRecorder.supplierMap before the first
        // creation; the main-group bean reads a different key.
        return (EventLoopGroup) ArcRecorder.supplierMap.get("io_netty_channel_EventLoopGroup_6dfeb892fe74673f0da1d912091f4301b010770d").get();
    }

    public EventLoopGroup get(CreationalContext ctx) {
        return Arc.container().getActiveContext(Singleton.class).get(this, new CreationalContextImpl<>(this));
    }

    public Object get() {
        return this;
    }
}
