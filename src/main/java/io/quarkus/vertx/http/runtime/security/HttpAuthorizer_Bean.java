/*
 * Describes HttpAuthorizer as a singleton bean. The constructor prepares an InstanceProvider for
 * the constructor's single Instance<HttpSecurityPolicy> parameter and records suppliers for the
 * two field injection points. create() builds the authorizer with the policies Instance, then
 * injects httpAuthenticator and identityProviderManager in that order. Any runtime failure is
 * wrapped with the name of the field being injected. get() returns the shared instance from the
 * Singleton context.
 */
package io.quarkus.vertx.http.runtime.security;

import io.quarkus.arc.Arc;
import io.quarkus.arc.InjectableBean;
import io.quarkus.arc.InjectableReferenceProvider;
import io.quarkus.arc.impl.CreationalContextImpl;
import io.quarkus.arc.impl.InstanceProvider;
import io.quarkus.arc.impl.ParameterizedTypeImpl;
import io.quarkus.arc.impl.Qualifiers;
import io.quarkus.arc.impl.Reflections;
import io.quarkus.security.identity.IdentityProviderManager;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;
import java.util.function.Supplier;

import javax.enterprise.context.spi.CreationalContext;
import javax.enterprise.inject.Instance;
import javax.inject.Singleton;

public class HttpAuthorizer_Bean implements InjectableBean, Supplier {
  private final Set types;
  private final InstanceProvider policiesProvider;
  private final Supplier httpAuthenticatorSupplier;
  private final Supplier identityProviderManagerSupplier;

  public HttpAuthorizer_Bean(Supplier httpAuthenticatorSupplier, Supplier identityProviderManagerSupplier) {
    try {
      ClassLoader cl = Thread.currentThread().getContextClassLoader();
      // Index 0 marks the first parameter of HttpAuthorizer's Instance constructor as the
      // injection point served.
      this.policiesProvider = new InstanceProvider(new ParameterizedTypeImpl(Instance.class, Class.forName("io.quarkus.vertx.http.runtime.security.HttpSecurityPolicy", true, cl)),
          Qualifiers.IP_DEFAULT_QUALIFIERS, this, Collections.emptySet(), Reflections.findConstructor(HttpAuthorizer.class, Instance.class), 0);
      this.httpAuthenticatorSupplier = httpAuthenticatorSupplier;
      this.identityProviderManagerSupplier = identityProviderManagerSupplier;
      // The bean's types are HttpAuthorizer and Object, loaded by name through the context class
      // loader and kept unmodifiable.
      HashSet typeSet = new HashSet();
      typeSet.add(Class.forName("io.quarkus.vertx.http.runtime.security.HttpAuthorizer", true, cl));
      typeSet.add(Object.class);
      this.types = Collections.unmodifiableSet(typeSet);
    }
    catch (Throwable t) {
      throw rethrow(t);
    }
  }

  public String getIdentifier() {
    return "2e93f0e50cf71586f5bc8dacf29ec0b460d46a13";
  }

  public Object get() {
    return this;
  }

  public HttpAuthorizer create(CreationalContext context) {
    HttpAuthorizer instance = new HttpAuthorizer(policiesProvider.get(CreationalContextImpl.child(policiesProvider, context)));
    try {
      // The cast accepts either the real instance or a subclass such as
      // HttpAuthenticator_ClientProxy, which is what HttpAuthenticator_Bean.get returns.
      InjectableReferenceProvider provider = (InjectableReferenceProvider) httpAuthenticatorSupplier.get();
      instance.httpAuthenticator = (HttpAuthenticator) provider.get(CreationalContextImpl.child(provider, context));
    }
    catch (RuntimeException e) {
      throw new RuntimeException("Error injecting io.quarkus.vertx.http.runtime.security.HttpAuthenticator io.quarkus.vertx.http.runtime.security.HttpAuthorizer.httpAuthenticator", e);
    }
    try {
      // Same pattern as above, each lookup using a child of the given context so dependents are
      // released with this authorizer.
      InjectableReferenceProvider provider = (InjectableReferenceProvider) identityProviderManagerSupplier.get();
      instance.identityProviderManager = (IdentityProviderManager) provider.get(CreationalContextImpl.child(provider, context));
    }
    catch (RuntimeException e) {
      throw new RuntimeException("Error injecting io.quarkus.security.identity.IdentityProviderManager io.quarkus.vertx.http.runtime.security.HttpAuthorizer.identityProviderManager", e);
    }
    return instance;
  }

  public HttpAuthorizer get(CreationalContext context) {
    // The first call goes to create(); later calls get the stored instance.
    return (HttpAuthorizer) Arc.container().getActiveContext(Singleton.class).get(this, new CreationalContextImpl(this));
  }

  public Set getTypes() {
    return this.types;
  }

  public Class getScope() {
    return Singleton.class;
  }

  public Class getBeanClass() {
    return HttpAuthorizer.class;
  }

  // Throws any throwable without declaring it as checked.
  private static <T extends Throwable> RuntimeException rethrow(Throwable throwable) throws T {
    throw (T) throwable;
  }
}
