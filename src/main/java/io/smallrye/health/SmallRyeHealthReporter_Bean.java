/*
 * Builds SmallRyeHealthReporter instances for the ApplicationScoped context and hands out one
 * client proxy for them. All injection sources are set up once per bean. Four
 * Instance<HealthCheck> providers are each restricted to a single qualifier, and two String
 * providers read config properties that have defaults. create makes a new reporter, fills its
 * fields from these providers, each resolved in a child of the given creational context, and then
 * sets the bean manager. get never calls create; the proxy asks the active context, and that
 * context creates the reporter when it needs one.
 */
package io.smallrye.health;

import io.quarkus.arc.Arc;
import io.quarkus.arc.InjectableBean;
import io.quarkus.arc.InjectableReferenceProvider;
import io.quarkus.arc.impl.CreationalContextImpl;
import io.quarkus.arc.impl.CurrentInjectionPointProvider;
import io.quarkus.arc.impl.InstanceProvider;
import io.quarkus.arc.impl.ParameterizedTypeImpl;
import io.quarkus.arc.impl.Reflections;

import java.lang.annotation.Annotation;
import java.util.Set;
import java.util.function.Supplier;

import javax.enterprise.context.ApplicationScoped;
import javax.enterprise.context.spi.CreationalContext;
import javax.enterprise.inject.Any;
import javax.enterprise.inject.Instance;
import javax.enterprise.inject.literal.InjectLiteral;
import javax.enterprise.util.AnnotationLiteral;

import org.eclipse.microprofile.config.inject.ConfigProperty_Shared_AnnotationLiteral;
import org.eclipse.microprofile.health.Health;
import org.eclipse.microprofile.health.HealthCheck;
import org.eclipse.microprofile.health.Liveness;
import org.eclipse.microprofile.health.Readiness_Shared_AnnotationLiteral;

public class SmallRyeHealthReporter_Bean implements InjectableBean<SmallRyeHealthReporter>, Supplier<Object> {

    private final Set types = Set.of(SmallRyeHealthReporter.class, Object.class);
    /**
     * An anonymous AnnotationLiteral subclass stands for the Health qualifier, so healthChecks
     * selects only checks with that annotation.
     */
    private final InjectableReferenceProvider healthChecksProvider = checks("healthChecks", new AnnotationLiteral<Health>() {
    });
    private final InjectableReferenceProvider livenessChecksProvider = checks("livenessChecks", Liveness.Literal.INSTANCE);
    private final InjectableReferenceProvider readinessChecksProvider = checks("readinessChecks", new Readiness_Shared_AnnotationLiteral());
    /**
     * Any matches every HealthCheck bean, so allHealthChecks covers all checks whatever their
     * other qualifiers.
     */
    private final InjectableReferenceProvider allHealthChecksProvider = checks("allHealthChecks", Any.Literal.INSTANCE);
    private final InjectableReferenceProvider uncheckedExceptionDataStyleProvider;
    private final InjectableReferenceProvider emptyChecksOutcomeProvider;
    private volatile SmallRyeHealthReporter_ClientProxy proxy;

    public SmallRyeHealthReporter_Bean(Supplier uncheckedExceptionDataStyleSupplier, Supplier emptyChecksOutcomeSupplier) {
        // rootCause is the value used when io.smallrye.health.uncheckedExceptionDataStyle is not
        // set. The last argument names the reporter field that receives it.
        this.uncheckedExceptionDataStyleProvider = config(uncheckedExceptionDataStyleSupplier, "rootCause", "io.smallrye.health.uncheckedExceptionDataStyle", "uncheckedExceptionDataStyle");
        // If io.smallrye.health.emptyChecksOutcome is absent, the emptyChecksOutcome field
        // receives UP.
        this.emptyChecksOutcomeProvider = config(emptyChecksOutcomeSupplier, "UP", "io.smallrye.health.emptyChecksOutcome", "emptyChecksOutcome");
    }

    private InjectableReferenceProvider checks(String field, Annotation qualifier) {
        // The field is looked up by name on SmallRyeHealthReporter. Renaming that field requires
        // changing the string passed to checks as well.
        return new InstanceProvider(new ParameterizedTypeImpl(Instance.class, HealthCheck.class), Set.of(qualifier), this, Set.of(qualifier, InjectLiteral.INSTANCE),
                Reflections.findField(SmallRyeHealthReporter.class, field), -1);
    }

    private InjectableReferenceProvider config(Supplier supplier, String defaultValue, String name, String field) {
        Annotation qualifier = new ConfigProperty_Shared_AnnotationLiteral(defaultValue, name);
        // Wraps the supplier with a description of this injection point: type String, the
        // ConfigProperty qualifier plus Inject, and the named field.
        return new CurrentInjectionPointProvider(this, supplier, String.class, Set.of(qualifier), Set.of(qualifier, InjectLiteral.INSTANCE),
                Reflections.findField(SmallRyeHealthReporter.class, field), -1);
    }

    private static Object inject(InjectableReferenceProvider provider, CreationalContext ctx) {
        // Each field is resolved in a child context built from its provider and ctx, so what it
        // creates is linked to the reporter being built.
        return provider.get(CreationalContextImpl.child(provider, ctx));
    }

    public String getIdentifier() {
        return "33f68fc5dcbad20b8b7391bf05d322785d0983fe";
    }

    public Set getTypes() {
        return types;
    }

    public Class getScope() {
        return ApplicationScoped.class;
    }

    public Class getBeanClass() {
        return SmallRyeHealthReporter.class;
    }

    public SmallRyeHealthReporter create(CreationalContext ctx) {
        SmallRyeHealthReporter instance = new SmallRyeHealthReporter();
        // The fields are assigned after the constructor returns, so SmallRyeHealthReporter's
        // constructor cannot see them. The casts require the providers to return Instance and
        // String.
        instance.healthChecks = (Instance) inject(healthChecksProvider, ctx);
        instance.livenessChecks = (Instance) inject(livenessChecksProvider, ctx);
        instance.readinessChecks = (Instance) inject(readinessChecksProvider, ctx);
        instance.allHealthChecks = (Instance) inject(allHealthChecksProvider, ctx);
        instance.uncheckedExceptionDataStyle = (String) inject(uncheckedExceptionDataStyleProvider, ctx);
        instance.emptyChecksOutcome = (String) inject(emptyChecksOutcomeProvider, ctx);
        // The bean manager comes straight from the container rather than through a provider, so it
        // uses no creational context.
        instance.beanManager = Arc.container().beanManager();
        return instance;
    }

    public SmallRyeHealthReporter get(CreationalContext ctx) {
        // Made on the first call and then reused. ctx is ignored because the proxy fetches the
        // real reporter each time it is used.
        if (proxy == null) {
            proxy = new SmallRyeHealthReporter_ClientProxy(this);
        }
        return proxy;
    }

    public Object get() {
        return this;
    }
}
