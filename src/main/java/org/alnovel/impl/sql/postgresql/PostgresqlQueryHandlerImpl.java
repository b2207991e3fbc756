/*
 * Runs PostgreSQL-specific data access for the application through Spring's JdbcTemplate, mixing
 * raw SQL strings, database functions and Querydsl SQL clauses that are built without a connection
 * and executed inside ConnectionCallback lambdas. Bulk work is done as single insert-select
 * statements, such as queuing entities for indexing, creating mailings, incoming messages, pending
 * account fee charges, bulk action users and initial transfer statuses. File contents are stored
 * through the driver's large object API, and every large object path first checks that the
 * connection is inside a transaction. The search handler is created in initialize after injection,
 * and a nested template class maps custom JPQL operators to database functions.
 */
package org.alnovel.impl.sql.postgresql;

import com.mysema.commons.lang.CloseableIterator;
import com.querydsl.core.types.dsl.BooleanExpression;
import com.querydsl.core.types.dsl.DateTimeExpression;
import com.querydsl.core.types.dsl.Expressions;
import com.querydsl.core.types.dsl.NumberPath;
import com.querydsl.jpa.EclipseLinkTemplates;
import com.querydsl.jpa.JPQLTemplates;
import com.querydsl.sql.RelationalPath;
import com.querydsl.sql.RelationalPathBase;
import com.querydsl.sql.SQLQuery;
import com.querydsl.sql.dml.SQLDeleteClause;
import com.querydsl.sql.dml.SQLInsertClause;
import com.querydsl.sql.dml.SQLUpdateClause;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.sql.Array;
import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.EnumSet;
import java.util.Enumeration;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.Set;
import java.util.stream.Collectors;

import javax.annotation.PostConstruct;

import org.apache.commons.io.IOUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.mutable.Mutable;
import org.apache.commons.lang3.mutable.MutableObject;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.alnovel.bootstrap.BeanHandler;
import org.alnovel.entities.BaseEntity;
import org.alnovel.entities.SimpleEntity;
import org.alnovel.entities.banking.Account;
import org.alnovel.entities.banking.AccountFee;
import org.alnovel.entities.banking.AccountFeeLog;
import org.alnovel.entities.banking.TransferStatus;
import org.alnovel.entities.banking.TransferType;
import org.alnovel.entities.marketplace.BasicAd;
import org.alnovel.entities.messaging.MailingList;
import org.alnovel.entities.messaging.OutgoingMessage;
import org.alnovel.entities.users.Product;
import org.alnovel.entities.users.Record;
import org.alnovel.entities.users.User;
import org.alnovel.entities.utils.queryextensions.CustomOperator;
import org.alnovel.impl.banking.NativeAccountStatus;
import org.alnovel.impl.contentmanagement.TranslationHandler;
import org.alnovel.impl.search.SearchHandler;
import org.alnovel.impl.sql.BalanceUpdateParams;
import org.alnovel.impl.sql.BalanceUpdateResult;
import org.alnovel.impl.sql.BaseNativeQueryHandlerImpl;
import org.alnovel.impl.sql.postgresql.querydsl.QuerydslConfiguration;
import org.alnovel.impl.sql.postgresql.querytypes.SAccounts;
import org.alnovel.impl.sql.postgresql.querytypes.SAds;
import org.alnovel.impl.sql.postgresql.querytypes.SBrokerings;
import org.alnovel.impl.sql.postgresql.querytypes.SBuiltinTranslations;
import org.alnovel.impl.sql.postgresql.querytypes.SBulkActionsUsers;
import org.alnovel.impl.sql.postgresql.querytypes.SEntitiesToIndex;
import org.alnovel.impl.sql.postgresql.querytypes.SGroups;
import org.alnovel.impl.sql.postgresql.querytypes.SMailings;
import org.alnovel.impl.sql.postgresql.querytypes.SMessages;
import org.alnovel.impl.sql.postgresql.querytypes.SProductsAccountFees;
import org.alnovel.impl.sql.postgresql.querytypes.SRecords;
import org.alnovel.impl.sql.postgresql.querytypes.SStoredFiles;
import org.alnovel.impl.sql.postgresql.querytypes.STransferStatusLogs;
import org.alnovel.impl.sql.postgresql.querytypes.STransfers;
import org.alnovel.impl.sql.postgresql.querytypes.STransfersTransferStatusFlows;
import org.alnovel.impl.sql.postgresql.querytypes.SUserAccountFeeLogs;
import org.alnovel.impl.sql.postgresql.querytypes.SUsers;
import org.alnovel.impl.users.GroupsHandler;
import org.alnovel.impl.users.ProductServiceLocal;
import org.alnovel.impl.users.UserProductsQueryResult;
import org.alnovel.impl.utils.conversion.ConversionHandler;
import org.alnovel.model.Submodules;
import org.alnovel.model.UnexpectedDataAccessException;
import org.alnovel.model.banking.accountfees.UserAccountFeeStatus;
import org.alnovel.model.contentmanagement.translations.TranslationKeyVO;
import org.alnovel.model.contentmanagement.translations.TranslationQuery;
import org.alnovel.model.messaging.messages.MessageNature;
import org.alnovel.model.messaging.messages.MessageOwner;
import org.alnovel.model.messaging.messages.SendMessageDTO;
import org.alnovel.model.system.languages.BuiltinLanguage;
import org.alnovel.model.users.bulkactions.BulkActionUserStatus;
import org.alnovel.model.users.records.RecordQuery;
import org.alnovel.model.users.users.UserQuery;
import org.alnovel.model.users.users.UserStatus;
import org.alnovel.model.users.users.UserWithFieldsVO;
import org.alnovel.utils.CollectionHelper;
import org.alnovel.utils.Module;
import org.alnovel.utils.Page;
import org.alnovel.utils.Pair;
import org.alnovel.utils.StringHelper;
import org.alnovel.utils.Submodule;
import org.postgresql.PGConnection;
import org.postgresql.largeobject.LargeObject;
import org.postgresql.largeobject.LargeObjectManager;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Lazy;
import org.springframework.dao.DataAccessException;
import org.springframework.jdbc.core.BeanPropertyRowMapper;
import org.springframework.jdbc.core.ConnectionCallback;
import org.springframework.jdbc.core.RowMapper;

