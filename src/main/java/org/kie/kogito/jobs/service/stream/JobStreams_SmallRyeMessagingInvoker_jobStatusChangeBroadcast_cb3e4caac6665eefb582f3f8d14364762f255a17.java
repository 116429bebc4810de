/*
 * Lets SmallRye Reactive Messaging call jobStatusChangeBroadcast on a JobStreams instance
 * directly, without reflection, passing the first argument as the ScheduledJob and returning the
 * method's result.
 */
package org.kie.kogito.jobs.service.stream;

import io.smallrye.reactive.messaging.Invoker;

/**
 * This class provides invocation of the method <code>jobStatusChangeBroadcast</code>, declared on <code>org.kie.kogito.jobs.service.stream.JobStreams</code>.
 */
public class JobStreams_SmallRyeMessagingInvoker_jobStatusChangeBroadcast_cb3e4caac6665eefb582f3f8d14364762f255a17 implements Invoker {

    private JobStreams beanInstance;

    public JobStreams_SmallRyeMessagingInvoker_jobStatusChangeBroadcast_cb3e4caac6665eefb582f3f8d14364762f255a17(Object instance) {
        // The cast happens here, so an object that is not a JobStreams fails at construction
        // rather than on the first invoke.
        this.beanInstance = (JobStreams) instance;
    }

    @Override
    public Object invoke(Object[] args) {
        // args must hold at least one element, and the first must be a ScheduledJob or null; any
        // extra elements are ignored.
        org.kie.kogito.jobs.service.model.ScheduledJob param1 = (org.kie.kogito.jobs.service.model.ScheduledJob) args[0];
        return beanInstance.jobStatusChangeBroadcast(param1);
    }
}
