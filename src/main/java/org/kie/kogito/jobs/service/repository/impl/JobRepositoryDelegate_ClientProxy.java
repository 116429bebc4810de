/*
 * Stands in for JobRepositoryDelegate wherever it is injected, resolving the real instance from
 * the application context on each call and forwarding to it. delegate first asks the context for
 * an existing instance. Only when none exists does it ask the context to create one with a fresh
 * creational context, which runs JobRepositoryDelegate_Bean.create. Each overridden repository
 * method follows the same pattern, and so does toString.
 */
package org.kie.kogito.jobs.service.repository.impl;

import io.quarkus.arc.Arc;
import io.quarkus.arc.ClientProxy;
import io.quarkus.arc.InjectableBean;
import io.quarkus.arc.InjectableContext;
import io.quarkus.arc.impl.CreationalContextImpl;

/**
 * Subclassing the target makes the proxy type-compatible; the implicit super() call needs a
 * no-argument JobRepositoryDelegate constructor this subclass can reach.
 */
public class JobRepositoryDelegate_ClientProxy extends org.kie.kogito.jobs.service.repository.impl.JobRepositoryDelegate implements ClientProxy {

    private final JobRepositoryDelegate_Bean bean;

    private final InjectableContext context;

    public JobRepositoryDelegate_ClientProxy(JobRepositoryDelegate_Bean bean) {
        this.bean = bean;
        // The context is captured once, when the proxy is built, from the bean's scope
        // (application scope).
        this.context = Arc.container().getActiveContext(bean.getScope());
    }

    private org.kie.kogito.jobs.service.repository.impl.JobRepositoryDelegate delegate() {
        InjectableBean bean = this.bean;
        InjectableContext context = this.context;
        // A lookup without a creational context returns null when no instance exists yet, which
        // triggers creation below.
        org.kie.kogito.jobs.service.repository.impl.JobRepositoryDelegate result = (org.kie.kogito.jobs.service.repository.impl.JobRepositoryDelegate) context.get(bean);
        if (result == null) {
            result = (org.kie.kogito.jobs.service.repository.impl.JobRepositoryDelegate) context.get(bean, new CreationalContextImpl(bean));
        }

        return result;
    }

    @Override
    public Object arc_contextualInstance() {
        return delegate();
    }

    @Override
    public InjectableBean arc_bean() {
        return bean;
    }

    @Override
    public java.util.concurrent.CompletionStage get(java.lang.String id) {
        // bean is null only while the superclass constructor runs, before this class assigns its
        // fields; calls made then go to the superclass body instead of the delegate.
        return bean != null ? delegate().get(id) : super.get(id);
    }

    @Override
    public org.eclipse.microprofile.reactive.streams.operators.PublisherBuilder findAll() {
        return bean != null ? delegate().findAll() : super.findAll();
    }

    @Override
    public java.util.concurrent.CompletionStage delete(java.lang.String id) {
        return bean != null ? delegate().delete(id) : super.delete(id);
    }

    @Override
    public java.util.concurrent.CompletionStage save(org.kie.kogito.jobs.service.model.ScheduledJob job) {
        return bean != null ? delegate().save(job) : super.save(job);
    }

    @Override
    public org.eclipse.microprofile.reactive.streams.operators.PublisherBuilder findByStatusBetweenDatesOrderByPriority(java.time.ZonedDateTime from, java.time.ZonedDateTime to, org.kie.kogito.jobs.service.model.JobStatus[] statuses) {
        return bean != null ? delegate().findByStatusBetweenDatesOrderByPriority(from, to, statuses) : super.findByStatusBetweenDatesOrderByPriority(from, to, statuses);
    }

    @Override
    public java.lang.String toString() {
        // toString forwards too, so printing the proxy creates the instance if none exists yet.
        return bean != null ? delegate().toString() : super.toString();
    }

    @Override
    public java.util.concurrent.CompletionStage merge(java.lang.String id, org.kie.kogito.jobs.service.model.ScheduledJob job) {
        return bean != null ? delegate().merge(id, job) : super.merge(id, job);
    }

    @Override
    public java.util.concurrent.CompletionStage delete(org.kie.kogito.jobs.service.model.ScheduledJob job) {
        return bean != null ? delegate().delete(job) : super.delete(job);
    }

    @Override
    public org.eclipse.microprofile.reactive.streams.operators.PublisherBuilder findByStatus(org.kie.kogito.jobs.service.model.JobStatus[] statuses) {
        return bean != null ? delegate().findByStatus(statuses) : super.findByStatus(statuses);
    }

    @Override
    public java.util.concurrent.CompletionStage exists(java.lang.String id) {
        return bean != null ? delegate().exists(id) : super.exists(id);
    }
}
