/*
 * Provides the container's description of the application-scoped VertxJobScheduler bean and builds
 * its instances. The constructor resolves the bean's type set and prepares one provider supplier
 * for each injected field. The four config fields (three long, one Optional<Boolean>) get their
 * supplier wrapped so the config lookup can see the injection point. create() makes a bare
 * VertxJobScheduler and fills its seven fields in a fixed order from those suppliers.
 * get(CreationalContext) never builds an instance itself: it hands out one lazily made client
 * proxy, and that proxy reaches create() through the application-scope context.
 */
package org.kie.kogito.jobs.service.scheduler.impl;

import io.quarkus.arc.InjectableBean;
import io.quarkus.arc.InjectableReferenceProvider;
import io.quarkus.arc.impl.CreationalContextImpl;
import io.quarkus.arc.impl.CurrentInjectionPointProvider;
import io.quarkus.arc.impl.FixedValueSupplier;
import io.quarkus.arc.impl.ParameterizedTypeImpl;
import io.quarkus.arc.impl.Reflections;
import io.vertx.axle.core.Vertx;

import java.lang.reflect.Type;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;
import java.util.function.Supplier;

import javax.enterprise.context.ApplicationScoped;
import javax.enterprise.context.spi.CreationalContext;
import javax.enterprise.inject.literal.InjectLiteral;

import org.eclipse.microprofile.config.inject.ConfigProperty_Shared_AnnotationLiteral;
import org.kie.kogito.jobs.service.scheduler.BaseTimerJobScheduler;

/**
 * Acts as the bean and also as a Supplier of itself, since get() returns this.
 */
public class VertxJobScheduler_Bean implements InjectableBean, Supplier {
    /**
     * Unmodifiable set of the five types this bean can be resolved by, filled once in the
     * constructor.
     */
    private final Set types;
    /**
     * Volatile so a proxy written by one thread is seen by others; see proxy() for the lazy
     * creation.
     */
    private volatile VertxJobScheduler_ClientProxy proxy;
    /**
     * Each field supplier yields an InjectableReferenceProvider. create() asks it for the value of
     * the matching field on each new instance.
     */
    private final Supplier forceExecuteExpiredJobsSupplier;
    private final Supplier jobRepositorySupplier;
    private final Supplier vertxSupplier;
    private final Supplier jobExecutorSupplier;
    private final Supplier schedulerChunkInMinutesSupplier;
    private final Supplier backoffRetryMillisSupplier;
    private final Supplier maxIntervalLimitToRetryMillisSupplier;

    /**
     * Reads the volatile field once into a local. If two threads race, both may build a proxy and
     * the last write wins; either one works because each resolves the instance through the same
     * application-scope context.
     */
    private VertxJobScheduler_ClientProxy proxy() {
        VertxJobScheduler_ClientProxy proxy = this.proxy;
        if (proxy == null) {
            proxy = new VertxJobScheduler_ClientProxy(this);
            this.proxy = proxy;
        }
        return proxy;
    }

