package org.alnovel.server.utils;

import java.io.File;
import java.util.Properties;

import com.google.common.cache.CacheBuilderSpec;

import org.apache.commons.lang3.StringUtils;

/**
 * The settings read from the <code>alnovel.properties</code> file. The names read here are:
 * <ul>
 * <li><code>alnovel.development</code>: development mode (false)</li>
 * <li><code>alnovel.db.managed</code>: whether the schema is created and upgraded on start (true)</li>
 * <li><code>alnovel.tempDir</code>: the directory for temporary files (the JVM's temp dir)</li>
 * <li><code>alnovel.searchHandler</code>: the search handler class
 * ({@value #DB_SEARCH_HANDLER}); <code>alnovel.searchHandler.*</code> are its own settings, without
 * that prefix, such as <code>host</code>, <code>user</code>, <code>password</code>,
 * <code>shards</code> and <code>replicas</code> for Elasticsearch
 * ({@value #ELASTICSEARCH_SEARCH_HANDLER})</li>
 * <li><code>alnovel.cache.default</code> and <code>alnovel.cache.&lt;name&gt;</code>: Guava cache
 * specifications, the named one taking precedence ({@value #DEFAULT_CACHE_SPEC})</li>
 * <li><code>alnovel.mail.skip</code>: no e-mail is sent (false); <code>alnovel.mail.sleepSeconds</code>:
 * the pause after each e-mail (0)</li>
 * <li><code>alnovel.sessions.anyAddress</code>: sessions may be used from any remote address
 * (false)</li>
 * <li><code>alnovel.restReference</code>: the REST API reference is published (true)</li>
 * <li><code>alnovel.dumpAllErrors</code>: every service error is logged with its stack trace
 * (false)</li>
 * <li><code>alnovel.maxBCryptStrength</code>: the highest BCrypt strength of password types (14)</li>
 * <li><code>alnovel.nfcTokenTypeKey</code>: <code>zero</code>, <code>random</code> or 32
 * hexadecimal characters (zero)</li>
 * <li><code>alnovel.externalPayments.expireDays</code>: days until an external payment expires
 * (30)</li>
 * <li><code>alnovel.licenseUrl</code>: the licence server URL shown to administrators (none)</li>
 * </ul>
 * All the properties, these included, are also handed to the persistence unit, so the JPA and
 * EclipseLink settings (such as <code>javax.persistence.jdbc.url</code>) go in the same file.
 */
public class AlnovelProperties {

    public static final String DB_SEARCH_HANDLER = "org.alnovel.impl.search.DbSearchHandlerImpl";
    public static final String ELASTICSEARCH_SEARCH_HANDLER = "org.alnovel.impl.search.elasticsearch.ElasticsearchSearchHandlerImpl";
    public static final String DEFAULT_CACHE_SPEC = "maximumSize=1000,expireAfterAccess=1h";

    private static final String PREFIX = "alnovel.";
    private static final String SEARCH_HANDLER = PREFIX + "searchHandler";

    private final Properties properties;

    public AlnovelProperties(final Properties properties) {
        this.properties = new Properties();
        this.properties.putAll(properties);
    }

    /**
     * Returns the Guava cache specification of the cache with the given name
     */
    public CacheBuilderSpec getCacheSpec(final String name) {
        final String spec = get("cache." + name, get("cache.default", DEFAULT_CACHE_SPEC));
        return CacheBuilderSpec.parse(spec);
    }

    public int getExpireExternalPaymentsDays() {
        return getInt("externalPayments.expireDays", 30);
    }

    public String getLicenseUrl() {
        return get("licenseUrl", null);
    }

    public int getMailSleepSeconds() {
        return getInt("mail.sleepSeconds", 0);
    }

    public int getMaxBCryptStrength() {
        return getInt("maxBCryptStrength", 14);
    }

    public String getNFCTokenTypeKey() {
        return get("nfcTokenTypeKey", "zero");
    }

    /**
     * Returns a copy of all properties, which the caller may change
     */
    public Properties getProperties() {
        final Properties copy = new Properties();
        copy.putAll(properties);
        return copy;
    }

    public String getSearchHandlerClass() {
        return StringUtils.defaultIfBlank(properties.getProperty(SEARCH_HANDLER), DB_SEARCH_HANDLER).trim();
    }

    /**
     * Returns the properties whose names start with <code>alnovel.searchHandler.</code>, without
     * that prefix
     */
    public Properties getSearchHandlerProperties() {
        final Properties result = new Properties();
        final String prefix = SEARCH_HANDLER + ".";
        for (final String name : properties.stringPropertyNames()) {
            if (name.startsWith(prefix)) {
                result.setProperty(name.substring(prefix.length()), properties.getProperty(name));
            }
        }
        return result;
    }

    public File getTempDir() {
        final File dir = new File(get("tempDir", System.getProperty("java.io.tmpdir")));
        dir.mkdirs();
        return dir;
    }

    public boolean isDbManaged() {
        return getBoolean("db.managed", true);
    }

    public boolean isDevelopment() {
        return getBoolean("development", false);
    }

    public boolean isDumpAllErrors() {
        return getBoolean("dumpAllErrors", false);
    }

    public boolean isRestReference() {
        return getBoolean("restReference", true);
    }

    public boolean isSessionsAnyAddress() {
        return getBoolean("sessions.anyAddress", false);
    }

    public boolean isSkipEmails() {
        return getBoolean("mail.skip", false);
    }

    public boolean isUsingElasticsearch() {
        return ELASTICSEARCH_SEARCH_HANDLER.equals(getSearchHandlerClass());
    }

    private String get(final String name, final String defaultValue) {
        final String value = StringUtils.trimToNull(properties.getProperty(PREFIX + name));
        return value == null ? defaultValue : value;
    }

    private boolean getBoolean(final String name, final boolean defaultValue) {
        final String value = get(name, null);
        return value == null ? defaultValue : Boolean.parseBoolean(value);
    }

    private int getInt(final String name, final int defaultValue) {
        final String value = get(name, null);
        return value == null ? defaultValue : Integer.parseInt(value);
    }
}
