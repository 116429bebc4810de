/*
 * Sets up context propagation for static initialization. It builds a list of two context providers
 * and a list of one context manager extension, then passes both lists to the recorder's
 * configureStaticInit.
 */
package io.quarkus.deployment.steps;

import io.quarkus.arc.runtime.context.ArcContextProvider;
import io.quarkus.resteasy.common.runtime.ResteasyContextProvider;
import io.quarkus.smallrye.context.runtime.SmallRyeContextPropagationRecorder;
import io.smallrye.mutiny.context.MutinyContextManagerExtension;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class SmallRyeContextPropagationProcessor$buildStatic_850855720 implements io.quarkus.runtime.StartupTask {

    @Override 
    public void deploy(io.quarkus.runtime.StartupContext context) {
        deploy_0(context, new Object[11]);
    }

    public void deploy_0(io.quarkus.runtime.StartupContext context, Object[] slots) {
        // The provider list is created before its elements and filled in a fixed order, the
        // RESTEasy provider and then the ArC provider; each element is held in two slots that
        // refer to the same instance.
        slots[5] = new ArrayList();
        slots[1] = new ResteasyContextProvider();
        slots[2] = slots[1];
        slots[3] = new ArcContextProvider();
        slots[4] = slots[3];
        Collection providers = (Collection) slots[5];
        providers.add(slots[2]);
        providers.add(slots[4]);
        slots[6] = providers;
        slots[9] = new ArrayList();
        slots[7] = new MutinyContextManagerExtension();
        slots[8] = slots[7];
        Collection extensions = (Collection) slots[9];
        extensions.add(slots[8]);
        slots[10] = extensions;
        slots[0] = new SmallRyeContextPropagationRecorder();
        ((SmallRyeContextPropagationRecorder) slots[0]).configureStaticInit((List) slots[6], (List) slots[10]);
    }
}
