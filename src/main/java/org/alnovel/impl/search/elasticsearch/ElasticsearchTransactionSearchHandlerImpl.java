/*
 * Indexes and searches transactions in the "transactions" index. Indexing writes the base fields
 * plus the expiration of payment requests, and a transaction with installments also passes each
 * installment to the installment handler. Searches build a filter query from the base class
 * clauses, adding status filters and an expiration range that each apply to one transaction nature
 * only. Overview searches may also limit results to transactions the logged user can authorize.
 * Hits become TransactionResultVO objects through an inner collector that shares one user VO
 * filler across all hits.
 */
package org.alnovel.impl.search.elasticsearch;

import com.querydsl.core.types.Path;

import java.util.List;
import java.util.Set;

import org.alnovel.entities.SimpleEntity;
import org.alnovel.entities.banking.AuthorizationLevel;
import org.alnovel.entities.banking.AuthorizationRole;
import org.alnovel.entities.banking.PaymentRequest;
import org.alnovel.entities.banking.PaymentTransferType;
import org.alnovel.entities.banking.QTransaction;
import org.alnovel.entities.banking.Transaction;
import org.alnovel.entities.banking.TransactionWithInstallments;
import org.alnovel.entities.users.Operator;
import org.alnovel.entities.users.OperatorGroup;
import org.alnovel.entities.users.QAdminProductAuthorizationRole;
import org.alnovel.entities.users.User;
import org.alnovel.entities.utils.DatePeriod;
import org.alnovel.impl.InvocationContext;
import org.alnovel.impl.access.SessionData;
import org.alnovel.impl.banking.AuthorizationLevelServiceLocal;
import org.alnovel.impl.search.BaseEntityIndexingPollingTask;
import org.alnovel.impl.search.IndexTransactionsPollingTask;
import org.alnovel.impl.search.TransactionSearchHandler;
import org.alnovel.impl.users.ProductAccessor;
import org.alnovel.impl.users.UserLocatorHandler;
import org.alnovel.model.access.Permission;
import org.alnovel.model.banking.accounts.InternalAccountOwner;
import org.alnovel.model.banking.transactions.AbstractTransQuery;
import org.alnovel.model.banking.transactions.BaseTransactionQuery;
import org.alnovel.model.banking.transactions.TransactionAuthorizationStatus;
import org.alnovel.model.banking.transactions.TransactionAuthorizationType;
import org.alnovel.model.banking.transactions.TransactionNature;
import org.alnovel.model.banking.transactions.TransactionOverviewQuery;
import org.alnovel.model.banking.transactions.TransactionQuery;
import org.alnovel.model.banking.transactions.TransactionResultVO;
import org.alnovel.model.banking.transactions.TransactionVO;
import org.alnovel.model.utils.ModelHelper;
import org.alnovel.utils.CollectionHelper;
import org.alnovel.utils.Page;
import org.elasticsearch.index.query.BoolQueryBuilder;
import org.elasticsearch.index.query.QueryBuilder;
import org.elasticsearch.index.query.QueryBuilders;
import org.elasticsearch.search.SearchHit;
import org.elasticsearch.search.sort.SortBuilder;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Lazy;

public class ElasticsearchTransactionSearchHandlerImpl extends ElasticsearchBaseTransactionSearchHandlerImpl<Transaction, TransactionOverviewQuery, TransactionResultVO> implements TransactionSearchHandler {

    public static final String INDEX = "transactions";
    public static final String VERSION = "1";

    /**
     * Field name used both when writing the source in fillSource and in the range filter, so the
     * two must stay in step.
     */
    private static final String PAYMENT_REQUEST_EXPIRATION = "paymentRequestExpiration";

    /**
     * Spring injects a lazy proxy here, which resolves the service on first use.
     */
    @Autowired
    @Lazy
    private AuthorizationLevelServiceLocal authorizationLevelService;

