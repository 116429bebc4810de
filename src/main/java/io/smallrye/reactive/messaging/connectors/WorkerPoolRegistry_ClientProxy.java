/*
 * Stands in for the application-scoped WorkerPoolRegistry: it resolves the real instance from the
 * context captured when the proxy was built, creating it there with a fresh creational context if
 * none exists yet.
 */
package io.smallrye.reactive.messaging.connectors;

import io.quarkus.arc.Arc;
import io.quarkus.arc.ClientProxy;
import io.quarkus.arc.InjectableBean;
import io.quarkus.arc.InjectableContext;
import io.quarkus.arc.impl.CreationalContextImpl;

public class WorkerPoolRegistry_ClientProxy extends WorkerPoolRegistry implements ClientProxy {
    private final WorkerPoolRegistry_Bean bean;
    private final InjectableContext context;

    public WorkerPoolRegistry_ClientProxy(WorkerPoolRegistry_Bean bean) {
        this.bean = bean;
        this.context = Arc.container().getActiveContext(bean.getScope());
    }

    private WorkerPoolRegistry arc$delegate() {
        Object instance = context.get(bean);
        // A null lookup means no instance exists yet in the scope; the two-argument get creates
        // one through the bean's create.
        if (instance == null) {
            instance = context.get(bean, new CreationalContextImpl(bean));
        }
        return (WorkerPoolRegistry) instance;
    }

    public Object arc_contextualInstance() {
        return arc$delegate();
    }

    public InjectableBean arc_bean() {
        return bean;
    }

    public String toString() {
        // bean is null if this runs from the superclass constructor before the field is set; then
        // the inherited toString is used.
        return bean != null ? arc$delegate().toString() : super.toString();
    }
}
