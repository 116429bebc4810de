/*
 * Describes how the ArC container builds the application-scoped KafkaConnector. The connector is
 * exposed as the incoming, outgoing and generic connector factory types, qualified by @Connector
 * with KafkaConnector.CONNECTOR_NAME plus @Any. It is made with its no-argument constructor;
 * create then fills three fields (the ExecutionHolder, the rebalance listener Instance and the
 * named default configuration Instance) and only afterwards calls init. Injection points receive
 * one shared client proxy from get(CreationalContext), and the real connector comes from create
 * when that proxy is first used.
 */
package io.smallrye.reactive.messaging.kafka;

import io.quarkus.arc.InjectableBean;
import io.quarkus.arc.InjectableReferenceProvider;
import io.quarkus.arc.impl.CreationalContextImpl;
import io.quarkus.arc.impl.InstanceProvider;
import io.quarkus.arc.impl.ParameterizedTypeImpl;
import io.quarkus.arc.impl.Qualifiers;
import io.quarkus.arc.impl.Reflections;
import io.smallrye.reactive.messaging.connectors.ExecutionHolder;

import java.util.Collections;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.function.Supplier;

import javax.enterprise.context.ApplicationScoped;
import javax.enterprise.context.spi.CreationalContext;
import javax.enterprise.inject.Any;
import javax.enterprise.inject.Instance;
import javax.enterprise.inject.literal.InjectLiteral;
import javax.enterprise.inject.literal.NamedLiteral;

import org.eclipse.microprofile.reactive.messaging.spi.ConnectorLiteral;

public class KafkaConnector_Bean implements InjectableBean, Supplier {
    private final Set types;
    private final Set qualifiers;
    /**
     * Supplies the ExecutionHolder's reference provider. It is called inside create rather than in
     * the constructor, so the provider is fetched at each creation, not when this bean is built.
     */
    private final Supplier executionHolderSupplier;
    private final InjectableReferenceProvider rebalanceListenersProvider;
    private final InjectableReferenceProvider defaultKafkaConfigurationProvider;
    private volatile KafkaConnector_ClientProxy proxy;

    private KafkaConnector_ClientProxy proxy() {
        KafkaConnector_ClientProxy proxy = this.proxy;
        if (proxy == null) {
            proxy = new KafkaConnector_ClientProxy(this);
            this.proxy = proxy;
        }
        return proxy;
    }

    public KafkaConnector_Bean(Supplier executionHolderSupplier) {
        try {
            ClassLoader cl = Thread.currentThread().getContextClassLoader();
            this.executionHolderSupplier = executionHolderSupplier;
            // Looks up Instance<KafkaConsumerRebalanceListener> with default qualifiers, for the
            // consumerRebalanceListeners field.
            this.rebalanceListenersProvider = new InstanceProvider(
                    new ParameterizedTypeImpl(Instance.class, Class.forName("io.smallrye.reactive.messaging.kafka.KafkaConsumerRebalanceListener", true, cl)),
                    Qualifiers.IP_DEFAULT_QUALIFIERS, this, Collections.singleton(InjectLiteral.INSTANCE),
                    Reflections.findField(KafkaConnector.class, "consumerRebalanceListeners"), -1);
            // The default configuration is an Instance<Map<String, Object>> qualified by @Named
            // with the name default-kafka-broker. The annotation set adds @Inject because this is
            // a field injection point, marked by position -1.
            Set named = Collections.singleton(NamedLiteral.of("default-kafka-broker"));
            Set annotations = new HashSet(named);
            annotations.add(InjectLiteral.INSTANCE);
            this.defaultKafkaConfigurationProvider = new InstanceProvider(new ParameterizedTypeImpl(Instance.class,
                    new ParameterizedTypeImpl(Map.class, Class.forName("java.lang.String", true, cl), Class.forName("java.lang.Object", true, cl))),
                    named, this, annotations, Reflections.findField(KafkaConnector.class, "defaultKafkaConfiguration"), -1);
            Set typeSet = new HashSet();
            typeSet.add(Class.forName("io.smallrye.reactive.messaging.kafka.KafkaConnector", true, cl));
            typeSet.add(Class.forName("org.eclipse.microprofile.reactive.messaging.spi.IncomingConnectorFactory", true, cl));
            typeSet.add(Class.forName("org.eclipse.microprofile.reactive.messaging.spi.OutgoingConnectorFactory", true, cl));
            typeSet.add(Class.forName("org.eclipse.microprofile.reactive.messaging.spi.ConnectorFactory", true, cl));
            typeSet.add(Class.forName("java.lang.Object", true, cl));
            this.types = Collections.unmodifiableSet(typeSet);
            Set qualifierSet = new HashSet();
            // These qualifiers let a lookup for @Connector with the Kafka connector name select
            // this bean.
            qualifierSet.add(ConnectorLiteral.of(KafkaConnector.CONNECTOR_NAME));
            qualifierSet.add(Any.Literal.INSTANCE);
            this.qualifiers = Collections.unmodifiableSet(qualifierSet);
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    /**
     * The terminate observer returns this same string as its declaring bean identifier, which ties
     * that observer to this bean.
     */
    public String getIdentifier() {
        return "53f374eae6e2c033d021966616f471dcfde19f88";
    }

    public Object get() {
        return this;
    }

    public KafkaConnector create(CreationalContext context) {
        KafkaConnector instance = new KafkaConnector();
        InjectableReferenceProvider provider = (InjectableReferenceProvider) executionHolderSupplier.get();
        instance.executionHolder = (ExecutionHolder) provider.get(CreationalContextImpl.child(provider, context));
        provider = rebalanceListenersProvider;
        instance.consumerRebalanceListeners = (Instance) provider.get(CreationalContextImpl.child(provider, context));
        provider = defaultKafkaConfigurationProvider;
        instance.defaultKafkaConfiguration = (Instance) provider.get(CreationalContextImpl.child(provider, context));
        // init runs last, after all three fields are assigned, so it sees every injected value.
        instance.init();
        return instance;
    }

    /**
     * Returns the proxy; a new connector is built only when the proxy finds none in the
     * application context.
     */
    public KafkaConnector get(CreationalContext context) {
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

    public Class getBeanClass() {
        return KafkaConnector.class;
    }

    // Throws any throwable without declaring it as checked.
    private static <T extends Throwable> RuntimeException rethrow(Throwable throwable) throws T {
        throw (T) throwable;
    }
}
