/*
 * Registers JobSchedulerManager with the Arc container as a singleton and fills six of its fields
 * when an instance is made. Three are long values from MicroProfile config properties; the others
 * are the reactive job repository, the Vert.x job scheduler and an Axle Vertx instance. The
 * constructor wraps each config provider in an injection-point provider that carries the
 * property's qualifiers, annotations and target field; the other three providers are kept as
 * given. create injects the fields in a fixed order. get defers to the active singleton context,
 * which calls create only when it holds no instance yet.
 */
package org.kie.kogito.jobs.service.scheduler;

import io.quarkus.arc.Arc;
import io.quarkus.arc.ArcContainer;
import io.quarkus.arc.InjectableBean;
import io.quarkus.arc.InjectableReferenceProvider;
import io.quarkus.arc.impl.CreationalContextImpl;
import io.quarkus.arc.impl.CurrentInjectionPointProvider;
import io.quarkus.arc.impl.FixedValueSupplier;
import io.quarkus.arc.impl.Reflections;
import io.vertx.axle.core.Vertx;

import java.lang.annotation.Annotation;
import java.lang.reflect.Field;
import java.lang.reflect.Type;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;
import java.util.function.Supplier;

import javax.enterprise.context.spi.CreationalContext;
import javax.enterprise.inject.literal.InjectLiteral;
import javax.inject.Singleton;

import org.eclipse.microprofile.config.inject.ConfigProperty_Shared_AnnotationLiteral;
import org.kie.kogito.jobs.service.repository.ReactiveJobRepository;
import org.kie.kogito.jobs.service.scheduler.impl.VertxJobScheduler;

public class JobSchedulerManager_Bean implements InjectableBean<JobSchedulerManager>, Supplier<InjectableBean<JobSchedulerManager>> {

    private final Set<Type> types;

    /**
     * Each of the three Long suppliers is built in the constructor as a fixed-value wrapper around
     * an injection-point provider. None of them is the supplier passed in.
     */
    private final Supplier<InjectableReferenceProvider<Long>> loadJobFromCurrentTimeIntervalInMinutesSupplier;
    private final Supplier<InjectableReferenceProvider<Long>> loadJobIntervalInMinutesSupplier;
    private final Supplier<InjectableReferenceProvider<ReactiveJobRepository>> repositorySupplier;
    private final Supplier<InjectableReferenceProvider<VertxJobScheduler>> schedulerSupplier;
    private final Supplier<InjectableReferenceProvider<Long>> schedulerChunkInMinutesSupplier;
    private final Supplier<InjectableReferenceProvider<Vertx>> vertxSupplier;

