/*
 * Tells the ArC container how to build the application-scoped LegacyConfiguredChannelFactory and
 * under which types to expose it. The constructor prepares six reference providers: four Instance
 * lookups plus a BeanManager for the constructor arguments, and one Instance lookup for the
 * publisherDecoratorInstance field declared in ConfiguredChannelFactory. create resolves them in
 * index order, calls the constructor with the first five, then writes the sixth into the field by
 * reflection. Injection points receive a shared client proxy rather than the instance from create.
 */
package io.smallrye.reactive.messaging.impl;

import io.quarkus.arc.InjectableBean;
import io.quarkus.arc.InjectableReferenceProvider;
import io.quarkus.arc.impl.BeanManagerProvider;
import io.quarkus.arc.impl.CreationalContextImpl;
import io.quarkus.arc.impl.InstanceProvider;
import io.quarkus.arc.impl.ParameterizedTypeImpl;
import io.quarkus.arc.impl.Qualifiers;
import io.quarkus.arc.impl.Reflections;

import java.lang.reflect.Member;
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

public class LegacyConfiguredChannelFactory_Bean implements InjectableBean, Supplier {
    private final Set types;
    /**
     * Indexes 0 to 4 map in order onto the five constructor parameters, and index 5 is the field.
     * Changing the constructor signature means updating both the findConstructor call and these
     * positions.
     */
    private final InjectableReferenceProvider[] providers = new InjectableReferenceProvider[6];
    private volatile LegacyConfiguredChannelFactory_ClientProxy proxy;

    private LegacyConfiguredChannelFactory_ClientProxy proxy() {
        LegacyConfiguredChannelFactory_ClientProxy proxy = this.proxy;
        if (proxy == null) {
            proxy = new LegacyConfiguredChannelFactory_ClientProxy(this);
            this.proxy = proxy;
        }
        return proxy;
    }

    private InstanceProvider instance(ClassLoader cl, String type, Set qualifiers, Member member, int position) throws ClassNotFoundException {
        return new InstanceProvider(new ParameterizedTypeImpl(Instance.class, Class.forName(type, true, cl)), qualifiers, this,
                position < 0 ? Collections.singleton(InjectLiteral.INSTANCE) : qualifiers, member, position);
    }

    public LegacyConfiguredChannelFactory_Bean() {
        try {
            ClassLoader cl = Thread.currentThread().getContextClassLoader();
            // Providers 0, 1 and 3 use @Any, so they see beans under any qualifier; the Config and
            // PublisherDecorator lookups use the default qualifiers.
            Set any = Collections.singleton(Any.Literal.INSTANCE);
            Member constructor = Reflections.findConstructor(LegacyConfiguredChannelFactory.class, Instance.class, Instance.class, Instance.class,
                    Instance.class, BeanManager.class);
            providers[0] = instance(cl, "org.eclipse.microprofile.reactive.messaging.spi.IncomingConnectorFactory", any, constructor, 0);
            providers[1] = instance(cl, "org.eclipse.microprofile.reactive.messaging.spi.OutgoingConnectorFactory", any, constructor, 1);
            providers[2] = instance(cl, "org.eclipse.microprofile.config.Config", Qualifiers.IP_DEFAULT_QUALIFIERS, constructor, 2);
            providers[3] = instance(cl, "io.smallrye.reactive.messaging.ChannelRegistry", any, constructor, 3);
            providers[4] = new BeanManagerProvider();
            providers[5] = instance(cl, "io.smallrye.reactive.messaging.PublisherDecorator", Qualifiers.IP_DEFAULT_QUALIFIERS,
                    Reflections.findField(ConfiguredChannelFactory.class, "publisherDecoratorInstance"), -1);
            Set typeSet = new HashSet();
            typeSet.add(Class.forName("io.smallrye.reactive.messaging.impl.ConfiguredChannelFactory", true, cl));
            typeSet.add(Class.forName("io.smallrye.reactive.messaging.impl.LegacyConfiguredChannelFactory", true, cl));
            typeSet.add(Class.forName("io.smallrye.reactive.messaging.ChannelRegistar", true, cl));
            typeSet.add(Class.forName("java.lang.Object", true, cl));
            this.types = Collections.unmodifiableSet(typeSet);
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    public String getIdentifier() {
        return "51cd441efb5f4dfe04ccd2c639bfdb02cd1a43bc";
    }

    public Object get() {
        return this;
    }

    public LegacyConfiguredChannelFactory create(CreationalContext context) {
        Object[] args = new Object[providers.length];
        for (int i = 0; i < providers.length; i++) {
            // Resolves all six providers first, in index order, before the constructor runs;
            // args[5] is held back for the field write.
            args[i] = providers[i].get(CreationalContextImpl.child(providers[i], context));
        }
        LegacyConfiguredChannelFactory instance = new LegacyConfiguredChannelFactory((Instance) args[0], (Instance) args[1], (Instance) args[2],
                (Instance) args[3], (BeanManager) args[4]);
        // The field is written only after construction, so the constructor itself cannot see the
        // decorator Instance.
        Reflections.writeField(ConfiguredChannelFactory.class, "publisherDecoratorInstance", instance, args[5]);
        return instance;
    }

    /**
     * Returns the shared proxy, not a new instance; the proxy calls create through the context
     * when it is first used.
     */
    public LegacyConfiguredChannelFactory get(CreationalContext context) {
        return proxy();
    }

    public Set getTypes() {
        return this.types;
    }

    public Class getScope() {
        return ApplicationScoped.class;
    }

    public Class getBeanClass() {
        return LegacyConfiguredChannelFactory.class;
    }

    // Throws any throwable without declaring it as checked.
    private static <T extends Throwable> RuntimeException rethrow(Throwable throwable) throws T {
        throw (T) throwable;
    }
}
