/*
 * Stands in for the application-scoped JacksonConfiguration and forwards each call to the instance
 * that the active context holds for the bean. The bean and its context are fixed when the proxy is
 * built, and the instance is created on first use.
 */
package org.kie.kogito.jobs.service.json;

import io.quarkus.arc.Arc;
import io.quarkus.arc.ClientProxy;
import io.quarkus.arc.InjectableBean;
import io.quarkus.arc.InjectableContext;
import io.quarkus.arc.impl.CreationalContextImpl;
import io.quarkus.jackson.ObjectMapperCustomizer;

import javax.enterprise.context.spi.CreationalContext;

public class JacksonConfiguration_ClientProxy extends JacksonConfiguration
        implements ClientProxy {

    private final JacksonConfiguration_Bean bean;
    private final InjectableContext context;

    public JacksonConfiguration_ClientProxy(JacksonConfiguration_Bean bean) {
        this.bean = bean;
        this.context = Arc.container().getActiveContext(bean.getScope());
    }

    /**
     * Looks up an existing instance first. Only when the context holds none does it pass a new
     * creational context, which makes the context call the bean's create.
     */
    private JacksonConfiguration arc$delegate() {
        JacksonConfiguration_Bean bean = this.bean;
        InjectableContext context = this.context;
        Object instance = context.get(bean);
        if (instance == null) {
            CreationalContextImpl creationalContext = new CreationalContextImpl(bean);
            CreationalContext cc = creationalContext;
            instance = context.get(bean, cc);
        }
        return (JacksonConfiguration) instance;
    }

    @Override()
    public Object arc_contextualInstance() {
        return arc$delegate();
    }

    @Override()
    public InjectableBean arc_bean() {
        return bean;
    }

    @Override()
    public String toString() {
        // bean is null only while the superclass constructor is still running or when null was
        // passed in. In that case the superclass method runs instead of delegating.
        if(bean!=null) {
            return arc$delegate().toString();
        } else {
            return super.toString();
        }
    }

    @Override()
    public ObjectMapperCustomizer customizer() {
        if(bean!=null) {
            return arc$delegate().customizer();
        } else {
            return super.customizer();
        }
    }
}
