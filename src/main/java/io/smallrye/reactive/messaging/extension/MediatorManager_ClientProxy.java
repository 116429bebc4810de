/*
 * Forwards calls on a MediatorManager, including addAnalyzed, initializeAndRun and
 * initializeEmitter, to the real application-scoped instance looked up in the context captured at
 * construction. When that instance does not yet exist, it is created in the context. Each
 * forwarding method falls back to the inherited implementation while bean is still null.
 */
package io.smallrye.reactive.messaging.extension;

import io.quarkus.arc.Arc;
import io.quarkus.arc.ClientProxy;
import io.quarkus.arc.InjectableBean;
import io.quarkus.arc.InjectableContext;
import io.quarkus.arc.impl.CreationalContextImpl;
import io.smallrye.reactive.messaging.MediatorConfiguration;

import java.util.Collection;

public class MediatorManager_ClientProxy extends MediatorManager implements ClientProxy {
    private final MediatorManager_Bean bean;
    private final InjectableContext context;

    public MediatorManager_ClientProxy(MediatorManager_Bean bean) {
        this.bean = bean;
        this.context = Arc.container().getActiveContext(bean.getScope());
    }

    private MediatorManager arc$delegate() {
        Object instance = context.get(bean);
        if (instance == null) {
            // Creation happens under a fresh creational context owned by the bean, not one from
            // the caller.
            instance = context.get(bean, new CreationalContextImpl(bean));
        }
        return (MediatorManager) instance;
    }

    public Object arc_contextualInstance() {
        return arc$delegate();
    }

    public InjectableBean arc_bean() {
        return bean;
    }

    public String toString() {
        return bean != null ? arc$delegate().toString() : super.toString();
    }

    public void addAnalyzed(Collection<? extends MediatorConfiguration> mediators) {
        // bean is null if the method runs during the superclass constructor, before this field is
        // assigned; the call then runs on the proxy itself.
        if (bean != null) {
            arc$delegate().addAnalyzed(mediators);
        } else {
            super.addAnalyzed(mediators);
        }
    }

    public void initializeAndRun() {
        if (bean != null) {
            arc$delegate().initializeAndRun();
        } else {
            super.initializeAndRun();
        }
    }

    /**
     * Both arguments pass through unchanged, so the real instance sees the same configuration
     * object and buffer size.
     */
    public void initializeEmitter(EmitterConfiguration emitterConfiguration, long defaultBufferSize) {
        if (bean != null) {
            arc$delegate().initializeEmitter(emitterConfiguration, defaultBufferSize);
        } else {
            super.initializeEmitter(emitterConfiguration, defaultBufferSize);
        }
    }
}
