/*
 * Registers, as a singleton bean, the ObjectMapperCustomizer returned by
 * JacksonConfiguration.customizer(). create gets the declaring JacksonConfiguration from its
 * provider, unwraps the client proxy to the real instance and calls customizer on it. get asks the
 * active Singleton context for the value, so create runs when that context holds no instance yet
 * and later calls reuse the stored one.
 */
package org.kie.kogito.jobs.service.json;

import io.quarkus.arc.Arc;
import io.quarkus.arc.ArcContainer;
import io.quarkus.arc.ClientProxy;
import io.quarkus.arc.InjectableBean;
import io.quarkus.arc.InjectableReferenceProvider;
import io.quarkus.arc.impl.CreationalContextImpl;
import io.quarkus.arc.impl.ParameterizedTypeImpl;
import io.quarkus.jackson.ObjectMapperCustomizer;

import java.lang.reflect.Type;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;
import java.util.function.Supplier;

import javax.enterprise.context.spi.CreationalContext;
import javax.inject.Singleton;

public class JacksonConfiguration_ProducerMethod_customizer_2ca9444b935fcc9cd66c9b366a8a544a346c70da_Bean
        implements
        InjectableBean,
        Supplier {

    private final Set types;
    /**
     * Supplies the declaring JacksonConfiguration bean. create uses it as a reference provider,
     * and getDeclaringBean returns it as the declaring bean.
     */
    private final Supplier declaringProviderSupplier;

    public JacksonConfiguration_ProducerMethod_customizer_2ca9444b935fcc9cd66c9b366a8a544a346c70da_Bean(Supplier declaringProviderSupplier) {
        try{
            ClassLoader cl = Thread.currentThread().getContextClassLoader();
            this.declaringProviderSupplier = declaringProviderSupplier;
            Set<Type> types = new HashSet<>();
            Type customizerType = Class.forName("io.quarkus.jackson.ObjectMapperCustomizer", true, cl);
            // Adds Comparable parameterized by ObjectMapperCustomizer, so an injection point
            // asking for Comparable<ObjectMapperCustomizer> also matches this bean.
            types.add(new ParameterizedTypeImpl(Class.forName("java.lang.Comparable", true, cl), customizerType));
            types.add(Class.forName("java.lang.Object", true, cl));
            types.add(Class.forName("io.quarkus.jackson.ObjectMapperCustomizer", true, cl));
            this.types = Collections.unmodifiableSet(types);
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    public String getIdentifier() {
        return "77da0f5cc663c4e575ffadac31d2b900a661590e";
    }

    public Object get() {
        return this;
    }

    public ObjectMapperCustomizer create(CreationalContext ctx) {
        // The ctx argument is not used; a new context owned by this bean is handed to the
        // declaring provider instead.
        CreationalContextImpl parentCtx = new CreationalContextImpl(this);
        // The provider returns the client proxy. arc_contextualInstance resolves it to the real
        // application-scoped instance, so customizer is called directly on that instance and not
        // through the proxy's delegation.
        return ((JacksonConfiguration) ((ClientProxy) ((InjectableReferenceProvider) declaringProviderSupplier.get()).get(parentCtx)).arc_contextualInstance()).customizer();
    }

    public ObjectMapperCustomizer get(CreationalContext ctx) {
        ArcContainer container = Arc.container();
        CreationalContext cc = new CreationalContextImpl(this);
        // A new creational context is built on each call; the Singleton context needs it only when
        // it must create the instance.
        return (ObjectMapperCustomizer) container.getActiveContext(Singleton.class).get(this, cc);
    }

    public Set getTypes() {
        return types;
    }

    public Class getScope() {
        return Singleton.class;
    }

    public InjectableBean getDeclaringBean() {
        return (InjectableBean) declaringProviderSupplier.get();
    }

    public Class getBeanClass() {
        return JacksonConfiguration.class;
    }

    public Kind getKind() {
        return Kind.PRODUCER_METHOD;
    }

    /**
     * Rethrows t unchanged, checked exceptions included, so constructor failures reach the caller
     * unwrapped.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable t) throws T {
        throw (T) t;
    }
}
