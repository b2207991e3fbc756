/*
 * Reads the app and database version from the application table once, at construction, and judges
 * the database against the running build using DatabaseHistory. upgrade walks through each
 * application version the history returns. On switching to a new one it resets db_version to 0,
 * then runs every script keyed above the current db version in ascending order. After each script
 * it commits the new db_version, even if the script failed, and writes a row to db_history_logs.
 * The cached version fields move forward as steps complete, so getStatus and the log rows always
 * reflect the last step taken. An alias script points at another version's script and is skipped
 * when the log shows that one already ran.
 */
package org.alnovel.db;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.SortedMap;
import java.util.TreeMap;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.exception.ExceptionUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.alnovel.AlnovelVersion;
import org.alnovel.impl.utils.jdbc.ScriptHelper;
import org.alnovel.model.access.Permission;
import org.alnovel.utils.Pair;
import org.springframework.dao.DataAccessException;
import org.springframework.dao.EmptyResultDataAccessException;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.jdbc.core.PreparedStatementCallback;
import org.springframework.jdbc.core.PreparedStatementCreator;
import org.springframework.jdbc.core.ResultSetExtractor;
import org.springframework.transaction.TransactionStatus;
import org.springframework.transaction.support.TransactionCallback;
import org.springframework.transaction.support.TransactionCallbackWithoutResult;
import org.springframework.transaction.support.TransactionTemplate;

/**
 * Class responsible to upgrade the database
 */
public class DatabaseUpgrade {

    /**
     * Result of getStatus, chosen from the cached version pair and the history of known versions.
     */
    public static enum Status {
        /** Data structures are OK and database needs no upgrade */
        UP_TO_DATE,

        /** A database upgrade is needed */
        NEEDS_UPGRADE,

        /** The schema is not present */
        NO_SCHEMA,

        /** The data is not present, but schema is */
        NO_DATA,

        /** Custom data conditions */
        INVALID
    }

    /**
     * Stored in currentDbVersion when the application table can be read but has no row; getStatus
     * maps it to NO_DATA.
     */
    private static final int                NO_DATA_VERSION                = -1;
    /**
     * Stored in currentDbVersion when reading the application table fails for any other reason,
     * such as a missing table; getStatus maps it to NO_SCHEMA.
     */
    private static final int                NO_SCHEMA_VERSION              = -2;
    private static final Logger             LOG                            = LogManager.getLogger(DatabaseUpgrade.class);
    /**
     * Application versions for which insertMissingDbLogs is skipped when upgrade moves on from
     * them.
     */
    private static final List<String>       VERSIONS_WITHOUT_DB_LOG        = Arrays.asList("4.6", "4.5", "4.4", "4.3", "4.2", "4.1", "4.0");
    private final TransactionTemplate       transactionTemplate;
    private final JdbcTemplate              jdbcTemplate;
    private final DatabaseHistory           databaseHistory;
    /**
     * Mutable: upgrade reassigns it on each version switch, and insertLog reads it to key the log
     * row.
     */
    private String                          currentApplicationVersion;
    /**
     * Mutable: upgrade sets it to 0 on a version switch and to each applied script's key after
     * that script runs.
     */
    private int                             currentDbVersion;

    /**
     * The constructor reads the versions at once in a rolled-back transaction, so the DataSource
     * must be usable here. A missing or empty table does not throw; it yields a sentinel version
     * instead.
     */
    public DatabaseUpgrade(final TransactionTemplate transactionTemplate, final JdbcTemplate jdbcTemplate, final DatabaseHistory databaseHistory) {
        this.transactionTemplate = transactionTemplate;
        this.jdbcTemplate = jdbcTemplate;
        this.databaseHistory = databaseHistory;

        final Pair<String, Integer> pair = readVersion();
        currentApplicationVersion = pair.getFirst();
        currentDbVersion = pair.getSecond();
    }

    public String getCurrentApplicationVersion() {
        return currentApplicationVersion;
    }

    public int getCurrentDbVersion() {
        return currentDbVersion;
    }

