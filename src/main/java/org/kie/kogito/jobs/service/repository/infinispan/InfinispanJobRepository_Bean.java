/*
 * Describes the application-scoped InfinispanJobRepository bean to the container: the types and
 * qualifiers it matches, its scope, and how to build it from three injected dependencies. The
 * constructor stores suppliers of the Vertx, JobStreams and RemoteCacheManager beans and resolves
 * the type set up front. Later, create pulls a live instance from each supplier and passes them to
 * the repository constructor. Callers of get(CreationalContext) all receive one shared client
 * proxy, which asks the application context for the instance and so triggers create on first use.
 */
package org.kie.kogito.jobs.service.repository.infinispan;

import io.quarkus.arc.InjectableBean;
import io.quarkus.arc.InjectableReferenceProvider;
import io.quarkus.arc.impl.CreationalContextImpl;
import io.vertx.core.Vertx;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;
import java.util.function.Supplier;

import javax.enterprise.context.ApplicationScoped;
import javax.enterprise.context.spi.CreationalContext;
import javax.enterprise.inject.Any;

import org.infinispan.client.hotrod.RemoteCacheManager;
import org.kie.kogito.jobs.service.qualifier.Repository_Shared_AnnotationLiteral;
import org.kie.kogito.jobs.service.stream.JobStreams;

/**
 * Bean for {@link InfinispanJobRepository}.
 * 
 * While this class represents a bean, the {@code get(CreationalContext)} gets a proxy rather than the bean itself.
 */
public class InfinispanJobRepository_Bean implements InjectableBean<InfinispanJobRepository>, Supplier<Object> {

    /**
     * Types an injection point may request to receive this bean; fixed once the constructor
     * finishes.
     */
    private final Set<Type> types;

    private final Set<Annotation> qualifiers;

    /**
     * Built lazily and then returned by every get(CreationalContext) call; volatile so a proxy
     * stored by one thread is seen by others.
     */
    private volatile InfinispanJobRepository_ClientProxy proxy;

    /**
     * Suppliers rather than beans, so each dependency bean is looked up only when create runs.
     */
    private final Supplier<InjectableBean<Vertx>> vertxProviderSupplier;

    private final Supplier<InjectableBean<JobStreams>> jobStreamsProviderSupplier;

    private final Supplier<InjectableBean<RemoteCacheManager>> remoteCacheManagerProviderSupplier;

    @SuppressWarnings("unchecked")
    private InfinispanJobRepository_ClientProxy proxy() {
        InfinispanJobRepository_ClientProxy proxy = this.proxy;
        if (proxy == null) {
            proxy = new InfinispanJobRepository_ClientProxy(this);
            this.proxy = proxy;
        }
        return proxy;
    }

    public InfinispanJobRepository_Bean(Supplier<InjectableBean<Vertx>> vertxProviderSupplier, Supplier<InjectableBean<JobStreams>> jobStreamsProviderSupplier,
            Supplier<InjectableBean<RemoteCacheManager>> remoteCacheManagerProviderSupplier) {
        try {
            ClassLoader cl = Thread.currentThread().getContextClassLoader();
            this.vertxProviderSupplier = vertxProviderSupplier;
            this.jobStreamsProviderSupplier = jobStreamsProviderSupplier;
            this.remoteCacheManagerProviderSupplier = remoteCacheManagerProviderSupplier;
            Set<Type> types = new HashSet<>();
            // Each class is loaded and initialized through the thread's context class loader; a
            // missing class raises ClassNotFoundException, which the catch passes on unwrapped.
            types.add(Class.forName("org.kie.kogito.jobs.service.repository.infinispan.InfinispanJobRepository", true, cl));
            types.add(Class.forName("java.lang.Object", true, cl));
            types.add(Class.forName("org.kie.kogito.jobs.service.repository.impl.BaseReactiveJobRepository", true, cl));
            types.add(Class.forName("org.kie.kogito.jobs.service.repository.ReactiveJobRepository", true, cl));
            this.types = Collections.unmodifiableSet(types);
            Set<Annotation> qualifiers = new HashSet<>();
            // Injection points that carry this qualifier with the value "infinispan", or that ask
            // for @Any, select this bean.
            qualifiers.add(new Repository_Shared_AnnotationLiteral("infinispan"));
            qualifiers.add(Any.Literal.INSTANCE);
            this.qualifiers = Collections.unmodifiableSet(qualifiers);
        } catch (Throwable e) {
            // Writing throw before the call tells the compiler this path ends here, so the final
            // fields need no assignment on it.
            throw rethrow(e);
        }
    }

    public Set<Type> getTypes() {
        return types;
    }

    public Set<Annotation> getQualifiers() {
        return qualifiers;
    }

    public Class<? extends Annotation> getScope() {
        return ApplicationScoped.class;
    }

    public String getIdentifier() {
        return "911175e4c248c317feaf68461abbf61dc23bc211";
    }

    public Class<?> getBeanClass() {
        return InfinispanJobRepository.class;
    }

    /**
     * The application context calls this when no instance exists yet. Dependencies are resolved in
     * the order of the repository constructor's arguments: Vertx, then JobStreams, then
     * RemoteCacheManager.
     */
    public InfinispanJobRepository create(CreationalContext<InfinispanJobRepository> creationalContext) {
        InjectableReferenceProvider<Vertx> vertx_provider = vertxProviderSupplier.get();
        // A child of the caller's creational context, so any dependent instance made for Vertx is
        // recorded under this bean's context; the next two dependencies follow the same pattern.
        CreationalContextImpl<Vertx> vertx_creationalContext = CreationalContextImpl.child(vertx_provider, creationalContext);
        Vertx vertx = vertx_provider.get(vertx_creationalContext);
        InjectableReferenceProvider<JobStreams> jobStreams_provider = jobStreamsProviderSupplier.get();
        CreationalContextImpl<JobStreams> jobStreams_creationalContext = CreationalContextImpl.child(jobStreams_provider, creationalContext);
        JobStreams jobStreams = jobStreams_provider.get(jobStreams_creationalContext);
        InjectableReferenceProvider<RemoteCacheManager> remoteCacheManager_provider = remoteCacheManagerProviderSupplier.get();
        CreationalContextImpl<RemoteCacheManager> remoteCacheManager_creationalContext = CreationalContextImpl.child(remoteCacheManager_provider, creationalContext);
        RemoteCacheManager remoteCacheManager = remoteCacheManager_provider.get(remoteCacheManager_creationalContext);
        return new InfinispanJobRepository(vertx,
                jobStreams,
                remoteCacheManager);
    }

    @Override
    public InfinispanJobRepository get(CreationalContext<InfinispanJobRepository> creationalContext) {
        return proxy();
    }

    /**
     * Lets this bean object serve as a supplier of itself, the form in which the constructors here
     * receive their dependency beans.
     */
    public Object get() {
        return this;
    }

    /**
     * Rethrows the given throwable without wrapping it.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The unchecked cast to T is erased at runtime, so checked exceptions pass through
        // undeclared; the RuntimeException return type exists only so callers can write throw
        // rethrow(e).
        throw (T) thrown;
    }

}
