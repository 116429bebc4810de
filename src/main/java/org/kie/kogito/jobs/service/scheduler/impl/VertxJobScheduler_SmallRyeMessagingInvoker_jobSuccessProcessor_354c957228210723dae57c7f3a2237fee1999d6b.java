package org.kie.kogito.jobs.service.scheduler.impl;

import io.smallrye.reactive.messaging.Invoker;

import org.kie.kogito.jobs.service.model.JobExecutionResponse;

/**
 * This class has been generated for the method {@code jobSuccessProcessor} of the class {@link VertxJobScheduler}.
 */
public class VertxJobScheduler_SmallRyeMessagingInvoker_jobSuccessProcessor_354c957228210723dae57c7f3a2237fee1999d6b implements Invoker {

    /**
     * Creates a new invoker instance.
     *
     * @param bean the bean declaring the method being invoked.
     */
    public VertxJobScheduler_SmallRyeMessagingInvoker_jobSuccessProcessor_354c957228210723dae57c7f3a2237fee1999d6b(Object bean) {
        // Only a VertxJobScheduler is accepted, and any other object fails here with
        // ClassCastException. The proxy qualifies because it extends VertxJobScheduler.
        this.beanInstance = (VertxJobScheduler) bean;
    }

    /**
     * The bean instance on which the method will be invoked.
     */
    private VertxJobScheduler beanInstance;

    /**
     * Invokes the method on the bean instance.
     *
     * @param args the method parameters
     * @return the result of the method.
     */
    @Override
    public Object invoke(Object[] args) {
        Object[] parameters = (Object[])args;
        // Only the first argument is used, and it must be a JobExecutionResponse. An empty array
        // throws ArrayIndexOutOfBoundsException.
        Object response = parameters[0];
        return beanInstance.jobSuccessProcessor((JobExecutionResponse) response);
    }
}
