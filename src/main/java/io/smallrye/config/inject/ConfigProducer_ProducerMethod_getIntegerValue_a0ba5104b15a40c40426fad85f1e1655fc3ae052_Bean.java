/*
 * Exposes Integer values from ConfigProducer.getIntegerValue for injection points carrying the
 * ConfigProperty qualifier. Each get runs create afresh. create unwraps the ConfigProducer behind
 * its client proxy and passes the injection point that InjectionPointProvider reports at that
 * moment, so the value follows the injection point being served. The new value is attached to the
 * caller's creational context only when that context already has dependent instances.
 */
package io.smallrye.config.inject;

import io.quarkus.arc.ClientProxy;
import io.quarkus.arc.InjectableBean;
import io.quarkus.arc.InjectableReferenceProvider;
import io.quarkus.arc.impl.CreationalContextImpl;
import io.quarkus.arc.impl.InjectionPointProvider;
import io.quarkus.arc.impl.ParameterizedTypeImpl;

import java.io.Serializable;
import java.util.Set;
import java.util.function.Supplier;

import javax.enterprise.context.spi.CreationalContext;
import javax.enterprise.inject.Any;

import org.eclipse.microprofile.config.inject.ConfigProperty;
import org.eclipse.microprofile.config.inject.ConfigProperty_Shared_AnnotationLiteral;

public class ConfigProducer_ProducerMethod_getIntegerValue_a0ba5104b15a40c40426fad85f1e1655fc3ae052_Bean implements InjectableBean<Integer>, Supplier<Object> {

    /**
     * Listing Comparable<Integer> as a parameterized type lets injection points declared that way
     * match, as well as Integer, Number, Serializable and Object.
     */
    private final Set types = Set.of(Integer.class, Number.class, Serializable.class, new ParameterizedTypeImpl(Comparable.class, Integer.class), Object.class);
    private final Supplier declaringProviderSupplier;

    public ConfigProducer_ProducerMethod_getIntegerValue_a0ba5104b15a40c40426fad85f1e1655fc3ae052_Bean(Supplier declaringProviderSupplier) {
        this.declaringProviderSupplier = declaringProviderSupplier;
    }

    public String getIdentifier() {
        return "7614d554465a42123af466f0ff9687b05f2d2ff7";
    }

    public Set getTypes() {
        return types;
    }

    /**
     * The qualifiers are one ConfigProperty literal built from UNCONFIGURED_VALUE and an empty
     * string, plus Any. Being static, the set is built once and shared by every instance of this
     * bean.
     */
    private static final Set QUALIFIERS = Set.of(new ConfigProperty_Shared_AnnotationLiteral(ConfigProperty.UNCONFIGURED_VALUE, ""), Any.Literal.INSTANCE);

    public Set getQualifiers() {
        return QUALIFIERS;
    }

    public Class getBeanClass() {
        return ConfigProducer.class;
    }

    public InjectableBean getDeclaringBean() {
        return (InjectableBean) declaringProviderSupplier.get();
    }

    public Kind getKind() {
        return Kind.PRODUCER_METHOD;
    }

    public Integer create(CreationalContext ctx) {
        Object declaring = ((InjectableReferenceProvider) declaringProviderSupplier.get()).get(new CreationalContextImpl<>(this));
        // The cast to ClientProxy requires the declaring reference to be a proxy. The injection
        // point is taken from InjectionPointProvider at call time.
        return ((ConfigProducer) ((ClientProxy) declaring).arc_contextualInstance()).getIntegerValue(InjectionPointProvider.get());
    }

    public Integer get(CreationalContext ctx) {
        Integer instance = create(ctx);
        // The cast requires a CreationalContextImpl. When ctx has no dependent instances, the
        // value is returned without being registered.
        if (((CreationalContextImpl) ctx).hasDependentInstances()) {
            CreationalContextImpl.addDependencyToParent(this, instance, ctx);
        }
        return instance;
    }

    public Object get() {
        return this;
    }
}
