/*
 * Exposes the MicroProfile Config produced by ConfigProducer.getConfig as an injectable bean. get
 * calls create on every request without consulting any context, so each injection receives the
 * result of a fresh call. create reaches the real ConfigProducer through its client proxy. It
 * passes the injection point that InjectionPointProvider reports at that moment. The result is
 * recorded in the caller's creational context only in one case: when that context already tracks
 * dependent instances.
 */
package io.smallrye.config.inject;

import io.quarkus.arc.ClientProxy;
import io.quarkus.arc.InjectableBean;
import io.quarkus.arc.InjectableReferenceProvider;
import io.quarkus.arc.impl.CreationalContextImpl;
import io.quarkus.arc.impl.InjectionPointProvider;

import java.util.Set;
import java.util.function.Supplier;

import javax.enterprise.context.spi.CreationalContext;

import org.eclipse.microprofile.config.Config;

public class ConfigProducer_ProducerMethod_getConfig_3239e733560478b1cd66965e2a7b33065ff9aa4c_Bean implements InjectableBean<Config>, Supplier<Object> {

    private final Set types = Set.of(Config.class, Object.class);
    private final Supplier declaringProviderSupplier;

    public ConfigProducer_ProducerMethod_getConfig_3239e733560478b1cd66965e2a7b33065ff9aa4c_Bean(Supplier declaringProviderSupplier) {
        this.declaringProviderSupplier = declaringProviderSupplier;
    }

    public String getIdentifier() {
        return "4689fc41fd78e6d0859b96f56865a75ccd1dde11";
    }

    public Set getTypes() {
        return types;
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

    public Config create(CreationalContext ctx) {
        Object declaring = ((InjectableReferenceProvider) declaringProviderSupplier.get()).get(new CreationalContextImpl<>(this));
        // The injection point is read when create runs, not when the bean is constructed.
        return ((ConfigProducer) ((ClientProxy) declaring).arc_contextualInstance()).getConfig(InjectionPointProvider.get());
    }

    public Config get(CreationalContext ctx) {
        Config instance = create(ctx);
        // The cast requires ctx to be a CreationalContextImpl. The instance is added to the
        // parent's dependencies only when ctx already holds dependent instances.
        if (((CreationalContextImpl) ctx).hasDependentInstances()) {
            CreationalContextImpl.addDependencyToParent(this, instance, ctx);
        }
        return instance;
    }

    public Object get() {
        return this;
    }
}
