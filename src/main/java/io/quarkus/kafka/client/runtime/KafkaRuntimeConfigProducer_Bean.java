/*
 * Describes KafkaRuntimeConfigProducer as a bean to the Arc container. Its bean types are resolved
 * by name at construction through the thread's context class loader. get(ctx) hands each caller a
 * brand new producer from create, without going through any context.
 */
package io.quarkus.kafka.client.runtime;

import io.quarkus.arc.InjectableBean;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;
import java.util.function.Supplier;

import javax.enterprise.context.spi.CreationalContext;

public class KafkaRuntimeConfigProducer_Bean implements InjectableBean, Supplier {
    private final Set types;

    public KafkaRuntimeConfigProducer_Bean() {
        try {
            // Class.forName with initialize set to true also runs the static initializers of the
            // loaded classes. A missing class raises ClassNotFoundException, which rethrow lets
            // escape the constructor unchecked.
            ClassLoader cl = Thread.currentThread().getContextClassLoader();
            Set typeSet = new HashSet();
            typeSet.add(Class.forName("io.quarkus.kafka.client.runtime.KafkaRuntimeConfigProducer", true, cl));
            typeSet.add(Class.forName("java.lang.Object", true, cl));
            this.types = Collections.unmodifiableSet(typeSet);
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    public String getIdentifier() {
        return "dd788bcb4692a49be2ad46b327666c79b58296cb";
    }

    public Object get() {
        return this;
    }

    public KafkaRuntimeConfigProducer create(CreationalContext context) {
        return new KafkaRuntimeConfigProducer();
    }

    public KafkaRuntimeConfigProducer get(CreationalContext context) {
        // No context is consulted here, so every reference obtained through get is a separate
        // KafkaRuntimeConfigProducer.
        return create(context);
    }

    public Set getTypes() {
        return this.types;
    }

    public Class getBeanClass() {
        return KafkaRuntimeConfigProducer.class;
    }

    // Throws any throwable without declaring it as checked.
    private static <T extends Throwable> RuntimeException rethrow(Throwable throwable) throws T {
        throw (T) throwable;
    }
}
