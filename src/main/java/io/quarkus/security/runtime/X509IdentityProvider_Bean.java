/*
 * Describes a singleton X509IdentityProvider bean that is also typed as
 * IdentityProvider<CertificateAuthenticationRequest>, so it matches the wildcard IdentityProvider
 * Instance that IdentityProviderManagerCreator_Bean injects. No client proxy is used: get asks the
 * Singleton context directly, which returns its stored instance or builds one through create, a
 * plain constructor call with no injected fields.
 */
package io.quarkus.security.runtime;

import io.quarkus.arc.Arc;
import io.quarkus.arc.InjectableBean;
import io.quarkus.arc.impl.CreationalContextImpl;
import io.quarkus.arc.impl.ParameterizedTypeImpl;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;
import java.util.function.Supplier;

import javax.enterprise.context.spi.CreationalContext;
import javax.inject.Singleton;

public class X509IdentityProvider_Bean implements InjectableBean, Supplier {
  private final Set types;

  public X509IdentityProvider_Bean() {
    try {
      ClassLoader cl = Thread.currentThread().getContextClassLoader();
      HashSet typeSet = new HashSet();
      typeSet.add(Class.forName("io.quarkus.security.runtime.X509IdentityProvider", true, cl));
      // The exact type argument, CertificateAuthenticationRequest, stays part of the bean type,
      // which is what an IdentityProvider lookup matches against.
      typeSet.add(new ParameterizedTypeImpl(Class.forName("io.quarkus.security.identity.IdentityProvider", true, cl),
          Class.forName("io.quarkus.security.identity.request.CertificateAuthenticationRequest", true, cl)));
      typeSet.add(Object.class);
      this.types = Collections.unmodifiableSet(typeSet);
    }
    catch (Throwable t) {
      throw rethrow(t);
    }
  }

  public String getIdentifier() {
    return "9da2729e68d675a9ef5ce0d8a7169968b3905185";
  }

  public Object get() {
    return this;
  }

  public X509IdentityProvider create(CreationalContext context) {
    return new X509IdentityProvider();
  }

  public X509IdentityProvider get(CreationalContext context) {
    // Passes a new creational context on each call; the context needs it only when it has no
    // instance yet, and otherwise returns the same singleton every time.
    return (X509IdentityProvider) Arc.container().getActiveContext(Singleton.class).get(this, new CreationalContextImpl(this));
  }

  public Set getTypes() {
    return this.types;
  }

  public Class getScope() {
    // With Singleton scope, the caller gets the real instance rather than a proxy, unlike the
    // application-scoped and request-scoped beans.
    return Singleton.class;
  }

  public Class getBeanClass() {
    return X509IdentityProvider.class;
  }

  // Throws any throwable without declaring it as checked.
  private static <T extends Throwable> RuntimeException rethrow(Throwable throwable) throws T {
    throw (T) throwable;
  }
}
