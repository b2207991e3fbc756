/*
 * Builds a QueryDSL transaction search from a query object, as shared logic for subclasses that
 * supply the base query and the transaction-specific paths. build first gets the query from
 * initQuery, then adds a condition for each filled search field, sets the ordering, adds
 * role-based visibility unless the session is the system, and finally hands off to applyOverview
 * or applyOwned. The from-side and to-side account, account type, user and group paths, plus the
 * currency and transfer type paths, are shared by all predicates here. tx, id, date,
 * transactionNumber and amount are never assigned in this class, yet build dereferences them, so a
 * subclass is expected to set them. Wherever a visibility rule yields no predicate, the query gets
 * tt.isNull() instead, which the code treats as "no results".
 */
package org.alnovel.impl.banking;

import com.querydsl.core.BooleanBuilder;
import com.querydsl.core.types.Predicate;
import com.querydsl.core.types.dsl.BooleanExpression;
import com.querydsl.core.types.dsl.DateTimeExpression;
import com.querydsl.core.types.dsl.Expressions;
import com.querydsl.core.types.dsl.NumberPath;
import com.querydsl.core.types.dsl.StringPath;

import ext.java.math.QBigDecimal;
import ext.java.util.QDate;

import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import org.alnovel.entities.access.AccessClient;
import org.alnovel.entities.access.Channel;
import org.alnovel.entities.banking.Account;
import org.alnovel.entities.banking.AccountType;
import org.alnovel.entities.banking.Currency;
import org.alnovel.entities.banking.QAccount;
import org.alnovel.entities.banking.QAccountType;
import org.alnovel.entities.banking.QCurrency;
import org.alnovel.entities.banking.QTransaction;
import org.alnovel.entities.banking.QTransferType;
import org.alnovel.entities.banking.SystemAccountType;
import org.alnovel.entities.banking.TransferFilter;
import org.alnovel.entities.banking.TransferType;
import org.alnovel.entities.banking.UserAccountType;
import org.alnovel.entities.system.Network;
import org.alnovel.entities.users.BasicUser;
import org.alnovel.entities.users.Group;
import org.alnovel.entities.users.Operator;
import org.alnovel.entities.users.QBrokering;
import org.alnovel.entities.users.QGroup;
import org.alnovel.entities.users.QUser;
import org.alnovel.entities.users.User;
import org.alnovel.entities.users.UserGroup;
import org.alnovel.entities.utils.DatePeriod;
import org.alnovel.entities.utils.DecimalRange;
import org.alnovel.impl.BaseNetworkedHandlerImpl;
import org.alnovel.impl.access.SessionData;
import org.alnovel.impl.users.GroupsHandler;
import org.alnovel.impl.utils.QueryHelper;
import org.alnovel.impl.utils.conversion.ConversionHandler;
import org.alnovel.impl.utils.persistence.DBQuery;
import org.alnovel.impl.utils.persistence.RawEntityManagerHandler;
import org.alnovel.model.access.clients.AccessClientVO;
import org.alnovel.model.banking.transactions.AbstractTransQuery;
import org.alnovel.model.banking.transactions.TransOverviewQuery;
import org.alnovel.model.banking.transactions.TransactionOrderBy;
import org.alnovel.utils.CollectionHelper;
import org.alnovel.utils.ObjectHelper;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * Q is the search model read through P.getParams(), and P carries it into the subclass hooks
 * initQuery, applyOwned and applyOverview.
 */
public abstract class TransQueryHandlerImpl<Q extends AbstractTransQuery, P extends BuildTransQueryParams<Q>> extends BaseNetworkedHandlerImpl implements TransQueryHandler<Q, P> {

    // Payment common paths
    protected final QTransferType tt = QTransferType.transferType;
    /**
     * Named aliases let the same entities be joined twice, once for the paying side and once for
     * the receiving side, so predicates on each side stay apart. The subclass joins in initQuery
     * must bind these same path objects, or the predicates would refer to rows that are not part
     * of the query.
     */
    protected final QAccount fa = new QAccount("fa");
    protected final QAccountType fat = new QAccountType("fat");
    protected final QUser fu = new QUser("fu");
    protected final QGroup fg = new QGroup("fg");
    protected final QAccount ta = new QAccount("ta");
    protected final QAccountType tat = new QAccountType("tat");
    protected final QUser tu = new QUser("tu");
    protected final QGroup tg = new QGroup("tg");
    protected final QCurrency c = QCurrency.currency;

    /**
     * These paths are set by the subclass, since the transaction root differs between concrete
     * handlers; build and the getters read them as they are.
     */
    protected QTransaction tx;
    protected NumberPath<Long> id;
    protected QDate date;
    protected StringPath transactionNumber;
    protected QBigDecimal amount;

