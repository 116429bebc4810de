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

    public void deploy_0(StartupContext startupContext, Object[] os) {
        VertxHttpRecorder recorder = new VertxHttpRecorder();
        os[0] = recorder;
        Object vertx = startupContext.getValue("proxykey25");
        LaunchMode mode = LaunchMode.valueOf("NORMAL");
        Object shutdownContext = startupContext.getValue("io.quarkus.runtime.ShutdownContext");
        startupContext.putValue("proxykey86",
                recorder.initializeRouter((Supplier) vertx, mode, (ShutdownContext) shutdownContext));

        BasicRoute basicRoute = new BasicRoute();
        os[1] = basicRoute;
        basicRoute.setPath("/swagger");
        os[2] = basicRoute;
        OpenApiHandler openApiHandler = new OpenApiHandler();
        os[3] = openApiHandler;
        os[4] = openApiHandler;
        Object router = startupContext.getValue("proxykey86");
        recorder.addRoute((RuntimeValue) router, (Function) os[2], (Handler) os[4], HandlerType.valueOf("BLOCKING"));

        BasicRoute basicRoute_0 = new BasicRoute();
        os[5] = basicRoute_0;
        basicRoute_0.setPath("/health");
        os[6] = basicRoute_0;
        SmallRyeHealthHandler smallRyeHealthHandler = new SmallRyeHealthHandler();
        os[7] = smallRyeHealthHandler;
        os[8] = smallRyeHealthHandler;
        router = startupContext.getValue("proxykey86");
        recorder.addRoute((RuntimeValue) router, (Function) os[6], (Handler) os[8], HandlerType.valueOf("BLOCKING"));

        BasicRoute basicRoute_1 = new BasicRoute();
        os[9] = basicRoute_1;
        basicRoute_1.setPath("/health/live");
        os[10] = basicRoute_1;
        SmallRyeLivenessHandler smallRyeLivenessHandler = new SmallRyeLivenessHandler();
        os[11] = smallRyeLivenessHandler;
        os[12] = smallRyeLivenessHandler;
        router = startupContext.getValue("proxykey86");
        recorder.addRoute((RuntimeValue) router, (Function) os[10], (Handler) os[12], HandlerType.valueOf("BLOCKING"));

        BasicRoute basicRoute_2 = new BasicRoute();
        os[13] = basicRoute_2;
        basicRoute_2.setPath("/health/ready");
        os[14] = basicRoute_2;
        SmallRyeReadinessHandler smallRyeReadinessHandler = new SmallRyeReadinessHandler();
        os[15] = smallRyeReadinessHandler;
        os[16] = smallRyeReadinessHandler;
        router = startupContext.getValue("proxykey86");
        recorder.addRoute((RuntimeValue) router, (Function) os[14], (Handler) os[16], HandlerType.valueOf("BLOCKING"));

        BasicRoute basicRoute_3 = new BasicRoute();
        os[17] = basicRoute_3;
        basicRoute_3.setPath("/health/group");
        os[18] = basicRoute_3;
        SmallRyeHealthGroupHandler smallRyeHealthGroupHandler = new SmallRyeHealthGroupHandler();
        os[19] = smallRyeHealthGroupHandler;
        os[20] = smallRyeHealthGroupHandler;
        router = startupContext.getValue("proxykey86");
        recorder.addRoute((RuntimeValue) router, (Function) os[18], (Handler) os[20], HandlerType.valueOf("BLOCKING"));

        BasicRoute basicRoute_4 = new BasicRoute();
        os[21] = basicRoute_4;
        basicRoute_4.setPath("/swagger-ui");
        os[22] = basicRoute_4;
        router = startupContext.getValue("proxykey86");
        Object swaggerUiHandler = startupContext.getValue("proxykey84");
        recorder.addRoute((RuntimeValue) router, (Function) os[22], (Handler) swaggerUiHandler,
                HandlerType.valueOf("NORMAL"));

        BasicRoute basicRoute_5 = new BasicRoute();
        os[23] = basicRoute_5;
        basicRoute_5.setPath("/swagger-ui/*");
        os[24] = basicRoute_5;
        router = startupContext.getValue("proxykey86");
        swaggerUiHandler = startupContext.getValue("proxykey84");
        recorder.addRoute((RuntimeValue) router, (Function) os[24], (Handler) swaggerUiHandler,
                HandlerType.valueOf("NORMAL"));
    }

}
