/*
 * Forwards calls on a LegacyConfiguredChannelFactory reference, including initialize, to the
 * instance held by the bean's active scope context, looking that instance up on every call.
 */
package io.smallrye.reactive.messaging.impl;

import io.quarkus.arc.Arc;
import io.quarkus.arc.ClientProxy;
import io.quarkus.arc.InjectableBean;
import io.quarkus.arc.InjectableContext;
import io.quarkus.arc.impl.CreationalContextImpl;

public class LegacyConfiguredChannelFactory_ClientProxy extends LegacyConfiguredChannelFactory implements ClientProxy {
    private final LegacyConfiguredChannelFactory_Bean bean;
    private final InjectableContext context;

    public LegacyConfiguredChannelFactory_ClientProxy(LegacyConfiguredChannelFactory_Bean bean) {
        this.bean = bean;
        this.context = Arc.container().getActiveContext(bean.getScope());
    }

    private LegacyConfiguredChannelFactory arc$delegate() {
        // Creates the instance through the context only when the context holds none yet.
        Object instance = context.get(bean);
        if (instance == null) {
            instance = context.get(bean, new CreationalContextImpl(bean));
        }
        return (LegacyConfiguredChannelFactory) instance;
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

    public void initialize() {
        // bean is null only while the superclass constructor is running; a call to initialize from
        // there runs the superclass code on the proxy itself.
        if (bean != null) {
            arc$delegate().initialize();
        } else {
            super.initialize();
        }
    }
}
