/*
 * Registers JobResource with the Arc container as an application-scoped bean whose jobRepository
 * and scheduler fields are filled from reference providers. The constructor stores the provider
 * suppliers and fixes the bean types and the Path stereotype. create makes a new JobResource and
 * injects the repository first, then the scheduler, each under its own child creational context.
 * get(CreationalContext) never creates an instance itself. It returns one lazily built client
 * proxy, which resolves the real instance from the active application context on each call.
 */
package org.kie.kogito.jobs.service.resource;

import io.quarkus.arc.InjectableBean;
import io.quarkus.arc.InjectableReferenceProvider;
import io.quarkus.arc.impl.CreationalContextImpl;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;
import java.util.function.Supplier;

import javax.enterprise.context.ApplicationScoped;
import javax.enterprise.context.spi.CreationalContext;
import javax.ws.rs.Path;

import org.kie.kogito.jobs.service.repository.ReactiveJobRepository;
import org.kie.kogito.jobs.service.scheduler.impl.VertxJobScheduler;

public class JobResource_Bean implements InjectableBean<JobResource>, Supplier<InjectableBean<JobResource>> {

    private final Set<Type> types;
    private final Set<Class<? extends Annotation>> stereotypes;

    /**
     * Suppliers are kept rather than resolved here, so the repository and scheduler providers are
     * only fetched when create runs.
     */
    private final Supplier<InjectableReferenceProvider<ReactiveJobRepository>> repositorySupplier;
    private final Supplier<InjectableReferenceProvider<VertxJobScheduler>> schedulerSupplier;

    public JobResource_Bean(Supplier<InjectableReferenceProvider<ReactiveJobRepository>> repositorySupplier,
            Supplier<InjectableReferenceProvider<VertxJobScheduler>> schedulerSupplier) {
        try {
            ClassLoader cl = Thread.currentThread().getContextClassLoader();
            this.repositorySupplier = repositorySupplier;
            this.schedulerSupplier = schedulerSupplier;
            Set<Type> types = new HashSet<>();
            types.add(Class.forName("java.lang.Object", true, cl));
            types.add(Class.forName("org.kie.kogito.jobs.service.resource.JobResource", true, cl));
            this.types = Collections.unmodifiableSet(types);
            Set<Class<? extends Annotation>> stereotypes = new HashSet<>();
            stereotypes.add(Path.class);
            this.stereotypes = Collections.unmodifiableSet(stereotypes);
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    @Override
    public String getIdentifier() {
        return "53740a11738230fe7a97a051d18827f914ba11b2";
    }

    @Override
    public JobResource create(CreationalContext<JobResource> creationalContext) {
        JobResource instance = new JobResource();
        try {
            InjectableReferenceProvider<?> provider;
            CreationalContextImpl ctx;
            // The child context is derived from the context of the JobResource being built, so
            // objects created for this injection are tracked under that bean.
            provider = repositorySupplier.get();
            ctx = CreationalContextImpl.child(provider, creationalContext);
            instance.jobRepository = (ReactiveJobRepository) provider.get(ctx);
        } catch (RuntimeException e) {
            throw new RuntimeException("Error injecting org.kie.kogito.jobs.service.repository.ReactiveJobRepository org.kie.kogito.jobs.service.resource.JobResource.jobRepository", e);
        }
        try {
            InjectableReferenceProvider<?> provider;
            CreationalContextImpl ctx;
            provider = schedulerSupplier.get();
            ctx = CreationalContextImpl.child(provider, creationalContext);
            instance.scheduler = (VertxJobScheduler) provider.get(ctx);
        } catch (RuntimeException e) {
            throw new RuntimeException("Error injecting org.kie.kogito.jobs.service.scheduler.impl.VertxJobScheduler org.kie.kogito.jobs.service.resource.JobResource.scheduler", e);
        }
        return instance;
    }

    @Override
    public Set<Type> getTypes() {
        return types;
    }

    @Override
    public Class<? extends Annotation> getScope() {
        return ApplicationScoped.class;
    }

    @Override
    public Set<Class<? extends Annotation>> getStereotypes() {
        return stereotypes;
    }

    @Override
    public Class<?> getBeanClass() {
        return JobResource.class;
    }

    @Override
    public InjectableBean<JobResource> get() {
        return this;
    }

    /**
     * Volatile so that a proxy written by one thread is seen by the others.
     */
    private volatile JobResource_ClientProxy proxy;

    /**
     * There is no lock, so two threads may each build a proxy and the later write wins. Both
     * proxies hold this bean and look up the same scope's context, so either one forwards to the
     * same instance.
     */
    private JobResource_ClientProxy proxy() {
        JobResource_ClientProxy proxy = this.proxy;
        if (proxy == null) {
            proxy = new JobResource_ClientProxy(this);
            this.proxy = proxy;
        }
        return proxy;
    }

    @Override
    public JobResource get(CreationalContext<JobResource> creationalContext) {
        // Returns the shared proxy, not an instance, and ignores the given creational context. The
        // context creates the real JobResource the first time a proxied method needs it.
        return this.proxy();
    }

    /**
     * Throws the given Throwable unchanged through an erased cast, so checked exceptions from
     * Class.forName leave the constructor without wrapping.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable t) throws T {
        throw (T) t;
    }

}
