/*
 * Manages transfer type entities, payment and generated, on top of a generic CRUD base: it
 * supplies defaults for new entities, edit-form data, save and remove hooks, validators and
 * searches. Every search ends in doSearch. It loads a cached list of transfer types for one
 * currency or for the session's network, filters that list in memory against the query, sorts it
 * and pages it. The payment searches first pass through doSearchPayment, which locates the owners
 * and accounts and, for non-system sessions, narrows the candidates to the types a per-search
 * resolver says the session may use. It can set a priority flag so that search tries prioritized
 * types before falling back to all of them. The save and remove hooks evict the cache entries that
 * doSearch reads, and onBeforeSave normalizes dependent fields before the entity is stored.
 */
package org.alnovel.impl.banking;

import com.google.common.base.Function;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.annotation.PostConstruct;

import org.apache.commons.collections4.BidiMap;
import org.apache.commons.collections4.bidimap.DualHashBidiMap;
import org.alnovel.entities.access.Channel;
import org.alnovel.entities.access.PrincipalType;
import org.alnovel.entities.banking.Account;
import org.alnovel.entities.banking.AccountType;
import org.alnovel.entities.banking.AuthorizationLevel;
import org.alnovel.entities.banking.AuthorizationRole;
import org.alnovel.entities.banking.Currency;
import org.alnovel.entities.banking.GeneratedTransferType;
import org.alnovel.entities.banking.PaymentTransferType;
import org.alnovel.entities.banking.QPaymentTransferType;
import org.alnovel.entities.banking.QTransferType;
import org.alnovel.entities.banking.SystemAccountType;
import org.alnovel.entities.banking.TransferFee;
import org.alnovel.entities.banking.TransferStatus;
import org.alnovel.entities.banking.TransferStatusFlow;
import org.alnovel.entities.banking.TransferType;
import org.alnovel.entities.banking.UserAccountType;
import org.alnovel.entities.users.BasicUser;
import org.alnovel.entities.users.Group;
import org.alnovel.entities.users.GroupSet;
import org.alnovel.entities.users.User;
import org.alnovel.entities.users.UserGroup;
import org.alnovel.entities.utils.TimeInterval;
import org.alnovel.impl.ApplicationHandler;
import org.alnovel.impl.CRUDServiceImpl;
import org.alnovel.impl.InvokerHandler;
import org.alnovel.impl.access.ChannelServiceLocal;
import org.alnovel.impl.access.PrincipalTypeServiceLocal;
import org.alnovel.impl.access.SessionData;
import org.alnovel.impl.access.SessionDataFactory;
import org.alnovel.impl.sql.NativeQueryHandler;
import org.alnovel.impl.users.MemberProductAccessor;
import org.alnovel.impl.utils.QueryHelper;
import org.alnovel.impl.utils.cache.AccessorCacheValue;
import org.alnovel.impl.utils.cache.Cache;
import org.alnovel.impl.utils.cache.CacheHandler;
import org.alnovel.impl.utils.cache.CacheType;
import org.alnovel.impl.utils.cache.TransferTypeCacheKey;
import org.alnovel.impl.utils.persistence.DBQuery;
import org.alnovel.impl.utils.persistence.NetworkPathRegistry;
import org.alnovel.impl.utils.validation.BasePropertyAccess;
import org.alnovel.impl.utils.validation.GeneralValidation;
import org.alnovel.impl.utils.validation.Property;
import org.alnovel.impl.utils.validation.PropertyAccess;
import org.alnovel.impl.utils.validation.PropertyValidation;
import org.alnovel.impl.utils.validation.ValidationError;
import org.alnovel.impl.utils.validation.Validator;
import org.alnovel.model.Availability;
import org.alnovel.model.EntityVO;
import org.alnovel.model.FrameworkException;
import org.alnovel.model.IllegalActionException;
import org.alnovel.model.access.channels.BuiltInChannel;
import org.alnovel.model.access.channels.ChannelVO;
import org.alnovel.model.access.principaltypes.PrincipalTypeVO;
import org.alnovel.model.banking.BankingKeys;
import org.alnovel.model.banking.accounts.AccountOwner;
import org.alnovel.model.banking.accounts.ExternalAccountOwner;
import org.alnovel.model.banking.accounts.InternalAccountOwner;
import org.alnovel.model.banking.accounts.SystemAccountOwner;
import org.alnovel.model.banking.accounttypes.AccountTypeLimitType;
import org.alnovel.model.banking.accounttypes.AccountTypeNature;
import org.alnovel.model.banking.accounttypes.AccountTypeVO;
import org.alnovel.model.banking.currencies.CurrencyVO;
import org.alnovel.model.banking.transferfees.TransferFeeSubject;
import org.alnovel.model.banking.transferstatus.TransferStatusFlowWithStatusesVO;
import org.alnovel.model.banking.transfertypes.EditTransferTypeData;
import org.alnovel.model.banking.transfertypes.GeneratedTransferTypeDTO;
import org.alnovel.model.banking.transfertypes.MaturityPolicy;
import org.alnovel.model.banking.transfertypes.NewTransferTypeData;
import org.alnovel.model.banking.transfertypes.PaymentTransferTypeDTO;
import org.alnovel.model.banking.transfertypes.PaymentTransferTypeQuery;
import org.alnovel.model.banking.transfertypes.PaymentTransferTypeRestrictTo;
import org.alnovel.model.banking.transfertypes.TransferTypeDTO;
import org.alnovel.model.banking.transfertypes.TransferTypeData;
import org.alnovel.model.banking.transfertypes.TransferTypeDataParams;
import org.alnovel.model.banking.transfertypes.TransferTypeDirection;
import org.alnovel.model.banking.transfertypes.TransferTypeNature;
import org.alnovel.model.banking.transfertypes.TransferTypeQuery;
import org.alnovel.model.banking.transfertypes.TransferTypeVO;
import org.alnovel.model.general.GeneralKeys;
import org.alnovel.model.system.fields.CustomFieldVO;
import org.alnovel.model.users.references.TransactionFeedbackSetting;
import org.alnovel.model.utils.TimeField;
import org.alnovel.server.utils.DateHelper;
import org.alnovel.utils.CollectionHelper;
import org.alnovel.utils.MutableObject;
import org.alnovel.utils.ObjectHelper;
import org.alnovel.utils.Page;
import org.alnovel.utils.PageImpl;
import org.alnovel.utils.Pair;
import org.alnovel.utils.TranslationMessageSpecification;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class TransferTypeServiceImpl extends CRUDServiceImpl<TransferType, QTransferType, TransferTypeDTO, TransferTypeData, TransferTypeDataParams> implements TransferTypeServiceLocal {

    /**
     * Pairs each entity subclass with its DTO subclass. The map is bidirectional, so the pairing
     * can be looked up either way. It is filled once in the static block with exactly two pairs
     * and is handed to the base class through subClassMappings.
     */
    private static final BidiMap<Class<? extends TransferType>, Class<? extends TransferTypeDTO>> SUBCLASS_MAPPINGS = new DualHashBidiMap<>();

    static {
        SUBCLASS_MAPPINGS.put(GeneratedTransferType.class, GeneratedTransferTypeDTO.class);
        SUBCLASS_MAPPINGS.put(PaymentTransferType.class, PaymentTransferTypeDTO.class);
    }
    /**
     * Orders transfer types by nature first, then by destination account type, then by the
     * transfer type's own natural order. For example, two payment types that go to the same
     * account type are ordered only by the final o1.compareTo(o2). doSearch uses this order before
     * paging.
     */
    private static final Comparator<TransferType> COMPARATOR = (o1, o2) -> {
        int comp = o1.getNature().compareTo(o2.getNature());
        if (comp == 0) {
            comp = o1.getTo().compareTo(o2.getTo());
        }
        if (comp == 0) {
            comp = o1.compareTo(o2);
        }
        return comp;
    };
    @Autowired
    private AccountTypeServiceLocal accountTypeService;
    @Autowired
    private ChannelServiceLocal channelService;
    @Autowired
    private TransactionCustomFieldServiceLocal transactionCustomFieldService;
    @Autowired
    private TransferFeeServiceLocal transferFeeService;
    @Autowired
    private ExternalPaymentServiceLocal externalPaymentService;
    @Autowired
    private TicketServiceLocal ticketService;
    @Autowired
    private AuthorizationLevelServiceLocal authorizationLevelService;
    @Autowired
    private DRateTypeHandler dRateHandler;
    @Autowired
    private AccountServiceLocal accountService;
    @Autowired
    private TransferStatusFlowServiceLocal transferStatusFlowService;
    @Autowired
    private NativeQueryHandler nativeQueryHandler;
    @Autowired
    private PrincipalTypeServiceLocal principalTypeService;
    @Autowired
    private InvokerHandler invokerHandler;
    @Autowired
    private TransactionServiceLocal transactionService;
    @Autowired
    private CacheHandler cacheHandler;
    private Cache<TransferTypeCacheKey, AccessorCacheValue> cache;
    @Autowired
    private ApplicationHandler applicationHandler;
    @Autowired
    private RateHandler rateHandler;


    /**
     * Passes the entity class, the Querydsl root path and the DTO class to the CRUD base.
     */
    public TransferTypeServiceImpl() {
        super(TransferType.class, QTransferType.transferType, TransferTypeDTO.class);
    }

    /**
     * Runs after injection, once cacheHandler is available, and obtains the TRANSFER_TYPES cache
     * used by the list methods.
     */
    @PostConstruct
    public void initialize() {
        cache = cacheHandler.getCache(CacheType.TRANSFER_TYPES);
    }

    /**
     * Asks searchPayment to count the payment types for this pair of owners, restricted to the
     * given type and its currency. The answer is true when at least one is found. Because the
     * check goes through searchPayment, it takes in the session's permissions, the current channel
     * and the owners' account types, not just the type's own settings.
     */
    @Override
    public boolean isPaymentTypePossible(InternalAccountOwner from, AccountOwner to, PaymentTransferType paymentType) throws FrameworkException {
        // The owners are located first, so value-object owners are replaced by the resolved owners
        // before they go into the query.
        from = accountHandler.locate(from).getInternalAccountOwner();
        to = accountHandler.locate(to).getAccountOwner();
        PaymentTransferTypeQuery query = new PaymentTransferTypeQuery();
        query.setFromOwner(from);
        query.setToOwner(to);
        query.setCurrency(new CurrencyVO(paymentType.getCurrency().getId()));
        query.setPossibleTransferTypes(Collections.singleton(new TransferTypeVO(paymentType.getId())));
        query.setCountOnly();
        if (searchPayment(query).getTotalCount() > 0) {
            return true;
        }
        return false;
    }

    /**
     * Builds an unsaved transfer type with defaults for its nature. A payment type gets
     * received-payment notification, only the main channel, and is enabled. A generated type gets
     * no extra defaults. Any other nature throws IllegalArgumentException. The source account type
     * must resolve to an entity, because its limit type is read straight away.
     */
    @Override
    public TransferType newEntity(TransferTypeDataParams params) {
        TransferType transferType = null;
        switch (params.getNature()) {
            case PAYMENT:
                transferType = new PaymentTransferType();
                transferType.setNotifyPaymentReceived(true);
                ((PaymentTransferType) transferType).setChannels(Collections.singleton(channelService.getMain()));
                break;
            case GENERATED:
                transferType = new GeneratedTransferType();
                break;
            default:
                throw new IllegalArgumentException();
        }
        AccountType from = conversionHandler.convert(AccountType.class, params.getFromAccountType());
        transferType.setFrom(from);
        // The source is locked by default only when its account type is LIMITED; an UNLIMITED
        // source starts unlocked, which matches what onBeforeSave forces later.
        transferType.setLockFrom(from.getLimitType() == AccountTypeLimitType.LIMITED);
        if (transferType instanceof PaymentTransferType) {
            ((PaymentTransferType) transferType).setEnabled(true);
        }
        return transferType;
    }

    @Override
    public void resetAllMaturityPolicy(Currency currency) {
        // Loads every payment type whose source account type uses the given currency and sets each
        // one's maturity policy to ALWAYS. Generated types are not touched.
        QPaymentTransferType mtt = QPaymentTransferType.paymentTransferType;
        DBQuery<?> query = from(mtt);
        query.where(mtt.from().currency().eq(currency));
        List<PaymentTransferType> mtts = query.list(mtt);
        for (PaymentTransferType transferType : mtts) {
            transferType.setMaturityPolicy(MaturityPolicy.ALWAYS);
        }
    }

    @Override
    public TransferTypeDirection resolveDirection(AccountType from, AccountType to) {
        if (from instanceof SystemAccountType) {
            if (to instanceof SystemAccountType) {
                return TransferTypeDirection.SYSTEM_TO_SYSTEM;
            } else {
                return TransferTypeDirection.SYSTEM_TO_USER;
            }
        } else if (to instanceof SystemAccountType) {
            return TransferTypeDirection.USER_TO_SYSTEM;
        } else {
            if (ObjectHelper.equalsOrBothNull(from, to)) {
                return TransferTypeDirection.USER_TO_USER;
            }
        }
        return null;
    }

    @Override
    public TransferTypeDirection resolveDirection(InternalAccountOwner from, AccountOwner to) {
        if (from instanceof SystemAccountOwner) {
            if (to instanceof SystemAccountOwner) {
                return TransferTypeDirection.SYSTEM_TO_SYSTEM;
            } else {
                return TransferTypeDirection.SYSTEM_TO_USER;
            }
        } else if (to instanceof SystemAccountOwner) {
            return TransferTypeDirection.USER_TO_SYSTEM;
        } else {
            if (from instanceof BasicUser && to instanceof BasicUser) {
                if (((BasicUser) from).getUser().equals(((BasicUser) to).getUser())) {
                    return TransferTypeDirection.USER_TO_SELF;
                }
            }
        }
        return TransferTypeDirection.USER_TO_USER;
    }

    @Override
    public <T> Page<T> search(Class<T> resultType, TransferTypeQuery params) {
        Page<T> transferTypes;

        if (QueryHelper.useParameter(params.getPriority())) {
            // First the prioritized results with the given criteria
            transferTypes = doSearch(resultType, params);

            if (CollectionHelper.isEmpty(transferTypes)) {
                params.setPriority(null);
                // Try.. for the secondary results
                transferTypes = doSearch(resultType, params);
            }
        } else {
            transferTypes = doSearch(resultType, params);
        }
        return transferTypes;
    }

    @Override
    public Page<TransferTypeVO> search(TransferTypeQuery query) {
        return search(TransferTypeVO.class, query);
    }

    @Override
    public Page<PaymentTransferType> searchExternalPayment(final PaymentTransferTypeQuery paymentTransferTypeQuery) {
        return doSearchPayment(paymentTransferTypeQuery, false, q -> {
            InternalAccountOwner fromOwner = q.getFromOwner();
            return externalPaymentService.listPossiblePaymentTypesToPerformExternalPayment(fromOwner);
        });
    }

    @Override
    public Page<PaymentTransferType> searchPayment(final PaymentTransferTypeQuery paymentTransferTypeQuery) {
        return doSearchPayment(paymentTransferTypeQuery, !paymentTransferTypeQuery.isReceive(), q -> {
            SessionData sessionData = getSessionData();
            // For a received payment the payer is located through the transaction service's
            // receiving lookup; otherwise through the normal account lookup.
            LocateAccountOwnerResult from = q.isReceive() ? transactionService.locateForReceiving(q.getFromOwner()) : accountHandler.locate(q.getFromOwner());
            // A system payer uses the administrator's system payment types, whichever user is
            // logged in.
            if (from.isSystem()) {
                return sessionData.getProducts().admin().getSystemPayments();
            }
            User loggedUser = sessionData.getLoggedUser();

            // When receiving a payment, get the payment types both the from and to user may use to pay
            if (q.isReceive()) {
                // For a received payment, the result is the intersection of what the logged user
                // may receive and what the payer may pay. The payer's permissions come from a
                // session built directly for the payer, on the POS channel and ignoring urgent
                // situations. retainAll trims allowedToReceive in place, and that list is what is
                // returned.
                List<PaymentTransferType> allowedToReceive = sessionData.getProducts().member().getReceivePayments();
                SessionData fromSessionData = SessionDataFactory.direct(from.getLocateUserResult()).channel(BuiltInChannel.POS).ignoreAllUrgentSituations().build();
                MemberProductAccessor payerProducts = fromSessionData.getProducts().member();
                List<PaymentTransferType> allowedToPay = payerProducts.getUserPayments();
                allowedToReceive.retainAll(allowedToPay);
                return allowedToReceive;
            }
            // Without a logged user nothing is allowed. The empty list makes doSearchPayment
            // return an empty page without querying.
            if (loggedUser == null) {
                return new ArrayList<>();
            }
            // The logged user paying from their own account gets their own payment types. Anyone
            // else operating on the payer's behalf gets the types a user manager may use for that
            // user.
            if (loggedUser.equals(from.getUser())) {
                // The logged channel is being used by the current user
                return sessionData.getProducts().member().getMyPaymentTypes();
            } else {
                // We're operating on behalf of the user
                return sessionData.getProducts().userManagement().getPaymentsAsUser();
            }
        });
    }

    @Override
    public Page<PaymentTransferType> searchPaymentRequest(final PaymentTransferTypeQuery paymentTransferTypeQuery) throws FrameworkException {
        return doSearchPayment(paymentTransferTypeQuery, false, input -> {
            InternalAccountOwner payer = accountHandler.locate(input.getFromOwner()).getInternalAccountOwner();
            InternalAccountOwner payee = accountHandler.locate(input.getToOwner()).getInternalAccountOwner();
            Collection<PaymentTransferType> possibleTransferTypes = null;
            if (payer instanceof User) {
                // Get the list of payment request types the payer may receive
                possibleTransferTypes = productsHandler.getAccessor((User) payer).member().getReceivePaymentRequestTypes();
            }
            SessionData sessionData = getSessionData();
            if (!sessionData.isSystem()) {
                InternalAccountOwner loggedOwner = accountHandler.getAccountOwner();
                // Get the list payment request types the logged user may send
                Collection<PaymentTransferType> possibleSendTT = null;
                // asUser is true when the payee is a user other than the logged owner, that is,
                // the request is sent on that user's behalf.
                boolean asUser = payee instanceof User && !payee.equals(loggedOwner);
                // A request with neither party, or with the same payer and payee, is rejected with
                // IllegalActionException.
                if (payee == null && payer == null || payer != null && payee != null && payer.equals(payee)) {
                    throw new IllegalActionException();
                }
                // The send permission depends on who is acting (a user manager for another user,
                // or the logged owner or system itself) and on which side is the system account.
                if (asUser) {
                    // We're operating on behalf of a user
                    if (payer instanceof SystemAccountOwner) {
                        possibleSendTT = sessionData.getProducts().userManagement().getUserPaymentRequestsSendToSystem();
                    } else {
                        possibleSendTT = sessionData.getProducts().userManagement().getUserPaymentRequestsSendToUser();
                    }
                } else {
                    // We're operating on behalf of the system or ourselves
                    if (payee instanceof SystemAccountOwner) {
                        possibleSendTT = sessionData.getProducts().admin().getSystemPaymentRequestsSendToUser();
                    } else {
                        // For the logged owner with a user payee, the choice depends on whether
                        // the payer is the system or another user.
                        if (payer instanceof SystemAccountOwner) {
                            possibleSendTT = sessionData.getProducts().member().getMyPaymentRequestsSendToSystem();
                        } else {
                            possibleSendTT = sessionData.getProducts().member().getMyPaymentRequestsSendToUser();
                        }
                    }
                }
                // When the payer is not a user, there is no receive list, so the send list alone
                // is used; otherwise only the types in both lists remain.
                if (possibleTransferTypes == null) {
                    possibleTransferTypes = possibleSendTT;
                } else {

                    // Intersect both lists
                    possibleTransferTypes.retainAll(possibleSendTT);
                }
            }
            return possibleTransferTypes;
        });
    }

    @Override
    public Page<PaymentTransferType> searchTicket(final PaymentTransferTypeQuery query) {
        return doSearchPayment(query, false, q -> {
            User payer = conversionHandler.convert(User.class, query.getFromOwner());
            return ticketService.listPossiblePaymentTypesForCreateTicket(payer);
        });
    }

    @Override
    public TransferType toEntity(TransferTypeDTO dto) {
        TransferType transferType = super.toEntity(dto);

        // Nullify related, depending on the option of fixed amounts
        if (dto instanceof PaymentTransferTypeDTO) {
            PaymentTransferTypeDTO paymentDTO = (PaymentTransferTypeDTO) dto;
            PaymentTransferType paymentType = (PaymentTransferType) transferType;
            if (paymentDTO.isUseFixedAmount()) {
                paymentType.setMinAmount(paymentDTO.getFixedAmount());
                paymentType.setMaxAmount(paymentDTO.getFixedAmount());
                paymentType.setMaxAmountPerDay(null);
                paymentType.setMaxAmountPerWeek(null);
                paymentType.setMaxAmountPerMonth(null);
                paymentType.setMaxAmountPinless(null);
            }
        }
        dRateHandler.toEntity(transferType, dto.getDRateCreationValue());
        return transferType;
    }

    @Override
    protected TransferTypeData getData(TransferType transferType) {
        AccountType from = transferType.getFrom();
        AccountType to = transferType.getTo();
        // fromUnlimited is false when there is no source account type, so the dRate customization
        // flag below can only be true for an unlimited source.
        boolean fromUnlimited = from != null && from.getLimitType() == AccountTypeLimitType.UNLIMITED;
        boolean dRateEnabled = dRateHandler.isEnabled(transferType.getCurrency().getId(), null);
        TransferTypeData data;
        if (transferType.isTransient()) {
            NewTransferTypeData newData = new NewTransferTypeData();
            if (from != null) {
                // Destinations are limited to account types of the source's currency, which
                // matches the same-currency rule in DestinationAccountTypeValidator.
                List<AccountType> accountTypes = accountTypeService.listByCurrency(from.getCurrency());
                if (AccountTypeNature.SYSTEM == from.getNature()) {
                    // The list is copied so the removal below touches only this local list, not
                    // the one returned by the account type service. A system source may not target
                    // its own type.
                    accountTypes = new ArrayList<>(accountTypes);
                    // System accounts may not transfer to the same type
                    accountTypes.remove(from);
                }
                newData.setDestinationAccountTypes(conversionHandler.convertList(AccountTypeVO.class, accountTypes));
            }
            data = newData;
        } else {
            Long id = transferType.getId();
            TransferTypeVO transferTypeVO = new TransferTypeVO(id);
            EditTransferTypeData editData = new EditTransferTypeData();
            editData.setCustomFields(conversionHandler.convertList(CustomFieldVO.class, transactionCustomFieldService.listAll()));
            editData.setRelatedCustomFields(transactionCustomFieldService.listRelated(transferTypeVO));
            editData.setTransferFees(transferFeeService.list(transferTypeVO));
            editData.setAuthorizationLevels(authorizationLevelService.list(transferTypeVO));
            data = editData;
        }
        data.setDto(toDTO(transferType));
        data.setRatesEnabled(rateHandler.isAnyRateEnabled(transferType.getCurrency(), null));
        if (dRateEnabled) {
            data.setDRateEnabled(true);
            // Customizing the dRate creation value is offered only for an unlimited source and a
            // destination that is limited or not yet chosen. onBeforeSave applies the same rule
            // (from unlimited, to not unlimited) when it keeps or clears the value.
            data.setAllowDRateCreationValueCustomization(fromUnlimited && (to == null || to.getLimitType() == AccountTypeLimitType.LIMITED));
        }
        data.setTransferStatusFlows(conversionHandler.convertList(TransferStatusFlowWithStatusesVO.class, transferStatusFlowService.listAll()));
        if (transferType instanceof PaymentTransferType) {
            data.setChannels(channelService.list());
            data.setGroups(groupsHandler.visibles().accessibles().basicUsers().sorted());
            data.setPrincipalTypes(conversionHandler.convertList(PrincipalTypeVO.class, principalTypeService.listAll()));
        }
        data.setCurrency(conversionHandler.convert(CurrencyVO.class, transferType.getFrom().getCurrency()));
        data.setFromUnlimitedAccount(fromUnlimited);
        return data;
    }

    @Override
    protected void onAfterSave(TransferType transferType, TransferType currentCopy, Object dataFromOnBeforeSave) {
        if (currentCopy != null) {
            // Some status flows may have been added
            Set<TransferStatusFlow> newFlows = new HashSet<>();
            // Collect the flows that are new to this transfer type
            for (TransferStatusFlow flow : transferType.getStatusFlows()) {
                if (!currentCopy.getStatusFlows().contains(flow)) {
                    newFlows.add(flow);
                }
            }
            // Insert the new transfer initial statuses of this transfer type
            if (!newFlows.isEmpty()) {
                for (TransferStatus status : transferType.getInitialStatuses()) {
                    if (newFlows.contains(status.getFlow())) {
                        nativeQueryHandler.insertTransferInitialStatus(transferType, status);
                    }
                }
            }
        } else {
            // Insert the from type
            transferType.getFrom().getFromTransferTypes().add(transferType);
            // Insert the to type
            transferType.getTo().getToTransferTypes().add(transferType);
        }
    }

    @Override
    protected void onBeforeRemove(TransferType tt) {
        invalidateCache(tt);
    }

    @Override
    protected Object onBeforeSave(TransferType tt, TransferType currentCopy) {
        invalidateCache(tt);

        AccountType from = tt.getFrom();
        AccountType to = tt.getTo();
        boolean fromUnlimited = from.getLimitType() == AccountTypeLimitType.UNLIMITED;
        boolean toUnlimited = to.getLimitType() == AccountTypeLimitType.UNLIMITED;
        // The direction is set only on creation and only when the account types determine it.
        // Otherwise the direction chosen in the form, checked by getPaymentValidator, is kept.
        if (currentCopy == null) {
            // Resolve the direction only when creating
            TransferTypeDirection direction = resolveDirection(from, to);
            if (direction != null) {
                tt.setDirection(direction);
            }
        }

        // Remove statuses that don't have the selected flow
        Set<TransferStatusFlow> flows = ObjectHelper.defaultValue(tt.getStatusFlows(), Collections.emptySet());
        Set<TransferStatus> initialStatuses = ObjectHelper.defaultValue(tt.getInitialStatuses(), Collections.emptySet());
        // Initial statuses whose flow is not among the selected flows are dropped in place. For
        // example, flows {F1} with statuses s1 of F1 and s2 of F2 leave only s1.
        initialStatuses.removeIf(status -> flows == null || !flows.contains(status.getFlow()));

        if (tt instanceof PaymentTransferType) {
            PaymentTransferType paymentTT = (PaymentTransferType) tt;
            // Clear installments if scheduled payments not allowed
            if (!paymentTT.isAllowsScheduledPayments()) {
                paymentTT.setMaxInstallments(null);
            }
            // Clear authorization expiration period if authorization not required
            if (!paymentTT.isRequiresAuthorization()) {
                paymentTT.setAuthorizationExpirationPeriod(null);
            }
            // With a fixed amount, a schedulable payment is limited to a single installment, and
            // the pinless and trusted-device maximums are cleared.
            if (paymentTT.isUseFixedAmount()) {
                // Always set one installment if fixed amount, and allow schedule payments
                if (paymentTT.isAllowsScheduledPayments()) {
                    paymentTT.setMaxInstallments(1);
                }
                // Trusted devices are not used if fixed amounts
                paymentTT.setMaxAmountPinless(null);
                paymentTT.setMaxAmountTrustedDevices(null);
            }
            // Feedback settings are kept only for USER_TO_USER types that require feedback. An
            // OPTIONAL setting drops the default level and comments. In every other case all
            // feedback fields are cleared, including the enabled-since date, so turning feedback
            // on again later records a new date below.
            if (paymentTT.isRequiresFeedback() && paymentTT.getDirection() == TransferTypeDirection.USER_TO_USER) {
                if (paymentTT.getFeedbackSetting() == TransactionFeedbackSetting.OPTIONAL) {
                    paymentTT.setDefaultFeedbackLevel(null);
                    paymentTT.setDefaultFeedbackComments(null);
                }
            } else {
                paymentTT.setFeedbackSetting(null);
                paymentTT.setFeedbackExpirationDays(null);
                paymentTT.setFeedbackReplyExpirationDays(null);
                paymentTT.setDefaultFeedbackLevel(null);
                paymentTT.setDefaultFeedbackComments(null);
                paymentTT.setFeedbackEnabledSince(null);
            }
            // In case of feedback enabled, store the date since when it is enabled
            if (paymentTT.isRequiresFeedback() && paymentTT.getDirection() == TransferTypeDirection.USER_TO_USER && paymentTT.getFeedbackEnabledSince() == null) {
                paymentTT.setFeedbackEnabledSince(DateHelper.now());
            }
            // Clear stored restrict-to values in case they enabled restrictions and then disabled them
            if (paymentTT.isToSystem()) {
                paymentTT.setRestrictTo(null);
                paymentTT.setRestrictToGroups(null);
                paymentTT.setRestrictToUsers(null);
                paymentTT.setNotifyPaymentReceived(false);
            } else {
                PaymentTransferTypeRestrictTo restrictTo = paymentTT.getRestrictTo();
                if (restrictTo == null) {
                    restrictTo = PaymentTransferTypeRestrictTo.NONE;
                    paymentTT.setRestrictTo(restrictTo);
                }
                if (restrictTo != PaymentTransferTypeRestrictTo.SPECIFIC_GROUPS) {
                    paymentTT.setRestrictToGroups(null);
                }
                if (restrictTo != PaymentTransferTypeRestrictTo.SPECIFIC_USERS) {
                    paymentTT.setRestrictToUsers(null);
                }
            }
            // Remove the 'hide expiration date' flag for the payment request when the default expiration period is unlimited (hide field)
            TimeInterval defaultPaymentRequestExpirationPeriod = paymentTT.getDefaultPaymentRequestExpirationPeriod();
            // The hide flag is reset unless the default request expiration has both an amount and
            // a time field.
            if (defaultPaymentRequestExpirationPeriod == null || defaultPaymentRequestExpirationPeriod.getAmount() == null || defaultPaymentRequestExpirationPeriod.getField() == null) {
                paymentTT.setHidePaymentRequestExpirationDate(false);
            }
        }
        boolean dRateEnabled = dRateHandler.isEnabled(tt.getCurrency().getId(), null);
        // The dRate creation value is kept only when dRate is enabled for the currency and the
        // transfer goes from an unlimited source to a destination that is not unlimited. For
        // example, unlimited to unlimited clears the value.
        boolean dRateCreationValueAllowed = dRateEnabled && (fromUnlimited && !toUnlimited);
        if (!dRateCreationValueAllowed) {
            // D-Rate not enabled, or not from an unlimited to a limited account - disable dRate
            tt.setdRateCreationValue(null);
        }
        // An unlimited side can never be locked, whatever was submitted; this also overrides the
        // lockFrom default set in newEntity.
        if (fromUnlimited) {
            // Unlimited credit - can't lock
            tt.setLockFrom(false);
        }
        if (toUnlimited) {
            tt.setLockTo(false);
        }
        if (tt instanceof PaymentTransferType) {
            PaymentTransferType manualTT = (PaymentTransferType) tt;

            // dRate based payments must always use the ALWAYS maturity policy
            if (dRateEnabled && fromUnlimited) {
                manualTT.setMaturityPolicy(MaturityPolicy.ALWAYS);
            }
            // To keep consistency: the value to use when there is no description must be null if it's not optional
            if (manualTT.getDescriptionAvailability() != Availability.OPTIONAL) {
                manualTT.setValueForEmptyDescription(null);
            }
        }
        return null;
    }

    @Override
    protected void preProcessCurrentCopy(TransferTypeDTO dto, TransferType currentCopy) {
        currentCopy.getStatusFlows().size();
        currentCopy.getInitialStatuses().size();
        if (currentCopy instanceof PaymentTransferType) {
            PaymentTransferType paymentTransferType = ((PaymentTransferType) currentCopy);
            paymentTransferType.getChannels().size();
            paymentTransferType.getPrincipalTypes().size();
            paymentTransferType.getRestrictToGroups().size();
            paymentTransferType.getRestrictToUsers().size();
        }
    }

    @Override
    protected void registerNetworkMappings(NetworkPathRegistry networkPathRegistry) {
        QTransferType transferType = QTransferType.transferType;
        networkPathRegistry.register(transferType.from().currency().network(), true);
    }

    @Override
    protected Validator resolveValidator(TransferTypeDTO dto) {
        if (dto instanceof PaymentTransferTypeDTO) {
            PaymentTransferTypeDTO paymentDTO = (PaymentTransferTypeDTO) dto;
            return getPaymentValidator(paymentDTO);
        }
        return getBasicValidator(dto);
    }

    @Override
    protected BidiMap<Class<? extends TransferType>, Class<? extends TransferTypeDTO>> subClassMappings() {
        return SUBCLASS_MAPPINGS;
    }

    /**
     * Resolves a single currency if possible, loads the candidates from cache, applies the
     * possible and excluded sets, filters each candidate against the query, then sorts and pages.
     * It also mutates params: owner-derived natures set during filtering remain on the query.
     */
    private <T> Page<T> doSearch(Class<T> resultType, final TransferTypeQuery params) {
        Set<Currency> currencies = new HashSet<>();
        Currency currency = conversionHandler.convert(Currency.class, params.getCurrency());
        if (currency != null) {
            currencies.add(currency);
        }
        Set<AccountType> accountTypes = new HashSet<>();
        accountTypes.addAll(conversionHandler.convertSet(AccountType.class, params.getFromAccountTypes()));
        accountTypes.addAll(conversionHandler.convertSet(AccountType.class, params.getFromOrToAccountTypes()));
        accountTypes.addAll(conversionHandler.convertSet(AccountType.class, params.getToAccountTypes()));
        // Every account type in the query adds its currency. Exactly one currency selects the
        // per-currency list; several switch to the network-wide list. For example, a from type in
        // one currency and a to type in another give two currencies, so the network list is used,
        // yet the membership check near the end still keeps only types in either currency.
        for (AccountType accountType : accountTypes) {
            currencies.add(accountType.getCurrency());
        }
        if (!currencies.isEmpty()) {
            if (currencies.size() == 1) {
                currency = CollectionHelper.first(currencies);
            } else {
                // There are multiple currencies - disable this filter
                currency = null;
            }
        }
        // List only the current network data, or all source payment types for the given currency
        List<TransferType> transferTypes = currency == null ? listByNetwork() : listByCurrency(currency);

        // An empty possible set means no restriction. A non-empty one keeps only the listed types;
        // doSearchPayment fills it with the permission-filtered candidates.
        Set<TransferType> possibleTransferTypes = conversionHandler.convertSet(TransferType.class, params.getPossibleTransferTypes());
        if (!possibleTransferTypes.isEmpty()) {
            // Filter the possible transfer types: only include the possible ones
            transferTypes.retainAll(possibleTransferTypes);
        }

        Set<TransferType> excludingTransferTypes = conversionHandler.convertSet(TransferType.class, params.getExcludingTransferTypes());
        if (!excludingTransferTypes.isEmpty()) {
            // Remove the excluded types
            transferTypes.removeAll(excludingTransferTypes);
        }
        // The predicate returns true to remove a candidate. Each check runs only while the
        // candidate is still accepted, so the first failing check decides and later, costlier
        // checks such as owner resolution are skipped.
        transferTypes.removeIf(transferType -> {
            PaymentTransferType paymentTransferType = ObjectHelper.ifType(transferType, PaymentTransferType.class);

            // Ignore all but what the query asks for

            boolean accepted = true;
            if (accepted && params.getDirection() != null) {
                accepted = transferType.getDirection() == params.getDirection();
            }

            if (accepted && !params.isIncludeDisabled()) {
                // Unless disabled types are included, only accept the enabled ones
                accepted = transferType.isEnabled();
            }
            // Priority, channel, principal type, maturity policy, authorization and role checks
            // apply only to payment types; generated types pass them unchanged.
            if (accepted && params.getPriority() != null && paymentTransferType != null) {
                accepted = paymentTransferType.isPriority() == params.getPriority();
            }
            if (accepted && paymentTransferType != null) {
                Channel channel = conversionHandler.convert(Channel.class, params.getChannel());
                if (channel != null) {
                    accepted = paymentTransferType.getChannels().contains(channel);
                }
            }
            if (accepted && paymentTransferType != null) {
                PrincipalType principalType = conversionHandler.convert(PrincipalType.class, params.getPrincipalType());
                if (principalType != null) {
                    // A payment type with no principal types accepts any principal type; otherwise
                    // the requested one must be listed.
                    accepted = CollectionHelper.isEmpty(paymentTransferType.getPrincipalTypes()) || paymentTransferType.getPrincipalTypes().contains(principalType);
                }
            }
            if (accepted && paymentTransferType != null && params.getMaturityPolicy() != null) {
                // If no information is given for the maturity police, must default to ALWAYS
                MaturityPolicy mp = ObjectHelper.defaultValue(paymentTransferType.getMaturityPolicy(), MaturityPolicy.ALWAYS);
                accepted = mp == params.getMaturityPolicy();
            }
            if (accepted && paymentTransferType != null && params.getRequiresAuthorization() != null) {
                accepted = paymentTransferType.isRequiresAuthorization() == params.getRequiresAuthorization();
            }
            if (accepted && paymentTransferType != null) {
                // With roles given, a payment type passes only if at least one of its
                // authorization levels shares a role with them. A type without authorization
                // levels is then rejected.
                Set<AuthorizationRole> roles = conversionHandler.convertSet(AuthorizationRole.class, params.getAuthorizationRoles());
                if (!roles.isEmpty()) {
                    // Get only payment types that have at least one authorizarion level for the given roles
                    accepted = false;
                    for (AuthorizationLevel level : paymentTransferType.getAuthorizationLevels()) {
                        if (CollectionHelper.containsAny(level.getRoles(), roles)) {
                            accepted = true;
                            break;
                        }
                    }
                }
            }
            if (accepted && CollectionHelper.isNotEmpty(params.getNatures())) {
                accepted = params.getNatures().contains(transferType.getNature());
            }
            // Mutable holders let the lambda below set the resolved users, since a lambda cannot
            // assign local variables. They are created fresh for each candidate.
            final MutableObject<User> fromUser = new MutableObject<>();
            final MutableObject<User> toUser = new MutableObject<>();
            final MutableObject<User> fromOrToUser = new MutableObject<>();

            if (accepted) {
                // Ignore other invocation filters
                invokerHandler.runAs(SessionDataFactory.system(getSessionData().getRequestData()), () -> {
                    if (params.getFromOwner() != null) {
                        if (params.getFromOwner() instanceof SystemAccountOwner) {
                            params.setFromNature(AccountTypeNature.SYSTEM);
                        } else if (params.getFromOwner() instanceof BasicUser) {
                            fromUser.set(((BasicUser) params.getFromOwner()).getUser());
                        } else {
                            fromUser.set(conversionHandler.convert(User.class, params.getFromOwner()));
                        }
                    }
                    if (params.getToOwner() != null) {
                        if (params.getToOwner() instanceof SystemAccountOwner) {
                            params.setToNature(AccountTypeNature.SYSTEM);
                        } else if (params.getToOwner() instanceof ExternalAccountOwner) {
                            params.setToNature(AccountTypeNature.USER);
                        } else if (params.getToOwner() instanceof BasicUser) {
                            toUser.set(((BasicUser) params.getToOwner()).getUser());
                        } else {
                            toUser.set(conversionHandler.convert(User.class, params.getToOwner()));
                        }
                    }
                    if (params.getFromOrToOwner() != null) {
                        if (params.getFromOrToOwner() instanceof SystemAccountOwner) {
                            params.setFromOrToNature(AccountTypeNature.SYSTEM);
                        } else if (params.getFromOrToOwner() instanceof ExternalAccountOwner) {
                            params.setFromOrToNature(AccountTypeNature.USER);
                        } else if (params.getFromOrToOwner() instanceof BasicUser) {
                            fromOrToUser.set(((BasicUser) params.getFromOrToOwner()).getUser());
                        } else {
                            fromOrToUser.set(conversionHandler.convert(User.class, params.getFromOrToOwner()));
                        }
                    }
                    return null;
                });
            }
            // Each nature check compares the candidate's source or destination account type
            // nature; the from-or-to variant accepts a match on either side.
            if (accepted && params.getFromNature() != null) {
                accepted = transferType.getFrom().getNature() == params.getFromNature();
            }
            if (accepted && params.getToNature() != null) {
                accepted = transferType.getTo().getNature() == params.getToNature();
            }
            if (accepted && params.getFromOrToNature() != null) {
                accepted = (transferType.getFrom().getNature() == params.getFromOrToNature()) ||
                        (transferType.getTo().getNature() == params.getFromOrToNature());
            }

            // Empty account type sets mean no restriction; a non-empty set must contain the
            // candidate's source, destination or either, respectively.
            if (accepted) {
                // Only filter if not unbounded
                Set<AccountType> fromAccountTypes = conversionHandler.convertSet(AccountType.class, params.getFromAccountTypes());
                if (!fromAccountTypes.isEmpty()) {
                    accepted = fromAccountTypes.contains(transferType.getFrom());
                }
            }
            if (accepted) {
                // Only filter if not unbounded
                Set<AccountType> toAccountTypes = conversionHandler.convertSet(AccountType.class, params.getToAccountTypes());
                if (!toAccountTypes.isEmpty()) {
                    accepted = toAccountTypes.contains(transferType.getTo());
                }
            }
            if (accepted) {
                // Only filter if not unbounded
                Set<AccountType> fromOrToAccountTypes = conversionHandler.convertSet(AccountType.class, params.getFromOrToAccountTypes());
                if (!fromOrToAccountTypes.isEmpty()) {
                    accepted = fromOrToAccountTypes.contains(transferType.getFrom()) || fromOrToAccountTypes.contains(transferType.getTo());
                }
            }
            // A resolved user must have access to the account type on the matching side, as
            // returned by resolveAccountTypes. For from-or-to, either side may match.
            if (accepted && fromUser.get() != null) {
                accepted = resolveAccountTypes(fromUser.get()).contains(transferType.getFrom());
            }
            if (accepted && toUser.get() != null) {
                accepted = resolveAccountTypes(toUser.get()).contains(transferType.getTo());
            }
            if (accepted && fromOrToUser.get() != null) {
                accepted = CollectionHelper.containsAny(resolveAccountTypes(fromOrToUser.get()), transferType.getFrom(), transferType.getTo());
            }
            // Applies the collected currencies even when several were found and the network list
            // was loaded.
            if (accepted && CollectionHelper.isNotEmpty(currencies)) {
                accepted = currencies.contains(transferType.getCurrency());
            }

            // With true, only payment types that have custom fields pass; with false, only those
            // without. Generated types are always rejected once this filter is set.
            if (accepted && params.getOnlyWithCustomFields() != null) {
                accepted = paymentTransferType != null && paymentTransferType.getCustomFields().isEmpty() != params.getOnlyWithCustomFields();
            }
            // Check if it was rejected
            return !accepted;
        });
        // Sorting happens before paging, so each page is a slice of the COMPARATOR order.
        Collections.sort(transferTypes, COMPARATOR);

        Page<TransferType> page = QueryHelper.buildPage(getSessionData(), transferTypes, params);
        return conversionHandler.convertPage(resultType, page);
    }

    /**
     * Turns a payment query into a general transfer type query restricted to PAYMENT, then calls
     * search. The owners are excluded from the conversion because they are located and set
     * separately. Inactive accounts and empty permission results return an empty page before any
     * search.
     */
    private Page<PaymentTransferType> doSearchPayment(final PaymentTransferTypeQuery paymentTransferTypeQuery, boolean enforceCurrentChannel,
                                                      Function<PaymentTransferTypeQuery, Collection<PaymentTransferType>> possibleResolver) {
        SessionData sessionData = getSessionData();
        TransferTypeQuery query = conversionHandler.convertExcluding(TransferTypeQuery.class, paymentTransferTypeQuery,
                TransferTypeQuery.FROM_OWNER, TransferTypeQuery.TO_OWNER);
        InternalAccountOwner fromOwner = paymentTransferTypeQuery.getFromOwner();
        // Value-object owners are located into resolved owners. The destination is also located as
        // an internal owner.
        if (fromOwner instanceof EntityVO) {
            // Get the from account owner if a vo
            fromOwner = accountHandler.locate(fromOwner).getInternalAccountOwner();
        }
        AccountOwner toOwner = paymentTransferTypeQuery.getToOwner();
        if (toOwner instanceof EntityVO) {
            toOwner = accountHandler.locate(toOwner).getInternalAccountOwner();
        }
        query.setFromOwner(fromOwner);
        query.setToOwner(toOwner);
        query.setNatures(Collections.singleton(TransferTypeNature.PAYMENT));

        // Resolve the from / to accounts as system
        Pair<Account, Account> accounts = invokerHandler.runAs(SessionDataFactory.system(), () ->
                Pair.create(conversionHandler.convert(Account.class,
                        paymentTransferTypeQuery.getFromAccount()),
                        conversionHandler.convert(Account.class, paymentTransferTypeQuery.getToAccount())));
        Account fromAccount = accounts.getFirst();
        // A given account that is not active gives an empty page. Otherwise it replaces the query
        // owner and pins the account type on that side, so only types starting or ending at that
        // account type remain.
        if (fromAccount != null) {
            if (!accountService.isActive(fromAccount)) {
                // The account is permanently inactive - return no payment types
                return QueryHelper.emptyPage(sessionData, query);
            }
            query.setFromOwner(fromAccount.getOwner());
            query.setFromAccountTypes(Collections.singleton(new AccountTypeVO(fromAccount.getType().getId())));
        }
        Account toAccount = accounts.getSecond();
        if (toAccount != null) {
            if (!accountService.isActive(toAccount)) {
                // The account is permanently inactive - return no payment types
                return QueryHelper.emptyPage(sessionData, query);
            }
            query.setToOwner(toAccount.getOwner());
            query.setToAccountTypes(Collections.singleton(new AccountTypeVO(toAccount.getType().getId())));
        }

        // The users, groups and group sets of both parties feed the restriction checks below.
        // hasBothUsers is false whenever either side is not a BasicUser.
        User fromUser = fromOwner instanceof BasicUser ? ((BasicUser) fromOwner).getUser() : null;
        User toUser = toOwner instanceof BasicUser ? ((BasicUser) toOwner).getUser() : null;
        boolean hasBothUsers = fromUser != null && toUser != null;
        Group fromGroup = fromUser == null ? null : fromUser.getGroup();
        Group toGroup = toUser == null ? null : toUser.getGroup();
        GroupSet fromGroupSet = fromGroup instanceof UserGroup ? ((UserGroup) fromGroup).getGroupSet() : null;
        GroupSet toGroupSet = toGroup instanceof UserGroup ? ((UserGroup) toGroup).getGroupSet() : null;

        // For non system sessions, filter the possible payment types
        if (!sessionData.isSystem()) {
            // The caller's own possible types are read before the resolver runs and are
            // intersected with its result afterwards.
            Set<PaymentTransferType> previousPossible = conversionHandler.convertSet(PaymentTransferType.class, paymentTransferTypeQuery.getPossibleTransferTypes());
            Collection<PaymentTransferType> possiblePaymentTypes = possibleResolver.apply(paymentTransferTypeQuery);

            if (fromUser != null || toUser != null) {
                List<UserAccountType> fromAccounts = fromUser == null ? null : productsHandler.getAccessor(fromUser).member().getUserAccounts();
                List<UserAccountType> toAccounts = toUser == null ? null : productsHandler.getAccessor(toUser).member().getUserAccounts();
                possiblePaymentTypes.removeIf(paymentType -> {
                    // A type is dropped when its source is not among the payer's user accounts or
                    // its destination not among the payee's. A side without a user is not checked.
                    if (fromAccounts != null && !fromAccounts.contains(paymentType.getFrom()) || toAccounts != null && !toAccounts.contains(paymentType.getTo())) {
                        return true;
                    }
                    // Check also for the transfer fees: if there is any generated type of the payment types matching filters
                    for (TransferFee fee : paymentType.getTransferFees()) {
                        GeneratedTransferType generatedTransferType = fee.getGeneratedTransferType();
                        if (fee.isEnabled() && generatedTransferType.isFromUser() && ((fee.getPayer() == TransferFeeSubject.SOURCE && fromAccounts != null && !fromAccounts.contains(generatedTransferType.getFrom()))
                                || (fee.getPayer() == TransferFeeSubject.DESTINATION && toAccounts != null && !toAccounts.contains(generatedTransferType.getFrom())))) {
                            return true;
                        }
                    }

                    // Check if we should restrict the type to other users
                    PaymentTransferTypeRestrictTo restrictTo = ObjectHelper.defaultValue(paymentType.getRestrictTo(), PaymentTransferTypeRestrictTo.NONE);
                    // The group and user restrictions check only when the payee is a user. The
                    // same-group, other-group and group-set modes check only when both parties are
                    // users; otherwise the type is kept. A missing group set on either side counts
                    // as a mismatch in both group-set modes.
                    switch (restrictTo) {
                        case NONE:
                            return false;
                        case SPECIFIC_GROUPS:
                            if (toUser != null && !groupsHandler.flatten(paymentType.getRestrictToGroups()).contains(toUser.getGroup())) {
                                return true;
                            }
                            return false;
                        case SPECIFIC_USERS:
                            if (toUser != null && !paymentType.getRestrictToUsers().contains(toUser)) {
                                return true;
                            }
                            return false;
                        case USERS_IN_SAME_GROUP:
                            return hasBothUsers && !fromGroup.equals(toGroup);
                        case USERS_IN_SAME_GROUP_SET:
                            return hasBothUsers && (fromGroupSet == null || toGroupSet == null || !fromGroupSet.equals(toGroupSet));
                        case USERS_IN_OTHER_GROUPS:
                            return hasBothUsers && fromGroup.equals(toGroup);
                        case USERS_IN_OTHER_GROUP_SETS:
                            return hasBothUsers && (fromGroupSet == null || toGroupSet == null || fromGroupSet.equals(toGroupSet));
                        // BROKERED_USERS keeps the type only when the payer is one of the payee's
                        // brokers; BROKERS keeps it only when the payee is one of the payer's
                        // brokers.
                        case BROKERED_USERS:
                            return hasBothUsers && !toUser.getBrokers().contains(fromUser);
                        case BROKERS:
                            return hasBothUsers && !fromUser.getBrokers().contains(toUser);
                    }
                    return false;
                });
            }
            if (CollectionHelper.isNotEmpty(previousPossible)) {
                possiblePaymentTypes.retainAll(previousPossible);
            }
            // No candidates left means no search is run; an empty page is returned.
            if (CollectionHelper.isEmpty(possiblePaymentTypes)) {
                // No types found - avoid a query
                return PageImpl.empty();
            }
            // The remaining candidates become the possible set that doSearch intersects the loaded
            // list with.
            query.setPossibleTransferTypes(conversionHandler.convertSet(TransferTypeVO.class, possiblePaymentTypes));
        }
        // The direction is set only when both owners are known. It uses the located owners, not
        // the owners of the accounts given in the query.
        if (fromOwner != null && toOwner != null) {
            query.setDirection(resolveDirection(fromOwner, toOwner));
        }
        // When enforced, only types offered on the session's channel and, if the session has one,
        // for its principal type remain.
        if (enforceCurrentChannel) {
            query.setChannel(new ChannelVO(sessionData.getChannel().getId()));
            PrincipalType principalType = sessionData.getPrincipalType();
            if (principalType != null) {
                query.setPrincipalType(new PrincipalTypeVO(principalType.getId()));
            }
        }

        // A known destination makes search try priority types first and fall back to all matching
        // types only when none of them is found.
        if (query.getToOwner() != null) {
            // Set the priority to true, which means that we are interested primarily on the specific transfer types for the provided
            // from / to owners
            query.setPriority(true);
        }
        return search(PaymentTransferType.class, query);
    }

    /**
     * Holds the rules for every transfer type: description up to 1000 characters, a required
     * source that cannot change once saved, a required destination that passes the destination
     * checks, and a non-negative dRate creation value. For each selected status flow, exactly one
     * initial status is required.
     */
    private Validator getBasicValidator(TransferTypeDTO dto) {
        Validator validator = new Validator();
        validator.property(TransferTypeDTO.DESCRIPTION, GeneralKeys.Ui.DESCRIPTION).maxLength(1000);
        Property fromProp = validator.property(TransferTypeDTO.FROM, BankingKeys.TransferTypes.FROM);
        fromProp.required();
        if (dto.isPersistent()) {
            // We can't change the 'from' account type once the transfer type exists
            fromProp.add(new SourceAccountTypeValidator());
        }
        validator.property(TransferTypeDTO.TO, BankingKeys.TransferTypes.TO).required().add(new DestinationAccountTypeValidator());
        validator.property(TransferTypeDTO.D_RATE_CREATION_VALUE, BankingKeys.Rates.D_CREATION_VALUE).greaterEquals(0);

        // Validate that the user selected exactly one initial status for each status flow of this transfer type (if any)
        Set<TransferStatusFlow> flows = conversionHandler.convertSet(TransferStatusFlow.class, dto.getStatusFlows());
        Set<TransferStatus> statuses = conversionHandler.convertSet(TransferStatus.class, dto.getInitialStatuses());
        final Map<TransferStatusFlow, Integer> statusesByFlow = new HashMap<>();
        for (TransferStatus status : statuses) {
            TransferStatusFlow flow = status.getFlow();
            if (flows.contains(flow)) {
                Integer count = statusesByFlow.get(flow);
                if (count == null) {
                    statusesByFlow.put(flow, 1);
                } else {
                    statusesByFlow.put(flow, count + 1);
                }
            }
        }
        // Flows are visited in sorted order, so their per-flow properties are added to the
        // validator in a consistent order.
        for (final TransferStatusFlow flow : CollectionHelper.sort(flows)) {
            // A synthetic property per flow: its value is that flow's status count, and its name
            // is the INITIAL_STATUSES name followed by a dot and the flow's internal name, or its
            // masked id when it has none.
            PropertyAccess access = new BasePropertyAccess() {
                @Override
                public Object get(Object object) {
                    return statusesByFlow.get(flow);
                }

                @Override
                public String getPropertyName() {
                    Object suffix;
                    if (flow.getInternalName() != null) {
                        suffix = flow.getInternalName();
                    } else {
                        suffix = applicationHandler.getIdMask().apply(flow.getId());
                    }
                    return TransferTypeDTO.INITIAL_STATUSES.getName() + "." + suffix;
                }
            };
            validator.property(access, new TranslationMessageSpecification(BankingKeys.TransferTypes.INITIAL_STATUSES, flow)).required().anyOf(1);
        }
        return validator;
    }

    /**
     * Adds to the basic rules a confirmation message of up to 4000 characters and, only for the
     * HISTORY maturity policy, a required positive history size.
     */
    private Validator getManualValidator(PaymentTransferTypeDTO dto) {
        Validator validator = getBasicValidator(dto);
        validator.property(PaymentTransferTypeDTO.CONFIRMATION_MESSAGE, BankingKeys.TransferTypes.CONFIRMATION_MESSAGE)
                .maxLength(4000);
        if (dto.getMaturityPolicy() == MaturityPolicy.HISTORY) {
            validator.property(PaymentTransferTypeDTO.MATURITY_HISTORY_SIZE, BankingKeys.TransferTypes.MATURITY_HISTORY_SIZE).required().positiveIntegerNonZero();
        }
        return validator;
    }

    /**
     * Adds the payment-only rules on top of the manual ones: the restriction and maturity
     * combination checks, amount limits, transfer counts, the time between transfers, the
     * direction, installments, feedback and expiration periods. The amount checks are given the
     * source account type through positiveNonZero(from).
     */
    private Validator getPaymentValidator(PaymentTransferTypeDTO dto) {
        Validator validator = getManualValidator(dto);

        validator.general(new RestrictToCollectionsValidator());
        validator.general(new MaturityPolicyCombinationValidator());

        // Validate the payment amount fields according to fixed amount
        AccountType from = conversionHandler.convert(AccountType.class, dto.getFrom());
        AccountType to = conversionHandler.convert(AccountType.class, dto.getTo());
        // With a fixed amount only that amount is checked, since toEntity derives min and max from
        // it; otherwise each limit must be positive and the maximum must exceed the minimum.
        if (dto.isUseFixedAmount()) {
            validator.property(PaymentTransferTypeDTO.FIXED_AMOUNT, BankingKeys.TransferTypes.FIXED_AMOUNT).required().positiveNonZero(from);
        } else {
            validator.property(PaymentTransferTypeDTO.MIN_AMOUNT, BankingKeys.TransferTypes.MIN_AMOUNT).positiveNonZero(from);
            validator.property(PaymentTransferTypeDTO.MAX_AMOUNT, BankingKeys.TransferTypes.MAX_AMOUNT).greaterThan(dto.getMinAmount()).positiveNonZero(from);
            validator.property(PaymentTransferTypeDTO.MAX_AMOUNT_PER_DAY, BankingKeys.TransferTypes.MAX_AMOUNT_PER_DAY).positiveNonZero(from);
            validator.property(PaymentTransferTypeDTO.MAX_AMOUNT_PER_MONTH, BankingKeys.TransferTypes.MAX_AMOUNT_PER_MONTH).positiveNonZero(from);
            validator.property(PaymentTransferTypeDTO.MAX_AMOUNT_PER_WEEK, BankingKeys.TransferTypes.MAX_AMOUNT_PER_WEEK).positiveNonZero(from);
            validator.property(PaymentTransferTypeDTO.MAX_AMOUNT_PER_YEAR, BankingKeys.TransferTypes.MAX_AMOUNT_PER_YEAR).positiveNonZero(from);
            validator.property(PaymentTransferTypeDTO.MAX_AMOUNT_PINLESS, BankingKeys.TransferTypes.MAX_AMOUNT_PINLESS).positiveNonZero(from);
            validator.property(PaymentTransferTypeDTO.MAX_AMOUNT_PER_DAY_PINLESS, BankingKeys.TransferTypes.MAX_AMOUNT_PER_DAY_PINLESS).positiveNonZero(from);

            // Each trusted-device limit must be positive and greater than the matching normal
            // limit, and several are linked through childOf to their normal limit.
            validator.property(PaymentTransferTypeDTO.MAX_AMOUNT_TRUSTED_DEVICES, BankingKeys.TransferTypes.MAX_AMOUNT_TRUSTED_DEVICES)
                    .positiveNonZero(from)
                    .greaterThan(dto.getMaxAmount())
                    .childOf(dto.getMaxAmount(), BankingKeys.TransferTypes.MAX_AMOUNT);
            validator.property(PaymentTransferTypeDTO.MAX_AMOUNT_PINLESS_TRUSTED_DEVICES, BankingKeys.TransferTypes.MAX_AMOUNT_PINLESS_TRUSTED_DEVICES)
                    .positiveNonZero(from)
                    .greaterThan(dto.getMaxAmountPinless());
            validator.property(PaymentTransferTypeDTO.MAX_AMOUNT_PER_DAY_TRUSTED_DEVICES, BankingKeys.TransferTypes.MAX_AMOUNT_PER_DAY_TRUSTED_DEVICES)
                    .positiveNonZero(from)
                    .greaterThan(dto.getMaxAmountPerDay())
                    .childOf(dto.getMaxAmountPerDay(), BankingKeys.TransferTypes.MAX_AMOUNT_PER_DAY);
            validator.property(PaymentTransferTypeDTO.MAX_AMOUNT_PER_DAY_PINLESS_TRUSTED_DEVICES, BankingKeys.TransferTypes.MAX_AMOUNT_PER_DAY_PINLESS_TRUSTED_DEVICES)
                    .positiveNonZero(from)
                    .greaterThan(dto.getMaxAmountPerDayPinless());
            validator.property(PaymentTransferTypeDTO.MAX_AMOUNT_PER_WEEK_TRUSTED_DEVICES, BankingKeys.TransferTypes.MAX_AMOUNT_PER_WEEK_TRUSTED_DEVICES)
                    .positiveNonZero(from)
                    .greaterThan(dto.getMaxAmountPerWeek())
                    .childOf(dto.getMaxAmountPerWeek(), BankingKeys.TransferTypes.MAX_AMOUNT_PER_WEEK);
            validator.property(PaymentTransferTypeDTO.MAX_AMOUNT_PER_MONTH_TRUSTED_DEVICES, BankingKeys.TransferTypes.MAX_AMOUNT_PER_MONTH_TRUSTED_DEVICES)
                    .positiveNonZero(from)
                    .greaterThan(dto.getMaxAmountPerMonth())
                    .childOf(dto.getMaxAmountPerMonth(), BankingKeys.TransferTypes.MAX_AMOUNT_PER_MONTH);
            validator.property(PaymentTransferTypeDTO.MAX_AMOUNT_PER_YEAR_TRUSTED_DEVICES, BankingKeys.TransferTypes.MAX_AMOUNT_PER_YEAR_TRUSTED_DEVICES)
                    .positiveNonZero(from)
                    .greaterThan(dto.getMaxAmountPerYear())
                    .childOf(dto.getMaxAmountPerYear(), BankingKeys.TransferTypes.MAX_AMOUNT_PER_YEAR);
        }

        // The transfer-count limits follow the same pattern: positive whole numbers, with each
        // trusted-device count greater than the normal one.
        validator.property(PaymentTransferTypeDTO.MAX_TRANSFERS_PER_DAY, BankingKeys.TransferTypes.MAX_TRANSFERS_PER_DAY).positiveIntegerNonZero();
        validator.property(PaymentTransferTypeDTO.MAX_TRANSFERS_PER_MONTH, BankingKeys.TransferTypes.MAX_TRANSFERS_PER_MONTH).positiveIntegerNonZero();
        validator.property(PaymentTransferTypeDTO.MAX_TRANSFERS_PER_WEEK, BankingKeys.TransferTypes.MAX_TRANSFERS_PER_WEEK).positiveIntegerNonZero();
        validator.property(PaymentTransferTypeDTO.MAX_TRANSFERS_PER_DAY_TRUSTED_DEVICES, BankingKeys.TransferTypes.MAX_TRANSFERS_PER_DAY_TRUSTED_DEVICES)
                .greaterThan(dto.getMaxTransfersPerDay())
                .childOf(dto.getMaxTransfersPerDay(), BankingKeys.TransferTypes.MAX_TRANSFERS_PER_DAY)
                .positiveIntegerNonZero();
        validator.property(PaymentTransferTypeDTO.MAX_TRANSFERS_PER_WEEK_TRUSTED_DEVICES, BankingKeys.TransferTypes.MAX_TRANSFERS_PER_WEEK_TRUSTED_DEVICES)
                .greaterThan(dto.getMaxTransfersPerWeek())
                .childOf(dto.getMaxTransfersPerWeek(), BankingKeys.TransferTypes.MAX_TRANSFERS_PER_WEEK)
                .positiveIntegerNonZero();
        validator.property(PaymentTransferTypeDTO.MAX_TRANSFERS_PER_MONTH_TRUSTED_DEVICES, BankingKeys.TransferTypes.MAX_TRANSFERS_PER_MONTH_TRUSTED_DEVICES)
                .greaterThan(dto.getMaxTransfersPerMonth())
                .childOf(dto.getMaxTransfersPerMonth(), BankingKeys.TransferTypes.MAX_TRANSFERS_PER_MONTH)
                .positiveIntegerNonZero();
        // The minimum time between transfers may range from zero seconds to 100 days.
        validator.property(PaymentTransferTypeDTO.MIN_TIME_BETWEEN_TRANSFERS, BankingKeys.TransferTypes.MIN_TIME_BETWEEN_TRANSFERS).minInterval(0, TimeField.SECONDS)
                .maxInterval(100, TimeField.DAYS);

        // Validate the direction with the selected from / to account types
        if (from != null && to != null) {
            // When the account types determine a direction, the submitted direction must equal it.
            // When they do not (two different user types), one must be chosen between USER_TO_USER
            // and USER_TO_SELF.
            TransferTypeDirection direction = resolveDirection(from, to);
            Property directionProp = validator.property(TransferTypeDTO.DIRECTION, BankingKeys.TransferTypes.DIRECTION);
            if (direction == null) {
                directionProp.required()
                        .anyOf(TransferTypeDirection.USER_TO_USER, TransferTypeDirection.USER_TO_SELF);
            } else {
                directionProp.anyOf(direction);
            }
        }

        // Installments (1 to 999) are required only for schedulable payments without a fixed
        // amount; onBeforeSave sets fixed-amount types to one installment itself.
        if (dto.isAllowsScheduledPayments() && !dto.isUseFixedAmount()) {
            validator.property(PaymentTransferTypeDTO.MAX_INSTALLMENTS, BankingKeys.TransferTypes.MAX_INSTALLMENTS)
                    .required().between(1, 999);
        }
        // With feedback required, the reminder may not come after expiration, and the expiration
        // reminder must lie between the reminder and expiration. For example, expiration 30 and
        // reminder 10 allow an expiration reminder from 10 to 30; 35 or 5 fail.
        if (dto.isRequiresFeedback()) {
            validator.property(PaymentTransferTypeDTO.FEEDBACK_EXPIRATION_DAYS, BankingKeys.TransferTypes.FEEDBACK_EXPIRATION_DAYS).required().positiveNonZero(from);
            validator.property(PaymentTransferTypeDTO.FEEDBACK_REMINDER_DAYS, BankingKeys.TransferTypes.FEEDBACK_REMINDER_DAYS)
                    .required()
                    .positiveOrZero()
                    .add((object, property, value) -> {
                        if (dto.getFeedbackReminderDays() != null &&
                                dto.getFeedbackExpirationDays() != null &&
                                dto.getFeedbackReminderDays() > dto.getFeedbackExpirationDays()) {
                            return new ValidationError(BankingKeys.TransferTypes.ERROR_FEEDBACK_REMINDER);
                        }
                        return null;
                    });
            validator.property(PaymentTransferTypeDTO.FEEDBACK_EXPIRATION_REMINDER_DAYS, BankingKeys.TransferTypes.FEEDBACK_EXPIRATION_REMINDER_DAYS)
                    .required()
                    .positiveNonZero(from)
                    .add((object, property, value) -> {
                        if (dto.getFeedbackExpirationReminderDays() != null &&
                                dto.getFeedbackExpirationDays() != null &&
                                dto.getFeedbackReminderDays() != null &&
                                (dto.getFeedbackExpirationReminderDays() > dto.getFeedbackExpirationDays() ||
                                dto.getFeedbackExpirationReminderDays() < dto.getFeedbackReminderDays())) {
                            return new ValidationError(BankingKeys.TransferTypes.ERROR_FEEDBACK_EXPIRATION_REMINDER);
                        }
                        return null;
                    });
            validator.property(PaymentTransferTypeDTO.MAX_DAYS_TO_CHANGE_FEEDBACK, BankingKeys.TransferTypes.MAX_DAYS_TO_CHANGE_FEEDBACK).required().positiveIntegerNonZero();
            Property feedbackReplayExpirationDays = validator.property(PaymentTransferTypeDTO.FEEDBACK_REPLY_EXPIRATION_DAYS, BankingKeys.TransferTypes.FEEDBACK_REPLY_EXPIRATION_DAYS)
                    .positiveIntegerNonZero()
                    .add((object, property, value) -> {
                        if (dto.getFeedbackReplyExpirationDays() != null &&
                                dto.getFeedbackExpirationDays() != null &&
                                dto.getMaxDaysToChangeFeedback() != null &&
                                (dto.getFeedbackReplyExpirationDays() < dto.getMaxDaysToChangeFeedback())) {
                            return new ValidationError(BankingKeys.TransferTypes.ERROR_FEEDBACK_REPLY_EXPIRATION_DAYS);
                        }
                        return null;
                    });
            // Unless feedback is OPTIONAL, the reply expiration, default level and default
            // comments become required, which matches onBeforeSave keeping those defaults only in
            // that case.
            if (dto.getFeedbackSetting() != TransactionFeedbackSetting.OPTIONAL) {
                feedbackReplayExpirationDays.required();
                validator.property(PaymentTransferTypeDTO.DEFAULT_FEEDBACK_LEVEL, BankingKeys.TransferTypes.DEFAULT_FEEDBACK_LEVEL).required();
                validator.property(PaymentTransferTypeDTO.DEFAULT_FEEDBACK_COMMENTS, BankingKeys.TransferTypes.DEFAULT_FEEDBACK_COMMENTS).required();
            }
        }
        validator.property(PaymentTransferTypeDTO.DEFAULT_PAYMENT_REQUEST_EXPIRATION_PERIOD, BankingKeys.TransferTypes.DEFAULT_PAYMENT_REQUEST_EXPIRATION_PERIOD).positiveIntegerNonZero();
        validator.property(PaymentTransferTypeDTO.AUTHORIZATION_EXPIRATION_PERIOD, BankingKeys.TransferTypes.AUTHORIZATION_EXPIRATION_PERIOD).positiveIntegerNonZero();
        return validator;
    }

    /**
     * Schedules eviction of both cached lists a transfer type can appear in: the one for its
     * network and the one for its currency, the same keys listByNetwork and listByCurrency use.
     */
    private void invalidateCache(TransferType tt) {
        cacheHandler.scheduleEvict(CacheType.TRANSFER_TYPES, new TransferTypeCacheKey(tt.getNetwork()));
        cacheHandler.scheduleEvict(CacheType.TRANSFER_TYPES, new TransferTypeCacheKey(tt.getCurrency()));
    }

    private List<TransferType> listByCurrency(final Currency currency) {
        // Returns the cached transfer types whose source account type uses the currency, loading
        // them with a query on a miss and unwrapping the cached value with the application
        // context.
        TransferTypeCacheKey key = new TransferTypeCacheKey(currency);
        return cache.get(key, () -> {
            QTransferType transferType = QTransferType.transferType;
            return AccessorCacheValue.create(from(transferType).where(transferType.from().currency().eq(currency)).list(transferType));
        }).unwrap(getApplicationContext());
    }

    private List<TransferType> listByNetwork() {
        // Returns the cached transfer types keyed by the session's network, loading them with a
        // query that has no explicit condition on a miss.
        TransferTypeCacheKey key = new TransferTypeCacheKey(getSessionData().getNetwork());
        return cache.get(key, () -> {
            QTransferType transferType = QTransferType.transferType;
            return AccessorCacheValue.create(from(transferType).list(transferType));
        }).unwrap(getApplicationContext());
    }

    @SuppressWarnings("deprecation")
    private List<UserAccountType> resolveAccountTypes(User user) {
        return productsHandler.getAccessor(user.getUser()).member().getUserAccounts();
    }

    /**
     * Skips the check when either side is missing, since required reports that. Otherwise the
     * destination must use the source's currency, and a system source may not target its own
     * account type.
     */
    private final class DestinationAccountTypeValidator implements PropertyValidation {
        @Override
        public ValidationError validate(Object object, Object property, Object value) {
            TransferTypeDTO transferType = (TransferTypeDTO) object;
            if (transferType.getFrom() == null || transferType.getTo() == null) {
                // Required properties already validated by 'required'
                return null;
            }
            AccountType from = conversionHandler.convert(AccountType.class, transferType.getFrom());
            AccountType to = conversionHandler.convert(AccountType.class, transferType.getTo());
            if (from != null && to != null) {
                if (!from.getCurrency().equals(to.getCurrency())) {
                    // The source and destination account types must be of the same currency
                    return new ValidationError(BankingKeys.TransferTypes.ERROR_INVALID_DESTINATION_ACCOUNT_TYPE, getTranslatedName(to));
                }
                if (from.getNature() == AccountTypeNature.SYSTEM && from.equals(to)) {
                    // We can't make a transfer from the system account type to the same account type
                    return new ValidationError(BankingKeys.TransferTypes.ERROR_INVALID_DESTINATION_ACCOUNT_TYPE);
                }
            }
            return null;
        }
    }

    /**
     * Rejects the ZERO and HISTORY maturity policies when authorization, recurring payments or
     * scheduled payments are enabled.
     */
    private final class MaturityPolicyCombinationValidator implements GeneralValidation {
        @Override
        public ValidationError validate(Object object) {
            PaymentTransferTypeDTO dto = (PaymentTransferTypeDTO) object;
            if ((dto.getMaturityPolicy() == MaturityPolicy.ZERO || dto.getMaturityPolicy() == MaturityPolicy.HISTORY) &&
                    (dto.isRequiresAuthorization() || dto.isAllowsRecurringPayments() || dto.isAllowsScheduledPayments())) {
                return new ValidationError(BankingKeys.TransferTypes.ERROR_MATURITY_POLICY_WRONG_COMBINATION);
            }
            return null;
        }
    }

    /**
     * A restriction to specific groups or specific users must list at least one group or user;
     * every other restriction, or none, passes.
     */
    private final class RestrictToCollectionsValidator implements GeneralValidation {
        @Override
        public ValidationError validate(Object object) {
            PaymentTransferTypeDTO paymentTransferType = (PaymentTransferTypeDTO) object;
            PaymentTransferTypeRestrictTo restrictTo = paymentTransferType.getRestrictTo();
            if (restrictTo != null) {
                switch (restrictTo) {
                    case SPECIFIC_GROUPS:
                        if (CollectionHelper.isEmpty(paymentTransferType.getRestrictToGroups())) {
                            return new ValidationError(BankingKeys.TransferTypes.ERROR_EMPTY_RESTRICT_TO_GROUPS);
                        }
                        break;
                    case SPECIFIC_USERS:
                        if (CollectionHelper.isEmpty(paymentTransferType.getRestrictToUsers())) {
                            return new ValidationError(BankingKeys.TransferTypes.ERROR_EMPTY_RESTRICT_TO_USERS);
                        }
                        break;
                }
            }
            return null;
        }
    }

    /**
     * Loads the stored DTO by id and fails when the submitted source differs from it. It is
     * attached only to persistent DTOs, so a missing id never reaches it.
     */
    private final class SourceAccountTypeValidator implements PropertyValidation {
        @Override
        public ValidationError validate(Object object, Object property, Object value) {
            TransferTypeDTO transferType = (TransferTypeDTO) object;
            TransferTypeDTO savedTransferType = load(transferType.getId());
            if (!transferType.getFrom().equals(savedTransferType.getFrom())) {
                return new ValidationError(BankingKeys.TransferTypes.ERROR_SOURCE_ACCOUNT_TYPE_CHANGED);
            }
            return null;
        }
    }
}
