/*
 * Exposes the Router returned by RouterProducer.produceRouter() as an application-scoped bean.
 * create() fetches the declaring RouterProducer through its provider and calls the producer
 * method, and the container keeps the result in the application context. get() returns a lazily
 * built dynamic proxy implementing Router and ClientProxy. That proxy looks up the stored Router
 * on each call, so the Router is first produced on first use rather than at injection.
 */
package io.quarkus.vertx.http.runtime;

import io.quarkus.arc.Arc;
import io.quarkus.arc.ClientProxy;
import io.quarkus.arc.InjectableBean;
import io.quarkus.arc.InjectableReferenceProvider;
import io.quarkus.arc.impl.CreationalContextImpl;
import io.vertx.ext.web.Router;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Proxy;
import java.util.Set;
import java.util.function.Supplier;

import javax.enterprise.context.ApplicationScoped;
import javax.enterprise.context.spi.CreationalContext;

public class RouterProducer_ProducerMethod_produceRouter_47a03b0c0aa0db1a64462fa81c394956a357811a_Bean implements InjectableBean<Router>, Supplier<Object> {

    private final Set types = Set.of(Router.class, Object.class);
    private final Supplier declaringProviderSupplier;
    private volatile Router proxy;

    public RouterProducer_ProducerMethod_produceRouter_47a03b0c0aa0db1a64462fa81c394956a357811a_Bean(Supplier declaringProviderSupplier) {
        this.declaringProviderSupplier = declaringProviderSupplier;
    }

    public String getIdentifier() {
        return "2f4cbcc73234827699a8552d22b09a89e86fc75b";
    }

    public Set getTypes() {
        return types;
    }

    public Class getScope() {
        return ApplicationScoped.class;
    }

    public Class getBeanClass() {
        return RouterProducer.class;
    }

    public InjectableBean getDeclaringBean() {
        return (InjectableBean) declaringProviderSupplier.get();
    }

    public Kind getKind() {
        return Kind.PRODUCER_METHOD;
    }

    public Router create(CreationalContext ctx) {
        // The declaring bean is a singleton whose get() returns the RouterProducer itself, so the
        // direct cast works without unwrapping a client proxy.
        return ((RouterProducer) ((InjectableReferenceProvider) declaringProviderSupplier.get()).get(new CreationalContextImpl<>(this))).produceRouter();
    }

    // client proxy: every Router method goes to the application scoped instance
    public Router get(CreationalContext ctx) {
        if (proxy == null) {
            proxy = (Router) Proxy.newProxyInstance(Router.class.getClassLoader(), new Class[] { Router.class, ClientProxy.class }, (p, m, args) -> {
                if (m.getName().equals("arc_bean")) {
                    return this;
                }
                // Each call reads the application context again. After the first call this returns
                // the stored Router without calling create() again.
                Object instance = Arc.container().getActiveContext(ApplicationScoped.class).get(this, new CreationalContextImpl<>(this));
                if (m.getName().equals("arc_contextualInstance")) {
                    return instance;
                }
                try {
                    return m.invoke(instance, args);
                } catch (InvocationTargetException e) {
                    // Rethrows the Router method's own exception rather than the reflective
                    // wrapper.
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
