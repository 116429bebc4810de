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

    public void deploy_0(io.quarkus.runtime.StartupContext context, Object[] results) {
        ArrayList tmp12;
        tmp12 = new ArrayList();
        results[5] = tmp12;
        ResteasyContextProvider tmp13;
        tmp13 = new ResteasyContextProvider();
        results[1] = tmp13;
        Object tmp14;
        tmp14 = results[1];
        results[2] = tmp14;
        ArcContextProvider tmp15;
        tmp15 = new ArcContextProvider();
        results[3] = tmp15;
        Object tmp16;
        tmp16 = results[3];
        results[4] = tmp16;
        Object tmp17;
        tmp17 = results[5];
        Object tmp18;
        tmp18 = results[2];
        ((Collection)tmp17).add(tmp18);
        Object tmp19;
        tmp19 = results[4];
        ((Collection)tmp17).add(tmp19);
        results[6] = tmp17;
        ArrayList tmp20;
        tmp20 = new ArrayList();
        results[9] = tmp20;
        MutinyContextManagerExtension tmp21;
        tmp21 = new MutinyContextManagerExtension();
        results[7] = tmp21;
        Object tmp22;
        tmp22 = results[7];
        results[8] = tmp22;
        Object tmp23;
        tmp23 = results[9];
        Object tmp24;
        tmp24 = results[8];
        ((Collection)tmp23).add(tmp24);
        results[10] = tmp23;
        SmallRyeContextPropagationRecorder tmp25;
        tmp25 = new SmallRyeContextPropagationRecorder();
        results[0] = tmp25;
        Object tmp26;
        tmp26 = results[6];
        Object tmp27;
        tmp27 = results[10];
        ((SmallRyeContextPropagationRecorder) results[0]).configureStaticInit((List) tmp26, (List) tmp27);
    }
}
