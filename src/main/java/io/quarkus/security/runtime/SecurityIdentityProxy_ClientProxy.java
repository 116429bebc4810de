/*
 * Stands in for SecurityIdentityProxy wherever SecurityIdentity is injected, forwarding every
 * identity method to the current request's instance. The request context is looked up on each
 * call, so a single proxy follows whichever request is active. A call made while no request is
 * active throws ContextNotActiveException. Methods that return Uni, such as checkPermission,
 * resolve the delegate at call time, not when the Uni is subscribed.
 */
package io.quarkus.security.runtime;

import io.quarkus.arc.Arc;
import io.quarkus.arc.ClientProxy;
import io.quarkus.arc.InjectableBean;
import io.quarkus.arc.InjectableContext;
import io.quarkus.arc.impl.CreationalContextImpl;
import io.quarkus.security.credential.Credential;
import io.smallrye.mutiny.Uni;

import java.security.Permission;
import java.security.Principal;
import java.util.Map;
import java.util.Set;

import javax.enterprise.context.ContextNotActiveException;

public class SecurityIdentityProxy_ClientProxy extends SecurityIdentityProxy implements ClientProxy {
  private final SecurityIdentityProxy_Bean bean;

  public SecurityIdentityProxy_ClientProxy(SecurityIdentityProxy_Bean bean) {
    this.bean = bean;
  }

  // Request scoped: the active context is looked up on every call.
  private SecurityIdentityProxy delegate() {
    InjectableContext context = Arc.container().getActiveContext(bean.getScope());
    // Checked before use, so the failure names the missing request scope instead of surfacing as a
    // NullPointerException.
    if (context == null) {
      throw new ContextNotActiveException("Context not active: javax.enterprise.context.RequestScoped");
    }
    Object instance = context.get(bean);
    // The first call in a request creates the instance through SecurityIdentityProxy_Bean.create;
    // later calls in that request reuse it.
    return (SecurityIdentityProxy) (instance != null ? instance : context.get(bean, new CreationalContextImpl(bean)));
  }

  public Object arc_contextualInstance() {
    return delegate();
  }

  public InjectableBean arc_bean() {
    return bean;
  }

  public Principal getPrincipal() {
    return delegate().getPrincipal();
  }

  public boolean isAnonymous() {
    return delegate().isAnonymous();
  }

  public Set<String> getRoles() {
    return delegate().getRoles();
  }

  public boolean hasRole(String role) {
    return delegate().hasRole(role);
  }

  public <T extends Credential> T getCredential(Class<T> credentialType) {
    // The delegate's result is returned unchanged, keeping the caller's credential type T.
    return delegate().getCredential(credentialType);
  }

  public Set<Credential> getCredentials() {
    return delegate().getCredentials();
  }

  public <T> T getAttribute(String name) {
    return delegate().getAttribute(name);
  }

  public Map<String, Object> getAttributes() {
    return delegate().getAttributes();
  }

  public Uni<Boolean> checkPermission(Permission permission) {
    return delegate().checkPermission(permission);
  }

  public boolean checkPermissionBlocking(Permission permission) {
    // Like every other method here, the blocking variant resolves the delegate before it forwards
    // the call.
    return delegate().checkPermissionBlocking(permission);
  }
}
