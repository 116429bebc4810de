/*
 * Describes the singleton ObjectMapper produced by ObjectMapperProducer.objectMapper(Instance) and
 * builds that mapper. create first obtains a reference to the declaring producer bean, which is a
 * client proxy, and unwraps it to the real producer instance. It then builds an Instance of the
 * ObjectMapperCustomizer beans for the method's single parameter and calls objectMapper with it.
 * get(ctx) goes through the singleton context, so create runs only when that context holds no
 * mapper yet.
 */
package io.quarkus.jackson;

import com.fasterxml.jackson.core.ObjectCodec;
import com.fasterxml.jackson.core.TreeCodec;
import com.fasterxml.jackson.core.Versioned;
import com.fasterxml.jackson.databind.ObjectMapper;

import io.quarkus.arc.Arc;
import io.quarkus.arc.ClientProxy;
import io.quarkus.arc.InjectableBean;
import io.quarkus.arc.InjectableReferenceProvider;
import io.quarkus.arc.impl.CreationalContextImpl;
import io.quarkus.arc.impl.InstanceProvider;
import io.quarkus.arc.impl.ParameterizedTypeImpl;
import io.quarkus.arc.impl.Qualifiers;
import io.quarkus.arc.impl.Reflections;

import java.io.Serializable;
import java.util.HashSet;
import java.util.Set;
import java.util.function.Supplier;

import javax.enterprise.context.spi.CreationalContext;
import javax.enterprise.inject.Instance;
import javax.inject.Singleton;

public class ObjectMapperProducer_ProducerMethod_objectMapper_459fe91b5c1eca7cfa0ed8c9ae691addf2041978_Bean implements InjectableBean<ObjectMapper>, Supplier<Object> {

    private final Set types = Set.of(ObjectMapper.class, ObjectCodec.class, TreeCodec.class, Versioned.class, Serializable.class, Object.class);
    private final Supplier declaringProviderSupplier;
    private final InstanceProvider customizersProvider;

    public ObjectMapperProducer_ProducerMethod_objectMapper_459fe91b5c1eca7cfa0ed8c9ae691addf2041978_Bean(Supplier declaringProviderSupplier) {
        this.declaringProviderSupplier = declaringProviderSupplier;
        // Models the Instance<ObjectMapperCustomizer> injection point with default qualifiers,
        // tied to parameter index 0 of ObjectMapperProducer.objectMapper(Instance) and to this
        // bean, so customizers are looked up as for that parameter.
        this.customizersProvider = new InstanceProvider(new ParameterizedTypeImpl(Instance.class, ObjectMapperCustomizer.class), Qualifiers.IP_DEFAULT_QUALIFIERS, this,
                new HashSet<>(), Reflections.findMethod(ObjectMapperProducer.class, "objectMapper", Instance.class), 0);
    }

    public String getIdentifier() {
        return "f88ee0f3147467fb5d6ddd8743b8232795b4dbb2";
    }

    public Set getTypes() {
        return types;
    }

    public Class getScope() {
        return Singleton.class;
    }

    public Class getBeanClass() {
        return ObjectMapperProducer.class;
    }

    public InjectableBean getDeclaringBean() {
        return (InjectableBean) declaringProviderSupplier.get();
    }

    public Kind getKind() {
        return Kind.PRODUCER_METHOD;
    }

    /**
     * Marks the mapper as a default bean, which the container uses only when no other bean
     * provides the same type.
     */
    public boolean isDefaultBean() {
        return true;
    }

    public ObjectMapper create(CreationalContext ctx) {
        // The declaring reference is cast to ClientProxy below, which holds because
        // ObjectMapperProducer_Bean.get always returns its client proxy; arc_contextualInstance
        // then yields the real producer instance.
        Object declaring = ((InjectableReferenceProvider) declaringProviderSupplier.get()).get(new CreationalContextImpl<>(this));
        // A child of ctx, so objects created for the Instance belong to the mapper's creational
        // context and are released with it.
        Instance customizers = customizersProvider.get(CreationalContextImpl.child(customizersProvider, ctx));
        return ((ObjectMapperProducer) ((ClientProxy) declaring).arc_contextualInstance()).objectMapper(customizers);
    }

    public ObjectMapper get(CreationalContext ctx) {
        // The singleton context returns its stored mapper, calling create with the new creational
        // context only on the first request.
        return Arc.container().getActiveContext(Singleton.class).get(this, new CreationalContextImpl<>(this));
    }

    public Object get() {
        return this;
    }
}
