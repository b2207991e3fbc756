/*
 * Indexes transfers into an Elasticsearch index and answers transfer searches from it. fillSource
 * writes a transfer's nature, transaction data, chargeback links and one field per status flow
 * into the indexed document. Searches build their filter through appendWhere, which adds status,
 * nature and chargeback filters to the inherited ones, and applyOwned, which adds account and
 * direction. Each hit is then turned back into a view object by the to...VO helpers, with a shared
 * user filler completed in postProcess. getStatus runs the same filters as an aggregation-only
 * query grouped by currency instead of returning hits.
 */
package org.alnovel.impl.search.elasticsearch;

import java.io.IOException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import org.alnovel.entities.banking.Account;
import org.alnovel.entities.banking.ChargebackTransfer;
import org.alnovel.entities.banking.Currency;
import org.alnovel.entities.banking.QTransfer;
import org.alnovel.entities.banking.Transaction;
import org.alnovel.entities.banking.TransactionCustomField;
import org.alnovel.entities.banking.Transfer;
import org.alnovel.entities.banking.TransferStatus;
import org.alnovel.entities.banking.TransferType;
import org.alnovel.impl.InvocationContext;
import org.alnovel.impl.access.SessionData;
import org.alnovel.impl.search.BaseEntityIndexingPollingTask;
import org.alnovel.impl.search.IndexTransfersPollingTask;
import org.alnovel.impl.search.TransferSearchHandler;
import org.alnovel.impl.users.UserLocatorHandler;
import org.alnovel.model.UnexpectedDataAccessException;
import org.alnovel.model.banking.accounts.AccountHistoriesOverviewQuery;
import org.alnovel.model.banking.accounts.AccountHistoriesOverviewStatusVO;
import org.alnovel.model.banking.accounts.AccountHistoryEntryVO;
import org.alnovel.model.banking.accounts.AccountHistoryOverviewEntryVO;
import org.alnovel.model.banking.accounts.AccountHistoryQuery;
import org.alnovel.model.banking.accounts.AccountVO;
import org.alnovel.model.banking.accounts.BaseTransferQuery;
import org.alnovel.model.banking.accounts.TransferDirection;
import org.alnovel.model.banking.currencies.CurrencyVO;
import org.alnovel.model.banking.transactions.AbstractTransQuery;
import org.alnovel.model.banking.transactions.TransVO;
import org.alnovel.model.banking.transactions.TransactionNature;
import org.alnovel.model.banking.transactions.TransactionResultVO;
import org.alnovel.model.banking.transfers.TransferNature;
import org.alnovel.model.banking.transferstatus.TransferStatusWithFlowVO;
import org.alnovel.model.banking.transfertypes.TransferTypeVO;
import org.alnovel.model.utils.AmountSummaryVO;
import org.alnovel.model.utils.CurrencyAmountDTO;
import org.alnovel.model.utils.ModelHelper;
import org.alnovel.utils.BigDecimalHelper;
import org.alnovel.utils.CollectionHelper;
import org.alnovel.utils.Page;
import org.alnovel.utils.PageImpl;
import org.elasticsearch.action.search.SearchRequest;
import org.elasticsearch.action.search.SearchResponse;
import org.elasticsearch.index.query.BoolQueryBuilder;
import org.elasticsearch.index.query.ExistsQueryBuilder;
import org.elasticsearch.index.query.QueryBuilders;
import org.elasticsearch.search.SearchHit;
import org.elasticsearch.search.aggregations.AggregationBuilders;
import org.elasticsearch.search.aggregations.Aggregations;
import org.elasticsearch.search.aggregations.bucket.terms.Terms;
import org.elasticsearch.search.aggregations.metrics.sum.Sum;
import org.elasticsearch.search.aggregations.metrics.valuecount.ValueCount;
import org.elasticsearch.search.builder.SearchSourceBuilder;

