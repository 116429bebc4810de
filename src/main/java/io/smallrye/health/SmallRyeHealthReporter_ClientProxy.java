/*
 * Forwards SmallRyeHealthReporter calls to the instance held in the active ApplicationScoped
 * context. It looks that instance up again on every call, so the proxy keeps no reporter state of
 * its own. Only the methods overridden here are forwarded; any other inherited method runs on the
 * proxy object itself.
 */
package io.smallrye.health;

import io.quarkus.arc.Arc;
import io.quarkus.arc.ClientProxy;
import io.quarkus.arc.InjectableBean;
import io.quarkus.arc.impl.CreationalContextImpl;

import java.io.OutputStream;

import javax.enterprise.context.ApplicationScoped;

public class SmallRyeHealthReporter_ClientProxy extends SmallRyeHealthReporter implements ClientProxy {

    private final SmallRyeHealthReporter_Bean bean;

    public SmallRyeHealthReporter_ClientProxy(SmallRyeHealthReporter_Bean bean) {
        this.bean = bean;
    }

    private SmallRyeHealthReporter arc$delegate() {
        // Each lookup passes a new creational context owned by the bean. The context uses it only
        // if it has to create the reporter.
        return Arc.container().getActiveContext(ApplicationScoped.class).get(bean, new CreationalContextImpl<>(bean));
    }

    public Object arc_contextualInstance() {
        return arc$delegate();
    }

    public InjectableBean arc_bean() {
        return bean;
    }

    public void reportHealth(OutputStream out, SmallRyeHealth health) {
        // The stream and health result are passed unchanged to the instance that is current at the
        // time of the call.
        arc$delegate().reportHealth(out, health);
    }

    public SmallRyeHealth getHealth() {
        return arc$delegate().getHealth();
    }

    public SmallRyeHealth getLiveness() {
        return arc$delegate().getLiveness();
    }

    public SmallRyeHealth getReadiness() {
        return arc$delegate().getReadiness();
    }

    public SmallRyeHealth getHealthGroup(String groupName) {
        // The group name is forwarded as given; the lookup happens again for this call.
        return arc$delegate().getHealthGroup(groupName);
    }

    public SmallRyeHealth getHealthGroups() {
        return arc$delegate().getHealthGroups();
    }
}
