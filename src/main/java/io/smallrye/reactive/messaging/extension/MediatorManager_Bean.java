/*
 * Describes the application-scoped MediatorManager bean and builds its instances by filling eight
 * directly assignable fields. The constructor turns its arguments into injection providers: two
 * int fields read configuration properties through CurrentInjectionPointProvider, and two Instance
 * fields get InstanceProvider lookups. The mediator factory, channel registry and worker pool
 * registry come from suppliers resolved at create time. create fetches each value under a child
 * creational context and assigns it. get returns one lazily built client proxy that resolves the
 * real instance from the context.
 */
package io.smallrye.reactive.messaging.extension;

import io.quarkus.arc.InjectableBean;
import io.quarkus.arc.InjectableReferenceProvider;
import io.quarkus.arc.impl.BeanManagerProvider;
import io.quarkus.arc.impl.CreationalContextImpl;
import io.quarkus.arc.impl.CurrentInjectionPointProvider;
import io.quarkus.arc.impl.InstanceProvider;
import io.quarkus.arc.impl.ParameterizedTypeImpl;
import io.quarkus.arc.impl.Qualifiers;
import io.quarkus.arc.impl.Reflections;
import io.smallrye.reactive.messaging.ChannelRegistry;
import io.smallrye.reactive.messaging.MediatorFactory;
import io.smallrye.reactive.messaging.connectors.WorkerPoolRegistry;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;
import java.util.function.Supplier;

import javax.enterprise.context.ApplicationScoped;
import javax.enterprise.context.spi.CreationalContext;
import javax.enterprise.inject.Any;
import javax.enterprise.inject.Instance;
import javax.enterprise.inject.literal.InjectLiteral;
import javax.enterprise.inject.spi.BeanManager;

import org.eclipse.microprofile.config.inject.ConfigProperty_Shared_AnnotationLiteral;

public class MediatorManager_Bean implements InjectableBean, Supplier {
    private final Set types;
    private final Supplier channelRegistrySupplier;
    private final InjectableReferenceProvider defaultBufferSizeProvider;
    private final InjectableReferenceProvider defaultBufferSizeLegacyProvider;
    private final Supplier mediatorFactorySupplier;
    private final Supplier workerPoolRegistrySupplier;
    private final InjectableReferenceProvider streamRegistarsProvider;
    private final InjectableReferenceProvider decoratorsProvider;
    /**
     * The BeanManager is served by a provider built here, not by a supplier passed in.
     */
    private final InjectableReferenceProvider beanManagerProvider = new BeanManagerProvider();
    private volatile MediatorManager_ClientProxy proxy;

    private MediatorManager_ClientProxy proxy() {
        MediatorManager_ClientProxy proxy = this.proxy;
        if (proxy == null) {
            proxy = new MediatorManager_ClientProxy(this);
            this.proxy = proxy;
        }
        return proxy;
    }

    private CurrentInjectionPointProvider configProperty(Supplier supplier, String name, String field) {
        Set qualifiers = Collections.singleton(new ConfigProperty_Shared_AnnotationLiteral("128", name));
        // Copies the qualifier into a new set because the set from Collections.singleton rejects
        // add.
        Set annotations = new HashSet(qualifiers);
        annotations.add(InjectLiteral.INSTANCE);
        return new CurrentInjectionPointProvider(this, supplier, int.class, qualifiers, annotations,
                Reflections.findField(MediatorManager.class, field), -1);
    }

