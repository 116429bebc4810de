/*
 * Exposes Optional configuration values from ConfigProducer.produceOptionalConfigValue for
 * injection points carrying the ConfigProperty qualifier. get calls create on each request instead
 * of going through a context. create unwraps the ConfigProducer behind its client proxy. It passes
 * the current injection point from InjectionPointProvider, so the requested property and its
 * element type come from that injection point. The Optional is attached to the caller's creational
 * context only when that context already holds dependent instances.
 */
package io.smallrye.config.inject;

import io.quarkus.arc.ClientProxy;
import io.quarkus.arc.InjectableBean;
import io.quarkus.arc.InjectableReferenceProvider;
import io.quarkus.arc.impl.CreationalContextImpl;
import io.quarkus.arc.impl.InjectionPointProvider;
import io.quarkus.arc.impl.ParameterizedTypeImpl;
import io.quarkus.arc.impl.TypeVariableImpl;

import java.util.Optional;
import java.util.Set;
import java.util.function.Supplier;

import javax.enterprise.context.spi.CreationalContext;
import javax.enterprise.inject.Any;

import org.eclipse.microprofile.config.inject.ConfigProperty;
import org.eclipse.microprofile.config.inject.ConfigProperty_Shared_AnnotationLiteral;

public class ConfigProducer_ProducerMethod_produceOptionalConfigValue_ee0d6f41f2179c75c97fd458cb497ef0c9c8c9de_Bean implements InjectableBean<Optional>, Supplier<Object> {

    /**
     * The type is Optional with the type variable T rather than a concrete argument, so this one
     * bean is declared for Optional of any element type.
     */
    private final Set types = Set.of(new ParameterizedTypeImpl(Optional.class, new TypeVariableImpl<>("T")), Object.class);
    private final Supplier declaringProviderSupplier;

    public ConfigProducer_ProducerMethod_produceOptionalConfigValue_ee0d6f41f2179c75c97fd458cb497ef0c9c8c9de_Bean(Supplier declaringProviderSupplier) {
        this.declaringProviderSupplier = declaringProviderSupplier;
    }

    public String getIdentifier() {
        return "063b45127b11d19c135288bd03ecc4e0b1d9694b";
    }

    public Set getTypes() {
        return types;
    }

    /**
     * The qualifiers are one ConfigProperty literal built from UNCONFIGURED_VALUE and an empty
     * string, plus Any. The static set is built once and shared by every instance.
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

    public Optional create(CreationalContext ctx) {
        Object declaring = ((InjectableReferenceProvider) declaringProviderSupplier.get()).get(new CreationalContextImpl<>(this));
        // A non-proxy declaring reference would fail the ClientProxy cast. The injection point is
        // read at call time, not at construction.
        return ((ConfigProducer) ((ClientProxy) declaring).arc_contextualInstance()).produceOptionalConfigValue(InjectionPointProvider.get());
    }

    public Optional get(CreationalContext ctx) {
        Optional instance = create(ctx);
        // The cast requires a CreationalContextImpl. The Optional is registered with the parent
        // only when ctx already has dependents.
        if (((CreationalContextImpl) ctx).hasDependentInstances()) {
            CreationalContextImpl.addDependencyToParent(this, instance, ctx);
        }
        return instance;
    }

    public Object get() {
        return this;
    }
}
