/*
 * Delivers the Quarkus StartupEvent to JobSchedulerManager.onStartup. notify fetches the declaring
 * bean, finds or creates its singleton instance and calls onStartup with the event. The observed
 * type is loaded by name at construction. The declaring bean identifier is the same string that
 * JobSchedulerManager_Bean reports, which ties the observer to that bean.
 */
package org.kie.kogito.jobs.service.scheduler;

import io.quarkus.arc.Arc;
import io.quarkus.arc.InjectableContext;
import io.quarkus.arc.InjectableObserverMethod;
import io.quarkus.arc.InjectableReferenceProvider;
import io.quarkus.arc.impl.CreationalContextImpl;
import io.quarkus.runtime.StartupEvent;

import java.lang.reflect.Type;
import java.util.function.Supplier;

import javax.enterprise.context.ContextNotActiveException;
import javax.enterprise.context.spi.Contextual;
import javax.enterprise.inject.spi.EventContext;
import javax.inject.Singleton;

public class JobSchedulerManager_Observer_onStartup_8d7b338c7415a5b0bcaaf3b82fd300311baae948 implements
        InjectableObserverMethod<StartupEvent> {

    private final Type observedType;
    /**
     * The supplier is resolved on each notify, not in the constructor, so the bean provider does
     * not have to exist yet when the observer is built.
     */
    private final Supplier<InjectableReferenceProvider> declaringProviderSupplier;

    public JobSchedulerManager_Observer_onStartup_8d7b338c7415a5b0bcaaf3b82fd300311baae948(Supplier<InjectableReferenceProvider> declaringProviderSupplier) {
        try {
            this.declaringProviderSupplier = declaringProviderSupplier;
            // A missing StartupEvent class throws a checked exception here, which rethrow passes
            // on unwrapped.
            this.observedType = Class.forName("io.quarkus.runtime.StartupEvent", true, Thread.currentThread().getContextClassLoader());
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    @Override
    public Class<?> getBeanClass() {
        return JobSchedulerManager.class;
    }

    @Override
    public Type getObservedType() {
        return observedType;
    }

    @Override
    public String getDeclaringBeanIdentifier() {
        return "bbe6858f8fbee60f82c440e5852c37e9f634a388";
    }

    @Override
    public void notify(EventContext<StartupEvent> eventContext) {
        try {
            Object declaringProvider = this.declaringProviderSupplier.get();
            // A null result means no Singleton context is active. The else branch turns that into
            // ContextNotActiveException rather than calling onStartup.
            InjectableContext context = Arc.container().getActiveContext(Singleton.class);
            if (context != null) {
                JobSchedulerManager instance;
                // The declaring provider also serves as the context key, so it is cast to
                // Contextual. The lookup without a creational context returns null when no
                // instance exists yet, and only then is one created.
                Contextual<JobSchedulerManager> bean = (Contextual<JobSchedulerManager>) declaringProvider;
                instance = context.get(bean);
                if (instance == null) {
                    instance = context.get(bean, new CreationalContextImpl<>(bean));
                }
                StartupEvent event = (StartupEvent) eventContext.getEvent();
                instance.onStartup(event);
            } else {
                throw new ContextNotActiveException("Context not active: javax.inject.Singleton");
            }
        } catch (Throwable t) {
            // Any failure from onStartup, checked or not, reaches the event dispatcher unwrapped.
            throw rethrow(t);
        }
    }

    private static <T extends Throwable> RuntimeException rethrow(Throwable t) throws T {
        throw (T) t;
    }

}
