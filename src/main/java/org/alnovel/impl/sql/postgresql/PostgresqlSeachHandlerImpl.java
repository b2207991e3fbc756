/*
 * Acts as the root of the PostgreSQL search backend. It holds one handler per searchable entity
 * type, creates Querydsl SQL queries on a given JDBC connection, and reports database features.
 * The entity handlers are created in initialize after injection, and each receives this instance
 * so it can reach its siblings and the query factory. The accessors return null until initialize
 * has run. reindex adds up the counts of all seven handlers.
 */
package org.alnovel.impl.sql.postgresql;

import com.querydsl.sql.RelationalPathBase;
import com.querydsl.sql.SQLQuery;

import java.sql.Connection;
import java.util.List;

import javax.annotation.PostConstruct;

import org.alnovel.bootstrap.BeanHandler;
import org.alnovel.impl.search.SearchHandler;
import org.alnovel.impl.sql.postgresql.querydsl.QuerydslConfiguration;
import org.alnovel.impl.utils.persistence.RawEntityManagerHandler;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Lazy;
import org.springframework.jdbc.core.JdbcTemplate;

@SuppressWarnings("unchecked")
public class PostgresqlSeachHandlerImpl implements SearchHandler {

    /**
     * The regconfig used for full text search
     */
    public static final String REGCONFIG = "unaccent";

    /**
     * Assigned only in initialize and not changed afterwards.
     */
    private PostgresqlAdSearchHandlerImpl ad;
    private PostgresqlContactSearchHandlerImpl contact;
    private PostgresqlRecordSearchHandlerImpl record;
    private PostgresqlUserSearchHandlerImpl user;
    private PostgresqlTransferSearchHandlerImpl transfer;
    private PostgresqlTransactionSearchHandlerImpl transaction;
    private PostgresqlInstallmentSearchHandlerImpl installment;

    @Autowired
    @Lazy
    protected BeanHandler beanHandler;
    @Autowired
    @Lazy
    protected RawEntityManagerHandler rawEntityManagerHandler;
    @Autowired
    @Lazy
    protected JdbcTemplate jdbcTemplate;

    /**
     * Null means the database has not been checked yet. After the first check the result is cached
     * for the life of this bean.
     */
    private Boolean phraseSearchSupported;

    protected final PostgresqlQueryHandlerImpl queryHandler;

    public PostgresqlSeachHandlerImpl(final PostgresqlQueryHandlerImpl queryHandler) {
        this.queryHandler = queryHandler;
    }

    @Override
    public PostgresqlAdSearchHandlerImpl ad() {
        return ad;
    }

    @Override
    public PostgresqlContactSearchHandlerImpl contact() {
        return contact;
    }

    /**
     * Shortcut for a query on the given connection with its FROM clause already set to the given
     * paths.
     */
    public SQLQuery<?> from(final Connection connection, final RelationalPathBase<?>... from) {
        return query(connection).from(from);
    }

    @PostConstruct
    public void initialize() {
        // Each handler is built by the bean handler with this instance as its constructor
        // argument. The handlers call their siblings only when serving a request, not while being
        // built, so the creation order does not matter.
        ad = beanHandler.autowireWithArgs(PostgresqlAdSearchHandlerImpl.class, this);
        contact = beanHandler.autowireWithArgs(PostgresqlContactSearchHandlerImpl.class, this);
        record = beanHandler.autowireWithArgs(PostgresqlRecordSearchHandlerImpl.class, this);
        user = beanHandler.autowireWithArgs(PostgresqlUserSearchHandlerImpl.class, this);
        transfer = beanHandler.autowireWithArgs(PostgresqlTransferSearchHandlerImpl.class, this);
        transaction = beanHandler.autowireWithArgs(PostgresqlTransactionSearchHandlerImpl.class, this);
        installment = beanHandler.autowireWithArgs(PostgresqlInstallmentSearchHandlerImpl.class, this);
    }

    @Override
    public PostgresqlInstallmentSearchHandlerImpl installment() {
        return installment;
    }

    @Override
    public boolean isPhraseSearchSupported() {
        if (phraseSearchSupported == null) {
            // Looks in the pg_proc catalog for a function named phraseto_tsquery; any match means
            // phrase search can be used. Two concurrent first calls may each run the query and
            // store the same answer.
            final Integer count = jdbcTemplate.queryForObject("select count(*) from pg_proc where proname = 'phraseto_tsquery'", Integer.class);
            phraseSearchSupported = count != null && count > 0;
        }
        return phraseSearchSupported;
    }

    @Override
    public boolean isTranslationSupported() {
        // Always false for this backend.
        return false;
    }

    @Override
    public void onApplicationInitialization() {
    }

    @Override
    public List<String> performIndex(final String index, final List<Long> ids) {
        return null;
    }

    public SQLQuery<?> query(final Connection connection) {
        // Creates a new SQLQuery each time, bound to the caller's connection and the shared
        // Querydsl configuration. The caller keeps control of the connection's lifecycle.
        return new SQLQuery<>(connection, QuerydslConfiguration.get());
    }

    @Override
    public PostgresqlRecordSearchHandlerImpl record() {
        return record;
    }

    @Override
    public long reindex() {
        // The handlers run left to right, starting with user. An exception from one stops the
        // remaining handlers and discards the partial sum.
        return user.reindex() + contact.reindex() + ad.reindex() + record.reindex() + transfer.reindex() + transaction.reindex() + installment.reindex();
    }

    @Override
    public <S extends SearchHandler> S self() {
        // Unchecked cast: if the caller's expected type S does not match this class, a
        // ClassCastException is raised where the result is used.
        return (S) this;
    }

    @Override
    public PostgresqlTransactionSearchHandlerImpl transaction() {
        return transaction;
    }

    @Override
    public PostgresqlTransferSearchHandlerImpl transfer() {
        return transfer;
    }

    @Override
    public PostgresqlUserSearchHandlerImpl user() {
        return user;
    }

}
