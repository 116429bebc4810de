/*
 * Describes the singleton SecurityContextFilter bean, a ContainerRequestFilter, to the Arc
 * container. create builds the filter and injects two fields, currentIdentityAssociation and then
 * old, each through a reference provider supplied to the constructor. get(ctx) asks the singleton
 * context, so that injection happens once for the whole application.
 */
package io.quarkus.resteasy.runtime;

import io.quarkus.arc.Arc;
import io.quarkus.arc.InjectableBean;
import io.quarkus.arc.InjectableReferenceProvider;
import io.quarkus.arc.impl.CreationalContextImpl;
import io.quarkus.security.identity.CurrentIdentityAssociation;
import io.quarkus.security.identity.SecurityIdentity;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;
import java.util.function.Supplier;

import javax.enterprise.context.spi.CreationalContext;
import javax.inject.Singleton;

public class SecurityContextFilter_Bean implements InjectableBean, Supplier {
  private final Set types;
  private final Supplier currentIdentityAssociationSupplier;
  private final Supplier oldSupplier;

  public SecurityContextFilter_Bean(Supplier currentIdentityAssociationSupplier, Supplier oldSupplier) {
    try {
      // The filter class and ContainerRequestFilter are loaded by name through the thread's
      // context class loader; a missing class escapes the constructor unchecked through rethrow.
      ClassLoader cl = Thread.currentThread().getContextClassLoader();
      this.currentIdentityAssociationSupplier = currentIdentityAssociationSupplier;
      this.oldSupplier = oldSupplier;
      HashSet typeSet = new HashSet();
      typeSet.add(Class.forName("io.quarkus.resteasy.runtime.SecurityContextFilter", true, cl));
      typeSet.add(Class.forName("javax.ws.rs.container.ContainerRequestFilter", true, cl));
      typeSet.add(Object.class);
      this.types = Collections.unmodifiableSet(typeSet);
    }
    catch (Throwable t) {
      throw rethrow(t);
    }
  }

  public String getIdentifier() {
    return "b0199774d40f61a31a7759e187d375cf907da6a2";
  }

  public Object get() {
    return this;
  }

  public SecurityContextFilter create(CreationalContext context) {
    SecurityContextFilter instance = new SecurityContextFilter();
    try {
      // Each field gets its own try block so the error message names the field that failed; the
      // first failure stops creation before the second field is filled.
      InjectableReferenceProvider provider = (InjectableReferenceProvider) currentIdentityAssociationSupplier.get();
      // The reference is obtained in a child of the filter's creational context, so its dependents
      // are released together with the filter.
      instance.currentIdentityAssociation = (CurrentIdentityAssociation) provider.get(CreationalContextImpl.child(provider, context));
    }
    catch (RuntimeException e) {
      // Only RuntimeExceptions are wrapped with the field description; Errors pass through
      // unchanged.
      throw new RuntimeException("Error injecting io.quarkus.security.identity.CurrentIdentityAssociation io.quarkus.resteasy.runtime.SecurityContextFilter.currentIdentityAssociation", e);
    }
    try {
      InjectableReferenceProvider provider = (InjectableReferenceProvider) oldSupplier.get();
      instance.old = (SecurityIdentity) provider.get(CreationalContextImpl.child(provider, context));
    }
    catch (RuntimeException e) {
      throw new RuntimeException("Error injecting io.quarkus.security.identity.SecurityIdentity io.quarkus.resteasy.runtime.SecurityContextFilter.old", e);
    }
    return instance;
  }

  public SecurityContextFilter get(CreationalContext context) {
    // The singleton context calls create only when it holds no filter yet.
    return (SecurityContextFilter) Arc.container().getActiveContext(Singleton.class).get(this, new CreationalContextImpl(this));
  }

  public Set getTypes() {
    return this.types;
  }

  public Class getScope() {
    return Singleton.class;
  }

  public Class getBeanClass() {
    return SecurityContextFilter.class;
  }

  // Throws any throwable without declaring it as checked.
  private static <T extends Throwable> RuntimeException rethrow(Throwable throwable) throws T {
    throw (T) throwable;
  }
}
