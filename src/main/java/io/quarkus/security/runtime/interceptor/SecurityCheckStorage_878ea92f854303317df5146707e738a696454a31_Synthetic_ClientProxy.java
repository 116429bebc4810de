/*
 * Stands in for the SecurityCheckStorage bean. Each getSecurityCheck call looks up the current
 * instance in the context that was active for the bean's scope when the proxy was built. If that
 * context has no instance yet, it creates one, and then the call is forwarded.
 */
package io.quarkus.security.runtime.interceptor;

import io.quarkus.arc.Arc;
import io.quarkus.arc.ClientProxy;
import io.quarkus.arc.InjectableBean;
import io.quarkus.arc.InjectableContext;
import io.quarkus.arc.impl.CreationalContextImpl;
import io.quarkus.security.runtime.interceptor.check.SecurityCheck;

import java.lang.reflect.Method;

public class SecurityCheckStorage_878ea92f854303317df5146707e738a696454a31_Synthetic_ClientProxy implements SecurityCheckStorage, ClientProxy {
  private final SecurityCheckStorage_878ea92f854303317df5146707e738a696454a31_Synthetic_Bean bean;
  private final InjectableContext context;

  public SecurityCheckStorage_878ea92f854303317df5146707e738a696454a31_Synthetic_ClientProxy(SecurityCheckStorage_878ea92f854303317df5146707e738a696454a31_Synthetic_Bean bean) {
    this.bean = bean;
    // The context is captured once at construction, so the bean's scope context must already be
    // active when the proxy is made.
    this.context = Arc.container().getActiveContext(bean.getScope());
  }

  private SecurityCheckStorage delegate() {
    Object instance = context.get(bean);
    // A null first lookup means no instance exists yet. The second get creates one with a new
    // creational context.
    return (SecurityCheckStorage) (instance != null ? instance : context.get(bean, new CreationalContextImpl(bean)));
  }

  public Object arc_contextualInstance() {
    return delegate();
  }

  public InjectableBean arc_bean() {
    return bean;
  }

  public SecurityCheck getSecurityCheck(Method method) {
    return delegate().getSecurityCheck(method);
  }
}
