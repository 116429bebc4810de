/*
 * Describes HttpAuthenticator as an application-scoped bean and builds its instances. The
 * constructor prepares two InstanceProviders for the constructor's Instance parameters: one over
 * HttpAuthenticationMechanism and one over IdentityProvider with a wildcard type argument.
 * create() obtains both Instance objects, calls the two-argument constructor, then injects the
 * identityProviderManager field from its supplier. get() never returns the real instance but a
 * lazily made HttpAuthenticator_ClientProxy, which resolves the instance through the application
 * context.
 */
package io.quarkus.vertx.http.runtime.security;

import io.quarkus.arc.InjectableBean;
import io.quarkus.arc.InjectableReferenceProvider;
import io.quarkus.arc.impl.CreationalContextImpl;
import io.quarkus.arc.impl.InstanceProvider;
import io.quarkus.arc.impl.ParameterizedTypeImpl;
import io.quarkus.arc.impl.Qualifiers;
import io.quarkus.arc.impl.Reflections;
import io.quarkus.arc.impl.WildcardTypeImpl;
import io.quarkus.security.identity.IdentityProviderManager;

import java.lang.reflect.Member;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;
import java.util.function.Supplier;

import javax.enterprise.context.ApplicationScoped;
import javax.enterprise.context.spi.CreationalContext;
import javax.enterprise.inject.Instance;

public class HttpAuthenticator_Bean implements InjectableBean, Supplier {
  private final Set types;
  private final InstanceProvider mechanismsProvider;
  private final InstanceProvider providersProvider;
  private final Supplier identityProviderManagerSupplier;
  /**
   * Cached client proxy; volatile so other threads see the object once it is published.
   */
  private volatile HttpAuthenticator_ClientProxy proxy;

  private HttpAuthenticator_ClientProxy proxy() {
    // Reads the volatile field once, so the null check and the return see the same value.
    HttpAuthenticator_ClientProxy proxy = this.proxy;
    if (proxy == null) {
      proxy = new HttpAuthenticator_ClientProxy(this);
      this.proxy = proxy;
    }
    return proxy;
  }

  public HttpAuthenticator_Bean(Supplier identityProviderManagerSupplier) {
    try {
      ClassLoader cl = Thread.currentThread().getContextClassLoader();
      this.identityProviderManagerSupplier = identityProviderManagerSupplier;
      // Finds the constructor with two Instance parameters. The Member and the index 0 or 1 tell
      // each InstanceProvider which injection point it serves.
      Member constructor = Reflections.findConstructor(HttpAuthenticator.class, Instance.class, Instance.class);
      this.mechanismsProvider = new InstanceProvider(new ParameterizedTypeImpl(Instance.class, Class.forName("io.quarkus.vertx.http.runtime.security.HttpAuthenticationMechanism", true, cl)),
          Qualifiers.IP_DEFAULT_QUALIFIERS, this, Collections.emptySet(), constructor, 0);
      // IdentityProvider<?>: the wildcard lets providers of any identity type match.
      ParameterizedTypeImpl providerType = new ParameterizedTypeImpl(Class.forName("io.quarkus.security.identity.IdentityProvider", true, cl), WildcardTypeImpl.defaultInstance());
      this.providersProvider = new InstanceProvider(new ParameterizedTypeImpl(Instance.class, providerType), Qualifiers.IP_DEFAULT_QUALIFIERS, this, Collections.emptySet(), constructor, 1);
      HashSet typeSet = new HashSet();
      typeSet.add(Class.forName("io.quarkus.vertx.http.runtime.security.HttpAuthenticator", true, cl));
      typeSet.add(Object.class);
      this.types = Collections.unmodifiableSet(typeSet);
    }
    catch (Throwable t) {
      throw rethrow(t);
    }
  }

  public String getIdentifier() {
    return "d464dbe1801605d19672b28af98d864be3ecec15";
  }

  public Object get() {
    return this;
  }

  public HttpAuthenticator create(CreationalContext context) {
    // Each Instance is obtained with a child of the given creational context, so dependents it
    // creates are tied to this HttpAuthenticator's lifecycle.
    Instance mechanisms = mechanismsProvider.get(CreationalContextImpl.child(mechanismsProvider, context));
    Instance providers = providersProvider.get(CreationalContextImpl.child(providersProvider, context));
    HttpAuthenticator instance = new HttpAuthenticator(mechanisms, providers);
    try {
      // Field injection happens after construction. A runtime failure is wrapped with the target
      // field's name, to show which injection point broke.
      InjectableReferenceProvider provider = (InjectableReferenceProvider) identityProviderManagerSupplier.get();
      instance.identityProviderManager = (IdentityProviderManager) provider.get(CreationalContextImpl.child(provider, context));
    }
    catch (RuntimeException e) {
      throw new RuntimeException("Error injecting io.quarkus.security.identity.IdentityProviderManager io.quarkus.vertx.http.runtime.security.HttpAuthenticator.identityProviderManager", e);
    }
    return instance;
  }

  public HttpAuthenticator get(CreationalContext context) {
    return proxy();
  }

  public Set getTypes() {
    return this.types;
  }

  public Class getScope() {
    return ApplicationScoped.class;
  }

  public Class getBeanClass() {
    return HttpAuthenticator.class;
  }

  // Throws any throwable without declaring it as checked.
  private static <T extends Throwable> RuntimeException rethrow(Throwable throwable) throws T {
    throw (T) throwable;
  }
}
