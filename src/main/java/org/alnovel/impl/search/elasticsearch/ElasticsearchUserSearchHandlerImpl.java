/*
 * Keeps an Elasticsearch index of users and answers user searches from it, including balance lists
 * and balance aggregates for one account type. fillSource builds a user's full document, including
 * per-account-type balance and transfer-date fields loaded from the database. Each incremental
 * change (balances, last login, profile fields, group or broker changes) is built as a partial
 * update or update-by-query and handed to a commit listener of the current invocation context, so
 * it is sent asynchronously. Most of these updates fall back to a full reindex of the user in a
 * fresh system transaction when they fail. On the search side, one shared where-clause builder
 * serves both plain user queries and balance queries; sort builders and result collectors then
 * turn hits into value objects, expanding addresses where the query asks for it.
 */
package org.alnovel.impl.search.elasticsearch;

import com.querydsl.core.Tuple;
import com.querydsl.core.types.dsl.NumberExpression;
import com.querydsl.core.types.dsl.NumberPath;

import java.io.IOException;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import org.apache.commons.lang3.StringUtils;
import org.alnovel.entities.SimpleEntity;
import org.alnovel.entities.access.Agreement;
import org.alnovel.entities.banking.QTransfer;
import org.alnovel.entities.banking.QUserAccount;
import org.alnovel.entities.banking.UserAccount;
import org.alnovel.entities.banking.UserAccountType;
import org.alnovel.entities.users.ContactInfoField;
import org.alnovel.entities.users.Group;
import org.alnovel.entities.users.Phone;
import org.alnovel.entities.users.Product;
import org.alnovel.entities.users.QUser;
import org.alnovel.entities.users.User;
import org.alnovel.entities.users.UserGroup;
import org.alnovel.entities.utils.DatePeriod;
import org.alnovel.entities.utils.DateRange;
import org.alnovel.impl.InvocationContext;
import org.alnovel.impl.InvokerHandler;
import org.alnovel.impl.access.LoginServiceLocal;
import org.alnovel.impl.access.SessionData;
import org.alnovel.impl.access.SessionDataFactory;
import org.alnovel.impl.banking.AccountServiceLocal;
import org.alnovel.impl.search.BaseEntityIndexingPollingTask;
import org.alnovel.impl.search.IndexUsersPollingTask;
import org.alnovel.impl.search.UserSearchHandler;
import org.alnovel.impl.sql.BalanceUpdateResult;
import org.alnovel.impl.users.GroupList;
import org.alnovel.impl.users.ProductServiceLocal;
import org.alnovel.impl.users.ProfileFieldSearchContext;
import org.alnovel.impl.users.UserCustomFieldServiceLocal;
import org.alnovel.impl.users.UserProductsQueryResult;
import org.alnovel.impl.utils.PermissionHelper;
import org.alnovel.impl.utils.PhoneNumberHelper;
import org.alnovel.model.UnexpectedDataAccessException;
import org.alnovel.model.ValidationException;
import org.alnovel.model.access.Permission;
import org.alnovel.model.banking.accounts.BalanceLevel;
import org.alnovel.model.banking.accounts.UserWithBalanceOrderBy;
import org.alnovel.model.banking.accounts.UserWithBalanceQuery;
import org.alnovel.model.banking.accounts.UserWithBalanceVO;
import org.alnovel.model.banking.accounts.UsersWithBalancesOverview;
import org.alnovel.model.banking.currencies.CurrencyVO;
import org.alnovel.model.users.addresses.GeoLocatedAddressVO;
import org.alnovel.model.users.addresses.UserAddressResult;
import org.alnovel.model.users.addresses.UserAddressVO;
import org.alnovel.model.users.groups.GroupVO;
import org.alnovel.model.users.groups.UserGroupVO;
import org.alnovel.model.users.users.AbstractUserQuery;
import org.alnovel.model.users.users.BasicProfileField;
import org.alnovel.model.users.users.ProfileField;
import org.alnovel.model.users.users.UserOrderBy;
import org.alnovel.model.users.users.UserQuery;
import org.alnovel.model.users.users.UserVO;
import org.alnovel.model.users.users.UserWithFieldsVO;
import org.alnovel.model.utils.AmountSummaryVO;
import org.alnovel.model.utils.DistanceDTO;
import org.alnovel.model.utils.IntegerRangeDTO;
import org.alnovel.model.utils.LatLongDTO;
import org.alnovel.model.utils.ModelHelper;
import org.alnovel.model.utils.TransactionLevel;
import org.alnovel.server.utils.ClassHelper;
import org.alnovel.utils.BigDecimalHelper;
import org.alnovel.utils.CollectionHelper;
import org.alnovel.utils.ObjectHelper;
import org.alnovel.utils.Page;
import org.alnovel.utils.StringHelper;
import org.elasticsearch.action.ActionListener;
import org.elasticsearch.action.bulk.BulkItemResponse;
import org.elasticsearch.action.bulk.BulkRequest;
import org.elasticsearch.action.bulk.BulkResponse;
import org.elasticsearch.action.search.SearchRequest;
import org.elasticsearch.action.search.SearchResponse;
import org.elasticsearch.action.update.UpdateRequest;
import org.elasticsearch.action.update.UpdateResponse;
import org.elasticsearch.index.query.BoolQueryBuilder;
import org.elasticsearch.index.query.QueryBuilder;
import org.elasticsearch.index.query.QueryBuilders;
import org.elasticsearch.index.query.TermsQueryBuilder;
import org.elasticsearch.index.query.functionscore.ScoreFunctionBuilders;
import org.elasticsearch.index.reindex.BulkByScrollResponse;
import org.elasticsearch.index.reindex.UpdateByQueryRequest;
import org.elasticsearch.search.SearchHit;
import org.elasticsearch.search.aggregations.AggregationBuilder;
import org.elasticsearch.search.aggregations.AggregationBuilders;
import org.elasticsearch.search.aggregations.Aggregations;
import org.elasticsearch.search.aggregations.bucket.range.Range;
import org.elasticsearch.search.aggregations.metrics.stats.Stats;
import org.elasticsearch.search.builder.SearchSourceBuilder;
import org.elasticsearch.search.sort.NestedSortBuilder;
import org.elasticsearch.search.sort.SortBuilder;
import org.elasticsearch.search.sort.SortBuilders;
import org.elasticsearch.search.sort.SortOrder;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Lazy;

/**
 * Binds the inherited generic entity search handler to users; the client, request options,
 * converters, profile field handler and index() used below are not declared here and come from
 * that superclass.
 */
