/*
 * Builds Elasticsearch filter and sort clauses for searches over transaction-like entities, and
 * builds the indexed document for each such entity. toWhere creates a QueryAccessor from the
 * current session, and appendWhere adds the parameter filters. It then adds either the overview or
 * the subclass's owned-item filters, and finally the role-based visibility condition. Indexing
 * runs fillSource into doFillSource, which writes generic fields, nested "from"/"to" account
 * sources (user, group, broker) and transaction details. Reading results back goes through
 * getBasicUser and toAccountVO, which depend on the same key names, including the "$user" suffix
 * that setBasicUser writes.
 */
package org.alnovel.impl.search.elasticsearch;

import com.querydsl.core.types.EntityPath;

import java.util.Collections;
import java.util.EnumSet;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import org.alnovel.entities.NetworkedEntity;
import org.alnovel.entities.SimpleEntity;
import org.alnovel.entities.access.AccessClient;
import org.alnovel.entities.access.Channel;
import org.alnovel.entities.banking.Account;
import org.alnovel.entities.banking.AccountType;
import org.alnovel.entities.banking.BasePayment;
import org.alnovel.entities.banking.Currency;
import org.alnovel.entities.banking.Installment;
import org.alnovel.entities.banking.Trans;
import org.alnovel.entities.banking.Transaction;
import org.alnovel.entities.banking.Transfer;
import org.alnovel.entities.banking.TransferFilter;
import org.alnovel.entities.banking.TransferType;
import org.alnovel.entities.banking.UserAccount;
import org.alnovel.entities.banking.UserAccountType;
import org.alnovel.entities.system.AccountNumberConfiguration;
import org.alnovel.entities.users.BasicUser;
import org.alnovel.entities.users.Group;
import org.alnovel.entities.users.Operator;
import org.alnovel.entities.users.User;
import org.alnovel.entities.users.UserGroup;
import org.alnovel.impl.InvocationContext;
import org.alnovel.impl.InvokerHandler;
import org.alnovel.impl.access.SessionData;
import org.alnovel.impl.banking.AccountHandler;
import org.alnovel.impl.banking.AccountServiceLocal;
import org.alnovel.impl.banking.RestrictedOperatorAccessibleAccounts;
import org.alnovel.impl.banking.TransactionCustomFieldServiceLocal;
import org.alnovel.impl.banking.TransactionServiceLocal;
import org.alnovel.impl.users.UserLocatorHandler;
import org.alnovel.model.Property;
import org.alnovel.model.access.clients.AccessClientVO;
import org.alnovel.model.banking.accounts.AccountVO;
import org.alnovel.model.banking.accounts.SystemAccountOwner;
import org.alnovel.model.banking.accounttypes.AccountTypeVO;
import org.alnovel.model.banking.transactions.AbstractTransQuery;
import org.alnovel.model.banking.transactions.TransOverviewQuery;
import org.alnovel.model.banking.transactions.TransVO;
import org.alnovel.model.banking.transactions.TransactionOrderBy;
import org.alnovel.model.banking.transactions.TransactionResultVO;
import org.alnovel.model.users.operators.OperatorVO;
import org.alnovel.model.users.users.BasicUserVO;
import org.alnovel.model.users.users.UserVO;
import org.alnovel.model.utils.CurrencyAmountDTO;
import org.alnovel.utils.CollectionHelper;
import org.alnovel.utils.MaskHelper;
import org.alnovel.utils.ObjectHelper;
import org.alnovel.utils.StringHelper;
import org.elasticsearch.index.query.BoolQueryBuilder;
import org.elasticsearch.index.query.QueryBuilder;
import org.elasticsearch.index.query.QueryBuilders;
import org.elasticsearch.search.sort.SortBuilder;
import org.elasticsearch.search.sort.SortBuilders;
import org.elasticsearch.search.sort.SortOrder;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Lazy;

