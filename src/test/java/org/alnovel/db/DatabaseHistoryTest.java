/*
 * Tests DatabaseHistory: versions are reduced to major and minor, only known versions can be
 * upgraded, the application versions to upgrade start at the given one and run through the later
 * ones, and each version's scripts are keyed by database version in ascending order.
 */
package org.alnovel.db;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Arrays;
import java.util.Collections;
import java.util.SortedMap;

import org.alnovel.AlnovelVersion;
import org.junit.jupiter.api.Test;

/**
 * The application versions whose databases are upgraded, and the scripts run for each
 */
public class DatabaseHistoryTest {

    private final DatabaseHistory history = new DatabaseHistory();

    @Test
    public void currentVersionIsTheLastKnownOne() {
        // The running version, once normalized, must be known and must list only itself to
        // upgrade.
        final String current = history.normalizeVersion(AlnovelVersion.get());
        assertTrue(history.exists(current));
        assertEquals(Collections.singletonList(current), history.getApplicationVersionsToUpgrade(current));
    }

    @Test
    public void versionsAreComparedByMajorAndMinor() {
        assertEquals("4.12", history.normalizeVersion("4.12.3"));
        assertTrue(history.exists("4.12.3"));
        // A database of an unknown version can't be upgraded
        assertFalse(history.exists("4.0.3"));
        // An unknown version gives an empty list rather than an exception.
        assertEquals(Collections.emptyList(), history.getApplicationVersionsToUpgrade("3.9"));
        // The list includes the starting version itself, followed by each later one.
        assertEquals(Arrays.asList("4.12", "4.13"), history.getApplicationVersionsToUpgrade("4.12"));
    }

    @Test
    public void scriptsAreOrderedByDatabaseVersion() {
        final SortedMap<Integer, VersionScript> scripts = history.getScripts("4.13");
        assertEquals(Arrays.asList(1, 2, 3), history.getDbVersions("4.13"));
        assertEquals(3, history.getLastDbVersion("4.13"));
        // The first script is recorded as the text of a class, not as an alias.
        assertEquals("class org.alnovel.db.migrations.v4_13.TransactionAccountsMigration", scripts.get(1).getScript());
        assertFalse(scripts.get(1).isAlias());
        // A version without scripts reports 0 as its last database version.
        assertEquals(0, history.getLastDbVersion("3.9"));
    }

}
