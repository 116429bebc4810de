/*
 * Describes the interceptor bound to @ActivateRequestContext: its binding, priority 100, and that
 * it only takes part in around-invoke interception. intercept passes the invocation context to the
 * interceptor's aroundInvoke and returns its result, so the intercepted call goes through that
 * method. create makes a new interceptor object each time, and get calls create, so no instance is
 * cached here.
 */
package io.quarkus.arc.impl;

import io.quarkus.arc.InjectableInterceptor;

import java.util.Set;
import java.util.function.Supplier;

import javax.enterprise.context.control.ActivateRequestContext;
import javax.enterprise.context.spi.CreationalContext;
import javax.enterprise.inject.spi.InterceptionType;
import javax.enterprise.util.AnnotationLiteral;
import javax.interceptor.InvocationContext;

public class ActivateRequestContextInterceptor_Bean implements InjectableInterceptor<ActivateRequestContextInterceptor>, Supplier<Object> {

    private final Set types = Set.of(ActivateRequestContextInterceptor.class, Object.class);
    /**
     * An anonymous AnnotationLiteral subclass gives an instance of the binding annotation, used to
     * match intercepted methods.
     */
    private final Set bindings = Set.of(new AnnotationLiteral<ActivateRequestContext>() {
    });

    public String getIdentifier() {
        return "dbf1993ec212e2fe67e79bbe5aaa6fa38a029def";
    }

    public Set getTypes() {
        return types;
    }

    public Class getBeanClass() {
        return ActivateRequestContextInterceptor.class;
    }

    public Set getInterceptorBindings() {
        return bindings;
    }

    public int getPriority() {
        return 100;
    }

    public boolean intercepts(InterceptionType type) {
        // Every other interception type, such as lifecycle callbacks, returns false here.
        return type == InterceptionType.AROUND_INVOKE;
    }

    public Object intercept(InterceptionType type, ActivateRequestContextInterceptor instance, InvocationContext ctx) throws Exception {
        return instance.aroundInvoke(ctx);
    }

    public ActivateRequestContextInterceptor create(CreationalContext ctx) {
        return new ActivateRequestContextInterceptor();
    }

    public ActivateRequestContextInterceptor get(CreationalContext ctx) {
        return create(ctx);
    }

    public Object get() {
        return this;
    }
}