public abstract class ElasticsearchTransSearchHandlerImpl<E extends NetworkedEntity & Trans, Q extends AbstractTransQuery, T> extends ElasticsearchEntitySearchHandlerImpl<E, Q, T> {
    /**
     * Index field names shared by the writers in doFillSource and the query filters below, so
     * renaming one side without the other makes filters silently match nothing.
     */
    protected static final String BY = "by";
    protected static final String RECEIVED_BY = "receivedBy";
    protected static final String ACCESS_CLIENT = "accessClient";
    /**
     * Holds the access client of the transaction that generated this one, and is only written when
     * transactionService.getGeneratedBy returns a transaction.
     */
    protected static final String GENERATED_BY_ACCESS_CLIENT = "generatedByAccessClient";

    @Autowired
    @Lazy
    protected AccountServiceLocal accountService;
    @Autowired
    @Lazy
    protected AccountHandler accountHandler;
    @Autowired
    @Lazy
    protected TransactionServiceLocal transactionService;
    @Autowired
    @Lazy
    protected TransactionCustomFieldServiceLocal transactionCustomFieldService;
    @Autowired
    protected InvokerHandler invokerHandler;

    public ElasticsearchTransSearchHandlerImpl(ElasticsearchSearchHandlerImpl searchHandler,
                                               Class<E> entityType, EntityPath<E> path) {
        super(searchHandler, entityType, path);
    }

    /**
     * Child classes can put additional filters when the session is administrator
     */
    protected QueryBuilder additionalAdminFilter(SessionData sessionData) {
        // Returning null leaves the admin condition unchanged; a non-null result is joined to it
        // with must in getAdminFilters, so a hook can only narrow what an administrator sees.
        return null;
    }

    /**
     * Child classes can put additional filters when the session is broker
     */
    protected QueryBuilder additionalBrokerFilter(SessionData sessionData) {
        // A non-null result is joined with must to the brokering condition in getBrokeringFilters,
        // narrowing only the brokered part, not the broker's own-account part.
        return null;
    }

    /**
     * Child classes can put additional filters when the session is restricted operator
     */
    protected QueryBuilder additionalRestrictedOperatorFilter(SessionData sessionData) {
        // Only consulted when the operator has some visible accounts; a non-null result is joined
        // with must to the member part of the restricted operator condition.
        return null;
    }

