/*
 * Stands in for the application-scoped InfinispanJobRepository wherever that type is injected, by
 * extending it and overriding its methods. Each call resolves the real instance through
 * arcDelegate, which asks the application context cached at construction and has the bean create
 * the instance on first use. The call is then forwarded with its arguments unchanged. When bean is
 * null, as it is while the superclass constructor is still running, calls fall back to the
 * superclass. The exceptions are save, merge and delete(ScheduledJob), which throw
 * IllegalStateException instead.
 */
package org.kie.kogito.jobs.service.repository.infinispan;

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

public class InfinispanJobRepository_ClientProxy extends org.kie.kogito.jobs.service.repository.infinispan.InfinispanJobRepository implements ClientProxy {

    private final InfinispanJobRepository_Bean bean;

    /**
     * Captured once, so every later call goes to the context that was active when the proxy was
     * built.
     */
    private final InjectableContext context;

    public InfinispanJobRepository_ClientProxy(InfinispanJobRepository_Bean bean) {
        this.bean = bean;
        this.context = Arc.container().getActiveContext(bean.getScope());
    }

    private InfinispanJobRepository arcDelegate() {
        InfinispanJobRepository_Bean bean = this.bean;
        InjectableContext context = this.context;
        // Returns the existing instance, or null if the context holds none yet.
        InfinispanJobRepository result = (InfinispanJobRepository) context.get(bean);
        if (result == null) {
            CreationalContextImpl<InfinispanJobRepository> creationalContext = new CreationalContextImpl<>(bean);
            // The two-argument get builds the instance through the bean's create and keeps it in
            // the context, so later lookups find it in the first step.
            result = (InfinispanJobRepository) context.get(bean, (CreationalContext<InfinispanJobRepository>) creationalContext);
        }
        return result;
    }

    public Object arc_contextualInstance() {
        return arcDelegate();
    }

    public InjectableBean arc_bean() {
        return bean;
    }

    public CompletionStage get(String id) {
        if (bean != null) {
            return arcDelegate().get(id);
        }
        return super.get(id);
    }

    public PublisherBuilder findAll() {
        if (bean != null) {
            return arcDelegate().findAll();
        }
        return super.findAll();
    }

    public CompletionStage delete(String id) {
        if (bean != null) {
            return arcDelegate().delete(id);
        }
        return super.delete(id);
    }

    /**
     * Forwarded too, so printing the proxy shows the underlying repository's text rather than the
     * proxy's own.
     */
    public String toString() {
        if (bean != null) {
            return arcDelegate().toString();
        }
        return super.toString();
    }

    /**
     * No superclass call is made here; without a bean this throws instead.
     */
    public CompletionStage save(ScheduledJob job) {
        if (bean != null) {
            return arcDelegate().save(job);
        }
        throw new IllegalStateException("Cannot delegate to an abstract method");
    }

    public PublisherBuilder findByStatusBetweenDatesOrderByPriority(ZonedDateTime from, ZonedDateTime to,
            JobStatus[] status) {
        if (bean != null) {
            return arcDelegate().findByStatusBetweenDatesOrderByPriority(from, to, status);
        }
        return super.findByStatusBetweenDatesOrderByPriority(from, to, status);
    }

    public CompletionStage merge(String id, ScheduledJob job) {
        if (bean != null) {
            return arcDelegate().merge(id, job);
        }
        throw new IllegalStateException("Cannot delegate to an abstract method");
    }

    public CompletionStage doSave(ScheduledJob job) {
        if (bean != null) {
            return arcDelegate().doSave(job);
        }
        return super.doSave(job);
    }

    public CompletionStage runAsync(Supplier supplier) {
        if (bean != null) {
            return arcDelegate().runAsync(supplier);
        }
        return super.runAsync(supplier);
    }

    public CompletionStage delete(ScheduledJob job) {
        if (bean != null) {
            return arcDelegate().delete(job);
        }
        throw new IllegalStateException("Cannot delegate to an abstract method");
    }

    public PublisherBuilder findByStatus(JobStatus[] status) {
        if (bean != null) {
            return arcDelegate().findByStatus(status);
        }
        return super.findByStatus(status);
    }

    public CompletionStage exists(String id) {
        if (bean != null) {
            return arcDelegate().exists(id);
        }
        return super.exists(id);
    }
}
