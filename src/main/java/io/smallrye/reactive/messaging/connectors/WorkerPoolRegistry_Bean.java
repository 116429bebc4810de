/*
 * Describes the application-scoped WorkerPoolRegistry bean and builds its instances by field
 * injection. The constructor keeps a supplier for the executionHolder dependency and prepares an
 * Instance<Config> provider for the configInstance field. create makes a WorkerPoolRegistry with
 * its no-argument constructor and writes both fields by reflection. get hands out one lazily built
 * client proxy, and get() as a Supplier returns the bean itself.
 */
package io.smallrye.reactive.messaging.connectors;

import io.quarkus.arc.InjectableBean;
import io.quarkus.arc.InjectableReferenceProvider;
import io.quarkus.arc.impl.CreationalContextImpl;
import io.quarkus.arc.impl.InstanceProvider;
import io.quarkus.arc.impl.ParameterizedTypeImpl;
import io.quarkus.arc.impl.Qualifiers;
import io.quarkus.arc.impl.Reflections;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;
import java.util.function.Supplier;

import javax.enterprise.context.ApplicationScoped;
import javax.enterprise.context.spi.CreationalContext;
import javax.enterprise.inject.Instance;
import javax.enterprise.inject.literal.InjectLiteral;

public class WorkerPoolRegistry_Bean implements InjectableBean, Supplier {
    private final Set types;
    /**
     * Its get() result is cast to a reference provider in create, and the value that provider
     * yields is written to the executionHolder field.
     */
    private final Supplier executionHolderSupplier;
    private final InjectableReferenceProvider configInstanceProvider;
    private volatile WorkerPoolRegistry_ClientProxy proxy;

    private WorkerPoolRegistry_ClientProxy proxy() {
        WorkerPoolRegistry_ClientProxy proxy = this.proxy;
        if (proxy == null) {
            proxy = new WorkerPoolRegistry_ClientProxy(this);
            this.proxy = proxy;
        }
        return proxy;
    }

    public WorkerPoolRegistry_Bean(Supplier executionHolderSupplier) {
        try {
            ClassLoader cl = Thread.currentThread().getContextClassLoader();
            this.executionHolderSupplier = executionHolderSupplier;
            // Position -1 together with the field and the @Inject annotation marks configInstance
            // as a field injection point rather than a constructor parameter.
            this.configInstanceProvider = new InstanceProvider(
                    new ParameterizedTypeImpl(Instance.class, Class.forName("org.eclipse.microprofile.config.Config", true, cl)),
                    Qualifiers.IP_DEFAULT_QUALIFIERS, this, Collections.singleton(InjectLiteral.INSTANCE),
                    Reflections.findField(WorkerPoolRegistry.class, "configInstance"), -1);
            Set typeSet = new HashSet();
            typeSet.add(Class.forName("io.smallrye.reactive.messaging.connectors.WorkerPoolRegistry", true, cl));
            typeSet.add(Class.forName("java.lang.Object", true, cl));
            this.types = Collections.unmodifiableSet(typeSet);
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    public String getIdentifier() {
        // Matches the declaring-bean identifier returned by the WorkerPoolRegistry terminate
        // observer.
        return "553819a81c2730b27bddeb9aa61c841e75cdccd1";
    }

    public Object get() {
        return this;
    }

    public WorkerPoolRegistry create(CreationalContext context) {
        WorkerPoolRegistry instance = new WorkerPoolRegistry();
        InjectableReferenceProvider provider = (InjectableReferenceProvider) executionHolderSupplier.get();
        // The fields are written by reflection rather than assigned, and executionHolder is set
        // before configInstance; each lookup gets a child of the creational context passed in.
        Reflections.writeField(WorkerPoolRegistry.class, "executionHolder", instance, provider.get(CreationalContextImpl.child(provider, context)));
        provider = configInstanceProvider;
        Reflections.writeField(WorkerPoolRegistry.class, "configInstance", instance, provider.get(CreationalContextImpl.child(provider, context)));
        return instance;
    }

    public WorkerPoolRegistry get(CreationalContext context) {
        // Callers receive the shared proxy; the real instance comes from create, called through
        // the context.
        return proxy();
    }

    public Set getTypes() {
        return this.types;
    }

    public Class getScope() {
        return ApplicationScoped.class;
    }

    public Class getBeanClass() {
        return WorkerPoolRegistry.class;
    }

    // Throws any throwable without declaring it as checked.
    private static <T extends Throwable> RuntimeException rethrow(Throwable throwable) throws T {
        throw (T) throwable;
    }
}