    /**
     * The session data and the VO filler are taken when the collector is built, so one search uses
     * a single session and a single filler. Each hit is converted with the shared filler, and
     * fill() runs once after all hits are collected.
     */
    private class TransactionResultVOCollector<Q extends BaseTransactionQuery> implements ResultsCollector<Q, TransactionResultVO> {
        private InternalAccountOwner owner;
        private SessionData sessionData = InvocationContext.getSessionData();
        private UserLocatorHandler.BasicUserVOFiller voFiller = userLocatorHandler.newVoFiller();

        /**
         * The owner may be null, as it is for overview searches.
         */
        public TransactionResultVOCollector(InternalAccountOwner owner) {
            this.owner = owner;
        }

        @Override
        public void collect(Q params, List<TransactionResultVO> results, SearchHit hit) {
            results.add(toTransactionResultVO(owner, voFiller, sessionData, hit));
        }

        @Override
        public void postProcess(Q params, List<TransactionResultVO> results) {
            voFiller.fill();
        }
    }

    public ElasticsearchTransactionSearchHandlerImpl(ElasticsearchSearchHandlerImpl searchHandler) {
        super(searchHandler, Transaction.class, QTransaction.transaction1);
    }

    @Override
    public void index(Transaction entity) {
        // The base indexing runs first; orEmpty turns a null installment list into an empty one,
        // so nothing more is indexed.
        super.index(entity);
        if (entity instanceof TransactionWithInstallments) {
            // Also index its installments
            CollectionHelper.orEmpty(((TransactionWithInstallments<?>) entity).getInstallments())
                    .forEach(searchHandler.installment()::index);
        }
    }

    @Override
    public String indexName() {
        return INDEX;
    }

    @Override
    public String indexVersion() {
        return VERSION;
    }

    @Override
    public Page<TransactionResultVO> searchTransactions(TransactionQuery params) {
        SessionData sessionData = InvocationContext.getSessionData();
        QueryAccessor query = new QueryAccessor();
        appendWhere(sessionData, query, params);
        // Results are converted relative to the query's owner account.
        ResultsCollector<TransactionQuery, TransactionResultVO> resultsCollector = new TransactionResultVOCollector<TransactionQuery>(params.getOwner());
        return search(params, query.queryBuilder(), toSort(params), resultsCollector);
    }

    @Override
    protected void appendWhere(SessionData sessionData, QueryAccessor query, AbstractTransQuery params) {
        super.appendWhere(sessionData, query, params);
        // Only BaseTransactionQuery parameters carry these per-nature filters; other queries get
        // just the base clauses.
        if (params instanceof BaseTransactionQuery) {
            // Apply transaction-specific parameters
            BaseTransactionQuery p = (BaseTransactionQuery) params;
            // Each filter restricts only transactions of its own nature. For example, with payment
            // request statuses set, a payment request must have one of them, while an external
            // payment passes unchanged.
            applyStatusesFilter(query, TransactionNature.EXTERNAL_PAYMENT, p.getExternalPaymentStatuses());
            applyStatusesFilter(query, TransactionNature.PAYMENT_REQUEST, p.getPaymentRequestStatuses());
            applyStatusesFilter(query, TransactionNature.RECURRING_PAYMENT, p.getRecurringPaymentStatuses());
            applyStatusesFilter(query, TransactionNature.SCHEDULED_PAYMENT, p.getScheduledPaymentStatuses());
            applyStatusesFilter(query, TransactionNature.TICKET, p.getTicketStatuses());
            if (!ModelHelper.isEmpty(p.getPaymentRequestExpiration())) {
                DatePeriod period = conversionHandler.convert(DatePeriod.class, p.getPaymentRequestExpiration());
                // Only payment requests have the expiration field (see fillSource), so the range
                // applies to that nature and every other nature passes.
                query.filter(notNatureOr(TransactionNature.PAYMENT_REQUEST,
                        QueryBuilders.rangeQuery(PAYMENT_REQUEST_EXPIRATION).from(period.getBegin()).to(period.getEnd())));
            }
        }
    }

