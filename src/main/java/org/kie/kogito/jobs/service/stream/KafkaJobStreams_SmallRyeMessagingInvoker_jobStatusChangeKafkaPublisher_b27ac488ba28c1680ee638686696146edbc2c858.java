/*
 * Adapts the messaging library's generic Invoker call to
 * KafkaJobStreams.jobStatusChangeKafkaPublisher on one bean instance fixed at construction.
 */
package org.kie.kogito.jobs.service.stream;

/**
 * Invokes {@link KafkaJobStreams#jobStatusChangeKafkaPublisher} with the first argument as the job.
 */
public class KafkaJobStreams_SmallRyeMessagingInvoker_jobStatusChangeKafkaPublisher_b27ac488ba28c1680ee638686696146edbc2c858 implements io.smallrye.reactive.messaging.Invoker {

    private KafkaJobStreams beanInstance;

    public KafkaJobStreams_SmallRyeMessagingInvoker_jobStatusChangeKafkaPublisher_b27ac488ba28c1680ee638686696146edbc2c858(Object beanInstance) {
        this.beanInstance = (KafkaJobStreams) beanInstance;
    }

    public Object invoke(Object[] args) {
        // Only args[0] is read and cast to ScheduledJob; the target method returns void, so invoke
        // always yields null.
        Object job = args[0];
        beanInstance.jobStatusChangeKafkaPublisher((org.kie.kogito.jobs.service.model.ScheduledJob)job);
        return null;
    }

}