public class ElasticsearchUserSearchHandlerImpl extends ElasticsearchEntitySearchHandlerImpl<User, UserQuery, UserWithFieldsVO> implements UserSearchHandler {
    public static final String INDEX = "users";
    public static final String VERSION = "9";
    /**
     * fillSource writes the username and email verbatim under these keys, and toUserWithFieldsVO
     * reads them back from the same keys when the login name or email column is listed.
     */
    private static final String RAW_USERNAME = "username$raw";
    private static final String RAW_EMAIL = "email$raw";
    /**
     * Document keys shared by writers and readers: fillSource and the update methods write them,
     * while toWhere, toSort and the collectors query or read the same names, so a rename must be
     * made on both sides.
     */
    private static final String PREFERRED_PHONE = "preferredPhone";
    private static final String CREATION_DATE = "creationDate";
    private static final String ACTIVATION_DATE = "activationDate";
    private static final String LAST_LOGIN = "lastLogin";
    private static final String ROLE = "role";
    private static final String INDIVIDUAL_PRODUCTS = "individualProducts";
    private static final String ACCEPTED_AGREEMENTS = "acceptedAgreements";
    @Autowired
    @Lazy
    private AccountServiceLocal accountService;
    @Autowired
    @Lazy
    private LoginServiceLocal loginService;
    @Autowired
    @Lazy
    private ProductServiceLocal productService;
    @Autowired
    @Lazy
    private UserCustomFieldServiceLocal userCustomFieldService;
    /**
     * Used only by indexInTransaction to rerun a full index of a user in its own transaction.
     */
    @Autowired
    private InvokerHandler invokerHandler;

    /**
     * The shared search handler is passed up and later used to look up the index names of records,
     * ads, transfers, transactions and installments.
     */
    public ElasticsearchUserSearchHandlerImpl(final ElasticsearchSearchHandlerImpl searchHandler) {
        super(searchHandler, User.class, QUser.user);
    }

    @Override
    public UsersWithBalancesOverview getBalancesOverview(final UserWithBalanceQuery params) {
        // Perform an aggregation by balance range
        final UserAccountType accountType = accountType(params);
        // Buckets are only built when the yellow range has both ends; with either end missing the
        // whole result is one stats aggregation and no per-level breakdown exists.
        final IntegerRangeDTO yellowRange = params.getYellowBalanceRange();
        final Integer min = yellowRange == null ? null : yellowRange.getMin();
        final Integer max = yellowRange == null ? null : yellowRange.getMax();
        final boolean hasRanges = min != null && max != null;
        final String field = balanceField(accountType.getId());
        AggregationBuilder aggregation;
        if (hasRanges) {
            // Each range is defined by "x <= value < y"
            aggregation = AggregationBuilders.range("ranges")
                    .field(field)
                    .addRange(BalanceLevel.LOW.name(), -Double.MAX_VALUE, min)
                    .addRange(BalanceLevel.MEDIUM.name(), min, max)
                    .addRange(BalanceLevel.HIGH.name(), max, Double.MAX_VALUE)
                    .subAggregation(AggregationBuilders.stats("stats").field(field));
        } else {
            aggregation = AggregationBuilders.stats("general").field(field);
        }
        // The where clause is the same one searchWithBalances uses, so only users that hold an
        // account of the requested type are counted.
        final SearchRequest search = new SearchRequest(indexName())
                .source(new SearchSourceBuilder()
                        .query(toWhere(params))
                        .size(0) // No results are obtained, only the aggregation buckets
                        .aggregation(aggregation));
        // Execute the search
        final SearchResponse response;
        try {
            // The checked IOException is rewrapped in an unchecked data access exception so
            // callers need no throws clause.
            response = client.search(search, requestOptions);
        } catch (IOException e) {
            throw new UnexpectedDataAccessException(e);
        }
        // Get summary for each range
        final CurrencyVO currency = conversionHandler.convert(CurrencyVO.class, accountType.getCurrency());
        final Aggregations aggregations = response.getAggregations();
        AmountSummaryVO general;
        Map<BalanceLevel, AmountSummaryVO> byRange = null;
        if (hasRanges) {
            final Range ranges = aggregations.get("ranges");
            byRange = new EnumMap<BalanceLevel, AmountSummaryVO>(BalanceLevel.class);
            int totalCount = 0;
            double totalAmount = 0;
            // Totals are summed from the per-level stats: LOW with 2 users summing -300 and MEDIUM
            // with 3 users summing 600 give a general count of 5, a sum of 300 and an average of
            // 60.
            for (final Range.Bucket bucket : ranges.getBuckets()) {
                final BalanceLevel level = BalanceLevel.valueOf(bucket.getKeyAsString());
                final AmountSummaryVO summary = toAmountSummaryVO(bucket.getAggregations(), "stats", currency);
                totalCount += summary.getCount();
                totalAmount += summary.getSum().doubleValue();
                byRange.put(level, summary);
            }
            // The zero-count guard matters because 0.0 / 0 is NaN and new BigDecimal of NaN throws
            // NumberFormatException; with no users the average is reported as zero.
            general = ModelHelper.amountSummary(BigDecimalHelper.round(new BigDecimal(totalAmount), currency.getPrecision()), totalCount == 0 ? BigDecimal.ZERO : BigDecimalHelper.round(new BigDecimal(totalAmount / totalCount), currency.getPrecision()), totalCount, currency);
        } else {
            general = toAmountSummaryVO(aggregations, "general", currency);
        }
        UsersWithBalancesOverview overview = new UsersWithBalancesOverview();
        overview.setGeneralOverview(general);
        // byRange stays null, not an empty map, when no complete yellow range was given.
        overview.setOverviewByRange(byRange);
        return overview;
    }

    @Override
    public String indexName() {
        return INDEX;
    }

    @Override
    public String indexVersion() {
        return VERSION;
    }

    /**
     * Pushes the user's new group and brokers into transfer, transaction and installment
     * documents, then refreshes the user's own document and its records and ads; both calls only
     * queue work on the commit listener.
     */
    @Override
    public void onBrokerChange(final User user) {
        updateTrans(user);
        updateUserFields(user);
    }

    /**
     * Same two steps as onBrokerChange, since both group and broker values are written by the same
     * script parameters.
     */
    @Override
    public void onGroupChange(User user) {
        updateTrans(user);
        updateUserFields(user);
    }

