/*
 * Exposes String configuration values from ConfigProducer.produceStringConfigProperty for
 * injection points carrying the ConfigProperty qualifier. Every call to get runs create again,
 * with no context caching. create unwraps the ConfigProducer behind its client proxy. It passes
 * the injection point that InjectionPointProvider reports at that moment, so the property looked
 * up follows the injection point being served. The result joins the caller's creational context
 * only when that context already tracks dependent instances.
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

public class ConfigProducer_ProducerMethod_produceStringConfigProperty_75511873be6a3e578c4555b07b03c7231f99c7bc_Bean implements InjectableBean<String>, Supplier<Object> {

    /**
     * Comparable<String> is a parameterized type, so injection points declared as
     * Comparable<String> can match. String, CharSequence, Serializable and Object match as well.
     */
    private final Set types = Set.of(String.class, CharSequence.class, Serializable.class, new ParameterizedTypeImpl(Comparable.class, String.class), Object.class);
    private final Supplier declaringProviderSupplier;

    public ConfigProducer_ProducerMethod_produceStringConfigProperty_75511873be6a3e578c4555b07b03c7231f99c7bc_Bean(Supplier declaringProviderSupplier) {
        this.declaringProviderSupplier = declaringProviderSupplier;
    }

    public String getIdentifier() {
        return "c37eb7a7b68c5dfab58ffa0aa7615d7f61631d89";
    }

    public Set getTypes() {
        return types;
    }

    /**
     * The qualifiers are one ConfigProperty literal built from UNCONFIGURED_VALUE and an empty
     * string, plus Any. The static set is created once and shared across instances.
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

    public String create(CreationalContext ctx) {
        Object declaring = ((InjectableReferenceProvider) declaringProviderSupplier.get()).get(new CreationalContextImpl<>(this));
        // The ClientProxy cast requires a proxied declaring reference. The injection point is
        // taken from InjectionPointProvider when create runs.
        return ((ConfigProducer) ((ClientProxy) declaring).arc_contextualInstance()).produceStringConfigProperty(InjectionPointProvider.get());
    }

    public String get(CreationalContext ctx) {
        String instance = create(ctx);
        // The cast requires a CreationalContextImpl. When ctx holds no dependents, the value is
        // returned unregistered.
        if (((CreationalContextImpl) ctx).hasDependentInstances()) {
            CreationalContextImpl.addDependencyToParent(this, instance, ctx);
        }
        return instance;
    }

    public Object get() {
        return this;
    }
}
