/*
 * Reports Infinispan health under the name Infinispan in one of three ways. It answers up with a
 * note when the Optional is empty, up with the cache count when the manager answers, and down with
 * the exception message when a RuntimeException is thrown.
 */
package org.kie.kogito.infinispan.health;

import java.util.Optional;

import javax.enterprise.inject.Instance;

import org.eclipse.microprofile.health.HealthCheck;
import org.eclipse.microprofile.health.HealthCheckResponse;
import org.infinispan.client.hotrod.RemoteCacheManager;

/**
 * Ready while the Hot Rod client reaches the server; up without touching Infinispan when it is not used.
 */
public class InfinispanHealthCheck implements HealthCheck {

    private final Optional<Instance<RemoteCacheManager>> cacheManager;

    public InfinispanHealthCheck(Optional<Instance<RemoteCacheManager>> cacheManager) {
        this.cacheManager = cacheManager;
    }

    @Override
    public HealthCheckResponse call() {
        if (!cacheManager.isPresent()) {
            return HealthCheckResponse.named("Infinispan").up().withData("persistence", "not used").build();
        }
        try {
            // Resolving the Instance and listing the cache names both sit inside the try, so a
            // failure in either becomes a down response instead of an exception.
            RemoteCacheManager manager = cacheManager.get().get();
            return HealthCheckResponse.named("Infinispan").up().withData("caches", manager.getCacheNames().size()).build();
        } catch (RuntimeException e) {
            // String.valueOf turns a null exception message into the text null instead of failing.
            return HealthCheckResponse.named("Infinispan").down().withData("error", String.valueOf(e.getMessage())).build();
        }
    }
}