    @Autowired
    protected ConversionHandler conversionHandler;
    @Autowired
    protected RawEntityManagerHandler rawEntityManagerHandler;
    @Autowired
    protected GroupsHandler groupsHandler;

    @Autowired
    protected AccountServiceLocal accountService;

    /**
     * Each search field adds a separate where call, so all filters are ANDed. A field that is not
     * used adds nothing, and an empty query object returns all visible transactions ordered by
     * getDefaultOrder.
     */
    public DBQuery< ? > build(P queryParams) {
        Q params = queryParams.getParams();
        SessionData sessionData = getSessionData();

        // initQuery must run first, because every later where and orderBy call is added to the
        // query it returns.
        DBQuery< ? > query = initQuery(queryParams);

        // Network
        Network network = sessionData.getNetwork();
        // Without a network only global currencies match; with one, both that network's currencies
        // and global ones (null network) match.
        if (network == null) {
            query.where(c.network().isNull());
        } else {
            query.where(c.network().eq(network).or(c.network().isNull()));
        }

        if (QueryHelper.useParameter(params.getTransactionNumber())) {
            query.where(transactionNumber.equalsIgnoreCase(params.getTransactionNumber()));
        }

        if (QueryHelper.useParameter(params.getPeriod())) {
            query.where(date.period(conversionHandler.convert(DatePeriod.class, params.getPeriod())));
        }

        // The amount is converted before the check, so useParameter judges the converted range
        // rather than the raw value.
        DecimalRange amountRange = conversionHandler.convert(DecimalRange.class, params.getAmount());
        if (QueryHelper.useParameter(amountRange)) {
            query.where(amount.range(amountRange));
        }

        if (QueryHelper.useParameter(params.getDescription())) {
            query.where(tx.description.containsIgnoreCase(params.getDescription()));
        }
        if (QueryHelper.useParameter(params.getExcludedIds())) {
            query.where(id.notIn(params.getExcludedIds()));
        }
        // The by filter matches the performing user, widened for operators to transactions they
        // received.
        BasicUser by = conversionHandler.convert(BasicUser.class, params.getBy());
        if (by != null) {
            BooleanExpression byCondition = tx.by().eq(by);
            // If by an operator, also match transactions received by that operator
            if (by.isOperator()) {
                // receivedBy is compared through _super so it can be matched against the BasicUser
                // value by.
                byCondition = byCondition.or(tx.receivedBy()._super.eq(by));
            }
            query.where(byCondition);
        }
        User user = conversionHandler.convert(User.class, params.getUser());
        if (user != null) {
            // A user matches when on either side, so both payments made and payments received are
            // returned.
            query.where(fu.eq(user).or(tu.eq(user)));
        }
        // The groups are flattened before matching, and a transaction matches when the group of
        // either side is in the set.
        Set<Group> groups = groupsHandler.flattenVOs(params.getGroups());
        if (CollectionHelper.isNotEmpty(groups)) {
            query.where(fg.in(groups).or(tg.in(groups)));
        }
        // Brokers match through a correlated exists subquery. There must be a brokering row for
        // the from or to user whose broker is in the set and whose endDate is null or still in the
        // future, so ended brokerings are ignored.
        Set<User> brokers = conversionHandler.convertSet(User.class, params.getBrokers());
        if (CollectionHelper.isNotEmpty(brokers)) {
            QBrokering b = QBrokering.brokering;
            DBQuery<?> subquery = rawEntityManagerHandler.subQuery(b);
            subquery.where(
                    b.user().eq(fu).or(b.user().eq(tu)),
                    b.broker().in(brokers),
                    b.endDate.isNull().or(b.endDate.after(DateTimeExpression.currentTimestamp())
                        )
            );
            query.where(subquery.exists());
        }

        if (QueryHelper.useParameter(params.getChannels())) {
            Set<Channel> channels = conversionHandler.convertSet(Channel.class, params.getChannels());
            query.where(tx.channel().in(channels));
        }
        // This mutates the query object: the access clients the caller passed are replaced by the
        // current client, so the access client filter below sees only that one.
        if (params.isFromCurrentAccessClient()) {
            // Use only the current client
            AccessClient accessClient = sessionData.getAccessClient();
            if (accessClient == null) {
                // No access client - no results
                query.where(tt.isNull());
            } else {
                // Access client - use the id
                params.setAccessClients(Collections.singleton(new AccessClientVO(accessClient.getId())));
            }
        }
        // This runs after the block above so it picks up the replaced access client set.
        Set<AccessClient> accessClients = conversionHandler.convertSet(AccessClient.class, params.getAccessClients());
        if (!accessClients.isEmpty()) {
            BooleanExpression inExpr = tx.accessClient().in(accessClients);
            // With this flag a transaction also matches when another transaction (alias
            // transaction2) points to it through transaction() and was made by one of the listed
            // clients.
            if(params.isIncludeGeneratedByAccessClient()) {
                QTransaction txOrigin = new QTransaction("transaction2");
                inExpr = inExpr.or(rawEntityManagerHandler.subQuery(txOrigin).where(txOrigin.transaction().id.eq(tx.id), txOrigin.accessClient().in(accessClients)).exists());
            }
            query.where(inExpr);
        }

        // Transfer types
        Set<TransferType> transferTypes = conversionHandler.convertSet(TransferType.class, params.getTransferTypes());
        // Transfer types are compared through _super, because the converted values are plain
        // TransferType instances.
        if (QueryHelper.useParameter(transferTypes)) {
            query.where(tt._super.in(transferTypes));
        }
        // Transfer filters
        Set<TransferFilter> filters = conversionHandler.convertSet(TransferFilter.class, params.getTransferFilters());
        // Filters are combined as the union of their transfer types. If the chosen filters hold no
        // types at all, the no-results condition is used instead of an empty IN list.
        if (CollectionHelper.isNotEmpty(filters)) {
            Set<TransferType> types = filters.stream().flatMap(f -> f.getTransferTypes().stream()).collect(Collectors.toSet());
            if (CollectionHelper.isEmpty(types)) {
                query.where(tt.id.isNull());
            } else {
                query.where(tt._super.in(types));
            }
        }

        // Order by
        TransactionOrderBy orderBy = ObjectHelper.defaultValue(params.getOrderBy(), getDefaultOrder());
        // Constants not listed here add no ordering, because the switch has no default branch.
        switch (orderBy) {
            case DATE_ASC:
                query.orderBy(date.asc());
                break;
            case DATE_DESC:
                query.orderBy(date.desc());
                break;
            case AMOUNT_ASC:
                query.orderBy(amount.asc());
                break;
            case AMOUNT_DESC:
                query.orderBy(amount.desc());
                break;
        }

        // Add visibility filters
        if (!sessionData.isSystem()) {
            // Adds user-specific visibility filters
            applyVisibility(sessionData, query, queryParams);
        }

        // Transaction type and members filters
        if (params instanceof TransOverviewQuery) {
            // Overview searches and owned searches are mutually exclusive; only one of the two
            // hooks runs per build.
            applyOverview(query, queryParams);
        } else {
            applyOwned(query, queryParams);
        }
        return query;
    }