    public MediatorManager_Bean(Supplier channelRegistrySupplier, Supplier defaultBufferSizeSupplier, Supplier defaultBufferSizeLegacySupplier,
            Supplier mediatorFactorySupplier, Supplier workerPoolRegistrySupplier) {
        try {
            ClassLoader cl = Thread.currentThread().getContextClassLoader();
            this.channelRegistrySupplier = channelRegistrySupplier;
            // Two separate providers, one per property name, each with its own supplier and target
            // field.
            this.defaultBufferSizeProvider = configProperty(defaultBufferSizeSupplier, "mp.messaging.emitter.default-buffer-size", "defaultBufferSize");
            this.defaultBufferSizeLegacyProvider = configProperty(defaultBufferSizeLegacySupplier, "smallrye.messaging.emitter.default-buffer-size",
                    "defaultBufferSizeLegacy");
            this.mediatorFactorySupplier = mediatorFactorySupplier;
            this.workerPoolRegistrySupplier = workerPoolRegistrySupplier;
            Set any = Collections.singleton(Any.Literal.INSTANCE);
            Set annotations = new HashSet(any);
            annotations.add(InjectLiteral.INSTANCE);
            // ChannelRegistar lookups use @Any so every registrar bean is included whatever its
            // qualifiers, such as ConfiguredChannelFactory, whose bean types list ChannelRegistar.
            this.streamRegistarsProvider = new InstanceProvider(
                    new ParameterizedTypeImpl(Instance.class, Class.forName("io.smallrye.reactive.messaging.ChannelRegistar", true, cl)), any, this,
                    annotations, Reflections.findField(MediatorManager.class, "streamRegistars"), -1);
            // PublisherDecorator lookups use the default qualifiers instead of @Any, so only
            // decorators with default qualifiers match.
            this.decoratorsProvider = new InstanceProvider(
                    new ParameterizedTypeImpl(Instance.class, Class.forName("io.smallrye.reactive.messaging.PublisherDecorator", true, cl)),
                    Qualifiers.IP_DEFAULT_QUALIFIERS, this, Collections.singleton(InjectLiteral.INSTANCE),
                    Reflections.findField(MediatorManager.class, "decorators"), -1);
            Set typeSet = new HashSet();
            typeSet.add(Class.forName("io.smallrye.reactive.messaging.extension.MediatorManager", true, cl));
            typeSet.add(Class.forName("java.lang.Object", true, cl));
            this.types = Collections.unmodifiableSet(typeSet);
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    public String getIdentifier() {
        return "3abace86d335bb8eea8c05697f522a66419111dc";
    }

    public Object get() {
        return this;
    }

    /**
     * Each value is fetched under a child of the given creational context, tying dependent objects
     * to this MediatorManager instance. The parameter is Object because supplier results are
     * passed straight in.
     */
    private static Object inject(Object provider, CreationalContext context) {
        return ((InjectableReferenceProvider) provider).get(CreationalContextImpl.child((InjectableReferenceProvider) provider, context));
    }

    public MediatorManager create(CreationalContext context) {
        MediatorManager instance = new MediatorManager();
        // The cast unboxes an Integer; a null or non-Integer value from the config provider throws
        // here.
        instance.defaultBufferSize = (int) inject(defaultBufferSizeProvider, context);
        instance.defaultBufferSizeLegacy = (int) inject(defaultBufferSizeLegacyProvider, context);
        instance.streamRegistars = (Instance) inject(streamRegistarsProvider, context);
        // Supplier results are resolved only now, at instance creation, not when the bean was
        // constructed.
        instance.mediatorFactory = (MediatorFactory) inject(mediatorFactorySupplier.get(), context);
        instance.channelRegistry = (ChannelRegistry) inject(channelRegistrySupplier.get(), context);
        instance.beanManager = (BeanManager) inject(beanManagerProvider, context);
        instance.workerPoolRegistry = (WorkerPoolRegistry) inject(workerPoolRegistrySupplier.get(), context);
        instance.decorators = (Instance) inject(decoratorsProvider, context);
        return instance;
    }

    public MediatorManager get(CreationalContext context) {
        // Returns the shared proxy rather than calling create.
        return proxy();
    }

    public Set getTypes() {
        return this.types;
    }

    public Class getScope() {
        return ApplicationScoped.class;
    }

    public Class getBeanClass() {
        return MediatorManager.class;
    }

    // Throws any throwable without declaring it as checked.
    private static <T extends Throwable> RuntimeException rethrow(Throwable throwable) throws T {
        throw (T) throwable;
    }
}