    /**
     * Each parameter that is set adds one clause to the accessor. The access client step must run
     * before params.getAccessClients() is read, because it may overwrite that parameter.
     * Visibility is always applied last, whatever other filters were added.
     */
    protected void appendWhere(SessionData sessionData, QueryAccessor query, AbstractTransQuery params) {
        // Transaction number
        if (StringHelper.isNotBlank(params.getTransactionNumber())) {
            // Exact term match, so the number must equal the indexed value with no partial or
            // case-insensitive matching.
            query.filter(QueryBuilders.termQuery(TransVO.TRANSACTION_NUMBER.getName(), params.getTransactionNumber()));
        }

        // Dates
        query.period(dateField(), params.getPeriod());

        // Amount
        query.range(CurrencyAmountDTO.AMOUNT, params.getAmount());

        // Description
        query.keywords(params.getDescription(), Collections.singletonMap(TransactionResultVO.DESCRIPTION.getName(), 1f), Collections.emptySet());
        // Exclusion
        if (CollectionHelper.isNotEmpty(params.getExcludedIds())) {
            // The ids query takes document ids as strings, so each excluded id is converted with
            // toString before being added.
            query.mustNot(QueryBuilders.idsQuery().addIds(params.getExcludedIds().stream()
                    .map(Object::toString).toArray(String[]::new)));
        }

        // "By"
        BasicUser by = conversionHandler.convert(BasicUser.class, params.getBy());
        // Converting the parameter yields null when no "by" user was given, and then no clause is
        // added.
        if (by != null) {
            // Filter by user is tricky, since the user can be from the "by" or "receivedBy" direct fields (payments)
            // Build the filter depending on if the user is operator or member
            QueryBuilder byCondition = QueryBuilders.termQuery(BY, by.getId());
            // A member only matches on BY. An operator also matches transactions it received. For
            // example, operator 15 matches documents where by=15 or receivedBy=15; a bool with
            // only should clauses requires at least one of them.
            if (by.isOperator()) {
                // Being an operator, the user could also have received the transaction
                byCondition = QueryBuilders.boolQuery()
                        .should(byCondition)
                        .should(QueryBuilders.termQuery(RECEIVED_BY, by.getId()));
            }
            query.filter(byCondition);
        }

        // Users
        User user = conversionHandler.convert(User.class, params.getUser());
        if (user != null) {
            // Matches either side's owner. The "user" key exists only in nested sources of user
            // accounts (see toAccount), so a system account side never matches this clause.
            query.filter(QueryBuilders.boolQuery()
                    .should(QueryBuilders.termQuery(fromName("user"), user.getId()))
                    .should(QueryBuilders.termQuery(toName("user"), user.getId())));
        }

        // Groups
        Set<Group> groups = groupsHandler.flattenVOs(params.getGroups());
        if (!groups.isEmpty()) {
            // Groups are flattened first, and their ids are tested against both sides' group
            // fields; one matching side is enough.
            Set<Long> groupIds = SimpleEntity.getUniqueIds(groups);
            query.filter(QueryBuilders.boolQuery()
                    .should(QueryBuilders.termsQuery(fromName("group"), groupIds))
                    .should(QueryBuilders.termsQuery(toName("group"), groupIds)));
        }

        // Brokers
        Set<User> brokers = conversionHandler.convertSet(User.class, params.getBrokers());
        if (!brokers.isEmpty()) {
            // The nested "broker" field stores the owner's broker id list, so a terms query
            // matches when any stored id is in the requested set, on either side.
            Set<Long> brokerIds = SimpleEntity.getUniqueIds(brokers);
            query.filter(QueryBuilders.boolQuery()
                    .should(QueryBuilders.termsQuery(fromName("broker"), brokerIds))
                    .should(QueryBuilders.termsQuery(toName("broker"), brokerIds)));
        }

        // Channels
        Set<Channel> channels = conversionHandler.convertSet(Channel.class, params.getChannels());
        if (!channels.isEmpty()) {
            query.entities("channel", channels);
        }

        // Access clients
        if (params.isFromCurrentAccessClient()) {
            // Replaces any explicitly given access clients with the session's one. When the
            // session has no access client, the whole query is marked invalid and matches nothing
            // rather than ignoring the flag.
            AccessClient accessClient = sessionData.getAccessClient();
            if (accessClient == null) {
                query.invalid();
            } else {
                params.setAccessClients(Collections.singleton(new AccessClientVO(accessClient.getId())));
            }
        }
        Set<AccessClient> accountClients = conversionHandler.convertSet(AccessClient.class, params.getAccessClients());
        if (!accountClients.isEmpty()) {
            // Check the "Include generated by access client" flag
            if (params.isIncludeGeneratedByAccessClient()) {
                // Add also the transfers that were generated by some service that was initially triggered by one of the specified access clients
                Set<Long> accessClientIds = SimpleEntity.getUniqueIds(accountClients);
                // Matches either the transaction's own access client or the access client of the
                // transaction that generated it, both indexed by doFillSource.
                query.filter(QueryBuilders.boolQuery()
                        .should(QueryBuilders.termsQuery(ACCESS_CLIENT, accessClientIds))
                        .should(QueryBuilders.termsQuery(GENERATED_BY_ACCESS_CLIENT, accessClientIds)));
            } else {
                // Just filter by the access client of the transaction
                query.entities(ACCESS_CLIENT, accountClients);
            }
        }


        // Transfer types (or transfer filters, which implicitly produces transfer types)
        Set<TransferType> transferTypes = conversionHandler.convertSet(TransferType.class, params.getTransferTypes());
        // Explicit transfer types are applied first; types implied by transfer filters are
        // gathered next and applied in a separate call.
        if (!transferTypes.isEmpty()) {
            query.entities(TransVO.TYPE, transferTypes);
        }
        // Each transfer filter is converted and expanded to its transfer types, and duplicates are
        // merged by collecting into a set.
        transferTypes = CollectionHelper.orEmpty(params.getTransferFilters()).stream()
                .map(conversionHandler.convertingFunction(TransferFilter.class))
                .flatMap(f -> f.getTransferTypes().stream())
                .collect(Collectors.toSet());
        if (!transferTypes.isEmpty()) {
            query.entities(TransVO.TYPE, transferTypes);
        }

        // Overview queries filter by currency and account types; every other query type delegates
        // to the subclass's applyOwned.
        if (params instanceof TransOverviewQuery) {
            applyOverview(sessionData, query, params);
        } else {
            applyOwned(sessionData, query, params);
        }

        // Visibility settings
        applyVisibility(sessionData, query, params);
    }

