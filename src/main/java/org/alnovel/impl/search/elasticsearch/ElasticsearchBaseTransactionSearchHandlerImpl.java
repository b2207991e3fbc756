/*
 * Builds Elasticsearch queries over indexed transactions and turns search hits back into result
 * objects, adding authorization, nature, status and owner rules on top of the inherited trans
 * search handler. On indexing, doFillSource writes the nature, authorization data, status,
 * expiration date, a receiver-visibility flag and a nested natureSpecific object into the
 * document. The filter hooks, appendWhere, applyOwned and applyVisibility then query those same
 * field names, and toTransactionResultVO reads them back. Each of these query methods adds clauses
 * to a QueryAccessor, and every filter call narrows the results further. Authorization status NA
 * marks payments that never needed authorization: it is stored as the default when indexing and
 * turned back into null when reading hits.
 */
package org.alnovel.impl.search.elasticsearch;

import com.querydsl.core.types.EntityPath;

import java.util.EnumSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;
import java.util.stream.Collectors;

import org.alnovel.entities.NetworkedEntity;
import org.alnovel.entities.SimpleEntity;
import org.alnovel.entities.access.PrincipalType;
import org.alnovel.entities.banking.AccountType;
import org.alnovel.entities.banking.AuthorizationRole;
import org.alnovel.entities.banking.BasePayment;
import org.alnovel.entities.banking.Currency;
import org.alnovel.entities.banking.ExternalPayment;
import org.alnovel.entities.banking.HasExpirationDate;
import org.alnovel.entities.banking.Installment;
import org.alnovel.entities.banking.PaymentTransferType;
import org.alnovel.entities.banking.RecurringPayment;
import org.alnovel.entities.banking.ScheduledPayment;
import org.alnovel.entities.banking.Trans;
import org.alnovel.entities.banking.Transaction;
import org.alnovel.entities.banking.TransferType;
import org.alnovel.entities.users.Operator;
import org.alnovel.entities.users.OperatorGroup;
import org.alnovel.entities.users.QAdminProductAuthorizationRole;
import org.alnovel.entities.users.User;
import org.alnovel.impl.access.SessionData;
import org.alnovel.impl.banking.LocateAccountOwnerResult;
import org.alnovel.impl.search.TransactionSearchHandler;
import org.alnovel.impl.users.AdminProductAccessor;
import org.alnovel.impl.users.OperatorGroupServiceLocal;
import org.alnovel.impl.users.UserLocatorHandler;
import org.alnovel.model.access.Permission;
import org.alnovel.model.access.principaltypes.PrincipalTypeVO;
import org.alnovel.model.banking.accounts.AccountVO;
import org.alnovel.model.banking.accounts.InternalAccountOwner;
import org.alnovel.model.banking.accounts.SystemAccountOwner;
import org.alnovel.model.banking.accounts.TransferDirection;
import org.alnovel.model.banking.currencies.CurrencyVO;
import org.alnovel.model.banking.transactions.AbstractTransQuery;
import org.alnovel.model.banking.transactions.AbstractTransactionQuery;
import org.alnovel.model.banking.transactions.ExternalPaymentResultVO;
import org.alnovel.model.banking.transactions.ExternalPaymentStatus;
import org.alnovel.model.banking.transactions.HasShowToReceiver;
import org.alnovel.model.banking.transactions.HasTransactionStatus;
import org.alnovel.model.banking.transactions.InstallmentStatus;
import org.alnovel.model.banking.transactions.InstallmentVO;
import org.alnovel.model.banking.transactions.OwnedTransactionQuery;
import org.alnovel.model.banking.transactions.PaymentRequestResultVO;
import org.alnovel.model.banking.transactions.PaymentRequestStatus;
import org.alnovel.model.banking.transactions.RecurringPaymentResultVO;
import org.alnovel.model.banking.transactions.RecurringPaymentStatus;
import org.alnovel.model.banking.transactions.ScheduledPaymentResultVO;
import org.alnovel.model.banking.transactions.ScheduledPaymentStatus;
import org.alnovel.model.banking.transactions.TicketResultVO;
import org.alnovel.model.banking.transactions.TicketStatus;
import org.alnovel.model.banking.transactions.TransVO;
import org.alnovel.model.banking.transactions.TransactionAuthorizationStatus;
import org.alnovel.model.banking.transactions.TransactionAuthorizationType;
import org.alnovel.model.banking.transactions.TransactionNature;
import org.alnovel.model.banking.transactions.TransactionResultVO;
import org.alnovel.model.banking.transactions.TransactionVO;
import org.alnovel.model.banking.transfertypes.TransferTypeWithCurrencyVO;
import org.alnovel.model.users.operators.OperatorVO;
import org.alnovel.model.utils.CurrencyAmountDTO;
import org.alnovel.server.utils.ClassHelper;
import org.alnovel.utils.CollectionHelper;
import org.alnovel.utils.DateTime;
import org.alnovel.utils.ObjectHelper;
import org.alnovel.utils.coercion.CoercionHelper;
import org.elasticsearch.index.query.BoolQueryBuilder;
import org.elasticsearch.index.query.QueryBuilder;
import org.elasticsearch.index.query.QueryBuilders;
import org.elasticsearch.index.query.TermQueryBuilder;
import org.elasticsearch.search.SearchHit;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Lazy;

