/*
 * Client proxy for the application-scoped CommandLineArgumentsProducer. It extends the real class
 * so it can be injected in its place, and forwards each call to the contextual instance fetched
 * from the active ApplicationScoped context at call time.
 */
package io.quarkus.arc.runtime;

import io.quarkus.arc.Arc;
import io.quarkus.arc.ClientProxy;
import io.quarkus.arc.InjectableBean;
import io.quarkus.arc.impl.CreationalContextImpl;

import java.util.function.Supplier;

import javax.enterprise.context.ApplicationScoped;

public class CommandLineArgumentsProducer_ClientProxy extends CommandLineArgumentsProducer implements ClientProxy {

    private final CommandLineArgumentsProducer_Bean bean;

    public CommandLineArgumentsProducer_ClientProxy(CommandLineArgumentsProducer_Bean bean) {
        this.bean = bean;
    }

    private CommandLineArgumentsProducer arc$delegate() {
        // A new creational context for the bean is passed in case the context has to create the
        // instance.
        return Arc.container().getActiveContext(ApplicationScoped.class).get(bean, new CreationalContextImpl<>(bean));
    }

    public Object arc_contextualInstance() {
        return arc$delegate();
    }

    public InjectableBean arc_bean() {
        return bean;
    }

    public void setCommandLineArgs(Supplier<String[]> commandLineArgs) {
        arc$delegate().setCommandLineArgs(commandLineArgs);
    }
}
