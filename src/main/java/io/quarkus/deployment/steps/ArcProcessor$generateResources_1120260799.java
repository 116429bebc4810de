/*
 * Builds the bean container at startup through one ArcRecorder in two calls. The first call gets
 * the container from getContainer with the shutdown context and publishes it under "proxykey53".
 * The second collects two listeners and a fixed set of type names and passes them, with that
 * container, to initBeanContainer, then publishes the result under "proxykey55". Every
 * intermediate value passes through the slots array. Because it reads "proxykey32" and
 * "proxykey47", the tasks that publish those keys must run before this one.
 */
package io.quarkus.deployment.steps;

import io.quarkus.arc.ArcContainer;
import io.quarkus.arc.runtime.ArcRecorder;
import io.quarkus.runtime.ShutdownContext;
import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;

public class ArcProcessor$generateResources_1120260799
implements StartupTask {
    public void deploy(StartupContext startupContext) {
        // Five slots are needed: the recorder, the listener list and its alias, and the type-name
        // set and its alias. deploy_0 fills them in that order.
        Object[] slots = new Object[5];
        this.deploy_0(startupContext, slots);
    }

    public void deploy_0(StartupContext startupContext, Object[] slots) {
        // The whole body sits in one try, so any Throwable, checked or not, leaves through rethrow
        // unchanged instead of being wrapped.
        try {
            slots[0] = new ArcRecorder();
            // The shutdown context is looked up under its class name and cast to ShutdownContext
            // only when it is handed to getContainer.
            Object shutdownContext = startupContext.getValue("io.quarkus.runtime.ShutdownContext");
            Object recorder = slots[0];
            // The container is published here and read back from the same key below, so both
            // recorder calls work on one container object.
            startupContext.putValue("proxykey53", ((ArcRecorder)recorder).getContainer((ShutdownContext)shutdownContext));
            // An ArrayList keeps insertion order, so the "proxykey32" listener, which the
            // command-line arguments task publishes, comes before the "proxykey47" listener.
            slots[1] = new ArrayList();
            Object listeners = slots[1];
            Object listener = startupContext.getValue("proxykey32");
            ((Collection)listeners).add(listener);
            listener = startupContext.getValue("proxykey47");
            ((Collection)listeners).add(listener);
            // slots[2] refers to the same list object as slots[1], not to a copy.
            slots[2] = listeners;
            // A HashSet keeps no order and drops duplicates, so the order of the add calls below
            // has no effect, and adding a name a second time changes nothing.
            slots[3] = new HashSet();
            Object typeNames = slots[3];
            ((Collection)typeNames).add("java.lang.Float");
            ((Collection)typeNames).add("io.quarkus.runtime.shutdown.ShutdownConfig");
            ((Collection)typeNames).add("org.eclipse.microprofile.reactive.streams.operators.ConsumingOperators");
            ((Collection)typeNames).add("io.quarkus.oidc.runtime.OidcConfig");
            ((Collection)typeNames).add("io.quarkus.security.runtime.SecurityBuildTimeConfig");
            ((Collection)typeNames).add("io.quarkus.vertx.core.runtime.config.VertxConfiguration");
            ((Collection)typeNames).add("java.lang.Enum");
            ((Collection)typeNames).add("java.lang.Character");
            ((Collection)typeNames).add("java.lang.Short");
            ((Collection)typeNames).add("io.quarkus.arc.impl.InjectableRequestContextController");
            ((Collection)typeNames).add("java.lang.Byte");
            ((Collection)typeNames).add("io.smallrye.openapi.api.OpenApiDocument");
            ((Collection)typeNames).add("io.quarkus.runtime.ApplicationConfig");
            ((Collection)typeNames).add("java.util.Collection");
            ((Collection)typeNames).add("java.util.Set");
            ((Collection)typeNames).add("io.smallrye.config.ConfigValue");
            ((Collection)typeNames).add("java.io.Serializable");
            ((Collection)typeNames).add("io.quarkus.infinispan.client.runtime.InfinispanClientBuildTimeConfig");
            ((Collection)typeNames).add("java.util.List");
            ((Collection)typeNames).add("io.quarkus.resteasy.runtime.JaxRsSecurityConfig");
            ((Collection)typeNames).add("io.quarkus.runtime.logging.LogConfig");
            ((Collection)typeNames).add("io.quarkus.runtime.LocalesBuildTimeConfig");
            ((Collection)typeNames).add("io.quarkus.runtime.LiveReloadConfig");
            ((Collection)typeNames).add("org.eclipse.microprofile.reactive.messaging.Emitter");
            ((Collection)typeNames).add("org.eclipse.microprofile.reactive.streams.operators.PublisherBuilder");
            ((Collection)typeNames).add("io.quarkus.smallrye.openapi.runtime.OpenApiDocumentProducer");
            ((Collection)typeNames).add("org.eclipse.microprofile.reactive.streams.operators.ErrorHandlingOperators");
            ((Collection)typeNames).add("java.lang.Double");
            ((Collection)typeNames).add("java.util.OptionalDouble");
            ((Collection)typeNames).add("io.quarkus.runtime.LaunchMode");
            ((Collection)typeNames).add("java.util.function.Supplier");
            ((Collection)typeNames).add("java.util.OptionalInt");
            ((Collection)typeNames).add("java.lang.Iterable");
            ((Collection)typeNames).add("io.smallrye.mutiny.Multi");
            ((Collection)typeNames).add("org.eclipse.microprofile.reactive.streams.operators.TransformingOperators");
            ((Collection)typeNames).add("org.eclipse.microprofile.reactive.streams.operators.FilteringOperators");
            ((Collection)typeNames).add("io.quarkus.vertx.http.runtime.HttpConfiguration");
            ((Collection)typeNames).add("java.util.OptionalLong");
            ((Collection)typeNames).add("io.reactivex.Flowable");
            ((Collection)typeNames).add("io.quarkus.runtime.BannerRuntimeConfig");
            ((Collection)typeNames).add("java.lang.Boolean");
            ((Collection)typeNames).add("io.quarkus.vertx.http.runtime.HttpBuildTimeConfig");
            ((Collection)typeNames).add("org.eclipse.microprofile.reactive.streams.operators.ConnectingOperators");
            ((Collection)typeNames).add("java.lang.Number");
            ((Collection)typeNames).add("javax.enterprise.context.control.RequestContextController");
            ((Collection)typeNames).add("io.quarkus.runtime.ThreadPoolConfig");
            ((Collection)typeNames).add("io.quarkus.runtime.CommandLineRuntimeConfig");
            ((Collection)typeNames).add("org.reactivestreams.Publisher");
            ((Collection)typeNames).add("org.eclipse.microprofile.reactive.streams.operators.PeekingOperators");
            ((Collection)typeNames).add("io.quarkus.smallrye.reactivemessaging.runtime.ReactiveMessagingConfiguration");
            ((Collection)typeNames).add("java.lang.Object");
            ((Collection)typeNames).add("java.lang.Comparable");
            ((Collection)typeNames).add("io.quarkus.runtime.TopLevelRootConfig");
            ((Collection)typeNames).add("io.quarkus.arc.runtime.LaunchModeProducer");
            // As with the list, slots[4] is an alias of the set in slots[3].
            slots[4] = typeNames;
            Object container = startupContext.getValue("proxykey53");
            Object listenerList = slots[2];
            Object typeNameSet = slots[4];
            // The initBeanContainer result is published for later tasks. The lists and set are
            // passed as the objects built above, cast to List and Collection.
            startupContext.putValue("proxykey55", ((ArcRecorder)recorder).initBeanContainer((ArcContainer)container, (List)listenerList, (Collection)typeNameSet));
            return;
        }
        catch (Throwable throwable) {
            // rethrow never returns normally. The throw of its result only lets the catch block
            // end abruptly under Java's flow rules.
            throw ArcProcessor$generateResources_1120260799.rethrow(throwable);
        }
    }

    /**
     * With no throws clause at the call site, T is inferred as RuntimeException, so the unchecked
     * cast lets any Throwable, including a checked one, propagate as it is without being declared
     * or wrapped.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable throwable) throws T {
        throw (T) throwable;
    }
}
