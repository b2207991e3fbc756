/*
 * Runs the database checks when the EntityManagerFactory starts: it exports the generated DDL to a
 * file, creates the schema, or checks and upgrades an existing database. initialize must run
 * first. It unwraps a CachingDataSource and builds a transaction manager, a TransactionTemplate
 * and a JdbcTemplate on the underlying DataSource, and all schema work goes through them.
 * manageDatabase picks export when GenerateDDLControl asks for schema-only output, otherwise full
 * management when the properties mark the database as managed. In managed mode it adds an
 * app_version column if needed, asks DatabaseUpgrade for the status, and then upgrades, creates
 * the schema or fails. schemaCreated records whether the DDL script ran during this start.
 */
package org.alnovel.bootstrap;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.sql.SQLException;

import javax.annotation.PostConstruct;
import javax.persistence.EntityManagerFactory;
import javax.sql.DataSource;

import org.apache.commons.io.FileUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.alnovel.AlnovelVersion;
import org.alnovel.db.DatabaseHistory;
import org.alnovel.db.DatabaseUpgrade;
import org.alnovel.impl.sql.CachingDataSource;
import org.alnovel.impl.utils.jdbc.ScriptHelper;
import org.alnovel.server.utils.AlnovelProperties;
import org.eclipse.persistence.internal.jpa.EntityManagerFactoryImpl;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.jdbc.datasource.DataSourceTransactionManager;
import org.springframework.stereotype.Component;
import org.springframework.transaction.PlatformTransactionManager;
import org.springframework.transaction.TransactionStatus;
import org.springframework.transaction.support.TransactionCallbackWithoutResult;
import org.springframework.transaction.support.TransactionTemplate;

@Component("databaseManager")
public class DatabaseManager {

    private static final Logger LOG = LogManager.getLogger(DatabaseManager.class);

    @Autowired
    private DatabaseHistory databaseHistory;
    @Autowired
    private AlnovelProperties alnovelProperties;
    @Autowired
    private DataSource dataSource;
    @Autowired(required = false)
    private GenerateDDLControl generateDDLControl;
    private PlatformTransactionManager dataSourceTransactionManager;
    private TransactionTemplate dataSourceTransactionTemplate;
    private JdbcTemplate dataSourceJdbcTemplate;
    private boolean schemaCreated;

    @PostConstruct
    public void initialize() {
        // Unwrapping sends schema statements straight to the underlying DataSource instead of
        // through the caching wrapper.
        if (dataSource instanceof CachingDataSource) {
            dataSource = ((CachingDataSource) dataSource).getDelegate();
        }
        dataSourceTransactionManager = new DataSourceTransactionManager(dataSource);
        dataSourceTransactionTemplate = new TransactionTemplate(dataSourceTransactionManager);
        dataSourceJdbcTemplate = new JdbcTemplate(dataSource);
    }

    /**
     * Returns whether the schema was created on this start, so the database has no data yet
     */
    public boolean isSchemaCreated() {
        return schemaCreated;
    }

    public void manageDatabase(final EntityManagerFactory emf) throws SQLException {
        // Export takes priority over managed mode. When neither applies, the database is left
        // untouched.
        if (generateDDLControl != null && generateDDLControl.isExportSchemaOnly()) {
            createSchema(emf);
        } else if (alnovelProperties.isDbManaged()) {
            doManageDatabase(emf);
        }
    }

