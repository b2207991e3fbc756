/*
 * Indexes installments into the "installments" index at version 1 and searches them. Each document
 * holds the parent transaction's fields (written by doFillSource), the transaction under the
 * "transaction" key and the installment data under "installment". Searches apply the inherited
 * transaction filters plus an optional status filter, and filter and sort by the installment due
 * date. Each hit becomes an InstallmentResultVO through a collector that gathers hits one by one
 * and then completes the user data once in postProcess.
 */
package org.alnovel.impl.search.elasticsearch;

import java.util.List;
import java.util.Set;

import org.alnovel.entities.banking.Installment;
import org.alnovel.entities.banking.InternalTransaction;
import org.alnovel.entities.banking.QInstallment;
import org.alnovel.impl.InvocationContext;
import org.alnovel.impl.access.SessionData;
import org.alnovel.impl.search.BaseEntityIndexingPollingTask;
import org.alnovel.impl.search.IndexInstallmentsPollingTask;
import org.alnovel.impl.search.InstallmentSearchHandler;
import org.alnovel.impl.users.UserLocatorHandler;
import org.alnovel.model.banking.accounts.InternalAccountOwner;
import org.alnovel.model.banking.transactions.AbstractTransQuery;
import org.alnovel.model.banking.transactions.BaseInstallmentQuery;
import org.alnovel.model.banking.transactions.InstallmentOverviewQuery;
import org.alnovel.model.banking.transactions.InstallmentQuery;
import org.alnovel.model.banking.transactions.InstallmentResultVO;
import org.alnovel.model.banking.transactions.InstallmentStatus;
import org.alnovel.model.banking.transactions.InstallmentVO;
import org.alnovel.model.banking.transactions.TransactionOrderBy;
import org.alnovel.model.banking.transactions.TransactionResultVO;
import org.alnovel.utils.BigDecimalHelper;
import org.alnovel.utils.CollectionHelper;
import org.alnovel.utils.Page;
import org.elasticsearch.index.query.QueryBuilders;
import org.elasticsearch.search.SearchHit;
import org.elasticsearch.search.sort.SortBuilder;