    @Override
    public Page<UserWithBalanceVO> searchWithBalances(final UserWithBalanceQuery params) {
        final UserAccountType accountType = accountType(params);
        final SessionData sessionData = InvocationContext.getSessionData();
        final QueryBuilder where = toWhere(params);
        // Prepare the ordering
        final UserWithBalanceOrderBy orderBy = ObjectHelper.defaultValue(params.getOrderBy(), UserWithBalanceOrderBy.BALANCE_DESC);
        final List<SortBuilder<?>> sort = new ArrayList<SortBuilder<?>>();
        switch (orderBy) {
            case BALANCE_ASC:
            case BALANCE_DESC:
                final String fieldName = balanceField(accountType.getId());
                final SortOrder order = orderBy == UserWithBalanceOrderBy.BALANCE_ASC ? SortOrder.ASC : SortOrder.DESC;
                sort.add(SortBuilders.fieldSort(fieldName).order(order));
                break;
            case ALPHABETICALLY_ASC:
            case ALPHABETICALLY_DESC:
                // Users allowed to see hidden fields are sorted on the managers' display value,
                // everyone else on the display value meant for others, matching what each of them
                // is shown.
                final boolean canViewHidden = InvocationContext.getSessionData().hasPermission(Permission.USERS_VIEW_HIDDEN_FIELDS);
                final SortOrder order1 = orderBy == UserWithBalanceOrderBy.ALPHABETICALLY_ASC ? SortOrder.ASC : SortOrder.DESC;
                sort.add(SortBuilders.fieldSort(canViewHidden ? ESAccessor.DISPLAY_FOR_MANAGERS : ESAccessor.DISPLAY_FOR_OTHERS).order(order1));
                break;
        }
        // Create the collector
        final List<ProfileField> fieldsInList = getProfileFieldsInList(params);
        final ResultsCollector<UserWithBalanceQuery, UserWithBalanceVO> collector = (a, results, hit) -> {
            UserWithBalanceVO vo = toUserWithBalanceVO(sessionData, accountType, fieldsInList, params, hit);
            results.add(vo);
        };
        return search(params, where, sort, collector);
    }

    @Override
    public void updateBalances(final Map<UserAccount, BalanceUpdateResult> updates) {
        final BulkRequest request = new BulkRequest();
        List<User> users = new ArrayList<User>(updates.size());
        updates.forEach((account, update) -> {
            users.add(account.getUser());
            request.add(updateAccount(account, update));
        });
        // The bulk request is only sent from the commit listener, asynchronously, so the caller
        // never waits for Elasticsearch.
        InvocationContext.ensure().addCommitListener(false, () -> client.bulkAsync(request, requestOptions, new ActionListener<BulkResponse>() {
            @Override
            public void onFailure(final Exception e) {
                // Failures whose message names a missing index or missing document are not logged.
                if (!ignoreESResponse(e.getMessage())) {
                    logger.warn("Error updating the user balances on Elasticsearch", e);
                }
            }

            @Override
            public void onResponse(BulkResponse response) {
                final BulkItemResponse[] items = response.getItems();
                for (int i = 0; i < items.length; i++) {
                    final BulkItemResponse item = items[i];
                    final BulkItemResponse.Failure failure = item.getFailure();
                    // A failed item is logged unless ignorable, but the user is fully reindexed
                    // either way, which recreates a document that was missing.
                    if (failure != null) {
                        final User user = users.get(i);
                        if (!ignoreESResponse(failure.getMessage())) {
                            logger.warn(new StringBuilder()
                                    .append("Error updating the balance for ")
                                    .append(user)
                                    .append(" on Elasticsearch: ")
                                    .append(failure.getMessage())
                                    .toString());
                        }
                        indexInTransaction(user);
                    }
                }
            }
        }));
    }

    @Override
    public void updateLastLogin(User user, Date lastLogin) {
        // The partial document carries only lastLogin; Elasticsearch merges it into the stored
        // user document and reports document_missing when none exists, which the failure handler
        // answers with a full reindex.
        final UpdateRequest update = new UpdateRequest().index(indexName()).type(ESAccessor.DOC).id(user.getId().toString());
        final SourceAccessor source = new SourceAccessor();
        source.set(LAST_LOGIN, lastLogin);
        update.doc(source.map());
        InvocationContext.ensure().addCommitListener(false, () -> client.updateAsync(update, requestOptions, new ActionListener<UpdateResponse>() {
            @Override
            public void onResponse(UpdateResponse response) {
            }

            @Override
            public void onFailure(Exception e) {
                if (!ignoreESResponse(e.getMessage())) {
                    logger.warn(new StringBuilder()
                            .append("Error updating the last login of ")
                            .append(user)
                            .append(" on Elasticsearch: ")
                            .append(e)
                            .toString());
                }
                indexInTransaction(user);
            }
        }));
    }

    @Override
    public void updateUserFields(User user) {
        // Captured before any work so both requests below are registered on the same invocation
        // context.
        final InvocationContext invocationContext = InvocationContext.ensure();
        // Update the user index
        final SourceAccessor source = new SourceAccessor();
        // Only the user fields are written here; display values, addresses, balances and the other
        // keys set by fillSource are left untouched in the stored document.
        source.setUserFields(user, null);
        final UpdateRequest update = new UpdateRequest(indexName(), ESAccessor.DOC, user.getId().toString());
        update.doc(source.map());
        // Update related indexes
        final SourceAccessor otherSource = new SourceAccessor();
        // Records and ads store a copy of their owner's fields, so the owner's values are rebuilt
        // with all custom fields and handed to the update-user-fields script.
        otherSource.setOwnerUser(user, userCustomFieldService.listAll());
        final Map<String, Object> otherSourceMap = otherSource.map();
        // Addresses should be processed in a different way (list of maps)
        otherSourceMap.put("addresses", user.getAddresses().stream()
                .map(a -> SourceAccessor.from(a, contactInfoFieldService.listForMap()).map())
                .collect(Collectors.toList()));
        final UpdateByQueryRequest others = new UpdateByQueryRequest(
                searchHandler.record().indexName(),
                searchHandler.ad().indexName()
        );
        others.setScript(loadScript("update-user-fields", otherSourceMap));
        // With "proceed", documents changed concurrently are skipped and counted as conflicts
        // instead of aborting the whole update-by-query.
        others.setConflicts("proceed");
        // Only record and ad documents whose owner term equals the user id are rewritten.
        others.setQuery(QueryBuilders.termQuery("owner", user.getId().toString()));

        // The two requests run independently: a failed user-document update triggers a full
        // reindex, while a failed related-index update is only logged.
        invocationContext.addCommitListener(false, () -> {
            // Update the user index
            client.updateAsync(update, requestOptions, new ActionListener<UpdateResponse>() {
                @Override
                public void onResponse(UpdateResponse response) {
                }

                @Override
                public void onFailure(final Exception e) {
                    if (!ignoreESResponse(e.getMessage())) {
                        logger.warn(new StringBuilder()
                                .append("Error updating the profile fields of user ")
                                .append(user)
                                .append(" on Elasticsearch: ")
                                .append(e)
                                .toString());
                    }
                    indexInTransaction(user);
                }
            });
            // Update the related indexes
            client.updateByQueryAsync(others, requestOptions, new ActionListener<BulkByScrollResponse>() {
                @Override
                public void onResponse(BulkByScrollResponse response) {
                }

                @Override
                public void onFailure(final Exception e) {
                    if (!ignoreESResponse(e.getMessage())) {
                        logger.warn(new StringBuilder()
                                .append("Error updating the profile fields of user with id ")
                                .append(user.getId())
                                .append(" on Elasticsearch")
                                .toString(), e);
                    }
                }
            });
        });
    }

