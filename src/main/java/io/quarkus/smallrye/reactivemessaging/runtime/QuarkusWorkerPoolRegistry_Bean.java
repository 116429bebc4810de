/*
 * Registers QuarkusWorkerPoolRegistry as an application-scoped alternative bean with priority 1,
 * exposed as QuarkusWorkerPoolRegistry, WorkerPoolRegistry and Object. It uses three provider
 * suppliers. The caller passes the first and third, and the constructor builds the second as an
 * InstanceProvider for the Instance<Config> field configInstance declared on WorkerPoolRegistry.
 * create makes a new registry and fills three fields in a fixed order: the subclass's own
 * executionHolder, then WorkerPoolRegistry.configInstance, then
 * WorkerPoolRegistry.executionHolder. get returns a client proxy built lazily and cached in the
 * volatile proxy field.
 */
package io.quarkus.smallrye.reactivemessaging.runtime;

import io.quarkus.arc.InjectableBean;
import io.quarkus.arc.InjectableReferenceProvider;
import io.quarkus.arc.impl.CreationalContextImpl;
import io.quarkus.arc.impl.FixedValueSupplier;
import io.quarkus.arc.impl.InstanceProvider;
import io.quarkus.arc.impl.ParameterizedTypeImpl;
import io.quarkus.arc.impl.Qualifiers;
import io.quarkus.arc.impl.Reflections;
import io.smallrye.reactive.messaging.connectors.ExecutionHolder;
import io.smallrye.reactive.messaging.connectors.WorkerPoolRegistry;

import java.lang.reflect.Field;
import java.lang.reflect.Member;
import java.lang.reflect.Type;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;
import java.util.function.Supplier;

import javax.enterprise.context.ApplicationScoped;
import javax.enterprise.context.spi.CreationalContext;
import javax.enterprise.inject.literal.InjectLiteral;

