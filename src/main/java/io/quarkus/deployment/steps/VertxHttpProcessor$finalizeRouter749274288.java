/*
 * Completes the HTTP router at startup. It first creates the graceful shutdown handler and stores
 * it under "proxykey88", then builds three filters from handlers already in the startup context.
 * Finally it calls finalizeRouter with those filters, the Vert.x supplier, the router from
 * initializeRouter, the executor from the thread pool task, and the live-reload, HTTP and shutdown
 * configurations. Every value it looks up is expected to be in the context already, so the thread
 * pool, Vert.x core, CORS and router initialization tasks have to run before this one.
 */
package io.quarkus.deployment.steps;

import io.quarkus.arc.runtime.BeanContainer;
import io.quarkus.runtime.LaunchMode;
import io.quarkus.runtime.LiveReloadConfig;
import io.quarkus.runtime.RuntimeValue;
import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;
import io.quarkus.runtime.generated.Config;
import io.quarkus.runtime.shutdown.ShutdownConfig;
import io.quarkus.vertx.http.runtime.HttpConfiguration;
import io.quarkus.vertx.http.runtime.VertxHttpRecorder;
import io.quarkus.vertx.http.runtime.filters.Filters;
import io.quarkus.vertx.http.runtime.filters.GracefulShutdownFilter;
import io.vertx.core.Handler;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.function.Consumer;
import java.util.function.Supplier;

public class VertxHttpProcessor$finalizeRouter749274288 implements StartupTask {

    @Override
    public void deploy(StartupContext startupContext) {
        deploy_0(startupContext, new Object[12]);
    }

    public void deploy_0(StartupContext startupContext, Object[] slots) {
        VertxHttpRecorder recorder = new VertxHttpRecorder();
        slots[0] = recorder;
        // This put has to come first, because the same handler is read back from "proxykey88"
        // further down and passed to finalizeRouter as the GracefulShutdownFilter.
        startupContext.putValue("proxykey88", recorder.createGracefulShutdownHandler());
        List list = new ArrayList<>();
        slots[7] = list;
        // Each filter pairs a handler from the context with a priority: the CORS handler from
        // "proxykey30" gets 300, "proxykey42" gets 200 and "proxykey43" gets 100, and the list
        // holds them in that descending order.
        Filters.SimpleFilter simpleFilter = new Filters.SimpleFilter();
        slots[1] = simpleFilter;
        simpleFilter.setHandler((Handler) startupContext.getValue("proxykey30"));
        simpleFilter.setPriority(300);
        slots[2] = simpleFilter;
        Filters.SimpleFilter simpleFilter_0 = new Filters.SimpleFilter();
        slots[3] = simpleFilter_0;
        simpleFilter_0.setHandler((Handler) startupContext.getValue("proxykey42"));
        simpleFilter_0.setPriority(200);
        slots[4] = simpleFilter_0;
        Filters.SimpleFilter simpleFilter_1 = new Filters.SimpleFilter();
        slots[5] = simpleFilter_1;
        simpleFilter_1.setHandler((Handler) startupContext.getValue("proxykey43"));
        simpleFilter_1.setPriority(100);
        slots[6] = simpleFilter_1;
        // The filters are added through slots 2, 4 and 6, which refer to the same objects as slots
        // 1, 3 and 5.
        list.add(slots[2]);
        list.add(slots[4]);
        list.add(slots[6]);
        slots[8] = list;
        slots[9] = Config.LiveReloadConfig;
        slots[10] = Config.HttpConfiguration;
        slots[11] = Config.ShutdownConfig;
        Object beanContainer = startupContext.getValue("proxykey55");
        Object routeConsumer = startupContext.getValue("proxykey65");
        Object filters = slots[8];
        Object vertx = startupContext.getValue("proxykey25");
        Object liveReloadConfig = slots[9];
        Object router = startupContext.getValue("proxykey86");
        LaunchMode mode = LaunchMode.valueOf("NORMAL");
        Object httpConfiguration = slots[10];
        Object gracefulShutdownFilter = startupContext.getValue("proxykey88");
        Object shutdownConfig = slots[11];
        Object executor = startupContext.getValue("proxykey18");
        // Besides the context values and configurations, the remaining arguments are fixed here:
        // root path "/", NORMAL mode, false and null.
        recorder.finalizeRouter((BeanContainer) beanContainer, (Consumer) routeConsumer, (List) filters,
                (Supplier) vertx, (LiveReloadConfig) liveReloadConfig, (RuntimeValue) router, "/", mode, false, null,
                (HttpConfiguration) httpConfiguration, (GracefulShutdownFilter) gracefulShutdownFilter,
                (ShutdownConfig) shutdownConfig, (Executor) executor);
    }

}
