package org.alnovel.db;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.SortedMap;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.springframework.stereotype.Component;

/**
 * The application versions whose database can be upgraded, with the scripts that upgrade the database to each of their database
 * versions, read from the history.properties resource beside this class
 */
@Component
public class DatabaseHistory {

    private static final Pattern VERSION = Pattern.compile("^(\\d+\\.\\d+)");
    private static final String ALIAS_PREFIX = "alias ";

    private final Map<String, SortedMap<Integer, VersionScript>> scriptsByVersion = new LinkedHashMap<>();

    public DatabaseHistory() {
        final Properties properties = new Properties();
        try (InputStream in = DatabaseHistory.class.getResourceAsStream("history.properties")) {
            if (in == null) {
                throw new IllegalStateException("Missing resource org/alnovel/db/history.properties");
            }
            properties.load(in);
        } catch (final IOException e) {
            throw new IllegalStateException("Error reading org/alnovel/db/history.properties", e);
        }
        for (final String version : properties.getProperty("versions", "").split(",")) {
            if (!version.trim().isEmpty()) {
                scriptsByVersion.put(version.trim(), new TreeMap<>());
            }
        }
        for (final String key : properties.stringPropertyNames()) {
            final int dot = key.lastIndexOf('.');
            final SortedMap<Integer, VersionScript> scripts = dot < 0 ? null : scriptsByVersion.get(key.substring(0, dot));
            if (scripts == null) {
                continue;
            }
            final int dbVersion = Integer.parseInt(key.substring(dot + 1));
            final String script = properties.getProperty(key).trim();
            final String version = key.substring(0, dot) + "_" + dbVersion;
            scripts.put(dbVersion, script.startsWith(ALIAS_PREFIX)
                    ? new VersionScript(version, null, script.substring(ALIAS_PREFIX.length()).trim())
                    : new VersionScript(version, script, null));
        }
    }

    /**
     * Returns whether the given application version is known
     */
    public boolean exists(final String applicationVersion) {
        return scriptsByVersion.containsKey(normalizeVersion(applicationVersion));
    }

    /**
     * Returns the application versions whose scripts must run to upgrade from the given one: the given version itself, as it may have
     * pending scripts, and all the later ones
     */
    public List<String> getApplicationVersionsToUpgrade(final String applicationVersion) {
        final List<String> versions = new ArrayList<>(scriptsByVersion.keySet());
        final int index = versions.indexOf(normalizeVersion(applicationVersion));
        return index < 0 ? Collections.emptyList() : versions.subList(index, versions.size());
    }

    /**
     * Returns the database versions of the given application version, in order
     */
    public List<Integer> getDbVersions(final String applicationVersion) {
        return new ArrayList<>(getScripts(applicationVersion).keySet());
    }

    /**
     * Returns the last database version of the given application version, or 0 when it has no scripts
     */
    public int getLastDbVersion(final String applicationVersion) {
        final SortedMap<Integer, VersionScript> scripts = getScripts(applicationVersion);
        return scripts.isEmpty() ? 0 : scripts.lastKey();
    }

    /**
     * Returns the scripts of the given application version by database version
     */
    public SortedMap<Integer, VersionScript> getScripts(final String applicationVersion) {
        final SortedMap<Integer, VersionScript> scripts = scriptsByVersion.get(normalizeVersion(applicationVersion));
        return scripts == null ? Collections.emptySortedMap() : Collections.unmodifiableSortedMap(scripts);
    }

    /**
     * Returns the version which the database schema follows: the major and minor numbers of the given version, such as 4.13 for
     * 4.13.2
     */
    public String normalizeVersion(final String applicationVersion) {
        final Matcher matcher = VERSION.matcher(applicationVersion == null ? "" : applicationVersion.trim());
        return matcher.find() ? matcher.group(1) : applicationVersion;
    }

}
