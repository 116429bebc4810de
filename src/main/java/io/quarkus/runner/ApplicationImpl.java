/*
 * Starts and stops the application as a fixed series of deployment steps that share one
 * StartupContext. The static initializer sets system properties and the launch mode, loads the
 * build-time configuration and runs the static-init steps. doStart reads the run-time
 * configuration into Config, runs the runtime steps in order, ending with opening the HTTP socket,
 * and prints the startup time. doStop closes the shared context. On any failure the context is
 * closed and the error is rethrown wrapped in a RuntimeException.
 */
package io.quarkus.runner;

import io.quarkus.bootstrap.logging.InitialConfigurator;
import io.quarkus.bootstrap.runner.Timing;
import io.quarkus.deployment.steps.*;
import io.quarkus.dev.appstate.ApplicationStateNotification;
import io.quarkus.runtime.Application;
import io.quarkus.runtime.LaunchMode;
import io.quarkus.runtime.NativeImageRuntimePropertiesRecorder;
import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.configuration.ProfileManager;
import io.quarkus.runtime.generated.Config;

import java.util.logging.ConsoleHandler;
import java.util.logging.Handler;

import org.jboss.logging.Logger;

public class ApplicationImpl extends Application {
    /**
     * Assigned in the static initializer, after configuration is loaded, and used by doStart to
     * report startup failures.
     */
    static Logger LOG;
    /**
     * Created in the static initializer and reused by doStart and doStop, so doStart must follow a
     * completed static initialization.
     */
    public static StartupContext STARTUP_CONTEXT;

    static {
        // Runs first so the logging manager property is set before any logging class initializes;
        // java.util.logging reads it when LogManager first loads.
        setSystemProperties();
        ProfileManager.setLaunchMode(LaunchMode.NORMAL);
        Timing.staticInitStarted();
        // The empty call forces Config's static initializer, which installs the build-time
        // configuration that the steps below may rely on.
        Config.ensureInitialized();
        LOG = Logger.getLogger("io.quarkus.application");
        StartupContext context = new StartupContext();
        STARTUP_CONTEXT = context;
        try {
            // Steps run in this order and each receives the same context; a step that throws stops
            // the rest.
            new VertxCoreProcessor$ioThreadDetector_1463825589().deploy(context);
            new BlockingOperationControlBuildStep$blockingOP558072755().deploy(context);
            new SmallRyeContextPropagationProcessor$buildStatic_850855720().deploy(context);
            new CommandLineArgumentsProcessor$commandLineArgs71756378().deploy(context);
            new HttpSecurityProcessor$setupAuthenticationMechanisms1519680023().deploy(context);
            new SyntheticBeansProcessor$initStatic627502083().deploy(context);
            new InfinispanClientProcessor$build839599221().deploy(context);
            new ArcProcessor$generateResources_1120260799().deploy(context);
            new ResteasyCommonProcessor$setupResteasyInjection_2029585699().deploy(context);
            new SmallRyeReactiveMessagingProcessor$build_1203041350().deploy(context);
            new SwaggerUiProcessor$registerSwaggerUiServletExtension_2070820930().deploy(context);
            new ResteasyStandaloneBuildStep$staticInit_210558872().deploy(context);
        } catch (Throwable t) {
            // Reports the failure to the application-state listener before closing the context and
            // rethrowing.
            ApplicationStateNotification.notifyStartupFailed(t);
            context.close();
            throw new RuntimeException("Failed to start quarkus", t);
        }
    }

    // the SystemPropertyBuildItems of the extensions
    static void setSystemProperties() {
        System.setProperty("java.util.logging.manager", "org.jboss.logmanager.LogManager");
        System.setProperty("io.netty.noUnsafe", "true");
        System.setProperty("io.netty.allocator.maxOrder", "1");
        System.setProperty("io.netty.machineId", "3a:c1:5e:f7:08:94:d2:6b");
    }

    @Override
    protected final void doStart(String[] args) {
        setSystemProperties();
        NativeImageRuntimePropertiesRecorder.doRuntime();
        Timing.mainStarted();
        StartupContext context = STARTUP_CONTEXT;
        // The arguments are stored before any runtime step runs so the steps can read them from
        // the context.
        context.setCommandLineArguments(args);
        try {
            // Fills Config's run-time roots before any runtime step runs.
            Config.readConfig();
            new ThreadPoolSetup$createExecutor_168269452().deploy(context);
            new ArcProcessor$setupExecutor_1831044820().deploy(context);
            new SmallRyeContextPropagationProcessor$build1396487933().deploy(context);
            new HttpSecurityProcessor$initBasicAuth583370107().deploy(context);
            new VertxCoreProcessor$build_956362597().deploy(context);
            new VertxHttpProcessor$bodyHandler1204734842().deploy(context);
            new VertxHttpProcessor$cors_1956812358().deploy(context);
            new VertxCoreProcessor$eventLoopCount1012482323().deploy(context);
            new BannerProcessor$recordBanner_1279842229().deploy(context);
            new LoggingResourceProcessor$setupLoggingRuntimeInit_1431694317().deploy(context);
            new ConfigGenerationBuildStep$checkForBuildTimeConfigChange_1100481704().deploy(context);
            new ConfigBuildStep$validateConfigProperties1249763973().deploy(context);
            new SyntheticBeansProcessor$initRuntime_975230615().deploy(context);
            new VertxProcessor$build_626852132().deploy(context);
            new ResteasyStandaloneBuildStep$boot_614950547().deploy(context);
            new VertxHttpProcessor$initializeRouter_1734110981().deploy(context);
            new VertxHttpProcessor$finalizeRouter749274288().deploy(context);
            new ShutdownListenerBuildStep$setupShutdown24485890().deploy(context);
            new LifecycleEventsBuildStep$startupEvent_319689623().deploy(context);
            // The socket is opened last, after the router is finalized and the startup event step
            // has run.
            new VertxHttpProcessor$openSocket_2064782366().deploy(context);
            // Prints the application name, the versions, the installed features and the active
            // profile.
            Timing.printStartupTime("jobs-service", "0.13.0", "1.6.0.Final",
                    "cdi, infinispan-client, mutiny, resteasy, resteasy-jackson, security, smallrye-context-propagation, smallrye-health, smallrye-openapi, smallrye-reactive-messaging, smallrye-reactive-messaging-kafka, swagger-ui, vertx",
                    ProfileManager.getActiveProfile(), false);
        } catch (Throwable t) {
            LOG.error("Failed to start application", t);
            // logging may not be set up yet: dump what was logged to the console
            if (!InitialConfigurator.DELAYED_HANDLER.isActivated()) {
                InitialConfigurator.DELAYED_HANDLER.setHandlers(new Handler[] { new ConsoleHandler() });
            }
            // Closes the shared context even when only some steps have run.
            context.close();
            throw new RuntimeException("Failed to start quarkus", t);
        }
    }

    @Override
    protected final void doStop() {
        // Closes the shared context that the static initializer created.
        STARTUP_CONTEXT.close();
    }

    @Override
    public String getName() {
        return "jobs-service";
    }
}
