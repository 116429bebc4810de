/*
 * Calls onApplicationStart on a SmallRyeReactiveMessagingLifecycle instance when the StartupEvent
 * fires, at LIBRARY_BEFORE priority. The instance is obtained through the declaring bean within a
 * creational context that lives only for the notification.
 */
package io.quarkus.smallrye.reactivemessaging.runtime;

import io.quarkus.arc.InjectableBean;
import io.quarkus.arc.InjectableObserverMethod;
import io.quarkus.arc.impl.CreationalContextImpl;
import io.quarkus.runtime.StartupEvent;

import java.lang.reflect.Type;
import java.util.function.Supplier;

import javax.enterprise.inject.spi.EventContext;
import javax.interceptor.Interceptor;

public class SmallRyeReactiveMessagingLifecycle_Observer_onApplicationStart_4e8937813d9e8faff65c3c07f88fa96615b70e70 implements InjectableObserverMethod {
    private final Supplier declaringProviderSupplier;

    public SmallRyeReactiveMessagingLifecycle_Observer_onApplicationStart_4e8937813d9e8faff65c3c07f88fa96615b70e70(Supplier declaringProviderSupplier) {
        this.declaringProviderSupplier = declaringProviderSupplier;
    }

    public Class getBeanClass() {
        return SmallRyeReactiveMessagingLifecycle.class;
    }

    public Type getObservedType() {
        // The event object is cast to this type in notify.
        return StartupEvent.class;
    }

    // before the application's StartupEvent observers
    public int getPriority() {
        return Interceptor.Priority.LIBRARY_BEFORE;
    }

    public String getDeclaringBeanIdentifier() {
        return "dcdb6ed10ad1f8a1ac8aaa961afaf54418d08cc9";
    }

    public void notify(EventContext eventContext) {
        InjectableBean bean = (InjectableBean) declaringProviderSupplier.get();
        // A new creational context per notification; the lifecycle instance obtained through it
        // belongs to this call.
        CreationalContextImpl context = new CreationalContextImpl(bean);
        ((SmallRyeReactiveMessagingLifecycle) bean.get(context)).onApplicationStart((StartupEvent) eventContext.getEvent());
        // Releasing destroys the dependents recorded in the context, including an instance that
        // get created for this call.
        context.release();
    }
}
