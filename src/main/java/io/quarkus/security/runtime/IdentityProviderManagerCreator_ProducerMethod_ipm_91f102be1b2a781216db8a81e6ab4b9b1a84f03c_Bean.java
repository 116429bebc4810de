/*
 * Registers the result of IdentityProviderManagerCreator.ipm() as an application-scoped
 * IdentityProviderManager bean. The declaring bean arrives as a Supplier and is read only when
 * needed. create obtains the creator's client proxy, unwraps it to the contextual instance, and
 * calls ipm on that instance. get hands out one lazily built IdentityProviderManager proxy, which
 * resolves the produced instance through the application context.
 */
package io.quarkus.security.runtime;

import io.quarkus.arc.ClientProxy;
import io.quarkus.arc.InjectableBean;
import io.quarkus.arc.InjectableReferenceProvider;
import io.quarkus.arc.impl.CreationalContextImpl;
import io.quarkus.security.identity.IdentityProviderManager;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;
import java.util.function.Supplier;

import javax.enterprise.context.ApplicationScoped;
import javax.enterprise.context.spi.CreationalContext;

public class IdentityProviderManagerCreator_ProducerMethod_ipm_91f102be1b2a781216db8a81e6ab4b9b1a84f03c_Bean implements InjectableBean, Supplier {
  private final Set types;
  /**
   * Supplies the declaring IdentityProviderManagerCreator bean; it is cast to
   * InjectableReferenceProvider in create and to InjectableBean in getDeclaringBean.
   */
  private final Supplier declaringProviderSupplier;
  private volatile IdentityProviderManagerCreator_ProducerMethod_ipm_91f102be1b2a781216db8a81e6ab4b9b1a84f03c_ClientProxy proxy;

  private IdentityProviderManagerCreator_ProducerMethod_ipm_91f102be1b2a781216db8a81e6ab4b9b1a84f03c_ClientProxy proxy() {
    IdentityProviderManagerCreator_ProducerMethod_ipm_91f102be1b2a781216db8a81e6ab4b9b1a84f03c_ClientProxy proxy = this.proxy;
    if (proxy == null) {
      proxy = new IdentityProviderManagerCreator_ProducerMethod_ipm_91f102be1b2a781216db8a81e6ab4b9b1a84f03c_ClientProxy(this);
      this.proxy = proxy;
    }
    return proxy;
  }

  public IdentityProviderManagerCreator_ProducerMethod_ipm_91f102be1b2a781216db8a81e6ab4b9b1a84f03c_Bean(Supplier declaringProviderSupplier) {
    try {
      ClassLoader cl = Thread.currentThread().getContextClassLoader();
      this.declaringProviderSupplier = declaringProviderSupplier;
      HashSet typeSet = new HashSet();
      // Only IdentityProviderManager and Object are bean types, so injection points must use the
      // interface.
      typeSet.add(Class.forName("io.quarkus.security.identity.IdentityProviderManager", true, cl));
      typeSet.add(Object.class);
      this.types = Collections.unmodifiableSet(typeSet);
    }
    catch (Throwable t) {
      throw rethrow(t);
    }
  }

  public String getIdentifier() {
    return "37649690a7c829cbe64bf9c20b28df60672899be";
  }

  public Object get() {
    return this;
  }

  public IdentityProviderManager create(CreationalContext context) {
    // The chain runs like this: the declaring bean's get returns the creator proxy,
    // arc_contextualInstance yields the real creator, and ipm() produces the manager. The
    // creational context built here is new, not a child of the one passed in.
    return ((IdentityProviderManagerCreator) ((ClientProxy) ((InjectableReferenceProvider) declaringProviderSupplier.get()).get(new CreationalContextImpl(this))).arc_contextualInstance()).ipm();
  }

  public IdentityProviderManager get(CreationalContext context) {
    // The context argument is unused; every caller gets the same proxy.
    return proxy();
  }

  public Set getTypes() {
    return this.types;
  }

  public Class getScope() {
    return ApplicationScoped.class;
  }

  public InjectableBean getDeclaringBean() {
    return (InjectableBean) declaringProviderSupplier.get();
  }

  public Class getBeanClass() {
    return IdentityProviderManagerCreator.class;
  }

  /**
   * Reports the producer-method kind, which goes together with getDeclaringBean naming the bean
   * whose method produces the value.
   */
  public Kind getKind() {
    return Kind.PRODUCER_METHOD;
  }

  // Throws any throwable without declaring it as checked.
  private static <T extends Throwable> RuntimeException rethrow(Throwable throwable) throws T {
    throw (T) throwable;
  }
}
