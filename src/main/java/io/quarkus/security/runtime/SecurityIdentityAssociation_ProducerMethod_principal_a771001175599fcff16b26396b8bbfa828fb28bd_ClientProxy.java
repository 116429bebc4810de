/*
 * Implements Principal by forwarding getName to the Principal produced for the current request.
 * delegate() looks up the request context on each call and throws ContextNotActiveException when
 * none is active. Otherwise it returns the request's stored Principal, or has the context create
 * one through the producer bean.
 */
package io.quarkus.security.runtime;

import io.quarkus.arc.Arc;
import io.quarkus.arc.ClientProxy;
import io.quarkus.arc.InjectableBean;
import io.quarkus.arc.InjectableContext;
import io.quarkus.arc.impl.CreationalContextImpl;

import java.security.Principal;

import javax.enterprise.context.ContextNotActiveException;

public class SecurityIdentityAssociation_ProducerMethod_principal_a771001175599fcff16b26396b8bbfa828fb28bd_ClientProxy implements Principal, ClientProxy {
  private final SecurityIdentityAssociation_ProducerMethod_principal_a771001175599fcff16b26396b8bbfa828fb28bd_Bean bean;

  public SecurityIdentityAssociation_ProducerMethod_principal_a771001175599fcff16b26396b8bbfa828fb28bd_ClientProxy(SecurityIdentityAssociation_ProducerMethod_principal_a771001175599fcff16b26396b8bbfa828fb28bd_Bean bean) {
    this.bean = bean;
  }

  // Request scoped: the active context is looked up on every call.
  private Principal delegate() {
    InjectableContext context = Arc.container().getActiveContext(bean.getScope());
    if (context == null) {
      throw new ContextNotActiveException("Context not active: javax.enterprise.context.RequestScoped");
    }
    Object instance = context.get(bean);
    // Creation goes through the bean's create method, which calls principal() on the request's
    // association.
    return (Principal) (instance != null ? instance : context.get(bean, new CreationalContextImpl(bean)));
  }

  public Object arc_contextualInstance() {
    return delegate();
  }

  public InjectableBean arc_bean() {
    return bean;
  }

  public String getName() {
    // Only getName is forwarded; equals, hashCode and toString come from Object and act on the
    // proxy itself.
    return delegate().getName();
  }
}