    /**
     * Returns the current status of the database
     */
    public Status getStatus() {
        if (currentDbVersion == NO_SCHEMA_VERSION) {
            // Schema not created
            return Status.NO_SCHEMA;
        }
        if (currentDbVersion == NO_DATA_VERSION) {
            // Data is not present
            return Status.NO_DATA;
        }

        // Compares the stored app version with the normalized running build. For example, stored
        // "4.11" with a build normalizing to "4.12" gives NEEDS_UPGRADE if the history knows 4.11,
        // and INVALID if it does not.
        final String lastVersion = databaseHistory.normalizeVersion(AlnovelVersion.get());
        if (!lastVersion.equals(currentApplicationVersion)) {
            if (databaseHistory.exists(currentApplicationVersion)) {
                // The last DB was updated for a different, but existent, application version
                return Status.NEEDS_UPGRADE;
            } else {
                // The last DB seems corrupted, or the user is trying to go back to an unsupported version
                return Status.INVALID;
            }
        }

        // No upgrades needed
        final int lastDbVersion = databaseHistory.getLastDbVersion(currentApplicationVersion);
        // Only reached when the app versions match. For example, if the history's last db version
        // is 5, a stored 5 gives UP_TO_DATE, 7 gives INVALID and 3 gives NEEDS_UPGRADE.
        if (currentDbVersion == lastDbVersion) {
            return Status.UP_TO_DATE;
        }

        if (currentDbVersion > lastDbVersion) {
            // We are on a higher database version than expected.
            // Wrong database.
            return Status.INVALID;
        }

        return Status.NEEDS_UPGRADE;
    }

    /**
     * Builds one placeholder per Permission constant and binds each constant's name in order. With
     * three constants the statement ends "not in (?,?,?)", and names are bound at indexes 1 to 3.
     */
    public void removeStalePermissions() throws SQLException {
        // Deletes every permission not in the current list, using one placeholder per permission

        final Permission[] allPermissions = Permission.values();
        jdbcTemplate.execute(new PreparedStatementCreator() {
            @Override
            public PreparedStatement createPreparedStatement(final Connection con) throws SQLException {
                final String[] placeHolders = new String[allPermissions.length];
                Arrays.fill(placeHolders, "?");
                return con.prepareStatement("delete from products_permissions where permission not in (" + StringUtils.join(placeHolders, ",") + ")");
            }
        }, new PreparedStatementCallback<Object>() {
            @Override
            public Object doInPreparedStatement(final PreparedStatement ps) throws SQLException, DataAccessException {
                for (int i = 0; i < allPermissions.length; i++) {
                    ps.setString(i + 1, allPermissions[i].name());
                }
                ps.execute();
                return null;
            }
        });
    }