    @Override
    protected void fillSource(final User user, final SourceAccessor source) {
        // Append user fields
        source.set(ESAccessor.DISPLAY_FOR_MANAGERS, user.getDisplayForManagers());
        source.set(ESAccessor.DISPLAY_FOR_OTHERS, user.getDisplayForOthers());
        source.set(UserVO.SHORT_DISPLAY, user.getShortDisplay());
        source.setUserFields(user, null);
        // Append raw fields
        source.set(RAW_USERNAME, user.getUsername());
        source.set(RAW_EMAIL, user.getEmail());
        // Append the local fields
        source.set(CREATION_DATE, user.getCreationDate());
        source.set(ACTIVATION_DATE, user.getActivationDate());
        // lastLogin is only set when the login service returns a range, i.e. the user has logged
        // in at least once; the range's maximum is the latest login.
        final DateRange firstAndLastLogin = loginService.getFirstAndLastLogin(user);
        if (firstAndLastLogin != null) {
            source.set(LAST_LOGIN, firstAndLastLogin.getMax());
        }
        source.set("addresses", user.getAddresses().stream()
                .map(a -> SourceAccessor.from(a, contactInfoFieldService.listForMap()))
                .collect(Collectors.toList()));
        source.set(UserWithFieldsVO.IMAGE, SourceAccessor.from(user.getImage()));
        // The phone is stored normalized; toUserWithFieldsVO formats it again for display with the
        // session configuration.
        if (user.getPreferredPhone() != null) {
            final Phone preferredPhone = user.getPreferredPhone();
            source.set(PREFERRED_PHONE, preferredPhone.getNormalizedNumber());
        }
        // The roles are matched by the role filter in toWhere.
        source.set(ROLE, PermissionHelper.allRoles(user));
        // Matched by the product filter in toWhere against product ids.
        source.set(INDIVIDUAL_PRODUCTS, user.getProducts());
        // Only agreement ids are stored; toWhere filters accepted and not-accepted agreements on
        // them.
        source.set(ACCEPTED_AGREEMENTS, SimpleEntity.getUniqueIds(user.getAcceptedAgreements()));
        // Adds balance, negative-since and last transfer dates per account type, so a user with
        // several accounts gets several field groups.
        appendAccounts(user, source);
    }

    @Override
    protected Class<? extends BaseEntityIndexingPollingTask> pollingTaskType() {
        return IndexUsersPollingTask.class;
    }

    @Override
    protected Page<UserWithFieldsVO> preExecuteSearch(final UserQuery query) {
        // Contact-owner and messaging searches are answered by the SQL search handler instead;
        // returning null leaves the query to the Elasticsearch path.
        if (ModelHelper.isValid(query.getContactsOwner()) || query.isMessagesEnabled()) {
            // This query is performed on SQL
            return nativeQueryHandler.getSearchHandler().user().search(query);
        }
        return null;
    }

    @Override
    protected ResultsCollector<UserQuery, UserWithFieldsVO> resultsCollector(final UserQuery params) {
        // Session data and list fields are read now, on the calling thread, and captured by the
        // returned collector.
        final SessionData sessionData = InvocationContext.getSessionData();
        final List<ProfileField> fieldsInList = getProfileFieldsInList(params);
        return (a, results, hit) -> collectUserWithFieldsVOs(sessionData, fieldsInList, a, results, hit);
    }

    @Override
    protected List<SortBuilder<?>> toSort(final UserQuery params) {
        // Reset the order by when necessary
        UserOrderBy orderBy = ObjectHelper.defaultValue(params.getOrderBy(), InvocationContext.getSessionData().getConfiguration().getUsersSortOrder());
        if (orderBy == UserOrderBy.RELEVANCE && StringHelper.isBlank(params.getKeywords()) || orderBy == UserOrderBy.DISTANCE && !ModelHelper.isValid(params.getDistance())) {
            orderBy = UserOrderBy.CREATION_DATE;
        }
        // A null order, possible when neither the query nor the configuration gives one, is
        // treated as RELEVANCE and so returns no explicit sort.
        switch (ObjectHelper.defaultValue(orderBy, UserOrderBy.RELEVANCE)) {
            case CREATION_DATE:
                return Collections.singletonList(SortBuilders.fieldSort(CREATION_DATE).order(SortOrder.DESC));
            case ALPHABETICALLY_ASC:
            case ALPHABETICALLY_DESC:
                final List<ProfileField> listFields = getProfileFieldsInList(params);
                return alphabeticSort(listFields, orderBy == UserOrderBy.ALPHABETICALLY_ASC);
            case DISTANCE:
                // The geo-distance sort runs over the nested addresses path; in ascending order
                // Elasticsearch takes each user's closest address, so the nearest user comes
                // first.
                final String loc = GeoLocatedAddressVO.LOCATION.getName();
                final LatLongDTO pin = params.getDistance().getLocation();
                final double lat = pin.getLatitude().doubleValue();
                final double lon = pin.getLongitude().doubleValue();
                return Collections.singletonList(SortBuilders.geoDistanceSort(new StringBuilder().append("addresses.").append(loc).toString(), lat, lon).setNestedSort(new NestedSortBuilder("addresses")).order(SortOrder.ASC));
            // Other orders are handled by the default sort
            default:
                return null;
        }
    }

