/*
 * Registers the InfinispanHealthCheck returned by InfinispanConfiguration.infinispanHealthCheck as
 * a singleton bean, typed as HealthCheck and InfinispanHealthCheck and qualified with @Readiness
 * and @Any. The constructor keeps the declaring-bean supplier and builds one provider per producer
 * parameter: the Optional String configuration value at position 0 and an Instance of
 * RemoteCacheManager at position 1. create gets the declaring bean's reference, unwraps the proxy
 * to the real configuration instance, resolves both parameters in order and calls the producer
 * method. get keeps the result in the singleton context, so create runs only when that context
 * holds no instance.
 */
package org.kie.kogito.jobs.service.repository.infinispan;

import io.quarkus.arc.Arc;
import io.quarkus.arc.ClientProxy;
import io.quarkus.arc.InjectableBean;
import io.quarkus.arc.InjectableReferenceProvider;
import io.quarkus.arc.impl.CreationalContextImpl;
import io.quarkus.arc.impl.CurrentInjectionPointProvider;
import io.quarkus.arc.impl.FixedValueSupplier;
import io.quarkus.arc.impl.InstanceProvider;
import io.quarkus.arc.impl.ParameterizedTypeImpl;
import io.quarkus.arc.impl.Qualifiers;
import io.quarkus.arc.impl.Reflections;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;
import java.util.Collections;
import java.util.HashSet;
import java.util.function.Supplier;

import javax.enterprise.context.spi.CreationalContext;
import javax.enterprise.inject.Any;
import javax.inject.Singleton;

import org.eclipse.microprofile.config.inject.ConfigProperty_Shared_AnnotationLiteral;
import org.eclipse.microprofile.health.Readiness_Shared_AnnotationLiteral;

public class InfinispanConfiguration_ProducerMethod_infinispanHealthCheck_1a8155f2de6d10334b83ce820b3d3cad292e0455_Bean implements InjectableBean, Supplier {

    /**
     * Read-only set of bean types for the produced health check.
     */
    private final java.util.Set types;

    private final java.util.Set qualifiers;

    /**
     * Supplies the declaring bean; getDeclaringBean uses it as an InjectableBean and create uses
     * it as an InjectableReferenceProvider.
     */
    private final Supplier declaringProviderSupplier;

    /**
     * Provider for producer parameter 0, the Optional String configuration value.
     */
    private final Supplier injectProviderSupplier1;

    /**
     * Provider for producer parameter 1, the Instance of RemoteCacheManager.
     */
    private final Supplier injectProviderSupplier2;

