/*
 * Forwards every repository call to the instance that the application context holds for the bean,
 * creating it through the bean on first use. When bean is null, most methods fall back to the
 * superclass body. save, merge, delete(ScheduledJob) and findByStatus instead throw
 * IllegalStateException in that case. Their try blocks pass any exception, whether from the
 * delegate or that IllegalStateException, to rethrow, so the caller receives it unwrapped.
 */
package org.kie.kogito.jobs.service.repository.impl;

import io.quarkus.arc.Arc;
import io.quarkus.arc.ClientProxy;
import io.quarkus.arc.InjectableBean;
import io.quarkus.arc.InjectableContext;
import io.quarkus.arc.impl.CreationalContextImpl;

import java.time.ZonedDateTime;
import java.util.concurrent.CompletionStage;
import java.util.function.Supplier;

import javax.enterprise.context.spi.CreationalContext;

import org.eclipse.microprofile.reactive.streams.operators.PublisherBuilder;
import org.kie.kogito.jobs.service.model.JobStatus;
import org.kie.kogito.jobs.service.model.ScheduledJob;

public class InMemoryJobRepository_ClientProxy extends InMemoryJobRepository
        implements ClientProxy {

    private final InMemoryJobRepository_Bean bean;
    private final InjectableContext context;

    public InMemoryJobRepository_ClientProxy(InMemoryJobRepository_Bean bean) {
        this.bean = bean;
        // The context is looked up once, from the bean's scope, and reused for every call.
        this.context = Arc.container().getActiveContext(bean.getScope());
    }

    /**
     * Fetches the existing instance first. A new creational context is passed only when none
     * exists, and the context then calls the bean's create.
     */
    private InMemoryJobRepository arc$delegate() {
        InMemoryJobRepository_Bean bean = this.bean;
        InjectableContext context = this.context;
        Object instance = context.get(bean);
        if (instance == null) {
            CreationalContextImpl creationalContext = new CreationalContextImpl(bean);
            CreationalContext cc = creationalContext;
            instance = context.get(bean, cc);
        }
        return (InMemoryJobRepository) instance;
    }

    @Override()
    public Object arc_contextualInstance() {
        return arc$delegate();
    }

    @Override()
    public InjectableBean arc_bean() {
        return bean;
    }

    @Override()
    public CompletionStage get(String id) {
        // bean is null only while the superclass constructor is still running or when null was
        // passed in. In that case the superclass method runs instead of delegating.
        if(bean!=null) {
            return arc$delegate().get(id);
        } else {
            return super.get(id);
        }
    }

    @Override()
    public PublisherBuilder findAll() {
        if(bean!=null) {
            return arc$delegate().findAll();
        } else {
            return super.findAll();
        }
    }

    @Override()
    public CompletionStage delete(String id) {
        if(bean!=null) {
            return arc$delegate().delete(id);
        } else {
            return super.delete(id);
        }
    }

    @Override()
    public CompletionStage save(ScheduledJob scheduledJob) {
        // The catch block passes exceptions through rethrow unchanged: failures from the delegate
        // and the IllegalStateException both reach the caller as thrown.
        try{
            if(bean!=null) {
                return arc$delegate().save(scheduledJob);
            } else {
                throw new IllegalStateException("Cannot delegate to an abstract method");
            }
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    @Override()
    public PublisherBuilder findByStatusBetweenDatesOrderByPriority(ZonedDateTime from, ZonedDateTime to, JobStatus[] status) {
        if(bean!=null) {
            return arc$delegate().findByStatusBetweenDatesOrderByPriority(from, to, status);
        } else {
            return super.findByStatusBetweenDatesOrderByPriority(from, to, status);
        }
    }

    @Override()
    public String toString() {
        if(bean!=null) {
            return arc$delegate().toString();
        } else {
            return super.toString();
        }
    }

    @Override()
    public CompletionStage merge(String id, ScheduledJob scheduledJob) {
        try{
            if(bean!=null) {
                return arc$delegate().merge(id, scheduledJob);
            } else {
                throw new IllegalStateException("Cannot delegate to an abstract method");
            }
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    @Override()
    public CompletionStage doSave(ScheduledJob scheduledJob) {
        // doSave and runAsync are forwarded as well, so callers holding the proxy reach the real
        // instance's versions of these methods.
        if(bean!=null) {
            return arc$delegate().doSave(scheduledJob);
        } else {
            return super.doSave(scheduledJob);
        }
    }

    @Override()
    public CompletionStage runAsync(Supplier supplier) {
        if(bean!=null) {
            return arc$delegate().runAsync(supplier);
        } else {
            return super.runAsync(supplier);
        }
    }

    @Override()
    public CompletionStage delete(ScheduledJob scheduledJob) {
        try{
            if(bean!=null) {
                return arc$delegate().delete(scheduledJob);
            } else {
                throw new IllegalStateException("Cannot delegate to an abstract method");
            }
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    @Override()
    public PublisherBuilder findByStatus(JobStatus[] status) {
        // No superclass body is called when bean is null; the IllegalStateException is raised
        // instead and rethrown unchanged.
        try{
            if(bean!=null) {
                return arc$delegate().findByStatus(status);
            } else {
                throw new IllegalStateException("Cannot delegate to an abstract method");
            }
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    @Override()
    public CompletionStage exists(String id) {
        // Delegates like get(String): it falls back to the superclass only when bean is null.
        if(bean!=null) {
            return arc$delegate().exists(id);
        } else {
            return super.exists(id);
        }
    }

    /**
     * Rethrows t without wrapping it. It never returns; the return type only lets callers write
     * "throw rethrow(t)".
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable t) throws T {
        throw (T) t;
    }
}