    @Override
    protected QueryBuilder toWhere(final UserQuery params) {
        // Append the common where clauses
        final BoolQueryBuilder where = toWhere((AbstractUserQuery) params);
        // The random score uses the current time as seed, so each execution, including the next
        // page of the same query, gets a different order.
        if (params.getOrderBy() == UserOrderBy.RANDOM) {
            where.must(QueryBuilders.functionScoreQuery(ScoreFunctionBuilders.randomFunction().seed(System.currentTimeMillis())));
        }
        return where;
    }

    /**
     * A null conversion result, for instance from a missing or unknown account type, is rejected
     * with a ValidationException before any query is built.
     */
    private UserAccountType accountType(final UserWithBalanceQuery params) {
        final UserAccountType accountType = conversionHandler.convert(UserAccountType.class, params.getAccountType());
        if (accountType == null) {
            throw new ValidationException();
        }
        return accountType;
    }

    /**
     * With list fields, only those that SourceAccessor maps to a sort field are used, so a
     * non-empty list with no sortable field yields an empty sort and not the display fallback. The
     * keyword unmapped type keeps the search from failing where a field has no mapping.
     */
    private List<SortBuilder<?>> alphabeticSort(final List<ProfileField> listFields, final boolean asc) {
        final SortOrder order = asc ? SortOrder.ASC : SortOrder.DESC;
        final List<SortBuilder<?>> sort = new ArrayList<SortBuilder<?>>();
        if (!CollectionHelper.isEmpty(listFields)) {
            // Sort according to those fields which can be used for sort
            for (final ProfileField field : listFields) {
                final String fieldName = SourceAccessor.sortFieldName(field);
                if (fieldName != null) {
                    sort.add(SortBuilders.fieldSort(fieldName).order(order).unmappedType(ESAccessor.TYPE_KEYWORD));
                }
            }
            return sort;
        } else {
            // No profile fields in list: default to the user display
            sort.add(SortBuilders.fieldSort(UserVO.DISPLAY.getName()).order(order));
            sort.add(SortBuilders.fieldSort(UserVO.SHORT_DISPLAY.getName()).order(order));
            return sort;
        }
    }

    private void appendAccounts(final User user, final SourceAccessor source) {
        final QUserAccount a = QUserAccount.userAccount;
        final NumberPath<Long> typeId = a.type().id;
        final NumberExpression<BigDecimal> balance = a.balance();
        // Append all accounts
        List<Tuple> accountBalances = rawEntityManagerHandler.from(a).select(a.id, typeId, balance, a.negativeSince).where(a.user().eq(user)).fetch();
        final QTransfer t = QTransfer.transfer;
        // Two more max-date queries run per account, so a user with 3 accounts costs 1 + 6
        // queries; an account without transfers stores null dates.
        accountBalances.forEach(tuple -> {
            final Long id = tuple.get(typeId);
            final Date lastIncomingTransferDate = rawEntityManagerHandler.from(t)
                    .where(t.to().id.eq(tuple.get(a.id)))
                    .singleResult(t.date.max());
            final Date lastOutgoingTransferDate = rawEntityManagerHandler.from(t)
                    .where(t.from().id.eq(tuple.get(a.id)))
                    .singleResult(t.date.max());
            // Fields are keyed by account type id, so the account of type 5 writes under the names
            // built from "balance.5", "negativeSince.5" and so on.
            source.set(balanceField(id), tuple.get(balance));
            source.set(negativeSinceField(id), tuple.get(a.negativeSince));
            source.set(lastIncomingTransferDateField(id), lastIncomingTransferDate);
            source.set(lastOutgoingTransferDateField(id), lastOutgoingTransferDate);
        });
    }

    /**
     * The same name has to be used when indexing, filtering, sorting, aggregating and reading back
     * the balance, which is why every caller goes through this helper.
     */
    private String balanceField(final Long typeId) {
        return ESAccessor.decimalSuffix(new StringBuilder().append("balance.").append(typeId).toString());
    }

    @SuppressWarnings("unchecked")
    private void collectUserWithFieldsVOs(final SessionData sessionData, final List<ProfileField> listFields, final UserQuery params, final List<UserWithFieldsVO> results, final SearchHit hit) {
        final UserWithFieldsVO vo = toUserWithFieldsVO(sessionData, UserWithFieldsVO.class, listFields, params, hit);
        // Performs the address filtering
        final UserAddressResult addressResult = ObjectHelper.defaultValue(params.getAddressResult(), UserAddressResult.NO_ADDRESSES);
        final DistanceDTO distance = params.getDistance();
        final LatLongDTO pin = ModelHelper.isValid(distance) ? distance.getLocation() : null;
        final Double distanceAmount = pin == null ? null : distance.getDistance().doubleValue();
        final List<ContactInfoField> contactInfoFields = contactInfoFieldService.listForMap();
        // Addresses are read raw from the hit's source; a user without addresses gets an empty
        // list.
        final List<Map<String, Object>> addresses = CollectionHelper.orEmpty((List<Map<String, Object>>) hit.getSourceAsMap().get("addresses"));
        final boolean canViewHidden = InvocationContext.getSessionData().hasPermission(Permission.USERS_VIEW_HIDDEN_FIELDS);
        switch (addressResult) {
            case DEFAULT_ADDRESS:
                // Set the default address
                final Map<String, Object> address = addresses.stream()
                        .filter(m -> Boolean.TRUE.equals(m.get(UserAddressVO.DEFAULT_ADDRESS.getName())))
                        .filter(m -> canViewHidden || Boolean.FALSE.equals(m.get(UserAddressVO.HIDDEN.getName())))
                        .findAny().orElse(null);
                if (address != null) {
                    vo.setAddress(new SourceAccessor(address).asUserAddressVO(sessionData, pin, contactInfoFields));
                }
                results.add(vo);
                break;
            case ALL_LOCATED_ADDRESSES:
            case NEAREST_ADDRESS:
                final List<UserAddressVO> addrVOs = addresses.stream().map(m -> new SourceAccessor(m).asUserAddressVO(sessionData, pin, contactInfoFields)).filter(a -> canViewHidden || !a.isHidden()).collect(Collectors.toList());
                if (addressResult == UserAddressResult.NEAREST_ADDRESS) {
                    // Addresses with no computed distance sort last; the user is added even when
                    // no address remains.
                    addrVOs.sort(Comparator.comparing(GeoLocatedAddressVO::getCurrentDistance, Comparator.nullsLast(Comparator.naturalOrder())));
                    vo.setAddress(CollectionHelper.first(addrVOs));
                    results.add(vo);
                } else {
                    // With a distance of 10 and addresses at 2, 15 and unknown, only the first
                    // remains, so the user is added once with that address.
                    if (distanceAmount != null) {
                        addrVOs.removeIf(a -> a.getCurrentDistance() == null || a.getCurrentDistance() > distanceAmount);
                    }
                    if (addrVOs.size() == 1) {
                        vo.setAddress(CollectionHelper.first(addrVOs));
                        results.add(vo);
                    } else {
                        // Several matching addresses produce one copy of the user per address, and
                        // no matching address drops the user from the page, so result counts can
                        // differ from hit counts.
                        addrVOs.forEach(a -> {
                            final UserWithFieldsVO user = new UserWithFieldsVO();
                            vo.copyPropertiesTo(user);
                            user.setAddress(a);
                            results.add(user);
                        });
                    }
                }
                break;
            default:
                results.add(vo);
                break;
        }
    }

