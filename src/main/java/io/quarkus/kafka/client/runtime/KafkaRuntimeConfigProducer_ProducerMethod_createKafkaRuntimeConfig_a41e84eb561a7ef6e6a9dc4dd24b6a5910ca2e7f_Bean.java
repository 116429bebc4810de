/*
 * Describes the Map<String, Object> produced by
 * KafkaRuntimeConfigProducer.createKafkaRuntimeConfig as an application-scoped bean named
 * default-kafka-broker. get(ctx) returns a single client proxy created on first use. The map
 * itself is created only when the proxy first asks the application context for it, which in turn
 * calls create. create obtains a producer through the declaring bean, calls the producer method
 * and releases the producer's creational context.
 */
package io.quarkus.kafka.client.runtime;

import io.quarkus.arc.InjectableBean;
import io.quarkus.arc.InjectableReferenceProvider;
import io.quarkus.arc.impl.CreationalContextImpl;
import io.quarkus.arc.impl.ParameterizedTypeImpl;

import java.util.Collections;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.function.Supplier;

import javax.enterprise.context.ApplicationScoped;
import javax.enterprise.context.spi.CreationalContext;
import javax.enterprise.inject.Any;
import javax.enterprise.inject.literal.NamedLiteral;

// @Produces @DefaultBean @ApplicationScoped @Named("default-kafka-broker") Map<String, Object> createKafkaRuntimeConfig()
public class KafkaRuntimeConfigProducer_ProducerMethod_createKafkaRuntimeConfig_a41e84eb561a7ef6e6a9dc4dd24b6a5910ca2e7f_Bean implements InjectableBean, Supplier {
    private final Set types;
    private final Set qualifiers;
    private final Supplier declaringProviderSupplier;
    /**
     * Holds the one proxy shared by every get call; null until proxy() first runs.
     */
    private volatile KafkaRuntimeConfigProducer_ProducerMethod_createKafkaRuntimeConfig_a41e84eb561a7ef6e6a9dc4dd24b6a5910ca2e7f_ClientProxy proxy;

    private KafkaRuntimeConfigProducer_ProducerMethod_createKafkaRuntimeConfig_a41e84eb561a7ef6e6a9dc4dd24b6a5910ca2e7f_ClientProxy proxy() {
        // Reads the volatile field once into a local, so the null check and the returned value
        // refer to the same object.
        KafkaRuntimeConfigProducer_ProducerMethod_createKafkaRuntimeConfig_a41e84eb561a7ef6e6a9dc4dd24b6a5910ca2e7f_ClientProxy proxy = this.proxy;
        if (proxy == null) {
            proxy = new KafkaRuntimeConfigProducer_ProducerMethod_createKafkaRuntimeConfig_a41e84eb561a7ef6e6a9dc4dd24b6a5910ca2e7f_ClientProxy(this);
            this.proxy = proxy;
        }
        return proxy;
    }

    public KafkaRuntimeConfigProducer_ProducerMethod_createKafkaRuntimeConfig_a41e84eb561a7ef6e6a9dc4dd24b6a5910ca2e7f_Bean(Supplier declaringProviderSupplier) {
        try {
            ClassLoader cl = Thread.currentThread().getContextClassLoader();
            this.declaringProviderSupplier = declaringProviderSupplier;
            Set typeSet = new HashSet();
            // The parameterized bean type Map<String, Object>, so injection points must ask for
            // that exact parameterization to match.
            typeSet.add(new ParameterizedTypeImpl(Class.forName("java.util.Map", true, cl), Class.forName("java.lang.String", true, cl),
                    Class.forName("java.lang.Object", true, cl)));
            typeSet.add(Class.forName("java.lang.Object", true, cl));
            this.types = Collections.unmodifiableSet(typeSet);
            Set qualifierSet = new HashSet();
            // The qualifiers are @Named("default-kafka-broker") and @Any, both built as annotation
            // literals.
            qualifierSet.add(NamedLiteral.of("default-kafka-broker"));
            qualifierSet.add(Any.Literal.INSTANCE);
            this.qualifiers = Collections.unmodifiableSet(qualifierSet);
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    public String getIdentifier() {
        return "7b1162b3ccfd5185f9db5e9e5bd2401482a0f18d";
    }

    public Object get() {
        return this;
    }

    public InjectableBean getDeclaringBean() {
        return (InjectableBean) declaringProviderSupplier.get();
    }

    public InjectableBean.Kind getKind() {
        return InjectableBean.Kind.PRODUCER_METHOD;
    }

    public Map create(CreationalContext context) {
        // This creational context belongs only to the declaring producer. It is released right
        // after the call, so the producer's dependents are cleaned up while the returned map lives
        // on in the application context.
        CreationalContextImpl declaringContext = new CreationalContextImpl(this);
        // The direct cast to KafkaRuntimeConfigProducer works because that bean's get returns a
        // plain instance from create, not a proxy.
        Map map = ((KafkaRuntimeConfigProducer) ((InjectableReferenceProvider) declaringProviderSupplier.get()).get(declaringContext))
                .createKafkaRuntimeConfig();
        declaringContext.release();
        return map;
    }

    public Map get(CreationalContext context) {
        // Returns the proxy, not a map; the real map is created or fetched from the application
        // context when a map method is first called on the proxy.
        return proxy();
    }

    public Set getTypes() {
        return this.types;
    }

    public Set getQualifiers() {
        return this.qualifiers;
    }

    public Class getScope() {
        return ApplicationScoped.class;
    }

    /**
     * Matches the value of the Named qualifier above, so lookups by name find this bean.
     */
    public String getName() {
        return "default-kafka-broker";
    }

    public boolean isDefaultBean() {
        return true;
    }

    public Class getBeanClass() {
        return KafkaRuntimeConfigProducer.class;
    }

    // Throws any throwable without declaring it as checked.
    private static <T extends Throwable> RuntimeException rethrow(Throwable throwable) throws T {
        throw (T) throwable;
    }
}