    @Override
    protected void applyOverview(SessionData sessionData, QueryAccessor query, AbstractTransQuery baseParams) {
        super.applyOverview(sessionData, query, baseParams);
        if (baseParams instanceof TransactionOverviewQuery) {
            TransactionOverviewQuery params = (TransactionOverviewQuery) baseParams;
            // The pending-authorization restriction applies only to overview queries.
            if (params.isPendingMyAuthorization()) {
                applyPendingMyAuthorization(query);
            }
        }
    }

    @Override
    protected void fillSource(Transaction transaction, SourceAccessor source) {
        super.fillSource(transaction, source);
        // Other transactions get no expiration field in their document.
        if (transaction instanceof PaymentRequest) {
            source.set(PAYMENT_REQUEST_EXPIRATION, ((PaymentRequest) transaction).getExpirationDate());
        }
    }

    @Override
    protected Class<? extends BaseEntityIndexingPollingTask> pollingTaskType() {
        return IndexTransactionsPollingTask.class;
    }

    @Override
    protected ResultsCollector<TransactionOverviewQuery, TransactionResultVO> resultsCollector(TransactionOverviewQuery params) {
        // Overview results are not tied to an account owner.
        return new TransactionResultVOCollector<TransactionOverviewQuery>(null);
    }

    @Override
    protected List<SortBuilder<?>> toSort(TransactionOverviewQuery params) {
        // The cast selects the base class overload taking AbstractTransQuery, instead of calling
        // this method again and recursing.
        return super.toSort((AbstractTransQuery) params);
    }

