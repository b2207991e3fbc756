/*
 * Turns JPA runtime exceptions into Spring data access exceptions. It first translates any
 * SQLException that ExceptionHelper.findCause returns by the data source's SQL error codes, and
 * otherwise falls back to the EclipseLink dialect's own translation.
 */
package org.alnovel.bootstrap;

import java.sql.SQLException;

import javax.sql.DataSource;

import org.alnovel.server.utils.ExceptionHelper;
import org.springframework.dao.DataAccessException;
import org.springframework.jdbc.support.SQLErrorCodeSQLExceptionTranslator;
import org.springframework.jdbc.support.SQLExceptionTranslator;
import org.springframework.orm.jpa.vendor.EclipseLinkJpaDialect;

/**
 * EclipseLink dialect which translates the errors caused by SQL exceptions as JDBC does for the same database, such as lock
 * timeouts into locking failures
 */
public class AlnovelEclipseLinkJpaDialect extends EclipseLinkJpaDialect {

    private static final long serialVersionUID = 1L;

    /**
     * Transient, so it is not serialized with the dialect.
     */
    private final transient SQLExceptionTranslator sqlExceptionTranslator;

    public AlnovelEclipseLinkJpaDialect(final DataSource dataSource) {
        sqlExceptionTranslator = new SQLErrorCodeSQLExceptionTranslator(dataSource);
    }

    @Override
    public DataAccessException translateExceptionIfPossible(final RuntimeException ex) {
        final SQLException sqlException = ExceptionHelper.findCause(ex, SQLException.class);
        if (sqlException != null) {
            final DataAccessException translated = sqlExceptionTranslator.translate("JPA", null, sqlException);
            // A null result means the error codes matched nothing, so the parent's translation is
            // tried instead.
            if (translated != null) {
                return translated;
            }
        }
        return super.translateExceptionIfPossible(ex);
    }

}
