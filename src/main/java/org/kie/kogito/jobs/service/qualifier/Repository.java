package org.kie.kogito.jobs.service.qualifier;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import javax.inject.Qualifier;

/**
 * Names the persistence a repository serves, as set in {@code kogito.jobs-service.persistence}.
 */
@Qualifier
@Retention(RetentionPolicy.RUNTIME)
@Target({ ElementType.TYPE, ElementType.FIELD, ElementType.METHOD, ElementType.PARAMETER })
public @interface Repository {

    // Matched as exact text against the persistence setting; "in-memory" and "infinispan" are the
    // values used.
    String value();
}
