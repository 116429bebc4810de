/*
 * Forwards calls on InfinispanConfiguration to the instance held in the application context. When
 * the context has no instance yet, the first call creates one through the bean. The proxy holds
 * the bean and the context captured at construction.
 */
package org.kie.kogito.jobs.service.repository.infinispan;

import io.quarkus.arc.Arc;
import io.quarkus.arc.ClientProxy;
import io.quarkus.arc.InjectableBean;
import io.quarkus.arc.InjectableContext;
import io.quarkus.arc.impl.CreationalContextImpl;

public class InfinispanConfiguration_ClientProxy extends org.kie.kogito.jobs.service.repository.infinispan.InfinispanConfiguration implements ClientProxy {

    private final InfinispanConfiguration_Bean bean;

    private final InjectableContext context;

    public InfinispanConfiguration_ClientProxy(InfinispanConfiguration_Bean bean) {
        this.bean = bean;
        // The implicit super() runs InfinispanConfiguration's no-argument constructor before these
        // fields are set.
        this.context = Arc.container().getActiveContext(bean.getScope());
    }

    private org.kie.kogito.jobs.service.repository.infinispan.InfinispanConfiguration delegate() {
        InjectableBean bean = this.bean;
        InjectableContext context = this.context;
        // Null here means the context holds no instance yet, so the next line creates one.
        org.kie.kogito.jobs.service.repository.infinispan.InfinispanConfiguration result = (org.kie.kogito.jobs.service.repository.infinispan.InfinispanConfiguration) context.get(bean);
        if (result == null) {
            result = (org.kie.kogito.jobs.service.repository.infinispan.InfinispanConfiguration) context.get(bean, new CreationalContextImpl(bean));
        }

        return result;
    }

    @Override
    public Object arc_contextualInstance() {
        return delegate();
    }

    @Override
    public InjectableBean arc_bean() {
        return bean;
    }

    @Override
    public java.lang.String toString() {
        return bean != null ? delegate().toString() : super.toString();
    }

    @Override
    public org.kie.kogito.infinispan.health.InfinispanHealthCheck infinispanHealthCheck(java.util.Optional persistenceType, javax.enterprise.inject.Instance cacheManagers) {
        // While the superclass constructor runs, bean is still null, so the call falls back to the
        // superclass method.
        return bean != null ? delegate().infinispanHealthCheck(persistenceType, cacheManagers) : super.infinispanHealthCheck(persistenceType, cacheManagers);
    }
}
