/*
 * Client proxy for MarshallersProducer. It extends the class so it fits wherever that type is
 * injected, and forwards toString and scheduledJobMarshaller to the instance held in the
 * application context, which it reaches through the context cached at construction. With a null
 * bean, as during the superclass constructor, calls use the superclass bodies.
 */
package org.kie.kogito.jobs.service.repository.infinispan.marshaller;

import io.quarkus.arc.Arc;
import io.quarkus.arc.ClientProxy;
import io.quarkus.arc.InjectableBean;
import io.quarkus.arc.InjectableContext;
import io.quarkus.arc.impl.CreationalContextImpl;

import javax.enterprise.context.spi.CreationalContext;

import org.infinispan.protostream.MessageMarshaller;

public class MarshallersProducer_ClientProxy extends org.kie.kogito.jobs.service.repository.infinispan.marshaller.MarshallersProducer implements ClientProxy {

    private final MarshallersProducer_Bean bean;

    private final InjectableContext context;

    public MarshallersProducer_ClientProxy(MarshallersProducer_Bean bean) {
        this.bean = bean;
        this.context = Arc.container().getActiveContext(bean.getScope());
    }

    private MarshallersProducer arcDelegate() {
        MarshallersProducer_Bean bean = this.bean;
        InjectableContext context = this.context;
        // A null result means no instance exists yet, so the next step has the context create one
        // through the bean.
        MarshallersProducer result = (MarshallersProducer) context.get(bean);
        if (result == null) {
            CreationalContextImpl<MarshallersProducer> creationalContext = new CreationalContextImpl<>(bean);
            result = (MarshallersProducer) context.get(bean, (CreationalContext<MarshallersProducer>) creationalContext);
        }
        return result;
    }

    public Object arc_contextualInstance() {
        return arcDelegate();
    }

    public InjectableBean arc_bean() {
        return bean;
    }

    public String toString() {
        if (bean != null) {
            return arcDelegate().toString();
        }
        return super.toString();
    }

    public MessageMarshaller scheduledJobMarshaller() {
        if (bean != null) {
            // Returns whatever the real producer builds; with the producer shown, that is a new
            // ScheduledJobMarshaller on every call.
            return arcDelegate().scheduledJobMarshaller();
        }
        return super.scheduledJobMarshaller();
    }
}
