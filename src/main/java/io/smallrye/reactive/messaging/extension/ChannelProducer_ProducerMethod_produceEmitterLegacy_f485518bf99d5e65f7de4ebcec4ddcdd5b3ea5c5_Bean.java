/*
 * Exposes ChannelProducer's produceEmitterLegacy method as a bean of type Emitter<T> with @Channel
 * and @Any qualifiers. create gets the declaring ChannelProducer through the supplier, unwraps its
 * client proxy to reach the real instance and calls the method with the current injection point.
 * get wraps create and registers the result with the parent context when dependents were created.
 * No scope is declared here, and get calls create on every request.
 */
package io.smallrye.reactive.messaging.extension;

import io.quarkus.arc.ClientProxy;
import io.quarkus.arc.InjectableBean;
import io.quarkus.arc.InjectableReferenceProvider;
import io.quarkus.arc.impl.CreationalContextImpl;
import io.quarkus.arc.impl.InjectionPointProvider;
import io.quarkus.arc.impl.ParameterizedTypeImpl;
import io.quarkus.arc.impl.TypeVariableImpl;
import io.smallrye.reactive.messaging.annotations.Channel_Shared_AnnotationLiteral;
import io.smallrye.reactive.messaging.annotations.Emitter;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;
import java.util.function.Supplier;

import javax.enterprise.context.spi.CreationalContext;
import javax.enterprise.inject.Any;

public class ChannelProducer_ProducerMethod_produceEmitterLegacy_f485518bf99d5e65f7de4ebcec4ddcdd5b3ea5c5_Bean implements InjectableBean, Supplier {
    private final Set types;
    /**
     * The qualifier set is fixed at construction and shared by every call to getQualifiers.
     */
    private final Set qualifiers;
    private final Supplier declaringProviderSupplier;

    public ChannelProducer_ProducerMethod_produceEmitterLegacy_f485518bf99d5e65f7de4ebcec4ddcdd5b3ea5c5_Bean(Supplier declaringProviderSupplier) {
        try {
            ClassLoader cl = Thread.currentThread().getContextClassLoader();
            this.declaringProviderSupplier = declaringProviderSupplier;
            Set typeSet = new HashSet();
            // Registers Emitter over a type variable T bounded by Object, plus Object, as the bean
            // types.
            typeSet.add(new ParameterizedTypeImpl(Class.forName("io.smallrye.reactive.messaging.annotations.Emitter", true, cl),
                    new TypeVariableImpl("T", Class.forName("java.lang.Object", true, cl))));
            typeSet.add(Class.forName("java.lang.Object", true, cl));
            this.types = Collections.unmodifiableSet(typeSet);
            Set qualifierSet = new HashSet();
            // The Channel literal is built with an empty value; together with @Any these are the
            // qualifiers that injection points are matched against.
            qualifierSet.add(new Channel_Shared_AnnotationLiteral(""));
            qualifierSet.add(Any.Literal.INSTANCE);
            this.qualifiers = Collections.unmodifiableSet(qualifierSet);
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    public String getIdentifier() {
        return "45fcaef5a20501f32f71f1d85b2a9f46be2c1f6c";
    }

    public Object get() {
        return this;
    }

    public InjectableBean getDeclaringBean() {
        // The supplier's result serves both as the declaring InjectableBean here and as a
        // reference provider in create.
        return (InjectableBean) declaringProviderSupplier.get();
    }

    public InjectableBean.Kind getKind() {
        return InjectableBean.Kind.PRODUCER_METHOD;
    }

    // Reads the @Channel qualifier of the injection point being served.
    public Emitter create(CreationalContext context) {
        // Obtains the declaring bean's reference under a new creational context owned by this
        // bean, not a child of the caller's; the reference must be a ClientProxy, since the next
        // line casts it to one.
        Object declaring = ((InjectableReferenceProvider) declaringProviderSupplier.get()).get(new CreationalContextImpl(this));
        // Calls the method on the real ChannelProducer behind the proxy;
        // InjectionPointProvider.get() supplies the injection point currently being resolved.
        return ((ChannelProducer) ((ClientProxy) declaring).arc_contextualInstance()).produceEmitterLegacy(InjectionPointProvider.get());
    }

    public Emitter get(CreationalContext context) {
        Emitter instance = create(context);
        // The cast assumes the container passes a CreationalContextImpl; the emitter is recorded
        // with the parent only when creation produced dependent instances, so the parent tracks
        // them.
        if (((CreationalContextImpl) context).hasDependentInstances()) {
            CreationalContextImpl.addDependencyToParent(this, instance, context);
        }
        return instance;
    }

    public Set getTypes() {
        return this.types;
    }

    public Set getQualifiers() {
        return this.qualifiers;
    }

    public Class getBeanClass() {
        return ChannelProducer.class;
    }

    // Throws any throwable without declaring it as checked.
    private static <T extends Throwable> RuntimeException rethrow(Throwable throwable) throws T {
        throw (T) throwable;
    }
}
