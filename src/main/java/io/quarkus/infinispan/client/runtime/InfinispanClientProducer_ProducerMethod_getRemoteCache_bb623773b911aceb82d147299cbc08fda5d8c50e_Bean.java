/*
 * Producer-method bean for RemoteCache<K, V> qualified with @Remote. Its type set is the
 * parameterized RemoteCache with type variables K and V bounded by Object, plus Object. create
 * unwraps the declaring producer from its proxy and resolves a RemoteCacheManager from the second
 * supplier. It then calls getRemoteCache with the injection point from InjectionPointProvider and
 * that manager. Nothing is cached: each get builds a new cache reference.
 */
package io.quarkus.infinispan.client.runtime;

import io.quarkus.arc.ClientProxy;
import io.quarkus.arc.InjectableBean;
import io.quarkus.arc.InjectableReferenceProvider;
import io.quarkus.arc.impl.CreationalContextImpl;
import io.quarkus.arc.impl.InjectionPointProvider;
import io.quarkus.arc.impl.ParameterizedTypeImpl;
import io.quarkus.arc.impl.TypeVariableImpl;
import io.quarkus.infinispan.client.Remote;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;
import java.util.function.Supplier;

import javax.enterprise.context.spi.CreationalContext;
import javax.enterprise.inject.Any;
import javax.enterprise.util.AnnotationLiteral;

import org.infinispan.client.hotrod.RemoteCache;
import org.infinispan.client.hotrod.RemoteCacheManager;

// @Remote @Produces <K, V> RemoteCache<K, V> getRemoteCache(InjectionPoint, RemoteCacheManager)
public class InfinispanClientProducer_ProducerMethod_getRemoteCache_bb623773b911aceb82d147299cbc08fda5d8c50e_Bean implements InjectableBean, Supplier {
    private final Set types;
    private final Set qualifiers;
    private final Supplier declaringProviderSupplier;
    /**
     * Supplies the provider for the RemoteCacheManager argument; its result is cast to
     * InjectableReferenceProvider in create.
     */
    private final Supplier cacheManagerSupplier;

    static final class RemoteLiteral extends AnnotationLiteral<Remote> implements Remote {
        public String value() {
            return "";
        }
    }

    public InfinispanClientProducer_ProducerMethod_getRemoteCache_bb623773b911aceb82d147299cbc08fda5d8c50e_Bean(Supplier declaringProviderSupplier, Supplier cacheManagerSupplier) {
        try {
            ClassLoader cl = Thread.currentThread().getContextClassLoader();
            this.declaringProviderSupplier = declaringProviderSupplier;
            this.cacheManagerSupplier = cacheManagerSupplier;
            Class objectClass = Class.forName("java.lang.Object", true, cl);
            Set typeSet = new HashSet();
            // Type variables K and V, each bounded by Object, make the bean type RemoteCache<K,
            // V>, so parameterized RemoteCache injection points can match it.
            typeSet.add(new ParameterizedTypeImpl(Class.forName("org.infinispan.client.hotrod.RemoteCache", true, cl),
                    new TypeVariableImpl("K", objectClass), new TypeVariableImpl("V", objectClass)));
            typeSet.add(objectClass);
            this.types = Collections.unmodifiableSet(typeSet);
            // Qualifiers are copied into an unmodifiable set, so getQualifiers callers cannot
            // change them.
            Set qualifierSet = new HashSet();
            qualifierSet.add(new RemoteLiteral());
            qualifierSet.add(Any.Literal.INSTANCE);
            this.qualifiers = Collections.unmodifiableSet(qualifierSet);
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    public String getIdentifier() {
        return "21a8d69b0ebfdcc9545faa7ec8ba38f82b98ef1b";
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

    public RemoteCache create(CreationalContext context) {
        // The declaring reference gets a new creational context owned by this bean, while the
        // manager below gets a child of the caller's context.
        Object declaring = ((InjectableReferenceProvider) declaringProviderSupplier.get()).get(new CreationalContextImpl(this));
        InjectableReferenceProvider provider = (InjectableReferenceProvider) cacheManagerSupplier.get();
        RemoteCacheManager cacheManager = (RemoteCacheManager) provider.get(CreationalContextImpl.child(provider, context));
        // The value of InjectionPointProvider.get is passed as the first argument and the resolved
        // manager as the second.
        return ((InfinispanClientProducer) ((ClientProxy) declaring).arc_contextualInstance()).getRemoteCache(InjectionPointProvider.get(), cacheManager);
    }

    public RemoteCache get(CreationalContext context) {
        RemoteCache instance = create(context);
        // The cast requires a CreationalContextImpl; the cache is registered with the parent only
        // when this context already has dependent instances.
        if (((CreationalContextImpl) context).hasDependentInstances()) {
            CreationalContextImpl.addDependencyToParent(this, instance, context);
        }
        return instance;
    }

    public Set getTypes() {
        return this.types;
    }

    public Set getQualifiers() {
        return this.qualifiers;
    }

    public Class getBeanClass() {
        return InfinispanClientProducer.class;
    }

    // Throws any throwable without declaring it as checked.
    private static <T extends Throwable> RuntimeException rethrow(Throwable throwable) throws T {
        throw (T) throwable;
    }
}
