/*
 * Registers BasicAuthenticationMechanism as a synthetic singleton bean. Its instance is not built
 * here but taken from a supplier stored at run time in ArcRecorder.supplierMap under KEY. The
 * constructor loads the HttpAuthenticationMechanism type through the thread context class loader,
 * so the bean resolves by that interface. get() goes through the Singleton context, which calls
 * create() once. create() fails with CreationException if the supplier has not been stored yet, so
 * the bean must not be looked up before run-time initialization.
 */
package io.quarkus.vertx.http.runtime.security;

import io.quarkus.arc.Arc;
import io.quarkus.arc.InjectableBean;
import io.quarkus.arc.impl.CreationalContextImpl;
import io.quarkus.arc.runtime.ArcRecorder;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;
import java.util.function.Supplier;

import javax.enterprise.context.spi.CreationalContext;
import javax.enterprise.inject.CreationException;
import javax.inject.Singleton;

public class BasicAuthenticationMechanism_b9ed177dea2ceafb4ebc8978391c11c2e1710172_Synthetic_Bean implements InjectableBean, Supplier {
  /**
   * Lookup key into ArcRecorder.supplierMap; it must match the key used when the supplier is
   * stored.
   */
  private static final String KEY = "io_quarkus_vertx_http_runtime_security_BasicAuthenticationMechanism_97d170e1550eee4afc0af065b78cda302a97674c";
  private final Set types;

  public BasicAuthenticationMechanism_b9ed177dea2ceafb4ebc8978391c11c2e1710172_Synthetic_Bean() {
    try {
      HashSet typeSet = new HashSet();
      // Loads the class with initialization and the context class loader. Any failure, such as
      // ClassNotFoundException, leaves the constructor unchanged through rethrow.
      typeSet.add(Class.forName("io.quarkus.vertx.http.runtime.security.HttpAuthenticationMechanism", true, Thread.currentThread().getContextClassLoader()));
      typeSet.add(Object.class);
      this.types = Collections.unmodifiableSet(typeSet);
    }
    catch (Throwable t) {
      throw rethrow(t);
    }
  }

  public String getIdentifier() {
    return "b9ed177dea2ceafb4ebc8978391c11c2e1710172";
  }

  public Object get() {
    return this;
  }

  // The run-time supplier is HttpSecurityRecorder.setupBasicAuth's (proxykey20), put by SyntheticBeansProcessor$initRuntime.
  public BasicAuthenticationMechanism create(CreationalContext context) {
    Supplier supplier = ArcRecorder.supplierMap.get(KEY);
    if (supplier == null) {
      throw new CreationException("Synthetic bean instance for io.quarkus.vertx.http.runtime.security.BasicAuthenticationMechanism not initialized yet: " + KEY);
    }
    return (BasicAuthenticationMechanism) supplier.get();
  }

  public BasicAuthenticationMechanism get(CreationalContext context) {
    return (BasicAuthenticationMechanism) Arc.container().getActiveContext(Singleton.class).get(this, new CreationalContextImpl(this));
  }

  public Set getTypes() {
    return this.types;
  }

  public Class getScope() {
    return Singleton.class;
  }

  public Class getBeanClass() {
    return BasicAuthenticationMechanism.class;
  }

  public Kind getKind() {
    return Kind.SYNTHETIC;
  }

  // Throws any throwable without declaring it as checked.
  private static <T extends Throwable> RuntimeException rethrow(Throwable throwable) throws T {
    throw (T) throwable;
  }
}
