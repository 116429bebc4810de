/*
 * Startup task that builds the Infinispan client properties and hands them to InfinispanRecorder.
 * It fills a new Properties through InfinispanClientProducer.replaceProperties and adds
 * META-INF/kogito-jobs-service.proto when that resource is found. It then runs
 * handleProtoStreamRequirements and stores the result of configureInfinispan in the startup
 * context under proxykey47. The slots array carries the properties and the recorder between the
 * steps.
 */
package io.quarkus.deployment.steps;

import io.quarkus.infinispan.client.runtime.InfinispanClientProducer;
import io.quarkus.infinispan.client.runtime.InfinispanRecorder;
import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.Properties;

public class InfinispanClientProcessor$build839599221 implements StartupTask {

    @Override
    public void deploy(StartupContext startupContext) {
        deploy_0(startupContext, new Object[2]);
    }

    public void deploy_0(StartupContext startupContext, Object[] slots) {
        try {
            // the properties InfinispanClientProcessor computes at build time: marshaller and protobuf schemas
            Properties properties = new Properties();
            slots[1] = properties;
            InfinispanClientProducer.replaceProperties(properties);
            try (InputStream in = Thread.currentThread().getContextClassLoader()
                    .getResourceAsStream("META-INF/kogito-jobs-service.proto")) {
                // A missing resource is skipped; a present one is read whole as UTF-8 and stored
                // under PROTOBUF_FILE_PREFIX plus its file name.
                if (in != null) {
                    properties.put(InfinispanClientProducer.PROTOBUF_FILE_PREFIX + "kogito-jobs-service.proto",
                            new String(in.readAllBytes(), StandardCharsets.UTF_8));
                }
            }
            InfinispanClientProducer.handleProtoStreamRequirements(properties);
            InfinispanRecorder recorder = new InfinispanRecorder();
            slots[0] = recorder;
            startupContext.putValue("proxykey47", recorder.configureInfinispan((Properties) slots[1]));
        } catch (Throwable throwable) {
            // Checked exceptions such as an IOException from reading leave unchanged, neither
            // wrapped nor declared.
            throw rethrow(throwable);
        }
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
