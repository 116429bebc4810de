/*
 * Implements IdentityProviderManager by forwarding each call to the produced instance held in the
 * application context. delegate() asks the context for the existing instance; when it gets null,
 * it has the context create one through the bean with a fresh creational context. The interface
 * methods, authenticate and authenticateBlocking, are both forwarded this way.
 */
package io.quarkus.security.runtime;

import io.quarkus.arc.Arc;
import io.quarkus.arc.ClientProxy;
import io.quarkus.arc.InjectableBean;
import io.quarkus.arc.InjectableContext;
import io.quarkus.arc.impl.CreationalContextImpl;
import io.quarkus.security.identity.IdentityProviderManager;
import io.quarkus.security.identity.SecurityIdentity;
import io.quarkus.security.identity.request.AuthenticationRequest;
import io.smallrye.mutiny.Uni;

public class IdentityProviderManagerCreator_ProducerMethod_ipm_91f102be1b2a781216db8a81e6ab4b9b1a84f03c_ClientProxy implements IdentityProviderManager, ClientProxy {
  private final IdentityProviderManagerCreator_ProducerMethod_ipm_91f102be1b2a781216db8a81e6ab4b9b1a84f03c_Bean bean;
  private final InjectableContext context;

  public IdentityProviderManagerCreator_ProducerMethod_ipm_91f102be1b2a781216db8a81e6ab4b9b1a84f03c_ClientProxy(IdentityProviderManagerCreator_ProducerMethod_ipm_91f102be1b2a781216db8a81e6ab4b9b1a84f03c_Bean bean) {
    this.bean = bean;
    // Captured once here, unlike the request-scoped proxies, which look up their context on every
    // call.
    this.context = Arc.container().getActiveContext(bean.getScope());
  }

  private IdentityProviderManager delegate() {
    Object instance = context.get(bean);
    return (IdentityProviderManager) (instance != null ? instance : context.get(bean, new CreationalContextImpl(bean)));
  }

  public Object arc_contextualInstance() {
    return delegate();
  }

  public InjectableBean arc_bean() {
    return bean;
  }

  public Uni<SecurityIdentity> authenticate(AuthenticationRequest request) {
    // The delegate is resolved on each call, so the first authenticate may trigger creation of the
    // manager through IdentityProviderManagerCreator.ipm().
    return delegate().authenticate(request);
  }

  public SecurityIdentity authenticateBlocking(AuthenticationRequest request) {
    return delegate().authenticateBlocking(request);
  }
}