    private List<ProfileField> getProfileFieldsInList(final AbstractUserQuery params) {
        // An empty list makes toUserWithFieldsVO build the full user VO and alphabeticSort fall
        // back to the display fields.
        return params.isIgnoreProfileFieldsInList() ? Collections.<ProfileField>emptyList() : profileFieldHandler.getFieldsInUserList();
    }

    private boolean ignoreESResponse(final String message) {
        // The match is a case-insensitive substring test; with a null message commons-lang returns
        // false, so such failures are treated as real and logged.
        if (StringUtils.containsIgnoreCase(message, "type=index_not_found_exception")) {
            return true;
        }
        if (StringUtils.containsIgnoreCase(message, "type=document_missing_exception")) {
            return true;
        }
        return false;
    }

    /**
     * Reindexes the user from the database in a new read-write transaction under the system
     * session, since the asynchronous callbacks that call it run outside the original invocation.
     */
    private void indexInTransaction(User user) {
        invokerHandler.runAsInTransaction(SessionDataFactory.system(), TransactionLevel.READ_WRITE, status -> {
            index(user);
            return null;
        });
    }

    /**
     * Like balanceField, these helpers give the per-account-type names written by appendAccounts
     * and updateAccount and read by the balance filters and collector.
     */
    private String lastIncomingTransferDateField(final Long typeId) {
        return ESAccessor.dateSuffix(new StringBuilder().append("lastIncomingTransfer.").append(typeId).toString());
    }

    private String lastOutgoingTransferDateField(final Long typeId) {
        return ESAccessor.dateSuffix(new StringBuilder().append("lastOutgoingTransfer.").append(typeId).toString());
    }

    private String negativeSinceField(final Long typeId) {
        return ESAccessor.dateSuffix(new StringBuilder().append("negativeSince.").append(typeId).toString());
    }

    /**
     * An absent aggregation yields a zero summary; otherwise sum and average are rounded to the
     * currency precision and the long count is narrowed to int.
     */
    private AmountSummaryVO toAmountSummaryVO(final Aggregations aggregations, final String name, final CurrencyVO currency) {
        final Stats stats = aggregations.get(name);
        if (stats == null) {
            return ModelHelper.amountSummary(BigDecimal.ZERO, BigDecimal.ZERO, 0, currency);
        }
        final int scale = currency.getPrecision();
        return ModelHelper.amountSummary(BigDecimalHelper.round(new BigDecimal(stats.getSum()), scale), BigDecimalHelper.round(new BigDecimal(stats.getAvg()), scale), (int) stats.getCount(), currency);
    }

    private UserWithBalanceVO toUserWithBalanceVO(final SessionData sessionData, final UserAccountType accountType, final List<ProfileField> listFields, final UserWithBalanceQuery query, final SearchHit hit) {
        final SourceAccessor source = new SourceAccessor(hit);
        final Long typeId = accountType.getId();
        final UserWithBalanceVO vo = toUserWithFieldsVO(sessionData, UserWithBalanceVO.class, listFields, query, hit);
        vo.setBalance(source.getAsBigDecimal(balanceField(typeId), accountType.getCurrency().getPrecision()));
        // The level is derived from the rounded balance and the same yellow range that
        // getBalancesOverview buckets on.
        vo.setBalanceLevel(BalanceLevel.getFromYellowRange(vo.getBalance(), query.getYellowBalanceRange()));
        vo.setNegativeSince(source.getAsDateTime(negativeSinceField(typeId)));
        vo.setLastIncomingTransferDate(source.getAsDateTime(lastIncomingTransferDateField(typeId)));
        vo.setLastOutgoingTransferDate(source.getAsDateTime(lastOutgoingTransferDateField(typeId)));
        return vo;
    }