    private void applyPendingMyAuthorization(QueryAccessor query) {
        // The status should obviously be pending authorization
        query.filter(QueryBuilders.termQuery(TransactionVO.AUTHORIZATION_STATUS.getName(), TransactionAuthorizationStatus.PENDING_AUTHORIZATION));

        SessionData sessionData = InvocationContext.getSessionData();
        if (sessionData.isSystem()) {
            // All transactions - no need for more conditions
            return;
        }
        if (sessionData.isAdmin()) {
            // Transactions whose authorization level is managed by the admin's authorization roles
            Set<AuthorizationRole> authorizationRoles = sessionData.getProducts().admin().getAuthorizationRoles().keysSet((Path) QAdminProductAuthorizationRole.adminProductAuthorizationRole.manage);
            List<AuthorizationLevel> levels = authorizationLevelService.listByRoles(authorizationRoles);
            if (levels.isEmpty()) {
                // With no levels there is nothing the admin could authorize, so the query is
                // marked invalid rather than filtered with an empty terms list.
                query.invalid();
                return;
            } else {
                query.filter(QueryBuilders.termsQuery(AUTHORIZATION_LEVEL, SimpleEntity.getUniqueIds(levels)));
            }
        } else {
            if (sessionData.isRestrictedOperator()) {
                // Change the query to obtain pending transactions that can be authorized by this operator
                Operator operator = sessionData.getLoggedOperator();
                OperatorGroup group = operator.getGroup();
                // Payment types that this operator's group may authorize. With none, the operator
                // can authorize nothing.
                List<PaymentTransferType> paymentTypes = operatorGroupService.listPaymentTypesWithAuthorize(group);
                if (CollectionHelper.isNotEmpty(paymentTypes)) {
                    // The following filters all apply together: operator-type authorization, not
                    // made by this operator, from the group's owner user, and of an allowed
                    // payment type.
                    query.filter(QueryBuilders.termQuery(AUTHORIZATION_TYPE, TransactionAuthorizationType.OPERATOR));
                    // Restrict to transactions not performed by this operator, but from the same owner user
                    query.filter(QueryBuilders.boolQuery().mustNot(QueryBuilders.termQuery("by", operator.getId())));
                    query.filter(QueryBuilders.termQuery(fromName("user"), group.getUser().getId()));
                    query.filter(QueryBuilders.termsQuery(TransactionVO.TYPE.getName(), SimpleEntity.getUniqueIds(paymentTypes)));
                } else {
                    query.invalid();
                }
            } else {
                // Use the payments/tickets the user can authorize
                User loggedUser = sessionData.getLoggedUser();
                ProductAccessor product = sessionData.getProducts().product();
                // The should clauses below are alternatives. With no must or filter clause, a
                // matching transaction has to meet at least one of them.
                BoolQueryBuilder condition = QueryBuilders.boolQuery();
                if (product.hasPermission(Permission.MY_AUTHORIZED_PAYMENTS_AUTHORIZE)) {
                    // User performs payments - verify if it should authorize him
                    List<AuthorizationLevel> payerLevels = authorizationLevelService.listByPayer();
                    if (!payerLevels.isEmpty()) {
                        // Filter by payer levels, and where the user is the payer
                        condition.should(QueryBuilders.boolQuery()
                                .must(QueryBuilders.termsQuery(AUTHORIZATION_LEVEL, SimpleEntity.getUniqueIds(payerLevels)))
                                .must(QueryBuilders.termQuery(fromName("user"), loggedUser.getId())));
                    }
                    // User receive payments - verify if it should authorize him
                    List<AuthorizationLevel> receiverLevels = authorizationLevelService.listByReceiver();
                    if (!receiverLevels.isEmpty()) {
                        // Filter by receiver levels, and where the user is the receiver
                        condition.should(QueryBuilders.boolQuery()
                                .must(QueryBuilders.termsQuery(AUTHORIZATION_LEVEL, SimpleEntity.getUniqueIds(receiverLevels)))
                                .must(QueryBuilders.termQuery(toName("user"), loggedUser.getId())));
                    }
                }
                // Covers operator payments from this user that need authorization; termsQuery with
                // a single value behaves like termQuery.
                if (product.hasPermission(Permission.MY_OPERATORS_ENABLE) && operatorGroupService.anyRequiresAuthorization(loggedUser)) {
                    // Operator transactions that require authorization by the user
                    condition.should(QueryBuilders.boolQuery()
                            .must(QueryBuilders.termsQuery(AUTHORIZATION_TYPE, TransactionAuthorizationType.OPERATOR))
                            .must(QueryBuilders.termQuery(fromName("user"), loggedUser.getId())));
                }
                if (loggedUser.isBroker() && product.hasPermission(Permission.BROKER_AUTHORIZED_PAYMENTS_AUTHORIZE)) {
                    // Broker payments - verify if it should authorize him
                    List<AuthorizationLevel> brokerLevels = authorizationLevelService.listByBroker();
                    if (!brokerLevels.isEmpty()) {
                        // Filter by broker levels, and where the user is the broker
                        condition.should(QueryBuilders.boolQuery()
                                .must(QueryBuilders.termsQuery(AUTHORIZATION_LEVEL, SimpleEntity.getUniqueIds(brokerLevels)))
                                .must(QueryBuilders.termQuery(fromName("broker"), loggedUser.getId())));
                    }
                }
                // An empty bool query would match every document, so with no alternatives the
                // query is marked invalid instead.
                if (CollectionHelper.isEmpty(condition.should())) {
                    query.invalid();
                } else {
                    query.filter(condition);
                }
            }
        }
    }

    private void applyStatusesFilter(QueryAccessor query, TransactionNature nature, Set<? extends Enum<?>> statuses) {
        // A null or empty status set adds no filter.
        if (CollectionHelper.isNotEmpty(statuses)) {
            query.filter(notNatureOr(nature, QueryBuilders.termsQuery("status", statuses)));
        }
    }

    private QueryBuilder notNatureOr(TransactionNature nature, QueryBuilder condition) {
        // Builds "nature is not N, or condition". For nature TICKET, a non-ticket transaction
        // matches the first clause, while a ticket has to satisfy the condition.
        return QueryBuilders.boolQuery()
                .should(QueryBuilders.boolQuery().mustNot(QueryBuilders.termQuery("nature", nature)))
                .should(condition);
    }
}