    /**
     * These getters expose the same path instances used in the predicates, so callers can project
     * or sort on columns of the joined aliases.
     */
    public QBigDecimal getAmountPath() {
        return amount;
    }

    public QCurrency getCurrencyPath() {
        return c;
    }

    public QDate getDatePath() {
        return date;
    }

    public QAccount getFromAccountPath() {
        return fa;
    }

    public QAccountType getFromAccountTypePath() {
        return fat;
    }

    public QGroup getFromGroupPath() {
        return fg;
    }

    public QUser getFromUserPath() {
        return fu;
    }

    public NumberPath<Long> getIdPath() {
        return id;
    }

    public QTransferType geTransferTypePath() {
        return tt;
    }

    public QAccount getToAccountPath() {
        return ta;
    }

    public QAccountType getToAccountTypePath() {
        return tat;
    }

    public QGroup getToGroupPath() {
        return tg;
    }

    public QUser getToUserPath() {
        return tu;
    }

    public StringPath getTransactionNumberPath() {
        return transactionNumber;
    }

    public QTransaction getTransactionPath() {
        return tx;
    }

    public QTransferType getTransferTypePath() {
        return tt;
    }

    /**
     * Subclasses can implement to apply an additional filter for admin operators
     * only. If none, overriding is not necessary.
     */
    protected Predicate additionalAdminFilter(SessionData sessionData) {
        // A null return means no extra admin condition; getAdminFilters then returns the
        // visibility condition unchanged.
        return null;
    }

    /**
     * Subclasses can implement to apply an additional filter for brokers only.
     * If none, overriding is not necessary.
     */
    protected Predicate additionalBrokerFilter(SessionData sessionData) {
        // The result is passed to the BooleanBuilder constructor in getBrokeringFilters; null
        // starts an empty builder, so only the brokering subqueries apply.
        return null;
    }