    private <VO extends UserWithFieldsVO> VO toUserWithFieldsVO(final SessionData sessionData, final Class<VO> voType, final List<ProfileField> listFields, final AbstractUserQuery query, final SearchHit hit) {
        final SourceAccessor source = new SourceAccessor(hit);
        VO vo;
        // Empty list fields mean the full user VO; otherwise a bare instance is filled with only
        // the listed basic fields and the listed custom values.
        if (listFields.isEmpty()) {
            // No requested fields in list. Output the full VO
            vo = source.getAsUserVO(voType, sessionData, userService, null);
        } else {
            // Output only the requested fields
            vo = ClassHelper.instantiate(voType);
            if (listFields.contains(BasicProfileField.FULL_NAME)) {
                vo.setName(source.getAsString(ESAccessor.storedFieldName(BasicProfileField.FULL_NAME)));
            }
            if (listFields.contains(BasicProfileField.LOGIN_NAME)) {
                vo.setUsername(source.getAsString(RAW_USERNAME));
            }
            if (listFields.contains(BasicProfileField.EMAIL)) {
                // Email and phone flagged hidden are only copied for sessions holding the
                // hidden-fields permission.
                boolean hidden = source.getAsBoolean(ESAccessor.HIDE_EMAIL);
                if (!hidden || sessionData.hasPermission(Permission.USERS_VIEW_HIDDEN_FIELDS)) {
                    vo.setEmail(source.getAsString(RAW_EMAIL));
                }
            }
            if (listFields.contains(BasicProfileField.PHONE)) {
                boolean hidden = source.getAsBoolean(ESAccessor.HIDE_PREFERRED_PHONE);
                if (!hidden || sessionData.hasPermission(Permission.USERS_VIEW_HIDDEN_FIELDS)) {
                    final String phone = source.getAsString(PREFERRED_PHONE);
                    if (phone != null) {
                        vo.setPhone(PhoneNumberHelper.formatNormalized(phone, sessionData.getConfiguration()));
                    }
                }
            }
            if (listFields.contains(BasicProfileField.ACCOUNT_NUMBER)) {
                vo.setAccountNumber(source.getAsString(ESAccessor.storedFieldName(BasicProfileField.ACCOUNT_NUMBER)));
            }
            vo.setCustomValues(source.getAsCustomValueVOs(profileFieldHandler.getCustomFields(listFields)));
        }
        // Always set these fields
        vo.setId(Long.parseLong(hit.getId()));
        vo.setImage(source.getAsImageVO(UserVO.IMAGE));
        if (query.isIncludeMainBroker()) {
            vo.setMainBroker(source.getAsEntityVO(User.class, UserVO.class, UserWithFieldsVO.MAIN_BROKER));
        }
        if (query.isIncludeGroup() || query.isIncludeGroupSet()) {
            final Group group = source.getAsEntity(Group.class, UserWithFieldsVO.GROUP);
            // For a user group, the cached VO is fetched as UserGroupVO when the group set is
            // requested; when it is a subclass and the plain group is also wanted, its properties
            // are copied into a plain GroupVO. Other group types only get the plain group, and no
            // group set.
            if (group instanceof UserGroup) {
                final Class<? extends GroupVO> voClass = query.isIncludeGroupSet() ? UserGroupVO.class : GroupVO.class;
                GroupVO groupVO = conversionHandler.cachedEntityFromId(Group.class, voClass, group.getId(), true);
                if (query.isIncludeGroup()) {
                    if (groupVO.getClass().equals(GroupVO.class)) {
                        vo.setGroup(groupVO);
                    } else {
                        final GroupVO gVO = new GroupVO();
                        groupVO.copyPropertiesTo(gVO);
                        vo.setGroup(gVO);
                    }
                }
                if (query.isIncludeGroupSet()) {
                    final UserGroupVO ugVO = (UserGroupVO) groupVO;
                    vo.setGroupSet(ugVO.getGroupSet());
                }
            } else if (query.isIncludeGroup()) {
                vo.setGroup(conversionHandler.cachedEntityFromId(Group.class, GroupVO.class, group.getId(), true));
            }
        }
        return vo;
    }

    private BoolQueryBuilder toWhere(final AbstractUserQuery params) {
        final QueryAccessor query = new QueryAccessor();
        final SessionData sessionData = InvocationContext.getSessionData();

        // Get the profile fields
        final Set<User> brokers = conversionHandler.convertSet(User.class, params.getBrokers());
        final boolean brokeredUsers = brokers.size() == 1 && brokers.contains(sessionData.getLoggedUser());
        final List<ProfileField> keywordFields = profileFieldHandler.getSearchFilters(ProfileFieldSearchContext.USER_KEYWORDS, brokeredUsers, null);
        final List<ProfileField> filterFields = profileFieldHandler.getSearchFilters(ProfileFieldSearchContext.USER_FILTER, brokeredUsers, null);
        // Determine the group list
        GroupList gList = GroupList.USERS;
        if (params instanceof UserQuery) {
            final UserQuery uQuery = (UserQuery) params;
            if (uQuery.isMapDirectory()) {
                gList = GroupList.DIRECTORY;
            } else if (uQuery.isFromMenu()) {
                gList = GroupList.MENU;
            }
        }
        // Visibility
        visibility(query).others(gList);
        // Keywords
        if (StringHelper.isNotBlank(params.getKeywords())) {
            query.keywords(params.getKeywords(), fieldWeights(keywordFields), exactMatchNames(keywordFields));
        }
        // Profile fields, groups and brokers
        query.user(filterFields, params.getProfileFields(), params.getGroups(), params.getBrokers(), params.getOnlyBrokerIsMain());
        query.enums(ESAccessor.USER_STATUS, params.getUserStatus());
        query.enums(ROLE, params.getRoles());
        // Products
        final Set<Product> products = conversionHandler.convertSet(Product.class, params.getProducts());
        // Users match when the product is assigned to them individually or, unless individual
        // assignment is required, when their group receives it; a bool with only should clauses
        // needs at least one to match.
        if (CollectionHelper.isNotEmpty(products)) {
            // User must have the group or be individually assigned
            final Set<Long> productIds = SimpleEntity.getUniqueIds(products);
            TermsQueryBuilder individual = QueryBuilders.termsQuery(INDIVIDUAL_PRODUCTS, productIds);
            if (params.isProductsIndividuallyAssigned()) {
                // Only individually assigned products. Filter on group is not necessary
                query.filter(individual);
            } else {
                UserProductsQueryResult productQuery = productService.productQuery(products);
                final Set<Long> groupIds = SimpleEntity.getUniqueIds(productQuery.getGroups());
                if (CollectionHelper.isEmpty(groupIds)) {
                    // No groups for the products. Only filter on individual
                    query.filter(individual);
                } else {
                    // Get the users that has the product individually or have the group
                    final TermsQueryBuilder groups = QueryBuilders.termsQuery(UserWithFieldsVO.GROUP.getName(), groupIds);
                    query.filter(QueryBuilders.boolQuery().should(individual).should(groups));
                }
            }
        }
        // Agreements
        final Set<Agreement> acceptedAgreements = conversionHandler.convertSet(Agreement.class, params.getAcceptedAgreements());
        // The terms filter matches users who accepted any of the given agreements, not all of
        // them.
        if (!acceptedAgreements.isEmpty()) {
            query.filter(QueryBuilders.termsQuery(ACCEPTED_AGREEMENTS, SimpleEntity.getUniqueIds(acceptedAgreements)));
        }
        final Set<Agreement> notAcceptedAgreements = conversionHandler.convertSet(Agreement.class, params.getNotAcceptedAgreements());
        if (!notAcceptedAgreements.isEmpty()) {
            // A user who accepted any of the listed agreements is excluded, so only users who
            // accepted none of them remain.
            query.filter(QueryBuilders.boolQuery().mustNot(QueryBuilders.termsQuery(ACCEPTED_AGREEMENTS, SimpleEntity.getUniqueIds(notAcceptedAgreements))));
        }
        // Addresses
        final UserAddressResult addressResult = params.getAddressResult();
        // Only the all-located and nearest modes require an address; a null builder adds no
        // address filter.
        final boolean addressRequired = addressResult == UserAddressResult.ALL_LOCATED_ADDRESSES || addressResult == UserAddressResult.NEAREST_ADDRESS;
        final QueryBuilder addressesBuilder = QueryAccessor.toAddressesQueryBuilder(params.getDistance(), addressRequired, addressRequired, "addresses");
        if (addressesBuilder != null) {
            query.filter(addressesBuilder);
        }
        // Activated, creation and last login periods
        query.period(ACTIVATION_DATE, params.getActivated());
        query.period(CREATION_DATE, params.getCreated());
        query.period(LAST_LOGIN, params.getLastLogin());

        // Explicitly include or exclude users
        final Set<User> toInclude = conversionHandler.convertSet(User.class, params.getUsersToInclude());
        // An include list limits results to those ids, and an exclude list removes its ids even if
        // they are also included.
        if (!toInclude.isEmpty()) {
            query.filter(QueryBuilders.idsQuery().addIds(toInclude.stream().map(u -> u.getId().toString()).toArray(i -> new String[i])));
        }
        final Set<User> toExclude = conversionHandler.convertSet(User.class, params.getUsersToExclude());
        if (!toExclude.isEmpty()) {
            query.mustNot(QueryBuilders.idsQuery().addIds(toExclude.stream().map(u -> u.getId().toString()).toArray(i -> new String[i])));
        }
        return query.queryBuilder();
    }

