/*
 * Builds a map from five configuration property names to sets of allowed type names, each set
 * holding only "long", and passes it to ConfigRecorder.validateConfigProperties. Each set occupies
 * an odd slot from 1 to 9 and is aliased in the even slot after it. The map is in slot 11 and
 * aliased in slot 12.
 */
package io.quarkus.deployment.steps;

import io.quarkus.arc.runtime.ConfigRecorder;
import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;

import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;

public class ConfigBuildStep$validateConfigProperties1249763973
implements StartupTask {
    public void deploy(StartupContext startupContext) {
        Object[] slots = new Object[13];
        this.deploy_0(startupContext, slots);
    }

    public void deploy_0(StartupContext startupContext, Object[] slots) {
        // The map is created first so that the sets built below can be put into it once they are
        // filled.
        slots[11] = new HashMap();
        // Each property gets its own HashSet instance even though the contents are equal, so a
        // change to one set would not reach the others.
        slots[1] = new HashSet();
        Object current = slots[1];
        ((Collection)current).add("long");
        slots[2] = current;
        slots[3] = new HashSet();
        current = slots[3];
        ((Collection)current).add("long");
        slots[4] = current;
        slots[5] = new HashSet();
        current = slots[5];
        ((Collection)current).add("long");
        slots[6] = current;
        slots[7] = new HashSet();
        current = slots[7];
        ((Collection)current).add("long");
        slots[8] = current;
        slots[9] = new HashSet();
        current = slots[9];
        ((Collection)current).add("long");
        slots[10] = current;
        // From here, current refers to the map, no longer to a set.
        current = slots[11];
        // The five puts use the even slots 2, 4, 6, 8 and 10 in order. For example,
        // schedulerChunkInMinutes receives slots[10], the set created in slots[9].
        Object types = slots[2];
        ((Map)current).put("kogito.jobs-service.loadJobIntervalInMinutes", types);
        types = slots[4];
        ((Map)current).put("kogito.jobs-service.maxIntervalLimitToRetryMillis", types);
        types = slots[6];
        ((Map)current).put("kogito.jobs-service.backoffRetryMillis", types);
        types = slots[8];
        ((Map)current).put("kogito.jobs-service.loadJobFromCurrentTimeIntervalInMinutes", types);
        types = slots[10];
        ((Map)current).put("kogito.jobs-service.schedulerChunkInMinutes", types);
        slots[12] = current;
        // The recorder is created only after the map holds all five entries, and it receives that
        // complete map.
        slots[0] = new ConfigRecorder();
        current = slots[12];
        Object recorder = slots[0];
        ((ConfigRecorder)recorder).validateConfigProperties((Map)current);
    }
}
