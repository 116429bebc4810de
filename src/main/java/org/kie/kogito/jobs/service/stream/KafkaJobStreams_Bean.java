/*
 * Registers KafkaJobStreams as an application-scoped bean whose four dependencies arrive through
 * its constructor. These are an ObjectMapper, an Optional<String> config value, a String emitter
 * on the status-events channel, and a String config value for the service URL. The constructor
 * attaches injection-point metadata to the last three providers: qualifiers, annotations, the
 * constructor and the parameter index. create resolves all four in parameter order and calls that
 * constructor. get returns one lazily built client proxy.
 */
package org.kie.kogito.jobs.service.stream;

import com.fasterxml.jackson.databind.ObjectMapper;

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
import java.lang.reflect.Constructor;
import java.lang.reflect.Type;
import java.util.Collections;
import java.util.HashSet;
import java.util.Optional;
import java.util.Set;
import java.util.function.Supplier;

import javax.enterprise.context.ApplicationScoped;
import javax.enterprise.context.spi.CreationalContext;

import org.eclipse.microprofile.config.inject.ConfigProperty_Shared_AnnotationLiteral;

public class KafkaJobStreams_Bean implements InjectableBean<KafkaJobStreams>, Supplier<Object> {
   private final Set<Type> types;
   private volatile KafkaJobStreams_ClientProxy proxy;
   /**
    * Kept exactly as passed, with no injection-point wrapping, unlike the other three suppliers.
    */
   private final Supplier<InjectableReferenceProvider<Object>> objectMapperSupplier;
   private final Supplier<InjectableReferenceProvider<Object>> eventsSupportSupplier;
   private final Supplier<InjectableReferenceProvider<Object>> statusEventsEmitterSupplier;
   private final Supplier<InjectableReferenceProvider<Object>> serviceUrlSupplier;

   private KafkaJobStreams_ClientProxy proxy() {
      KafkaJobStreams_ClientProxy proxy = this.proxy;
      if (proxy == null) {
         this.proxy = proxy = new KafkaJobStreams_ClientProxy(this);
      }

      return proxy;
   }

   /**
    * Each of the last three suppliers is wrapped together with the type, qualifiers and
    * annotations of its constructor parameter. Their indexes 1, 2 and 3 match the constructor
    * signature (ObjectMapper, Optional, Emitter, String).
    */
   public KafkaJobStreams_Bean(Supplier<InjectableReferenceProvider<Object>> objectMapperSupplier, Supplier<InjectableReferenceProvider<Object>> eventsSupportSupplier, Supplier<InjectableReferenceProvider<Object>> statusEventsEmitterSupplier, Supplier<InjectableReferenceProvider<Object>> serviceUrlSupplier) {
      try {
         ClassLoader cl = Thread.currentThread().getContextClassLoader();
         this.objectMapperSupplier = objectMapperSupplier;
         Set<Annotation> eventsSupportQualifiers = new HashSet();
         // The config literal takes the default value first and the property key second.
         eventsSupportQualifiers.add(new ConfigProperty_Shared_AnnotationLiteral("org.eclipse.microprofile.config.configproperty.unconfigureddvalue", "kogito.jobs-service.events-support"));
         Set<Annotation> rootEventsSupportAnnotations = new HashSet();
         rootEventsSupportAnnotations.add(new ConfigProperty_Shared_AnnotationLiteral("org.eclipse.microprofile.config.configproperty.unconfigureddvalue", "kogito.jobs-service.events-support"));
         // The four-argument constructor is looked up by its exact parameter types. Changing that
         // signature breaks all three lookups and the call in create.
         Constructor<?> eventsSupportConstructor = Reflections.findConstructor(KafkaJobStreams.class, new Class[]{ObjectMapper.class, Optional.class, Emitter.class, String.class});
         // The declared type is Optional<String>, so the config value is requested as optional.
         this.eventsSupportSupplier = new FixedValueSupplier(new CurrentInjectionPointProvider(this, eventsSupportSupplier, new ParameterizedTypeImpl(Class.forName("java.util.Optional", true, cl), new Type[]{Class.forName("java.lang.String", true, cl)}), eventsSupportQualifiers, rootEventsSupportAnnotations, eventsSupportConstructor, 1));
         Set<Annotation> statusEmitterQualifiers = new HashSet();
         statusEmitterQualifiers.add(new Channel_Shared_AnnotationLiteral("kogito-job-service-job-status-events"));
         Set<Annotation> rootStatusEmitterAnnotations = new HashSet();
         // Unlike the buffered emitters in JobStreams_Bean, this emitter is declared with the
         // LATEST overflow strategy.
         rootStatusEmitterAnnotations.add(new OnOverflow_Shared_AnnotationLiteral(0L, OnOverflow.Strategy.LATEST));
         rootStatusEmitterAnnotations.add(new Channel_Shared_AnnotationLiteral("kogito-job-service-job-status-events"));
         Constructor<?> statusEmitterConstructor = Reflections.findConstructor(KafkaJobStreams.class, new Class[]{ObjectMapper.class, Optional.class, Emitter.class, String.class});
         // The emitter carries String payloads and sits at index 2 of the constructor.
         this.statusEventsEmitterSupplier = new FixedValueSupplier(new CurrentInjectionPointProvider(this, statusEventsEmitterSupplier, new ParameterizedTypeImpl(Class.forName("io.smallrye.reactive.messaging.annotations.Emitter", true, cl), new Type[]{Class.forName("java.lang.String", true, cl)}), statusEmitterQualifiers, rootStatusEmitterAnnotations, statusEmitterConstructor, 2));
         Set<Annotation> serviceUrlQualifiers = new HashSet();
         // This key has a literal default value, so the parameter does not depend on the key being
         // set.
         serviceUrlQualifiers.add(new ConfigProperty_Shared_AnnotationLiteral("http://localhost:8080", "kogito.service.url"));
         Set<Annotation> rootServiceUrlAnnotations = new HashSet();
         rootServiceUrlAnnotations.add(new ConfigProperty_Shared_AnnotationLiteral("http://localhost:8080", "kogito.service.url"));
         Constructor<?> serviceUrlConstructor = Reflections.findConstructor(KafkaJobStreams.class, new Class[]{ObjectMapper.class, Optional.class, Emitter.class, String.class});
         // The type here is plain String rather than a parameterized type, and the index is 3.
         this.serviceUrlSupplier = new FixedValueSupplier(new CurrentInjectionPointProvider(this, serviceUrlSupplier, Class.forName("java.lang.String", true, cl), serviceUrlQualifiers, rootServiceUrlAnnotations, serviceUrlConstructor, 3));
         Set<Type> types = new HashSet();
         types.add(Class.forName("java.lang.Object", true, cl));
         types.add(Class.forName("org.kie.kogito.jobs.service.stream.KafkaJobStreams", true, cl));
         // The bean is exposed as exactly two types, Object and KafkaJobStreams.
         this.types = Collections.unmodifiableSet(types);
      } catch (Throwable undeclared) {
         // Catches checked failures such as ClassNotFoundException from Class.forName and rethrows
         // them unchecked.
         throw rethrow(undeclared);
      }
   }

