/*
 * Stores jobs in the remote cache JOBS, keyed by job id, and gets the cache from the server or
 * creates it when the repository is built. Reads and writes run through runAsync because Hot Rod
 * calls block. The finders run query strings against the protobuf type written by
 * ScheduledJobMarshaller and stream the returned list. Time bounds are passed as epoch
 * milliseconds, the form in which the marshaller stores them.
 */
package org.kie.kogito.jobs.service.repository.infinispan;

import java.time.ZonedDateTime;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CompletionStage;
import java.util.function.Supplier;
import java.util.stream.Collectors;

import javax.enterprise.context.ApplicationScoped;
import javax.inject.Inject;

import org.eclipse.microprofile.reactive.streams.operators.PublisherBuilder;
import org.eclipse.microprofile.reactive.streams.operators.ReactiveStreams;
import org.infinispan.client.hotrod.Flag;
import org.infinispan.client.hotrod.MetadataValue;
import org.infinispan.client.hotrod.RemoteCache;
import org.infinispan.client.hotrod.RemoteCacheManager;
import org.infinispan.client.hotrod.Search;
import org.infinispan.query.dsl.Query;
import org.infinispan.query.dsl.QueryFactory;
import org.kie.kogito.jobs.service.model.JobStatus;
import org.kie.kogito.jobs.service.model.ScheduledJob;
import org.kie.kogito.jobs.service.qualifier.Repository;
import org.kie.kogito.jobs.service.repository.impl.BaseReactiveJobRepository;
import org.kie.kogito.jobs.service.repository.infinispan.marshaller.ScheduledJobMarshaller;
import org.kie.kogito.jobs.service.stream.JobStreams;

import io.vertx.core.Vertx;

/**
 * Keeps the jobs in a remote cache on a Hot Rod server, created when it is missing; finds them with remote queries.
 */
@ApplicationScoped
@Repository("infinispan")
public class InfinispanJobRepository extends BaseReactiveJobRepository {

    public static final String JOBS_CACHE = "JOBS";

    private RemoteCache<String, ScheduledJob> cache;
    private QueryFactory queryFactory;

    InfinispanJobRepository() {
    }

    @Inject
    public InfinispanJobRepository(Vertx vertx, JobStreams jobStreams, RemoteCacheManager remoteCacheManager) {
        super(vertx, jobStreams);
        // The cast selects the overload that takes a template name; the cache is looked up or
        // created only here, so the server must be reachable when the repository is built.
        this.cache = remoteCacheManager.administration().getOrCreateCache(JOBS_CACHE, (String) null);
        this.queryFactory = Search.getQueryFactory(cache);
    }

    @Override
    public CompletionStage<ScheduledJob> doSave(ScheduledJob job) {
        return runAsync(() -> {
            // put overwrites any job that has the same id.
            cache.put(job.getId(), job);
            return job;
        });
    }

    @Override
    public CompletionStage<ScheduledJob> merge(String id, ScheduledJob job) {
        return runAsync(() -> {
            MetadataValue<ScheduledJob> stored;
            ScheduledJob merged;
            // Optimistic update: read the entry with its version, merge, and write only if the
            // version is unchanged; if another writer got in between, the loop rereads and merges
            // onto the newer value.
            do {
                stored = cache.getWithMetadata(id);
                if (stored == null) {
                    // With no stored job nothing is written and the stage yields null.
                    return null;
                }
                merged = merge(stored.getValue(), job);
            } while (!cache.replaceWithVersion(id, merged, stored.getVersion()));
            return merged;
        });
    }

    @Override
    public CompletionStage<ScheduledJob> get(String id) {
        return runAsync(() -> cache.get(id));
    }

    @Override
    public CompletionStage<ScheduledJob> delete(ScheduledJob job) {
        // A remote remove returns null unless this flag asks the server for the old value, which
        // is what delete yields.
        return runAsync(() -> cache.withFlags(Flag.FORCE_RETURN_VALUE).remove(job.getId()));
    }

    @Override
    public PublisherBuilder<ScheduledJob> findAll() {
        return find(() -> queryFactory.create("from job.service.ScheduledJob"));
    }

    @Override
    public PublisherBuilder<ScheduledJob> findByStatus(JobStatus... status) {
        // Filtering runs on the server instead of through the base class's filter over findAll.
        return find(() -> queryFactory.create("from job.service.ScheduledJob j where " + statusIn(status)));
    }

    @Override
    public PublisherBuilder<ScheduledJob> findByStatusBetweenDatesOrderByPriority(ZonedDateTime from, ZonedDateTime to, JobStatus... status) {
        // Both bounds are inclusive, as in the base class, and the server sorts by priority,
        // highest first.
        return find(() -> queryFactory.create("from job.service.ScheduledJob j where " + statusIn(status)
                + " and j.expirationTime >= :from and j.expirationTime <= :to order by j.priority desc")
                .setParameter("from", ScheduledJobMarshaller.toMillis(from))
                .setParameter("to", ScheduledJobMarshaller.toMillis(to)));
    }

    private PublisherBuilder<ScheduledJob> find(Supplier<Query> query) {
        // The query is built and run inside the worker task, and the stream emits nothing until
        // the whole result list has arrived.
        return ReactiveStreams.fromCompletionStage(runAsync(() -> query.get().<ScheduledJob> list()))
                .flatMapIterable(jobs -> jobs);
    }

    private static String statusIn(JobStatus... status) {
        // Enum names are quoted into the query text: RETRY and ERROR give j.status in ('RETRY',
        // 'ERROR').
        List<String> names = Arrays.stream(status).map(s -> "'" + s.name() + "'").collect(Collectors.toList());
        return "j.status in (" + String.join(", ", names) + ")";
    }
}
