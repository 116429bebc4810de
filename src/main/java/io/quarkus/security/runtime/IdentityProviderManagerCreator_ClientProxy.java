/*
 * Stands in for an application-scoped IdentityProviderManagerCreator. The active application
 * context is captured once, at construction, and each delegate() call fetches the contextual
 * instance from that context.
 */
package io.quarkus.security.runtime;

import io.quarkus.arc.Arc;
import io.quarkus.arc.ClientProxy;
import io.quarkus.arc.InjectableBean;
import io.quarkus.arc.InjectableContext;
import io.quarkus.arc.impl.CreationalContextImpl;

public class IdentityProviderManagerCreator_ClientProxy extends IdentityProviderManagerCreator implements ClientProxy {
  private final IdentityProviderManagerCreator_Bean bean;
  private final InjectableContext context;

  public IdentityProviderManagerCreator_ClientProxy(IdentityProviderManagerCreator_Bean bean) {
    this.bean = bean;
    this.context = Arc.container().getActiveContext(bean.getScope());
  }

  private IdentityProviderManagerCreator delegate() {
    Object instance = context.get(bean);
    // get(bean) returns null when no instance exists yet; the second call, with a fresh creational
    // context, makes the context create one through the bean and store it.
    return (IdentityProviderManagerCreator) (instance != null ? instance : context.get(bean, new CreationalContextImpl(bean)));
  }

  public Object arc_contextualInstance() {
    return delegate();
  }

  public InjectableBean arc_bean() {
    return bean;
  }
}
