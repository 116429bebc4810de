/*
 * Stands in for JobResource wherever the bean is injected. Each business method looks up the
 * current contextual instance in the context captured at construction and forwards the call to it.
 * When bean is still null, each method falls back to JobResource's own code instead.
 */
package org.kie.kogito.jobs.service.resource;

import io.quarkus.arc.Arc;
import io.quarkus.arc.ClientProxy;
import io.quarkus.arc.InjectableBean;
import io.quarkus.arc.InjectableContext;
import io.quarkus.arc.impl.CreationalContextImpl;

import java.util.concurrent.CompletionStage;

import javax.enterprise.context.spi.Contextual;

import org.kie.kogito.jobs.api.Job;

public class JobResource_ClientProxy extends JobResource implements ClientProxy {

    private final JobResource_Bean bean;
    private final InjectableContext context;

    public JobResource_ClientProxy(JobResource_Bean bean) {
        this.bean = bean;
        // The context is read once, when the proxy is built, so its scope must be active at that
        // point; every later call reuses it.
        this.context = Arc.container().getActiveContext(bean.getScope());
    }

    private JobResource arc$delegate() {
        JobResource_Bean bean = this.bean;
        InjectableContext context = this.context;
        Contextual<JobResource> _bean = bean;
        // The lookup without a creational context returns null when nothing exists yet. Only then
        // is an instance requested with a new creational context, which lets the context create
        // one through the bean.
        JobResource instance = context.get(_bean);
        if (instance == null) {
            instance = context.get(_bean, new CreationalContextImpl<>(_bean));
        }
        return instance;
    }

    @Override
    public Object arc_contextualInstance() {
        return arc$delegate();
    }

    @Override
    public InjectableBean arc_bean() {
        return bean;
    }

    @Override
    public String toString() {
        // The final field bean is still null only while the constructor body has not run, for
        // example if a superclass constructor calls an overridden method. Such calls run
        // JobResource's own code.
        if (bean == null) {
            return super.toString();
        }
        return arc$delegate().toString();
    }

    @Override
    public CompletionStage get(String uuid) {
        // Same fallback as in toString; otherwise the lookup by uuid runs on the contextual
        // instance.
        if (bean == null) {
            return super.get(uuid);
        }
        return arc$delegate().get(uuid);
    }

    @Override
    public CompletionStage patch(String uuid, Job partialJob) {
        if (bean == null) {
            return super.patch(uuid, partialJob);
        }
        return arc$delegate().patch(uuid, partialJob);
    }

    @Override
    public CompletionStage delete(String uuid) {
        if (bean == null) {
            return super.delete(uuid);
        }
        return arc$delegate().delete(uuid);
    }

    @Override
    public CompletionStage create(Job job) {
        if (bean == null) {
            return super.create(job);
        }
        return arc$delegate().create(job);
    }

}