public class QuarkusWorkerPoolRegistry_Bean
  implements InjectableBean,
  Supplier {
  private final Set types;
  private volatile QuarkusWorkerPoolRegistry_ClientProxy proxy;
  /**
   * Built in the constructor rather than passed in, so it is the one supplier that always returns
   * the same provider object.
   */
  private final Supplier injectProviderSupplier2;
  private final Supplier injectProviderSupplier3;
  private final Supplier injectProviderSupplier1;

  private QuarkusWorkerPoolRegistry_ClientProxy proxy() {
    // The field is read once so the null check and the return use the same value. Racing first
    // calls may each build a proxy, and the last write stays.
    QuarkusWorkerPoolRegistry_ClientProxy proxy = this.proxy;
    if (proxy == null) {
      proxy = new QuarkusWorkerPoolRegistry_ClientProxy(this);
      this.proxy = proxy;
    }
    return proxy;
  }

  public QuarkusWorkerPoolRegistry_Bean(Supplier injectProviderSupplier1, Supplier injectProviderSupplier3) {
    try {
      ClassLoader contextClassLoader = Thread.currentThread().getContextClassLoader();
      this.injectProviderSupplier1 = injectProviderSupplier1;
      // The default qualifiers describe the Instance<Config> lookup itself.
      Set qualifiers = Qualifiers.IP_DEFAULT_QUALIFIERS;
      Type[] typeArguments = new Type[1];
      // Config becomes the single type argument, so the requested type is Instance<Config>. Both
      // classes load through the context class loader.
      typeArguments[0] = (Type) Class.forName("org.eclipse.microprofile.config.Config", true, Thread.currentThread().getContextClassLoader());
      Class instanceClass = Class.forName("javax.enterprise.inject.Instance", true, Thread.currentThread().getContextClassLoader());
      ParameterizedTypeImpl instanceType = new ParameterizedTypeImpl((Type) instanceClass, typeArguments);
      HashSet instanceQualifiers = new HashSet(1);
      // These annotations describe the injection point, which carries @Inject, and not the lookup.
      instanceQualifiers.add(InjectLiteral.INSTANCE);
      Field field = Reflections.findField(WorkerPoolRegistry.class, "configInstance");
      // The position -1 goes with a Member that is the field found above rather than a method or
      // constructor parameter.
      InstanceProvider provider = new InstanceProvider(instanceType, qualifiers, (InjectableBean) this, (Set) instanceQualifiers, (Member) field, -1);
      // FixedValueSupplier wraps the provider, so create can treat it like the two suppliers the
      // caller passed in.
      this.injectProviderSupplier2 = (Supplier) new FixedValueSupplier(provider);
      this.injectProviderSupplier3 = injectProviderSupplier3;
      HashSet typeSet = new HashSet();
      Class registryClass = Class.forName("io.quarkus.smallrye.reactivemessaging.runtime.QuarkusWorkerPoolRegistry", true, contextClassLoader);
      typeSet.add(registryClass);
      Class workerPoolRegistryClass = Class.forName("io.smallrye.reactive.messaging.connectors.WorkerPoolRegistry", true, contextClassLoader);
      typeSet.add(workerPoolRegistryClass);
      Class objectClass = Class.forName("java.lang.Object", true, contextClassLoader);
      typeSet.add(objectClass);
      this.types = Collections.unmodifiableSet(typeSet);
    }
    catch (Throwable t) {
      throw rethrow(t);
    }
  }

  public String getIdentifier() {
    return "fe0001539eb129185d635db01a0b8cbb568da961";
  }

  public Object get() {
    return this;
  }

  public QuarkusWorkerPoolRegistry create(CreationalContext context) {
    try {
      QuarkusWorkerPoolRegistry instance = new QuarkusWorkerPoolRegistry();
      try {
        Supplier injectProviderSupplier1 = this.injectProviderSupplier1;
        InjectableReferenceProvider provider = (InjectableReferenceProvider) injectProviderSupplier1.get();
        CreationalContextImpl providerContext = CreationalContextImpl.child(provider, context);
        // This is QuarkusWorkerPoolRegistry's own executionHolder, set directly. The superclass
        // field with the same name is filled separately below from supplier 3.
        instance.executionHolder = (ExecutionHolder) provider.get(providerContext);
      }
      catch (RuntimeException e) {
        throw rethrow(new RuntimeException("Error injecting io.smallrye.reactive.messaging.connectors.ExecutionHolder io.quarkus.smallrye.reactivemessaging.runtime.QuarkusWorkerPoolRegistry.executionHolder", e));
      }
      try {
        Supplier injectProviderSupplier = this.injectProviderSupplier2;
        InjectableReferenceProvider provider = (InjectableReferenceProvider) injectProviderSupplier.get();
        CreationalContextImpl providerContext = CreationalContextImpl.child(provider, context);
        Object value = provider.get(providerContext);
        // The field is declared on WorkerPoolRegistry, so it is written through Reflections rather
        // than by direct assignment.
        Reflections.writeField(WorkerPoolRegistry.class, "configInstance", instance, value);
      }
      catch (RuntimeException e) {
        // Each injection step wraps only RuntimeExceptions and names the field that failed. The
        // outer catch rethrows anything else unchanged.
        throw rethrow(new RuntimeException("Error injecting javax.enterprise.inject.Instance<org.eclipse.microprofile.config.Config> io.smallrye.reactive.messaging.connectors.WorkerPoolRegistry.configInstance", e));
      }
      try {
        Supplier injectProviderSupplier = this.injectProviderSupplier3;
        InjectableReferenceProvider provider = (InjectableReferenceProvider) injectProviderSupplier.get();
        CreationalContextImpl providerContext = CreationalContextImpl.child(provider, context);
        Object value = provider.get(providerContext);
        Reflections.writeField(WorkerPoolRegistry.class, "executionHolder", instance, value);
      }
      catch (RuntimeException e) {
        throw rethrow(new RuntimeException("Error injecting io.smallrye.reactive.messaging.connectors.ExecutionHolder io.smallrye.reactive.messaging.connectors.WorkerPoolRegistry.executionHolder", e));
      }
      return instance;
    }
    catch (Throwable t) {
      throw rethrow(t);
    }
  }

  public QuarkusWorkerPoolRegistry get(CreationalContext creationalContext) {
    // The passed context is ignored, and the shared proxy is returned instead of a fresh instance.
    return (QuarkusWorkerPoolRegistry) proxy();
  }

  public Set getTypes() {
    return this.types;
  }

  public Class getScope() {
    return ApplicationScoped.class;
  }

  public Integer getAlternativePriority() {
    // A new Integer of value 1 is returned on each call. The value is what marks this bean as an
    // alternative with priority 1.
    return new Integer(1);
  }

  public Class getBeanClass() {
    return QuarkusWorkerPoolRegistry.class;
  }

  // Throws any throwable without declaring it as checked.
  private static <T extends Throwable> RuntimeException rethrow(Throwable throwable) throws T {
    throw (T) throwable;
  }
}
