/*
 * Describes the application-scoped JobRepositoryDelegate component to the container: its bean
 * types, its qualifiers, its scope and how to build an instance. The constructor resolves every
 * Class and constructor parameter up front. It wraps one provider for each constructor parameter
 * in a fixed supplier. create asks those providers for an Instance of ReactiveJobRepository and an
 * Optional String configuration value, then passes both to the JobRepositoryDelegate constructor
 * in that order. get returns one lazily built client proxy instead of an instance, and that proxy
 * reaches create through the active application context when it is first used.
 */
package org.kie.kogito.jobs.service.repository.impl;

import io.quarkus.arc.InjectableBean;
import io.quarkus.arc.InjectableReferenceProvider;
import io.quarkus.arc.impl.CreationalContextImpl;
import io.quarkus.arc.impl.CurrentInjectionPointProvider;
import io.quarkus.arc.impl.FixedValueSupplier;
import io.quarkus.arc.impl.InstanceProvider;
import io.quarkus.arc.impl.ParameterizedTypeImpl;
import io.quarkus.arc.impl.Reflections;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;
import java.util.Collections;
import java.util.HashSet;
import java.util.function.Supplier;

import javax.enterprise.context.spi.CreationalContext;
import javax.enterprise.inject.Any;
import javax.enterprise.inject.Any_Shared_AnnotationLiteral;
import javax.enterprise.inject.Default;

import org.eclipse.microprofile.config.inject.ConfigProperty_Shared_AnnotationLiteral;

/**
 * There are 2 injection providers
 *    1. How to create instances of type "javax.enterprise.inject.Instance<org.kie.kogito.jobs.service.repository.ReactiveJobRepository>"
 *    2. How to create instances of type "java.util.Optional<java.lang.String>"
 */
public class JobRepositoryDelegate_Bean implements InjectableBean, Supplier {

    /**
     * Bean types this component can be injected as, filled once in the constructor and read-only
     * afterwards.
     */
    private final java.util.Set types;

    private final java.util.Set qualifiers;

    /**
     * Cached client proxy; volatile so a proxy stored by one thread is fully visible to others.
     */
    private volatile org.kie.kogito.jobs.service.repository.impl.JobRepositoryDelegate_ClientProxy proxy;

    /**
     * Provider for constructor parameter 0, the Instance of ReactiveJobRepository.
     */
    private final Supplier instancesSupplier;

    /**
     * Provider for constructor parameter 1, the Optional String read from configuration.
     */
    private final Supplier persistenceSupplier;

    private org.kie.kogito.jobs.service.repository.impl.JobRepositoryDelegate_ClientProxy proxy() {
        // Reads the volatile field once into a local; the first call builds and stores the proxy,
        // and later calls reuse it.
        org.kie.kogito.jobs.service.repository.impl.JobRepositoryDelegate_ClientProxy proxy = this.proxy;
        if (proxy == null) {
            proxy = new org.kie.kogito.jobs.service.repository.impl.JobRepositoryDelegate_ClientProxy(this);
            this.proxy = proxy;
        }

        return proxy;
    }

