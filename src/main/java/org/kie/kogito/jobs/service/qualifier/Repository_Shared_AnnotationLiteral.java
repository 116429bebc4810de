/*
 * Holds one Repository qualifier value as an object built at runtime. Equality and hashing come
 * from AnnotationLiteral, which compares the value member.
 */
package org.kie.kogito.jobs.service.qualifier;

import javax.enterprise.util.AnnotationLiteral;

public class Repository_Shared_AnnotationLiteral
        extends
        AnnotationLiteral<Repository>
        implements
        Repository {

    private final String value;

    public Repository_Shared_AnnotationLiteral(String value) {
        this.value = value;
    }

    public String value() {
        return value;
    }
}
