/*
 * Stands in for the request-scoped CurrentVertxRequest. Each call looks up the active request
 * context and forwards to the instance held there, so one injected reference serves every request.
 * The proxy itself holds no request state, only the bean.
 */
package io.quarkus.vertx.http.runtime;

import io.quarkus.arc.Arc;
import io.quarkus.arc.ClientProxy;
import io.quarkus.arc.InjectableBean;
import io.quarkus.arc.InjectableContext;
import io.quarkus.arc.impl.CreationalContextImpl;
import io.vertx.ext.web.RoutingContext;

import javax.enterprise.context.ContextNotActiveException;
import javax.enterprise.context.RequestScoped;

public class CurrentVertxRequest_ClientProxy extends CurrentVertxRequest implements ClientProxy {

    private final CurrentVertxRequest_Bean bean;

    public CurrentVertxRequest_ClientProxy(CurrentVertxRequest_Bean bean) {
        this.bean = bean;
    }

    /**
     * Resolves the instance again on every call instead of caching it, so a reference held across
     * requests never keeps an old request's object. With no active request context it throws
     * rather than returning null.
     */
    private CurrentVertxRequest arc$delegate() {
        InjectableContext context = Arc.container().getActiveContext(RequestScoped.class);
        if (context == null) {
            throw new ContextNotActiveException("Context not active: javax.enterprise.context.RequestScoped");
        }
        return context.get(bean, new CreationalContextImpl<>(bean));
    }

    public Object arc_contextualInstance() {
        return arc$delegate();
    }

    public InjectableBean arc_bean() {
        return bean;
    }

    public RoutingContext getCurrent() {
        return arc$delegate().getCurrent();
    }

    public CurrentVertxRequest setCurrent(RoutingContext current) {
        return arc$delegate().setCurrent(current);
    }
}