    /**
     * Subclasses can implement to apply an additional filter for restricted
     * operators only. If none, overriding is not necessary.
     */
    protected Predicate additionalRestrictedOperatorFilter(SessionData sessionData) {
        // The result is ANDed onto the restricted operator's own-account condition; a null right
        // side leaves that builder unchanged.
        return null;
    }

    /**
     * Subclasses must implement to apply owning filters for the owner.
     */
    protected abstract void applyOwned(DBQuery< ? > query, P params);

    /**
     * Apply paths specific to overview form
     */
    protected void applyOverview(DBQuery< ? > query, P params) {
        // build calls this only when the search model is a TransOverviewQuery, which makes this
        // cast hold on that path.
        TransOverviewQuery overview = (TransOverviewQuery) params.getParams();
        // Currencies, paying account types and receiving account types each narrow the query on
        // their own; empty or missing selections add no condition.
        Collection<Currency> currencies = conversionHandler.convertSet(Currency.class, overview.getCurrencies());
        if (CollectionHelper.isNotEmpty(currencies)) {
            query.where(c.in(currencies));
        }
        Collection<AccountType> fromAccounts = conversionHandler.convertSet(AccountType.class, overview.getFromAccounts());
        if (CollectionHelper.isNotEmpty(fromAccounts)) {
            query.where(fat.in(fromAccounts));
        }
        Collection<AccountType> toAccounts = conversionHandler.convertSet(AccountType.class, overview.getToAccounts());
        if (CollectionHelper.isNotEmpty(toAccounts)) {
            query.where(tat.in(toAccounts));
        }
    }

    /**
     * Applies visibility filters to the query
     */
    protected void applyVisibility(SessionData sessionData, DBQuery< ? > query, P params) {
        // Roles are checked in this order, so a session flagged as both admin and broker gets only
        // admin rules, and a restricted operator is handled before the broker and member checks.
        Predicate condition;
        if (sessionData.isAdmin()) {
            condition = getAdminFilters(sessionData);
        } else if (sessionData.isRestrictedOperator()) {
            condition = getRestrictedOperatorFilters(sessionData);
        } else if (sessionData.isBroker()) {
            condition = getBrokerFilters(sessionData);
        } else if (sessionData.isMember()) {
            condition = getMemberFilters(sessionData);
        } else {
            condition = null;
        }
        // A null condition, whether from no matching role or from a role with nothing visible,
        // yields the no-results condition.
        if (condition == null) {
            query.where(tt.isNull());
        } else {
            query.where(condition);
        }

    }

    /**
     * Returns the admin visibility filters
     */
    protected Predicate getAdminFilters(SessionData sessionData) {

        // Sysaccounts visibility
        List<SystemAccountType> systemAccounts = sessionData.getProducts().admin().getSystemAccounts();
        // Conditions are ORed, so a transaction is visible when any single rule grants it.
        BooleanBuilder condition = new BooleanBuilder();
        if (CollectionHelper.isNotEmpty(systemAccounts)) {
            // A transaction touching a visible system account type on either side is visible.
            condition.or(fat.in(systemAccounts));
            condition.or(tat.in(systemAccounts));
        }

        // User accounts visibility
        List<UserAccountType> userAccounts = sessionData.getProducts().admin().getUserAccountsAccess();
        Set<UserGroup> userGroups = groupsHandler.accessibles().users().items();
        if (CollectionHelper.isNotEmpty(userAccounts) && CollectionHelper.isNotEmpty(userGroups)) {
            // The group and the account type must belong to the same side. For example, a visible
            // group paying from a non-visible type does not match through the from side.
            condition.or(fg.in(userGroups).and(fat.in(userAccounts)));
            condition.or(tg.in(userGroups).and(tat.in(userAccounts)));
        }

        // No visible account types means nothing is visible
        if (!condition.hasValue()) {
            return null;
        }

        // Additional filters for admin operators only
        Predicate additional = additionalAdminFilter(sessionData);
        if (additional != null) {
            // The extra filter is ANDed in front, so it can only narrow what the account rules
            // allow, never widen it.
            condition = new BooleanBuilder(additional).and(condition);
        }

        return condition;
    }

    /**
     * Returns the broker visibility filters.
     */
    protected Predicate getBrokerFilters(SessionData sessionData) {
        // Brokers visibility is similar to member visibility, but also includes the transactions of its brokered users
        Predicate member = getMemberFilters(sessionData);
        // A broker sees their own accounts' transactions, plus those of users they broker.
        Predicate broker = getBrokeringFilters(sessionData);
        if (member != null && broker != null) {
            return new BooleanBuilder(member).or(broker);
        } else {
            // When only one side is non-null, the result comes from ObjectHelper.defaultValue with
            // member first; when both are null, the broker gets no visibility.
            return ObjectHelper.defaultValue(member, broker);
        }
    }