    /**
     * Apply overview query params (currencies and accounts)
     */
    protected void applyOverview(SessionData sessionData, QueryAccessor query, AbstractTransQuery params) {
        // appendWhere only calls this after an instanceof TransOverviewQuery check; calling it
        // with any other query type throws ClassCastException here.
        TransOverviewQuery overview = (TransOverviewQuery) params;

        // Currencies
        Set<Currency> currencies = conversionHandler.convertSet(Currency.class, overview.getCurrencies());
        if (!currencies.isEmpty()) {
            query.entities(CurrencyAmountDTO.CURRENCY, currencies);
        }

        // From accounts
        Set<AccountType> fromTypes = conversionHandler.convertSet(AccountType.class, overview.getFromAccounts());
        if (!fromTypes.isEmpty()) {
            // Account type ids are matched on the nested "from.type" path written by toAccount.
            query.entities(fromName(AccountVO.TYPE), fromTypes);
        }
        // To accounts
        Set<AccountType> toTypes = conversionHandler.convertSet(AccountType.class, overview.getToAccounts());
        if (!toTypes.isEmpty()) {
            query.entities(toName(AccountVO.TYPE), toTypes);
        }
    }

    /**
     * Applies filters in case only owned items should be included
     */
    protected abstract void applyOwned(SessionData sessionData, QueryAccessor query, AbstractTransQuery params);

    /**
     * Implements the visibility related settings
     */
    protected void applyVisibility(SessionData sessionData, QueryAccessor query, AbstractTransQuery params) {
        QueryBuilder condition;
        // The branch order matters. A restricted operator may also be a broker, and
        // getRestrictedOperatorFilters already adds the brokering part itself, so it must be
        // checked before isBroker.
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
        // Sessions with no role, or roles whose filter builders found nothing visible, end up
        // here.
        if (condition == null) {
            // No conditions making it visible. Store an invalid condition, so the query don't match any entity
            query.invalid();
        } else {
            query.filter(condition);
        }
    }

    /**
     * Used both for the period filter in appendWhere and for date sorting in toSort, so overriding
     * it changes both together.
     */
    protected String dateField() {
        return TransVO.DATE.getName();
    }

    protected void doFillSource(Trans trans, SourceAccessor source) {
        // Resolves the owning Transaction: the entity itself, a transfer's transaction, or an
        // installment's transaction. Any other Trans leaves it null, and only the generic fields
        // are indexed.
        Transaction transaction = ObjectHelper.ifType(trans, Transaction.class);
        if (transaction == null && trans instanceof Transfer) {
            transaction = ((Transfer) trans).getTransaction();
        }
        if (transaction == null && trans instanceof Installment) {
            transaction = ((Installment) trans).getTransaction();
        }

        // Generic
        source.set(TransVO.DISPLAY, getFormatter().format(trans));
        source.set(TransVO.DATE, trans.getDate());
        source.set(TransVO.TRANSACTION_NUMBER, trans.getTransactionNumber());
        source.set(TransVO.TYPE, trans.getType());
        source.set(CurrencyAmountDTO.CURRENCY, trans.getCurrency());
        source.set(CurrencyAmountDTO.AMOUNT, trans.getAmount());
        // The nested sources carry id, number and type, plus owner, group and broker ids for user
        // accounts; these are what fromName/toName paths query.
        source.set(TransVO.FROM, toAccount(trans.getFrom()));
        source.set(TransVO.TO, toAccount(trans.getTo()));

        if (transaction != null) {
            source.setCustomValues(null, transaction, null);
            source.set("channel", transaction.getChannel());
            // When the description is null, the transaction type's value for empty descriptions is
            // indexed instead, so keyword search on descriptions still finds such transactions.
            source.set(TransactionResultVO.DESCRIPTION, ObjectHelper.defaultValue(transaction.getDescription(), transaction.getType().getValueForEmptyDescription()));
            // setBasicUser writes both the "by" id and "by$user", which lets getBasicUser later
            // tell operators from plain users.
            setBasicUser(source, BY, transaction.getBy());
            if (transaction instanceof BasePayment) {
                setBasicUser(source, RECEIVED_BY, ((BasePayment) transaction).getReceivedBy());
            }
            // Set operator and from member
            Operator fromOperator = ObjectHelper.ifType(transaction.getPerformer(), Operator.class);
            setBasicUser(source, TransactionResultVO.FROM_OPERATOR, fromOperator);
            source.set(TransactionResultVO.FROM_NAME, transaction.getFromName());

            // Set operator and to member
            Operator toOperator = ObjectHelper.ifType(transaction.getReceiver(), Operator.class);
            setBasicUser(source, TransactionResultVO.TO_OPERATOR, toOperator);
            source.set(TransactionResultVO.TO_NAME, transaction.getToName());

            // Stores the transaction's own access client. The generated-by client below requires a
            // service lookup for each indexed transaction.
            source.set(ACCESS_CLIENT, transaction.getAccessClient());
            Transaction generatedBy = transactionService.getGeneratedBy(transaction);
            if (generatedBy != null) {
                source.set(GENERATED_BY_ACCESS_CLIENT, generatedBy.getAccessClient());
            }
        }
    }

