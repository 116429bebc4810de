/*
 * Subclass of HttpAuthenticator that forwards each overridden method to the instance held in the
 * bean's active context. This lets the bean's get() hand out this object before any real
 * HttpAuthenticator exists.
 */
package io.quarkus.vertx.http.runtime.security;

import io.quarkus.arc.Arc;
import io.quarkus.arc.ClientProxy;
import io.quarkus.arc.InjectableBean;
import io.quarkus.arc.InjectableContext;
import io.quarkus.arc.impl.CreationalContextImpl;
import io.quarkus.security.identity.IdentityProviderManager;
import io.quarkus.security.identity.SecurityIdentity;
import io.smallrye.mutiny.Uni;
import io.vertx.ext.web.RoutingContext;

public class HttpAuthenticator_ClientProxy extends HttpAuthenticator implements ClientProxy {
  private final HttpAuthenticator_Bean bean;
  private final InjectableContext context;

  public HttpAuthenticator_ClientProxy(HttpAuthenticator_Bean bean) {
    this.bean = bean;
    // The context is captured once, at construction, from the bean's scope, rather than looked up
    // on each call.
    this.context = Arc.container().getActiveContext(bean.getScope());
  }

  private HttpAuthenticator delegate() {
    Object instance = context.get(bean);
    // First tries for an existing instance without a creational context. Only when that gives null
    // does it pass one, so the context creates the instance through the bean.
    return (HttpAuthenticator) (instance != null ? instance : context.get(bean, new CreationalContextImpl(bean)));
  }

  public Object arc_contextualInstance() {
    return delegate();
  }

  public InjectableBean arc_bean() {
    return bean;
  }

  IdentityProviderManager getIdentityProviderManager() {
    return delegate().getIdentityProviderManager();
  }

  public Uni<SecurityIdentity> attemptAuthentication(RoutingContext routingContext) {
    return delegate().attemptAuthentication(routingContext);
  }

  public Uni<Boolean> sendChallenge(RoutingContext routingContext) {
    return delegate().sendChallenge(routingContext);
  }

  public Uni<ChallengeData> getChallenge(RoutingContext routingContext) {
    return delegate().getChallenge(routingContext);
  }
}