    /**
     * Upgrades the database from the current application version
     */
    public void upgrade() throws SQLException {
        // The list may contain the current app version itself. For that entry the application row
        // is not reset, and only its scripts above currentDbVersion run.
        final List<String> applicationVersionsToUpgrade = databaseHistory.getApplicationVersionsToUpgrade(currentApplicationVersion);
        for (final String version : applicationVersionsToUpgrade) {
            if (!version.equals(currentApplicationVersion)) {
                // Change the version and start with 0
                transactionTemplate.execute(new TransactionCallbackWithoutResult() {
                    @Override
                    protected void doInTransactionWithoutResult(final TransactionStatus status) {
                        // The update has no where clause, so it rewrites every row of the
                        // application table. It commits before any script of the new version runs.
                        jdbcTemplate.update("update application set app_version = ?, db_version=?", version, 0);
                    }
                });
                LOG.info("Upgrading to application version " + version);

                // Versions up to 4.6 didn't generate db logs
                if (!VERSIONS_WITHOUT_DB_LOG.contains(currentApplicationVersion)) {
                    // Also insert logs for the db versions which have none
                    insertMissingDbLogs();
                }

                // Reassigned only after the reset commits; tailMap and insertLog below rely on the
                // new values.
                currentApplicationVersion = version;
                currentDbVersion = 0;
            }
            final SortedMap<Integer, VersionScript> scriptsByVersion = databaseHistory.getScripts(currentApplicationVersion);
            final SortedMap<Integer, VersionScript> scripts = new TreeMap<Integer, VersionScript>();
            // tailMap(currentDbVersion + 1) keeps keys strictly above the current one. For
            // example, current 3 with scripts 1 to 6 runs 4, 5 and 6; right after a version
            // switch, current 0 runs every script from 1.
            scripts.putAll(scriptsByVersion.tailMap(currentDbVersion + 1));
            for (final Map.Entry<Integer, VersionScript> entry : scripts.entrySet()) {
                final int current = entry.getKey();
                final VersionScript versionScript = entry.getValue();
                LOG.info("Upgrading to database version " + current);
                String error = null;
                // Only DatabaseUpgradeException is absorbed. Other exceptions, such as the
                // IllegalStateException for a bad alias, leave the loop with db_version at the
                // last completed script.
                try {
                    applyVersion(versionScript);
                } catch (final DatabaseUpgradeException ex) {
                    // Get the cause stack trace as the error,
                    // but don't throw the exception to attempt to go ahead
                    // (assuming that the error indicated something is already in place)
                    error = ExceptionUtils.getStackTrace(ex.getCause());
                }

                // Update the current version
                transactionTemplate.execute(new TransactionCallbackWithoutResult() {
                    @Override
                    protected void doInTransactionWithoutResult(final TransactionStatus status) {
                        jdbcTemplate.update("update application set db_version = ?", current);
                    }
                });

                if (error != null) {
                    LOG.warn("There were some errors while upgrading to version " + current + ". However, it is possible that the database is still consistent, depending on the statement (for example, a 'drop table' that failed because the table does not exist)");
                } else {
                    LOG.info("Successfully upgraded to database version " + current);
                }

                // Must be set before insertLog, which reads the fields to key the log row.
                currentDbVersion = current;
                insertLog(error);
            }
        }
    }

    /**
     * An alias has the form appVersion_dbVersion. For example, "4.10_3" looks up script 3 of app
     * version 4.10. A missing underscore or a non-numeric second part hits the catch and becomes
     * IllegalStateException.
     */
    private void applyVersion(final VersionScript versionScript) {
        if (versionScript.isAlias()) {
            final String[] parts = versionScript.getAlias().split("_");
            final String appVersion = parts[0];
            int dbVersion;
            try {
                dbVersion = Integer.parseInt(parts[1]);
            } catch (final Exception e) {
                throw new IllegalStateException("Invalid alias version: " + versionScript);
            }
            final SortedMap<Integer, VersionScript> aliasScripts = databaseHistory.getScripts(appVersion);
            final VersionScript aliasScript = aliasScripts.get(dbVersion);
            if (aliasScript == null) {
                throw new IllegalStateException("Invalid alias version: " + versionScript);
            }

            final String sql = "select date from db_history_logs where app_version = ? and db_version = ?";
            try {
                // queryForObject throws EmptyResultDataAccessException when no log row exists,
                // which selects the branch that runs the aliased script. A found row means it
                // already ran, so it is only logged and skipped.
                final Date executedAt = transactionTemplate.execute(new TransactionCallback<Date>() {
                    @Override
                    public Date doInTransaction(final TransactionStatus status) {
                        return jdbcTemplate.queryForObject(sql, Date.class, appVersion, dbVersion);
                    }
                });
                LOG.info("Skipping version " + versionScript.getVersion() + " because it is an alias to " + versionScript.getAlias() + " which was already executed on " + executedAt);
            } catch (final EmptyResultDataAccessException e) {
                // It wasn't yet run - we can run it as if it was a script of this version
                transactionTemplate.execute(new TransactionCallback<Void>() {
                    @Override
                    public Void doInTransaction(final TransactionStatus status) {
                        // Runs the aliased script's SQL in this version's step, so the log row
                        // written afterwards is keyed by the current app and db version, not the
                        // alias target.
                        ScriptHelper.run(jdbcTemplate, aliasScript.getScript(), true);
                        return null;
                    }
                });
            }
        } else {
            // Standard execution
            transactionTemplate.execute(new TransactionCallback<Void>() {
                @Override
                public Void doInTransaction(final TransactionStatus status) {
                    // Each script runs in its own transaction, separate from the db_version update
                    // that follows it in upgrade.
                    ScriptHelper.run(jdbcTemplate, versionScript.getScript(), true);
                    return null;
                }
            });
        }
    }

