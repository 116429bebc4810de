/*
 * Registers the scheduledJobMarshaller producer method as a bean of its own, so MessageMarshaller
 * injection points are filled by calling that method on the MarshallersProducer bean. The
 * declaring bean is reached through a supplier. Then create fetches that bean's client proxy,
 * unwraps the real producer instance and calls the method. Finally, get wraps create and ties the
 * result to the parent creational context when that context has dependents.
 */
package org.kie.kogito.jobs.service.repository.infinispan.marshaller;

import io.quarkus.arc.ClientProxy;
import io.quarkus.arc.InjectableBean;
import io.quarkus.arc.InjectableReferenceProvider;
import io.quarkus.arc.impl.CreationalContextImpl;
import io.quarkus.arc.impl.ParameterizedTypeImpl;
import io.quarkus.arc.impl.TypeVariableImpl;

import java.lang.reflect.Type;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;
import java.util.function.Supplier;

import javax.enterprise.context.spi.CreationalContext;

import org.infinispan.protostream.MessageMarshaller;

public class MarshallersProducer_ProducerMethod_scheduledJobMarshaller_cd2f7450b892326a6f6d7a3d60fc434cc2424921_Bean implements InjectableBean<MessageMarshaller>, Supplier<Object> {

    private final Set<Type> types;

    private final Supplier<InjectableBean<MarshallersProducer>> declaringProviderSupplier;

    public MarshallersProducer_ProducerMethod_scheduledJobMarshaller_cd2f7450b892326a6f6d7a3d60fc434cc2424921_Bean(
            Supplier<InjectableBean<MarshallersProducer>> declaringProviderSupplier) {
        try {
            ClassLoader cl = Thread.currentThread().getContextClassLoader();
            this.declaringProviderSupplier = declaringProviderSupplier;
            Set<Type> types = new HashSet<>();
            // Besides MessageMarshaller and Object, the marshaller is offered as BaseMarshaller
            // parameterized by a type variable T bounded by Object.
            types.add(new ParameterizedTypeImpl(Class.forName("org.infinispan.protostream.BaseMarshaller", true, cl), new java.lang.reflect.Type[] {
                    new TypeVariableImpl<>("T", new java.lang.reflect.Type[] {
                            Class.forName("java.lang.Object", true, cl),
                    })
            }));
            types.add(Class.forName("org.infinispan.protostream.MessageMarshaller", true, cl));
            types.add(Class.forName("java.lang.Object", true, cl));
            this.types = Collections.unmodifiableSet(types);
        } catch (Throwable e) {
            throw rethrow(e);
        }
    }

    public Set<Type> getTypes() {
        return types;
    }

    /**
     * Resolved through the supplier on each call rather than stored.
     */
    public InjectableBean<?> getDeclaringBean() {
        return declaringProviderSupplier.get();
    }

    public String getIdentifier() {
        return "5a80b76703304528a7e99bce818f66bed057e3c8";
    }

    public Class<?> getBeanClass() {
        return MarshallersProducer.class;
    }

    public InjectableBean.Kind getKind() {
        return InjectableBean.Kind.PRODUCER_METHOD;
    }

    public MessageMarshaller create(CreationalContext<MessageMarshaller> creationalContext) {
        // A fresh creational context is made for obtaining the declaring bean's reference; the
        // context passed in is not used here.
        CreationalContextImpl<?> ctx1 = new CreationalContextImpl<>(this);
        // The reference is a client proxy; arc_contextualInstance unwraps it to the
        // application-scoped producer before the method is called.
        return ((MarshallersProducer) ((ClientProxy) ((InjectableReferenceProvider) this.declaringProviderSupplier.get()).get(ctx1)).arc_contextualInstance()).scheduledJobMarshaller();
    }

    @Override
    public MessageMarshaller get(CreationalContext<MessageMarshaller> creationalContext) {
        // Nothing caches the result here, so each get call runs the producer method again.
        MessageMarshaller instance = this.create(creationalContext);
        // The cast assumes the container's CreationalContextImpl. The instance is registered with
        // the parent only if this context recorded dependents, so they are released together with
        // the parent.
        if (((CreationalContextImpl<?>) creationalContext).hasDependentInstances()) {
            CreationalContextImpl.addDependencyToParent(this, instance, creationalContext);
        }
        return instance;
    }

    public Object get() {
        return this;
    }

    /**
     * Rethrows the given throwable without wrapping it.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