    @Override
    protected void fillSource(E trans, SourceAccessor source) {
        // Delegates to doFillSource, which takes any Trans so subclasses can reuse it for entities
        // other than E.
        doFillSource(trans, source);
    }

    protected String fromName(Property<?, ?> property) {
        return fromName(property.getName());
    }

    protected String fromName(String path) {
        // For example fromName("group") gives "from.group", the path of the group field inside the
        // nested "from" account source.
        return new StringBuilder("from.").append(path).toString();
    }

    protected QueryBuilder getAdminFilters(SessionData sessionData) {
        // An administrator sees transactions involving the configured system accounts, or user
        // accounts of permitted types whose owner is in an accessible user group.
        Set<Long> systemAccountIds = SimpleEntity.getUniqueIds(sessionData.getProducts().admin().getSystemAccounts());
        boolean hasVisibleSystemAccounts = CollectionHelper.isNotEmpty(systemAccountIds);
        List<UserAccountType> userAccounts = sessionData.getProducts().admin().getUserAccountsAccess();
        Set<UserGroup> userGroups = groupsHandler.accessibles().users().items();
        boolean hasVisibleUserAccounts = CollectionHelper.isNotEmpty(userAccounts) && CollectionHelper.isNotEmpty(userGroups);
        // Returning null makes applyVisibility invalidate the query, so an administrator without
        // either kind of access sees nothing.
        if (!hasVisibleSystemAccounts && !hasVisibleUserAccounts) {
            // No conditions making it visible
            return null;
        }

        // Administrator
        BoolQueryBuilder condition = QueryBuilders.boolQuery();

        // Administrator should see the transactions when the account type is one of the system accounts
        if (hasVisibleSystemAccounts) {
            // These ids are compared against the account type field of each side; either side
            // matching is enough.
            condition.should(QueryBuilders.termsQuery(fromName(AccountVO.TYPE), systemAccountIds));
            condition.should(QueryBuilders.termsQuery(toName(AccountVO.TYPE), systemAccountIds));
        }

        // The admin should see the transactions when the account is one of the user accounts AND the user group is an accessible one
        if (hasVisibleUserAccounts) {
            Set<Long> userAccountIds = SimpleEntity.getUniqueIds(userAccounts);
            Set<Long> groupIds = SimpleEntity.getUniqueIds(userGroups);
            // Type and group must match on the same side. A transaction from a permitted type in
            // an inaccessible group to some other account does not qualify through this clause.
            condition.should(QueryBuilders.boolQuery()
                    .must(QueryBuilders.termsQuery(fromName(AccountVO.TYPE), userAccountIds))
                    .must(QueryBuilders.termsQuery(fromName("group"), groupIds)));
            condition.should(QueryBuilders.boolQuery()
                    .must(QueryBuilders.termsQuery(toName(AccountVO.TYPE), userAccountIds))
                    .must(QueryBuilders.termsQuery(toName("group"), groupIds)));
        }

        // Child classes may add additional filters
        QueryBuilder additional = additionalAdminFilter(sessionData);
        if (additional != null) {
            // The existing should-based condition is wrapped as one must clause, so the extra
            // filter restricts it rather than adding another alternative.
            condition = QueryBuilders.boolQuery().must(condition).must(additional);
        }

        return condition;
    }