    public JobSchedulerManager_Bean(
                                    Supplier<InjectableReferenceProvider<Long>> loadJobFromCurrentTimeIntervalInMinutesProvider,
                                    Supplier<InjectableReferenceProvider<Long>> loadJobIntervalInMinutesProvider,
                                    Supplier<InjectableReferenceProvider<ReactiveJobRepository>> repositoryProvider,
                                    Supplier<InjectableReferenceProvider<VertxJobScheduler>> schedulerProvider,
                                    Supplier<InjectableReferenceProvider<Long>> schedulerChunkInMinutesProvider,
                                    Supplier<InjectableReferenceProvider<Vertx>> vertxProvider) {
        try {
            ClassLoader cl = Thread.currentThread().getContextClassLoader();
            {
                Set<Annotation> qualifiers = new HashSet<>();
                qualifiers.add(new ConfigProperty_Shared_AnnotationLiteral("org.eclipse.microprofile.config.configproperty.unconfigureddvalue",
                        "kogito.jobs-service.loadJobFromCurrentTimeIntervalInMinutes"));
                Set<Annotation> annotations = new HashSet<>();
                annotations.add(new ConfigProperty_Shared_AnnotationLiteral("org.eclipse.microprofile.config.configproperty.unconfigureddvalue",
                        "kogito.jobs-service.loadJobFromCurrentTimeIntervalInMinutes"));
                annotations.add(InjectLiteral.INSTANCE);
                // The field is found by its name string, so renaming the field in
                // JobSchedulerManager requires changing this string as well.
                Field field = Reflections.findField(JobSchedulerManager.class, "loadJobFromCurrentTimeIntervalInMinutes");
                // FixedValueSupplier hands back this same provider on every get, so the
                // injection-point wrapper is built once per bean object, not once per create.
                this.loadJobFromCurrentTimeIntervalInMinutesSupplier = new FixedValueSupplier<>(
                        new CurrentInjectionPointProvider<>(
                                this,
                                loadJobFromCurrentTimeIntervalInMinutesProvider,
                                long.class,
                                qualifiers,
                                annotations,
                                field,
                                -1));
            }
            {
                Set<Annotation> qualifiers = new HashSet<>();
                qualifiers.add(new ConfigProperty_Shared_AnnotationLiteral("org.eclipse.microprofile.config.configproperty.unconfigureddvalue",
                        "kogito.jobs-service.loadJobIntervalInMinutes"));
                Set<Annotation> annotations = new HashSet<>();
                annotations.add(new ConfigProperty_Shared_AnnotationLiteral("org.eclipse.microprofile.config.configproperty.unconfigureddvalue",
                        "kogito.jobs-service.loadJobIntervalInMinutes"));
                annotations.add(InjectLiteral.INSTANCE);
                // Built the same way as the block above, only for the loadJobIntervalInMinutes key
                // and field.
                Field field = Reflections.findField(JobSchedulerManager.class, "loadJobIntervalInMinutes");
                this.loadJobIntervalInMinutesSupplier = new FixedValueSupplier<>(
                        new CurrentInjectionPointProvider<>(
                                this,
                                loadJobIntervalInMinutesProvider,
                                long.class,
                                qualifiers,
                                annotations,
                                field,
                                -1));
            }
            // The repository and scheduler need no injection-point data, so their suppliers are
            // stored unchanged, as the Vertx one is below.
            this.repositorySupplier = repositoryProvider;
            this.schedulerSupplier = schedulerProvider;
            {
                Set<Annotation> qualifiers = new HashSet<>();
                qualifiers.add(new ConfigProperty_Shared_AnnotationLiteral("org.eclipse.microprofile.config.configproperty.unconfigureddvalue",
                        "kogito.jobs-service.schedulerChunkInMinutes"));
                Set<Annotation> annotations = new HashSet<>();
                annotations.add(new ConfigProperty_Shared_AnnotationLiteral("org.eclipse.microprofile.config.configproperty.unconfigureddvalue",
                        "kogito.jobs-service.schedulerChunkInMinutes"));
                annotations.add(InjectLiteral.INSTANCE);
                // Third config-backed field; it follows the same pattern and holds the same
                // field-name coupling as the first.
                Field field = Reflections.findField(JobSchedulerManager.class, "schedulerChunkInMinutes");
                this.schedulerChunkInMinutesSupplier = new FixedValueSupplier<>(
                        new CurrentInjectionPointProvider<>(
                                this,
                                schedulerChunkInMinutesProvider,
                                long.class,
                                qualifiers,
                                annotations,
                                field,
                                -1));
            }
            this.vertxSupplier = vertxProvider;
            Set<Type> types = new HashSet<>();
            // Loading by name through the context class loader means a missing class throws here,
            // and rethrow passes it out of the constructor.
            types.add(Class.forName("java.lang.Object", true, cl));
            types.add(Class.forName("org.kie.kogito.jobs.service.scheduler.JobSchedulerManager", true, cl));
            this.types = Collections.unmodifiableSet(types);
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    @Override
    public String getIdentifier() {
        return "bbe6858f8fbee60f82c440e5852c37e9f634a388";
    }

    @Override
    public JobSchedulerManager create(CreationalContext<JobSchedulerManager> creationalContext) {
        // Fields are filled one at a time in a fixed order. If any step throws, create ends
        // without returning the instance, and every field after that step stays unset.
        JobSchedulerManager instance = new JobSchedulerManager();
        try {
            InjectableReferenceProvider<?> provider;
            CreationalContextImpl ctx;
            provider = loadJobFromCurrentTimeIntervalInMinutesSupplier.get();
            ctx = CreationalContextImpl.child(provider, creationalContext);
            // The provider returns an Object, and the (long) cast unboxes a Long. A null value
            // would throw NullPointerException, which the catch wraps like any other
            // RuntimeException.
            instance.loadJobFromCurrentTimeIntervalInMinutes = (long) provider.get(ctx);
        } catch (RuntimeException e) {
            throw new RuntimeException(
                    "Error injecting long org.kie.kogito.jobs.service.scheduler.JobSchedulerManager.loadJobFromCurrentTimeIntervalInMinutes",
                    e);
        }
        try {
            InjectableReferenceProvider<?> provider;
            CreationalContextImpl ctx;
            provider = loadJobIntervalInMinutesSupplier.get();
            ctx = CreationalContextImpl.child(provider, creationalContext);
            instance.loadJobIntervalInMinutes = (long) provider.get(ctx);
        } catch (RuntimeException e) {
            throw new RuntimeException("Error injecting long org.kie.kogito.jobs.service.scheduler.JobSchedulerManager.loadJobIntervalInMinutes",
                    e);
        }
        // Object-typed dependencies follow the same pattern as the config values: a child context,
        // the provider's get, then a cast to the field type.
        try {
            InjectableReferenceProvider<?> provider;
            CreationalContextImpl ctx;
            provider = repositorySupplier.get();
            ctx = CreationalContextImpl.child(provider, creationalContext);
            instance.repository = (ReactiveJobRepository) provider.get(ctx);
        } catch (RuntimeException e) {
            throw new RuntimeException(
                    "Error injecting org.kie.kogito.jobs.service.repository.ReactiveJobRepository org.kie.kogito.jobs.service.scheduler.JobSchedulerManager.repository",
                    e);
        }
        try {
            InjectableReferenceProvider<?> provider;
            CreationalContextImpl ctx;
            provider = schedulerSupplier.get();
            ctx = CreationalContextImpl.child(provider, creationalContext);
            instance.scheduler = (VertxJobScheduler) provider.get(ctx);
        } catch (RuntimeException e) {
            throw new RuntimeException(
                    "Error injecting org.kie.kogito.jobs.service.scheduler.impl.VertxJobScheduler org.kie.kogito.jobs.service.scheduler.JobSchedulerManager.scheduler",
                    e);
        }
        try {
            InjectableReferenceProvider<?> provider;
            CreationalContextImpl ctx;
            provider = schedulerChunkInMinutesSupplier.get();
            ctx = CreationalContextImpl.child(provider, creationalContext);
            instance.schedulerChunkInMinutes = (long) provider.get(ctx);
        } catch (RuntimeException e) {
            throw new RuntimeException(
                    "Error injecting long org.kie.kogito.jobs.service.scheduler.JobSchedulerManager.schedulerChunkInMinutes",
                    e);
        }
        try {
            InjectableReferenceProvider<?> provider;
            CreationalContextImpl ctx;
            provider = vertxSupplier.get();
            ctx = CreationalContextImpl.child(provider, creationalContext);
            // The Axle Vertx is injected last, so it is the only field still unset if this step
            // alone fails.
            instance.vertx = (Vertx) provider.get(ctx);
        } catch (RuntimeException e) {
            throw new RuntimeException("Error injecting io.vertx.axle.core.Vertx org.kie.kogito.jobs.service.scheduler.JobSchedulerManager.vertx",
                    e);
        }
        return instance;
    }

    @Override
    public Set<Type> getTypes() {
        return types;
    }

    @Override
    public Class<? extends Annotation> getScope() {
        // The scope is Singleton, not ApplicationScoped, so no client proxy is involved and get
        // hands out the real instance. JobResource_Bean, by contrast, returns a proxy.
        return Singleton.class;
    }

    @Override
    public Class<?> getBeanClass() {
        return JobSchedulerManager.class;
    }

    @Override
    public InjectableBean<JobSchedulerManager> get() {
        return this;
    }

    @Override
    public JobSchedulerManager get(CreationalContext<JobSchedulerManager> creationalContext) {
        // the instance is resolved from the active singleton context
        ArcContainer container = Arc.container();
        CreationalContextImpl<JobSchedulerManager> ctx = new CreationalContextImpl<>(this);
        // The startup observer uses the same context lookup, so both reach the one
        // JobSchedulerManager instance this context holds.
        return container.getActiveContext(Singleton.class).get(this, ctx);
    }

    /**
     * Erased cast that throws the original Throwable untouched; the declared return type exists
     * only so callers can write throw.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable t) throws T {
        throw (T) t;
    }

}
