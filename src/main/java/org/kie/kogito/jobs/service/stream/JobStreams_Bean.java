/*
 * Registers JobStreams as an application-scoped bean with the Quarkus ArC container. The
 * constructor wraps the three emitter providers with injection-point metadata: the target field,
 * its channel name, and a BUFFER overflow policy of 10000. create then builds a plain JobStreams
 * and fills its three emitter fields. get never returns that instance; it hands out a single
 * lazily built client proxy, and the proxy reaches create through the application context. Every
 * failure during construction or creation is rethrown unchecked.
 */
package org.kie.kogito.jobs.service.stream;

import io.quarkus.arc.InjectableBean;
import io.quarkus.arc.InjectableReferenceProvider;
import io.quarkus.arc.impl.CreationalContextImpl;
import io.quarkus.arc.impl.CurrentInjectionPointProvider;
import io.quarkus.arc.impl.FixedValueSupplier;
import io.quarkus.arc.impl.ParameterizedTypeImpl;
import io.quarkus.arc.impl.Reflections;
import io.smallrye.reactive.messaging.annotations.Channel_Shared_AnnotationLiteral;
import io.smallrye.reactive.messaging.annotations.Emitter;
import io.smallrye.reactive.messaging.annotations.OnOverflow;
import io.smallrye.reactive.messaging.annotations.OnOverflow_Shared_AnnotationLiteral;

import java.lang.annotation.Annotation;
import java.lang.reflect.Field;
import java.lang.reflect.Type;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;
import java.util.function.Supplier;

import javax.enterprise.context.ApplicationScoped;
import javax.enterprise.context.spi.CreationalContext;
import javax.enterprise.inject.literal.InjectLiteral;

import org.kie.kogito.jobs.service.model.JobExecutionResponse;
import org.kie.kogito.jobs.service.model.ScheduledJob;

public class JobStreams_Bean implements InjectableBean<JobStreams>, Supplier<Object> {
   private final Set<Type> types;
   /**
    * Cached client proxy, built on first use. It is volatile so that a proxy stored by one thread
    * is visible to the others.
    */
   private volatile JobStreams_ClientProxy proxy;
   private final Supplier<InjectableReferenceProvider<Emitter<JobExecutionResponse>>> successEmitterSupplier;
   private final Supplier<InjectableReferenceProvider<Emitter<JobExecutionResponse>>> errorEmitterSupplier;
   private final Supplier<InjectableReferenceProvider<Emitter<ScheduledJob>>> statusEmitterSupplier;

   /**
    * Reads the field once into a local, so the null check and the returned value refer to the same
    * proxy.
    */
   private JobStreams_ClientProxy proxy() {
      JobStreams_ClientProxy proxy = this.proxy;
      if (proxy == null) {
         this.proxy = proxy = new JobStreams_ClientProxy(this);
      }

      return proxy;
   }

   /**
    * The parameters arrive in the order error, status, success, which differs from the field
    * order. Each raw supplier is replaced by a fixed provider that also carries its injection
    * point: the Emitter<X> type, qualifiers, all annotations, the declaring field and position -1.
    * The constructor injection points in KafkaJobStreams_Bean pass their parameter index here
    * instead.
    */
   public JobStreams_Bean(Supplier<InjectableReferenceProvider<Emitter<JobExecutionResponse>>> errorEmitterSupplier, Supplier<InjectableReferenceProvider<Emitter<ScheduledJob>>> statusEmitterSupplier, Supplier<InjectableReferenceProvider<Emitter<JobExecutionResponse>>> successEmitterSupplier) {
      try {
         // Types are loaded through the thread context class loader, so Emitter and the model
         // classes resolve against the application's loader.
         ClassLoader cl = Thread.currentThread().getContextClassLoader();
         // Only the Channel literal is a qualifier, and it selects which emitter is injected. The
         // root set also carries OnOverflow and @Inject, so the provider sees every annotation on
         // the field.
         Set<Annotation> errorEmitterQualifiers = new HashSet();
         errorEmitterQualifiers.add(new Channel_Shared_AnnotationLiteral("job-error"));
         Set<Annotation> rootErrorEmitterAnnotations = new HashSet();
         rootErrorEmitterAnnotations.add(new Channel_Shared_AnnotationLiteral("job-error"));
         rootErrorEmitterAnnotations.add(new OnOverflow_Shared_AnnotationLiteral(10000L, OnOverflow.Strategy.BUFFER));
         rootErrorEmitterAnnotations.add(InjectLiteral.INSTANCE);
         // The field is found by name. Renaming jobErrorEmitter in JobStreams breaks this lookup
         // and the assignment in create.
         Field errorEmitterField = Reflections.findField(JobStreams.class, "jobErrorEmitter");
         // FixedValueSupplier wraps the provider once, so every get in create returns the same
         // injection-point-aware provider.
         this.errorEmitterSupplier = new FixedValueSupplier(new CurrentInjectionPointProvider(this, errorEmitterSupplier, new ParameterizedTypeImpl(Class.forName("io.smallrye.reactive.messaging.annotations.Emitter", true, cl), new Type[]{Class.forName("org.kie.kogito.jobs.service.model.JobExecutionResponse", true, cl)}), errorEmitterQualifiers, rootErrorEmitterAnnotations, errorEmitterField, -1));
         // The same pattern, for the job-status-change channel, ScheduledJob payloads and the
         // jobStatusChangeEmitter field.
         Set<Annotation> statusEmitterQualifiers = new HashSet();
         statusEmitterQualifiers.add(new Channel_Shared_AnnotationLiteral("job-status-change"));
         Set<Annotation> rootStatusEmitterAnnotations = new HashSet();
         rootStatusEmitterAnnotations.add(new Channel_Shared_AnnotationLiteral("job-status-change"));
         rootStatusEmitterAnnotations.add(new OnOverflow_Shared_AnnotationLiteral(10000L, OnOverflow.Strategy.BUFFER));
         rootStatusEmitterAnnotations.add(InjectLiteral.INSTANCE);
         Field statusEmitterField = Reflections.findField(JobStreams.class, "jobStatusChangeEmitter");
         this.statusEmitterSupplier = new FixedValueSupplier(new CurrentInjectionPointProvider(this, statusEmitterSupplier, new ParameterizedTypeImpl(Class.forName("io.smallrye.reactive.messaging.annotations.Emitter", true, cl), new Type[]{Class.forName("org.kie.kogito.jobs.service.model.ScheduledJob", true, cl)}), statusEmitterQualifiers, rootStatusEmitterAnnotations, statusEmitterField, -1));
         // The same pattern again, for the job-success channel and the jobSuccessEmitter field.
         Set<Annotation> successEmitterQualifiers = new HashSet();
         successEmitterQualifiers.add(new Channel_Shared_AnnotationLiteral("job-success"));
         Set<Annotation> rootSuccessEmitterAnnotations = new HashSet();
         rootSuccessEmitterAnnotations.add(new Channel_Shared_AnnotationLiteral("job-success"));
         rootSuccessEmitterAnnotations.add(new OnOverflow_Shared_AnnotationLiteral(10000L, OnOverflow.Strategy.BUFFER));
         rootSuccessEmitterAnnotations.add(InjectLiteral.INSTANCE);
         Field successEmitterField = Reflections.findField(JobStreams.class, "jobSuccessEmitter");
         this.successEmitterSupplier = new FixedValueSupplier(new CurrentInjectionPointProvider(this, successEmitterSupplier, new ParameterizedTypeImpl(Class.forName("io.smallrye.reactive.messaging.annotations.Emitter", true, cl), new Type[]{Class.forName("org.kie.kogito.jobs.service.model.JobExecutionResponse", true, cl)}), successEmitterQualifiers, rootSuccessEmitterAnnotations, successEmitterField, -1));
         // The bean is exposed as exactly two types, Object and JobStreams, in a set that cannot
         // be modified.
         Set<Type> types = new HashSet();
         types.add(Class.forName("java.lang.Object", true, cl));
         types.add(Class.forName("org.kie.kogito.jobs.service.stream.JobStreams", true, cl));
         this.types = Collections.unmodifiableSet(types);
      } catch (Throwable undeclared) {
         throw rethrow(undeclared);
      }
   }