/**
 * The postgresql specific QueryHandler
 */
public class PostgresqlQueryHandlerImpl extends BaseNativeQueryHandlerImpl { // NO_UCD (use default)

    /**
     * Logger used only for the per-pair debug counts written while builtin translations are
     * reindexed.
     */
    private static final Logger LOG = LogManager.getLogger(PostgresqlQueryHandlerImpl.class);

    /**
     * Lazily injected; used to flatten the target groups of mailings and messages before their ids
     * go into IN filters.
     */
    @Autowired
    @Lazy
    private GroupsHandler groupsHandler;
    /**
     * Turns the products linked to an account fee into the user product query result that limits
     * which users get a pending charge.
     */
    @Autowired
    @Lazy
    private ProductServiceLocal productService;
    /**
     * Converts the recipient values of a message being sent into User entities.
     */
    @Autowired
    @Lazy
    private ConversionHandler conversionHandler;
    /**
     * Creates the search handler and the native query helpers as autowired beans, passing
     * constructor arguments such as this handler or the query parameters.
     */
    @Autowired
    @Lazy
    private BeanHandler beanHandler;

    /**
     * Stays null until initialize runs after injection; getSearchHandler returns whatever is
     * stored here.
     */
    private PostgresqlSeachHandlerImpl _searchHandler;

    /**
     * Builds a parenthesized JDBC placeholder list for IN clauses, e.g. a length of 3 repeats "?,"
     * into "?,?,?," then trims the last comma, giving "(?,?,?)".
     */
    private static String inParams(int length) {
        return new StringBuilder("(").append(StringUtils.removeEnd(StringUtils.repeat("?,", length), ",")).append(")").toString();
    }

    /**
     * Same placeholder list without parentheses, e.g. 2 gives "?,?", used where the list sits
     * inside an array literal.
     */
    private static String placeholders(final int size) {
        return StringHelper.removeEnd(StringHelper.repeat("?,", size), ",");
    }

    /**
     * Removes every queue row for the given index name and returns the count of rows the delete
     * reported.
     */
    @Override
    public long clearEntitiesToIndex(final String index) {
        final SEntitiesToIndex e2i = SEntitiesToIndex.entitiesToIndex;
        return jdbcTemplate.execute((ConnectionCallback<Long>) con -> delete(con, e2i)
                .where(e2i.indexName.eq(index))
                .execute());
    }

    @Override
    public int closeNextAccounts() {
        // Delegates the whole balance closing to the close_balances database function and returns
        // the integer it yields.
        return jdbcTemplate.queryForObject("select close_balances()", Integer.class);
    }

    /**
     * ConnectionCallback may only throw SQL and data access exceptions, so an IOException from the
     * copy is parked in the Mutable, the callback returns null, and the exception is rethrown once
     * execute returns. The source object is kept because deleteSource is passed as false.
     */
    @Override
    public long copyLargeObject(final long sourceOid) throws IOException {
        final Mutable<IOException> mutable = new MutableObject<>();
        final Long targetOid = jdbcTemplate.execute((ConnectionCallback<Long>) con -> {
            try {
                return copyLargeObject(con, sourceOid, false);
            } catch (final IOException e) {
                mutable.setValue(e);
                return null;
            }
        });
        if (mutable.getValue() != null) {
            throw mutable.getValue();
        }
        return targetOid;
    }

    /**
     * Drops the large object and, on the same connection, clears the oid column of any stored file
     * rows that pointed to it, so no row keeps an oid of a removed object.
     */
    @Override
    public void deleteLargeObject(final long oid) {
        jdbcTemplate.execute((ConnectionCallback<Void>) con -> {
            final LargeObjectManager loManager = getLargeObjectManager(con);
            loManager.delete(oid);

            final SStoredFiles sf = SStoredFiles.storedFiles;
            update(con, sf).setNull(sf.oid).where(sf.oid.eq(oid)).execute();
            return null;
        });
    }

    /**
     * Builds a Querydsl query bound to the given connection, so fetch methods can run it directly.
     */
    public SQLQuery<?> from(final Connection connection, final RelationalPathBase<?>... from) {
        return new SQLQuery<Void>(connection, QuerydslConfiguration.get()).from(from);
    }

    /**
     * Builds a connection-less query; it cannot run alone and serves as the select part or
     * subquery of clauses that run on a callback connection, as in indexAll.
     */
    public SQLQuery<?> from(final RelationalPathBase<?>... from) {
        return new SQLQuery<Void>(QuerydslConfiguration.get()).from(from);
    }

