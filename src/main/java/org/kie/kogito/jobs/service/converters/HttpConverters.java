/*
 * Parses callback endpoint strings into URL objects.
 */
package org.kie.kogito.jobs.service.converters;

import java.net.MalformedURLException;
import java.net.URL;

import javax.inject.Singleton;

/**
 * Conversions the HTTP job executor needs.
 */
@Singleton
public class HttpConverters {

    public URL convertURL(String endpoint) {
        try {
            // A malformed string becomes an IllegalArgumentException that names the endpoint and
            // keeps the parse error as its cause.
            return new URL(endpoint);
        } catch (MalformedURLException e) {
            throw new IllegalArgumentException("Invalid callback endpoint: " + endpoint, e);
        }
    }
}