    /**
     * injectProviderSupplier3 is wrapped, not called, so nothing is resolved while this bean is
     * being constructed.
     */
    public InfinispanConfiguration_ProducerMethod_infinispanHealthCheck_1a8155f2de6d10334b83ce820b3d3cad292e0455_Bean(Supplier declaringProviderSupplier1,
                                                                                                                       Supplier injectProviderSupplier3) {

        try {
            ClassLoader classLoader = Thread.currentThread().getContextClassLoader();
            this.declaringProviderSupplier = declaringProviderSupplier1;
            // Type providers and qualifiers
            java.util.HashSet qualifiers1 = new java.util.HashSet();
            // Both sets hold the same @ConfigProperty literal for kogito.jobs-service.persistence,
            // one as required qualifiers and one as the parameter's own annotations.
            ConfigProperty_Shared_AnnotationLiteral annotationLiteral = new ConfigProperty_Shared_AnnotationLiteral("org.eclipse.microprofile.config.configproperty.unconfigureddvalue", "kogito.jobs-service.persistence");
            qualifiers1.add(annotationLiteral);

            java.util.HashSet qualifiers2 = new java.util.HashSet();
            annotationLiteral = new ConfigProperty_Shared_AnnotationLiteral("org.eclipse.microprofile.config.configproperty.unconfigureddvalue", "kogito.jobs-service.persistence");
            qualifiers2.add(annotationLiteral);

            java.lang.Class[] array = new java.lang.Class[2];
            array[0] = java.util.Optional.class;
            array[1] = javax.enterprise.inject.Instance.class;
            // Finds infinispanHealthCheck(Optional, Instance) on InfinispanConfiguration; the
            // class order in the array must match the method's parameter order.
            java.lang.reflect.Member member = Reflections.findMethod(org.kie.kogito.jobs.service.repository.infinispan.InfinispanConfiguration.class, "infinispanHealthCheck", array);

            Type[] array1 = new java.lang.reflect.Type[1]; // java.util.Optional<java.lang.String>
            array1[0] = Class.forName("java.lang.String", true, classLoader);

            java.lang.Class javaClass = Class.forName("java.util.Optional", true, classLoader);
            ParameterizedTypeImpl type = new ParameterizedTypeImpl(javaClass, array1);
            CurrentInjectionPointProvider injectProvider3 = new CurrentInjectionPointProvider(this,
                                                                                              injectProviderSupplier3,
                                                                                              type,
                                                                                              qualifiers1,
                                                                                              qualifiers2,
                                                                                              member,
                                                                                              0);
            this.injectProviderSupplier1 = new FixedValueSupplier(injectProvider3);

            // Uses the shared default injection-point qualifier set, since this parameter carries
            // no qualifier of its own.
            java.util.Set qualifiers3 = Qualifiers.IP_DEFAULT_QUALIFIERS;
            java.lang.reflect.Type[] array2 = new java.lang.reflect.Type[1]; // javax.enterprise.inject.Instance<org.infinispan.client.hotrod.RemoteCacheManager>
            array2[0] = Class.forName("org.infinispan.client.hotrod.RemoteCacheManager", true, Thread.currentThread().getContextClassLoader());

            java.lang.Class javaClass1 = Class.forName("javax.enterprise.inject.Instance", true, Thread.currentThread().getContextClassLoader());
            ParameterizedTypeImpl type1 = new ParameterizedTypeImpl(javaClass1, array2);

            // Left empty because the parameter has no annotations to record.
            java.util.HashSet qualifiers4 = new java.util.HashSet();
            java.lang.Class[] array3 = new java.lang.Class[2];
            array3[0] = java.util.Optional.class;
            array3[1] = javax.enterprise.inject.Instance.class;
            java.lang.reflect.Member member1 = Reflections.findMethod(org.kie.kogito.jobs.service.repository.infinispan.InfinispanConfiguration.class, "infinispanHealthCheck", array3);
            // Position 1 selects the second producer parameter.
            InstanceProvider injectProvider4 = new InstanceProvider(type1, qualifiers3, this, qualifiers4, member1, 1);
            this.injectProviderSupplier2 = new FixedValueSupplier(injectProvider4);

            //Bean archetype
            java.util.HashSet<Type> types1 = new java.util.HashSet<>();
            // Bean types are HealthCheck, Object and InfinispanHealthCheck, so the check can be
            // found through the HealthCheck interface.
            javaClass = Class.forName("org.eclipse.microprofile.health.HealthCheck", true, classLoader);
            types1.add(javaClass);
            javaClass = Class.forName("java.lang.Object", true, classLoader);
            types1.add(javaClass);
            javaClass = Class.forName("org.kie.kogito.infinispan.health.InfinispanHealthCheck", true, classLoader);
            types1.add(javaClass);
            this.types = Collections.unmodifiableSet(types1);

            HashSet<Annotation> qualifiers5 = new HashSet<>();
            // With @Readiness and @Any but no @Default, only an injection point that names
            // @Readiness or @Any gets this bean, because an unqualified one asks for @Default.
            Annotation annotation = new Readiness_Shared_AnnotationLiteral();
            qualifiers5.add(annotation);
            annotation = Any.Literal.INSTANCE;
            qualifiers5.add(annotation);
            this.qualifiers = Collections.unmodifiableSet(qualifiers5);
        } catch (Throwable throwable) {
            // rethrow passes the original throwable on unchanged.
            throw rethrow(throwable);
        }
    }

