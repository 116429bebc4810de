/*
 * Exposes Long values from ConfigProducer.getLongValue for injection points carrying the
 * ConfigProperty qualifier. Each call to get runs create again, with no context caching. create
 * unwraps the ConfigProducer behind its client proxy. It then passes the injection point that
 * InjectionPointProvider reports at that moment, so each injection point gets its own lookup. The
 * result is added to the parent's dependencies only when the given creational context already has
 * dependents.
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

public class ConfigProducer_ProducerMethod_getLongValue_dd73e53e1ec3e28b3a1785208e85a6ad59856acb_Bean implements InjectableBean<Long>, Supplier<Object> {

    /**
     * Comparable<Long> is listed as a parameterized type so injection points declared as
     * Comparable<Long> can match, alongside Long, Number, Serializable and Object.
     */
    private final Set types = Set.of(Long.class, Number.class, Serializable.class, new ParameterizedTypeImpl(Comparable.class, Long.class), Object.class);
    private final Supplier declaringProviderSupplier;

    public ConfigProducer_ProducerMethod_getLongValue_dd73e53e1ec3e28b3a1785208e85a6ad59856acb_Bean(Supplier declaringProviderSupplier) {
        this.declaringProviderSupplier = declaringProviderSupplier;
    }

    public String getIdentifier() {
        return "004b18818ed475f7f02634ca034843f72a0f4354";
    }

    public Set getTypes() {
        return types;
    }

    /**
     * The qualifiers are one ConfigProperty literal built from UNCONFIGURED_VALUE and an empty
     * string, plus Any. The static set is created once and shared by all instances.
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

    public Long create(CreationalContext ctx) {
        Object declaring = ((InjectableReferenceProvider) declaringProviderSupplier.get()).get(new CreationalContextImpl<>(this));
        // The declaring reference must be a ClientProxy for this cast to succeed. The injection
        // point is read when create runs.
        return ((ConfigProducer) ((ClientProxy) declaring).arc_contextualInstance()).getLongValue(InjectionPointProvider.get());
    }

    public Long get(CreationalContext ctx) {
        Long instance = create(ctx);
        // The cast requires a CreationalContextImpl. If ctx tracks no dependent instances, nothing
        // is registered and the value is simply returned.
        if (((CreationalContextImpl) ctx).hasDependentInstances()) {
            CreationalContextImpl.addDependencyToParent(this, instance, ctx);
        }
        return instance;
    }

    public Object get() {
        return this;
    }
}
