/*
 * Calls JobStreams.jobErrorBroadcast for the messaging runtime. The constructor casts the given
 * bean once, and invoke casts the first argument to JobExecutionResponse and returns the method's
 * result.
 */
package org.kie.kogito.jobs.service.stream;

import io.smallrye.reactive.messaging.Invoker;

/**
 * This class provides invocation of the method <code>jobErrorBroadcast</code>, declared on <code>org.kie.kogito.jobs.service.stream.JobStreams</code>.
 */
public class JobStreams_SmallRyeMessagingInvoker_jobErrorBroadcast_ebb3ddf4caf6af184855657893eb5bc6f6099bc1 implements Invoker {

    private JobStreams beanInstance;

    public JobStreams_SmallRyeMessagingInvoker_jobErrorBroadcast_ebb3ddf4caf6af184855657893eb5bc6f6099bc1(Object instance) {
        this.beanInstance = (JobStreams) instance;
    }

    @Override
    public Object invoke(Object[] args) {
        // A first argument of another type throws ClassCastException; any further arguments are
        // ignored.
        org.kie.kogito.jobs.service.model.JobExecutionResponse param1 = (org.kie.kogito.jobs.service.model.JobExecutionResponse) args[0];
        return beanInstance.jobErrorBroadcast(param1);
    }
}
