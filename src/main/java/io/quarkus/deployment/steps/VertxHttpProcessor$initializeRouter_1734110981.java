/*
 * Creates the HTTP router and registers a fixed set of routes on it. initializeRouter receives the
 * Vert.x supplier from "proxykey25", NORMAL mode and the shutdown context, and its result is
 * stored under "proxykey86" before any route is added. Each route is a BasicRoute with a single
 * path, paired with a handler and a handler type and passed to addRoute with the router read back
 * from "proxykey86". The OpenAPI and health paths get new handler instances of type BLOCKING,
 * while both Swagger UI paths share one handler from "proxykey84" of type NORMAL.
 */
package io.quarkus.deployment.steps;

import io.quarkus.runtime.LaunchMode;
import io.quarkus.runtime.RuntimeValue;
import io.quarkus.runtime.ShutdownContext;
import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;
import io.quarkus.smallrye.health.runtime.SmallRyeHealthGroupHandler;
import io.quarkus.smallrye.health.runtime.SmallRyeHealthHandler;
import io.quarkus.smallrye.health.runtime.SmallRyeLivenessHandler;
import io.quarkus.smallrye.health.runtime.SmallRyeReadinessHandler;
import io.quarkus.smallrye.openapi.runtime.OpenApiHandler;
import io.quarkus.vertx.http.runtime.BasicRoute;
import io.quarkus.vertx.http.runtime.HandlerType;
import io.quarkus.vertx.http.runtime.VertxHttpRecorder;
import io.vertx.core.Handler;

import java.util.function.Function;
import java.util.function.Supplier;

public class VertxHttpProcessor$initializeRouter_1734110981 implements StartupTask {

    @Override
    public void deploy(StartupContext startupContext) {
        deploy_0(startupContext, new Object[25]);
    }

    public void deploy_0(StartupContext startupContext, Object[] slots) {
        VertxHttpRecorder recorder = new VertxHttpRecorder();
        slots[0] = recorder;
        Object vertx = startupContext.getValue("proxykey25");
        LaunchMode mode = LaunchMode.valueOf("NORMAL");
        Object shutdownContext = startupContext.getValue("io.quarkus.runtime.ShutdownContext");
        // The router must be stored before the first addRoute call, because every addRoute below
        // fetches it from the context rather than from a local variable; the router finalization
        // task reads the same key later.
        startupContext.putValue("proxykey86",
                recorder.initializeRouter((Supplier) vertx, mode, (ShutdownContext) shutdownContext));

        // A BasicRoute is passed to addRoute as a Function. Each route fills its own pair of slots
        // holding the same object, for example slots 1 and 2 for "/swagger".
        BasicRoute basicRoute = new BasicRoute();
        slots[1] = basicRoute;
        basicRoute.setPath("/swagger");
        slots[2] = basicRoute;
        OpenApiHandler openApiHandler = new OpenApiHandler();
        slots[3] = openApiHandler;
        slots[4] = openApiHandler;
        Object router = startupContext.getValue("proxykey86");
        recorder.addRoute((RuntimeValue) router, (Function) slots[2], (Handler) slots[4], HandlerType.valueOf("BLOCKING"));

        // Slots advance by four per route, with the recorder in slot 0, so the route and handler
        // for "/health" land in slots 6 and 8. A new route must take the next free indices, and
        // the array size set in deploy must grow to match.
        BasicRoute basicRoute_0 = new BasicRoute();
        slots[5] = basicRoute_0;
        basicRoute_0.setPath("/health");
        slots[6] = basicRoute_0;
        SmallRyeHealthHandler smallRyeHealthHandler = new SmallRyeHealthHandler();
        slots[7] = smallRyeHealthHandler;
        slots[8] = smallRyeHealthHandler;
        router = startupContext.getValue("proxykey86");
        recorder.addRoute((RuntimeValue) router, (Function) slots[6], (Handler) slots[8], HandlerType.valueOf("BLOCKING"));

        BasicRoute basicRoute_1 = new BasicRoute();
        slots[9] = basicRoute_1;
        basicRoute_1.setPath("/health/live");
        slots[10] = basicRoute_1;
        SmallRyeLivenessHandler smallRyeLivenessHandler = new SmallRyeLivenessHandler();
        slots[11] = smallRyeLivenessHandler;
        slots[12] = smallRyeLivenessHandler;
        router = startupContext.getValue("proxykey86");
        recorder.addRoute((RuntimeValue) router, (Function) slots[10], (Handler) slots[12], HandlerType.valueOf("BLOCKING"));

        BasicRoute basicRoute_2 = new BasicRoute();
        slots[13] = basicRoute_2;
        basicRoute_2.setPath("/health/ready");
        slots[14] = basicRoute_2;
        SmallRyeReadinessHandler smallRyeReadinessHandler = new SmallRyeReadinessHandler();
        slots[15] = smallRyeReadinessHandler;
        slots[16] = smallRyeReadinessHandler;
        router = startupContext.getValue("proxykey86");
        recorder.addRoute((RuntimeValue) router, (Function) slots[14], (Handler) slots[16], HandlerType.valueOf("BLOCKING"));

        BasicRoute basicRoute_3 = new BasicRoute();
        slots[17] = basicRoute_3;
        basicRoute_3.setPath("/health/group");
        slots[18] = basicRoute_3;
        SmallRyeHealthGroupHandler smallRyeHealthGroupHandler = new SmallRyeHealthGroupHandler();
        slots[19] = smallRyeHealthGroupHandler;
        slots[20] = smallRyeHealthGroupHandler;
        router = startupContext.getValue("proxykey86");
        recorder.addRoute((RuntimeValue) router, (Function) slots[18], (Handler) slots[20], HandlerType.valueOf("BLOCKING"));

        // The Swagger UI routes create no handler of their own; both look up the handler stored
        // under "proxykey84" and register it with the NORMAL type instead of BLOCKING.
        BasicRoute basicRoute_4 = new BasicRoute();
        slots[21] = basicRoute_4;
        basicRoute_4.setPath("/swagger-ui");
        slots[22] = basicRoute_4;
        router = startupContext.getValue("proxykey86");
        Object swaggerUiHandler = startupContext.getValue("proxykey84");
        recorder.addRoute((RuntimeValue) router, (Function) slots[22], (Handler) swaggerUiHandler,
                HandlerType.valueOf("NORMAL"));

        BasicRoute basicRoute_5 = new BasicRoute();
        slots[23] = basicRoute_5;
        basicRoute_5.setPath("/swagger-ui/*");
        slots[24] = basicRoute_5;
        router = startupContext.getValue("proxykey86");
        swaggerUiHandler = startupContext.getValue("proxykey84");
        recorder.addRoute((RuntimeValue) router, (Function) slots[24], (Handler) swaggerUiHandler,
                HandlerType.valueOf("NORMAL"));
    }

}