    @Override
    public java.lang.String getIdentifier() {
        // Constant identifier for this bean, distinct from the other beans' constants.
        return "5c94bc0d345168dfbe253e1151bedcfb6699da6f";
    }

    @Override
    public Object get() {
        // Supplier view that returns the bean itself.
        return this;
    }

    @Override
    public org.kie.kogito.infinispan.health.InfinispanHealthCheck create(CreationalContext creationalContext) {
        CreationalContextImpl ctx = null;
        // A fresh creational context, not a child of creationalContext, is used only to fetch the
        // declaring bean's reference.
        ctx = new CreationalContextImpl(this);
        InjectableReferenceProvider injectableReferenceProvider = (InjectableReferenceProvider) declaringProviderSupplier.get();
        Object reference = injectableReferenceProvider.get(ctx);
        // The cast needs the declaring provider to return a ClientProxy, as
        // InfinispanConfiguration_Bean.get does; the producer method then runs on the unwrapped
        // contextual instance, not through the proxy.
        reference = ((ClientProxy) reference).arc_contextualInstance();

        Object reference1 = this.injectProviderSupplier1.get();
        // Each parameter provider gets a child of the caller's context before resolving;
        // reference1 and reference2 then become producer parameters 0 and 1.
        ctx = CreationalContextImpl.child((InjectableReferenceProvider) reference1, creationalContext);
        reference1 = ((InjectableReferenceProvider) reference1).get(ctx);
        Object reference2 = this.injectProviderSupplier2.get();
        ctx = CreationalContextImpl.child((InjectableReferenceProvider) reference2, creationalContext);
        reference2 = ((InjectableReferenceProvider) reference2).get(ctx);
        // Whatever the producer method returns becomes the bean instance.
        return ((org.kie.kogito.jobs.service.repository.infinispan.InfinispanConfiguration) reference).infinispanHealthCheck((java.util.Optional) reference1,
                                                                                                                            (javax.enterprise.inject.Instance) reference2);
    }

    @Override
    public org.kie.kogito.infinispan.health.InfinispanHealthCheck get(CreationalContext creationalContext) {

        // The singleton context returns its stored instance if present and otherwise creates one
        // through create; no client proxy is involved, so callers hold the instance itself.
        return (org.kie.kogito.infinispan.health.InfinispanHealthCheck) Arc.container().getActiveContext(Singleton.class).get(this, new CreationalContextImpl(this));
    }

    @Override
    public java.util.Set getTypes() {
        return types;
    }

    @Override
    public Class getScope() {
        // Matches the context get reads from; this bean has no proxy layer.
        return javax.inject.Singleton.class;
    }

    @Override
    public java.util.Set getQualifiers() {
        return qualifiers;
    }

    @Override
    public InjectableBean getDeclaringBean() {
        // Casts the supplied object to InjectableBean; create needs the same object to also be an
        // InjectableReferenceProvider.
        return (InjectableBean) declaringProviderSupplier.get();
    }

    @Override
    public Class getBeanClass() {
        // The bean class is the declaring InfinispanConfiguration, not the produced type.
        return org.kie.kogito.jobs.service.repository.infinispan.InfinispanConfiguration.class;
    }

    @Override
    public InjectableBean.Kind getKind() {
        // Marks this as a producer-method bean, which pairs with getDeclaringBean.
        return InjectableBean.Kind.PRODUCER_METHOD;
    }

    /**
     * T is inferred as RuntimeException at the call site, so a checked throwable escapes
     * unwrapped.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable ex) throws T {
        // Note that this method never actually returns a value, because it always throws an exception
        throw (T) ex;
    }
}
