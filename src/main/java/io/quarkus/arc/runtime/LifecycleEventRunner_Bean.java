/*
 * Bean for LifecycleEventRunner with no scope of its own: get calls create every time, so each
 * call yields a new runner. create fills the runner's startup and shutdown fields with event
 * objects for StartupEvent and ShutdownEvent. Each event object comes from an EventProvider with
 * an empty qualifier set.
 */
package io.quarkus.arc.runtime;

import io.quarkus.arc.InjectableBean;
import io.quarkus.arc.impl.EventProvider;
import io.quarkus.runtime.ShutdownEvent;
import io.quarkus.runtime.StartupEvent;

import java.util.HashSet;
import java.util.Set;
import java.util.function.Supplier;

import javax.enterprise.context.spi.CreationalContext;

public class LifecycleEventRunner_Bean implements InjectableBean<LifecycleEventRunner>, Supplier<Object> {

    private final Set types = Set.of(LifecycleEventRunner.class, Object.class);

    public String getIdentifier() {
        return "12fc2402a40566a35aaf6bd0cacea9be4bc27e02";
    }

    public Set getTypes() {
        return types;
    }

    public Class getBeanClass() {
        return LifecycleEventRunner.class;
    }

    public LifecycleEventRunner create(CreationalContext ctx) {
        LifecycleEventRunner instance = new LifecycleEventRunner();
        // The fields are assigned after the constructor returns, so the runner's constructor
        // cannot use them.
        instance.startup = new EventProvider(StartupEvent.class, new HashSet<>()).get(null);
        instance.shutdown = new EventProvider(ShutdownEvent.class, new HashSet<>()).get(null);
        return instance;
    }

    public LifecycleEventRunner get(CreationalContext ctx) {
        return create(ctx);
    }

    public Object get() {
        return this;
    }
}
