/*
 * Carries a job's fields as plain mutable properties, each null until set; the boxed Integer and
 * Long types let priority and the repeat settings be left absent.
 */
package org.kie.kogito.jobs.api;

import java.time.ZonedDateTime;

/**
 * The job a client posts: when to call its callback endpoint, and how often.
 */
public class Job {

    private String id;
    private ZonedDateTime expirationTime;
    private Integer priority;
    private String callbackEndpoint;
    private Long repeatInterval;
    private Integer repeatLimit;
    private String processId;
    private String processInstanceId;
    private String rootProcessId;
    private String rootProcessInstanceId;

    /**
     * Leaves all fields null, so they can be filled through the setters.
     */
    public Job() {
    }

    /**
     * Copies all ten fields by reference. The strings, ZonedDateTime and boxed numbers are
     * immutable, so later setter calls on either object do not affect the other. A null argument
     * throws NullPointerException.
     */
    public Job(Job job) {
        this.id = job.id;
        this.expirationTime = job.expirationTime;
        this.priority = job.priority;
        this.callbackEndpoint = job.callbackEndpoint;
        this.repeatInterval = job.repeatInterval;
        this.repeatLimit = job.repeatLimit;
        this.processId = job.processId;
        this.processInstanceId = job.processInstanceId;
        this.rootProcessId = job.rootProcessId;
        this.rootProcessInstanceId = job.rootProcessInstanceId;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public ZonedDateTime getExpirationTime() {
        return expirationTime;
    }

    public void setExpirationTime(ZonedDateTime expirationTime) {
        this.expirationTime = expirationTime;
    }

    public Integer getPriority() {
        return priority;
    }

    /**
     * No range is enforced on priority, repeatInterval or repeatLimit; any value, including null
     * or a negative number, is stored as given.
     */
    public void setPriority(Integer priority) {
        this.priority = priority;
    }

    public String getCallbackEndpoint() {
        return callbackEndpoint;
    }

    public void setCallbackEndpoint(String callbackEndpoint) {
        this.callbackEndpoint = callbackEndpoint;
    }

    public Long getRepeatInterval() {
        return repeatInterval;
    }

    public void setRepeatInterval(Long repeatInterval) {
        this.repeatInterval = repeatInterval;
    }

    public Integer getRepeatLimit() {
        return repeatLimit;
    }

    public void setRepeatLimit(Integer repeatLimit) {
        this.repeatLimit = repeatLimit;
    }

    public String getProcessId() {
        return processId;
    }

    public void setProcessId(String processId) {
        this.processId = processId;
    }

    public String getProcessInstanceId() {
        return processInstanceId;
    }

    public void setProcessInstanceId(String processInstanceId) {
        this.processInstanceId = processInstanceId;
    }

    public String getRootProcessId() {
        return rootProcessId;
    }

    public void setRootProcessId(String rootProcessId) {
        this.rootProcessId = rootProcessId;
    }

    public String getRootProcessInstanceId() {
        return rootProcessInstanceId;
    }

    public void setRootProcessInstanceId(String rootProcessInstanceId) {
        this.rootProcessInstanceId = rootProcessInstanceId;
    }

    @Override
    public String toString() {
        // Shows only id, expirationTime and callbackEndpoint; priority, the repeat settings and
        // the process identifiers are left out.
        return getClass().getSimpleName() + "{id=" + id + ", expirationTime=" + expirationTime + ", callbackEndpoint=" + callbackEndpoint + "}";
    }
}
