/*
 * Stands in for JobStreams wherever it is injected. Each overridden method asks the context
 * captured at construction for the current JobStreams instance, creating it through the bean if
 * the context holds none, and then forwards the call. When bean is null the inherited JobStreams
 * code runs instead. That can happen only while the superclass constructor runs, before this
 * constructor assigns the field.
 */
package org.kie.kogito.jobs.service.stream;

import io.quarkus.arc.Arc;
import io.quarkus.arc.ClientProxy;
import io.quarkus.arc.InjectableBean;
import io.quarkus.arc.InjectableContext;
import io.quarkus.arc.impl.CreationalContextImpl;

import javax.enterprise.context.spi.Context;

import org.kie.kogito.jobs.service.model.JobExecutionResponse;
import org.kie.kogito.jobs.service.model.ScheduledJob;

public class JobStreams_ClientProxy extends JobStreams implements ClientProxy {
   private final JobStreams_Bean bean;
   private final InjectableContext context;

   public JobStreams_ClientProxy(JobStreams_Bean bean) {
      this.bean = bean;
      // The context for the bean's scope is looked up once, here. It must be active when the proxy
      // is built, and it is reused for every later call.
      this.context = Arc.container().getActiveContext(bean.getScope());
   }

   /**
    * The first lookup returns an existing instance. Only when it returns null is a fresh
    * CreationalContextImpl passed, letting the context create the instance through the bean.
    */
   private JobStreams delegate() {
      InjectableBean<JobStreams> bean = this.bean;
      InjectableContext context = this.context;
      JobStreams result = (JobStreams)((Context)context).get(bean);
      if (result == null) {
         CreationalContextImpl<JobStreams> creationalContext = new CreationalContextImpl(bean);
         result = (JobStreams)((Context)context).get(bean, creationalContext);
      }

      return result;
   }

   /**
    * Exposes the real contextual instance behind the proxy, creating it if needed.
    */
   public Object arc_contextualInstance() {
      return this.delegate();
   }

   public InjectableBean arc_bean() {
      return this.bean;
   }

   public ScheduledJob jobStatusChangeBroadcast(ScheduledJob job) {
      return this.bean != null ? this.delegate().jobStatusChangeBroadcast(job) : super.jobStatusChangeBroadcast(job);
   }

   public ScheduledJob publishJobStatusChange(ScheduledJob job) {
      return this.bean != null ? this.delegate().publishJobStatusChange(job) : super.publishJobStatusChange(job);
   }

   /**
    * toString is forwarded too, so it describes the real instance rather than the proxy.
    */
   public String toString() {
      return this.bean != null ? this.delegate().toString() : super.toString();
   }

   public JobExecutionResponse publishJobError(JobExecutionResponse message) {
      return this.bean != null ? this.delegate().publishJobError(message) : super.publishJobError(message);
   }

   public JobExecutionResponse jobSuccessBroadcast(JobExecutionResponse message) {
      return this.bean != null ? this.delegate().jobSuccessBroadcast(message) : super.jobSuccessBroadcast(message);
   }

   public JobExecutionResponse publishJobSuccess(JobExecutionResponse message) {
      return this.bean != null ? this.delegate().publishJobSuccess(message) : super.publishJobSuccess(message);
   }

   public JobExecutionResponse jobErrorBroadcast(JobExecutionResponse message) {
      return this.bean != null ? this.delegate().jobErrorBroadcast(message) : super.jobErrorBroadcast(message);
   }
}
