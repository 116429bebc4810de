/*
 * Describes HttpJobExecutor to the Arc container so it can be built and looked up as a singleton.
 * The constructor keeps suppliers for the providers of the three dependencies and resolves the
 * bean's type set. create makes an instance, fills httpConverters, jobStreams and vertx from those
 * providers, and only then calls initialize. get hands the lookup to the active Singleton context,
 * which calls back into this bean, and so into create, when it holds no instance yet.
 */
package org.kie.kogito.jobs.service.executor;

import io.quarkus.arc.Arc;
import io.quarkus.arc.InjectableBean;
import io.quarkus.arc.InjectableReferenceProvider;
import io.quarkus.arc.impl.CreationalContextImpl;
import io.vertx.axle.core.Vertx;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;
import java.util.function.Supplier;

import javax.enterprise.context.spi.CreationalContext;
import javax.inject.Singleton;

import org.kie.kogito.jobs.service.converters.HttpConverters;
import org.kie.kogito.jobs.service.stream.JobStreams;

public class HttpJobExecutor_Bean implements InjectableBean<HttpJobExecutor>, Supplier<InjectableBean<HttpJobExecutor>> {

    /**
     * The bean's types: a lookup for Object, JobExecutor or HttpJobExecutor can resolve to this
     * bean.
     */
    private final Set<Type> types;

    /**
     * Suppliers are kept rather than providers, so each provider is fetched only when an instance
     * is created.
     */
    private final Supplier<InjectableReferenceProvider<HttpConverters>> httpConvertersSupplier;
    private final Supplier<InjectableReferenceProvider<JobStreams>> jobStreamsSupplier;
    private final Supplier<InjectableReferenceProvider<Vertx>> vertxSupplier;

    public HttpJobExecutor_Bean(Supplier<InjectableReferenceProvider<HttpConverters>> httpConvertersSupplier,
            Supplier<InjectableReferenceProvider<JobStreams>> jobStreamsSupplier,
            Supplier<InjectableReferenceProvider<Vertx>> vertxSupplier) {
        try {
            // The type classes are loaded through the thread's context class loader, so they come
            // from the application's loader.
            ClassLoader cl = Thread.currentThread().getContextClassLoader();
            this.httpConvertersSupplier = httpConvertersSupplier;
            this.jobStreamsSupplier = jobStreamsSupplier;
            this.vertxSupplier = vertxSupplier;
            Set<Type> types = new HashSet<>();
            types.add(Class.forName("java.lang.Object", true, cl));
            types.add(Class.forName("org.kie.kogito.jobs.service.executor.JobExecutor", true, cl));
            types.add(Class.forName("org.kie.kogito.jobs.service.executor.HttpJobExecutor", true, cl));
            this.types = Collections.unmodifiableSet(types);
        } catch (Throwable t) {
            // Passes a ClassNotFoundException or any other failure on as it is, without wrapping
            // it.
            throw rethrow(t);
        }
    }

    @Override
    public String getIdentifier() {
        // A fixed string the container uses to tell this bean apart from the others.
        return "96b1fabec378ddb4bfa8da378a221dec4a3fad24";
    }

    @Override
    public HttpJobExecutor create(CreationalContext<HttpJobExecutor> creationalContext) {
        HttpJobExecutor instance = new HttpJobExecutor();
        try {
            InjectableReferenceProvider<HttpConverters> provider = httpConvertersSupplier.get();
            // The child creational context ties the injected object to this instance, so dependent
            // objects made for it share its lifecycle.
            instance.httpConverters = provider.get(CreationalContextImpl.child(provider, creationalContext));
        } catch (RuntimeException e) {
            // The wrapping message names the field that failed, so a missing or broken dependency
            // can be traced from the stack trace.
            throw new RuntimeException("Error injecting org.kie.kogito.jobs.service.converters.HttpConverters org.kie.kogito.jobs.service.executor.HttpJobExecutor.httpConverters", e);
        }
        try {
            InjectableReferenceProvider<JobStreams> provider = jobStreamsSupplier.get();
            instance.jobStreams = provider.get(CreationalContextImpl.child(provider, creationalContext));
        } catch (RuntimeException e) {
            throw new RuntimeException("Error injecting org.kie.kogito.jobs.service.stream.JobStreams org.kie.kogito.jobs.service.executor.HttpJobExecutor.jobStreams", e);
        }
        try {
            InjectableReferenceProvider<Vertx> provider = vertxSupplier.get();
            instance.vertx = provider.get(CreationalContextImpl.child(provider, creationalContext));
        } catch (RuntimeException e) {
            throw new RuntimeException("Error injecting io.vertx.axle.core.Vertx org.kie.kogito.jobs.service.executor.HttpJobExecutor.vertx", e);
        }
        // Must come after the vertx injection, since initialize builds the web client from it.
        instance.initialize();
        return instance;
    }

    @Override
    public HttpJobExecutor get(CreationalContext<HttpJobExecutor> creationalContext) {
        // The Singleton context returns the instance it holds, or creates one through this bean on
        // the first call.
        return Arc.container().getActiveContext(Singleton.class).get(this, new CreationalContextImpl<>(this));
    }

    @Override
    public Set<Type> getTypes() {
        return types;
    }

    @Override
    public Class<? extends Annotation> getScope() {
        return Singleton.class;
    }

    @Override
    public Class<?> getBeanClass() {
        return HttpJobExecutor.class;
    }

    @Override
    public InjectableBean<HttpJobExecutor> get() {
        return this;
    }

    /**
     * The generic cast is erased at runtime, so the original throwable is thrown unchanged,
     * checked or not; the RuntimeException return type only lets callers write throw rethrow(t).
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable t) throws T {
        throw (T) t;
    }
}