    /**
     * Reads one row from the account_status database function and maps it to a status object
     * holding balance, reserved amount, cached flag and dirty transfer ids.
     */
    @Override
    public NativeAccountStatus getAccountStatus(final Account account, final Date limitDate) {
        final RowMapper<NativeAccountStatus> rowMapper = (rs, rn) -> {
            final NativeAccountStatus status = new NativeAccountStatus();
            status.setBalance(rs.getBigDecimal("balance"));
            status.setReserved(rs.getBigDecimal("reserved"));
            status.setCached(rs.getBoolean("cached"));
            final Array array = rs.getArray("dirty_transfer_ids");
            // A SQL null array stays null rather than becoming an empty Long array.
            status.setDirtyTransferIds(array == null ? null : (Long[]) (array.getArray()));
            return status;
        };
        // A null limit date is sent as SQL null; otherwise the Date's milliseconds become a JDBC
        // Timestamp.
        return jdbcTemplate.queryForObject("select * from account_status(?, ?)", rowMapper, account.getId(),
                limitDate == null ? null : new Timestamp(limitDate.getTime()));
    }

    @Override
    public JPQLTemplates getJpaQueryTemplates() {
        // Returns the single shared template instance, so operator mappings are registered once.
        return CustomTemplates.getInstance();
    }

    @Override
    public Long getNextTransactionNumber() {
        // Each call consumes one value from the PostgreSQL sequence; sequence values are not given
        // back when the surrounding transaction rolls back.
        return jdbcTemplate.queryForObject("select nextval('seq_transaction_numbers')", Long.class);
    }

    @Override
    public Long getObjectId(final long soredFileId) {
        final SStoredFiles sf = SStoredFiles.storedFiles;
        // fetchOne yields null both when no stored file has that id and when its oid column is
        // null.
        return jdbcTemplate.execute((ConnectionCallback<Long>) con -> from(con, sf).where(sf.id.eq(soredFileId)).select(sf.oid).fetchOne());
    }

    @Override
    public SearchHandler getSearchHandler() {
        return _searchHandler;
    }

    /**
     * Picks the source table and id column by entity type, then queues every matching id under the
     * index name in one insert-select and returns the inserted row count. Ads with a deleted date
     * are skipped, and any other entity type throws before the database is touched.
     */
    @Override
    public long indexAll(final String index, final Class<? extends BaseEntity> entityType) {
        final SQLQuery<?> query;
        final NumberPath<Long> idPath;
        final SEntitiesToIndex e2i = SEntitiesToIndex.entitiesToIndex;

        if (User.class.equals(entityType)) {
            query = from(SUsers.users);
            idPath = SUsers.users.id;
        } else if (BasicAd.class.equals(entityType)) {
            query = from(SAds.ads).where(SAds.ads.deletedDate.isNull());
            idPath = SAds.ads.id;
        } else if (Record.class.equals(entityType)) {
            query = from(SRecords.records);
            idPath = SRecords.records.id;
        } else {
            throw new IllegalStateException("Cannot index entities of type " + entityType);
        }

        // The connection-less query is projected to (index constant, id) to match the two listed
        // columns, and runs as part of the insert on the callback connection.
        return jdbcTemplate.execute((ConnectionCallback<Long>) con -> insert(con, e2i)
                .columns(e2i.indexName, e2i.entityId)
                .select(query.select(Expressions.constant(index), idPath)).execute());
    }

    @PostConstruct
    public void initialize() {
        // Runs after injection so beanHandler is ready; this handler is passed as the constructor
        // argument of the search handler.
        _searchHandler = beanHandler.autowireWithArgs(PostgresqlSeachHandlerImpl.class, this);
    }

    /**
     * Insert clause factory sharing the same Querydsl configuration as the query, update and
     * delete factories.
     */
    public SQLInsertClause insert(final Connection connection, final RelationalPath<?> alias) {
        return new SQLInsertClause(connection, QuerydslConfiguration.get(), alias);
    }

    /**
     * Queues one PENDING charge row, with recharge attempt 0, for each account of the fee's
     * account type whose owner is ACTIVE or BLOCKED and matches the products linked to the fee.
     * Product ids are read first, the products loaded through the entity manager, then turned into
     * a product query; returns the inserted row count.
     */
    @Override
    public long insertAccountsPendingToCharge(final AccountFeeLog log) {
        final AccountFee fee = log.getAccountFee();
        final SUserAccountFeeLogs uafl = SUserAccountFeeLogs.userAccountFeeLogs;
        final SUsers u = SUsers.users;
        final SAccounts a = SAccounts.accounts;
        final SProductsAccountFees paf = SProductsAccountFees.productsAccountFees;
        final List<Long> productIds = jdbcTemplate.execute((ConnectionCallback<List<Long>>) con -> from(con, paf).select(paf.productId)
                .where(paf.accountFeeId.eq(fee.getId()))
                .fetch());
        // Collecting into a set drops duplicate products before the product query is built.
        final Set<Product> products = productIds.stream().map(id -> rawEntityManagerHandler.find(Product.class, id)).collect(Collectors.toSet());
        final UserProductsQueryResult pq = productService.productQuery(products);
        // The projection order (log id, account id, 0, status name) must match the column order
        // given to the insert below.
        final SQLQuery<?> query = new SQLQuery<Void>()
                .select(Expressions.constant(log.getId()), a.id, Expressions.constant(0), Expressions.constant(UserAccountFeeStatus.PENDING.name()))
                .from(a)
                .innerJoin(u).on(a.userId.eq(u.id))
                .where(a.accountTypeId.eq(fee.getAccountType().getId()),
                        u.status.in(UserStatus.ACTIVE, UserStatus.BLOCKED),
                        NativeQuery.apply(pq, u));
        return jdbcTemplate.execute((ConnectionCallback<Long>) con -> insert(con, uafl)
                .columns(uafl.accountFeeLogId, uafl.accountId, uafl.rechargeAttempt, uafl.status)
                .select(query)
                .execute());
    }

