/*
 * Produces the readiness check for the remote cache, which gets something to check only when
 * Infinispan is the configured persistence.
 */
package org.kie.kogito.jobs.service.repository.infinispan;

import java.util.Optional;

import javax.enterprise.context.ApplicationScoped;
import javax.enterprise.inject.Instance;
import javax.enterprise.inject.Produces;
import javax.inject.Singleton;

import org.eclipse.microprofile.config.inject.ConfigProperty;
import org.eclipse.microprofile.health.Readiness;
import org.infinispan.client.hotrod.RemoteCacheManager;
import org.kie.kogito.infinispan.health.InfinispanHealthCheck;

@ApplicationScoped
public class InfinispanConfiguration {

    public static final String PERSISTENCE_INFINISPAN = "infinispan";

    @Produces
    @Readiness
    @Singleton
    public InfinispanHealthCheck infinispanHealthCheck(@ConfigProperty(name = "kogito.jobs-service.persistence") Optional<String> persistence,
            Instance<RemoteCacheManager> cacheManagers) {
        // With persistence set to infinispan the check receives the cache managers; with any other
        // value, or none, it receives an empty Optional.
        return new InfinispanHealthCheck(persistence.filter(PERSISTENCE_INFINISPAN::equals).map(p -> cacheManagers));
    }
}
