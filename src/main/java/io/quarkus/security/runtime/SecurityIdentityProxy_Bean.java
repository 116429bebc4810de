/*
 * Describes a request-scoped SecurityIdentityProxy bean that is exposed as SecurityIdentity as
 * well as its own class. create builds a new SecurityIdentityProxy and injects its association
 * field from the supplied SecurityIdentityAssociation provider, wrapping any runtime failure with
 * a description of the injection point. get returns one shared client proxy, which finds the
 * instance in the active request context.
 */
package io.quarkus.security.runtime;

import io.quarkus.arc.InjectableBean;
import io.quarkus.arc.InjectableReferenceProvider;
import io.quarkus.arc.impl.CreationalContextImpl;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;
import java.util.function.Supplier;

import javax.enterprise.context.RequestScoped;
import javax.enterprise.context.spi.CreationalContext;

public class SecurityIdentityProxy_Bean implements InjectableBean, Supplier {
  private final Set types;
  /**
   * Read in create each time an instance is built.
   */
  private final Supplier associationSupplier;
  private volatile SecurityIdentityProxy_ClientProxy proxy;

  private SecurityIdentityProxy_ClientProxy proxy() {
    SecurityIdentityProxy_ClientProxy proxy = this.proxy;
    if (proxy == null) {
      proxy = new SecurityIdentityProxy_ClientProxy(this);
      this.proxy = proxy;
    }
    return proxy;
  }

  public SecurityIdentityProxy_Bean(Supplier associationSupplier) {
    try {
      ClassLoader cl = Thread.currentThread().getContextClassLoader();
      this.associationSupplier = associationSupplier;
      HashSet typeSet = new HashSet();
      typeSet.add(Class.forName("io.quarkus.security.runtime.SecurityIdentityProxy", true, cl));
      // Registering SecurityIdentity lets injection of that interface resolve to this bean.
      typeSet.add(Class.forName("io.quarkus.security.identity.SecurityIdentity", true, cl));
      typeSet.add(Object.class);
      this.types = Collections.unmodifiableSet(typeSet);
    }
    catch (Throwable t) {
      throw rethrow(t);
    }
  }

  public String getIdentifier() {
    return "3fe7767cea7608ae785d5ac61e84fcc0f58d1622";
  }

  public Object get() {
    return this;
  }

  public SecurityIdentityProxy create(CreationalContext context) {
    SecurityIdentityProxy instance = new SecurityIdentityProxy();
    try {
      InjectableReferenceProvider provider = (InjectableReferenceProvider) associationSupplier.get();
      // Passes a child of the given creational context, in the same way
      // SecurityIdentityAssociation_Bean.create does for its own field.
      instance.association = (SecurityIdentityAssociation) provider.get(CreationalContextImpl.child(provider, context));
    }
    catch (RuntimeException e) {
      throw new RuntimeException("Error injecting io.quarkus.security.runtime.SecurityIdentityAssociation io.quarkus.security.runtime.SecurityIdentityProxy.association", e);
    }
    return instance;
  }

  public SecurityIdentityProxy get(CreationalContext context) {
    // The context argument is unused; all requests share this proxy.
    return proxy();
  }

  public Set getTypes() {
    return this.types;
  }

  public Class getScope() {
    return RequestScoped.class;
  }

  public Class getBeanClass() {
    return SecurityIdentityProxy.class;
  }

  // Throws any throwable without declaring it as checked.
  private static <T extends Throwable> RuntimeException rethrow(Throwable throwable) throws T {
    throw (T) throwable;
  }
}