    private void createSchema(final EntityManagerFactory emf) throws SQLException {
        // DDL generation needs EclipseLink's EntityManagerFactoryImpl; any other JPA provider gets
        // an IllegalStateException.
        if (emf instanceof EntityManagerFactoryImpl) {
            final String ddl = GenerateDDL.generateDDL((EntityManagerFactoryImpl) emf);
            // This is the same check manageDatabase makes, because createSchema is also reached
            // from doManageDatabase on NO_SCHEMA. In that case export is off and the script runs
            // against the database.
            if (generateDDLControl != null && generateDDLControl.isExportSchemaOnly()) {
                final File out = new File(generateDDLControl.getExportSchemaToFile());
                try {
                    // The DDL is written as UTF-8, and an I/O failure becomes an
                    // IllegalStateException naming the absolute path.
                    FileUtils.writeStringToFile(out, ddl, StandardCharsets.UTF_8);
                } catch (final IOException e) {
                    throw new IllegalStateException("Error exporting database schema to " + out.getAbsolutePath(), e);
                }
            } else {
                LOG.info("Alnovel database schema was not found. Creating it.");
                final TransactionTemplate template = dataSourceTransactionTemplate;
                // The whole DDL script runs in one transaction on the unwrapped DataSource.
                template.execute(new TransactionCallbackWithoutResult() {
                    @Override
                    protected void doInTransactionWithoutResult(final TransactionStatus status) {
                        final JdbcTemplate jdbcTemplate = dataSourceJdbcTemplate;
                        ScriptHelper.run(jdbcTemplate, ddl, false);
                    }
                });
                // Set only after the transaction completes without an exception, so a failed
                // script leaves the flag false.
                schemaCreated = true;
            }
        } else {
            throw new IllegalStateException("Database schema generation is only supported under EclipseLink");
        }
    }

    private void doManageDatabase(final EntityManagerFactory emf) throws SQLException {
        // Runs before the status is read, so a database lacking the app_version column gets it,
        // filled with '4.0.3', before DatabaseUpgrade inspects the versions.
        ensureHasAppVersion();

        final DatabaseUpgrade databaseUpgrade = new DatabaseUpgrade(dataSourceTransactionTemplate, dataSourceJdbcTemplate,
                databaseHistory);
        final DatabaseUpgrade.Status status = databaseUpgrade.getStatus();
        if (status == DatabaseUpgrade.Status.INVALID) {
            // The message shows the stored versions as application version, "_db", then database
            // version.
            throw new IllegalStateException("Alnovel database has an invalid version: ("
                    + databaseUpgrade.getCurrentApplicationVersion() + "_db" + databaseUpgrade.getCurrentDbVersion() + ")");
        } else if (status == DatabaseUpgrade.Status.UP_TO_DATE) {
            LOG.info("Alnovel version {}, database is up-to-date (version {}_db{})", AlnovelVersion.get(),
                    databaseUpgrade.getCurrentApplicationVersion(), databaseUpgrade.getCurrentDbVersion());
        } else if (status == DatabaseUpgrade.Status.NEEDS_UPGRADE) {
            LOG.info("Alnovel version {}, database needs upgrade (currently at version {}_db{})", AlnovelVersion.get(),
                    databaseUpgrade.getCurrentApplicationVersion(), databaseUpgrade.getCurrentDbVersion());
            databaseUpgrade.upgrade();
        } else if (status == DatabaseUpgrade.Status.NO_SCHEMA) {
            createSchema(emf);
        }
        // A schema created just now has nothing stale to clean. INVALID never gets here because it
        // throws above.
        if (status != DatabaseUpgrade.Status.NO_SCHEMA) {
            // Remove relations to non-existing permissions
            databaseUpgrade.removeStalePermissions();
        }
    }

    /**
     * The ALTER and UPDATE run in one transaction. If the column already exists, or the
     * application table is missing, the ALTER fails, the transaction rolls back and the exception
     * is swallowed. Existing app_version values are therefore never overwritten, and a missing
     * schema is left for the NO_SCHEMA path.
     */
    private void ensureHasAppVersion() {
        try {
            dataSourceTransactionTemplate.execute(new TransactionCallbackWithoutResult() {
                @Override
                protected void doInTransactionWithoutResult(final TransactionStatus status) {
                    dataSourceJdbcTemplate
                            .update("alter table application add column app_version varchar(255)");
                    dataSourceJdbcTemplate.update("update application set app_version = '4.0.3'");
                }
            });
        } catch (Exception e) {
            // OK
        }
    }
}
