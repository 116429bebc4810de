/*
 * Startup task that makes a new SwaggerUiRecorder build a handler for the bundled Swagger UI files
 * and stores it in the startup context.
 */
package io.quarkus.deployment.steps;

import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;
import io.quarkus.swaggerui.runtime.SwaggerUiRecorder;

public class SwaggerUiProcessor$registerSwaggerUiServletExtension_2070820930 implements StartupTask {

    @Override
    public void deploy(StartupContext startupContext) {
        Object[] slots = new Object[1];
        deploy_0(startupContext, slots);
    }

    public void deploy_0(StartupContext startupContext, Object[] slots) {
        slots[0] = new SwaggerUiRecorder();
        // Other code can fetch this handler only through the same key string, so the key and value
        // pair must stay together.
        startupContext.putValue("proxykey84", ((SwaggerUiRecorder)slots[0]).handler("META-INF/swagger-ui-files", "/swagger-ui"));
    }
}
