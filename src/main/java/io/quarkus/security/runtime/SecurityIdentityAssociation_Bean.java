/*
 * Describes a request-scoped SecurityIdentityAssociation bean that is exposed both as its own
 * class and as CurrentIdentityAssociation. create builds a new association and injects its
 * identityProviderManager field from the supplied IdentityProviderManager provider. get returns
 * one shared client proxy, which resolves the instance from whichever request context is active
 * when it is called.
 */
package io.quarkus.security.runtime;

import io.quarkus.arc.InjectableBean;
import io.quarkus.arc.InjectableReferenceProvider;
import io.quarkus.arc.impl.CreationalContextImpl;
import io.quarkus.security.identity.IdentityProviderManager;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;
import java.util.function.Supplier;

import javax.enterprise.context.RequestScoped;
import javax.enterprise.context.spi.CreationalContext;

public class SecurityIdentityAssociation_Bean implements InjectableBean, Supplier {
  private final Set types;
  /**
   * Read inside create, not in the constructor, so the provider only has to exist by the time an
   * instance is built.
   */
  private final Supplier identityProviderManagerSupplier;
  private volatile SecurityIdentityAssociation_ClientProxy proxy;

  private SecurityIdentityAssociation_ClientProxy proxy() {
    SecurityIdentityAssociation_ClientProxy proxy = this.proxy;
    if (proxy == null) {
      proxy = new SecurityIdentityAssociation_ClientProxy(this);
      this.proxy = proxy;
    }
    return proxy;
  }

  public SecurityIdentityAssociation_Bean(Supplier identityProviderManagerSupplier) {
    try {
      ClassLoader cl = Thread.currentThread().getContextClassLoader();
      this.identityProviderManagerSupplier = identityProviderManagerSupplier;
      HashSet typeSet = new HashSet();
      typeSet.add(Class.forName("io.quarkus.security.runtime.SecurityIdentityAssociation", true, cl));
      // Registering CurrentIdentityAssociation lets callers inject that interface and still reach
      // this request-scoped bean.
      typeSet.add(Class.forName("io.quarkus.security.identity.CurrentIdentityAssociation", true, cl));
      typeSet.add(Object.class);
      this.types = Collections.unmodifiableSet(typeSet);
    }
    catch (Throwable t) {
      throw rethrow(t);
    }
  }

  public String getIdentifier() {
    return "aba1c02763d7b5960e5b4bb68a012c84567f5f56";
  }

  public Object get() {
    return this;
  }

  public SecurityIdentityAssociation create(CreationalContext context) {
    SecurityIdentityAssociation instance = new SecurityIdentityAssociation();
    try {
      InjectableReferenceProvider provider = (InjectableReferenceProvider) identityProviderManagerSupplier.get();
      // The injected reference gets a child of the given creational context, which ties it to this
      // instance.
      instance.identityProviderManager = (IdentityProviderManager) provider.get(CreationalContextImpl.child(provider, context));
    }
    catch (RuntimeException e) {
      // Wraps the failure with the type and field of the injection point, so the message names the
      // dependency that failed. Only RuntimeException is caught here.
      throw new RuntimeException("Error injecting io.quarkus.security.identity.IdentityProviderManager io.quarkus.security.runtime.SecurityIdentityAssociation.identityProviderManager", e);
    }
    return instance;
  }

  public SecurityIdentityAssociation get(CreationalContext context) {
    // The same proxy serves every request; the context argument is unused.
    return proxy();
  }

  public Set getTypes() {
    return this.types;
  }

  public Class getScope() {
    return RequestScoped.class;
  }

  public Class getBeanClass() {
    return SecurityIdentityAssociation.class;
  }

  // Throws any throwable without declaring it as checked.
  private static <T extends Throwable> RuntimeException rethrow(Throwable throwable) throws T {
    throw (T) throwable;
  }
}
