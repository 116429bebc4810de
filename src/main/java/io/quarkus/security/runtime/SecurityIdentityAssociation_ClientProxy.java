/*
 * Extends SecurityIdentityAssociation so it can be injected wherever that class or
 * CurrentIdentityAssociation is expected, and forwards each public method to the current request's
 * instance. No context is cached, so one proxy serves all requests. A call made while no request
 * is active fails with ContextNotActiveException.
 */
package io.quarkus.security.runtime;

import io.quarkus.arc.Arc;
import io.quarkus.arc.ClientProxy;
import io.quarkus.arc.InjectableBean;
import io.quarkus.arc.InjectableContext;
import io.quarkus.arc.impl.CreationalContextImpl;
import io.quarkus.security.identity.SecurityIdentity;
import io.smallrye.mutiny.Uni;

import javax.enterprise.context.ContextNotActiveException;

public class SecurityIdentityAssociation_ClientProxy extends SecurityIdentityAssociation implements ClientProxy {
  private final SecurityIdentityAssociation_Bean bean;

  public SecurityIdentityAssociation_ClientProxy(SecurityIdentityAssociation_Bean bean) {
    this.bean = bean;
  }

  // Request scoped: the active context is looked up on every call.
  private SecurityIdentityAssociation delegate() {
    InjectableContext context = Arc.container().getActiveContext(bean.getScope());
    // A null context means no request is active, so the proxy throws instead of returning null.
    if (context == null) {
      throw new ContextNotActiveException("Context not active: javax.enterprise.context.RequestScoped");
    }
    Object instance = context.get(bean);
    // The first call in a request creates that request's instance; later calls in the same request
    // get the stored one.
    return (SecurityIdentityAssociation) (instance != null ? instance : context.get(bean, new CreationalContextImpl(bean)));
  }

  public Object arc_contextualInstance() {
    return delegate();
  }

  public InjectableBean arc_bean() {
    return bean;
  }

  public void setIdentity(SecurityIdentity identity) {
    // Changes only the current request's instance; these forwarding methods never touch the
    // proxy's own inherited state.
    delegate().setIdentity(identity);
  }

  public void setIdentity(Uni<SecurityIdentity> identity) {
    delegate().setIdentity(identity);
  }

  public Uni<SecurityIdentity> getDeferredIdentity() {
    return delegate().getDeferredIdentity();
  }

  public SecurityIdentity getIdentity() {
    return delegate().getIdentity();
  }
}
