/*
 * Converts ScheduledJob to and from protobuf through named fields for the Hot Rod cache. writeTo
 * and readFrom must use the same field names as each other and as the message definition. Times
 * are stored as epoch milliseconds and come back in UTC, so only a job's instant is kept, not its
 * zone. toMillis is shared with the repository so that query bounds are compared in the stored
 * form.
 */
package org.kie.kogito.jobs.service.repository.infinispan.marshaller;

import java.io.IOException;
import java.time.Instant;
import java.time.ZoneOffset;
import java.time.ZonedDateTime;
import java.util.Optional;

import org.infinispan.protostream.MessageMarshaller;
import org.kie.kogito.jobs.service.model.JobStatus;
import org.kie.kogito.jobs.service.model.ScheduledJob;

/**
 * Writes a scheduled job as the protobuf message {@code job.service.ScheduledJob} (META-INF/kogito-jobs-service.proto),
 * its times as epoch milliseconds.
 */
public class ScheduledJobMarshaller implements MessageMarshaller<ScheduledJob> {

    @Override
    public String getTypeName() {
        // Must equal the type name that the repository's queries select from.
        return "job.service.ScheduledJob";
    }

    @Override
    public Class<? extends ScheduledJob> getJavaClass() {
        return ScheduledJob.class;
    }

    @Override
    public void writeTo(ProtoStreamWriter writer, ScheduledJob job) throws IOException {
        writer.writeString("id", job.getId());
        writer.writeLong("expirationTime", toMillis(job.getExpirationTime()));
        writer.writeInt("priority", job.getPriority());
        writer.writeString("callbackEndpoint", job.getCallbackEndpoint());
        writer.writeLong("repeatInterval", job.getRepeatInterval());
        writer.writeInt("repeatLimit", job.getRepeatLimit());
        writer.writeString("processId", job.getProcessId());
        writer.writeString("processInstanceId", job.getProcessInstanceId());
        writer.writeString("rootProcessId", job.getRootProcessId());
        writer.writeString("rootProcessInstanceId", job.getRootProcessInstanceId());
        writer.writeString("scheduledId", job.getScheduledId());
        // Status is stored by enum name, or null when unset.
        writer.writeString("status", Optional.ofNullable(job.getStatus()).map(Enum::name).orElse(null));
        writer.writeInt("retries", job.getRetries());
        writer.writeInt("executionCounter", job.getExecutionCounter());
        writer.writeLong("lastUpdate", toMillis(job.getLastUpdate()));
    }

    @Override
    public ScheduledJob readFrom(ProtoStreamReader reader) throws IOException {
        ScheduledJob job = new ScheduledJob();
        job.setId(reader.readString("id"));
        job.setExpirationTime(toTime(reader.readLong("expirationTime")));
        job.setPriority(reader.readInt("priority"));
        job.setCallbackEndpoint(reader.readString("callbackEndpoint"));
        job.setRepeatInterval(reader.readLong("repeatInterval"));
        job.setRepeatLimit(reader.readInt("repeatLimit"));
        job.setProcessId(reader.readString("processId"));
        job.setProcessInstanceId(reader.readString("processInstanceId"));
        job.setRootProcessId(reader.readString("rootProcessId"));
        job.setRootProcessInstanceId(reader.readString("rootProcessInstanceId"));
        job.setScheduledId(reader.readString("scheduledId"));
        // An unknown status name makes valueOf throw IllegalArgumentException.
        job.setStatus(Optional.ofNullable(reader.readString("status")).map(JobStatus::valueOf).orElse(null));
        // Absent counts read as 0, the same as the int fields' default.
        job.setRetries(Optional.ofNullable(reader.readInt("retries")).orElse(0));
        job.setExecutionCounter(Optional.ofNullable(reader.readInt("executionCounter")).orElse(0));
        job.setLastUpdate(toTime(reader.readLong("lastUpdate")));
        return job;
    }

    public static Long toMillis(ZonedDateTime time) {
        // Null stays null, so a job without a time writes a null field.
        return time == null ? null : time.toInstant().toEpochMilli();
    }

    private static ZonedDateTime toTime(Long millis) {
        // Comes back at offset UTC: a time of 10:00+02:00 is read as 08:00Z, the same instant.
        return millis == null ? null : ZonedDateTime.ofInstant(Instant.ofEpochMilli(millis), ZoneOffset.UTC);
    }
}
