/*
 * Describes to the ArC container a request-scoped RoutingContext bean whose value comes from
 * CurrentVertxRequest.getCurrent() on the declaring bean. create() resolves the declaring bean
 * through its supplier, unwraps the client proxy to reach the current request's instance, and
 * reads its routing context. get() hands out a lazily built JDK dynamic proxy that resolves the
 * request-scoped RoutingContext again on each method call, so injection points can hold it across
 * requests.
 */
package io.quarkus.vertx.http.runtime;

import io.quarkus.arc.Arc;
import io.quarkus.arc.ClientProxy;
import io.quarkus.arc.InjectableBean;
import io.quarkus.arc.InjectableContext;
import io.quarkus.arc.InjectableReferenceProvider;
import io.quarkus.arc.impl.CreationalContextImpl;
import io.vertx.ext.web.RoutingContext;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Proxy;
import java.util.Set;
import java.util.function.Supplier;

import javax.enterprise.context.ContextNotActiveException;
import javax.enterprise.context.RequestScoped;
import javax.enterprise.context.spi.CreationalContext;

public class CurrentVertxRequest_ProducerMethod_getCurrent_6dc23d16d53ba5c34e1e7b6f54290fd7b9aebd76_Bean implements InjectableBean<RoutingContext>, Supplier<Object> {

    /**
     * Bean types used for resolution: RoutingContext and Object.
     */
    private final Set types = Set.of(RoutingContext.class, Object.class);
    private final Supplier declaringProviderSupplier;
    /**
     * Lazily built dynamic proxy; volatile so a proxy published by one thread is seen fully by
     * others.
     */
    private volatile RoutingContext proxy;

    public CurrentVertxRequest_ProducerMethod_getCurrent_6dc23d16d53ba5c34e1e7b6f54290fd7b9aebd76_Bean(Supplier declaringProviderSupplier) {
        this.declaringProviderSupplier = declaringProviderSupplier;
    }

    public String getIdentifier() {
        return "829d4c411ba464dc4404d780931853771c3a2740";
    }

    public Set getTypes() {
        return types;
    }

    public Class getScope() {
        return RequestScoped.class;
    }

    public Class getBeanClass() {
        return CurrentVertxRequest.class;
    }

    public InjectableBean getDeclaringBean() {
        return (InjectableBean) declaringProviderSupplier.get();
    }

    public Kind getKind() {
        return Kind.PRODUCER_METHOD;
    }

    public RoutingContext create(CreationalContext ctx) {
        // The cast to ClientProxy relies on the declaring provider returning a client proxy.
        // Unwrapping it gives the request's own instance rather than another forwarding call.
        Object declaring = ((InjectableReferenceProvider) declaringProviderSupplier.get()).get(new CreationalContextImpl<>(this));
        return ((CurrentVertxRequest) ((ClientProxy) declaring).arc_contextualInstance()).getCurrent();
    }

    // client proxy: every RoutingContext method goes to the instance of the active request context
    public RoutingContext get(CreationalContext ctx) {
        if (proxy == null) {
            proxy = (RoutingContext) Proxy.newProxyInstance(RoutingContext.class.getClassLoader(), new Class[] { RoutingContext.class, ClientProxy.class }, (p, m, args) -> {
                // arc_bean is answered before any context lookup, so it works even when no request
                // is active.
                if (m.getName().equals("arc_bean")) {
                    return this;
                }
                InjectableContext context = Arc.container().getActiveContext(RequestScoped.class);
                if (context == null) {
                    throw new ContextNotActiveException("Context not active: javax.enterprise.context.RequestScoped");
                }
                Object instance = context.get(this, new CreationalContextImpl<>(this));
                // arc_contextualInstance returns the resolved instance itself instead of invoking
                // the method on it, since RoutingContext does not declare that method.
                if (m.getName().equals("arc_contextualInstance")) {
                    return instance;
                }
                try {
                    return m.invoke(instance, args);
                } catch (InvocationTargetException e) {
                    throw e.getCause();
                }
            });
        }
        return proxy;
    }

    public Object get() {
        return this;
    }
}
