/*
 * Calls terminate on the existing WorkerPoolRegistry, passing the event, just before the
 * application context is destroyed. Its observed Object type with the BeforeDestroyed application
 * qualifier matches that shutdown event. notify finds the instance through the declaring bean
 * supplied at construction.
 */
package io.smallrye.reactive.messaging.connectors;

import io.quarkus.arc.Arc;
import io.quarkus.arc.InjectableContext;
import io.quarkus.arc.InjectableObserverMethod;

import java.lang.reflect.Type;
import java.util.Collections;
import java.util.Set;
import java.util.function.Supplier;

import javax.enterprise.context.ApplicationScoped;
import javax.enterprise.context.BeforeDestroyed;
import javax.enterprise.context.spi.Contextual;
import javax.enterprise.event.Reception;
import javax.enterprise.inject.spi.EventContext;

public class WorkerPoolRegistry_Observer_terminate_01ca61423b802db2b2ec45ffe53148a5efa33e27 implements InjectableObserverMethod {
    private final Supplier declaringProviderSupplier;

    public WorkerPoolRegistry_Observer_terminate_01ca61423b802db2b2ec45ffe53148a5efa33e27(Supplier declaringProviderSupplier) {
        this.declaringProviderSupplier = declaringProviderSupplier;
    }

    public Class getBeanClass() {
        return WorkerPoolRegistry.class;
    }

    public Type getObservedType() {
        return Object.class;
    }

    public Set getObservedQualifiers() {
        return Collections.singleton(BeforeDestroyed.Literal.APPLICATION);
    }

    public Reception getReception() {
        // With IF_EXISTS, no registry is created only to be terminated.
        return Reception.IF_EXISTS;
    }

    public int getPriority() {
        // At 100 this runs before the ExecutionHolder observer at 200, since lower priorities are
        // notified first; the registry is terminated while the ExecutionHolder has not yet been.
        return 100;
    }

    public String getDeclaringBeanIdentifier() {
        return "553819a81c2730b27bddeb9aa61c841e75cdccd1";
    }

    public void notify(EventContext eventContext) {
        InjectableContext context = Arc.container().getActiveContext(ApplicationScoped.class);
        // Looks up without creating; with no active context or no instance, terminate is skipped.
        Object instance = context == null ? null : context.get((Contextual) declaringProviderSupplier.get());
        if (instance != null) {
            ((WorkerPoolRegistry) instance).terminate(eventContext.getEvent());
        }
    }
}
