/*
 * Producer-method bean for the String[] of command-line arguments qualified with
 * @CommandLineArguments. It has no scope and no caching of its own: each get calls create. create
 * obtains the declaring CommandLineArgumentsProducer through the supplier given to the
 * constructor, unwraps its client proxy to the real instance and returns getCommandLineArgs from
 * it.
 */
package io.quarkus.arc.runtime;

import io.quarkus.arc.ClientProxy;
import io.quarkus.arc.InjectableBean;
import io.quarkus.arc.InjectableReferenceProvider;
import io.quarkus.arc.impl.CreationalContextImpl;
import io.quarkus.runtime.annotations.CommandLineArguments;

import java.util.Set;
import java.util.function.Supplier;

import javax.enterprise.context.spi.CreationalContext;
import javax.enterprise.inject.Any;
import javax.enterprise.util.AnnotationLiteral;

public class CommandLineArgumentsProducer_ProducerMethod_getCommandLineArgs_fcffb0711c3031ac5af6b7cdefb4d990a1f6c810_Bean implements InjectableBean<String[]>, Supplier<Object> {

    private final Set types = Set.of(String[].class, Object.class);
    private final Set qualifiers = Set.of(new AnnotationLiteral<CommandLineArguments>() {
    }, Any.Literal.INSTANCE);
    /**
     * Supplies the declaring bean; its result is cast to InjectableBean in getDeclaringBean and to
     * InjectableReferenceProvider in create, so it must implement both.
     */
    private final Supplier declaringProviderSupplier;

    public CommandLineArgumentsProducer_ProducerMethod_getCommandLineArgs_fcffb0711c3031ac5af6b7cdefb4d990a1f6c810_Bean(Supplier declaringProviderSupplier) {
        this.declaringProviderSupplier = declaringProviderSupplier;
    }

    public String getIdentifier() {
        return "f447fdf257d3038385b5feaae4eab95076bb7b59";
    }

    public Set getTypes() {
        return types;
    }

    public Set getQualifiers() {
        return qualifiers;
    }

    public Class getBeanClass() {
        return CommandLineArgumentsProducer.class;
    }

    public InjectableBean getDeclaringBean() {
        return (InjectableBean) declaringProviderSupplier.get();
    }

    public Kind getKind() {
        return Kind.PRODUCER_METHOD;
    }

    public String[] create(CreationalContext ctx) {
        // The declaring reference is fetched with a new creational context owned by this producer
        // bean, not with the caller's ctx.
        Object declaring = ((InjectableReferenceProvider) declaringProviderSupplier.get()).get(new CreationalContextImpl<>(this));
        // The reference is cast to ClientProxy, so the declaring bean's get must return a proxy;
        // CommandLineArgumentsProducer_Bean.get does.
        return ((CommandLineArgumentsProducer) ((ClientProxy) declaring).arc_contextualInstance()).getCommandLineArgs();
    }

    public String[] get(CreationalContext ctx) {
        return create(ctx);
    }

    public Object get() {
        return this;
    }
}