    @Override
    public void insertEntitiesToIndex(final String index, final Collection<Long> entityIds) {
        // The index name takes the first parameter slot and the ids follow in order, matching the
        // SQL built below.
        final List<Object> variables = new ArrayList<>(entityIds.size() + 1);
        variables.add(index);
        variables.addAll(entityIds);
        final String placeholders = placeholders(entityIds.size());

        final StringBuilder sql = new StringBuilder();
        // unnest turns the array into one row per id, so a single statement inserts all pairs,
        // e.g. ids 5 and 9 give "select ?, id from unnest(array[?,?]) as id" with parameters
        // index, 5, 9.
        sql.append("insert into entities_to_index (index_name, entity_id)")
                .append(" select ?, id from unnest(array[").append(placeholders).append("]) as id");

        jdbcTemplate.update(sql.toString(), variables.toArray());
    }

    /**
     * Creates one mailing row per target user with both counters at zero and returns the inserted
     * row count. Users must be ACTIVE, BLOCKED or DISABLED, and must belong to one of the
     * flattened target groups or be listed directly.
     */
    @Override
    public long insertMailings(final MailingList mailingList) {
        final SUsers u = SUsers.users;
        final SGroups g = SGroups.groups;
        final SQLQuery<?> query = new SQLQuery<Void>().select(Expressions.constant(mailingList.getId()), u.id, Expressions.constant(0), Expressions.constant(0))
                .from(u).innerJoin(g).on(u.userGroupId.eq(g.id))
                .where(u.status.in(UserStatus.ACTIVE, UserStatus.BLOCKED, UserStatus.DISABLED));

        BooleanExpression filterExpr = null;
        if (CollectionHelper.isNotEmpty(mailingList.getToGroups())) {
            final Set<Long> groupIds = SimpleEntity.getUniqueIds(groupsHandler.flatten(mailingList.getToGroups()));
            filterExpr = g.id.in(groupIds);
        }
        if (CollectionHelper.isNotEmpty(mailingList.getToUsers())) {
            final Set<Long> userIds = SimpleEntity.getUniqueIds(mailingList.getToUsers());
            final BooleanExpression expr = u.id.in(userIds);
            // The two filters are joined with OR, so a user in either the groups or the user list
            // gets a row; with only users set, their filter is used alone.
            filterExpr = filterExpr == null ? expr : filterExpr.or(expr);
        }
        // When neither groups nor users are set no filter is added and every user with an allowed
        // status gets a mailing row.
        if (filterExpr != null) {
            query.where(filterExpr);
        }
        final SMailings m = SMailings.mailings;
        // Column order matches the projection: mailing list id, user id, failed count 0, sent
        // count 0.
        return jdbcTemplate.execute((ConnectionCallback<Long>) con -> insert(con, m)
                .columns(m.mailingListId, m.userId, m.totalFailed, m.totalSent)
                .select(query).execute());
    }

    /**
     * For every transfer of the given type that has no row yet for the status's flow, writes a
     * status log entry stamped with the current time and a flow row at version 0 holding the
     * status.
     */
    @Override
    public void insertTransferInitialStatus(final TransferType transferType, final TransferStatus status) {
        final STransfers t = STransfers.transfers;
        final Long statusId = status.getId();
        final Long flowId = status.getFlow().getId();

        // A separate alias keeps the correlated NOT EXISTS subquery on its own table instance,
        // distinct from the flow table written later.
        final STransfersTransferStatusFlows ttsf1 = new STransfersTransferStatusFlows("cs1");
        final SQLQuery<?> query = new SQLQuery<Void>()
                .from(t)
                .where(t.typeId.eq(transferType.getId()),
                        // Only transfers that do not yet have that transfer status flow
                        new SQLQuery<Void>().from(ttsf1)
                                .where(ttsf1.transferId.eq(t.id),
                                        ttsf1.flowId.eq(flowId))
                                .notExists());

        final STransferStatusLogs s = STransferStatusLogs.transferStatusLogs;
        // The log rows must be inserted first: the second insert adds the flow rows the NOT EXISTS
        // checks, so after it the shared query would no longer select these transfers.
        jdbcTemplate.execute((ConnectionCallback<Long>) con -> insert(con, s)
                .columns(s.date, s.transferId, s.statusId)
                .select(query.select(DateTimeExpression.currentTimestamp(), t.id, Expressions.constant(statusId)))
                .execute());

        final STransfersTransferStatusFlows ttsf = STransfersTransferStatusFlows.transfersTransferStatusFlows;
        // Reuses the same source query with a new projection; the transfers it selects are the
        // same ones because no flow rows have been added yet.
        jdbcTemplate.execute((ConnectionCallback<Long>) con -> insert(con, ttsf)
                .columns(ttsf.version, ttsf.transferId, ttsf.flowId, ttsf.statusId)
                .select(query.select(Expressions.constant(0),
                        t.id, Expressions.constant(flowId), Expressions.constant(statusId)))
                .execute());
    }

