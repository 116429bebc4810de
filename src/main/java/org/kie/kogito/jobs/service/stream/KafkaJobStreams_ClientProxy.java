/*
 * Stands in for the KafkaJobStreams bean by looking up the current instance in the bean's scope
 * context on each call, creating it there when absent, and forwarding the call to it. The scope
 * context is captured once at construction and reused for every lookup, while the instance itself
 * is resolved again on every forwarded call.
 */
package org.kie.kogito.jobs.service.stream;

import io.quarkus.arc.Arc;
import io.quarkus.arc.ClientProxy;
import io.quarkus.arc.InjectableBean;
import io.quarkus.arc.InjectableContext;
import io.quarkus.arc.impl.CreationalContextImpl;

import javax.enterprise.context.spi.Context;
import javax.enterprise.context.spi.Contextual;
import javax.enterprise.context.spi.CreationalContext;

/**
 * Client proxy that forwards calls to the contextual {@link KafkaJobStreams} instance.
 */
public class KafkaJobStreams_ClientProxy extends org.kie.kogito.jobs.service.stream.KafkaJobStreams implements ClientProxy {

    private final KafkaJobStreams_Bean bean;
    private final InjectableContext context;

    public KafkaJobStreams_ClientProxy(KafkaJobStreams_Bean bean) {
        this.bean = bean;
        this.context = Arc.container().getActiveContext(((InjectableBean)bean).getScope());
    }

    private org.kie.kogito.jobs.service.stream.KafkaJobStreams arc$delegate() {
        KafkaJobStreams_Bean bean = this.bean;
        InjectableContext context = this.context;
        // Look up without a creational context first so an existing instance is reused; only when
        // that returns null is a new CreationalContextImpl made and passed to create one.
        Object instance = ((Context)context).get((Contextual)bean);
        if (instance == null) {
            CreationalContextImpl creationalContext = new CreationalContextImpl((Contextual)bean);
            instance = ((Context)context).get((Contextual)bean, (CreationalContext)creationalContext);
        }
        return (KafkaJobStreams)instance;
    }

    public Object arc_contextualInstance() {
        return arc$delegate();
    }

    public InjectableBean arc_bean() {
        return (InjectableBean)bean;
    }

    public String toString() {
        if (bean != null) {
            return arc$delegate().toString();
        }
        return super.toString();
    }

    public void jobStatusChangeKafkaPublisher(org.kie.kogito.jobs.service.model.ScheduledJob job) {
        // A null bean means no container backs this object, so the call runs on the superclass
        // itself rather than on a delegate.
        if (bean != null) {
            arc$delegate().jobStatusChangeKafkaPublisher(job);
            return;
        }
        super.jobStatusChangeKafkaPublisher(job);
    }

}