    protected BasicUserVO getBasicUser(UserLocatorHandler.BasicUserVOFiller voFiller, SourceAccessor source, Property<?, ?> property) {
        return getBasicUser(voFiller, source, property.getName());
    }

    /**
     * Reads back the pair written by setBasicUser. With property "by" holding 15 and "by$user"
     * holding 7, it returns an OperatorVO 15 whose user is UserVO 7. With no "$user" value it
     * returns UserVO 15; with no id at all it returns null. Each created VO is added to the
     * filler.
     */
    protected BasicUserVO getBasicUser(UserLocatorHandler.BasicUserVOFiller voFiller, SourceAccessor source, String property) {
        Long id = source.getAsLong(property);
        if (id == null) {
            return null;
        }
        Long userId = source.getAsLong(userName(property));
        if (userId == null) {
            UserVO vo = new UserVO(id);
            voFiller.add(vo);
            return vo;
        } else {
            UserVO user = new UserVO(userId);
            voFiller.add(user);
            OperatorVO operator = new OperatorVO(id);
            operator.setUser(user);
            voFiller.add(operator);
            return operator;
        }
    }

    /**
     * Used by toSort when the query gives no order, so results default to newest first.
     */
    protected TransactionOrderBy getDefaultOrder() {
        return TransactionOrderBy.DATE_DESC;
    }

    /**
     * A broker sees its own accounts' transactions or those of brokered members. When only one
     * part exists, that part is returned; when both are null, null is returned and the query
     * becomes invalid.
     */
    protected QueryBuilder getBrokerFilters(SessionData sessionData) {
        // Start with the filters for a member
        QueryBuilder member = getMemberFilters(sessionData);

        // Add the brokering filters
        QueryBuilder broker = getBrokeringFilters(sessionData);

        // Combine them
        if (member != null && broker != null) {
            return QueryBuilders.boolQuery()
                    .should(member)
                    .should(broker);
        } else {
            return ObjectHelper.defaultValue(member, broker);
        }
    }

    @SuppressWarnings({ "unchecked", "rawtypes" })
    protected QueryBuilder getBrokeringFilters(SessionData sessionData) {
        // Go for each of the brokered members
        User loggedUser = sessionData.getLoggedUser();
        // The double cast through the raw List is needed because List<UserAccountType> cannot be
        // cast directly to List<AccountType>.
        List<AccountType> userAccounts = (List<AccountType>) (List) sessionData.getProducts().broker().getUserAccountsAccess();
        if (userAccounts.isEmpty()) {
            // No conditions making it visible
            return null;
        }
        Set<Long> accountIds = SimpleEntity.getUniqueIds(userAccounts);
        // One side must be brokered by the logged user and also have an account type the broker
        // may access. For example, broker 3 with types {10} matches from.broker containing 3 and
        // from.type 10, or the same on the "to" side.
        BoolQueryBuilder broker = QueryBuilders.boolQuery()
                .should(QueryBuilders.boolQuery()
                        .must(QueryBuilders.termQuery(fromName("broker"), loggedUser.getId()))
                        .must(QueryBuilders.termsQuery(fromName(AccountVO.TYPE), accountIds)))
                .should(QueryBuilders.boolQuery()
                        .must(QueryBuilders.termQuery(toName("broker"), loggedUser.getId()))
                        .must(QueryBuilders.termsQuery(toName(AccountVO.TYPE), accountIds)));

        // Child classes may add additional filters
        QueryBuilder additional = additionalBrokerFilter(sessionData);
        if (additional == null) {
            return broker;
        } else {
            return QueryBuilders.boolQuery().must(broker).must(additional);
        }
    }

