/*
 * Registers SecurityConstrainer as a Singleton bean whose types are SecurityConstrainer and
 * Object. The constructor keeps two suppliers of reference providers: the first feeds the identity
 * field and the second the storage field. create makes a new SecurityConstrainer and injects
 * identity, then storage, each through a child of the given creational context. get looks the
 * instance up in the active Singleton context and uses no client proxy. A runtime failure in
 * either injection is rewrapped with a message naming the field that failed.
 */
package io.quarkus.security.runtime.interceptor;

import io.quarkus.arc.Arc;
import io.quarkus.arc.ArcContainer;
import io.quarkus.arc.InjectableBean;
import io.quarkus.arc.InjectableReferenceProvider;
import io.quarkus.arc.impl.CreationalContextImpl;
import io.quarkus.security.identity.SecurityIdentity;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;
import java.util.function.Supplier;

import javax.enterprise.context.spi.Context;
import javax.enterprise.context.spi.Contextual;
import javax.enterprise.context.spi.CreationalContext;
import javax.inject.Singleton;

public class SecurityConstrainer_Bean
  implements InjectableBean,
  Supplier {
  private final Set types;
  /**
   * Each supplier yields an InjectableReferenceProvider, and is called again on every create.
   */
  private final Supplier injectProviderSupplier1;
  private final Supplier injectProviderSupplier2;

  public SecurityConstrainer_Bean(Supplier injectProviderSupplier1, Supplier injectProviderSupplier2) {
    try {
      ClassLoader contextClassLoader = Thread.currentThread().getContextClassLoader();
      this.injectProviderSupplier1 = injectProviderSupplier1;
      this.injectProviderSupplier2 = injectProviderSupplier2;
      HashSet typeSet = new HashSet();
      Class constrainerClass = Class.forName("io.quarkus.security.runtime.interceptor.SecurityConstrainer", true, contextClassLoader);
      typeSet.add(constrainerClass);
      Class objectClass = Class.forName("java.lang.Object", true, contextClassLoader);
      typeSet.add(objectClass);
      this.types = Collections.unmodifiableSet(typeSet);
    }
    catch (Throwable t) {
      throw rethrow(t);
    }
  }

  public String getIdentifier() {
    return "20276a2662fe9c7954a4032e0bcede55c7a12722";
  }

  public Object get() {
    return this;
  }

  public SecurityConstrainer create(CreationalContext context) {
    try {
      SecurityConstrainer instance = new SecurityConstrainer();
      try {
        Supplier injectProviderSupplier1 = this.injectProviderSupplier1;
        InjectableReferenceProvider provider = (InjectableReferenceProvider) injectProviderSupplier1.get();
        // The child context ties whatever the provider creates for this field to the context that
        // is building the constrainer.
        CreationalContextImpl providerContext = CreationalContextImpl.child(provider, context);
        instance.identity = (SecurityIdentity) provider.get(providerContext);
      }
      catch (RuntimeException e) {
        // Only RuntimeExceptions are wrapped here, with the original kept as cause. Other
        // throwables reach the outer catch, which rethrows them unchanged.
        throw rethrow(new RuntimeException("Error injecting io.quarkus.security.identity.SecurityIdentity io.quarkus.security.runtime.interceptor.SecurityConstrainer.identity", e));
      }
      try {
        Supplier injectProviderSupplier = this.injectProviderSupplier2;
        InjectableReferenceProvider provider = (InjectableReferenceProvider) injectProviderSupplier.get();
        CreationalContextImpl providerContext = CreationalContextImpl.child(provider, context);
        instance.storage = (SecurityCheckStorage) provider.get(providerContext);
      }
      catch (RuntimeException e) {
        throw rethrow(new RuntimeException("Error injecting io.quarkus.security.runtime.interceptor.SecurityCheckStorage io.quarkus.security.runtime.interceptor.SecurityConstrainer.storage", e));
      }
      return instance;
    }
    catch (Throwable t) {
      throw rethrow(t);
    }
  }

  /**
   * The creationalContext argument is not used. A fresh CreationalContextImpl for this bean is
   * passed to the Singleton context instead.
   */
  public SecurityConstrainer get(CreationalContext creationalContext) {
    ArcContainer container = Arc.container();
    Contextual bean = (Contextual) this;
    CreationalContextImpl ctxImpl = new CreationalContextImpl(bean);
    CreationalContext creationalContext2 = (CreationalContext) ctxImpl;
    Context context = container.getActiveContext((Class) Singleton.class);
    // The Singleton context decides whether to return an existing instance or create one through
    // this bean.
    Object instance = context.get(bean, creationalContext2);
    return (SecurityConstrainer) instance;
  }

  public Set getTypes() {
    return this.types;
  }

  public Class getScope() {
    return Singleton.class;
  }

  public Class getBeanClass() {
    return SecurityConstrainer.class;
  }

  // Throws any throwable without declaring it as checked.
  private static <T extends Throwable> RuntimeException rethrow(Throwable throwable) throws T {
    throw (T) throwable;
  }
}