    /**
     * Builds the recipient query by destination, then creates one incoming message per recipient
     * in a single insert-select, copying date, subject, body, conversation and sender from the
     * outgoing message. An empty user or group selection, or any other destination, returns
     * without inserting.
     */
    @Override
    public void insertUserIncomingMessages(final SendMessageDTO sendMessage, final MessageOwner messageOwner, final User sendingUser,
            final OutgoingMessage outgoing) {
        final SMessages m = SMessages.messages;
        final SUsers u = SUsers.users;
        final SGroups g = SGroups.groups;
        final SQLQuery<?> query = new SQLQuery<Void>().from(u).innerJoin(g).on(u.userGroupId.eq(g.id))
                .where(u.status.in(UserStatus.ACTIVE, UserStatus.BLOCKED, UserStatus.DISABLED));
        switch (sendMessage.getDestination()) {
            case USER:
                // An empty converted user set returns early, so no IN filter with an empty list is
                // built.
                final Set<User> users = conversionHandler.convertSet(User.class, sendMessage.getToUsers());
                if (users.isEmpty()) {
                    return;
                }
                query.where(u.id.in(SimpleEntity.getUniqueIds(users)));
                break;
            case GROUP:
                final Set<Long> groupIds = SimpleEntity.getUniqueIds(groupsHandler.flattenVOs(sendMessage.getToGroups()));
                if (groupIds.isEmpty()) {
                    return;
                }
                query.where(g.id.in(groupIds));
                break;
            // Brokered recipients are users with a brokering by the logged user whose end date is
            // null or still in the future.
            case BROKERED:
                final User broker = getSessionData().getLoggedBasicUser().getUser();
                final SBrokerings b = SBrokerings.brokerings;
                query.where(new SQLQuery<Void>().from(b).where(
                        b.userId.eq(u.id),
                        b.endDate.isNull().or(b.endDate.after(DateTimeExpression.currentTimestamp())),
                        b.brokerId.eq(broker.getId())).exists());
                break;
            default:
                return;
        }

        // Category and sender may be null; their ids then become SQL null expressions instead of
        // constants.
        final Long categoryId = SimpleEntity.getId(outgoing.getCategory());
        final Long fromUserId = SimpleEntity.getId(outgoing.getOwner());

        // The network id is taken from each recipient's group row; messages start unread and not
        // replied with an e-mail pending, and the owner is each recipient user.
        jdbcTemplate.execute((ConnectionCallback<Long>) con -> insert(con, m)
                .columns(m.subclass, m.networkId, m.categoryId, m.date, m.messageOwner, m.fromOwner, m.isRead, m.isReplied, m.pendingEmail,
                        m.subject, m.body, m.fromUserId, m.ownerUserId, m.conversationId)
                .select(query.select(
                        Expressions.constant(MessageNature.INCOMING.name()),
                        g.networkId,
                        categoryId == null ? Expressions.nullExpression() : Expressions.constant(categoryId),
                        Expressions.constant(outgoing.getDate()),
                        Expressions.constant(MessageOwner.USER.name()),
                        Expressions.constant(outgoing.getMessageOwner().name()),
                        Expressions.constant(false),
                        Expressions.constant(false),
                        Expressions.constant(true),
                        Expressions.constant(outgoing.getSubject()),
                        Expressions.constant(outgoing.getBody()),
                        fromUserId == null ? Expressions.nullExpression() : Expressions.constant(fromUserId),
                        u.id,
                        Expressions.constant(outgoing.getConversationId())))
                .execute());
    }

    @Override
    public long insertUsersForBulkAction(final Long bulkActionId, final UserQuery params) {
        // The user search parameters are turned into a native query, and each matched user id is
        // inserted as a PENDING row of the bulk action; returns the inserted row count.
        final UserNativeQuery userQuery = beanHandler.autowireWithArgs(UserNativeQuery.class, params);
        final SQLQuery<?> query = userQuery.getQuery();
        final SBulkActionsUsers bau = SBulkActionsUsers.bulkActionsUsers;
        return jdbcTemplate.execute((ConnectionCallback<Long>) con -> insert(con, bau)
                .columns(bau.bulkActionId, bau.userId, bau.status)
                .select(query.select(Expressions.constant(bulkActionId), userQuery.u.id, Expressions.constant(BulkActionUserStatus.PENDING.name())))
                .execute());
    }

    @Override
    public CloseableIterator<Record> iterateRecords(final RecordQuery params) {
        // Each call builds a new query helper from the parameters; the returned CloseableIterator
        // should be closed by the caller once iteration ends.
        return beanHandler.autowireWithArgs(RecordsNativeQuery.class, params).iterateEntities();
    }

    @Override
    public CloseableIterator<Long> iterateUserIds(final UserQuery params) {
        // Same as the records case but yields only the ids of users matching the parameters.
        return beanHandler.autowireWithArgs(UserNativeQuery.class, params).iterateIds();
    }

    @Override
    public CloseableIterator<UserWithFieldsVO> iterateUsers(final UserQuery params) {
        // Same construction, yielding users together with their field values.
        return beanHandler.autowireWithArgs(UserNativeQuery.class, params).iterateResults();
    }

