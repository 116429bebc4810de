/*
 * Startup task that gathers four objects, which earlier tasks stored in the startup context, into
 * a map keyed by bean identifiers. It then passes that map to ArcRecorder to set up runtime
 * supplier beans.
 */
package io.quarkus.deployment.steps;

import io.quarkus.arc.runtime.ArcRecorder;
import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;

import java.util.HashMap;
import java.util.Map;

public class SyntheticBeansProcessor$initRuntime_975230615 implements StartupTask {

    @Override
    public void deploy(StartupContext startupContext) {
        // Slot 0 holds the recorder, and slots 1 and 2 both refer to the same bean map.
        Object[] slots = new Object[3];
        deploy_0(startupContext, slots);
    }

    public void deploy_0(StartupContext startupContext, Object[] slots) {
        slots[1] = new HashMap();
        Object beans = slots[1];
        // Each context value goes into the map unchanged; the two event loop groups get distinct
        // identifiers so neither overwrites the other.
        Object eventLoopGroup = startupContext.getValue("proxykey36");
        ((Map) beans).put("io_netty_channel_EventLoopGroup_6dfeb892fe74673f0da1d912091f4301b010770d", eventLoopGroup);
        Object vertx = startupContext.getValue("proxykey25");
        ((Map) beans).put("io_vertx_core_Vertx_97d170e1550eee4afc0af065b78cda302a97674c", vertx);
        Object basicAuthMechanism = startupContext.getValue("proxykey20");
        ((Map) beans).put("io_quarkus_vertx_http_runtime_security_BasicAuthenticationMechanism_97d170e1550eee4afc0af065b78cda302a97674c", basicAuthMechanism);
        Object bossEventLoopGroup = startupContext.getValue("proxykey35");
        ((Map) beans).put("io_netty_channel_EventLoopGroup_680c87c5b8808c6f92499240dd1a2c28387f21e0", bossEventLoopGroup);
        slots[2] = beans;
        slots[0] = new ArcRecorder();
        // This is the same map filled above, so the recorder sees all four entries.
        Object supplierBeans = slots[2];
        ((ArcRecorder)slots[0]).initRuntimeSupplierBeans((Map)supplierBeans);
    }
}
