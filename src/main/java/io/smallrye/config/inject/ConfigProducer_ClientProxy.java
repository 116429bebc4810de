/*
 * Stands in for ConfigProducer wherever it is injected and holds only its bean.
 * arc_contextualInstance fetches the current instance from the active ApplicationScoped context,
 * and that context uses the bean to create one if none exists.
 */
package io.smallrye.config.inject;

import io.quarkus.arc.Arc;
import io.quarkus.arc.ClientProxy;
import io.quarkus.arc.InjectableBean;
import io.quarkus.arc.impl.CreationalContextImpl;

import javax.enterprise.context.ApplicationScoped;

public class ConfigProducer_ClientProxy extends ConfigProducer implements ClientProxy {

    private final ConfigProducer_Bean bean;

    public ConfigProducer_ClientProxy(ConfigProducer_Bean bean) {
        this.bean = bean;
    }

    public Object arc_contextualInstance() {
        return Arc.container().getActiveContext(ApplicationScoped.class).get(bean, new CreationalContextImpl<>(bean));
    }

    public InjectableBean arc_bean() {
        return bean;
    }
}