    @Override
    public List<Long> nextAccountIdsToClose(final int maxCount, final Date limit) {
        // Selects accounts that were never closed, or were last closed before the limit date and
        // have at least one transfer from or to them dated after that closing; an account never
        // closed always qualifies.
        final String sql = " select a.id from accounts a"
                + " where"
                + " (a.last_balance_closing_date is null"
                + "      or a.last_balance_closing_date < ?)"
                + " and"
                + " (a.last_balance_closing_date is null"
                + "    or exists ("
                + "     select 1"
                + "     from transfers t"
                + "     where t.from_id = a.id"
                + "       and t.date > a.last_balance_closing_date"
                + " ) or exists ("
                + "     select 1"
                + "     from transfers t"
                + "     where t.to_id = a.id"
                + "       and t.date > a.last_balance_closing_date"
                + " ))"
                + " limit ?";
        // Positional parameters: 1 is the limit date, 2 is the maximum count for the limit clause.
        return rawEntityManagerHandler.getEntityManager().createNativeQuery(sql)
                .setParameter(1, limit)
                .setParameter(2, maxCount)
                .getResultList();
    }

    @Override
    public InputStream openLargeObject(final long oid) {
        // The large object is opened for reading and its stream returned without closing it;
        // PostgreSQL closes large object descriptors at the end of the transaction, so the stream
        // must be read before then.
        return jdbcTemplate.execute((ConnectionCallback<InputStream>) con -> {
            final LargeObjectManager loManager = getLargeObjectManager(con);
            final LargeObject obj = loManager.open(oid, LargeObjectManager.READ);
            return obj.getInputStream();
        });
    }

    /**
     * Finds root languages whose template no longer names a builtin language, moves their
     * dependents to the root English language, removes their related rows and the languages, and
     * returns the removed templates and ids.
     */
    @Override
    public Pair<Set<String>, Set<Long>> purgeRemovedBuiltinLanguages() {
        // Every current builtin language name becomes one parameter of the NOT IN list.
        final Object[] validTemplates = EnumSet.allOf(BuiltinLanguage.class).stream().map(Enum::name).toArray();
        final String sql = new StringBuilder("select id, template from languages ")
                .append("where ")
                .append("parent_id is null and template not in ")
                .append(inParams(validTemplates.length))
                .toString();
        final List<Map<String, Object>> removedBuiltins = jdbcTemplate.queryForList(sql, validTemplates);
        final Set<String> removedTemplates = removedBuiltins
                .stream()
                .map(m -> (String) m.get("template"))
                .collect(Collectors.toSet());
        final Set<Long> removedIds = removedBuiltins
                .stream()
                .map(m -> (Long)m.get("id"))
                .collect(Collectors.toSet());
        // Child languages are re-parented, templates renamed and configurations re-pointed to
        // English before the rows keyed by the removed ids are deleted, and the languages
        // themselves go last.
        if (!removedIds.isEmpty()) {
            final String en = BuiltinLanguage.EN.name();
            // queryForObject throws when no root English language row exists, so nothing below
            // runs in that case.
            final Long enId = jdbcTemplate.queryForObject("select id from languages where parent_id is null and template = ?", Long.class, en);
            // The parameter array is the replacement value followed by the removed ids, matching
            // the single placeholder before the IN list.
            jdbcTemplate.update(new StringBuilder("update languages set parent_id = ? where parent_id in ").append(inParams(removedIds.size())).toString(), CollectionHelper.flatten(enId, removedIds));
            jdbcTemplate.update(new StringBuilder("update languages set template = ? where template in ").append(inParams(removedTemplates.size())).toString(), CollectionHelper.flatten(en, removedTemplates));
            jdbcTemplate.update(new StringBuilder("update configurations set language_id = ? where language_id in ").append(inParams(removedIds.size())).toString(), CollectionHelper.flatten(enId, removedIds));
            jdbcTemplate.update(new StringBuilder("delete from configurations_languages where language_id in ").append(inParams(removedIds.size())).toString(), CollectionHelper.flatten(removedIds));
            jdbcTemplate.update(new StringBuilder("delete from products_languages where language_id in ").append(inParams(removedIds.size())).toString(), CollectionHelper.flatten(removedIds));
            jdbcTemplate.update(new StringBuilder("delete from translation_messages where language_id in ").append(inParams(removedIds.size())).toString(), CollectionHelper.flatten(removedIds));
            jdbcTemplate.update(new StringBuilder("delete from data_translations where language_id in ").append(inParams(removedIds.size())).toString(), CollectionHelper.flatten(removedIds));
            jdbcTemplate.update(new StringBuilder("delete from languages where id in ").append(inParams(removedIds.size())).toString(), CollectionHelper.flatten(removedIds));
        }
        return Pair.create(removedTemplates, removedIds);
    }

