/*
 * Describes to the ArC container how to build an application-scoped
 * IdentityProviderManagerCreator, and hands out a shared client proxy in place of the real
 * instance. The constructor resolves the bean types and two Instance injection points through the
 * thread context class loader: one for IdentityProvider of any type argument and one for
 * SecurityIdentityAugmentor. create builds the real instance and fills both fields from those
 * providers. get returns the lazily built proxy, which asks the application context for the
 * instance, so create runs only when that context holds none yet.
 */
package io.quarkus.security.runtime;

import io.quarkus.arc.InjectableBean;
import io.quarkus.arc.impl.CreationalContextImpl;
import io.quarkus.arc.impl.InstanceProvider;
import io.quarkus.arc.impl.ParameterizedTypeImpl;
import io.quarkus.arc.impl.Qualifiers;
import io.quarkus.arc.impl.Reflections;
import io.quarkus.arc.impl.WildcardTypeImpl;

import java.lang.reflect.Type;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;
import java.util.function.Supplier;

import javax.enterprise.context.ApplicationScoped;
import javax.enterprise.context.spi.CreationalContext;
import javax.enterprise.inject.Instance;
import javax.enterprise.inject.literal.InjectLiteral;

public class IdentityProviderManagerCreator_Bean implements InjectableBean, Supplier {
  private final Set types;
  private final InstanceProvider providersProvider;
  private final InstanceProvider augmentorsProvider;
  /**
   * Holds the single proxy once it is built; volatile so a proxy built on one thread is visible to
   * the others. If two threads race in proxy(), each may build one and the last write wins, but
   * both resolve the same contextual instance through the context.
   */
  private volatile IdentityProviderManagerCreator_ClientProxy proxy;

  private IdentityProviderManagerCreator_ClientProxy proxy() {
    // Reads the field once into a local so the null check and the return see the same value.
    IdentityProviderManagerCreator_ClientProxy proxy = this.proxy;
    if (proxy == null) {
      proxy = new IdentityProviderManagerCreator_ClientProxy(this);
      this.proxy = proxy;
    }
    return proxy;
  }

  public IdentityProviderManagerCreator_Bean() {
    try {
      ClassLoader cl = Thread.currentThread().getContextClassLoader();
      Set annotations = Collections.singleton(InjectLiteral.INSTANCE);
      // The wildcard type argument lets the Instance match IdentityProvider of any request type,
      // for example the IdentityProvider<CertificateAuthenticationRequest> type that
      // X509IdentityProvider_Bean registers.
      Type providerType = new ParameterizedTypeImpl(Class.forName("io.quarkus.security.identity.IdentityProvider", true, cl), WildcardTypeImpl.defaultInstance());
      // Tied to the identityProviders field of IdentityProviderManagerCreator, with the default
      // qualifiers and the @Inject annotation.
      this.providersProvider = new InstanceProvider(new ParameterizedTypeImpl(Instance.class, providerType), Qualifiers.IP_DEFAULT_QUALIFIERS, this, annotations,
          Reflections.findField(IdentityProviderManagerCreator.class, "identityProviders"), -1);
      this.augmentorsProvider = new InstanceProvider(new ParameterizedTypeImpl(Instance.class, Class.forName("io.quarkus.security.identity.SecurityIdentityAugmentor", true, cl)),
          Qualifiers.IP_DEFAULT_QUALIFIERS, this, annotations, Reflections.findField(IdentityProviderManagerCreator.class, "augmentors"), -1);
      // Only the class itself and Object are bean types, so a lookup by any other type does not
      // match this bean.
      HashSet typeSet = new HashSet();
      typeSet.add(Class.forName("io.quarkus.security.runtime.IdentityProviderManagerCreator", true, cl));
      typeSet.add(Object.class);
      this.types = Collections.unmodifiableSet(typeSet);
    }
    catch (Throwable t) {
      // Any failure, such as a ClassNotFoundException from Class.forName, leaves the constructor
      // through rethrow without being wrapped.
      throw rethrow(t);
    }
  }

  public String getIdentifier() {
    return "bf95b11b50e8ebfa6249399d0da133fd4dca1905";
  }

  public Object get() {
    return this;
  }

  /**
   * Each Instance field gets a child of the given creational context, so whatever it creates is
   * tracked together with this instance.
   */
  public IdentityProviderManagerCreator create(CreationalContext context) {
    IdentityProviderManagerCreator instance = new IdentityProviderManagerCreator();
    instance.identityProviders = providersProvider.get(CreationalContextImpl.child(providersProvider, context));
    instance.augmentors = augmentorsProvider.get(CreationalContextImpl.child(augmentorsProvider, context));
    return instance;
  }

  /**
   * The context argument is ignored; the real instance is produced only when the application
   * context calls create.
   */
  public IdentityProviderManagerCreator get(CreationalContext context) {
    return proxy();
  }

  public Set getTypes() {
    return this.types;
  }

  public Class getScope() {
    return ApplicationScoped.class;
  }

  public Class getBeanClass() {
    return IdentityProviderManagerCreator.class;
  }

  // Throws any throwable without declaring it as checked.
  private static <T extends Throwable> RuntimeException rethrow(Throwable throwable) throws T {
    throw (T) throwable;
  }
}