    /**
     * Matches transactions where the from or to account belongs to a user currently brokered by
     * the logged user, meaning a brokering row with no endDate or an endDate after now. This
     * applies only when the broker product grants access to at least one user account type.
     */
    protected Predicate getBrokeringFilters(SessionData sessionData) {
        User loggedUser = sessionData.getLoggedUser();
        List<UserAccountType> userAccounts = sessionData.getProducts().broker().getUserAccountsAccess();
        BooleanBuilder condition = new BooleanBuilder();
        if (CollectionHelper.isNotEmpty(userAccounts)) {
            QBrokering b = QBrokering.brokering;
            QAccount a = QAccount.account;
            // The builder starts from the optional broker filter, so that filter is ANDed with the
            // account subqueries.
            condition = new BooleanBuilder(additionalBrokerFilter(sessionData));
            condition.and(fa.id.in(
                            rawEntityManagerHandler.subQuery(b, a).where(b.user().eq(a.user()), b.broker().eq(loggedUser), b.endDate.isNull().or(b.endDate.after(Expressions
                                            .currentTimestamp()))).<Long> select(a.id))
                            .or(ta.id.in(
                                            rawEntityManagerHandler.subQuery(b, a).where(b.user().eq(a.user()), b.broker().eq(loggedUser), b.endDate.isNull().or(b.endDate
                                                            .after(Expressions.currentTimestamp()))).<Long>select(a.id)
                                            )
                                  )
            );
        }

        // An empty builder becomes null, so callers can tell that brokering grants no visibility.
        return condition.hasValue() ? condition : null;
    }

    /**
     * Returns the default order to be used, if nothing selected
     */
    protected TransactionOrderBy getDefaultOrder() {
        return TransactionOrderBy.DATE_DESC;
    }

    protected Predicate getMemberFilters(SessionData sessionData) {
        User loggedUser = sessionData.getLoggedUser();
        // A member sees transactions where any visible own account is the payer or the payee; with
        // no visible account, null is returned.
        List<Account> ownAccounts = accountService.listVisible(loggedUser);
        if (CollectionHelper.isEmpty(ownAccounts)) {
            return null;
        } else {
            return fa.in(ownAccounts).or(ta.in(ownAccounts));
        }
    }

    /**
     * Returns the visibility filters for restricted operators
     */
    protected Predicate getRestrictedOperatorFilters(SessionData sessionData) {
        Operator operator = sessionData.getLoggedOperator();
        // The accessible accounts depend on the operator's group, not on the operator alone.
        RestrictedOperatorAccessibleAccounts accounts = accountService.getRetrictedOperatorAccessibleAccounts(operator.getGroup());
        Predicate member = null;
        if (accounts.isAnyVisible()) {
            // Own payments: transactions on those accounts created or received by the operator
            BooleanBuilder owner = new BooleanBuilder();
            Set<Account> ownPaymentsAccounts = accounts.getOwnPayments();
            if (!ownPaymentsAccounts.isEmpty()) {
                // For own-payment accounts, the transaction must also have been performed or
                // received by this operator, not just touch one of the accounts.
                owner.or(fa.in(ownPaymentsAccounts).or(ta.in(ownPaymentsAccounts)).and(tx.by().eq(operator).or(tx.receivedBy().eq(operator))));
            }
            // Visibility is incoming if any related account is incoming filtered
            Set<Account> incomingAccounts = accounts.getIncoming();
            if (!incomingAccounts.isEmpty()) {
                // Incoming accounts show only transactions that credit them, while outgoing
                // accounts below show only those that debit them.
                owner.or(ta.in(incomingAccounts));
            }
            // Visibility is outgoing if any related account is outgoing filtered
            Set<Account> outgoingAccounts = accounts.getOutgoing();
            if (!outgoingAccounts.isEmpty()) {
                owner.or(fa.in(outgoingAccounts));
            }
            // A null additional filter leaves the own-account condition as it is.
            member = owner.and(additionalRestrictedOperatorFilter(sessionData));
        }

        Predicate broker = null;
        // A restricted operator who is also a broker additionally sees brokered users'
        // transactions, ORed with the own-account condition.
        if (sessionData.isBroker()) {
            broker = getBrokeringFilters(sessionData);
        }

        if (member != null && broker != null) {
            return new BooleanBuilder(member).or(broker);
        } else {
            return ObjectHelper.defaultValue(member, broker);
        }
    }

    /**
     * Subclasses must init the query
     */
    abstract protected DBQuery< ? > initQuery(P queryParams);
}