    @Override
    public long reindexTranslations() {
        // Truncates the table first, so the index holds only the rows written by this run.
        final SBuiltinTranslations t = SBuiltinTranslations.builtinTranslations;
        jdbcTemplate.execute("truncate table " + t.getTableName());
        // Walks every builtin language and module, batching one insert row per bundle key that
        // maps to a submodule; returns the total inserted rows.
        return jdbcTemplate.execute((ConnectionCallback<Long>) con -> {
            long result = 0L;
            SQLInsertClause insert = insert(con, t);
            // Fetched from the application context at call time rather than injected.
            final TranslationHandler translationHandler = applicationContext.getBean(TranslationHandler.class);
            for (final BuiltinLanguage language : BuiltinLanguage.values()) {
                for (final Module module : Module.values()) {
                    final ResourceBundle bundle = translationHandler.getBuiltinResourceBundle(language, module);
                    final Enumeration<String> keys = bundle.getKeys();
                    while (keys.hasMoreElements()) {
                        // Thread.interrupted also clears the interrupt flag; returning here leaves
                        // the table with only the batches executed so far.
                        if (Thread.interrupted()) {
                            // Cancel if the thread was interrupted
                            return result;
                        }
                        final String key = keys.nextElement();
                        final String fullKey = module.name() + '.' + key;
                        final String value = bundle.getString(key);
                        final Submodule submodule;
                        // Keys whose full key does not resolve to a submodule throw here and are
                        // skipped.
                        try {
                            // The resource bundle may contain other subkeys that are not a submodule - ignore them
                            submodule = Submodules.fromKey(fullKey);
                        } catch (final Exception e) {
                            continue;
                        }
                        insert
                                .set(t.language, language)
                                .set(t.messageKey, fullKey)
                                .set(t.module, submodule.module())
                                .set(t.submodule, Submodules.qualifiedName(submodule))
                                .set(t.value, value)
                                .addBatch();
                    }
                    // Each language and module pair is executed as one batch, and a fresh clause
                    // is created so the next pair starts with an empty batch.
                    final long rows = insert.execute();
                    result += rows;
                    insert = insert(con, t);
                    if (LOG.isDebugEnabled()) {
                        LOG.debug("Indexed {} builtin translations for {} - {}", rows, language, module);
                    }
                }
            }
            return result;
        });
    }

    @Override
    public Page<TranslationKeyVO> searchTranslationKeys(final TranslationQuery params) {
        // Each call builds a new query helper from the parameters and returns one page of matching
        // keys.
        return beanHandler.autowireWithArgs(TranslationKeyNativeQuery.class, params).pageResults();
    }

    @Override
    public void setEntityToIndex(final String index, final Long id) {
        final StringBuilder sql = new StringBuilder();
        // Upsert: a new index and entity pair is inserted, while an existing one has its error and
        // retry time cleared so it is picked up again; ON CONFLICT needs a unique constraint on
        // those two columns.
        sql.append(" insert into entities_to_index")
                .append(" (index_name, entity_id, error, retry_after)")
                .append(" values (?, ?, null, null)")
                .append(" on conflict (index_name, entity_id)")
                .append(" do update set error = null, retry_after = null");
        jdbcTemplate.update(sql.toString(), index, id);
    }

    @Override
    public void setObjectId(final long storedFileId, final long oid) {
        jdbcTemplate.execute((ConnectionCallback<Void>) con -> {
            final SStoredFiles sf = SStoredFiles.storedFiles;
            // Stores the large object oid on the stored file with the given id.
            update(con, sf).set(sf.oid, oid).where(sf.id.eq(storedFileId)).execute();
            return null;
        });
    }

    @Override
    public boolean supportsBlobsInReadOnlyTransactions() {
        // Tells callers that blob access is not supported in read-only transactions with this
        // database.
        return false;
    }

    public SQLUpdateClause update(final Connection connection, final RelationalPath<?> alias) {
        // Update clause factory bound to the given connection.
        return new SQLUpdateClause(connection, QuerydslConfiguration.get(), alias);
    }

    @Override
    public List<BalanceUpdateResult> updateAccountBalances(final Collection<BalanceUpdateParams> updates, final boolean fetchDates) {
        // An empty or null collection returns an empty list without touching the database.
        if (CollectionHelper.isEmpty(updates)) {
            return Collections.emptyList();
        }
        final List<Object> parameters = new ArrayList<>();
        final StringBuilder sql = new StringBuilder();

        for (final BalanceUpdateParams update : updates) {
            final Long[] dirtyTransferIds = update.getDirtyTransferIds();
            // Dirty ids are passed as one comma-separated string, e.g. 4 and 7 give "4,7"; a null
            // or empty array is sent as null.
            final String dirtyTransferIdsStr = CollectionHelper.isEmpty(dirtyTransferIds) ? null :
                    CollectionHelper.asStream(dirtyTransferIds)
                            .map(Object::toString)
                            .collect(Collectors.joining(","));
            // Calls are joined with union into one statement, e.g. two updates give "select * from
            // update_balance(?, ?, ?, ?) b union select * from update_balance(?, ?, ?, ?) b" with
            // 8 parameters.
            if (sql.length() == 0) {
                sql.append("select ");
            } else {
                sql.append(" union ");
                sql.append("select ");
            }
            sql.append("* from update_balance(?, ?, ?, ?) b");
            parameters.add(update.getAccount().getId());
            parameters.add(update.getBalance());
            parameters.add(dirtyTransferIdsStr);
            parameters.add(fetchDates);
        }
        // Each returned row is mapped to a BalanceUpdateResult by matching column names to bean
        // properties.
        return jdbcTemplate.query(sql.toString(), parameters.toArray(), new BeanPropertyRowMapper<>(BalanceUpdateResult.class));
    }

