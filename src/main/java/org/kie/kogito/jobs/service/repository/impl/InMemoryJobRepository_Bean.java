/*
 * Describes to ArC the application-scoped InMemoryJobRepository, qualified
 * @Repository("in-memory") and @Any, whose types include ReactiveJobRepository and
 * BaseReactiveJobRepository. create resolves a Vertx and a JobStreams through their providers and
 * constructs the repository with them. get always returns one lazily built client proxy, which
 * looks up the real instance in the application context and triggers create on first use.
 */
package org.kie.kogito.jobs.service.repository.impl;

import io.quarkus.arc.InjectableBean;
import io.quarkus.arc.InjectableReferenceProvider;
import io.quarkus.arc.impl.CreationalContextImpl;
import io.vertx.core.Vertx;

import java.lang.annotation.Annotation;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;
import java.util.function.Supplier;

import javax.enterprise.context.ApplicationScoped;
import javax.enterprise.context.spi.CreationalContext;
import javax.enterprise.inject.Any;

import org.kie.kogito.jobs.service.qualifier.Repository_Shared_AnnotationLiteral;
import org.kie.kogito.jobs.service.stream.JobStreams;

public class InMemoryJobRepository_Bean
        implements
        InjectableBean,
        Supplier {

    private final Set types;
    /**
     * Injection points that want this repository must ask for Repository with value "in-memory".
     * Any lets lookups across all beans of a matching type find it as well.
     */
    private final Set qualifiers;
    /**
     * Volatile, so a proxy built on one thread is seen by other threads. Two threads that both
     * find the field null may each build a proxy, and the last write wins.
     */
    private volatile InMemoryJobRepository_ClientProxy proxy;
    private final Supplier jobStreamsSupplier;
    private final Supplier vertxSupplier;

    private InMemoryJobRepository_ClientProxy proxy() {
        InMemoryJobRepository_ClientProxy proxy = this.proxy;
        if (proxy == null) {
            proxy = new InMemoryJobRepository_ClientProxy(this);
            this.proxy = proxy;
        }
        return proxy;
    }

    /**
     * Both arguments are raw Suppliers, so their order (Vertx first, then JobStreams) is not
     * checked by the compiler. If the two are swapped, the error shows up only as a
     * ClassCastException in create.
     */
    public InMemoryJobRepository_Bean(Supplier vertxSupplier, Supplier jobStreamsSupplier) {
        try{
            ClassLoader cl = Thread.currentThread().getContextClassLoader();
            this.vertxSupplier = vertxSupplier;
            this.jobStreamsSupplier = jobStreamsSupplier;
            Set<java.lang.reflect.Type> types = new HashSet<>();
            types.add(Class.forName("java.lang.Object", true, cl));
            types.add(Class.forName("org.kie.kogito.jobs.service.repository.impl.InMemoryJobRepository", true, cl));
            types.add(Class.forName("org.kie.kogito.jobs.service.repository.impl.BaseReactiveJobRepository", true, cl));
            types.add(Class.forName("org.kie.kogito.jobs.service.repository.ReactiveJobRepository", true, cl));
            this.types = Collections.unmodifiableSet(types);
            Set<Annotation> qualifiers = new HashSet<>();
            qualifiers.add(new Repository_Shared_AnnotationLiteral("in-memory"));
            qualifiers.add(Any.Literal.INSTANCE);
            this.qualifiers = Collections.unmodifiableSet(qualifiers);
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    public String getIdentifier() {
        return "6a7d10c6bbbbc5ddd4eb417c4a90f7906c98ec87";
    }

    public Object get() {
        return this;
    }

    @Override
    public InMemoryJobRepository create(CreationalContext ctx) {
        Object vertxProvider = vertxSupplier.get();
        // The child creational context registers with ctx, so any dependent objects created for
        // the Vertx reference are destroyed along with the repository.
        CreationalContextImpl vertxCtx = CreationalContextImpl.child((InjectableReferenceProvider) vertxProvider, ctx);
        Vertx vertx = (Vertx) ((InjectableReferenceProvider) vertxProvider).get(vertxCtx);
        Object jobStreamsProvider = jobStreamsSupplier.get();
        // JobStreams is resolved the same way as Vertx, under its own child of ctx.
        CreationalContextImpl jobStreamsCtx = CreationalContextImpl.child((InjectableReferenceProvider) jobStreamsProvider, ctx);
        JobStreams jobStreams = (JobStreams) ((InjectableReferenceProvider) jobStreamsProvider).get(jobStreamsCtx);
        return new InMemoryJobRepository(vertx, jobStreams);
    }

    public InMemoryJobRepository get(CreationalContext ctx) {
        return proxy();
    }

    public Set getTypes() {
        return types;
    }

    public Class getScope() {
        return ApplicationScoped.class;
    }

    public Set getQualifiers() {
        return qualifiers;
    }

    public Class getBeanClass() {
        return InMemoryJobRepository.class;
    }

    /**
     * Rethrows t unchanged, checked exceptions included, so a failed type lookup reaches the
     * caller unwrapped.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable t) throws T {
        throw (T) t;
    }
}
