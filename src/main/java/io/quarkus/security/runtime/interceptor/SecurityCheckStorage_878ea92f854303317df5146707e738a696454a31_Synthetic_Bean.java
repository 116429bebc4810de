/*
 * Registers SecurityCheckStorage as an application-scoped synthetic bean whose instance is a
 * storage filled with a fixed set of security checks. The constructor computes the bean's type set
 * once, and getTypes shares it from then on. create builds a new storage from a
 * SecurityCheckStorageBuilder. get(CreationalContext) never calls create; it hands out one client
 * proxy, built on first use and reused afterwards. get() returns the bean itself, so the bean
 * serves as its own Supplier.
 */
package io.quarkus.security.runtime.interceptor;

import io.quarkus.arc.InjectableBean;
import io.quarkus.security.runtime.interceptor.check.AuthenticatedCheck;
import io.quarkus.security.runtime.interceptor.check.DenyAllCheck;
import io.quarkus.security.runtime.interceptor.check.PermitAllCheck;
import io.quarkus.security.runtime.interceptor.check.RolesAllowedCheck;
import io.quarkus.security.runtime.interceptor.check.SecurityCheck;

import java.util.Collections;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.function.Supplier;

import javax.enterprise.context.ApplicationScoped;
import javax.enterprise.context.spi.CreationalContext;

public class SecurityCheckStorage_878ea92f854303317df5146707e738a696454a31_Synthetic_Bean
  implements InjectableBean,
  Supplier {
  /**
   * Unmodifiable set holding only the SecurityCheckStorage class, loaded through the thread's
   * context class loader.
   */
  private final Set types;
  /**
   * Null until the first get(CreationalContext) call. It is volatile so that a proxy written by
   * one thread is visible to others.
   */
  private volatile SecurityCheckStorage_878ea92f854303317df5146707e738a696454a31_Synthetic_ClientProxy proxy;
  private final Map params;

  private SecurityCheckStorage_878ea92f854303317df5146707e738a696454a31_Synthetic_ClientProxy proxy() {
    // The field is read once into a local, so the null check and the returned value agree.
    // Concurrent first calls can each construct a proxy, and the last write stays in the field.
    SecurityCheckStorage_878ea92f854303317df5146707e738a696454a31_Synthetic_ClientProxy proxy = this.proxy;
    if (proxy == null) {
      proxy = new SecurityCheckStorage_878ea92f854303317df5146707e738a696454a31_Synthetic_ClientProxy(this);
      this.proxy = proxy;
    }
    return proxy;
  }

  public SecurityCheckStorage_878ea92f854303317df5146707e738a696454a31_Synthetic_Bean() {
    try {
      ClassLoader contextClassLoader = Thread.currentThread().getContextClassLoader();
      HashSet typeSet = new HashSet();
      // Loading and initializing the class can fail. The catch below passes any such throwable on
      // unchanged through rethrow.
      Class storageClass = Class.forName("io.quarkus.security.runtime.interceptor.SecurityCheckStorage", true, contextClassLoader);
      typeSet.add(storageClass);
      this.types = Collections.unmodifiableSet(typeSet);
      this.params = Collections.emptyMap();
    }
    catch (Throwable t) {
      // rethrow always throws, so this throw never runs. It only lets the constructor end without
      // assigning the final fields.
      throw rethrow(t);
    }
  }

  public String getIdentifier() {
    return "878ea92f854303317df5146707e738a696454a31";
  }

  public Object get() {
    return this;
  }

  /**
   * Each registerCheck call takes an interceptor class name, a method name ("<init>" for the
   * no-argument constructor), its parameter type names and the check. Four interceptors each get
   * two entries, one for intercept(InvocationContext) and one for the constructor. For example,
   * both DenyAllInterceptor entries map to DenyAllCheck.INSTANCE. A fresh builder per call means
   * each call returns a separate storage.
   */
  public SecurityCheckStorage create(CreationalContext context) {
    SecurityCheckStorageBuilder builder = new SecurityCheckStorageBuilder();
    builder.registerCheck("io.quarkus.security.runtime.interceptor.DenyAllInterceptor", "intercept", new String[]{"javax.interceptor.InvocationContext"}, (SecurityCheck) DenyAllCheck.INSTANCE);
    builder.registerCheck("io.quarkus.security.runtime.interceptor.PermitAllInterceptor", "<init>", new String[0], (SecurityCheck) PermitAllCheck.INSTANCE);
    builder.registerCheck("io.quarkus.security.runtime.interceptor.RolesAllowedInterceptor", "intercept", new String[]{"javax.interceptor.InvocationContext"}, (SecurityCheck) RolesAllowedCheck.of(new String[]{""}));
    builder.registerCheck("io.quarkus.security.runtime.interceptor.AuthenticatedInterceptor", "<init>", new String[0], (SecurityCheck) AuthenticatedCheck.INSTANCE);
    builder.registerCheck("io.quarkus.security.runtime.interceptor.DenyAllInterceptor", "<init>", new String[0], (SecurityCheck) DenyAllCheck.INSTANCE);
    builder.registerCheck("io.quarkus.security.runtime.interceptor.PermitAllInterceptor", "intercept", new String[]{"javax.interceptor.InvocationContext"}, (SecurityCheck) PermitAllCheck.INSTANCE);
    builder.registerCheck("io.quarkus.security.runtime.interceptor.RolesAllowedInterceptor", "<init>", new String[0], (SecurityCheck) RolesAllowedCheck.of(new String[]{""}));
    builder.registerCheck("io.quarkus.security.runtime.interceptor.AuthenticatedInterceptor", "intercept", new String[]{"javax.interceptor.InvocationContext"}, (SecurityCheck) AuthenticatedCheck.INSTANCE);
    return builder.create();
  }

  public SecurityCheckStorage get(CreationalContext context) {
    // Returns the shared proxy rather than a new storage, whatever context is passed.
    return (SecurityCheckStorage) proxy();
  }

  public Set getTypes() {
    return this.types;
  }

  public Class getScope() {
    return ApplicationScoped.class;
  }

  public Class getBeanClass() {
    return SecurityCheckStorage.class;
  }

  public InjectableBean.Kind getKind() {
    // SYNTHETIC marks a bean defined by this class rather than by a bean class's own declarations.
    return InjectableBean.Kind.SYNTHETIC;
  }

  // Throws any throwable without declaring it as checked.
  private static <T extends Throwable> RuntimeException rethrow(Throwable throwable) throws T {
    throw (T) throwable;
  }
}