    /**
     * Any Throwable, including ClassNotFoundException from the Class.forName calls below, goes out
     * unchecked through rethrow.
     */
    public VertxJobScheduler_Bean(Supplier vertxValueSupplier, Supplier backoffRetryMillisValueSupplier, Supplier forceExecuteExpiredJobsValueSupplier, Supplier jobExecutorValueSupplier, Supplier jobRepositoryValueSupplier, Supplier maxIntervalLimitToRetryMillisValueSupplier, Supplier schedulerChunkInMinutesValueSupplier) {
        try {
            // Every Class.forName below uses the thread's context class loader with
            // initialize=true, so types resolve against the application's loader.
            ClassLoader loader = Thread.currentThread().getContextClassLoader();
            // field vertx
            this.vertxSupplier = vertxValueSupplier;
            // field backoffRetryMillis
            HashSet qualifiers = new HashSet();
            // qualifiers holds only the ConfigProperty literal used for lookup. injectQualifiers
            // holds the annotations of the field itself, so it also gets the @Inject literal.
            ConfigProperty_Shared_AnnotationLiteral value = new ConfigProperty_Shared_AnnotationLiteral("org.eclipse.microprofile.config.configproperty.unconfigureddvalue", "kogito.jobs-service.backoffRetryMillis");
            qualifiers.add(value);
            HashSet injectQualifiers = new HashSet();
            ConfigProperty_Shared_AnnotationLiteral value2 = new ConfigProperty_Shared_AnnotationLiteral("org.eclipse.microprofile.config.configproperty.unconfigureddvalue", "kogito.jobs-service.backoffRetryMillis");
            injectQualifiers.add(value2);
            InjectLiteral value3 = InjectLiteral.INSTANCE;
            injectQualifiers.add(value3);
            InjectableBean declaringProvider = (InjectableBean)this;
            Supplier supplier = backoffRetryMillisValueSupplier;
            // The required type is primitive long, matching the backoffRetryMillis field.
            Type type = long.class;
            // Wraps the supplied provider so that, while resolving, the config producer can see
            // this injection point: its type, its qualifiers and the field found by reflection on
            // BaseTimerJobScheduler, where it is declared. The -1 position marks a field rather
            // than a method parameter.
            io.quarkus.arc.InjectableReferenceProvider value4 = new CurrentInjectionPointProvider(declaringProvider, supplier, (Type)type, qualifiers, injectQualifiers, Reflections.findField(BaseTimerJobScheduler.class, "backoffRetryMillis"), -1);
            // The wrapping provider is built once here, and the same object is returned on every
            // get().
            this.backoffRetryMillisSupplier = new FixedValueSupplier(value4);
            // field forceExecuteExpiredJobs
            qualifiers = new HashSet();
            value = new ConfigProperty_Shared_AnnotationLiteral("org.eclipse.microprofile.config.configproperty.unconfigureddvalue", "kogito.jobs-service.forceExecuteExpiredJobs");
            qualifiers.add(value);
            injectQualifiers = new HashSet();
            value2 = new ConfigProperty_Shared_AnnotationLiteral("org.eclipse.microprofile.config.configproperty.unconfigureddvalue", "kogito.jobs-service.forceExecuteExpiredJobs");
            injectQualifiers.add(value2);
            value3 = InjectLiteral.INSTANCE;
            injectQualifiers.add(value3);
            declaringProvider = (InjectableBean)this;
            supplier = forceExecuteExpiredJobsValueSupplier;
            // Optional<Boolean> is built as a ParameterizedTypeImpl so the config lookup sees the
            // Boolean argument; the bare Optional class would lose it.
            Type[] argumentsType = new Type[1];
            argumentsType[0] = Class.forName("java.lang.Boolean", true, loader);
            Type type2 = new ParameterizedTypeImpl(Class.forName("java.util.Optional", true, loader), argumentsType);
            value4 = new CurrentInjectionPointProvider(declaringProvider, supplier, type2, qualifiers, injectQualifiers, Reflections.findField(BaseTimerJobScheduler.class, "forceExecuteExpiredJobs"), -1);
            this.forceExecuteExpiredJobsSupplier = new FixedValueSupplier(value4);
            // field jobExecutor
            this.jobExecutorSupplier = jobExecutorValueSupplier;
            // field jobRepository
            this.jobRepositorySupplier = jobRepositoryValueSupplier;
            // field maxIntervalLimitToRetryMillis
            qualifiers = new HashSet();
            value = new ConfigProperty_Shared_AnnotationLiteral("org.eclipse.microprofile.config.configproperty.unconfigureddvalue", "kogito.jobs-service.maxIntervalLimitToRetryMillis");
            qualifiers.add(value);
            injectQualifiers = new HashSet();
            value2 = new ConfigProperty_Shared_AnnotationLiteral("org.eclipse.microprofile.config.configproperty.unconfigureddvalue", "kogito.jobs-service.maxIntervalLimitToRetryMillis");
            injectQualifiers.add(value2);
            value3 = InjectLiteral.INSTANCE;
            injectQualifiers.add(value3);
            declaringProvider = (InjectableBean)this;
            supplier = maxIntervalLimitToRetryMillisValueSupplier;
            type = long.class;
            value4 = new CurrentInjectionPointProvider(declaringProvider, supplier, (Type)type, qualifiers, injectQualifiers, Reflections.findField(BaseTimerJobScheduler.class, "maxIntervalLimitToRetryMillis"), -1);
            this.maxIntervalLimitToRetryMillisSupplier = new FixedValueSupplier(value4);
            // field schedulerChunkInMinutes
            qualifiers = new HashSet();
            value = new ConfigProperty_Shared_AnnotationLiteral("org.eclipse.microprofile.config.configproperty.unconfigureddvalue", "kogito.jobs-service.schedulerChunkInMinutes");
            qualifiers.add(value);
            injectQualifiers = new HashSet();
            value2 = new ConfigProperty_Shared_AnnotationLiteral("org.eclipse.microprofile.config.configproperty.unconfigureddvalue", "kogito.jobs-service.schedulerChunkInMinutes");
            injectQualifiers.add(value2);
            value3 = InjectLiteral.INSTANCE;
            injectQualifiers.add(value3);
            declaringProvider = (InjectableBean)this;
            supplier = schedulerChunkInMinutesValueSupplier;
            type = long.class;
            value4 = new CurrentInjectionPointProvider(declaringProvider, supplier, (Type)type, qualifiers, injectQualifiers, Reflections.findField(BaseTimerJobScheduler.class, "schedulerChunkInMinutes"), -1);
            this.schedulerChunkInMinutesSupplier = new FixedValueSupplier(value4);
            // The bean types are ReactiveJobScheduler<ScheduledJob>,
            // JobScheduler<Publisher<ScheduledJob>, CompletionStage<ScheduledJob>>, Object,
            // BaseTimerJobScheduler and VertxJobScheduler. An injection point of any of these
            // types can resolve to this bean.
            HashSet types = new HashSet();
            // ReactiveJobScheduler
            Type[] argumentsType2 = new Type[1];
            argumentsType2[0] = Class.forName("org.kie.kogito.jobs.service.model.ScheduledJob", true, loader);
            Type type3 = new ParameterizedTypeImpl(Class.forName("org.kie.kogito.jobs.service.scheduler.ReactiveJobScheduler", true, loader), argumentsType2);
            types.add(type3);
            // JobScheduler
            Type[] argumentsType3 = new Type[2];
            // JobScheduler has two type arguments, and each is itself parameterized, so every
            // argument gets its own nested one-element array.
            Type[] nestedArgumentsType = new Type[1];
            nestedArgumentsType[0] = Class.forName("org.kie.kogito.jobs.service.model.ScheduledJob", true, loader);
            Type type4 = new ParameterizedTypeImpl(Class.forName("org.reactivestreams.Publisher", true, loader), nestedArgumentsType);
            argumentsType3[0] = type4;
            Type[] nestedArgumentsType2 = new Type[1];
            nestedArgumentsType2[0] = Class.forName("org.kie.kogito.jobs.service.model.ScheduledJob", true, loader);
            Type type5 = new ParameterizedTypeImpl(Class.forName("java.util.concurrent.CompletionStage", true, loader), nestedArgumentsType2);
            argumentsType3[1] = type5;
            Type type6 = new ParameterizedTypeImpl(Class.forName("org.kie.kogito.jobs.service.scheduler.JobScheduler", true, loader), argumentsType3);
            types.add(type6);
            // Object
            Type type7 = Class.forName("java.lang.Object", true, loader);
            types.add(type7);
            // BaseTimerJobScheduler
            Type type8 = Class.forName("org.kie.kogito.jobs.service.scheduler.BaseTimerJobScheduler", true, loader);
            types.add(type8);
            // VertxJobScheduler
            Type type9 = Class.forName("org.kie.kogito.jobs.service.scheduler.impl.VertxJobScheduler", true, loader);
            types.add(type9);
            // Wrapped so that callers of getTypes cannot change the set.
            this.types = Collections.unmodifiableSet(types);
        } catch (java.lang.Throwable t) {
            throw rethrow(t);
        }
    }