    private QueryBuilder toWhere(final UserWithBalanceQuery params) {
        final UserAccountType accountType = accountType(params);
        final BoolQueryBuilder where = toWhere((AbstractUserQuery) params);
        // Must have the given account
        where.filter(QueryBuilders.existsQuery(balanceField(accountType.getId())));
        // Balance range
        final IntegerRangeDTO balanceRange = params.getBalanceRange();
        // Either bound may be null for an open end; min 0 with no max keeps balances of 0 and
        // above, since the range query bounds are inclusive by default.
        if (balanceRange != null && (balanceRange.getMin() != null || balanceRange.getMax() != null)) {
            where.filter(QueryBuilders.rangeQuery(balanceField(accountType.getId())).from(balanceRange.getMin()).to(balanceRange.getMax()));
        }
        // Last transfer and negative since periods
        final DatePeriod lastIncomingTransfer = conversionHandler.convert(DatePeriod.class, params.getLastIncomingTransfer());
        // Each date period filter is only added when the period is set and not empty.
        if (lastIncomingTransfer != null && !lastIncomingTransfer.isEmpty()) {
            where.filter(QueryBuilders.rangeQuery(lastIncomingTransferDateField(accountType.getId())).from(lastIncomingTransfer.getBegin()).to(lastIncomingTransfer.getEnd()));
        }
        final DatePeriod lastOutgoingTransfer = conversionHandler.convert(DatePeriod.class, params.getLastOutgoingTransfer());
        if (lastOutgoingTransfer != null && !lastOutgoingTransfer.isEmpty()) {
            where.filter(QueryBuilders.rangeQuery(lastOutgoingTransferDateField(accountType.getId())).from(lastOutgoingTransfer.getBegin()).to(lastOutgoingTransfer.getEnd()));
        }
        final DatePeriod negativeSince = conversionHandler.convert(DatePeriod.class, params.getNegativeSince());
        if (negativeSince != null && !negativeSince.isEmpty()) {
            where.filter(QueryBuilders.rangeQuery(negativeSinceField(accountType.getId())).from(negativeSince.getBegin()).to(negativeSince.getEnd()));
        }
        return where;
    }

    /**
     * Builds a partial update of the user document with the four per-account-type fields computed
     * by the balance update.
     */
    private UpdateRequest updateAccount(final UserAccount account, final BalanceUpdateResult result) {
        final Long typeId = account.getType().getId();
        final User user = account.getUser();
        final UpdateRequest update = new UpdateRequest(indexName(), ESAccessor.DOC, user.getId().toString());
        final SourceAccessor source = new SourceAccessor();
        source.set(balanceField(typeId), result.getBalance(), true);
        source.set(lastIncomingTransferDateField(typeId), result.getLastIncomingTransferDate(), true);
        source.set(lastOutgoingTransferDateField(typeId), result.getLastOutgoingTransferDate(), true);
        source.set(negativeSinceField(typeId), result.getNegativeSince(), true);
        update.doc(source.map());
        return update;
    }

    private void updateTrans(final User user) {
        // Transfers, transactions and installments store the group and brokers of their users, so
        // they are rewritten by script wherever the user is on either side.
        final UpdateByQueryRequest request = new UpdateByQueryRequest(
                searchHandler.transfer().indexName(),
                searchHandler.transaction().indexName(),
                searchHandler.installment().indexName()
        );
        // Version conflicts do not abort the update-by-query; the remaining documents are still
        // processed.
        request.setAbortOnVersionConflict(false);
        request.setQuery(updateTransQuery(user));
        final Map<String, Object> scriptParams = new HashMap<String, Object>();
        scriptParams.put("id", user.getId());
        scriptParams.put("group", user.getGroup().getId());
        scriptParams.put("broker", user.getBrokerIds());
        request.setScript(loadScript("update-trans-user", scriptParams));
        InvocationContext.ensure().addCommitListener(false, () -> client.updateByQueryAsync(request, requestOptions, new ActionListener<BulkByScrollResponse>() {
            @Override
            public void onResponse(BulkByScrollResponse response) {
                final List<BulkItemResponse.Failure> failures = response.getBulkFailures();
                // A single ignorable failure in the list suppresses the warning for all failures
                // of that response.
                final boolean ignore = failures.stream().anyMatch(f -> ignoreESResponse(f.getMessage()));
                if (!ignore && CollectionHelper.isNotEmpty(failures)) {
                    logger.warn(new StringBuilder()
                            .append("Error updating a user group / brokers on transfers / transactions / installments: ")
                            .append(failures)
                            .toString());
                }
            }

            @Override
            public void onFailure(Exception e) {
                if (!ignoreESResponse(e.getMessage())) {
                    logger.warn("Error updating the user balances on Elasticsearch", e);
                }
            }
        }));
    }

    private QueryBuilder updateTransQuery(final User user) {
        // A bool of two should clauses matches documents where the user is the sender, the
        // receiver or both.
        return QueryBuilders.boolQuery()
                .should(QueryBuilders.termQuery("from.user", user.getId()))
                .should(QueryBuilders.termQuery("to.user", user.getId()));
    }
}
