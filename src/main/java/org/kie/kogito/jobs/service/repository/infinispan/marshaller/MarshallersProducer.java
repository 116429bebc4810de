/*
 * Application-scoped producer whose method hands out a newly built ScheduledJobMarshaller as a
 * MessageMarshaller on each call.
 */
package org.kie.kogito.jobs.service.repository.infinispan.marshaller;

import javax.enterprise.context.ApplicationScoped;
import javax.enterprise.inject.Produces;

import org.infinispan.protostream.MessageMarshaller;

@ApplicationScoped
public class MarshallersProducer {

    @Produces
    public MessageMarshaller scheduledJobMarshaller() {
        return new ScheduledJobMarshaller();
    }
}
