/*
 * Builds a RESTEasy deployment during static initialization and passes it to the standalone
 * recorder's staticInit, together with the root path "/" and a set of known static paths. All
 * collections start empty except three, which are filled with strings before use: the scanned
 * resource classes, the provider classes and the known paths. Each collection is stored in one
 * slot and then copied to a second slot, and the setters read the second one, so both slots refer
 * to the same object. The deployment is created first but configured only after every collection
 * exists.
 */
package io.quarkus.deployment.steps;

import io.quarkus.resteasy.runtime.standalone.ResteasyStandaloneRecorder;
import io.quarkus.resteasy.server.common.runtime.QuarkusResteasyDeployment;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import org.jboss.resteasy.spi.ResteasyDeployment;

public class ResteasyStandaloneBuildStep$staticInit_210558872 implements io.quarkus.runtime.StartupTask {

    @Override 
    public void deploy(io.quarkus.runtime.StartupContext context) {
        deploy_0(context, new Object[43]);
    }

    public void deploy_0(io.quarkus.runtime.StartupContext context, Object[] slots) {
        // Slot 39 holds the deployment until configuration is done; it is then copied to slot 40,
        // which staticInit reads.
        slots[39] = new QuarkusResteasyDeployment();
        slots[1] = new HashMap();
        slots[2] = slots[1];
        slots[3] = new ArrayList();
        slots[4] = slots[3];
        slots[5] = new HashMap();
        slots[6] = slots[5];
        slots[7] = new HashMap();
        slots[8] = slots[7];
        slots[9] = new ArrayList();
        slots[10] = slots[9];
        slots[11] = new ArrayList();
        // Resource classes are given as fully qualified name strings and go to
        // setScannedResourceClasses, while the list passed to setActualResourceClasses stays
        // empty.
        Collection resourceClasses = (Collection) slots[11];
        resourceClasses.add("org.kie.kogito.jobs.service.resource.CallbackResourceTest");
        resourceClasses.add("org.kie.kogito.jobs.service.resource.JobResource");
        slots[12] = resourceClasses;
        slots[13] = new ArrayList();
        slots[14] = slots[13];
        slots[15] = new ArrayList();
        slots[16] = slots[15];
        slots[17] = new HashMap();
        slots[18] = slots[17];
        slots[19] = new ArrayList();
        // These nine provider names go to setProviderClasses in insertion order, because an
        // ArrayList keeps that order; the actual, scanned and plain provider lists are all given
        // empty lists.
        Collection providers = (Collection) slots[19];
        providers.add("org.kie.kogito.jobs.service.resource.error.DefaultErrorMapper");
        providers.add("org.jboss.resteasy.plugins.interceptors.GZIPDecodingInterceptor");
        providers.add("io.quarkus.resteasy.runtime.ForbiddenExceptionMapper");
        providers.add("org.jboss.resteasy.plugins.interceptors.GZIPEncodingInterceptor");
        providers.add("io.quarkus.resteasy.runtime.AuthenticationFailedExceptionMapper");
        providers.add("org.jboss.resteasy.plugins.interceptors.AcceptEncodingGZIPFilter");
        providers.add("io.quarkus.resteasy.common.runtime.jackson.QuarkusObjectMapperContextResolver");
        providers.add("io.quarkus.resteasy.runtime.SecurityContextFilter");
        providers.add("io.quarkus.resteasy.runtime.UnauthorizedExceptionMapper");
        slots[20] = providers;
        slots[21] = new ArrayList();
        slots[22] = slots[21];
        slots[23] = new ArrayList();
        slots[24] = slots[23];
        slots[25] = new HashMap();
        slots[26] = slots[25];
        slots[27] = new ArrayList();
        slots[28] = slots[27];
        slots[29] = new ArrayList();
        slots[30] = slots[29];
        slots[31] = new ArrayList();
        slots[32] = slots[31];
        slots[33] = new ArrayList();
        slots[34] = slots[33];
        // The properties map is a TreeMap, so any keys added to it are kept in sorted order; here
        // it stays empty.
        slots[35] = new TreeMap();
        slots[36] = slots[35];
        slots[37] = new ArrayList();
        slots[38] = slots[37];
        QuarkusResteasyDeployment deployment = (QuarkusResteasyDeployment) slots[39];
        deployment.setLanguageExtensions((Map) slots[2]);
        deployment.setResourceClasses((List) slots[4]);
        deployment.setConstructedDefaultContextObjects((Map) slots[6]);
        // Among the boolean settings, wider request matching, the deployment-sensitive factory,
        // container form params, the async job service and security are off, while builtin
        // registration and charset adding are on.
        deployment.setWiderRequestMatching(false);
        deployment.setDefaultContextObjects((Map) slots[8]);
        deployment.setDeploymentSensitiveFactoryEnabled(false);
        deployment.setRegisterBuiltin(true);
        deployment.setResourceFactories((List) slots[10]);
        deployment.setUseContainerFormParams(false);
        deployment.setScannedResourceClasses((List) slots[12]);
        deployment.setActualResourceClasses((List) slots[14]);
        deployment.setJndiResources((List) slots[16]);
        // The async job service limits are set even though the service is switched off below: 100
        // maximum results, a pool of 100 threads, base path "/asynch/jobs" and a maximum wait of
        // 300000.
        deployment.setAsyncJobServiceMaxJobResults(100);
        deployment.setAsyncJobServiceThreadPoolSize(100);
        deployment.setAsyncJobServiceBasePath("/asynch/jobs");
        deployment.setScannedResourceClassesWithBuilder((Map) slots[18]);
        deployment.setAsyncJobServiceEnabled(false);
        deployment.setAddCharset(true);
        deployment.setProviderClasses((List) slots[20]);
        // The injector factory is named by a class name string rather than passed as an instance.
        deployment.setInjectorFactoryClass("io.quarkus.resteasy.common.runtime.QuarkusInjectorFactory");
        deployment.setResources((List) slots[22]);
        deployment.setAsyncJobServiceMaxWait(300000L);
        deployment.setJndiComponentResources((List) slots[24]);
        deployment.setMediaTypeMappings((Map) slots[26]);
        deployment.setUnwrappedExceptions((List) slots[28]);
        deployment.setActualProviderClasses((List) slots[30]);
        deployment.setScannedProviderClasses((List) slots[32]);
        deployment.setScannedJndiComponentResources((List) slots[34]);
        deployment.setSecurityEnabled(false);
        deployment.setProperties((Map) slots[36]);
        deployment.setProviders((List) slots[38]);
        slots[40] = deployment;
        // Known paths go into a HashSet, so duplicates collapse and order is not kept; the 18
        // entries include plain and .gz copies of the same static files, plus source maps and
        // icons.
        slots[41] = new HashSet();
        Collection knownPaths = (Collection) slots[41];
        knownPaths.add("/webjars/swagger-ui/3.27.0/oauth2-redirect.html.gz");
        knownPaths.add("/webjars/swagger-ui/3.27.0/favicon-16x16.png");
        knownPaths.add("/webjars/swagger-ui/3.27.0/swagger-ui-bundle.js.map");
        knownPaths.add("/webjars/swagger-ui/3.27.0/swagger-ui.css");
        knownPaths.add("/webjars/swagger-ui/3.27.0/index.html.gz");
        knownPaths.add("/webjars/swagger-ui/3.27.0/swagger-ui-standalone-preset.js.map");
        knownPaths.add("/webjars/swagger-ui/3.27.0/swagger-ui.js.gz");
        knownPaths.add("/webjars/swagger-ui/3.27.0/swagger-ui.js");
        knownPaths.add("/webjars/swagger-ui/3.27.0/swagger-ui.js.map");
        knownPaths.add("/webjars/swagger-ui/3.27.0/swagger-ui-standalone-preset.js");
        knownPaths.add("/webjars/swagger-ui/3.27.0/swagger-ui-bundle.js");
        knownPaths.add("/webjars/swagger-ui/3.27.0/oauth2-redirect.html");
        knownPaths.add("/webjars/swagger-ui/3.27.0/swagger-ui-bundle.js.gz");
        knownPaths.add("/webjars/swagger-ui/3.27.0/favicon-32x32.png");
        knownPaths.add("/webjars/swagger-ui/3.27.0/index.html");
        knownPaths.add("/webjars/swagger-ui/3.27.0/swagger-ui.css.map");
        knownPaths.add("/webjars/swagger-ui/3.27.0/swagger-ui.css.gz");
        knownPaths.add("/webjars/swagger-ui/3.27.0/swagger-ui-standalone-preset.js.gz");
        slots[42] = knownPaths;
        // The recorder is created last, just before staticInit receives the configured deployment,
        // the root path "/" and the known path set.
        slots[0] = new ResteasyStandaloneRecorder();
        ((ResteasyStandaloneRecorder) slots[0]).staticInit((ResteasyDeployment) slots[40], "/", (Set) slots[42]);
    }
}
