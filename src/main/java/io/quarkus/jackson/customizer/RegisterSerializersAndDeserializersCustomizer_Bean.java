/*
 * Describes the RegisterSerializersAndDeserializersCustomizer as a singleton bean to the Arc
 * container. create builds a plain instance with no injection. get(ctx) asks the singleton context
 * for it, so one instance serves every lookup.
 */
package io.quarkus.jackson.customizer;

import io.quarkus.arc.Arc;
import io.quarkus.arc.InjectableBean;
import io.quarkus.arc.impl.CreationalContextImpl;
import io.quarkus.arc.impl.ParameterizedTypeImpl;
import io.quarkus.jackson.ObjectMapperCustomizer;

import java.util.Set;
import java.util.function.Supplier;

import javax.enterprise.context.spi.CreationalContext;
import javax.inject.Singleton;

public class RegisterSerializersAndDeserializersCustomizer_Bean implements InjectableBean<RegisterSerializersAndDeserializersCustomizer>, Supplier<Object> {

    /**
     * Besides the class itself and Object, the types include ObjectMapperCustomizer and the
     * parameterized Comparable<ObjectMapperCustomizer>. The bean therefore matches injection
     * points of any of these, including an Instance<ObjectMapperCustomizer> lookup.
     */
    private final Set types = Set.of(RegisterSerializersAndDeserializersCustomizer.class, ObjectMapperCustomizer.class,
            new ParameterizedTypeImpl(Comparable.class, ObjectMapperCustomizer.class), Object.class);

    public String getIdentifier() {
        return "fa01c1511a5093e7091f7f1aaf486740f49a1ec2";
    }

    public Set getTypes() {
        return types;
    }

    public Class getScope() {
        return Singleton.class;
    }

    public Class getBeanClass() {
        return RegisterSerializersAndDeserializersCustomizer.class;
    }

    public RegisterSerializersAndDeserializersCustomizer create(CreationalContext ctx) {
        return new RegisterSerializersAndDeserializersCustomizer();
    }

    public RegisterSerializersAndDeserializersCustomizer get(CreationalContext ctx) {
        // The singleton context calls create only when it holds no instance yet; later calls
        // return the stored one.
        return Arc.container().getActiveContext(Singleton.class).get(this, new CreationalContextImpl<>(this));
    }

    public Object get() {
        return this;
    }
}
