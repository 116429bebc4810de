/*
 * Registers shutdown listeners. It builds a list with a new readiness listener first and then the
 * object stored in the startup context under "proxykey88", and passes that list with the shutdown
 * configuration to the recorder's setListeners.
 */
package io.quarkus.deployment.steps;

import io.quarkus.runtime.generated.Config;
import io.quarkus.runtime.shutdown.ShutdownConfig;
import io.quarkus.runtime.shutdown.ShutdownRecorder;
import io.quarkus.smallrye.health.runtime.ShutdownReadinessListener;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class ShutdownListenerBuildStep$setupShutdown24485890 implements io.quarkus.runtime.StartupTask {

    @Override 
    public void deploy(io.quarkus.runtime.StartupContext context) {
        deploy_0(context, new Object[6]);
    }

    public void deploy_0(io.quarkus.runtime.StartupContext context, Object[] slots) {
        slots[3] = new ArrayList();
        slots[1] = new ShutdownReadinessListener();
        slots[2] = slots[1];
        Collection listeners = (Collection) slots[3];
        listeners.add(slots[2]);
        // This value comes from an earlier task and is added without a cast, so its type is not
        // checked at this point.
        Object gracefulShutdownFilter = context.getValue("proxykey88");
        listeners.add(gracefulShutdownFilter);
        slots[4] = listeners;
        slots[5] = Config.ShutdownConfig;
        slots[0] = new ShutdownRecorder();
        ((ShutdownRecorder) slots[0]).setListeners((List) slots[4], (ShutdownConfig) slots[5]);
    }
}
