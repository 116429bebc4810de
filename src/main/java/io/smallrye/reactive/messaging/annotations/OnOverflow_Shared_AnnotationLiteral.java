/*
 * Holds a buffer size and an overflow strategy as an OnOverflow annotation instance built at run
 * time. Both values are fixed at construction and returned unchanged by the two members.
 */
package io.smallrye.reactive.messaging.annotations;

import javax.enterprise.util.AnnotationLiteral;

public class OnOverflow_Shared_AnnotationLiteral extends AnnotationLiteral<OnOverflow> implements OnOverflow {

    private final long bufferSize;
    private final OnOverflow.Strategy value;

    public OnOverflow_Shared_AnnotationLiteral(long bufferSize, OnOverflow.Strategy value) {
        this.bufferSize = bufferSize;
        this.value = value;
    }

    public long bufferSize() {
        return bufferSize;
    }

    public OnOverflow.Strategy value() {
        return value;
    }
}
