/*
 * Registers SecurityIdentityAssociation.principal() as a request-scoped Principal bean. create
 * resolves the declaring association through its client proxy, unwraps it to the current request's
 * instance, and calls principal on that instance. get returns one shared Principal proxy, whose
 * calls find the produced Principal in the active request context and reach create only when that
 * context holds none yet.
 */
package io.quarkus.security.runtime;

import io.quarkus.arc.ClientProxy;
import io.quarkus.arc.InjectableBean;
import io.quarkus.arc.InjectableReferenceProvider;
import io.quarkus.arc.impl.CreationalContextImpl;

import java.security.Principal;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;
import java.util.function.Supplier;

import javax.enterprise.context.RequestScoped;
import javax.enterprise.context.spi.CreationalContext;

public class SecurityIdentityAssociation_ProducerMethod_principal_a771001175599fcff16b26396b8bbfa828fb28bd_Bean implements InjectableBean, Supplier {
  private final Set types;
  /**
   * Supplies the SecurityIdentityAssociation bean, used as the reference provider in create and as
   * the declaring bean in getDeclaringBean.
   */
  private final Supplier declaringProviderSupplier;
  private volatile SecurityIdentityAssociation_ProducerMethod_principal_a771001175599fcff16b26396b8bbfa828fb28bd_ClientProxy proxy;

  private SecurityIdentityAssociation_ProducerMethod_principal_a771001175599fcff16b26396b8bbfa828fb28bd_ClientProxy proxy() {
    SecurityIdentityAssociation_ProducerMethod_principal_a771001175599fcff16b26396b8bbfa828fb28bd_ClientProxy proxy = this.proxy;
    if (proxy == null) {
      proxy = new SecurityIdentityAssociation_ProducerMethod_principal_a771001175599fcff16b26396b8bbfa828fb28bd_ClientProxy(this);
      this.proxy = proxy;
    }
    return proxy;
  }

  public SecurityIdentityAssociation_ProducerMethod_principal_a771001175599fcff16b26396b8bbfa828fb28bd_Bean(Supplier declaringProviderSupplier) {
    try {
      this.declaringProviderSupplier = declaringProviderSupplier;
      HashSet typeSet = new HashSet();
      // Only Principal and Object are bean types.
      typeSet.add(Class.forName("java.security.Principal", true, Thread.currentThread().getContextClassLoader()));
      typeSet.add(Object.class);
      this.types = Collections.unmodifiableSet(typeSet);
    }
    catch (Throwable t) {
      throw rethrow(t);
    }
  }

  public String getIdentifier() {
    return "6dc00d4b5ffdeedbd740d9655d094ccf7725f9b0";
  }

  public Object get() {
    return this;
  }

  public Principal create(CreationalContext context) {
    // arc_contextualInstance goes through the association proxy, so it throws
    // ContextNotActiveException when no request is active. The value is captured when the
    // request's Principal instance is created, and later calls in that request reuse it.
    return ((SecurityIdentityAssociation) ((ClientProxy) ((InjectableReferenceProvider) declaringProviderSupplier.get()).get(new CreationalContextImpl(this))).arc_contextualInstance()).principal();
  }

  public Principal get(CreationalContext context) {
    return proxy();
  }

  public Set getTypes() {
    return this.types;
  }

  public Class getScope() {
    return RequestScoped.class;
  }

  public InjectableBean getDeclaringBean() {
    return (InjectableBean) declaringProviderSupplier.get();
  }

  public Class getBeanClass() {
    return SecurityIdentityAssociation.class;
  }

  public Kind getKind() {
    return Kind.PRODUCER_METHOD;
  }

  // Throws any throwable without declaring it as checked.
  private static <T extends Throwable> RuntimeException rethrow(Throwable throwable) throws T {
    throw (T) throwable;
  }
}