    protected QueryBuilder getMemberFilters(SessionData sessionData) {
        // Member
        User loggedUser = sessionData.getLoggedUser();
        // Matches on account ids rather than types, so only the member's own visible accounts
        // count. An empty list yields null and the query becomes invalid.
        List<Account> ownAccounts = accountService.listVisible(loggedUser);
        if (CollectionHelper.isEmpty(ownAccounts)) {
            // No conditions making it visible
            return null;
        }
        Set<Long> accountIds = SimpleEntity.getUniqueIds(ownAccounts);
        return QueryBuilders.boolQuery()
                .should(QueryBuilders.termsQuery(fromName(AccountVO.ID), accountIds))
                .should(QueryBuilders.termsQuery(toName(AccountVO.ID), accountIds));
    }

    protected QueryBuilder getRestrictedOperatorFilters(SessionData sessionData) {
        // Start with the restricted operator filters
        Operator operator = sessionData.getLoggedOperator();
        // Own payments need an involved account and the operator as performer or receiver.
        // Incoming accounts match only the "to" side and outgoing accounts only the "from" side,
        // each as a separate alternative.
        RestrictedOperatorAccessibleAccounts accounts = accountService.getRetrictedOperatorAccessibleAccounts(operator.getGroup());
        BoolQueryBuilder member = null;
        if (accounts.isAnyVisible()) {
            member = QueryBuilders.boolQuery();
            Set<Account> ownPaymentsAccounts = accounts.getOwnPayments();
            if (!ownPaymentsAccounts.isEmpty()) {
                Set<Long> ids = SimpleEntity.getUniqueIds(ownPaymentsAccounts);
                member.should(QueryBuilders.boolQuery()
                        // Just payments involving the accounts
                        .must(QueryBuilders.boolQuery()
                                .should(QueryBuilders.termsQuery(fromName(AccountVO.ID), ids))
                                .should(QueryBuilders.termsQuery(toName(AccountVO.ID), ids)))
                        // By the logged operator
                        .must(QueryBuilders.boolQuery()
                                .should(QueryBuilders.termQuery(BY, operator.getId()))
                                .should(QueryBuilders.termQuery(RECEIVED_BY, operator.getId()))));
            }
            Set<Account> incomingAccounts = accounts.getIncoming();
            if (!incomingAccounts.isEmpty()) {
                member.should(QueryBuilders.termsQuery(toName(AccountVO.ID), SimpleEntity.getUniqueIds(incomingAccounts)));
            }
            Set<Account> outgoingAccounts = accounts.getOutgoing();
            if (!outgoingAccounts.isEmpty()) {
                member.should(QueryBuilders.termsQuery(fromName(AccountVO.ID), SimpleEntity.getUniqueIds(outgoingAccounts)));
            }

            // Child classes may add additional filters
            QueryBuilder additional = additionalRestrictedOperatorFilter(sessionData);
            if (additional != null) {
                member = QueryBuilders.boolQuery().must(member).must(additional);
            }
        }

        // Add the brokering filters
        QueryBuilder broker = null;
        // Brokering visibility is added only when the session is also a broker, joined as an
        // alternative to the member part.
        if (sessionData.isBroker()) {
            broker = getBrokeringFilters(sessionData);
        }

        // Combine them
        if (member != null && broker != null) {
            return QueryBuilders.boolQuery()
                    .should(member)
                    .should(broker);
        } else {
            return ObjectHelper.defaultValue(member, broker);
        }
    }

    protected void setBasicUser(SourceAccessor source, Property<?, ?> property, BasicUser bu) {
        setBasicUser(source, property.getName(), bu);
    }

    /**
     * For an operator, "$user" holds the owning user; for a plain user or null it is explicitly
     * set to null, so getBasicUser returns a UserVO in those cases.
     */
    protected void setBasicUser(SourceAccessor source, String property, BasicUser bu) {
        source.set(property, bu);
        User user = null;
        if (bu != null && bu.isOperator()) {
            user = bu.getUser();
        }
        source.set(userName(property), user);
    }

