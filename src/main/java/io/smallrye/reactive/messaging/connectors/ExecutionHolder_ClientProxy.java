/*
 * Stands in for the application-scoped ExecutionHolder: each call looks up the real instance in
 * the context captured at construction, creating it there on first use, and forwards toString and
 * vertx to it.
 */
package io.smallrye.reactive.messaging.connectors;

import io.quarkus.arc.Arc;
import io.quarkus.arc.ClientProxy;
import io.quarkus.arc.InjectableBean;
import io.quarkus.arc.InjectableContext;
import io.quarkus.arc.impl.CreationalContextImpl;
import io.vertx.mutiny.core.Vertx;

public class ExecutionHolder_ClientProxy extends ExecutionHolder implements ClientProxy {
    private final ExecutionHolder_Bean bean;
    private final InjectableContext context;

    public ExecutionHolder_ClientProxy(ExecutionHolder_Bean bean) {
        this.bean = bean;
        // The context is fetched once here, so the application scope must be active when the bean
        // first builds its proxy.
        this.context = Arc.container().getActiveContext(bean.getScope());
    }

    private ExecutionHolder arc$delegate() {
        Object instance = context.get(bean);
        // A null lookup means no instance exists yet in the scope; the two-argument get then
        // creates one through the bean's create.
        if (instance == null) {
            instance = context.get(bean, new CreationalContextImpl(bean));
        }
        return (ExecutionHolder) instance;
    }

    public Object arc_contextualInstance() {
        return arc$delegate();
    }

    public InjectableBean arc_bean() {
        return bean;
    }

    public String toString() {
        return bean != null ? arc$delegate().toString() : super.toString();
    }

    public Vertx vertx() {
        // bean is null if this runs from the superclass constructor, before the field is set; then
        // the inherited implementation answers.
        return bean != null ? arc$delegate().vertx() : super.vertx();
    }
}