    /** Inserts a record on the db_history_logs table */
    private void insertLog(final String error) {
        try {
            transactionTemplate.execute(new TransactionCallbackWithoutResult() {
                @Override
                protected void doInTransactionWithoutResult(final TransactionStatus status) {
                    jdbcTemplate.update("delete from db_history_logs where app_version = ? and db_version = ?", currentApplicationVersion, currentDbVersion);
                    jdbcTemplate.update("insert into db_history_logs (date, app_version, db_version, error, log_generated) values (?, ?, ?, ?, ?)", new Date(), currentApplicationVersion, currentDbVersion, error, false);
                }
            });
        } catch (final Exception e) {
            // Errors while writing the log are ignored quietly
        }
    }

    /**
     * Inserts logs for the db versions of the current application version which have none
     */
    private void insertMissingDbLogs() {
        // Each db version gets its own lookup and insert transactions. A version whose row is
        // missing, or whose date is null, gets a row dated now(). A failure is logged per version,
        // so the remaining versions are still checked.
        final List<Integer> dbVersions = databaseHistory.getDbVersions(currentApplicationVersion);
        final String query = "select date from db_history_logs where app_version = ? and db_version = ?";
        final String insert = "insert into db_history_logs (app_version, db_version, date) values (?, ?, now())";
        for (final Integer dbVersion : dbVersions) {
            try {
                boolean shouldInsert = false;
                try {
                    final Date executedAt = transactionTemplate.execute(new TransactionCallback<Date>() {
                        @Override
                        public Date doInTransaction(final TransactionStatus status) {
                            return jdbcTemplate.queryForObject(query, Date.class, currentApplicationVersion, dbVersion);
                        }
                    });
                    shouldInsert = executedAt == null;
                } catch (final EmptyResultDataAccessException e) {
                    shouldInsert = true;
                }
                if (shouldInsert) {
                    transactionTemplate.execute(new TransactionCallback<Integer>() {
                        @Override
                        public Integer doInTransaction(final TransactionStatus status) {
                            return jdbcTemplate.update(insert, currentApplicationVersion, dbVersion);
                        }
                    });
                }
            } catch (final Exception e) {
                LOG.warn("Error checking log for database version " + currentApplicationVersion + "_db" + dbVersion, e);
            }
        }
    }

    /** Read the current application version */
    private Pair<String, Integer> readVersion() {
        // setRollbackOnly makes this a read that commits nothing. Only the first row of
        // application is used.
        return transactionTemplate.execute(new TransactionCallback<Pair<String, Integer>>() {
            @Override
            public Pair<String, Integer> doInTransaction(final TransactionStatus status) {
                status.setRollbackOnly();
                try {
                    return jdbcTemplate.query("select app_version, db_version from application", new ResultSetExtractor<Pair<String, Integer>>() {
                        @Override
                        public Pair<String, Integer> extractData(final ResultSet rs) throws SQLException, DataAccessException {
                            if (rs.next()) {
                                return Pair.create(rs.getString("app_version"), rs.getInt("db_version"));
                            } else {
                                throw new EmptyResultDataAccessException(1);
                            }
                        }
                    });
                } catch (final EmptyResultDataAccessException e) {
                    // Empty table - strange, but OK
                    return Pair.create("", NO_DATA_VERSION);
                } catch (final Exception e) {
                    // The table application is not yet created
                    return Pair.create("", NO_SCHEMA_VERSION);
                }
            }
        });
    }

}
