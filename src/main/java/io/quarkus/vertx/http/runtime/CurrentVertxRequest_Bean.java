/*
 * Registers CurrentVertxRequest as a RequestScoped bean. get hands out a single client proxy,
 * created on first request and reused, while create builds the per-request instance that the proxy
 * resolves.
 */
package io.quarkus.vertx.http.runtime;

import io.quarkus.arc.InjectableBean;

import java.util.Set;
import java.util.function.Supplier;

import javax.enterprise.context.RequestScoped;
import javax.enterprise.context.spi.CreationalContext;

public class CurrentVertxRequest_Bean implements InjectableBean<CurrentVertxRequest>, Supplier<Object> {

    private final Set types = Set.of(CurrentVertxRequest.class, Object.class);
    private volatile CurrentVertxRequest_ClientProxy proxy;

    public String getIdentifier() {
        return "9260aa608251c44230eeb9b234f605844a7622bf";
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

    public CurrentVertxRequest create(CreationalContext ctx) {
        // Called by the request context once per request that needs the instance, not by get.
        return new CurrentVertxRequest();
    }

    public CurrentVertxRequest get(CreationalContext ctx) {
        // The proxy is created lazily and stored in the volatile field, so later calls return the
        // same proxy; ctx is unused.
        if (proxy == null) {
            proxy = new CurrentVertxRequest_ClientProxy(this);
        }
        return proxy;
    }

    public Object get() {
        return this;
    }
}