    @Override
    public long writeLargeObject(final InputStream in) throws IOException {
        final Mutable<IOException> mutable = new MutableObject<>();
        // Creates a new large object, opens it for writing and copies the whole input into it; the
        // input stream itself is not closed here.
        final long oid = jdbcTemplate.execute((ConnectionCallback<Long>) con -> {
            final LargeObjectManager loManager = getLargeObjectManager(con);
            final long newOid = loManager.createLO(LargeObjectManager.READ | LargeObjectManager.WRITE);
            final LargeObject obj = loManager.open(newOid, LargeObjectManager.WRITE);

            try (OutputStream out = obj.getOutputStream();
                    final AutoCloseableWrapper objWrapper = new AutoCloseableWrapper(obj)) {
                IOUtils.copyLarge(in, out);
            } catch (final IOException io) {
                // The IOException cannot leave the callback, so it is stored and 0 is returned as
                // the callback value; the exception is rethrown right after execute.
                mutable.setValue(io);
                return 0L;
            }
            return newOid;
        });
        if (mutable.getValue() != null) {
            throw mutable.getValue();
        }
        return oid;
    }

    private void checkConnectionForUseLargeObject(final Connection con) throws SQLException {
        // PostgreSQL large object operations only work inside a transaction block, so an
        // auto-commit connection is rejected with an unchecked exception.
        if (con.getAutoCommit()) {
            throw new UnexpectedDataAccessException("Invalid auto-commit mode. A transaction is required to work with large objects");
        }
    }

    /**
     * Streams the source object into a newly created one and returns the new oid; the source is
     * deleted only when requested and only after the copy finished without exception.
     */
    private long copyLargeObject(final Connection con, final long sourceOid, final boolean deleteSource) throws SQLException, DataAccessException, IOException {
        final LargeObjectManager loManager = getLargeObjectManager(con);

        // Open the source for read operations
        final LargeObject sourceObj = loManager.open(sourceOid, LargeObjectManager.READ);
        // Create the destination
        final long targetOid = loManager.createLO(LargeObjectManager.READ | LargeObjectManager.WRITE);
        // Open the destination for write operations
        final LargeObject targetObj = loManager.open(targetOid, LargeObjectManager.WRITE);
        // Both streams and both wrapped large objects are closed by the try block, even when the
        // copy fails.
        try (InputStream in = sourceObj.getInputStream();
                OutputStream out = targetObj.getOutputStream();
                final AutoCloseableWrapper sourceWrapper = new AutoCloseableWrapper(sourceObj);
                final AutoCloseableWrapper targetWrapper = new AutoCloseableWrapper(targetObj)) {
            IOUtils.copyLarge(in, out);
        }
        if (deleteSource) {
            loManager.delete(sourceOid);
        }
        return targetOid;
    }

    private SQLDeleteClause delete(final Connection connection, final RelationalPath<?> alias) {
        // Delete clause factory bound to the given connection.
        return new SQLDeleteClause(connection, QuerydslConfiguration.get(), alias);
    }

    /**
     * Every large object path passes through here, so the transaction check always runs before the
     * driver's large object API is reached through the unwrapped PGConnection.
     */
    private LargeObjectManager getLargeObjectManager(final Connection con) throws SQLException {
        checkConnectionForUseLargeObject(con);
        final PGConnection pgConnection = con.unwrap(PGConnection.class);
        return pgConnection.getLargeObjectAPI();
    }

    /**
     * Wrapper so a LargeObject can be used with the ARM resource operator
     */
    private class AutoCloseableWrapper implements AutoCloseable {
        /**
         * Set to null after closing, so a second close does nothing.
         */
        private LargeObject lo;

        private AutoCloseableWrapper(final LargeObject lo) {
            this.lo = lo;
        }

        @Override
        public void close() throws SQLException {
            if (lo == null) {
                return;
            }
            lo.close();
            lo = null;
        }
    }

    /**
     * EclipseLink JPQL templates extended with the custom operators, each rendered as a FUNCTION
     * call to a database function with the operator's arguments placed in order at {0}, {1} and so
     * on.
     */
    public static class CustomTemplates extends EclipseLinkTemplates {
        /**
         * Created eagerly at class load; the private constructor leaves getInstance as the only
         * access.
         */
        private static final CustomTemplates INSTANCE = new CustomTemplates();

        public static CustomTemplates getInstance() {
            return INSTANCE;
        }

        private CustomTemplates() {
            add(CustomOperator.UNIX_TIMESTAMP, "FUNCTION('unix_timestamp', {0})");
            add(CustomOperator.ADD_INTERVAL, "FUNCTION('add_interval', {0}, {1}, {2})");
            // e.g. ADD_DAYS applied to a date and 3 renders as FUNCTION('add_days', date, 3).
            add(CustomOperator.ADD_DAYS, "FUNCTION('add_days', {0}, {1})");
            add(CustomOperator.BALANCE_SUM, "FUNCTION('balance_sum', {0}, {1}, {2}, {3}, {4})");
            // The two account balance operators target the same database function, one with a
            // single argument and one with two.
            add(CustomOperator.ACCOUNT_BALANCE1, "FUNCTION('account_balance', {0})");
            add(CustomOperator.ACCOUNT_BALANCE2, "FUNCTION('account_balance', {0}, {1})");
            add(CustomOperator.NAME_HIERARCHY, "FUNCTION('name_hierarchy', {0}, {1}, {2}, {3})");
            add(CustomOperator.ORDER_HIERARCHY, "FUNCTION('order_hierarchy', {0}, {1}, {2}, {3})");
        }
    }
}
