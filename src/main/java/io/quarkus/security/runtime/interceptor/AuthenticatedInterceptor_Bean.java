/*
 * Describes AuthenticatedInterceptor to the container as an interceptor bound to @Authenticated.
 * It reports the bean types, Dependent scope, binding and priority. create builds a new
 * interceptor with a SecurityHandler injected, and intercept forwards around-invoke calls to that
 * instance. The constructor resolves the interceptor class through the thread's context class
 * loader and freezes the type set, so a class-loading failure shows up while the bean object is
 * being built.
 */
package io.quarkus.security.runtime.interceptor;

import io.quarkus.arc.InjectableInterceptor;
import io.quarkus.arc.InjectableReferenceProvider;
import io.quarkus.arc.impl.CreationalContextImpl;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;
import java.util.function.Supplier;

import io.quarkus.security.Authenticated;
import javax.enterprise.context.Dependent;
import javax.enterprise.context.spi.CreationalContext;
import javax.enterprise.inject.spi.InterceptionType;
import javax.enterprise.util.AnnotationLiteral;
import javax.interceptor.Interceptor;
import javax.interceptor.InvocationContext;

public class AuthenticatedInterceptor_Bean implements InjectableInterceptor, Supplier {
  private final Set types;
  private final Set bindings;
  private final Supplier handlerSupplier;

  public AuthenticatedInterceptor_Bean(Supplier handlerSupplier) {
    try {
      this.handlerSupplier = handlerSupplier;
      HashSet typeSet = new HashSet();
      // The class is loaded and initialized through the context class loader. Its checked
      // ClassNotFoundException goes through rethrow, so the constructor declares no checked
      // exception.
      typeSet.add(Class.forName("io.quarkus.security.runtime.interceptor.AuthenticatedInterceptor", true, Thread.currentThread().getContextClassLoader()));
      typeSet.add(Object.class);
      this.types = Collections.unmodifiableSet(typeSet);
      // An anonymous AnnotationLiteral subclass gives a runtime instance of @Authenticated, which
      // serves as the only binding.
      this.bindings = Collections.singleton(new AnnotationLiteral<Authenticated>() {});
    }
    catch (Throwable t) {
      // rethrow never returns normally. The throw keyword lets the constructor end here without
      // assigning the final fields.
      throw rethrow(t);
    }
  }

  public String getIdentifier() {
    return "ed7e602de88faf73d24caad56857c960e3bdedb5";
  }

  public Object get() {
    return this;
  }

  public AuthenticatedInterceptor create(CreationalContext context) {
    AuthenticatedInterceptor instance = new AuthenticatedInterceptor();
    try {
      // The supplier is read on each create, so whatever provider it holds at that moment is used.
      // The child creational context records the handler as a dependent of this interceptor
      // instance.
      InjectableReferenceProvider provider = (InjectableReferenceProvider) handlerSupplier.get();
      instance.handler = (SecurityHandler) provider.get(CreationalContextImpl.child(provider, context));
    }
    catch (RuntimeException e) {
      // Only RuntimeException is wrapped, with a message naming the injection point; Errors pass
      // through unchanged.
      throw new RuntimeException("Error injecting io.quarkus.security.runtime.interceptor.SecurityHandler io.quarkus.security.runtime.interceptor.AuthenticatedInterceptor.handler", e);
    }
    return instance;
  }

  public AuthenticatedInterceptor get(CreationalContext context) {
    // With Dependent scope every lookup needs a fresh instance, so get only delegates to create.
    return create(context);
  }

  public Set getTypes() {
    return this.types;
  }

  public Class getScope() {
    return Dependent.class;
  }

  public Class getBeanClass() {
    return AuthenticatedInterceptor.class;
  }

  public Set getInterceptorBindings() {
    return this.bindings;
  }

  public int getPriority() {
    // Interceptors with lower priority values run first, so LIBRARY_BEFORE places this one ahead
    // of interceptors that use APPLICATION priorities.
    return Interceptor.Priority.LIBRARY_BEFORE;
  }

  public boolean intercepts(InterceptionType type) {
    // Returns false for constructor, post-construct and every other interception type.
    return type == InterceptionType.AROUND_INVOKE;
  }

  public Object intercept(InterceptionType type, Object instance, InvocationContext ctx) throws Exception {
    // The instance comes from create, so the cast holds. The result or exception of intercept is
    // passed back unchanged.
    return ((AuthenticatedInterceptor) instance).intercept(ctx);
  }

  // Throws any throwable without declaring it as checked.
  private static <T extends Throwable> RuntimeException rethrow(Throwable throwable) throws T {
    // The cast to T is erased, so the original throwable is thrown with its own type and the
    // RuntimeException return value is never produced.
    throw (T) throwable;
  }
}