    /**
     * Returns null for a missing side. An absent "user" key marks a system account, since
     * toAccount only writes it for user accounts.
     */
    protected AccountVO toAccountVO(UserLocatorHandler.BasicUserVOFiller voFiller, SessionData sessionData, SourceAccessor source) {
        if (source == null) {
            return null;
        }
        AccountVO vo = new AccountVO();
        vo.setId(source.getAsLong(AccountVO.ID));
        Long userId = source.getAsLong("user");
        if (userId == null) {
            vo.setOwner(SystemAccountOwner.instance());
        } else {
            UserVO user = new UserVO(userId);
            voFiller.add(user);
            vo.setOwner(user);
        }
        vo.setType(source.getAsEntityVO(AccountType.class, AccountTypeVO.class, AccountVO.TYPE));
        // Account number can be masked
        AccountNumberConfiguration accountNumberConfiguration = sessionData.getConfiguration().getAccountNumberConfiguration();
        // The number is only placed on the VO when the account number configuration exists and is
        // enabled, and then always through the mask; otherwise the VO has no number.
        if (accountNumberConfiguration != null && accountNumberConfiguration.isEnabled()) {
            vo.setNumber(MaskHelper.applyMask(accountNumberConfiguration.getMask(), source.getAsString(AccountVO.NUMBER)));
        }
        return vo;
    }

    protected String toName(Property<?, ?> property) {
        return toName(property.getName());
    }

    /**
     * For example toName(AccountVO.ID) gives the path of the id field inside the nested "to"
     * account source.
     */
    protected String toName(String path) {
        return new StringBuilder("to.").append(path).toString();
    }

    @Override
    protected List<SortBuilder<?>> toSort(AbstractTransQuery params) {
        // Direction comes from membership in the ascending set. For example, AMOUNT_DESC is not in
        // it, so it sorts the amount field in DESC order.
        TransactionOrderBy orderBy = ObjectHelper.defaultValue(params.getOrderBy(), getDefaultOrder());
        boolean asc = EnumSet.of(TransactionOrderBy.DATE_ASC, TransactionOrderBy.AMOUNT_ASC).contains(orderBy);
        switch (orderBy) {
            case DATE_ASC:
            case DATE_DESC:
                return Collections.<SortBuilder<?>>singletonList(SortBuilders.fieldSort(dateField())
                        .order(asc ? SortOrder.ASC : SortOrder.DESC));
            case AMOUNT_ASC:
            case AMOUNT_DESC:
                return Collections.<SortBuilder<?>>singletonList(SortBuilders.fieldSort(CurrencyAmountDTO.AMOUNT.getName())
                        .order(asc ? SortOrder.ASC : SortOrder.DESC));
            default:
                // Any other TransactionOrderBy value yields null here rather than a sort list.
                return null;
        }
    }

    @Override
    protected final QueryBuilder toWhere(Q params) {
        // The session comes from the current invocation context, not from the parameters. Being
        // final, subclasses customise the query only through appendWhere, applyOwned and the
        // filter hooks.
        QueryAccessor query = new QueryAccessor();
        appendWhere(InvocationContext.getSessionData(), query, params);
        return query.queryBuilder();
    }

    protected String userName(Property<?, ?> property) {
        return userName(property.getName());
    }

    protected String userName(String property) {
        // For example "by" becomes "by$user", the key holding an operator's owning user.
        return new StringBuilder().append(property).append("$user").toString();
    }

    /**
     * For a user account it also stores the owner, the owner's group and broker ids, which the
     * group, broker and visibility filters query; a system account source holds only id, number
     * and type.
     */
    private SourceAccessor toAccount(Account account) {
        if (account == null) {
            return null;
        }
        SourceAccessor source = new SourceAccessor();
        source.set(AccountVO.ID, account.getId());
        source.set(AccountVO.NUMBER, account.getNumber());
        source.set(AccountVO.TYPE, account.getType());
        if (account instanceof UserAccount) {
            User user = ((UserAccount) account).getUser();
            source.set("user", user);
            source.set("group", user.getGroup());
            source.set("broker", user.getBrokerIds());
        }
        return source;
    }
}