   public String getIdentifier() {
      return "a9ddeb088941fd99fb7ef1dd29197f81590b29c7";
   }

   public Object get() {
      return this;
   }

   public KafkaJobStreams create(CreationalContext<KafkaJobStreams> creationalContext) {
      // Resolves the dependencies in constructor order: object mapper, events support, emitter,
      // service URL. Each provider gets a child of the caller's creational context. Nothing is
      // caught here, so a failing provider's exception propagates unchanged.
      InjectableReferenceProvider<Object> objectMapperInjectableReferenceProvider = (InjectableReferenceProvider)this.objectMapperSupplier.get();
      Object objectMapper = objectMapperInjectableReferenceProvider.get(CreationalContextImpl.child(objectMapperInjectableReferenceProvider, creationalContext));
      InjectableReferenceProvider<Object> optionalInjectableReferenceProvider = (InjectableReferenceProvider)this.eventsSupportSupplier.get();
      Object eventsSupport = optionalInjectableReferenceProvider.get(CreationalContextImpl.child(optionalInjectableReferenceProvider, creationalContext));
      InjectableReferenceProvider<Object> emitterInjectableReferenceProvider = (InjectableReferenceProvider)this.statusEventsEmitterSupplier.get();
      Object emitter = emitterInjectableReferenceProvider.get(CreationalContextImpl.child(emitterInjectableReferenceProvider, creationalContext));
      InjectableReferenceProvider<Object> stringInjectableReferenceProvider = (InjectableReferenceProvider)this.serviceUrlSupplier.get();
      Object serviceUrl = stringInjectableReferenceProvider.get(CreationalContextImpl.child(stringInjectableReferenceProvider, creationalContext));
      // The casts are unchecked. If a provider returns the wrong type, the failure is a
      // ClassCastException at this call.
      return new KafkaJobStreams((ObjectMapper)objectMapper, (Optional)eventsSupport, (Emitter)emitter, (String)serviceUrl);
   }

   /**
    * Ignores the creational context and returns the shared proxy, which obtains the real instance
    * on demand.
    */
   public KafkaJobStreams get(CreationalContext<KafkaJobStreams> creationalContext) {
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
      // Throws any throwable unchecked via an erased generic cast. The method never returns.
      throw (T) thrown;
   }

   public Class<?> getBeanClass() {
      return KafkaJobStreams.class;
   }
}