   public String getIdentifier() {
      // A fixed identifier for this bean. It must stay constant across calls.
      return "d0ba7c70cfe764ed7e8f31e3c712b1bf9e67a43e";
   }

   /**
    * As a Supplier, yields the bean itself rather than a JobStreams instance.
    */
   public Object get() {
      return this;
   }

   /**
    * Fills jobErrorEmitter, then jobStatusChangeEmitter, then jobSuccessEmitter. Each provider
    * gets a child of the caller's creational context, so anything it creates is tied to this
    * instance. A RuntimeException from any step is wrapped in a message naming the failing field,
    * and later fields are left unset. Other throwables pass through rethrow.
    */
   public JobStreams create(CreationalContext<JobStreams> creationalContext) {
      try {
         JobStreams instance = new JobStreams();

         try {
            InjectableReferenceProvider<Object> provider = (InjectableReferenceProvider)this.errorEmitterSupplier.get();
            instance.jobErrorEmitter = (Emitter)provider.get(CreationalContextImpl.child(provider, creationalContext));
         } catch (RuntimeException e) {
            throw new RuntimeException("Error injecting io.smallrye.reactive.messaging.annotations.Emitter<org.kie.kogito.jobs.service.model.JobExecutionResponse> org.kie.kogito.jobs.service.stream.JobStreams.jobErrorEmitter", e);
         }

         try {
            InjectableReferenceProvider<Object> provider = (InjectableReferenceProvider)this.statusEmitterSupplier.get();
            instance.jobStatusChangeEmitter = (Emitter)provider.get(CreationalContextImpl.child(provider, creationalContext));
         } catch (RuntimeException e) {
            throw new RuntimeException("Error injecting io.smallrye.reactive.messaging.annotations.Emitter<org.kie.kogito.jobs.service.model.ScheduledJob> org.kie.kogito.jobs.service.stream.JobStreams.jobStatusChangeEmitter", e);
         }

         try {
            InjectableReferenceProvider<Object> provider = (InjectableReferenceProvider)this.successEmitterSupplier.get();
            instance.jobSuccessEmitter = (Emitter)provider.get(CreationalContextImpl.child(provider, creationalContext));
         } catch (RuntimeException e) {
            throw new RuntimeException("Error injecting io.smallrye.reactive.messaging.annotations.Emitter<org.kie.kogito.jobs.service.model.JobExecutionResponse> org.kie.kogito.jobs.service.stream.JobStreams.jobSuccessEmitter", e);
         }

         return instance;
      } catch (Throwable undeclared) {
         throw rethrow(undeclared);
      }
   }

   /**
    * Ignores the creational context and returns the shared proxy. The real instance comes into
    * existence only when a proxy method first needs it.
    */
   public JobStreams get(CreationalContext<JobStreams> creationalContext) {
      return this.proxy();
   }

   public Set<Type> getTypes() {
      return this.types;
   }

   public Class<? extends Annotation> getScope() {
      return ApplicationScoped.class;
   }

   // Rethrows any throwable without having to declare it.
   private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
      throw (T) thrown;
   }

   public Class<?> getBeanClass() {
      return JobStreams.class;
   }
}
