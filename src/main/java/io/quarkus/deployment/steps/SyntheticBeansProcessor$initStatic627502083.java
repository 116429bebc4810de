/*
 * Startup task that passes a new, empty HashMap to ArcRecorder.initStaticSupplierBeans. A two-slot
 * array holds the map and the recorder for the call.
 */
package io.quarkus.deployment.steps;

import io.quarkus.arc.runtime.ArcRecorder;
import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;

import java.util.HashMap;
import java.util.Map;

public class SyntheticBeansProcessor$initStatic627502083 implements StartupTask {

    @Override
    public void deploy(StartupContext startupContext) {
        Object[] slots = new Object[2];
        deploy_0(startupContext, slots);
    }

    public void deploy_0(StartupContext startupContext, Object[] slots) {
        // no synthetic bean of this application is created from a static init supplier
        slots[1] = new HashMap();
        // Both slots are filled before the call, which reads the map back from slot 1.
        slots[0] = new ArcRecorder();
        ((ArcRecorder) slots[0]).initStaticSupplierBeans((Map) slots[1]);
    }
}