public class ElasticsearchInstallmentSearchHandlerImpl
        extends ElasticsearchBaseTransactionSearchHandlerImpl<Installment, InstallmentOverviewQuery, InstallmentResultVO>
        implements InstallmentSearchHandler {

    public static final String INDEX = "installments";
    public static final String VERSION = "1";

    private static final String TRANSACTION = "transaction";
    private static final String INSTALLMENT = "installment";

    /**
     * Owner is null for overview searches. Session data and the VO filler are captured when the
     * collector is created, and fill runs once after all hits are collected.
     */
    private class InstallmentResultVOCollector<Q extends BaseInstallmentQuery> implements ResultsCollector<Q, InstallmentResultVO> {
        private InternalAccountOwner owner;
        private SessionData sessionData = InvocationContext.getSessionData();
        private UserLocatorHandler.BasicUserVOFiller voFiller = userLocatorHandler.newVoFiller();

        public InstallmentResultVOCollector(final InternalAccountOwner owner) {
            this.owner = owner;
        }

        @Override
        public void collect(final Q params, final List<InstallmentResultVO> results, final SearchHit hit) {
            results.add(toInstallmentResultVO(owner, voFiller, sessionData, hit));
        }

        @Override
        public void postProcess(final Q params, final List<InstallmentResultVO> results) {
            voFiller.fill();
        }
    }

    public ElasticsearchInstallmentSearchHandlerImpl(final ElasticsearchSearchHandlerImpl searchHandler) {
        super(searchHandler, Installment.class, QInstallment.installment);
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
    public Page<InstallmentResultVO> searchInstallments(final InstallmentQuery params) {
        // Builds the filter from the query, and its owner is passed to the collector so each
        // result is built relative to that owner.
        final SessionData sessionData = InvocationContext.getSessionData();
        final QueryAccessor query = new QueryAccessor();
        appendWhere(sessionData, query, params);
        final ResultsCollector<InstallmentQuery, InstallmentResultVO> resultsCollector = new InstallmentResultVOCollector<InstallmentQuery>(params.getOwner());
        return search(params, query.queryBuilder(), toSort(params), resultsCollector);
    }

    @Override
    protected void appendWhere(final SessionData sessionData, final QueryAccessor query, final AbstractTransQuery params) {
        super.appendWhere(sessionData, query, params);
        // Statuses are only applied to BaseInstallmentQuery parameters, and a null or empty set
        // adds no restriction. The terms query on "installment.status" matches an installment
        // having any of the listed statuses.
        if (params instanceof BaseInstallmentQuery) {
            final BaseInstallmentQuery p = (BaseInstallmentQuery) params;
            final Set<InstallmentStatus> statuses = p.getStatuses();
            if (CollectionHelper.isNotEmpty(statuses)) {
                query.filter(QueryBuilders.termsQuery(INSTALLMENT + "." + ESAccessor.STATUS, statuses));
            }
        }
    }

    @Override
    protected String dateField() {
        // Date filters and sorting use the installment due date, e.g. "installment." plus the
        // DUE_DATE property name, not the transaction date.
        return INSTALLMENT + "." + InstallmentVO.DUE_DATE.getName();
    }

    @Override
    protected void fillSource(final Installment installment, final SourceAccessor source) {
        // The parent transaction's fields are written first, and then the two nested keys are
        // added. On the result side the "transaction" key is read with getAsLong to recover the
        // transaction id.
        final InternalTransaction transaction = installment.getTransaction();
        doFillSource(transaction, source);
        source.set(TRANSACTION, transaction);
        source.set(INSTALLMENT, toInstallment(installment));
    }

    @Override
    protected org.alnovel.model.banking.transactions.TransactionOrderBy getDefaultOrder() {
        return TransactionOrderBy.DATE_ASC;
    }

    @Override
    protected Class<? extends BaseEntityIndexingPollingTask> pollingTaskType() {
        return IndexInstallmentsPollingTask.class;
    }

    @Override
    protected ResultsCollector<InstallmentOverviewQuery, InstallmentResultVO> resultsCollector(final InstallmentOverviewQuery params) {
        // Overview searches have no owner, so a null owner is passed to the collector.
        return new InstallmentResultVOCollector<InstallmentOverviewQuery>(null);
    }

    @Override
    protected List<SortBuilder<?>> toSort(final InstallmentOverviewQuery params) {
        // The cast selects the inherited overload that takes AbstractTransQuery.
        return super.toSort((AbstractTransQuery) params);
    }

    private InstallmentResultVO toInstallmentResultVO(final InternalAccountOwner owner,
            final UserLocatorHandler.BasicUserVOFiller voFiller,
            final SessionData sessionData,
            final SearchHit hit) {
        // The transaction VO is built from the same hit, but the hit id is the installment id, so
        // the transaction id is reset from the stored "transaction" value.
        final TransactionResultVO transaction = toTransactionResultVO(owner, voFiller, sessionData, hit);
        final SourceAccessor source = new SourceAccessor(hit);
        transaction.setId(source.getAsLong(TRANSACTION));
        final SourceAccessor installmentSource = source.getAsSource(INSTALLMENT);
        // Installment amounts are read using the precision of the transaction type's currency.
        final InstallmentVO raw = toInstallmentVO(transaction.getType().getCurrency().getPrecision(), voFiller, installmentSource);
        // The document id is parsed as a long; a non-numeric id throws NumberFormatException.
        raw.setId(Long.parseLong(hit.getId()));
        final InstallmentResultVO vo = new InstallmentResultVO();
        raw.copyPropertiesTo(vo);
        vo.setTransaction(transaction);
        // Negate the installment amount when the transaction amount is negative
        if (BigDecimalHelper.isNegative(transaction.getAmount())) {
            // For example, a transaction amount of -50 and an installment amount of 10 give a
            // result amount of -10.
            vo.setAmount(vo.getAmount().negate());
        }
        return vo;
    }
}
