/*
 * Serves as the default ReactiveJobRepository and forwards every call to one implementation chosen
 * at construction. The choice takes the persistence setting, or in-memory when it is unset, and
 * matches it against the qualifier value of each repository, so "infinispan" selects the
 * Infinispan repository. The choice is then fixed for the life of this bean.
 */
package org.kie.kogito.jobs.service.repository.impl;

import java.time.ZonedDateTime;
import java.util.Optional;
import java.util.concurrent.CompletionStage;

import javax.enterprise.context.ApplicationScoped;
import javax.enterprise.inject.Any;
import javax.enterprise.inject.Default;
import javax.enterprise.inject.Instance;
import javax.inject.Inject;

import org.eclipse.microprofile.config.inject.ConfigProperty;
import org.eclipse.microprofile.reactive.streams.operators.PublisherBuilder;
import org.kie.kogito.jobs.service.model.JobStatus;
import org.kie.kogito.jobs.service.model.ScheduledJob;
import org.kie.kogito.jobs.service.qualifier.Repository_Shared_AnnotationLiteral;
import org.kie.kogito.jobs.service.repository.ReactiveJobRepository;

/**
 * The repository the service uses: the one named by {@code kogito.jobs-service.persistence}, in-memory when unset.
 */
@Default
@ApplicationScoped
public class JobRepositoryDelegate implements ReactiveJobRepository {

    public static final String PERSISTENCE_CONFIG_KEY = "kogito.jobs-service.persistence";
    /**
     * Equals the qualifier value of InMemoryJobRepository.
     */
    public static final String DEFAULT_PERSISTENCE = "in-memory";

    /**
     * Set once by the injecting constructor and never changed afterwards.
     */
    private ReactiveJobRepository delegate;

    /**
     * Application-scoped beans need a no-argument constructor for the container's client proxy,
     * which forwards to the instance built by the other constructor.
     */
    JobRepositoryDelegate() {
    }

    /**
     * Repositories that carry the qualifier do not get the default qualifier, so an unqualified
     * ReactiveJobRepository injection resolves to this class.
     */
    @Inject
    public JobRepositoryDelegate(@Any Instance<ReactiveJobRepository> instances,
            @ConfigProperty(name = PERSISTENCE_CONFIG_KEY) Optional<String> persistence) {
        // Fails when this bean is created if no repository carries the configured name, e.g. a
        // misspelt value; this class is among the candidates but lacks the qualifier, so it is
        // never chosen.
        this.delegate = instances.select(new Repository_Shared_AnnotationLiteral(persistence.orElse(DEFAULT_PERSISTENCE))).get();
    }

    @Override
    public CompletionStage<ScheduledJob> save(ScheduledJob job) {
        // Every method forwards unchanged, so the behaviour, including publishing on save, is that
        // of the chosen repository.
        return delegate.save(job);
    }

    @Override
    public CompletionStage<ScheduledJob> merge(String id, ScheduledJob job) {
        return delegate.merge(id, job);
    }

    @Override
    public CompletionStage<ScheduledJob> get(String id) {
        return delegate.get(id);
    }

    @Override
    public CompletionStage<Boolean> exists(String id) {
        return delegate.exists(id);
    }

    @Override
    public CompletionStage<ScheduledJob> delete(String id) {
        return delegate.delete(id);
    }

    @Override
    public CompletionStage<ScheduledJob> delete(ScheduledJob job) {
        return delegate.delete(job);
    }

    @Override
    public PublisherBuilder<ScheduledJob> findByStatus(JobStatus... status) {
        return delegate.findByStatus(status);
    }

    @Override
    public PublisherBuilder<ScheduledJob> findAll() {
        return delegate.findAll();
    }

    @Override
    public PublisherBuilder<ScheduledJob> findByStatusBetweenDatesOrderByPriority(ZonedDateTime from, ZonedDateTime to, JobStatus... status) {
        return delegate.findByStatusBetweenDatesOrderByPriority(from, to, status);
    }
}
