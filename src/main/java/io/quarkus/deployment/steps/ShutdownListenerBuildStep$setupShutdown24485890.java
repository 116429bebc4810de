package io.quarkus.deployment.steps;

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

    public void deploy_0(io.quarkus.runtime.StartupContext context, Object[] results) {
        ArrayList tmp7;
        tmp7 = new ArrayList();
        results[3] = tmp7;
        ShutdownReadinessListener tmp8;
        tmp8 = new ShutdownReadinessListener();
        results[1] = tmp8;
        Object tmp9;
        tmp9 = results[1];
        results[2] = tmp9;
        Object tmp10;
        tmp10 = results[3];
        Object tmp11;
        tmp11 = results[2];
        ((Collection)tmp10).add(tmp11);
        Object tmp12;
        tmp12 = context.getValue("proxykey88");
        ((Collection)tmp10).add(tmp12);
        results[4] = tmp10;
        ShutdownConfig tmp13;
        tmp13 = (ShutdownConfig) io.quarkus.runtime.generated.Config.ShutdownConfig;
        results[5] = tmp13;
        ShutdownRecorder tmp14;
        tmp14 = new ShutdownRecorder();
        results[0] = tmp14;
        Object tmp15;
        tmp15 = results[4];
        Object tmp16;
        tmp16 = results[5];
        ((ShutdownRecorder) results[0]).setListeners((List) tmp15, (ShutdownConfig) tmp16);
    }
}
