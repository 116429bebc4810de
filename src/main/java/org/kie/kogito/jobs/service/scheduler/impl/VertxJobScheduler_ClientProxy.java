/*
 * Stands in for the application-scoped VertxJobScheduler: it subclasses the scheduler and forwards
 * each listed call to the real instance. The instance is fetched from the active application-scope
 * context on every call, and it is created through the bean when the context holds none yet. Each
 * method checks bean first. Java assigns final fields only after the superclass constructor
 * returns, so a call made from that constructor still sees bean as null and runs the superclass
 * code instead. execute is the only method reached by reflection; the others call the delegate
 * directly.
 */
package org.kie.kogito.jobs.service.scheduler.impl;

import io.quarkus.arc.Arc;
import io.quarkus.arc.ClientProxy;
import io.quarkus.arc.InjectableBean;
import io.quarkus.arc.InjectableContext;
import io.quarkus.arc.impl.CreationalContextImpl;
import io.quarkus.arc.impl.Reflections;

import java.time.Duration;
import java.util.Optional;
import java.util.concurrent.CompletionStage;

import javax.enterprise.context.spi.Context;
import javax.enterprise.context.spi.Contextual;
import javax.enterprise.context.spi.CreationalContext;

import org.eclipse.microprofile.reactive.streams.operators.PublisherBuilder;
import org.kie.kogito.jobs.api.Job;
import org.kie.kogito.jobs.service.model.JobExecutionResponse;
import org.kie.kogito.jobs.service.model.ScheduledJob;
import org.kie.kogito.jobs.service.scheduler.BaseTimerJobScheduler;
import org.reactivestreams.Publisher;

/**
 * Passes as a VertxJobScheduler, so it can be injected anywhere the scheduler type is required.
 */
public class VertxJobScheduler_ClientProxy extends VertxJobScheduler implements ClientProxy {
    private final VertxJobScheduler_Bean bean;
    /**
     * Context for the bean's scope, captured once at construction.
     */
    private final InjectableContext context;

    public VertxJobScheduler_ClientProxy(VertxJobScheduler_Bean bean) {
        this.bean = bean;
        // The context is taken at construction time, so that context must already be active when
        // the proxy is built.
        this.context = Arc.container().getActiveContext((Class)bean.getScope());
    }

    /**
     * First asks the context for an existing instance without a creational context, which returns
     * null if none exists. Only then does it build a CreationalContextImpl and ask again, letting
     * the context create the instance through the bean's create().
     */
    private VertxJobScheduler arc$delegate() {
        VertxJobScheduler_Bean bean = this.bean;
        InjectableContext context = this.context;
        Object instance = ((Context)context).get(bean);

        if (instance == null) {
            CreationalContextImpl creationalContext = new CreationalContextImpl(bean);
            instance = (VertxJobScheduler) ((Context)context).get((Contextual)bean, (CreationalContext)creationalContext);
        }

        return (VertxJobScheduler)instance;
    }

    /**
     * Exposes the real instance, creating it if the context has none yet.
     */
    public java.lang.Object arc_contextualInstance() {
        return this.arc$delegate();
    }

    public InjectableBean arc_bean() {
        return (InjectableBean)this.bean;
    }

    public Publisher doCancel(ScheduledJob job) {
        // bean is null only while the superclass constructor runs; in that case the call runs on
        // this object's own superclass code.
        if (bean != null) {
            return this.arc$delegate().doCancel(job);
        }

        return super.doCancel(job);
    }

    /**
     * The delegate's execute is reached by reflection, looked up on BaseTimerJobScheduler with a
     * single Job parameter, with job as the only argument.
     */
    public CompletionStage execute(Job job) {
        if (bean != null) {
            VertxJobScheduler delegate = this.arc$delegate();
            Class[] parameterTypes = new Class[1];
            parameterTypes[0] = Job.class;
            Object[] arguments = new Object[1];
            arguments[0] = job;
            return (CompletionStage)Reflections.invokeMethod(BaseTimerJobScheduler.class, "execute", parameterTypes, (Object)delegate, (java.lang.Object[])arguments);
        }

        return super.execute(job);
    }

    public PublisherBuilder doPeriodicSchedule(Duration duration, Job job) {
        if (bean != null) {
            return this.arc$delegate().doPeriodicSchedule(duration, job);
        }

        return super.doPeriodicSchedule(duration, job);
    }

    public PublisherBuilder doSchedule(Duration duration, Job job) {
        if (bean != null) {
            return this.arc$delegate().doSchedule(duration, job);
        }

        return super.doSchedule(duration, job);
    }

    public Publisher schedule(Job job) {
        if (bean != null) {
            return this.arc$delegate().schedule(job);
        }

        return super.schedule(job);
    }

    /**
     * Has no return value, so the delegate call and the superclass call are in if/else branches.
     */
    public void setForceExecuteExpiredJobs(boolean forceExecuteExpiredJobs) {
        if (bean != null) {
            this.arc$delegate().setForceExecuteExpiredJobs(forceExecuteExpiredJobs);
        }
        else {
            super.setForceExecuteExpiredJobs(forceExecuteExpiredJobs);
        }
    }

    public CompletionStage cancel(String id) {
        if (bean != null) {
            return this.arc$delegate().cancel(id);
        }

        return super.cancel(id);
    }

    /**
     * Overload taking a stage rather than an id; it is forwarded the same way as cancel(String).
     */
    public CompletionStage cancel(CompletionStage stage) {
        if (bean != null) {
            return this.arc$delegate().cancel(stage);
        }

        return super.cancel(stage);
    }

    public Optional scheduled(String id) {
        if (bean != null) {
            return this.arc$delegate().scheduled(id);
        }

        return super.scheduled(id);
    }

    public CompletionStage jobErrorProcessor(JobExecutionResponse response) {
        if (bean != null) {
            return this.arc$delegate().jobErrorProcessor(response);
        }

        return super.jobErrorProcessor(response);
    }

    public CompletionStage jobSuccessProcessor(JobExecutionResponse response) {
        if (bean != null) {
            return this.arc$delegate().jobSuccessProcessor(response);
        }

        return super.jobSuccessProcessor(response);
    }

    public PublisherBuilder handleJobExecutionSuccess(ScheduledJob job) {
        if (bean != null) {
            return this.arc$delegate().handleJobExecutionSuccess(job);
        }

        return super.handleJobExecutionSuccess(job);
    }

    public PublisherBuilder handleJobExecutionSuccess(JobExecutionResponse response) {
        if (bean != null) {
            return this.arc$delegate().handleJobExecutionSuccess(response);
        }

        return super.handleJobExecutionSuccess(response);
    }

    public PublisherBuilder handleJobExecutionError(JobExecutionResponse response) {
        if (bean != null) {
            return this.arc$delegate().handleJobExecutionError(response);
        }

        return super.handleJobExecutionError(response);
    }

    /**
     * Forwarded as well, so printing the proxy shows the real instance and creates it if needed.
     */
    public java.lang.String toString() {
        if (bean != null) {
            return this.arc$delegate().toString();
        }

        return super.toString();
    }
}
