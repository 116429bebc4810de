/*
 * Exposes the run-time InfinispanClientRuntimeConfig held in the static Config field as a bean
 * whose only type is InfinispanClientRuntimeConfig. Each get re-reads that field through create,
 * so it returns whatever the field holds at call time. A lookup made before the field is set
 * fails.
 */
package io.quarkus.infinispan.client.runtime;

import io.quarkus.arc.InjectableBean;
import io.quarkus.runtime.generated.Config;

import java.util.Collections;
import java.util.Set;
import java.util.function.Supplier;

import javax.enterprise.context.spi.CreationalContext;
import javax.enterprise.inject.CreationException;

// The run-time config root as a @Dependent bean (ConfigBuildStep.registerConfigRootsAsBeans).
public class InfinispanClientRuntimeConfig_3c78b7960eb7159134022e01060fec0d51580129_Synthetic_Bean implements InjectableBean, Supplier {
    /**
     * Only one type is listed; unlike the other beans here, Object is not in the set.
     */
    private final Set types = Collections.singleton(InfinispanClientRuntimeConfig.class);

    public String getIdentifier() {
        return "3c78b7960eb7159134022e01060fec0d51580129";
    }

    public Object get() {
        return this;
    }

    public InfinispanClientRuntimeConfig create(CreationalContext context) {
        InfinispanClientRuntimeConfig configRoot = Config.InfinispanClientRuntimeConfig;
        // Null means the run-time config is not set yet; creation then fails with
        // CreationException instead of injecting null.
        if (configRoot == null) {
            throw new CreationException("Config root [io.quarkus.infinispan.client.runtime.InfinispanClientRuntimeConfig] with config phase [RUN_TIME] not initialized yet.");
        }
        return configRoot;
    }

    public InfinispanClientRuntimeConfig get(CreationalContext context) {
        return create(context);
    }

    public Set getTypes() {
        return types;
    }

    public Class getBeanClass() {
        return InfinispanClientRuntimeConfig.class;
    }

    public InjectableBean.Kind getKind() {
        return InjectableBean.Kind.SYNTHETIC;
    }
}