    /**
     * Returns a constant identifier string that does not depend on any field.
     */
    public java.lang.String getIdentifier() {
        return "ce21eb57e840adc8b89eeddeb337230f9b82353f";
    }

    /**
     * Supplier view of this bean: it returns the bean object, not a scheduler instance.
     */
    public java.lang.Object get() {
        return this;
    }

    /**
     * Builds a new scheduler and injects its fields in the order vertx, backoffRetryMillis,
     * forceExecuteExpiredJobs, jobExecutor, jobRepository, maxIntervalLimitToRetryMillis,
     * schedulerChunkInMinutes. A RuntimeException from any step is wrapped with a message naming
     * the failing field and its type, and no further fields are set.
     */
    public VertxJobScheduler create(CreationalContext creationalContext) {
        try {
            VertxJobScheduler result = new VertxJobScheduler();

            try {
                // field vertx
                Supplier supplier = vertxSupplier;
                Object value5 = supplier.get();
                // A child creational context ties any dependent object made for this field to the
                // lifecycle of the new scheduler.
                CreationalContextImpl child = CreationalContextImpl.child((InjectableReferenceProvider)value5, creationalContext);
                // vertx is assigned directly. Every other field is written through
                // Reflections.writeField on BaseTimerJobScheduler.
                result.vertx = (Vertx) ((InjectableReferenceProvider)value5).get(child);
            } catch (java.lang.RuntimeException e) {
                throw new RuntimeException("Error injecting io.vertx.axle.core.Vertx org.kie.kogito.jobs.service.scheduler.impl.VertxJobScheduler.vertx", e);
            }

            try {
                // field backoffRetryMillis
                Supplier supplier = backoffRetryMillisSupplier;
                Object value5 = supplier.get();
                CreationalContextImpl creationalContextImpl = CreationalContextImpl.child((InjectableReferenceProvider)value5, creationalContext);
                Object call = ((InjectableReferenceProvider)value5).get(creationalContextImpl);
                Object value6 = call;
                // The field is looked up on BaseTimerJobScheduler, where it is declared, not on
                // VertxJobScheduler. value6 arrives as an Object, for example a boxed Long for
                // this long field.
                Reflections.writeField(BaseTimerJobScheduler.class, "backoffRetryMillis", result, value6);
            } catch (java.lang.RuntimeException e) {
                throw new RuntimeException("Error injecting long org.kie.kogito.jobs.service.scheduler.BaseTimerJobScheduler.backoffRetryMillis", e);
            }

            try {
                // field forceExecuteExpiredJobs
                Supplier supplier = forceExecuteExpiredJobsSupplier;
                Object value5 = supplier.get();
                CreationalContextImpl creationalContextImpl = CreationalContextImpl.child((InjectableReferenceProvider)value5, creationalContext);
                Object call = ((InjectableReferenceProvider)value5).get(creationalContextImpl);
                Object value6 = call;
                Reflections.writeField(BaseTimerJobScheduler.class, "forceExecuteExpiredJobs", result, value6);
            } catch (java.lang.RuntimeException e) {
                throw new RuntimeException("Error injecting java.util.Optional<java.lang.Boolean> org.kie.kogito.jobs.service.scheduler.BaseTimerJobScheduler.forceExecuteExpiredJobs", e);
            }

            try {
                // field jobExecutor
                Supplier supplier = jobExecutorSupplier;
                Object value5 = supplier.get();
                CreationalContextImpl creationalContextImpl = CreationalContextImpl.child((InjectableReferenceProvider)value5, creationalContext);
                Object call = ((InjectableReferenceProvider)value5).get(creationalContextImpl);
                Object value6 = call;
                Reflections.writeField(BaseTimerJobScheduler.class, "jobExecutor", result, value6);
            } catch (java.lang.RuntimeException e) {
                throw new RuntimeException("Error injecting org.kie.kogito.jobs.service.executor.JobExecutor org.kie.kogito.jobs.service.scheduler.BaseTimerJobScheduler.jobExecutor", e);
            }

            try {
                // field jobRepository
                Supplier supplier = jobRepositorySupplier;
                Object value5 = supplier.get();
                CreationalContextImpl creationalContextImpl = CreationalContextImpl.child((InjectableReferenceProvider)value5, creationalContext);
                Object call = ((InjectableReferenceProvider)value5).get(creationalContextImpl);
                Object value6 = call;
                Reflections.writeField(BaseTimerJobScheduler.class, "jobRepository", result, value6);
            } catch (java.lang.RuntimeException e) {
                throw new RuntimeException("Error injecting org.kie.kogito.jobs.service.repository.ReactiveJobRepository org.kie.kogito.jobs.service.scheduler.BaseTimerJobScheduler.jobRepository", e);
            }

            try {
                // field maxIntervalLimitToRetryMillis
                Supplier supplier = maxIntervalLimitToRetryMillisSupplier;
                Object value5 = supplier.get();
                CreationalContextImpl creationalContextImpl = CreationalContextImpl.child((InjectableReferenceProvider)value5, creationalContext);
                Object call = ((InjectableReferenceProvider)value5).get(creationalContextImpl);
                Object value6 = call;
                Reflections.writeField(BaseTimerJobScheduler.class, "maxIntervalLimitToRetryMillis", result, value6);
            } catch (java.lang.RuntimeException e) {
                throw new RuntimeException("Error injecting long org.kie.kogito.jobs.service.scheduler.BaseTimerJobScheduler.maxIntervalLimitToRetryMillis", e);
            }

            try {
                // field schedulerChunkInMinutes
                Supplier supplier = schedulerChunkInMinutesSupplier;
                Object value5 = supplier.get();
                CreationalContextImpl creationalContextImpl = CreationalContextImpl.child((InjectableReferenceProvider)value5, creationalContext);
                Object call = ((InjectableReferenceProvider)value5).get(creationalContextImpl);
                Object value6 = call;
                Reflections.writeField(BaseTimerJobScheduler.class, "schedulerChunkInMinutes", result, value6);
            } catch (java.lang.RuntimeException e) {
                throw new RuntimeException("Error injecting long org.kie.kogito.jobs.service.scheduler.BaseTimerJobScheduler.schedulerChunkInMinutes", e);
            }

            return result;
        } catch (java.lang.Throwable t) {
            throw rethrow(t);
        }
    }

    /**
     * Ignores the given context and returns the shared proxy. The real instance is created later,
     * on the proxy's first forwarded call.
     */
    public VertxJobScheduler get(CreationalContext creationalContext) {
        return (VertxJobScheduler)this.proxy();
    }

    public java.util.Set getTypes() {
        return this.types;
    }

    /**
     * Application scope means one instance is held by that context for the whole application;
     * callers reach it through the client proxy.
     */
    public java.lang.Class getScope() {
        return ApplicationScoped.class;
    }

    public java.lang.Class getBeanClass() {
        return VertxJobScheduler.class;
    }

    /**
     * Casts to the inferred T, which is RuntimeException at the call sites, so a checked Throwable
     * passes without being declared. The method never returns normally; its return type only lets
     * callers write throw rethrow(t).
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T)thrown;
    }

}
