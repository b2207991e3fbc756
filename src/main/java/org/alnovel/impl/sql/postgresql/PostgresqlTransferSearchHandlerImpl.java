/*
 * Runs transfer searches on PostgreSQL by asking TransferQueryHandler to build a query, then
 * reading chosen columns back as Querydsl tuples and turning each row into view objects. The
 * overview search and the account history search both project columns with createProjection and
 * read them back by path, so the projection must include every path that a transformer reads.
 * Referenced entities such as transfer types, currencies, account types, statuses and custom
 * fields are looked up through rawEntityManagerHandler and cached in maps that last for a single
 * call. getStatus instead groups the same query by currency to produce counts, totals and
 * averages.
 */
package org.alnovel.impl.sql.postgresql;

import com.mysema.commons.lang.CloseableIterator;
import com.querydsl.core.Tuple;
import com.querydsl.core.types.Expression;
import com.querydsl.core.types.Projections;
import com.querydsl.core.types.QTuple;
import com.querydsl.core.types.dsl.ComparableExpressionBase;
import com.querydsl.core.types.dsl.NumberExpression;
import com.querydsl.core.types.dsl.NumberPath;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Function;

import org.alnovel.entities.banking.Account;
import org.alnovel.entities.banking.AccountType;
import org.alnovel.entities.banking.Currency;
import org.alnovel.entities.banking.QAccount;
import org.alnovel.entities.banking.QAccountType;
import org.alnovel.entities.banking.QCurrency;
import org.alnovel.entities.banking.QTransaction;
import org.alnovel.entities.banking.QTransactionCustomFieldValue;
import org.alnovel.entities.banking.QTransfer;
import org.alnovel.entities.banking.QTransferStatus;
import org.alnovel.entities.banking.QTransferType;
import org.alnovel.entities.banking.TransactionCustomField;
import org.alnovel.entities.banking.TransactionCustomFieldValue;
import org.alnovel.entities.banking.Transfer;
import org.alnovel.entities.banking.TransferStatus;
import org.alnovel.entities.banking.TransferStatusFlow;
import org.alnovel.entities.banking.TransferType;
import org.alnovel.entities.system.AccountNumberConfiguration;
import org.alnovel.entities.users.QUser;
import org.alnovel.entities.users.QUserImage;
import org.alnovel.entities.users.User;
import org.alnovel.impl.InvocationContext;
import org.alnovel.impl.access.SessionData;
import org.alnovel.impl.banking.AccountServiceLocal;
import org.alnovel.impl.banking.BuildTransferQueryParams;
import org.alnovel.impl.banking.TransactionCustomFieldServiceLocal;
import org.alnovel.impl.banking.TransferQueryHandler;
import org.alnovel.impl.contentmanagement.DataTranslationHandler;
import org.alnovel.impl.search.TransferSearchHandler;
import org.alnovel.impl.system.CustomFieldValueHandler;
import org.alnovel.impl.system.ImageHandler;
import org.alnovel.impl.users.UserServiceLocal;
import org.alnovel.impl.utils.QueryHelper;
import org.alnovel.impl.utils.persistence.DBQuery;
import org.alnovel.model.banking.accounts.AccountHistoriesOverviewQuery;
import org.alnovel.model.banking.accounts.AccountHistoriesOverviewStatusVO;
import org.alnovel.model.banking.accounts.AccountHistoryEntryVO;
import org.alnovel.model.banking.accounts.AccountHistoryOverviewEntryVO;
import org.alnovel.model.banking.accounts.AccountHistoryQuery;
import org.alnovel.model.banking.accounts.AccountVO;
import org.alnovel.model.banking.accounts.InternalAccountOwner;
import org.alnovel.model.banking.accounts.SystemAccountOwner;
import org.alnovel.model.banking.accounttypes.AccountTypeNature;
import org.alnovel.model.banking.accounttypes.AccountTypeVO;
import org.alnovel.model.banking.currencies.CurrencyVO;
import org.alnovel.model.banking.transferstatus.TransferStatusWithFlowVO;
import org.alnovel.model.banking.transfertypes.TransferTypeVO;
import org.alnovel.model.system.fields.CustomFieldVO;
import org.alnovel.model.system.fields.CustomFieldValueVO;
import org.alnovel.model.system.images.ImageVO;
import org.alnovel.model.users.users.UserVO;
import org.alnovel.model.utils.AmountSummaryVO;
import org.alnovel.model.utils.ModelHelper;
import org.alnovel.server.utils.PropertyHelper;
import org.alnovel.utils.BigDecimalHelper;
import org.alnovel.utils.CollectionHelper;
import org.alnovel.utils.MaskHelper;
import org.alnovel.utils.Page;
import org.alnovel.utils.PageImpl;
import org.alnovel.utils.StringHelper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Lazy;

