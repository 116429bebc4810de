/*
 * Calls JobStreams.jobSuccessBroadcast for the messaging runtime. The constructor casts the given
 * bean once, and invoke casts the first argument to JobExecutionResponse and returns the method's
 * result.
 */
package org.kie.kogito.jobs.service.stream;

import io.smallrye.reactive.messaging.Invoker;

/**
 * This class provides invocation of the method <code>jobSuccessBroadcast</code>, declared on <code>org.kie.kogito.jobs.service.stream.JobStreams</code>.
 */
public class JobStreams_SmallRyeMessagingInvoker_jobSuccessBroadcast_113eeb1565107a02d9675b0171e3690d273e3b9a implements Invoker {

    private JobStreams beanInstance;

    public JobStreams_SmallRyeMessagingInvoker_jobSuccessBroadcast_113eeb1565107a02d9675b0171e3690d273e3b9a(Object instance) {
        this.beanInstance = (JobStreams) instance;
    }

    @Override
    public Object invoke(Object[] args) {
        // A first argument of another type throws ClassCastException; any further arguments are
        // ignored.
        org.kie.kogito.jobs.service.model.JobExecutionResponse param1 = (org.kie.kogito.jobs.service.model.JobExecutionResponse) args[0];
        return beanInstance.jobSuccessBroadcast(param1);
    }
}