/**
 * E is an entity that is both networked and a Trans, Q is the query parameter type and T is the
 * result type decided by subclasses. The field-name constants below are used both when writing
 * documents and when querying them, so a renamed constant changes both sides together.
 */
public abstract class ElasticsearchBaseTransactionSearchHandlerImpl<E extends NetworkedEntity & Trans, Q extends AbstractTransactionQuery, T>
        extends ElasticsearchTransSearchHandlerImpl<E, Q, T> {
    /* Extra fields */
    protected static final String AUTHORIZATION_TYPE = "authorizationType";
    /**
     * Written by doFillSource from the payment's next authorization level.
     */
    protected static final String AUTHORIZATION_LEVEL = "authorizationLevel";
    /**
     * Holds the set of user ids that performed any authorization on the payment. A single term
     * query in appendWhere therefore matches when the given user is any one of them.
     */
    protected static final String AUTHORIZATION_PERFORMED_BY = "authorizationPerformedBy";
    /**
     * Transactions without HasShowToReceiver are indexed with true, so the member filter in
     * applyVisibility can only hide those explicitly stored as false.
     */
    protected static final String SHOW_TO_RECEIVER = "showToReceiver";
    /**
     * Set only for transactions implementing HasExpirationDate, and read back for payment
     * requests, tickets and external payments.
     */
    protected static final String EXPIRATION_DATE = "expirationDate";
    /**
     * Nested object holding values that only one nature uses, such as installments for scheduled
     * payments or occurrences for recurring ones. It is always written, empty for other natures.
     */
    protected static final String NATURE_SPECIFIC = "natureSpecific";

    /**
     * Injected lazily, so Spring resolves the service on first use instead of at construction.
     * Only the restricted-operator filter needs it.
     */
    @Autowired
    @Lazy
    protected OperatorGroupServiceLocal operatorGroupService;

    /**
     * Passes the shared search handler, the entity class and its querydsl path to the parent
     * unchanged.
     */
    public ElasticsearchBaseTransactionSearchHandlerImpl(ElasticsearchSearchHandlerImpl searchHandler, Class<E> entityType, EntityPath<E> path) {
        super(searchHandler, entityType, path);
    }

    /**
     * Admins see all authorized transactions, plus any pending ones whose transfer type needs
     * authorization by a role they may view.
     */
    @Override
    protected QueryBuilder additionalAdminFilter(SessionData sessionData) {
        // Transfer types requiring authorization by the roles the admin can view
        Set<AuthorizationRole> visibleRoles = sessionData.getProducts().admin()
                .getAuthorizationRoles()
                .keysSet(QAdminProductAuthorizationRole.adminProductAuthorizationRole.view);
        // Walks every authorization level of each visible role and keeps the transfer types
        // flagged as requiring authorization; collecting into a set drops duplicates when several
        // levels share a type.
        Set<PaymentTransferType> transferTypes = visibleRoles.stream()
                .flatMap(r -> r.getLevels().stream())
                .map(l -> l.getTransferType())
                .filter(tt -> tt.isRequiresAuthorization())
                .collect(Collectors.toSet());
        // With no such types the filter is just authorized(). Otherwise the bool query holds only
        // should clauses, so at least one must match: either the status is NA or AUTHORIZED, or
        // the type id is one of the collected ids.
        return transferTypes.isEmpty() ? authorized() : QueryBuilders.boolQuery()
                .should(authorized())
                .should(QueryBuilders.termsQuery(TransVO.TYPE.getName(), SimpleEntity.getUniqueIds(transferTypes)));
    }

    /**
     * Brokers lacking the authorized-payments view permission are limited to transactions that are
     * authorized or never needed authorization.
     */
    @Override
    protected QueryBuilder additionalBrokerFilter(SessionData sessionData) {
        if (!sessionData.hasPermission(Permission.BROKER_AUTHORIZED_PAYMENTS_VIEW)) {
            return authorized();
        }
        // With the permission, no extra broker clause is built here.
        return null;
    }

    @Override
    protected QueryBuilder additionalRestrictedOperatorFilter(SessionData sessionData) {
        // Starts from the logged operator's group, because authorization rights are granted per
        // operator group.
        Operator operator = sessionData.getLoggedOperator();
        OperatorGroup group = operator.getGroup();
        List<PaymentTransferType> authTypes = operatorGroupService.listPaymentTypesWithAuthorize(group);
        BoolQueryBuilder condition = QueryBuilders.boolQuery();
        // Authorized transactions are always visible. The should clauses added below widen that,
        // and since the bool holds only should clauses, a document passes when any of them
        // matches.
        condition.should(authorized());

        // Operator authorizations of the types the group may authorize
        if (!authTypes.isEmpty()) {
            // Lets operators see pending operator-level authorizations on their owner's user whose
            // transfer type is one the group may authorize. It is skipped when the group may
            // authorize none, because an empty terms list would match nothing.
            condition.should(QueryBuilders.boolQuery()
                    .must(QueryBuilders.termQuery(AUTHORIZATION_TYPE, TransactionAuthorizationType.OPERATOR))
                    .must(QueryBuilders.termQuery(fromName("user"), operator.getUser().getId()))
                    .must(QueryBuilders.termsQuery(TransVO.TYPE.getName(), SimpleEntity.getUniqueIds(authTypes))));
        }

        // With this permission, pending level authorizations on the owner's user are visible as
        // well, whatever the transfer type.
        if (sessionData.hasPermission(Permission.MY_AUTHORIZED_PAYMENTS_VIEW)) {
            // Level authorizations of payments from the owner
            condition.should(QueryBuilders.boolQuery()
                    .must(QueryBuilders.termQuery(AUTHORIZATION_TYPE, TransactionAuthorizationType.LEVEL))
                    .must(QueryBuilders.termQuery(fromName("user"), operator.getUser().getId()))
            );
        }
        // When the group authorizes no types and the permission is missing, the result only keeps
        // authorized transactions.
        return condition;
    }

    /**
     * Adds the transaction-specific search criteria on top of the criteria the parent applies.
     */
    @Override
    protected void appendWhere(SessionData sessionData, QueryAccessor query, AbstractTransQuery params) {
        // The parent runs first, and every filter added here is combined with its clauses.
        super.appendWhere(sessionData, query, params);
        if (params instanceof AbstractTransactionQuery) {
            AbstractTransactionQuery p = (AbstractTransactionQuery) params;
            // Authorized
            if (p.getAuthorized() != null) {
                // NA means the payment never required authorization. Authorized=false keeps only
                // those, and authorized=true keeps everything else. A null flag adds no filter.
                TermQueryBuilder na = QueryBuilders.termQuery(TransactionResultVO.AUTHORIZATION_STATUS.getName(), TransactionAuthorizationStatus.NA);
                // Unboxes the Boolean, which is safe here because null was already ruled out.
                if (p.getAuthorized()) {
                    query.filter(QueryBuilders.boolQuery().mustNot(na));
                } else {
                    query.filter(na);
                }
            }

            // Auth status
            Set<TransactionAuthorizationStatus> authStatus = p.getAuthorizationStatuses();
            if (CollectionHelper.isNotEmpty(authStatus)) {
                // Authorized also includes the ones which never required authorization
                if (authStatus.contains(TransactionAuthorizationStatus.AUTHORIZED)) {
                    // Asking for AUTHORIZED also matches NA. For example, statuses {AUTHORIZED,
                    // PENDING} become {NA, AUTHORIZED, PENDING}. A copy is built so the query's
                    // own set is left unchanged.
                    EnumSet<TransactionAuthorizationStatus> newAuths = EnumSet.of(TransactionAuthorizationStatus.NA);
                    newAuths.addAll(authStatus);
                    authStatus = newAuths;
                }
                // Requests without AUTHORIZED are used as given, so asking only for PENDING skips
                // documents stored as NA.
                query.filter(QueryBuilders.termsQuery(TransactionResultVO.AUTHORIZATION_STATUS.getName(), authStatus));
            }

            // Auth performed by
            User authPerformedBy = conversionHandler.convert(User.class, p.getAuthorizationPerformedBy());
            // The parameter is converted to a User first. When nothing is given it yields no user
            // and no filter is added; otherwise the term matches documents whose performed-by set
            // contains that id.
            if (authPerformedBy != null) {
                query.filter(QueryBuilders.termQuery(AUTHORIZATION_PERFORMED_BY, authPerformedBy.getId()));
            }

            // Narrows by natures only when some are given, and this is combined with the
            // visibility nature filter.
            if(CollectionHelper.isNotEmpty(p.getNatures())) {
                query.filter(QueryBuilders.termsQuery("nature", p.getNatures()));
            }
        }
    }

    /**
     * Restricts a search to one owner's accounts, optionally by direction and account type. The
     * parameters must be an OwnedTransactionQuery or the cast fails.
     */
    @Override
    protected void applyOwned(SessionData sessionData, QueryAccessor query, AbstractTransQuery baseParams) {
        // Hands the raw parameters to the account handler for owner lookup and to the conversion
        // handler for account types.
        OwnedTransactionQuery params = (OwnedTransactionQuery) baseParams;

        // Filter by account type
        Set<AccountType> accountTypes = conversionHandler.convertSet(AccountType.class, params.getAccountTypes());
        // An account type matches on either side: the bool holds only should clauses, so a
        // document passes when the sending or the receiving account has one of the listed types.
        if (!accountTypes.isEmpty()) {
            Set<Long> accountTypeIds = SimpleEntity.getUniqueIds(accountTypes);
            query.filter(QueryBuilders.boolQuery()
                    .should(QueryBuilders.termsQuery(fromName(AccountVO.TYPE), accountTypeIds))
                    .should(QueryBuilders.termsQuery(toName(AccountVO.TYPE), accountTypeIds)));
        }

        // Locate the account owner
        InternalAccountOwner owner = accountHandler.locate(params.getOwner()).getInternalAccountOwner();
        TransferDirection direction = params.getDirection();
        QueryBuilder fromCondition, toCondition;
        // Here a system account is one with no user on that side, so its side conditions test that
        // the user field is absent.
        if (owner instanceof SystemAccountOwner) {
            // A system owner matches a side that has no user field at all.
            fromCondition = QueryBuilders.boolQuery().mustNot(QueryBuilders.existsQuery(fromName("user")));
            toCondition = QueryBuilders.boolQuery().mustNot(QueryBuilders.existsQuery(toName("user")));
        } else if (owner instanceof User) {
            User user = (User) owner;
            // A user owner matches a side whose user id equals the owner's id.
            fromCondition = QueryBuilders.termQuery(fromName("user"), user.getId());
            toCondition = QueryBuilders.termQuery(toName("user"), user.getId());
        } else {
            // Unknown owner type
            query.invalid();
            // Any other owner kind marks the query invalid and stops, so no direction filter is
            // added.
            return;
        }
        // CREDIT keeps transactions received by the owner and DEBIT those sent by it. A null or
        // other direction keeps either, through a bool of two should clauses.
        if (direction == TransferDirection.CREDIT) {
            query.filter(toCondition);
        } else if (direction == TransferDirection.DEBIT) {
            query.filter(fromCondition);
        } else {
            // Any of
            query.filter(QueryBuilders.boolQuery()
                    .should(fromCondition)
                    .should(toCondition));
        }
    }

    /**
     * Applies the rules for what the logged user may see, after the parent's own visibility rules.
     */
    @Override
    protected void applyVisibility(SessionData sessionData, QueryAccessor query, AbstractTransQuery baseParams) {
        super.applyVisibility(sessionData, query, baseParams);
        final AbstractTransactionQuery params = (AbstractTransactionQuery) baseParams;
        final LocateAccountOwnerResult owner;
        // Only owned queries name an owner. locateOrCurrent is used here, unlike applyOwned, and
        // every other query falls back to an empty owner result.
        if (params instanceof OwnedTransactionQuery) {
            owner = accountHandler.locateOrCurrent(((OwnedTransactionQuery) params).getOwner());
        } else {
            owner = LocateAccountOwnerResult.empty();
        }
        // Filter by nature visibility
        Set<TransactionNature> visibleNatures = transactionService.getVisibleNatures(owner.getInternalAccountOwner());
        // Restricts results to the natures the transaction service reports as visible for that
        // owner; an empty owner result passes a null or empty owner through
        // getInternalAccountOwner.
        query.filter(QueryBuilders.termsQuery("nature", visibleNatures));

        // Check additional exclusions of nature for the admin, when not searching a specific owner
        if (sessionData.isAdmin() && owner.isEmpty()) {
            // The admin nature-level permission checks apply only to general searches, not when a
            // specific owner is named.
            applyAdminOverviewRestrictedNatures(sessionData, query, visibleNatures);
        }

        User loggedUser = sessionData.getLoggedUser();
        if (loggedUser != null) {
            // For a logged user, operator-initiated transfers are visible only when the user is
            // the sender. Transfers of any other authorization type, or with none, pass the
            // mustNot clause.
            query.filter(QueryBuilders.boolQuery()
                    // From him
                    .should(QueryBuilders.termQuery(fromName("user"), loggedUser.getId()))
                    // Or any other transfer that is not initiated by an operator
                    .should(QueryBuilders.boolQuery().mustNot(QueryBuilders.termQuery(AUTHORIZATION_TYPE, TransactionAuthorizationType.OPERATOR)))
            );
            if (loggedUser.isMember()) {
                // Members do not see scheduled or recurring payments they receive that are stored
                // with showToReceiver false. Each should clause offers an escape: another nature,
                // the flag set true, no receiving user, or a receiving user other than the member.
                query.filter(QueryBuilders.boolQuery()
                        .should(QueryBuilders.boolQuery().mustNot(QueryBuilders.termsQuery("nature",
                                TransactionNature.SCHEDULED_PAYMENT,
                                TransactionNature.RECURRING_PAYMENT)))
                        .should(QueryBuilders.termQuery(SHOW_TO_RECEIVER, true))
                        // Or not to a user
                        .should(QueryBuilders.boolQuery().mustNot(QueryBuilders.existsQuery(toName("user"))))
                        // Or not to the logged user
                        .should(QueryBuilders.boolQuery().mustNot(QueryBuilders.termQuery(toName("user"), loggedUser.getId())))
                );
            }

        }

    }

    /**
     * Fills the index document for a Transaction, or for an Installment using its parent
     * transaction, so installment documents carry the parent's nature, authorization and status.
     * Any other Trans throws IllegalStateException.
     */
    @Override
    protected void doFillSource(Trans trans, SourceAccessor source) {
        super.doFillSource(trans, source);
        // Get the transaction
        Transaction transaction;
        if (trans instanceof Transaction) {
            transaction = (Transaction) trans;
        } else if (trans instanceof Installment) {
            transaction = ((Installment) trans).getTransaction();
        } else {
            throw new IllegalStateException("Unknown transaction");
        }
        // Stores the parent transaction's nature, which the query filters and the result-type
        // choice rely on.
        source.set("nature", transaction.getNature());
        if (transaction instanceof BasePayment) {
            BasePayment pmt = (BasePayment) transaction;
            // A null authorization status is stored as NA, so filters on NA and authorized() also
            // match payments that never entered authorization.
            source.set(TransactionVO.AUTHORIZATION_STATUS, ObjectHelper.defaultValue(pmt.getAuthorizationStatus(), TransactionAuthorizationStatus.NA));
            source.set(AUTHORIZATION_LEVEL, pmt.getNextAuthorizationLevel());
            source.set(AUTHORIZATION_TYPE, pmt.getAuthorizationType());
            // Collects the ids of the users who performed each authorization. A null list counts
            // as empty, entries whose by yields no id are dropped, and the set removes repeats.
            Set<Long> authorizationPerformedBy = CollectionHelper.orEmpty(pmt.getAuthorizations()).stream()
                    .map(a -> SimpleEntity.getId(a.getBy()))
                    .filter(Objects::nonNull)
                    .collect(Collectors.toSet());
            source.set(AUTHORIZATION_PERFORMED_BY, authorizationPerformedBy);
        } else {
            source.set(TransactionVO.AUTHORIZATION_STATUS, TransactionAuthorizationStatus.NA);
        }
        if (transaction instanceof HasTransactionStatus) {
            source.set("status", ((HasTransactionStatus) transaction).getStatus());
        }
        if (transaction instanceof HasExpirationDate) {
            source.set(EXPIRATION_DATE, ((HasExpirationDate) transaction).getExpirationDate());
        }
        if (transaction instanceof HasShowToReceiver) {
            source.set(SHOW_TO_RECEIVER, ((HasShowToReceiver) transaction).isShowToReceiver());
        } else {
            // Transactions without the flag default to visible for the receiver.
            source.set(SHOW_TO_RECEIVER, true);
        }
        // Nature-specific values go into a nested accessor so they share one top-level key. Only
        // the first matching branch below adds values; for example, an ExternalPayment gets its
        // principal type and value.
        SourceAccessor natureSpecific = new SourceAccessor();
        if (transaction instanceof ScheduledPayment) {
            ScheduledPayment sp = (ScheduledPayment) transaction;
            natureSpecific.set(ScheduledPaymentResultVO.FIRST_INSTALLMENT, toInstallment(sp.getFirstInstallment()));
            natureSpecific.set(ScheduledPaymentResultVO.FIRST_OPEN_INSTALLMENT, toInstallment(sp.getFirstScheduledInstallment()));
            natureSpecific.set(ScheduledPaymentResultVO.INSTALLMENT_COUNT, sp.getInstallmentCount());
            natureSpecific.set(ScheduledPaymentResultVO.PROCESSED_INSTALLMENTS, sp.getProcessedInstallments());
        } else if (transaction instanceof RecurringPayment) {
            RecurringPayment rp = (RecurringPayment) transaction;
            natureSpecific.set(RecurringPaymentResultVO.LAST_OCCURRENCE_NUMBER, rp.getLastOccurrenceNumber());
            natureSpecific.set(RecurringPaymentResultVO.NEXT_OCCURRENCE_DATE, rp.getNextOccurrenceDate());
            natureSpecific.set(RecurringPaymentResultVO.OCCURRENCES_COUNT, rp.getOccurrencesCount());
        } else if (transaction instanceof ExternalPayment) {
            ExternalPayment ep = (ExternalPayment) transaction;
            natureSpecific.set(ExternalPaymentResultVO.TO_PRINCIPAL_TYPE, ep.getToPrincipalType());
            natureSpecific.set(ExternalPaymentResultVO.TO_PRINCIPAL_VALUE, ep.getToPrincipalValue());
        }
        // Set even when empty, so readers always find the key in newly indexed documents.
        source.set(NATURE_SPECIFIC, natureSpecific);
    }

    /**
     * Turns an installment into a nested source object using the InstallmentVO key names;
     * toInstallmentVO reads the same keys back. A null installment is stored as null, which is the
     * case for a scheduled payment with no open installment left.
     */
    protected SourceAccessor toInstallment(Installment installment) {
        if (installment == null) {
            return null;
        }
        SourceAccessor source = new SourceAccessor();
        source.set(InstallmentVO.ID, installment.getId());
        // The performer is written through setBasicUser, so getBasicUser can rebuild it later from
        // the same key.
        setBasicUser(source, InstallmentVO.BY, installment.getBy());
        source.set(InstallmentVO.AMOUNT, installment.getAmount());
        source.set(InstallmentVO.DUE_DATE, installment.getDueDate());
        source.set(InstallmentVO.NUMBER, installment.getNumber());
        source.set(InstallmentVO.STATUS, installment.getStatus());
        source.set(InstallmentVO.TRANSFER_ID, installment.getTransferId());
        source.set(InstallmentVO.TRANSFER_TRANSACTION_NUMBER, installment.getTransferTransactionNumber());
        source.set(InstallmentVO.TRANSFER_DATE, installment.getTransferDate());
        return source;
    }

    /**
     * Inverse of toInstallment. The scale is applied to the amount, and callers pass the currency
     * precision. A null source yields a null result.
     */
    protected InstallmentVO toInstallmentVO(int scale, UserLocatorHandler.BasicUserVOFiller voFiller, SourceAccessor source) {
        if (source == null) {
            return null;
        }
        InstallmentVO vo = new InstallmentVO();
        vo.setId(source.getAsLong(InstallmentVO.ID));
        // With scale 2, for example, a stored amount is read back with two decimal places.
        vo.setAmount(source.getAsBigDecimal(InstallmentVO.AMOUNT, scale));
        vo.setBy(getBasicUser(voFiller, source, InstallmentVO.BY));
        vo.setDueDate(source.getAsDateTime(InstallmentVO.DUE_DATE));
        vo.setNumber(source.getAsInt(InstallmentVO.NUMBER));
        vo.setStatus(source.getAsEnum(InstallmentStatus.class, InstallmentVO.STATUS));
        vo.setTransferId(source.getAsLong(InstallmentVO.TRANSFER_ID));
        vo.setTransferTransactionNumber(source.getAsString(InstallmentVO.TRANSFER_TRANSACTION_NUMBER));
        vo.setTransferDate(source.getAsDateTime(InstallmentVO.TRANSFER_DATE));
        return vo;
    }

    /**
     * Rebuilds a result from one hit. The owner decides whether from/to are shown as is, or folded
     * into a single related side with a signed amount. It is null for searches with no owner.
     */
    protected TransactionResultVO toTransactionResultVO(InternalAccountOwner owner, UserLocatorHandler.BasicUserVOFiller voFiller, SessionData sessionData, SearchHit hit) {
        SourceAccessor source = new SourceAccessor(hit);
        TransactionNature nature = source.getAsEnum(TransactionNature.class, "nature");
        CurrencyVO currency = source.getAsEntityVO(Currency.class, CurrencyVO.class, CurrencyAmountDTO.CURRENCY);
        // The result subclass is chosen from the stored nature, so the instanceof chain at the end
        // fills in the fields for that nature.
        TransactionResultVO vo = ClassHelper.instantiate(TransactionSearchHandler.resultType(nature));
        // The hit id is the document id and must parse as a number, or parseLong throws
        // NumberFormatException.
        vo.setId(Long.parseLong(hit.getId()));
        vo.setNature(nature);
        vo.setDisplay(source.getAsString(TransVO.DISPLAY));
        vo.setDate(source.getAsDateTime(TransVO.DATE));
        vo.setTransactionNumber(source.getAsString(TransVO.TRANSACTION_NUMBER));
        vo.setType(source.getAsEntityVO(TransferType.class, TransferTypeWithCurrencyVO.class, TransVO.TYPE));
        // The amount's scale comes from the currency's precision, so the currency must be present
        // in the hit.
        vo.setAmount(source.getAsBigDecimal(CurrencyAmountDTO.AMOUNT, currency.getPrecision()));
        vo.setDescription(source.getAsString(TransactionResultVO.DESCRIPTION));
        TransactionAuthorizationStatus authorizationStatus = source.getAsEnum(TransactionAuthorizationStatus.class, TransactionVO.AUTHORIZATION_STATUS);

        // Reverses the NA default from doFillSource, so results report null for payments that
        // never needed authorization.
        if (authorizationStatus == TransactionAuthorizationStatus.NA) {
            // Default value
            authorizationStatus = null;
        }
        vo.setAuthorizationStatus(authorizationStatus);

        SourceAccessor from = source.getAsSource(TransVO.FROM);
        // The sender's user id is null both for a missing from object and for a system account,
        // which the owner checks below rely on.
        Long fromUserId = from == null ? null : from.getAsLong("user");
        SourceAccessor to = source.getAsSource(TransVO.TO);
        String fromName = source.getAsString(TransactionResultVO.FROM_NAME);
        String toName = source.getAsString(TransactionResultVO.TO_NAME);

        // Set the from / to / related values
        if (owner == null) {
            // With no owner, both sides and their display names are shown as stored.
            vo.setFrom(toAccountVO(voFiller, sessionData, from));
            vo.setFromName(fromName);
            vo.setTo(toAccountVO(voFiller, sessionData, to));
            vo.setToName(toName);
            // From or to operator may be available
            if (sessionData.isMember()) {
                // A member sees an operator only when that operator's user id equals the logged
                // user's id; equals on a missing id returns false, so nothing is set then.
                Long loggedUserId = sessionData.getLoggedUser().getId();
                Long fromOperatorUserId = source.getAsLong(userName(TransactionResultVO.FROM_OPERATOR));
                Long toOperatorUserId = source.getAsLong(userName(TransactionResultVO.TO_OPERATOR));
                if (loggedUserId.equals(fromOperatorUserId)) {
                    vo.setFromOperator((OperatorVO) getBasicUser(voFiller, source, TransactionResultVO.FROM_OPERATOR));
                }
                if (loggedUserId.equals(toOperatorUserId)) {
                    vo.setToOperator((OperatorVO) getBasicUser(voFiller, source, TransactionResultVO.TO_OPERATOR));
                }
            }
        } else if ((owner instanceof SystemAccountOwner && fromUserId == null) || (owner instanceof User && ((User) owner).getId().equals(fromUserId))) {
            // The owner is the sender when it is a system owner and the sender has no user, or
            // when it is a user whose id equals the sender's. The related side is then the
            // receiver and the amount is negated, so 25.00 becomes -25.00.
            vo.setRelated(toAccountVO(voFiller, sessionData, to));
            vo.setRelatedName(toName);
            // Use a negative number when it's a debit
            vo.setAmount(vo.getAmount().negate());
        } else {
            // Otherwise the owner received it: the related side is the sender and the amount stays
            // positive.
            vo.setRelated(toAccountVO(voFiller, sessionData, from));
            vo.setRelatedName(fromName);
        }

        // The status is stored as whatever the transaction's status produced and is coerced into
        // the enum type of each result subclass below.
        String status = source.getAsString("status");
        DateTime expirationDate = source.getAsDateTime(EXPIRATION_DATE);
        SourceAccessor natureSpecific = source.getAsSource(NATURE_SPECIFIC);
        // Guards against documents without the nested object, so the getters below always have a
        // source to read from.
        if (natureSpecific == null) {
            natureSpecific = new SourceAccessor();
        }

        // Installment amounts use the same currency precision as the main amount.
        if (vo instanceof ScheduledPaymentResultVO) {
            ScheduledPaymentResultVO sp = (ScheduledPaymentResultVO) vo;
            sp.setFirstInstallment(toInstallmentVO(currency.getPrecision(),
                    voFiller,
                    natureSpecific.getAsSource(ScheduledPaymentResultVO.FIRST_INSTALLMENT)));
            sp.setFirstOpenInstallment(toInstallmentVO(currency.getPrecision(),
                    voFiller,
                    natureSpecific.getAsSource(ScheduledPaymentResultVO.FIRST_OPEN_INSTALLMENT)));
            sp.setInstallmentCount(natureSpecific.getAsInt(ScheduledPaymentResultVO.INSTALLMENT_COUNT));
            sp.setProcessedInstallments(natureSpecific.getAsInt(ScheduledPaymentResultVO.PROCESSED_INSTALLMENTS));
            // Each branch coerces the same status string into its own enum, since each nature has
            // its own status type.
            sp.setStatus(CoercionHelper.coerce(ScheduledPaymentStatus.class, status));

        } else if (vo instanceof RecurringPaymentResultVO) {
            RecurringPaymentResultVO rp = (RecurringPaymentResultVO) vo;
            rp.setLastOccurrenceNumber(natureSpecific.getAsInt(RecurringPaymentResultVO.LAST_OCCURRENCE_NUMBER));
            rp.setNextOccurrenceDate(natureSpecific.getAsDateTime(RecurringPaymentResultVO.NEXT_OCCURRENCE_DATE));
            rp.setOccurrencesCount(natureSpecific.getAsInteger(RecurringPaymentResultVO.OCCURRENCES_COUNT));
            rp.setStatus(CoercionHelper.coerce(RecurringPaymentStatus.class, status));

        } else if (vo instanceof PaymentRequestResultVO) {
            PaymentRequestResultVO pr = (PaymentRequestResultVO) vo;
            pr.setExpirationDate(expirationDate);
            pr.setStatus(CoercionHelper.coerce(PaymentRequestStatus.class, status));

        } else if (vo instanceof TicketResultVO) {
            TicketResultVO t = (TicketResultVO) vo;
            t.setExpirationDate(expirationDate);
            t.setStatus(CoercionHelper.coerce(TicketStatus.class, status));

        } else if (vo instanceof ExternalPaymentResultVO) {
            ExternalPaymentResultVO ep = (ExternalPaymentResultVO) vo;
            ep.setExpirationDate(expirationDate);
            ep.setStatus(CoercionHelper.coerce(ExternalPaymentStatus.class, status));
            // Rebuilds the principal type as a VO through its stored entity reference.
            ep.setToPrincipalType(natureSpecific.getAsEntityVO(
                    PrincipalType.class, PrincipalTypeVO.class,
                    ExternalPaymentResultVO.TO_PRINCIPAL_TYPE));
            ep.setToPrincipalValue(natureSpecific.getAsString(ExternalPaymentResultVO.TO_PRINCIPAL_VALUE));
        }

        return vo;
    }

    /**
     * Adds filters that hide some natures from an admin lacking the matching view permissions. The
     * four side conditions are built once and reused. Since each added filter must hold, two
     * restrictions on one nature combine with AND.
     */
    private void applyAdminOverviewRestrictedNatures(SessionData sessionData, QueryAccessor query, Set<TransactionNature> visibleNatures) {
        AdminProductAccessor admin = sessionData.getProducts().admin();
        // A system side has an account id but no user. Requiring the account id keeps a side with
        // neither account nor user from counting as system.
        QueryBuilder fromSystem = QueryBuilders.boolQuery()
                // from an account
                .must(QueryBuilders.existsQuery(fromName(AccountVO.ID)))
                // Not from an user
                .must(QueryBuilders.boolQuery().mustNot(QueryBuilders.existsQuery(fromName("user"))));
        // A user side is simply one with a user field.
        QueryBuilder fromUser = QueryBuilders.existsQuery(fromName("user"));
        QueryBuilder toSystem = QueryBuilders.boolQuery()
                // to an account
                .must(QueryBuilders.existsQuery(toName(AccountVO.ID)))
                // Not to an user
                .must(QueryBuilders.boolQuery().mustNot(QueryBuilders.existsQuery(toName("user"))));
        QueryBuilder toUser = QueryBuilders.existsQuery(toName("user"));

        // Check nature SCHEDULED_PAYMENT
        if (visibleNatures.contains(TransactionNature.SCHEDULED_PAYMENT)) {

            // If has no system scheduled payments view permission, exclude SCHEDULED_PAYMENT between systems
            if (!admin.hasPermission(Permission.SYSTEM_SCHEDULED_PAYMENTS_VIEW)) {
                // Without system scheduled view, scheduled and recurring payments are kept only if
                // at least one side is a user. For example, a system-to-system recurring payment
                // is dropped.
                query.filter(QueryBuilders.boolQuery()
                        // All other types
                        .should(QueryBuilders.boolQuery().mustNot(QueryBuilders.termsQuery("nature",
                                TransactionNature.SCHEDULED_PAYMENT, TransactionNature.RECURRING_PAYMENT)))
                        // Not between systems
                        .should(fromUser)
                        .should(toUser)
                );
            }
            // If has no user scheduled payments view permission, exclude SCHEDULED_PAYMENT involving users
            if (!admin.hasPermission(Permission.USER_SCHEDULED_PAYMENTS_VIEW)) {
                // Without user scheduled view, they are kept only if a system account is on at
                // least one side. With both permissions missing, only ones between a user and a
                // system account remain.
                query.filter(QueryBuilders.boolQuery()
                        // All other types
                        .should(QueryBuilders.boolQuery().mustNot(QueryBuilders.termsQuery("nature",
                                TransactionNature.SCHEDULED_PAYMENT, TransactionNature.RECURRING_PAYMENT)))
                        // From or to a system account
                        .should(fromSystem)
                        .should(toSystem)
                );
            }
        }

        // If has no user payment requests view, exclude PAYMENT_REQUEST not involving system accounts
        if (visibleNatures.contains(TransactionNature.PAYMENT_REQUEST)) {
            if (!admin.hasPermission(Permission.USER_PAYMENT_REQUESTS_VIEW)) {
                // Payment requests are kept only if a system account takes part; those between two
                // users are hidden.
                query.filter(QueryBuilders.boolQuery()
                        // All other types
                        .should(QueryBuilders.boolQuery().mustNot(QueryBuilders.termQuery("nature", TransactionNature.PAYMENT_REQUEST)))
                        // From or to a system account
                        .should(fromSystem)
                        .should(toSystem)
                );
            }
        }

        // Restrict EXTERNAL_PAYMENT by the user / system external payments view permissions
        if (visibleNatures.contains(TransactionNature.EXTERNAL_PAYMENT)) {
            if (!admin.hasPermission(Permission.USER_EXTERNAL_PAYMENTS_VIEW)) {
                // Without user external view, external payments are kept only when sent from a
                // system account.
                query.filter(QueryBuilders.boolQuery()
                        // All other types
                        .should(QueryBuilders.boolQuery().mustNot(QueryBuilders.termQuery("nature", TransactionNature.EXTERNAL_PAYMENT)))
                        // From a system account
                        .should(fromSystem)
                );
            }
            if (!admin.hasPermission(Permission.SYSTEM_EXTERNAL_PAYMENTS_VIEW)) {
                // Without system external view, they are kept only when sent from a user. With
                // both missing, no external payment can meet both filters, so all of them are
                // hidden.
                query.filter(QueryBuilders.boolQuery()
                        // All other types
                        .should(QueryBuilders.boolQuery().mustNot(QueryBuilders.termQuery("nature", TransactionNature.EXTERNAL_PAYMENT)))
                        // From a user
                        .should(fromUser)
                );
            }
        }
    }

    /**
     * Matches transactions stored as NA or AUTHORIZED, that is, those never needing authorization
     * or already authorized.
     */
    private QueryBuilder authorized() {
        return QueryBuilders.termsQuery(TransactionVO.AUTHORIZATION_STATUS.getName(), TransactionAuthorizationStatus.NA, TransactionAuthorizationStatus.AUTHORIZED);
    }
}