/**
 * Implementation of {@link TransferSearchHandler} for transfers
 */
public class PostgresqlTransferSearchHandlerImpl
  extends BasePostgresqlEntitySearchHandlerImpl<Transfer, AccountHistoriesOverviewQuery, AccountHistoryOverviewEntryVO>
  implements TransferSearchHandler {

    @Autowired @Lazy
    private TransferQueryHandler transferQueryHandler;
    /**
     * Builds custom field values from projected columns and supplies the columns each field needs
     * in the projection.
     */
    @Autowired @Lazy
    private CustomFieldValueHandler customFieldValueHandler;
    @Autowired @Lazy
    private UserServiceLocal userService;
    /**
     * Gives the language-specific text of a transfer type's empty-description value; it is
     * protected, unlike the other collaborators, so subclasses can reach it.
     */
    @Autowired @Lazy
    protected DataTranslationHandler dataTranslationHandler;
    @Autowired @Lazy
    private TransactionCustomFieldServiceLocal transactionCustomFieldService;
    @Autowired @Lazy
    private ImageHandler imageHandler;
    /**
     * Supplies the transfer status flows visible for an account, or for no account when given
     * null.
     */
    @Autowired @Lazy
    private AccountServiceLocal accountService;

    /**
     * The shared PostgreSQL search handler is handed to the base class, which provides the entity
     * manager and conversion handlers used below.
     */
    public PostgresqlTransferSearchHandlerImpl(PostgresqlSeachHandlerImpl searchHandler) {
        super(searchHandler);
    }

    @Override
    public AccountHistoriesOverviewStatusVO getStatus(final AccountHistoriesOverviewQuery params) {
        // The status list starts empty, so a query that matches no transfers returns a result with
        // no summaries rather than a null list.
        final AccountHistoriesOverviewStatusVO result = new AccountHistoriesOverviewStatusVO();
        result.setStatuses(new ArrayList<>());
        QTransfer t = QTransfer.transfer;
        NumberExpression<Long> count = t.id.count();
        // Absolute values are summed, so a transfer of -30 and one of 20 add up to a total of 50.
        NumberExpression<BigDecimal> amount = t.amount.abs().sum();
        // No account is passed, so the query covers every transfer the parameters select, not one
        // account's history.
        BuildTransferQueryParams buildParams = new BuildTransferQueryParams(null, params);
        DBQuery<?> query = transferQueryHandler.build(buildParams);
        NumberPath<Long> cid = transferQueryHandler.getCurrencyPath().id;
        // The query comes back with an ordering, and PostgreSQL rejects ORDER BY on columns that
        // are neither grouped nor aggregated, so the ordering is cleared before grouping by
        // currency.
        query.getMetadata().clearOrderBy();
        query.groupBy(cid);
        // Each tuple holds one currency: its id, how many transfers it has and the sum of their
        // absolute amounts.
        List<Tuple> tuples = query.list(cid, count, amount);
        for (Tuple tuple : tuples) {
            // The Long count is unboxed and then narrowed to int, so it is only exact while a
            // currency has fewer than 2^31 matching transfers.
            int ct = (int) (long) tuple.get(count);
            Long currencyId = tuple.get(cid);
            // Each currency row loads its Currency entity, which supplies the rounding precision
            // and the value converted to CurrencyVO.
            Currency currency = rawEntityManagerHandler.find(Currency.class, currencyId);
            // A null sum becomes zero so that the division and the summary never receive null.
            BigDecimal am = BigDecimalHelper.zeroWhenNull(tuple.get(amount));
            BigDecimal avg;
            // The division uses the shared MATH_CONTEXT and is then rounded to the currency's
            // precision; for example, a total of 100.00 over 3 transfers with precision 2 gives
            // 33.33. A count of zero yields zero rather than a division error.
            avg = BigDecimalHelper.round(ct == 0 ? BigDecimal.ZERO : am.divide(new BigDecimal(ct), BigDecimalHelper.MATH_CONTEXT), currency.getPrecision());
            CurrencyVO currencyVO = conversionHandler.convert(CurrencyVO.class, currency);
            AmountSummaryVO amountSummary = ModelHelper.amountSummary(am, avg, ct, currencyVO);
            result.getStatuses().add(amountSummary);
        }
        return result;
    }

    @Override
    public CloseableIterator<Transfer> iterateEntities(AccountHistoriesOverviewQuery params) {
        // No account is given and no status flows are set; the returned iterator is closeable, so
        // the caller has to close it to release the underlying result.
        BuildTransferQueryParams build = new BuildTransferQueryParams(null, params);
        return transferQueryHandler.build(build).iterate(transferQueryHandler.getTransferPath());
    }

    @Override
    public CloseableIterator<Long> iterateIds(AccountHistoriesOverviewQuery params) {
        // Builds the same query as iterateEntities but projects only the transfer id.
        BuildTransferQueryParams build = new BuildTransferQueryParams(null, params);
        return transferQueryHandler.build(build).iterate(transferQueryHandler.getTransferPath().id);
    }

    @Override
    public long reindex() {
        return 0;
    }

    @Override
    public Page<AccountHistoryOverviewEntryVO> search(final AccountHistoriesOverviewQuery params) {
        final SessionData sessionData = InvocationContext.getSessionData();
        // Passing null asks for the flows visible without reference to a particular account; each
        // flow adds a status column to the projection and a status to every entry.
        List<TransferStatusFlow> flows = accountService.getVisibleFlows(null);
        BuildTransferQueryParams buildParams = new BuildTransferQueryParams(null, params);
        buildParams.setStatusFlows(flows);
        DBQuery<?> query = transferQueryHandler.build(buildParams);
        QTransfer t = transferQueryHandler.getTransferPath();
        QTransferType tt = transferQueryHandler.getTransferTypePath();
        QTransaction tx = transferQueryHandler.getTransactionPath();
        QCurrency c = transferQueryHandler.getCurrencyPath();
        QAccount fa = transferQueryHandler.getFromAccountPath();
        QAccountType fat = transferQueryHandler.getFromAccountTypePath();
        QAccount ta = transferQueryHandler.getToAccountPath();
        QAccountType tat = transferQueryHandler.getToAccountTypePath();
        QUser fu = transferQueryHandler.getFromUserPath();
        QUser tu = transferQueryHandler.getToUserPath();
        // The projection comes from the same buildParams as the query, so its status paths match
        // the joins the query holds.
        QTuple projection = Projections.tuple(createProjection(buildParams));
        // QueryHelper pages the query using the session data and the paging in params, returning
        // raw tuples that the transformer below converts.
        Page<Tuple> page = QueryHelper.page(query, sessionData, params, projection);
        // These caches live only for this call, so each transfer type, currency, account type or
        // status is loaded and converted once per page, however many rows refer to it.
        final Map<Long, CurrencyVO> currencies = new HashMap<Long, CurrencyVO>();
        final Map<Long, AccountTypeVO> accountTypes = new HashMap<Long, AccountTypeVO>();
        final Map<Long, TransferTypeVO> transferTypes = new HashMap<Long, TransferTypeVO>();
        final Map<Long, TransferStatusWithFlowVO> statusCache = new HashMap<Long, TransferStatusWithFlowVO>();
        Function<Tuple, AccountHistoryOverviewEntryVO> transformer = tuple -> {
            AccountHistoryOverviewEntryVO vo = new AccountHistoryOverviewEntryVO();
            vo.setId(tuple.get(t.id));
            vo.setTransactionId(tuple.get(tx.id));
            vo.setTransactionNumber(tuple.get(t.transactionNumber));

            // Set the transfer type
            Long typeId = tuple.get(tt.id);
            // Two-step get and put caching: the entity is found by id, converted and stored before
            // it is used.
            TransferTypeVO transferType = transferTypes.get(typeId);
            if (transferType == null) {
                transferType = conversionHandler.convert(TransferTypeVO.class, rawEntityManagerHandler.find(TransferType.class, typeId));
                transferTypes.put(typeId, transferType);
            }
            vo.setType(transferType);

            vo.setDate(conversionHandler.toDateTime(tuple.get(t.date)));
            Long currencyId = tuple.get(c.id);
            CurrencyVO currency = currencies.get(currencyId);
            if (currency == null) {
                currency = conversionHandler.convert(CurrencyVO.class, rawEntityManagerHandler.find(Currency.class, currencyId));
                currencies.put(currencyId, currency);
            }
            // The raw transfer amount is used unsigned and unrounded, because an overview entry
            // has no owning account from whose side the sign could be judged.
            vo.setCurrencyAmount(ModelHelper.currencyAmount(currency, tuple.get(t.amount)));

            // Process the "from"
            vo.setFrom(toAccountVO(sessionData, tuple.get(fa.id), tuple.get(fa.number), tuple.get(fu.id), tuple.get(fat.id), accountTypes));
            // Process the "to"
            vo.setTo(toAccountVO(sessionData, tuple.get(ta.id), tuple.get(ta.number), tuple.get(tu.id), tuple.get(tat.id), accountTypes));

            vo.setFromName(tuple.get(tx.fromName));
            vo.setToName(tuple.get(tx.toName));
            vo.setDescription(tuple.get(tx.description));

            // Process the statuses
            vo.setStatuses(resolveStatuses(buildParams, tuple, statusCache));

            return vo;
        };

        // The transformer runs on each tuple of the page while the page's paging data is kept.
        return PageImpl.transformed(page, transformer);
    }

    @Override
    public Page<AccountHistoryEntryVO> searchAccountHistory(AccountHistoryQuery params) {
        final SessionData sessionData = InvocationContext.getSessionData();
        // The account in the query is converted to the entity, whose owner, type and currency
        // drive flows, custom fields, signs and rounding below.
        final Account account = conversionHandler.convert(Account.class, params.getAccount());
        List<TransferStatusFlow> flows = accountService.getVisibleFlows(account);
        List<TransactionCustomField> customFields = transactionCustomFieldService.listVisible(account.getOwner());
        // Only custom fields that are both visible for the owner and configured for listing on
        // this account type remain; an empty result adds no field columns.
        customFields.retainAll(account.getType().getCustomFieldsForList());
        BuildTransferQueryParams buildParams = new BuildTransferQueryParams(account, params);
        buildParams.setCustomFieldsInList(customFields);
        buildParams.setStatusFlows(flows);
        // Image columns are joined only when the caller asked for users with images, and
        // createProjection checks the same flag.
        buildParams.setIncludeImage(params.isUsersWithImage());
        DBQuery<?> query = transferQueryHandler.build(buildParams);
        // This path uses the query's own page method with params, unlike search, which pages
        // through QueryHelper with session data.
        Page<Tuple> tuples = query.page(params, Projections.tuple(createProjection(buildParams)));
        final Map<Long, TransferTypeVO> transferTypeCache = new HashMap<>();
        final Map<Long, CustomFieldVO> customFieldCache = new HashMap<>();
        final Map<Long, TransferStatusWithFlowVO> statusCache = new HashMap<>();
        // The three caches are shared by every row of the page through the lambda, so each row's
        // lookups can reuse conversions made for earlier rows.
        return PageImpl.transformed(tuples, tuple -> createHistoryEntryVO(sessionData, buildParams, params, account, tuple, transferTypeCache, customFieldCache, statusCache));
    }

    /**
     * Builds one history row seen from the queried account: the amount is signed from that
     * account's side and the related account is the other side of the transfer.
     */
    private AccountHistoryEntryVO createHistoryEntryVO(final SessionData sessionData, final BuildTransferQueryParams buildParams,
                                                       final AccountHistoryQuery params, final Account account, final Tuple tuple,
                                                       final Map<Long, TransferTypeVO> transferTypeCache,
                                                       final Map<Long, CustomFieldVO> customFieldCache,
                                                       final Map<Long, TransferStatusWithFlowVO> statusCache) {
        QTransfer t = transferQueryHandler.getTransferPath();
        QTransaction tx = transferQueryHandler.getTransactionPath();
        QTransferType tt = transferQueryHandler.getTransferTypePath();
        QAccount fa = transferQueryHandler.getFromAccountPath();
        QAccountType fat = transferQueryHandler.getFromAccountTypePath();
        QUser fu = transferQueryHandler.getFromUserPath();
        QAccount ta = transferQueryHandler.getToAccountPath();
        QAccountType tat = transferQueryHandler.getToAccountTypePath();
        QUser tu = transferQueryHandler.getToUserPath();
        AccountHistoryEntryVO entry = new AccountHistoryEntryVO();
        entry.setId(tuple.get(t.id));

        Long fromAccountId = tuple.get(fa.id);
        // The entry is a debit when the queried account is the source; if source and destination
        // are the same account, it still counts as a debit.
        boolean debit = account.getId().equals(fromAccountId);

        BigDecimal amount = tuple.get(t.amount);
        if (debit) {
            // For example, a transfer of 50 from account A shows as -50 in A's history and as 50
            // in the receiving account's history.
            amount = amount.negate();
        }
        // The signed amount is rounded to the precision of the queried account's currency, not the
        // transfer's projected currency.
        amount = BigDecimalHelper.round(amount, account.getCurrency().getPrecision());

        entry.setAmount(amount);
        entry.setDate(conversionHandler.toDateTime(tuple.get(t.date)));

        // The property name of valueForEmptyDescription serves as the attribute key, so the write
        // inside the cache lambda and the read below use the same key.
        String valueForEmptyDescription = PropertyHelper.getPropertyName(QTransferType.transferType.valueForEmptyDescription);
        // On the first sight of a type in this page, the entity is loaded, converted and given the
        // translated empty-description value for the session language; later rows reuse that VO.
        TransferTypeVO transferTypeVO = transferTypeCache.computeIfAbsent(tuple.get(tt.id), key -> {
            TransferType transferType = rawEntityManagerHandler.find(TransferType.class, key);
            TransferTypeVO ttVO = conversionHandler.convert(TransferTypeVO.class, transferType);
            ttVO.setAttribute(valueForEmptyDescription,
                    dataTranslationHandler.getValue(sessionData.getConfiguration().getLanguage(),
                            transferType, QTransferType.transferType.valueForEmptyDescription));
            return ttVO;
        });
        entry.setType(transferTypeVO);

        String description = tuple.get(tx.description);
        // A null or blank transaction description falls back to the transfer type's translated
        // value, which may itself be null.
        if (StringHelper.isBlank(description)) {
            description = (String) transferTypeVO.getAttribute(valueForEmptyDescription);
        }
        entry.setDescription(description);
        entry.setTransactionNumber(tuple.get(t.transactionNumber));
        entry.setTransactionId(tuple.get(tx.id));
        entry.setTransactionNature(tuple.get(tx.nature));
        entry.setTransactionTransactionNumber(tuple.get(tx.transactionNumber));

        Long accountId;
        String accountNumber;
        Long userId;
        String displayForManagers, displayForOthers, brokerIds, shortDisplay;
        Long accountTypeId;
        AccountTypeNature accountTypeNature;
        String relatedName;
        QUserImage img;
        // The related side is the counterpart: for a debit it is the destination account, owner,
        // name and image, and otherwise it is the source.
        if (debit) {
            accountId = tuple.get(ta.id);
            accountNumber = tuple.get(ta.number);
            userId = tuple.get(tu.id);
            displayForManagers = tuple.get(tu.displayForManagers);
            displayForOthers = tuple.get(tu.displayForOthers);
            brokerIds = tuple.get(tu.brokerIds);
            shortDisplay = tuple.get(tu.shortDisplay);
            accountTypeId = tuple.get(tat.id);
            accountTypeNature = tuple.get(tat.nature);
            relatedName = tuple.get(tx.toName);
            img = transferQueryHandler.getToUserImagePath();
        } else {
            accountId = tuple.get(fa.id);
            accountNumber = tuple.get(fa.number);
            userId = tuple.get(fu.id);
            displayForManagers = tuple.get(fu.displayForManagers);
            displayForOthers = tuple.get(fu.displayForOthers);
            brokerIds = tuple.get(fu.brokerIds);
            shortDisplay = tuple.get(fu.shortDisplay);
            accountTypeId = tuple.get(fat.id);
            accountTypeNature = tuple.get(fat.nature);
            relatedName = tuple.get(tx.fromName);
            img = transferQueryHandler.getFromUserImagePath();
        }
        AccountVO relatedAccount = new AccountVO();
        relatedAccount.setId(accountId);
        AccountNumberConfiguration accountNumberConfiguration = sessionData.getConfiguration().getAccountNumberConfiguration();
        // The number is masked and set only when account numbering is configured and enabled;
        // otherwise the related account has no number.
        if (accountNumberConfiguration != null && accountNumberConfiguration.isEnabled()) {
            relatedAccount.setNumber(MaskHelper.applyMask(accountNumberConfiguration.getMask(), accountNumber));
        }
        // The related account type is loaded each row, with no cache, while the nature used below
        // comes from the projected column.
        AccountType accountType = rawEntityManagerHandler.find(AccountType.class, accountTypeId);
        relatedAccount.setType(conversionHandler.convert(AccountTypeVO.class, accountType));
        InternalAccountOwner relatedOwner;
        // A system-nature account gets the shared system owner with no user lookup; any other
        // account builds a user VO from the projected display columns.
        if (accountTypeNature == AccountTypeNature.SYSTEM) {
            relatedOwner = SystemAccountOwner.instance();
        } else {
            ImageVO userImage = null;
            if (params.isUsersWithImage()) {
                // The image is read from the tuple through the side's image path, and only when
                // requested, matching when createProjection adds image columns.
                userImage = imageHandler.build(tuple, img._super._super);
            }
            relatedOwner = userService.toUserVO(sessionData, userId, displayForManagers, displayForOthers, shortDisplay, brokerIds, userImage);
        }
        relatedAccount.setOwner(relatedOwner);
        entry.setRelatedAccount(relatedAccount);

        entry.setRelatedName(relatedName);

        Set<Map.Entry<TransactionCustomField, QTransactionCustomFieldValue>> fieldPaths = buildParams.getFieldValuePaths();
        // Field value paths exist only when custom fields were configured for the list; otherwise
        // an empty immutable list is set.
        if (!CollectionHelper.isEmpty(fieldPaths)) {
            // Add custom field values
            List<CustomFieldValueVO> fieldValues = new ArrayList<>();
            for (final Map.Entry<TransactionCustomField, QTransactionCustomFieldValue> fvEntry : fieldPaths) {
                TransactionCustomField field = fvEntry.getKey();
                QTransactionCustomFieldValue fv = fvEntry.getValue();
                // The value is rebuilt from the field's projected columns in the tuple rather than
                // loaded from the database.
                TransactionCustomFieldValue fieldValue = customFieldValueHandler.buildFieldValue(field, TransactionCustomFieldValue.class, fv._super, tuple);
                // The field is excluded from conversion and set below from a VO cached by field
                // id, so each field is converted once per page.
                CustomFieldValueVO fieldValueVO = conversionHandler.convertExcluding(CustomFieldValueVO.class, fieldValue, CustomFieldValueVO.FIELD);
                CustomFieldVO fieldVO = customFieldCache.get(field.getId());
                if (fieldVO == null) {
                    fieldVO = conversionHandler.convert(CustomFieldVO.class, field);
                    customFieldCache.put(field.getId(), fieldVO);
                }
                fieldValueVO.setField(fieldVO);
                fieldValues.add(fieldValueVO);
            }
            entry.setCustomValues(fieldValues);
        } else {
            entry.setCustomValues(Collections.emptyList());
        }

        List<TransferStatusWithFlowVO> statuses = resolveStatuses(buildParams, tuple, statusCache);
        entry.setStatuses(statuses);
        return entry;
    }

    /**
     * Lists the fixed transfer, transaction, account and user columns first, then the columns for
     * each custom field, each status flow's status id and, when requested, both users' image
     * columns.
     */
    private Expression<?>[] createProjection(final BuildTransferQueryParams buildParams) {
        QTransfer t = transferQueryHandler.getTransferPath();
        QTransaction tx = transferQueryHandler.getTransactionPath();
        QTransferType tt = transferQueryHandler.getTransferTypePath();
        QAccount fa = transferQueryHandler.getFromAccountPath();
        QAccountType fat = transferQueryHandler.getFromAccountTypePath();
        QUser fu = transferQueryHandler.getFromUserPath();
        QAccount ta = transferQueryHandler.getToAccountPath();
        QAccountType tat = transferQueryHandler.getToAccountTypePath();
        QUser tu = transferQueryHandler.getToUserPath();
        QCurrency c = transferQueryHandler.getCurrencyPath();

        List<Expression<?>> projection = new ArrayList<>();
        projection.addAll(Arrays.asList(new ComparableExpressionBase<?>[] {
                // Transfer fields
                t.id, tt.id, t.amount, c.id, t.date, t.nature, t.transactionNumber,
                // Transaction fields
                tx.description, tx.id, tx.nature, tx.transactionNumber, tx.fromName, tx.toName,
                // From account and owner
                fa.id, fa.number, fat.id, fat.nature,
                fu.id, fu.displayForManagers, fu.displayForOthers, fu.brokerIds, fu.shortDisplay,
                // To account and owner
                ta.id, ta.number, tat.id, tat.nature,
                tu.id, tu.displayForManagers, tu.displayForOthers, tu.brokerIds, tu.shortDisplay
        }));
        // Each custom field adds whatever columns customFieldValueHandler needs to rebuild a value
        // from the row.
        for (Map.Entry<TransactionCustomField, QTransactionCustomFieldValue> entry : buildParams.getFieldValuePaths()) {
            TransactionCustomField field = entry.getKey();
            QTransactionCustomFieldValue fv = entry.getValue();
            projection.addAll(customFieldValueHandler.getProjectionPaths(field, fv._super));
        }
        // One status id column per visible flow; resolveStatuses reads the same paths back.
        for (Map.Entry<TransferStatusFlow, QTransferStatus> entry : buildParams.getStatusPaths()) {
            projection.add(entry.getValue().id);
        }
        boolean images = false;
        // Only AccountHistoryQuery carries the image flag, so the overview search never projects
        // images.
        if (buildParams.getParams() instanceof AccountHistoryQuery) {
            images = ((AccountHistoryQuery) buildParams.getParams()).isUsersWithImage();
        }
        if (images) {
            for (QUserImage i : Arrays.asList(transferQueryHandler.getFromUserImagePath(), transferQueryHandler.getToUserImagePath())) {
                // An image path may be null when the query did not join that user's image, and it
                // is skipped then.
                if (i != null) {
                    projection.addAll(imageHandler.projection(i._super._super));
                }
            }
        }
        return projection.toArray(new Expression[projection.size()]);
    }

    /**
     * Returns, in the order of the status paths, the status of each flow the transfer has in this
     * row; a null id means no status in that flow and is skipped.
     */
    private List<TransferStatusWithFlowVO> resolveStatuses(final BuildTransferQueryParams buildParams,
                                                           final Tuple tuple,
                                                           final Map<Long, TransferStatusWithFlowVO> statusCache) {
        Set<Map.Entry<TransferStatusFlow, QTransferStatus>> statusPaths = buildParams.getStatusPaths();
        List<TransferStatusWithFlowVO> statuses;
        // With no status paths the result is an immutable empty list, so callers must not add to
        // it.
        if (!CollectionHelper.isEmpty(statusPaths)) {
            statuses = new ArrayList<>();
            for (Map.Entry<TransferStatusFlow, QTransferStatus> entry : statusPaths) {
                Long statusId = tuple.get(entry.getValue().id);
                if (statusId != null) {
                    // A status seen earlier in the same page is reused, so each status id is
                    // loaded and converted only once.
                    TransferStatusWithFlowVO statusVO = statusCache.get(statusId);
                    if (statusVO == null) {
                        TransferStatus status = rawEntityManagerHandler.find(TransferStatus.class, statusId);
                        statusVO = conversionHandler.convert(TransferStatusWithFlowVO.class, status);
                        statusCache.put(statusId, statusVO);
                    }
                    statuses.add(statusVO);
                }
            }
        } else {
            statuses = Collections.emptyList();
        }
        return statuses;
    }

    /**
     * Builds one side of an overview entry from projected ids; a null account id gives null.
     */
    private AccountVO toAccountVO(SessionData sessionData, Long id, String number, Long user, Long typeId,
                                  Map<Long, AccountTypeVO> accountTypes) {
        if (id == null) {
            return null;
        }
        AccountVO vo = new AccountVO();
        vo.setId(id);
        // A blank number is never masked, and a present one is masked only when numbering is
        // enabled.
        if (StringHelper.isNotBlank(number)) {
            AccountNumberConfiguration config = sessionData.getConfiguration().getAccountNumberConfiguration();
            if (config != null && config.isEnabled()) {
                vo.setNumber(MaskHelper.applyMask(config.getMask(), number));
            }
        }
        // A null user id means the account has no user owner, so it gets the system owner.
        if (user == null) {
            vo.setOwner(SystemAccountOwner.instance());
        } else {
            // The user entity is loaded and converted on every call, without the per-page cache
            // used for account types.
            vo.setOwner(conversionHandler.convert(UserVO.class, rawEntityManagerHandler.find(User.class, user)));
        }
        // The account type VO is cached in the map owned by search, so rows on one page share
        // conversions.
        AccountTypeVO type = accountTypes.get(typeId);
        if (type == null) {
            type = conversionHandler.convert(AccountTypeVO.class, rawEntityManagerHandler.find(AccountType.class, typeId));
            accountTypes.put(typeId, type);
        }
        vo.setType(type);
        return vo;
    }


}
