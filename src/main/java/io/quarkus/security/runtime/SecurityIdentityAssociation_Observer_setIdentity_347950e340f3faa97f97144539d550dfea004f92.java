/*
 * Delivers SecurityIdentity events to SecurityIdentityAssociation.setIdentity for the current
 * request. notify requires an active request context, gets the association bean from the supplier,
 * takes the request's existing instance or creates one, and passes the event payload to
 * setIdentity. The observed type is loaded through the thread context class loader when the
 * observer is built.
 */
package io.quarkus.security.runtime;

import io.quarkus.arc.Arc;
import io.quarkus.arc.InjectableContext;
import io.quarkus.arc.InjectableObserverMethod;
import io.quarkus.arc.impl.CreationalContextImpl;
import io.quarkus.security.identity.SecurityIdentity;

import java.lang.reflect.Type;
import java.util.function.Supplier;

import javax.enterprise.context.ContextNotActiveException;
import javax.enterprise.context.RequestScoped;
import javax.enterprise.context.spi.Contextual;
import javax.enterprise.inject.spi.EventContext;

public class SecurityIdentityAssociation_Observer_setIdentity_347950e340f3faa97f97144539d550dfea004f92 implements InjectableObserverMethod<SecurityIdentity> {
  private final Type observedType;
  /**
   * Yields the SecurityIdentityAssociation bean, which notify casts to Contextual.
   */
  private final Supplier declaringProviderSupplier;

  public SecurityIdentityAssociation_Observer_setIdentity_347950e340f3faa97f97144539d550dfea004f92(Supplier declaringProviderSupplier) {
    try {
      this.declaringProviderSupplier = declaringProviderSupplier;
      this.observedType = Class.forName("io.quarkus.security.identity.SecurityIdentity", true, Thread.currentThread().getContextClassLoader());
    }
    catch (Throwable t) {
      throw rethrow(t);
    }
  }

  public Class<?> getBeanClass() {
    return SecurityIdentityAssociation.class;
  }

  public Type getObservedType() {
    return observedType;
  }

  public String getDeclaringBeanIdentifier() {
    // The same string that SecurityIdentityAssociation_Bean.getIdentifier() returns, which links
    // this observer to that declaring bean.
    return "aba1c02763d7b5960e5b4bb68a012c84567f5f56";
  }

  public void notify(EventContext<SecurityIdentity> eventContext) {
    InjectableContext context = Arc.container().getActiveContext(RequestScoped.class);
    // The observer resolves the request context itself, without going through a proxy; an event
    // fired outside a request throws ContextNotActiveException.
    if (context == null) {
      throw new ContextNotActiveException("Context not active: javax.enterprise.context.RequestScoped");
    }
    Contextual<SecurityIdentityAssociation> bean = (Contextual<SecurityIdentityAssociation>) declaringProviderSupplier.get();
    SecurityIdentityAssociation instance = context.get(bean);
    // If the event is the association's first use in this request, the association is created
    // here, so the identity is recorded even when nothing has injected it yet.
    if (instance == null) {
      instance = context.get(bean, new CreationalContextImpl<>(bean));
    }
    // setIdentity is called on the real instance, not on a proxy, so no second context lookup
    // happens.
    instance.setIdentity(eventContext.getEvent());
  }

  // Throws any throwable without declaring it as checked.
  private static <T extends Throwable> RuntimeException rethrow(Throwable throwable) throws T {
    throw (T) throwable;
  }
}
