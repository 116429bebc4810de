/*
 * Proxy that subclasses QuarkusWorkerPoolRegistry and forwards toString, executeWork and
 * defineWorker to the current instance. That instance comes from the context that was active for
 * the bean's scope when the proxy was built, and is created if the context has none. When bean is
 * null, the calls go to the superclass instead.
 */
package io.quarkus.smallrye.reactivemessaging.runtime;

import io.quarkus.arc.Arc;
import io.quarkus.arc.ClientProxy;
import io.quarkus.arc.InjectableBean;
import io.quarkus.arc.InjectableContext;
import io.quarkus.arc.impl.CreationalContextImpl;
import io.smallrye.mutiny.Uni;
import io.vertx.core.Handler;
import io.vertx.mutiny.core.Promise;

public class QuarkusWorkerPoolRegistry_ClientProxy extends QuarkusWorkerPoolRegistry implements ClientProxy {
    private final QuarkusWorkerPoolRegistry_Bean bean;
    private final InjectableContext context;

    public QuarkusWorkerPoolRegistry_ClientProxy(QuarkusWorkerPoolRegistry_Bean bean) {
        this.bean = bean;
        // The context is captured once, so the bean's scope must be active when the proxy is
        // constructed.
        this.context = Arc.container().getActiveContext(bean.getScope());
    }

    private QuarkusWorkerPoolRegistry arc$delegate() {
        // Tries a lookup without creating first. The second get, with a creational context,
        // creates the instance only when none exists.
        Object instance = context.get(bean);
        if (instance == null) {
            instance = context.get(bean, new CreationalContextImpl(bean));
        }
        return (QuarkusWorkerPoolRegistry) instance;
    }

    public Object arc_contextualInstance() {
        return arc$delegate();
    }

    public InjectableBean arc_bean() {
        return bean;
    }

    public String toString() {
        // bean is final and set in the constructor. It is null only if null was passed, or if a
        // superclass constructor calls this method before the field is assigned.
        return bean != null ? arc$delegate().toString() : super.toString();
    }

    public <T> Uni<T> executeWork(Handler<Promise<T>> blockingCodeHandler, String workerName, boolean ordered) {
        // With a bean, the work runs on the contextual instance; otherwise on this object's
        // inherited implementation.
        return bean != null ? arc$delegate().executeWork(blockingCodeHandler, workerName, ordered)
                : super.executeWork(blockingCodeHandler, workerName, ordered);
    }

    public void defineWorker(String className, String method, String poolName) {
        if (bean != null) {
            arc$delegate().defineWorker(className, method, poolName);
        } else {
            super.defineWorker(className, method, poolName);
        }
    }
}
