/*
 * Builds a banner supplier from a fixed multi-line banner text and the runtime banner
 * configuration, then publishes it under "proxykey39" for later startup tasks.
 */
package io.quarkus.deployment.steps;

import io.quarkus.runtime.BannerRecorder;
import io.quarkus.runtime.BannerRuntimeConfig;
import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;
import io.quarkus.runtime.generated.Config;

public class BannerProcessor$recordBanner_1279842229
implements StartupTask {
    public void deploy(StartupContext startupContext) {
        Object[] slots = new Object[2];
        this.deploy_0(startupContext, slots);
    }

    public void deploy_0(StartupContext startupContext, Object[] slots) {
        // The config goes into slot 1 and the recorder into slot 0. The slot index, not the order
        // of assignment, decides which value each cast below receives.
        slots[1] = Config.BannerRuntimeConfig;
        slots[0] = new BannerRecorder();
        Object recorder = slots[0];
        Object bannerConfig = slots[1];
        // The literal keeps its line breaks as \n escapes, and each doubled backslash stands for a
        // single backslash character in the text.
        startupContext.putValue("proxykey39", ((BannerRecorder)recorder).provideBannerSupplier("__  ____  __  _____   ___  __ ____  ______ \n --/ __ \\/ / / / _ | / _ \\/ //_/ / / / __/ \n -/ /_/ / /_/ / __ |/ , _/ ,< / /_/ /\\ \\   \n--\\___\\_\\____/_/ |_/_/|_/_/|_|\\____/___/   \n", (BannerRuntimeConfig)bannerConfig));
    }
}
