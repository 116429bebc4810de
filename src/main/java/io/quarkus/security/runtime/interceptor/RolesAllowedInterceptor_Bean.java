/*
 * Registers RolesAllowedInterceptor as a Dependent, around-invoke interceptor whose binding is a
 * @RolesAllowed literal with the value {""}. The constructor fixes the bean types and that
 * binding. create injects a SecurityHandler into each new interceptor through the supplied
 * provider, using a child creational context. intercept forwards the invocation to the
 * interceptor's own intercept method. The priority is LIBRARY_BEFORE.
 */
package io.quarkus.security.runtime.interceptor;

import io.quarkus.arc.InjectableInterceptor;
import io.quarkus.arc.InjectableReferenceProvider;
import io.quarkus.arc.impl.CreationalContextImpl;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;
import java.util.function.Supplier;

import javax.annotation.security.RolesAllowed;
import javax.enterprise.context.Dependent;
import javax.enterprise.context.spi.CreationalContext;
import javax.enterprise.inject.spi.InterceptionType;
import javax.enterprise.util.AnnotationLiteral;
import javax.interceptor.Interceptor;
import javax.interceptor.InvocationContext;

public class RolesAllowedInterceptor_Bean implements InjectableInterceptor, Supplier {
  private final Set types;
  private final Set bindings;
  private final Supplier handlerSupplier;

  // The binding @RolesAllowed("") of the interceptor class.
  static final class RolesAllowedLiteral extends AnnotationLiteral<RolesAllowed> implements RolesAllowed {
    /**
     * Each call returns a new array, so a caller that changes its copy does not alter what later
     * callers see.
     */
    public String[] value() {
      return new String[]{""};
    }
  }

  public RolesAllowedInterceptor_Bean(Supplier handlerSupplier) {
    try {
      this.handlerSupplier = handlerSupplier;
      HashSet typeSet = new HashSet();
      // Loads the interceptor class through the context class loader. A ClassNotFoundException is
      // caught below and rethrown without wrapping.
      typeSet.add(Class.forName("io.quarkus.security.runtime.interceptor.RolesAllowedInterceptor", true, Thread.currentThread().getContextClassLoader()));
      typeSet.add(Object.class);
      this.types = Collections.unmodifiableSet(typeSet);
      // A named literal class is needed because RolesAllowed declares a value member that must be
      // implemented. A bare anonymous AnnotationLiteral would not provide it.
      this.bindings = Collections.singleton(new RolesAllowedLiteral());
    }
    catch (Throwable t) {
      // rethrow never returns; the throw keyword lets this path end without assigning the final
      // fields.
      throw rethrow(t);
    }
  }

  public String getIdentifier() {
    return "a0028189bbfee9a777e7b9f502ef7043a7f66703";
  }

  public Object get() {
    return this;
  }

  public RolesAllowedInterceptor create(CreationalContext context) {
    RolesAllowedInterceptor instance = new RolesAllowedInterceptor();
    try {
      // The provider is fetched from the supplier each time an interceptor is created.
      InjectableReferenceProvider provider = (InjectableReferenceProvider) handlerSupplier.get();
      // The handler is registered as a dependent of the new interceptor through the child
      // creational context.
      instance.handler = (SecurityHandler) provider.get(CreationalContextImpl.child(provider, context));
    }
    catch (RuntimeException e) {
      // RuntimeExceptions from the lookup are wrapped with a message that names the field being
      // injected.
      throw new RuntimeException("Error injecting io.quarkus.security.runtime.interceptor.SecurityHandler io.quarkus.security.runtime.interceptor.RolesAllowedInterceptor.handler", e);
    }
    return instance;
  }

  public RolesAllowedInterceptor get(CreationalContext context) {
    // With Dependent scope, each get creates a fresh instance.
    return create(context);
  }

  public Set getTypes() {
    return this.types;
  }

  public Class getScope() {
    return Dependent.class;
  }

  public Class getBeanClass() {
    return RolesAllowedInterceptor.class;
  }

  public Set getInterceptorBindings() {
    return this.bindings;
  }

  public int getPriority() {
    // Lower priority values are invoked first, so this interceptor runs before
    // application-priority interceptors.
    return Interceptor.Priority.LIBRARY_BEFORE;
  }

  public boolean intercepts(InterceptionType type) {
    return type == InterceptionType.AROUND_INVOKE;
  }

  public Object intercept(InterceptionType type, Object instance, InvocationContext ctx) throws Exception {
    // The container passes an instance produced by create, so the cast holds; the outcome of
    // intercept is returned unchanged.
    return ((RolesAllowedInterceptor) instance).intercept(ctx);
  }

  // Throws any throwable without declaring it as checked.
  private static <T extends Throwable> RuntimeException rethrow(Throwable throwable) throws T {
    // The generic cast is erased, so the original throwable is thrown with its real type.
    throw (T) throwable;
  }
}
