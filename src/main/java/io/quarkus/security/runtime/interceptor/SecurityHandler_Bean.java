/*
 * Registers SecurityHandler as a Singleton bean whose one instance holds an injected
 * SecurityConstrainer. get goes through the active Singleton context, which calls back into create
 * only when it holds no instance yet. create obtains the constrainer from the supplied provider,
 * as a child of the creational context it is given.
 */
package io.quarkus.security.runtime.interceptor;

import io.quarkus.arc.Arc;
import io.quarkus.arc.InjectableBean;
import io.quarkus.arc.InjectableReferenceProvider;
import io.quarkus.arc.impl.CreationalContextImpl;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;
import java.util.function.Supplier;

import javax.enterprise.context.spi.CreationalContext;
import javax.inject.Singleton;

public class SecurityHandler_Bean implements InjectableBean, Supplier {
  private final Set types;
  private final Supplier constrainerSupplier;

  public SecurityHandler_Bean(Supplier constrainerSupplier) {
    try {
      this.constrainerSupplier = constrainerSupplier;
      HashSet typeSet = new HashSet();
      // Loads the class through the context class loader. A checked failure is rethrown unwrapped
      // by the catch below.
      typeSet.add(Class.forName("io.quarkus.security.runtime.interceptor.SecurityHandler", true, Thread.currentThread().getContextClassLoader()));
      typeSet.add(Object.class);
      this.types = Collections.unmodifiableSet(typeSet);
    }
    catch (Throwable t) {
      throw rethrow(t);
    }
  }

  public String getIdentifier() {
    return "c0a4a0bcb4fe9fab090277d77752bad39d5502f6";
  }

  public Object get() {
    return this;
  }

  public SecurityHandler create(CreationalContext context) {
    SecurityHandler instance = new SecurityHandler();
    try {
      InjectableReferenceProvider provider = (InjectableReferenceProvider) constrainerSupplier.get();
      // The child creational context records the constrainer as a dependent of this handler.
      instance.constrainer = (SecurityConstrainer) provider.get(CreationalContextImpl.child(provider, context));
    }
    catch (RuntimeException e) {
      // Only RuntimeException is wrapped, with the name of the injection point in the message.
      throw new RuntimeException("Error injecting io.quarkus.security.runtime.interceptor.SecurityConstrainer io.quarkus.security.runtime.interceptor.SecurityHandler.constrainer", e);
    }
    return instance;
  }

  public SecurityHandler get(CreationalContext context) {
    // The context argument is ignored. A new creational context is built on each call, and the
    // Singleton context uses it only if it has to create the instance.
    return (SecurityHandler) Arc.container().getActiveContext(Singleton.class).get(this, new CreationalContextImpl(this));
  }

  public Set getTypes() {
    return this.types;
  }

  public Class getScope() {
    return Singleton.class;
  }

  public Class getBeanClass() {
    return SecurityHandler.class;
  }

  // Throws any throwable without declaring it as checked.
  private static <T extends Throwable> RuntimeException rethrow(Throwable throwable) throws T {
    throw (T) throwable;
  }
}