    /**
     * persistenceValueSupplier is stored inside a CurrentInjectionPointProvider rather than called
     * here, so no value is resolved until create runs.
     */
    public JobRepositoryDelegate_Bean(Supplier persistenceValueSupplier) {

        try {
            // Class lookups below use the context class loader and initialise each class; a
            // ClassNotFoundException reaches the catch and leaves as is.
            ClassLoader classLoader = Thread.currentThread().getContextClassLoader();
            // Type providers and qualifiers
            java.util.HashSet qualifiers1 = new java.util.HashSet();
            // Required qualifier @Any, so the Instance matches ReactiveJobRepository beans
            // whatever their own qualifiers are.
            Annotation annotation = Any.Literal.INSTANCE;
            qualifiers1.add(annotation);

            // Builds the type Instance<ReactiveJobRepository> from its raw class and a single type
            // argument.
            java.lang.reflect.Type[] array = new java.lang.reflect.Type[1]; // javax.enterprise.inject.Instance<org.kie.kogito.jobs.service.repository.ReactiveJobRepository>
            array[0] = Class.forName("org.kie.kogito.jobs.service.repository.ReactiveJobRepository", true, Thread.currentThread().getContextClassLoader());

            java.lang.Class javaClass = Class.forName("javax.enterprise.inject.Instance", true, Thread.currentThread().getContextClassLoader());
            ParameterizedTypeImpl type1 = new ParameterizedTypeImpl(javaClass, array);

            java.util.HashSet qualifiers2 = new java.util.HashSet();
            // The annotations written on the injection point itself, held apart from the required
            // qualifiers above.
            annotation = new Any_Shared_AnnotationLiteral();
            qualifiers2.add(annotation);

            java.lang.Class[] array1 = new java.lang.Class[2];
            array1[0] = javax.enterprise.inject.Instance.class;
            array1[1] = java.util.Optional.class;
            // Finds the JobRepositoryDelegate constructor taking (Instance, Optional); the
            // trailing 0 in the next line selects its first parameter.
            java.lang.reflect.Member member = Reflections.findConstructor(org.kie.kogito.jobs.service.repository.impl.JobRepositoryDelegate.class, array1);
            InstanceProvider injectProvider1 = new InstanceProvider(type1, qualifiers1, this, qualifiers2, member, 0);
            // FixedValueSupplier keeps returning this one provider, so every call to create reuses
            // the same provider object.
            this.instancesSupplier = new FixedValueSupplier(injectProvider1);

            java.util.HashSet qualifiers3 = new java.util.HashSet();
            // Both qualifier sets hold the same @ConfigProperty literal for
            // kogito.jobs-service.persistence: one serves as required qualifiers, the other as the
            // parameter's own annotations.
            ConfigProperty_Shared_AnnotationLiteral annotationLiteral1 = new ConfigProperty_Shared_AnnotationLiteral("org.eclipse.microprofile.config.configproperty.unconfigureddvalue", "kogito.jobs-service.persistence");
            qualifiers3.add(annotationLiteral1);

            java.util.HashSet qualifiers4 = new java.util.HashSet();
            ConfigProperty_Shared_AnnotationLiteral annotationLiteral = new ConfigProperty_Shared_AnnotationLiteral("org.eclipse.microprofile.config.configproperty.unconfigureddvalue", "kogito.jobs-service.persistence");
            qualifiers4.add(annotationLiteral);

            java.lang.Class[] array2 = new java.lang.Class[2];
            array2[0] = javax.enterprise.inject.Instance.class;
            array2[1] = java.util.Optional.class;
            // Same constructor lookup as above; position 1 below selects the Optional parameter.
            java.lang.reflect.Member member1 = Reflections.findConstructor(org.kie.kogito.jobs.service.repository.impl.JobRepositoryDelegate.class, array2);

            Type[] array3 = new java.lang.reflect.Type[1]; // java.util.Optional<java.lang.String>
            array3[0] = Class.forName("java.lang.String", true, classLoader);

            java.lang.Class javaClass1 = Class.forName("java.util.Optional", true, classLoader);
            ParameterizedTypeImpl type2 = new ParameterizedTypeImpl(javaClass1, array3);
            // Wraps the value provider together with the Optional<String> type, both qualifier
            // sets, the constructor and the position, so the provider knows which injection point
            // it fills.
            CurrentInjectionPointProvider injectProvider2 = new CurrentInjectionPointProvider(this,
                                                                                              persistenceValueSupplier,
                                                                                              type2,
                                                                                              qualifiers3,
                                                                                              qualifiers4,
                                                                                              member1,
                                                                                              1);
            this.persistenceSupplier = new FixedValueSupplier(injectProvider2);

            //Bean archetype
            java.util.HashSet<Type> types = new java.util.HashSet<>();
            // Bean types are Object, JobRepositoryDelegate and ReactiveJobRepository; an injection
            // point of any of these types can resolve to this bean.
            javaClass = Class.forName("java.lang.Object", true, classLoader);
            types.add(javaClass);
            javaClass = Class.forName("org.kie.kogito.jobs.service.repository.impl.JobRepositoryDelegate", true, classLoader);
            types.add(javaClass);
            javaClass = Class.forName("org.kie.kogito.jobs.service.repository.ReactiveJobRepository", true, classLoader);
            types.add(javaClass);
            this.types = Collections.unmodifiableSet(types);

            // @Default lets unqualified injection points of those types match this bean.
            HashSet<Annotation> qualifiers5 = new HashSet<>();
            annotation = Default.Literal.INSTANCE;
            qualifiers5.add(annotation);
            annotation = Any.Literal.INSTANCE;
            qualifiers5.add(annotation);
            this.qualifiers = Collections.unmodifiableSet(qualifiers5);
        } catch (Throwable throwable) {
            // rethrow lets the original Throwable escape with its own type instead of inside a
            // wrapper.
            throw rethrow(throwable);
        }

    }

    @Override
    public java.lang.String getIdentifier() {
        // Constant identifier for this bean, distinct from the constants the other beans here
        // return.
        return "95ddfd7859d4481a32574337b37c908a934227c5";
    }

    @Override
    public Object get() {
        // Supplier view that returns the bean object itself, not a component instance.
        return this;
    }

    @Override
    public org.kie.kogito.jobs.service.repository.impl.JobRepositoryDelegate create(CreationalContext creationalContext) {
        CreationalContextImpl ctx = null;
        // Each provider is fetched, given a child of the caller's creational context, then asked
        // for its value; the results become constructor parameters 0 and 1, matching the
        // constructor found above.
        Object reference1 = this.instancesSupplier.get();
        ctx = CreationalContextImpl.child((InjectableReferenceProvider) reference1, creationalContext);
        reference1 = ((InjectableReferenceProvider) reference1).get(ctx);
        Object reference2 = this.persistenceSupplier.get();
        ctx = CreationalContextImpl.child((InjectableReferenceProvider) reference2, creationalContext);
        reference2 = ((InjectableReferenceProvider) reference2).get(ctx);
        // Returns the real JobRepositoryDelegate, not the proxy; the proxy reaches this method
        // through the application context.
        return (org.kie.kogito.jobs.service.repository.impl.JobRepositoryDelegate) new org.kie.kogito.jobs.service.repository.impl.JobRepositoryDelegate((javax.enterprise.inject.Instance) reference1, (java.util.Optional) reference2);
    }

    @Override
    public org.kie.kogito.jobs.service.repository.impl.JobRepositoryDelegate get(CreationalContext creationalContext) {
        // Callers get the shared client proxy, and no instance is created here, so injecting this
        // bean does not run create.
        return this.proxy();
    }

    @Override
    public java.util.Set getTypes() {
        return this.types;
    }

    @Override
    public Class getScope() {
        // The proxy uses this scope to look up its active context, so it decides where instances
        // are stored and how often create runs.
        return javax.enterprise.context.ApplicationScoped.class;
    }

    @Override
    public java.util.Set getQualifiers() {
        return this.qualifiers;
    }

    @Override
    public Class getBeanClass() {
        return org.kie.kogito.jobs.service.repository.impl.JobRepositoryDelegate.class;
    }

    /**
     * T is inferred as RuntimeException at the call site, so checked throwables pass through with
     * no throws clause; the return type only lets callers write throw rethrow(...).
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable ex) throws T {
        // Note that this method never actually returns a value, because it always throws an exception
        throw (T) ex;
    }

}
