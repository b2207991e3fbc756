/*
 * Builds AlnovelProperties from plain java.util.Properties, once empty to pin the defaults and
 * once filled with alnovel keys to see how each is read. The filled case shows per-name cache
 * specs falling back to alnovel.cache.default, the handler settings taken from keys under
 * alnovel.searchHandler with that prefix removed, a number read despite surrounding spaces, and
 * getProperties handing out a copy rather than the live settings.
 */
package org.alnovel.server.utils;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Properties;

import com.google.common.cache.CacheBuilderSpec;

import org.junit.jupiter.api.Test;

/**
 * The settings read from alnovel.properties, and their defaults
 */
public class AlnovelPropertiesTest {

    @Test
    public void defaults() {
        // With no keys at all, every getter falls back to its default.
        final AlnovelProperties properties = new AlnovelProperties(new Properties());
        assertTrue(properties.isDbManaged());
        assertFalse(properties.isDevelopment());
        assertEquals(AlnovelProperties.DB_SEARCH_HANDLER, properties.getSearchHandlerClass());
        assertFalse(properties.isUsingElasticsearch());
        assertEquals("zero", properties.getNFCTokenTypeKey());
        // A cache name with no key of its own gets DEFAULT_CACHE_SPEC parsed by Guava.
        assertEquals(CacheBuilderSpec.parse(AlnovelProperties.DEFAULT_CACHE_SPEC), properties.getCacheSpec("users"));
    }

    @Test
    public void readsSettings() {
        final Properties file = new Properties();
        file.setProperty("alnovel.searchHandler", AlnovelProperties.ELASTICSEARCH_SEARCH_HANDLER);
        file.setProperty("alnovel.searchHandler.host", "http://localhost:9201");
        file.setProperty("alnovel.cache.default", "maximumSize=10");
        file.setProperty("alnovel.cache.users", "maximumSize=20");
        // The spaces around the number are there on purpose; reading 3 shows the value is trimmed
        // before parsing.
        file.setProperty("alnovel.mail.sleepSeconds", " 3 ");
        file.setProperty("alnovel.db.managed", "false");
        file.setProperty("javax.persistence.jdbc.url", "jdbc:postgresql://localhost/alnovel");
        final AlnovelProperties properties = new AlnovelProperties(file);

        assertTrue(properties.isUsingElasticsearch());
        final Properties search = properties.getSearchHandlerProperties();
        assertEquals("http://localhost:9201", search.getProperty("host"));
        // Only keys below the prefix are included, under their short names, so the
        // alnovel.searchHandler key itself is left out and the size is 1.
        assertEquals(1, search.size());
        assertEquals(CacheBuilderSpec.parse("maximumSize=20"), properties.getCacheSpec("users"));
        // No alnovel.cache.other key exists, so the shared default spec of size 10 applies.
        assertEquals(CacheBuilderSpec.parse("maximumSize=10"), properties.getCacheSpec("other"));
        assertEquals(3, properties.getMailSleepSeconds());
        assertFalse(properties.isDbManaged());
        // The JPA settings are handed on, and changing the copy doesn't change the settings
        final Properties jpa = properties.getProperties();
        assertEquals("jdbc:postgresql://localhost/alnovel", jpa.getProperty("javax.persistence.jdbc.url"));
        // Changing the returned Properties leaves isDbManaged at false, so the object kept its own
        // settings.
        jpa.setProperty("alnovel.db.managed", "true");
        assertFalse(properties.isDbManaged());
    }
}