public class ElasticsearchTransferSearchHandlerImpl
        extends ElasticsearchTransSearchHandlerImpl<Transfer, AccountHistoriesOverviewQuery, AccountHistoryOverviewEntryVO>
        implements TransferSearchHandler {

    /**
     * Index name and version, reported through indexName and indexVersion.
     */
    public static final String INDEX = "transfers";
    public static final String VERSION = "2";

    /**
     * Keys that fillSource writes and the VO helpers read back; CHARGED_BACK_BY is also tested for
     * existence in appendWhere, so a rename must be applied on both sides.
     */
    private static final String TRANSACTION = "transaction";
    private static final String TRANSACTION_NATURE = "transactionNature";
    private static final String TRANSACTION_TRANSACTION_NUMBER = "transactionTransactionNumber";
    private static final String CHARGED_BACK_BY = "chargedBackBy";
    private static final String CHARGEBACK_OF = "chargebackOf";

    public ElasticsearchTransferSearchHandlerImpl(final ElasticsearchSearchHandlerImpl searchHandler) {
        super(searchHandler, Transfer.class, QTransfer.transfer);
    }

    @Override
    public AccountHistoriesOverviewStatusVO getStatus(final AccountHistoriesOverviewQuery params) {
        // Uses the same filters as a normal overview search but asks for zero hits, so the
        // response carries only the aggregations.
        final QueryAccessor query = new QueryAccessor();
        final SessionData sessionData = InvocationContext.getSessionData();
        appendWhere(sessionData, query, params);
        // The currency field name is also used as the aggregation name, so the same string
        // retrieves the Terms result after the search.
        final String currency = CurrencyAmountDTO.CURRENCY.getName();
        // Each bucket holds one currency id, with a count of documents (counted on _id) and the
        // sum of their amounts, which toAmountSummaryVO turns into a total and an average.
        final SearchRequest search = new SearchRequest(indexName())
                .source(new SearchSourceBuilder()
                        .query(query.queryBuilder())
                        .size(0)
                        .aggregation(AggregationBuilders.terms(currency)
                                .field(currency)
                                .subAggregation(AggregationBuilders.count("count").field("_id"))
                                .subAggregation(AggregationBuilders.sum("total").field(CurrencyAmountDTO.AMOUNT.getName()))));
        SearchResponse response;
        try {
            // The checked IOException from the client is rethrown unchecked.
            response = client.search(search, requestOptions);
        } catch (final IOException e) {
            throw new UnexpectedDataAccessException(e);
        }
        final AccountHistoriesOverviewStatusVO result = new AccountHistoriesOverviewStatusVO();
        // Each currency bucket yields exactly one summary entry.
        result.setStatuses(
                ((Terms) response.getAggregations().get(currency))
                        .getBuckets()
                        .stream()
                        .map(this::toAmountSummaryVO)
                        .collect(Collectors.toList()));
        return result;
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
    public Page<AccountHistoryEntryVO> searchAccountHistory(final AccountHistoryQuery params) {
        // An account that cannot be resolved gives an empty page without running any query.
        final Account account = conversionHandler.convert(Account.class, params.getAccount());
        if (account == null) {
            return PageImpl.empty();
        }
        final SessionData sessionData = InvocationContext.getSessionData();
        final QueryAccessor query = new QueryAccessor();
        appendWhere(sessionData, query, params);
        // The account type's list fields, sorted once and shared by every hit conversion, decide
        // which custom values each entry carries.
        final List<TransactionCustomField> customFields = CollectionHelper.sort(account.getType().getCustomFieldsForList());
        // The filler is shared by every hit conversion, and its fill runs once in postProcess,
        // after the hits were collected.
        final UserLocatorHandler.BasicUserVOFiller voFiller = userLocatorHandler.newVoFiller();
        final ResultsCollector<AccountHistoryQuery, AccountHistoryEntryVO> resultsCollector
                = new ResultsCollector<AccountHistoryQuery, AccountHistoryEntryVO>() {
                    @Override
                    public void collect(final AccountHistoryQuery params, final List<AccountHistoryEntryVO> results, final SearchHit hit) {
                        results.add(toAccountHistoryEntryVO(account, voFiller, customFields, sessionData, hit));
                    }
                    @Override
                    public void postProcess(final AccountHistoryQuery params, final List<AccountHistoryEntryVO> results) {
                        voFiller.fill();
                    }
                };
        return search(params, query.queryBuilder(), toSort(params), resultsCollector);
    }

    @Override
    protected void appendWhere(final SessionData sessionData, final QueryAccessor query, final AbstractTransQuery baseParams) {
        super.appendWhere(sessionData, query, baseParams);
        if (baseParams instanceof BaseTransferQuery) {
            final BaseTransferQuery params = (BaseTransferQuery) baseParams;
            final Set<TransferStatus> statuses = conversionHandler.convertSet(TransferStatus.class, params.getStatuses());
            // The statuses become should clauses inside a bool that is used as a filter, so a
            // transfer matches if it has any one of them. For example, statuses A (flow 1) and B
            // (flow 2) give one term on A's flow field with A's id, and one on B's flow field with
            // B's id.
            if (!statuses.isEmpty()) {
                final BoolQueryBuilder statusFilter = QueryBuilders.boolQuery();
                for (final TransferStatus status : statuses) {
                    statusFilter.should(QueryBuilders.termQuery(fieldName(status), status.getId()));
                }
                query.filter(statusFilter);
            }
            if (CollectionHelper.isNotEmpty(params.getNatures())) {
                // Matches the "nature" field that fillSource stores from the transfer nature.
                query.filter(QueryBuilders.termsQuery("nature", params.getNatures()));
            }
            // A null value adds no filter. True keeps only transfers whose chargedBackBy field
            // exists, and false keeps only those where it is absent.
            if (params.getChargedBack() != null) {
                final ExistsQueryBuilder chargedBack = QueryBuilders.existsQuery(CHARGED_BACK_BY);
                if (params.getChargedBack()) {
                    query.filter(chargedBack);
                } else {
                    query.filter(QueryBuilders.boolQuery().mustNot(chargedBack));
                }
            }
        }
    }

    @Override
    protected void applyOwned(final SessionData sessionData, final QueryAccessor query, final AbstractTransQuery baseParams) {
        // The cast assumes the owned view is always an AccountHistoryQuery; any other type throws
        // ClassCastException here.
        final AccountHistoryQuery params = (AccountHistoryQuery) baseParams;
        final Account account = conversionHandler.convert(Account.class, params.getAccount());
        // An unresolvable account marks the query invalid instead of widening it to all transfers.
        if (account == null) {
            query.invalid();
            return;
        }
        final TransferDirection direction = params.getDirection();
        // CREDIT matches transfers into the account and DEBIT matches transfers out of it. Any
        // other value, including null, uses two should clauses, so a transfer on either side
        // matches.
        if (direction == TransferDirection.CREDIT) {
            query.filter(QueryBuilders.termQuery(toName(AccountVO.ID), account.getId()));
        } else if (direction == TransferDirection.DEBIT) {
            query.filter(QueryBuilders.termQuery(fromName(AccountVO.ID), account.getId()));
        } else {
            query.filter(QueryBuilders.boolQuery()
                    .should(QueryBuilders.termQuery(fromName(AccountVO.ID), account.getId()))
                    .should(QueryBuilders.termQuery(toName(AccountVO.ID), account.getId())));
        }
        // Custom value filters are limited to fields that the account type allows for search; the
        // method reference is the predicate deciding which fields count.
        query.customFields(TransactionCustomField.class, params.getCustomValues(), account.getType().getCustomFieldsForSearch()::contains);
    }

    @Override
    protected void fillSource(final Transfer transfer, final SourceAccessor source) {
        // The inherited fields are written first, then the transfer-only ones.
        super.fillSource(transfer, source);
        source.set("nature", transfer.getTransferNature());
        final Transaction transaction = transfer.getTransaction();
        // Transaction fields are written only when the transfer belongs to a transaction, so they
        // may be absent from the stored document.
        if (transaction != null) {
            source.set(TRANSACTION, transaction);
            source.set(TRANSACTION_NATURE, transaction.getNature());
            source.set(TRANSACTION_TRANSACTION_NUMBER, transaction.getTransactionNumber());
        }
        if (transfer instanceof ChargebackTransfer) {
            source.set(CHARGEBACK_OF, ((ChargebackTransfer) transfer).getChargebackOf());
        }
        source.set(CHARGED_BACK_BY, transfer.getChargedBackBy());
        // Each status is stored under a name derived from its flow, through fieldName, the same
        // name appendWhere filters on. The readers find these entries by the "status." key prefix.
        for (final TransferStatus status : CollectionHelper.orEmpty(transfer.getStatuses())) {
            source.set(fieldName(status), status);
        }
    }

    @Override
    protected Class<? extends BaseEntityIndexingPollingTask> pollingTaskType() {
        return IndexTransfersPollingTask.class;
    }

    @Override
    protected ResultsCollector<AccountHistoriesOverviewQuery, AccountHistoryOverviewEntryVO> resultsCollector(final AccountHistoriesOverviewQuery params) {
        // Session and filler are created once per search and captured by the collector, so every
        // hit in one search shares them, and fill runs once in postProcess.
        final SessionData sessionData = InvocationContext.getSessionData();
        final UserLocatorHandler.BasicUserVOFiller voFiller = userLocatorHandler.newVoFiller();
        return new ResultsCollector<AccountHistoriesOverviewQuery, AccountHistoryOverviewEntryVO>() {
                    @Override
                    public void collect(final AccountHistoriesOverviewQuery params, final List<AccountHistoryOverviewEntryVO> results, final SearchHit hit) {
                        results.add(toAccountHistoryOverviewEntryVO(voFiller, sessionData, hit));
                    }
                    @Override
                    public void postProcess(final AccountHistoriesOverviewQuery params, final List<AccountHistoryOverviewEntryVO> results) {
                        voFiller.fill();
                    }
                };
    }

    /**
     * Status fields are split per flow, so statuses of different flows land in separate fields and
     * can be filtered independently.
     */
    private String fieldName(final TransferStatus status) {
        return ESAccessor.idSuffix("status." + status.getFlow().getId());
    }

    private AccountHistoryEntryVO toAccountHistoryEntryVO(final Account account, final UserLocatorHandler.BasicUserVOFiller voFiller,
            final List<TransactionCustomField> customFields, final SessionData sessionData, final SearchHit hit) {
        final SourceAccessor source = new SourceAccessor(hit);
        final CurrencyVO currency = source.getAsEntityVO(Currency.class, CurrencyVO.class, CurrencyAmountDTO.CURRENCY);
        final AccountHistoryEntryVO vo = new AccountHistoryEntryVO();
        vo.setId(Long.parseLong(hit.getId()));
        vo.setDate(source.getAsDateTime(TransVO.DATE));
        vo.setTransactionNumber(source.getAsString(TransVO.TRANSACTION_NUMBER));
        vo.setType(source.getAsEntityVO(TransferType.class, TransferTypeVO.class, TransVO.TYPE));
        vo.setAmount(source.getAsBigDecimal(CurrencyAmountDTO.AMOUNT, currency.getPrecision()));
        // The transaction values come from fields that fillSource writes only for transfers that
        // have a transaction.
        vo.setTransactionId(source.getAsLong(TRANSACTION));
        vo.setTransactionNature(source.getAsEnum(TransactionNature.class, TRANSACTION_NATURE));
        vo.setTransactionTransactionNumber(source.getAsString(TRANSACTION_TRANSACTION_NUMBER));
        vo.setDescription(source.getAsString(TransactionResultVO.DESCRIPTION));
        vo.setCustomValues(source.getAsCustomValueVOs(customFields));
        final SourceAccessor from = source.getAsSource(TransVO.FROM);
        final SourceAccessor to = source.getAsSource(TransVO.TO);
        // When the viewed account is the sender, the related side is the receiver and the amount
        // is negated; otherwise the sender is shown and the amount stays positive. For example,
        // 50.00 sent from this account is listed as -50.00.
        if (account.getId().equals(from.getAsLong(AccountVO.ID))) {
            vo.setRelatedAccount(toAccountVO(voFiller, sessionData, to));
            vo.setRelatedName(source.getAsString(TransactionResultVO.TO_NAME));
            vo.setAmount(vo.getAmount().negate());
        } else {
            vo.setRelatedAccount(toAccountVO(voFiller, sessionData, from));
            vo.setRelatedName(source.getAsString(TransactionResultVO.FROM_NAME));
        }
        // Rebuilds the status list from every source key that starts with "status.", one per
        // stored flow.
        vo.setStatuses(
                source.map().keySet()
                        .stream()
                        .filter(k -> k.startsWith("status."))
                        .map(k -> source.getAsEntityVO(TransferStatus.class, TransferStatusWithFlowVO.class, k))
                        .collect(Collectors.toList()));
        return vo;
    }

    private AccountHistoryOverviewEntryVO toAccountHistoryOverviewEntryVO(final UserLocatorHandler.BasicUserVOFiller voFiller,
            final SessionData sessionData, final SearchHit hit) {
        final SourceAccessor source = new SourceAccessor(hit);
        final AccountHistoryOverviewEntryVO vo = new AccountHistoryOverviewEntryVO();
        vo.setId(Long.parseLong(hit.getId()));
        vo.setDisplay(source.getAsString(TransVO.DISPLAY));
        vo.setDate(source.getAsDateTime(TransVO.DATE));
        vo.setTransactionNumber(source.getAsString(TransVO.TRANSACTION_NUMBER));
        vo.setNature(source.getAsEnum(TransferNature.class, "nature"));
        vo.setTransactionId(source.getAsLong(TRANSACTION));
        vo.setTransactionTransactionNumber(source.getAsString(TRANSACTION_TRANSACTION_NUMBER));
        vo.setType(source.getAsEntityVO(TransferType.class, TransferTypeVO.class, TransVO.TYPE));
        final CurrencyVO currency = source.getAsEntityVO(Currency.class, CurrencyVO.class, CurrencyAmountDTO.CURRENCY);
        // The amount is read with the currency's precision before being paired with the currency.
        vo.setCurrencyAmount(ModelHelper.currencyAmount(currency, source.getAsBigDecimal(CurrencyAmountDTO.AMOUNT, currency.getPrecision())));
        vo.setFrom(toAccountVO(voFiller, sessionData, source.getAsSource(TransVO.FROM)));
        vo.setTo(toAccountVO(voFiller, sessionData, source.getAsSource(TransVO.TO)));
        vo.setStatuses(
                source.map().keySet()
                        .stream()
                        .filter(k -> k.startsWith("status."))
                        .map(k -> source.getAsEntityVO(TransferStatus.class, TransferStatusWithFlowVO.class, k))
                        .collect(Collectors.toList()));
        vo.setFromName(source.getAsString(AccountHistoryOverviewEntryVO.FROM_NAME));
        vo.setToName(source.getAsString(AccountHistoryOverviewEntryVO.TO_NAME));
        return vo;
    }

    private AmountSummaryVO toAmountSummaryVO(final Terms.Bucket bucket) {
        final Aggregations aggregations = bucket.getAggregations();
        // The bucket key is the currency id stored in the currency field, which is used to load
        // the cached currency.
        final long currencyId = bucket.getKeyAsNumber().longValue();
        final CurrencyVO currency = conversionHandler.cachedEntityFromId(Currency.class, CurrencyVO.class, currencyId, false);
        // The sum comes back as a double and is rounded to the currency's precision before any
        // further arithmetic.
        final BigDecimal sum = BigDecimalHelper.round(new BigDecimal(((Sum) aggregations.get("total")).getValue()), currency.getPrecision());
        final int count = (int) ((ValueCount) aggregations.get("count")).getValue();
        // The average is divided at the currency's precision with HALF_UP. For example, with
        // precision 2, a sum of 10.00 over 3 transfers gives 3.33, and 30.00 over 4 gives 7.50.
        final BigDecimal average = sum.divide(new BigDecimal(count), currency.getPrecision(), RoundingMode.HALF_UP);
        return ModelHelper.amountSummary(sum, average, count, currency);
    }

}
