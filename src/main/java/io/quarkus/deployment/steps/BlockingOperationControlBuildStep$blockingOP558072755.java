/*
 * Puts the single control object published under "proxykey22" into a list and passes that list to
 * BlockingOperationRecorder.control. Nothing is published back.
 */
package io.quarkus.deployment.steps;

import io.quarkus.runtime.BlockingOperationRecorder;
import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class BlockingOperationControlBuildStep$blockingOP558072755
implements StartupTask {
    public void deploy(StartupContext startupContext) {
        Object[] slots = new Object[3];
        this.deploy_0(startupContext, slots);
    }

    public void deploy_0(StartupContext startupContext, Object[] slots) {
        slots[1] = new ArrayList();
        Object controls = slots[1];
        Object control = startupContext.getValue("proxykey22");
        ((Collection)controls).add(control);
        // slots[2] and slots[1] refer to the same list, so reading controls back from slots[2]
        // yields the list that was just filled.
        slots[2] = controls;
        slots[0] = new BlockingOperationRecorder();
        controls = slots[2];
        Object recorder = slots[0];
        ((BlockingOperationRecorder)recorder).control((List)controls);
    }
}
