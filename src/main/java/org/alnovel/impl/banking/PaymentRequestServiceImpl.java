/*
 * Manages payment requests, in which a payee asks a payer for an amount, from creation through
 * acceptance, scheduling, denial, cancellation and expiration. The send method validates the
 * input, persists an OPEN request with an optional expiration date and, for user payers, an SMS
 * code, then notifies the payer. Each action on an existing request goes through
 * validateActionAndGet, which converts the request, checks the confirmation password when one
 * applies and checks the current status. Status changes go through
 * transactionService.setStatusAndGetExtensionPoint; the returned accessor's fireSaved runs after
 * the entity is updated and notifications are queued. Accepting either processes the request now,
 * by handing it to the payment, scheduled or recurring service according to its scheduling, or
 * marks it SCHEDULED for a later processScheduling call.
 */
package org.alnovel.impl.banking;

import com.mysema.commons.lang.CloseableIterator;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import org.alnovel.entities.access.PrincipalType;
import org.alnovel.entities.banking.Account;
import org.alnovel.entities.banking.BasePayment;
import org.alnovel.entities.banking.Currency;
import org.alnovel.entities.banking.PaymentRequest;
import org.alnovel.entities.banking.PaymentTransferType;
import org.alnovel.entities.banking.QPaymentRequest;
import org.alnovel.entities.banking.QUserAccount;
import org.alnovel.entities.banking.UserAccount;
import org.alnovel.entities.users.Operator;
import org.alnovel.entities.users.User;
import org.alnovel.entities.utils.TimeInterval;
import org.alnovel.impl.BaseServiceImpl;
import org.alnovel.impl.access.CredentialAccessor;
import org.alnovel.impl.access.PasswordHandler;
import org.alnovel.impl.access.PrincipalTypeServiceLocal;
import org.alnovel.impl.access.SessionData;
import org.alnovel.impl.search.TransactionSearchHandler;
import org.alnovel.impl.system.ChannelSettingsAccessor;
import org.alnovel.impl.system.ExtensionPointAccessor;
import org.alnovel.impl.system.ExtensionPointFilter;
import org.alnovel.impl.system.ExtensionPointServiceLocal;
import org.alnovel.impl.utils.persistence.NetworkPathRegistry;
import org.alnovel.impl.utils.validation.Property;
import org.alnovel.impl.utils.validation.ValidationError;
import org.alnovel.impl.utils.validation.Validator;
import org.alnovel.impl.utils.validation.validations.GeneralValidations;
import org.alnovel.model.FrameworkException;
import org.alnovel.model.IllegalActionException;
import org.alnovel.model.ValidationException;
import org.alnovel.model.access.CredentialUsage;
import org.alnovel.model.access.Permission;
import org.alnovel.model.access.channels.IdentificationMethod;
import org.alnovel.model.access.devices.CreateDeviceConfirmationParams;
import org.alnovel.model.access.principaltypes.PrincipalTypeInputVO;
import org.alnovel.model.banking.BankingKeys;
import org.alnovel.model.banking.accounts.AccountWithCurrencyVO;
import org.alnovel.model.banking.accounts.InternalAccountOwner;
import org.alnovel.model.banking.currencies.CurrencyVO;
import org.alnovel.model.banking.transactions.AcceptPaymentRequestDTO;
import org.alnovel.model.banking.transactions.AcceptPaymentRequestPreviewVO;
import org.alnovel.model.banking.transactions.BaseInternalPaymentPreviewVO;
import org.alnovel.model.banking.transactions.CalculateInstallmentsDTO;
import org.alnovel.model.banking.transactions.ChangePaymentRequestExpirationDateDTO;
import org.alnovel.model.banking.transactions.InstallmentDTO;
import org.alnovel.model.banking.transactions.ManagePaymentRequestConfirmationField;
import org.alnovel.model.banking.transactions.PaymentRequestAction;
import org.alnovel.model.banking.transactions.PaymentRequestActionDTO;
import org.alnovel.model.banking.transactions.PaymentRequestData;
import org.alnovel.model.banking.transactions.PaymentRequestStatus;
import org.alnovel.model.banking.transactions.PaymentRequestVO;
import org.alnovel.model.banking.transactions.PerformPaymentDTO;
import org.alnovel.model.banking.transactions.RequestPaymentData;
import org.alnovel.model.banking.transactions.RequestPaymentPayerData;
import org.alnovel.model.banking.transactions.RequestPaymentTypeData;
import org.alnovel.model.banking.transactions.SchedulingType;
import org.alnovel.model.banking.transactions.SendPaymentRequestDTO;
import org.alnovel.model.banking.transfertypes.PaymentTransferTypeQuery;
import org.alnovel.model.banking.transfertypes.TransferTypeVO;
import org.alnovel.model.banking.transfertypes.TransferTypeWithCurrencyVO;
import org.alnovel.model.general.GeneralKeys;
import org.alnovel.model.system.extensionpoints.TransactionExtensionPointEvent;
import org.alnovel.model.utils.TimeField;
import org.alnovel.server.utils.DateHelper;
import org.alnovel.server.utils.SecureRandomHelper;
import org.alnovel.utils.BigDecimalHelper;
import org.alnovel.utils.CollectionHelper;
import org.alnovel.utils.ObjectHelper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * Implementation for PaymentRequestService
 */
@Service
public class PaymentRequestServiceImpl extends BaseServiceImpl implements PaymentRequestServiceLocal {

    /**
     * Shared Querydsl path used by every query in this class to filter and return PaymentRequest
     * entities.
     */
    private static QPaymentRequest qPaymentRequest = QPaymentRequest.paymentRequest;

    @Autowired
    private TransactionServiceLocal            transactionService;
    @Autowired
    private ExtensionPointServiceLocal         extensionPointService;
    @Autowired
    private TransferTypeServiceLocal           transferTypeService;
    @Autowired
    private AccountServiceLocal                accountService;
    @Autowired
    private ScheduledPaymentServiceLocal       scheduledPaymentService;
    @Autowired
    private RecurringPaymentServiceLocal       recurringPaymentService;
    @Autowired
    private PaymentServiceLocal                paymentService;
    @Autowired
    private PasswordHandler                    passwordHandler;
    @Autowired
    private PrincipalTypeServiceLocal          principalTypeService;
    @Autowired
    private TransactionSearchHandler           transactionSearchHandler;

    /**
     * Only OPEN requests can be accepted. With a process date the request becomes SCHEDULED;
     * without one it is paid immediately.
     */
    @Override
    public PaymentRequestVO accept(final AcceptPaymentRequestDTO params) throws FrameworkException {
        final PaymentRequest paymentRequest = validateActionAndGet(params, PaymentRequestAction.ACCEPT, PaymentRequestStatus.OPEN);
        return acceptOrReschedule(params, paymentRequest);
    }

    /**
     * Canceling is allowed from OPEN or EXPIRED. Unlike cancelAll, this path also notifies the
     * payer.
     */
    @Override
    public void cancel(final PaymentRequestActionDTO params) throws FrameworkException {
        final PaymentRequest paymentRequest = validateActionAndGet(params, PaymentRequestAction.CANCEL, PaymentRequestStatus.OPEN, PaymentRequestStatus.EXPIRED);
        final String comments = params.getComments();
        cancel(paymentRequest, comments);

        // Send message to payer
        final User payer = paymentRequest.getFromUser();
        // The payer is null when the source account has no owning user, so no notification can be
        // addressed.
        if (payer != null) {
            notificationHandler.user(payer).account().paymentRequestCanceled(paymentRequest, paymentRequest.getCurrencyAmount(), paymentRequest.getType(), paymentRequest.getToOwner(), paymentRequest.getTransactionNumber());
        }
    }

    /**
     * Cancels every OPEN or SCHEDULED request in which the account is either the payer's or the
     * payee's side, without comments or notifications, and returns the count reported by
     * processBatch.
     */
    @Override
    public int cancelAll(final UserAccount account) {
        // Status is stored as the enum name, so the filter compares against the names of the two
        // statuses.
        CloseableIterator<PaymentRequest> paymentRequests = from(qPaymentRequest).where(qPaymentRequest.from().eq(account).or(qPaymentRequest.to().eq(account)), qPaymentRequest.status.in(PaymentRequestStatus.OPEN.name(), PaymentRequestStatus.SCHEDULED.name())).iterate(qPaymentRequest);
        return (int) processBatch(paymentRequests, paymentRequest -> cancel(paymentRequest, null));
    }

    /**
     * Moves the expiration of an OPEN or EXPIRED request to a future date and reopens it. The
     * confirmation password is checked before any other validation, against a confirmation bound
     * to this request id and the CHANGE_EXPIRATION_DATE action.
     */
    @Override
    public void changeExpirationDate(final ChangePaymentRequestExpirationDateDTO params) throws FrameworkException {
        final PaymentRequest paymentRequest = conversionHandler.convert(PaymentRequest.class, params.getPaymentRequest());

        CredentialAccessor accessor = passwordHandler.accessor(CredentialUsage.CONFIRMATION);
        accessor.check(params.getConfirmationPassword(), ManagePaymentRequestConfirmationField.confirmation(new PaymentRequestVO(paymentRequest.getId()), PaymentRequestAction.CHANGE_EXPIRATION_DATE));

        // Validate new expiration date
        final Validator validator = new Validator();
        // The new date must be present and in the future. A failed rule raises a
        // ValidationException through validate before anything is changed.
        validator.property(ChangePaymentRequestExpirationDateDTO.NEW_EXPIRATION_DATE, BankingKeys.Transactions.NEW_EXPIRATION_DATE).required().futureDate();
        validate(validator, params);

        // Validate current status
        if (ObjectHelper.isNotOneOf(paymentRequest.getStatus(), PaymentRequestStatus.OPEN, PaymentRequestStatus.EXPIRED)) {
            throw new IllegalActionException();
        }

        // Update
        paymentRequest.setStatus(PaymentRequestStatus.OPEN);
        paymentRequest.setExpirationDate(toDate(params.getNewExpirationDate()));
        paymentRequest.setExpirationDateComments(params.getComments());

        // Reindexes the request so transaction searches see the new status and expiration date,
        // because these setters bypass setStatusAndGetExtensionPoint.
        transactionSearchHandler.index(paymentRequest);

        // Notify payer
        final User payer = paymentRequest.getFromUser();
        if (payer != null) {
            notificationHandler.user(payer).account().paymentRequestExpirationDateChanged(paymentRequest, paymentRequest.getCurrencyAmount(), paymentRequest.getType(), paymentRequest.getToOwner(), paymentRequest.getExpirationDate(), paymentRequest.getSmsCode(), paymentRequest.getTransactionNumber());
        }
        // Notify payee, if he's not the logged user
        final User payee = paymentRequest.getToUser();
        // The payee is told only when someone else, such as an administrator, made the change; a
        // payee who changed it does not notify themselves.
        if (payee != null && !payee.equals(getLoggedUser())) {
            notificationHandler.user(payee).account().sentPaymentRequestExpirationDateChanged(paymentRequest, paymentRequest.getCurrencyAmount(), paymentRequest.getType(), paymentRequest.getFromOwner(), paymentRequest.getExpirationDate(), paymentRequest.getSmsCode(), paymentRequest.getTransactionNumber());
        }
    }

    /**
     * Only OPEN requests can be denied. The payee is notified because the payer is normally the
     * one who denies.
     */
    @Override
    public void deny(final PaymentRequestActionDTO params) throws FrameworkException {
        final PaymentRequest paymentRequest = validateActionAndGet(params, PaymentRequestAction.DENY, PaymentRequestStatus.OPEN);

        // Update
        final ExtensionPointAccessor extensionPoints = transactionService.setStatusAndGetExtensionPoint(paymentRequest, PaymentRequestStatus.DENIED);
        paymentRequest.setComments(params.getComments());
        // Clearing the SMS code means getBySmsCode no longer finds this request, so the code
        // cannot act on a closed request.
        paymentRequest.setSmsCode(null);

        // Send message to payee
        final User payee = paymentRequest.getToUser();
        if (payee != null) {
            notificationHandler.user(payee).account().paymentRequestDenied(paymentRequest, paymentRequest.getCurrencyAmount(), paymentRequest.getType(), paymentRequest.getFromOwner(), paymentRequest.getTransactionNumber());
        }

        // Extension listeners are fired last so they see the final status, comments and cleared
        // SMS code.
        extensionPoints.fireSaved();
    }

    /**
     * Called with an already loaded request, without a status or confirmation check. It sets
     * EXPIRED, drops the SMS code and notifies the payer.
     */
    @Override
    public void expire(final PaymentRequest paymentRequest) {
        final ExtensionPointAccessor extensionPoints = transactionService.setStatusAndGetExtensionPoint(paymentRequest, PaymentRequestStatus.EXPIRED);
        paymentRequest.setSmsCode(null);

        final User payer = paymentRequest.getFromUser();
        if (payer != null) {
            notificationHandler.user(payer).account().paymentRequestExpired(paymentRequest, paymentRequest.getCurrencyAmount(), paymentRequest.getType(), paymentRequest.getToOwner(), paymentRequest.getTransactionNumber());
        }

        extensionPoints.fireSaved();
    }

    /**
     * Looks a request up by SMS code among those whose source account belongs to the given payer.
     * The code is upper-cased first, so a code typed as "abc" matches a stored "ABC". singleResult
     * returns null when nothing matches.
     */
    @Override
    public PaymentRequest getBySmsCode(final String smsCode, final User payer) {
        final QUserAccount account = QUserAccount.userAccount;
        // The inner join on the source account's user restricts the match to this payer, so equal
        // codes held by different payers do not collide.
        return from(qPaymentRequest).innerJoin(qPaymentRequest.from(), account._super).where(qPaymentRequest.smsCode.eq(smsCode.toUpperCase()), account.user().eq(payer)).singleResult(qPaymentRequest);
    }

    /**
     * Builds the view data and derives the allowed actions from the status alone. OPEN allows
     * accept, deny, cancel and expiration change; EXPIRED allows only expiration change; SCHEDULED
     * allows only rescheduling.
     */
    @Override
    public PaymentRequestData getData(final Long id) throws FrameworkException {
        final PaymentRequest paymentRequest = find(PaymentRequest.class, id);
        final PaymentRequestData data = (PaymentRequestData) transactionService.newData(paymentRequest);

        final PaymentRequestStatus status = paymentRequest.getStatus();
        final boolean isOpen = status == PaymentRequestStatus.OPEN;
        final boolean isOpenOrExpired = isOpen || status == PaymentRequestStatus.EXPIRED;
        data.setCanAccept(isOpen);
        data.setCanDeny(isOpen);
        data.setCanCancel(isOpen);
        data.setCanReschedule(status == PaymentRequestStatus.SCHEDULED);
        data.setCanChangeExpirationDate(isOpenOrExpired);

        return data;
    }

    /**
     * Prepares the form for sending a request. The payee defaults to the current owner when none
     * is given, and the payment types come from fill, narrowed to the given type if any.
     */
    @Override
    public RequestPaymentData getRequestData(InternalAccountOwner payee, InternalAccountOwner payer, TransferTypeVO paymentTypeVO) throws FrameworkException {
        final SessionData sessionData = getSessionData();
        final User loggedUser = sessionData.getLoggedUser();
        // locateOrCurrent falls back to the logged owner for the payee, while the payer must be
        // given explicitly through locate.
        final LocateAccountOwnerResult payeeResult = accountHandler.locateOrCurrent(payee);
        final LocateAccountOwnerResult payerResult = accountHandler.locate(payer);
        payee = payeeResult.getInternalAccountOwner();
        payer = payerResult.getInternalAccountOwner();
        final PaymentTransferType paymentType = conversionHandler.convert(PaymentTransferType.class, paymentTypeVO);
        RequestPaymentData data = new RequestPaymentData();
        fill(data, payeeResult, payerResult, paymentType);

        // Gather the destination account types of the possible payment types
        final Collection<TransferTypeWithCurrencyVO> possiblePaymentTypes = data.getPaymentTypes();
        // Holds the ids of the destination account types of the offered payment types, used below
        // to keep only payee accounts that can receive one of them.
        final Set<Long> availableToAccountTypeIds = new HashSet<Long>();
        for (TransferTypeVO ttVO : possiblePaymentTypes) {
            availableToAccountTypeIds.add(ttVO.getTo().getId());
        }

        final ChannelSettingsAccessor channelSettings = sessionData.getChannelSettingsAccessor();
        final List<PrincipalType> principalTypes = new ArrayList<PrincipalType>(channelSettings.getPaymentPrincipalTypes());
        principalTypeService.sort(principalTypes);
        data.setPrincipalTypes(conversionHandler.convertList(PrincipalTypeInputVO.class, principalTypes));
        if (loggedUser != null) {
            // Contacts are offered only when the session's network equals the logged user's
            // network, or both are null, and the user has the contacts permission. The channel
            // must also enable contacts on payment.
            boolean allowContacts = ObjectHelper.equalsOrBothNull(sessionData.getNetwork(), loggedUser.getNetwork());
            if (allowContacts) {
                allowContacts = sessionData.hasPermission(Permission.MY_CONTACTS_ENABLE);
            }
            data.setAllowContacts(channelSettings.isContactsOnPayment() && allowContacts);
        }
        data.setAllowAutocomplete(channelSettings.isAutocompleteOnPayment());
        data.setDefaultIdMethod(channelSettings.getDefaultPaymentIdMethod());
        // A default principal type is sent only when the default identification method is
        // PRINCIPAL_TYPE; otherwise it stays unset.
        if (data.getDefaultIdMethod() == IdentificationMethod.PRINCIPAL_TYPE) {
            final PrincipalType defaultPrincipalType = channelSettings.getDefaultPaymentPrincipalType();
            data.setDefaultPrincipalType(conversionHandler.convert(PrincipalTypeInputVO.class, defaultPrincipalType));
        }

        // Set the possible to accounts
        final List<AccountWithCurrencyVO> accountVOs = new ArrayList<AccountWithCurrencyVO>();
        // For example, if the only payment type targets account type 7, payee accounts of other
        // types are left out of the list.
        final List<Account> accounts = accountService.list(payee);
        for (Account account : accounts) {
            if (availableToAccountTypeIds.contains(account.getType().getId())) {
                accountVOs.add(conversionHandler.convert(AccountWithCurrencyVO.class, account));
            }
        }
        data.setAccounts(accountVOs);
        return data;
    }

    /**
     * Like getRequestData but without a preselected type: fill lists all allowed types and uses
     * the first one for the type-specific data.
     */
    @Override
    public RequestPaymentPayerData getRequestPaymentPayerData(final InternalAccountOwner payee, final InternalAccountOwner payer) throws FrameworkException {
        final RequestPaymentPayerData data = new RequestPaymentPayerData();
        final LocateAccountOwnerResult payeeResult = accountHandler.locateOrCurrent(payee);
        final LocateAccountOwnerResult payerResult = accountHandler.locate(payer);
        fill(data, payeeResult, payerResult, null);
        return data;
    }

    /**
     * Returns only the type-specific part of the form, such as the default expiration date, for a
     * type the client has already chosen.
     */
    @Override
    public RequestPaymentTypeData getRequestPaymentTypeData(final InternalAccountOwner payee, final InternalAccountOwner payer, final TransferTypeVO transferTypeVO) throws FrameworkException {
        final PaymentTransferType tt = conversionHandler.convert(PaymentTransferType.class, transferTypeVO);
        return toRequestPaymentTypeData(payee, payer, tt);
    }

    /**
     * Builds the preview shown before accepting. The request's scheduling picks which payment
     * service computes the preview, matching the dispatch that processNow uses for the real
     * acceptance.
     */
    @Override
    public AcceptPaymentRequestPreviewVO previewAccept(final PaymentRequestVO paymentRequestVO) throws FrameworkException {
        final PaymentRequest paymentRequest = conversionHandler.convert(PaymentRequest.class, paymentRequestVO);
        final PaymentTransferType paymentType = (PaymentTransferType) paymentRequest.getType();
        Object preview = null;
        // FUTURE_DATE and MULTIPLE_INSTALLMENTS share the scheduled payment service; RECURRING
        // goes to the recurring service.
        switch (paymentRequest.getScheduling()) {
            case NOT_SCHEDULED:
                preview = paymentService.previewAcceptPaymentRequest(paymentRequest);
                break;
            case FUTURE_DATE:
            case MULTIPLE_INSTALLMENTS:
                preview = scheduledPaymentService.previewAcceptPaymentRequest(paymentRequest);
                break;
            case RECURRING:
                preview = recurringPaymentService.previewAcceptPaymentRequest(paymentRequest);
                break;
        }
        final AcceptPaymentRequestPreviewVO result = new AcceptPaymentRequestPreviewVO();
        result.setPaymentRequest(conversionHandler.convert(PaymentRequestVO.class, paymentRequest));
        result.setPaymentPreview((BaseInternalPaymentPreviewVO) preview);
        // The payer may pick a process date only when the payment type does not hide the request
        // expiration date.
        result.setCanSetProcessDate(!paymentType.isHidePaymentRequestExpirationDate());
        return result;
    }

    /**
     * Runs a SCHEDULED request whose process date has come; any other status raises
     * IllegalActionException.
     */
    @Override
    public void processScheduling(final PaymentRequest paymentRequest) {
        if (paymentRequest.getStatus() != PaymentRequestStatus.SCHEDULED) {
            throw new IllegalActionException();
        }
        processNow(paymentRequest);
    }

    /**
     * Returns a SCHEDULED request whose processing failed to OPEN, so the payer can act on it
     * again, and notifies the payer.
     */
    @Override
    public void reopenFailed(final PaymentRequest paymentRequest) {
        if (paymentRequest.getStatus() != PaymentRequestStatus.SCHEDULED) {
            throw new IllegalActionException();
        }
        final ExtensionPointAccessor extensionPoints = transactionService.setStatusAndGetExtensionPoint(paymentRequest, PaymentRequestStatus.OPEN);
        final User payer = paymentRequest.getFromUser();
        if (payer != null) {
            notificationHandler.user(payer).account().scheduledPaymentRequestFailed(paymentRequest, paymentRequest.getCurrencyAmount(), paymentRequest.getType(), paymentRequest.getToOwner());
        }
        extensionPoints.fireSaved();
    }

    /**
     * Only SCHEDULED requests can be rescheduled. The same DTO as accept is used, so a null
     * process date here pays the request immediately instead of moving it.
     */
    @Override
    public PaymentRequestVO reschedule(final AcceptPaymentRequestDTO params) throws FrameworkException {
        final PaymentRequest paymentRequest = validateActionAndGet(params, PaymentRequestAction.RESCHEDULE, PaymentRequestStatus.SCHEDULED);
        return acceptOrReschedule(params, paymentRequest);
    }

    /**
     * Creates a request in which the subject is the payer and the owner is the payee. Validation,
     * type and party checks, and the validated extension point all run before anything is
     * persisted.
     */
    @Override
    public PaymentRequestVO send(final SendPaymentRequestDTO parameters) throws FrameworkException {
        // validateSend resolves the payment type itself and checks expiration and scheduling rules
        // before the type is converted below.
        validateSend(parameters);
        final PaymentTransferType paymentType = conversionHandler.convert(PaymentTransferType.class, parameters.getType());

        final LocateAccountOwnerResult owner = accountHandler.locateOrCurrent(parameters.getOwner());
        final LocateAccountOwnerResult subject = transactionService.locateForPayment(parameters.getSubject());
        transactionService.checkPaymentParameters(subject, owner, PaymentServiceImpl.PaymentOperation.PAYMENT_REQUEST, paymentType);

        // Check subject allows receiving payment requests
        if (subject.isOperator()) {
            Operator operator = subject.getOperator();
            if (operator.isRestrictedOperator() && !operator.getGroup().isRequestPayments()) {
                throw new ValidationException(message(BankingKeys.Transactions.PAYMENT_REQUEST_OPERATOR_CANNOT_RECEIVE, operator));
            }
        }

        // Load the source account
        final Account fromAccount = accountService.load(subject.getInternalAccountOwner(), paymentType.getFrom());

        // Obtain the destination account
        final Account toAccount = accountService.load(owner.getInternalAccountOwner(), paymentType.getTo());

        // Obtain the complete extension point
        final ExtensionPointAccessor extensionPoints = extensionPointService.newAccessor(TransactionExtensionPointEvent.SEND_REQUEST, new ExtensionPointFilter(paymentType)).attribute("performTransaction", parameters).attribute("fromAccount", fromAccount).attribute("fromOwner", owner.getAccountOwner()).attribute("fromOwnerResult", owner).attribute("toAccount", toAccount).attribute("toOwner", subject.getAccountOwner()).attribute("toOwnerResult", subject).attribute("paymentType", paymentType);

        // Listeners may reject the request at this point, before any entity is created or
        // persisted.
        extensionPoints.fireValidated();

        // The amount is rounded to the currency's precision, so a precision of 2 keeps two
        // decimals and a precision of 0 keeps whole units.
        final BigDecimal amount = BigDecimalHelper.round(parameters.getAmount(), paymentType.getCurrency().getPrecision());
        final PaymentRequest paymentRequest = new PaymentRequest();

        // An explicit expiration date takes priority. Without one, the type's default period is
        // used, and if the type has none the date stays null; validateSend already required a date
        // in that case.
        Date expirationDate = conversionHandler.toDate(parameters.getExpirationDate());
        if (expirationDate == null) {
            // No expiration date is given - check if there's a default expiration date
            expirationDate = getDefaultExpiration(paymentType);
        }
        paymentRequest.setExpirationDate(expirationDate);

        paymentRequest.setFirstSchedulingIsImmediate(parameters.isFirstSchedulingIsImmediate());
        paymentRequest.setSchedulingCount(parameters.getSchedulingCount());
        paymentRequest.setScheduling(parameters.getScheduling());
        paymentRequest.setStatus(PaymentRequestStatus.OPEN);
        // Only user payers get an SMS code; other payers, such as system accounts, have none.
        if (subject.isUser()) {
            paymentRequest.setSmsCode(generateSmsCode(subject.getUser()));
        }

        transactionService.fill(paymentRequest, paymentType, null, fromAccount, toAccount, null, parameters.getFromName(), parameters.getToName(), amount, parameters.getDescription(), parameters.getCustomValues());
        // The request must be persisted before the payer notification, which includes its
        // transaction number.
        transactionService.persist(paymentRequest);

        // Send message to subject
        final User payer = paymentRequest.getFromUser();
        if (payer != null) {
            notificationHandler.user(payer).account().paymentRequestReceived(paymentRequest, paymentRequest.getCurrencyAmount(), paymentRequest.getType(), paymentRequest.getToOwner(), paymentRequest.getExpirationDate(), paymentRequest.getSmsCode(), paymentRequest.getTransactionNumber());
        }

        // The VO is converted before the saved extension point fires, so the returned value
        // reflects the request as persisted.
        final PaymentRequestVO vo = conversionHandler.convert(PaymentRequestVO.class, paymentRequest);
        // Fire the saved extension point with the new request
        extensionPoints.attribute("transaction", paymentRequest).fireSaved();

        return vo;
    }

    /**
     * Accepts or reschedules the payment request, based on the param processDate
     */
    protected PaymentRequestVO acceptOrReschedule(final AcceptPaymentRequestDTO params, final PaymentRequest paymentRequest) {
        // Comments are recorded in both branches, whether the request is paid now or scheduled.
        paymentRequest.setComments(params.getComments());
        // A null process date means pay now; any other date stores the request as SCHEDULED until
        // processScheduling runs it.
        if (params.getProcessDate() == null) {
            processNow(paymentRequest);
        } else {
            // Update
            final ExtensionPointAccessor extensionPoints = transactionService.setStatusAndGetExtensionPoint(paymentRequest, PaymentRequestStatus.SCHEDULED);
            paymentRequest.setProcessDate(conversionHandler.toDate(params.getProcessDate()));
            extensionPoints.fireSaved();
        }
        return conversionHandler.convert(PaymentRequestVO.class, paymentRequest);
    }

    /**
     * Processes the payment request immediately
     */
    protected void processNow(final PaymentRequest paymentRequest) {
        // The accessor is obtained with the PROCESSED transition, but the previous status is put
        // back so the accept call runs while the request is still OPEN or SCHEDULED.
        final PaymentRequestStatus oldStatus = paymentRequest.getStatus();
        final ExtensionPointAccessor extensionPoints = transactionService.setStatusAndGetExtensionPoint(paymentRequest, PaymentRequestStatus.PROCESSED);

        // The status is restored so the downstream accept call sees the request's status as it was
        // before processing.
        paymentRequest.setStatus(oldStatus);
        BasePayment transaction = null;
        switch (paymentRequest.getScheduling()) {
            case NOT_SCHEDULED:
                transaction = paymentService.acceptPaymentRequest(paymentRequest);
                break;
            case FUTURE_DATE:
            case MULTIPLE_INSTALLMENTS:
                transaction = scheduledPaymentService.acceptPaymentRequest(paymentRequest);
                break;
            case RECURRING:
                transaction = recurringPaymentService.acceptPaymentRequest(paymentRequest);
                break;
        }

        // PROCESSED is set only after the payment has been created, and the created transaction is
        // linked back to the request.
        paymentRequest.setStatus(PaymentRequestStatus.PROCESSED);
        paymentRequest.setTransaction(transaction);
        // A processed request no longer needs its SMS code, so getBySmsCode can no longer return
        // it.
        paymentRequest.setSmsCode(null);

        // Message payee
        final User payee = paymentRequest.getToUser();
        if (payee != null) {
            notificationHandler.user(payee).account().paymentRequestProcessed(paymentRequest, paymentRequest.getCurrencyAmount(), paymentRequest.getType(), paymentRequest.getFromOwner(), paymentRequest.getTransactionNumber());
        }

        extensionPoints.fireSaved();
    }

    /**
     * No network paths are registered for payment requests.
     */
    @Override
    protected void registerNetworkMappings(final NetworkPathRegistry networkPathRegistry) {
    }

    /**
     * Shared by the public cancel and by cancelAll. It sets CANCELED, replaces the comments (null
     * in cancelAll) and clears the SMS code, without sending any notification.
     */
    private void cancel(final PaymentRequest paymentRequest, final String comments) {
        final ExtensionPointAccessor extensionPoints = transactionService.setStatusAndGetExtensionPoint(paymentRequest, PaymentRequestStatus.CANCELED);
        paymentRequest.setComments(comments);
        paymentRequest.setSmsCode(null);
        extensionPoints.fireSaved();
    }

    /**
     * Fills the party and payment-type parts of the form. A given type must be among those allowed
     * between the two parties, or a ValidationException names the type field.
     */
    private InternalAccountOwner fill(final RequestPaymentPayerData data, final LocateAccountOwnerResult payeeResult, final LocateAccountOwnerResult payerResult, PaymentTransferType paymentType) {
        data.setPayee(accountHandler.toAccountOwnerVO(payeeResult));
        data.setPayer(accountHandler.toAccountOwnerVO(payerResult));

        // List the payment types
        List<PaymentTransferType> paymentTypes = listPaymentTypes(payeeResult.getInternalAccountOwner(), payerResult.getInternalAccountOwner(), null);
        // For example, if the allowed types are A and B and C was requested, validation fails; if
        // A was requested, only A is offered.
        if (paymentType != null && !paymentTypes.contains(paymentType)) {
            throwInvalidTransferType();
        }
        if (paymentType != null) {
            paymentTypes = Collections.singletonList(paymentType);
        }
        final List<TransferTypeWithCurrencyVO> paymentTypeVOs = conversionHandler.convertList(TransferTypeWithCurrencyVO.class, paymentTypes);
        data.setPaymentTypes(paymentTypeVOs);
        // With no type given, the first allowed type drives the type-specific data. When no type
        // is allowed at all, that data stays unset.
        if (paymentType == null) {
            paymentType = CollectionHelper.first(paymentTypes);
        }
        if (paymentType != null) {
            data.setPaymentTypeData(toRequestPaymentTypeData(payeeResult.getInternalAccountOwner(), payerResult.getInternalAccountOwner(), paymentType));
        }
        return payeeResult.getInternalAccountOwner();
    }

    /**
     * Generates a code that the payer will receive by SMS
     */
    private String generateSmsCode(final User payer) {
        // Draws a three-letter uppercase code and redraws while the payer already has a request
        // with that code. The counter stops after six draws, and the last draw is used even if it
        // still matches.
        String generatedCode = null;
        int i = 0;
        do {
            // Choose a 3 char random string
            generatedCode = SecureRandomHelper.randomUppercase(3);
        } while (getBySmsCode(generatedCode, payer) != null && i++ < 5);
        return generatedCode;
    }

    /**
     * Returns the default payment request expiration date
     */
    private Date getDefaultExpiration(PaymentTransferType paymentType) {
        // A default applies only when the period has both an amount and a time field; a partly
        // filled interval counts as none.
        TimeInterval defaultPeriod = paymentType.getDefaultPaymentRequestExpirationPeriod();
        if (defaultPeriod != null && defaultPeriod.getAmount() != null && defaultPeriod.getField() != null) {
            // There's a default payment request expiration date
            Date expirationDate = DateHelper.add(new Date(), defaultPeriod);
            return DateHelper.shiftToEnd(expirationDate, getConfiguration().getTimeZone());
        }
        return null;
    }

    /**
     * Lists the payment types that allow requests from the payer to the payee, with paging
     * disabled so every match is returned. Types are then filtered to those whose accounts are
     * accessible for both parties.
     */
    private List<PaymentTransferType> listPaymentTypes(final InternalAccountOwner payee, final InternalAccountOwner payer, final Currency currency) {
        final PaymentTransferTypeQuery query = new PaymentTransferTypeQuery();
        query.setUnlimited();
        query.setFromOwner(payer);
        query.setToOwner(payee);
        // A null currency leaves the query unrestricted by currency.
        if (currency != null) {
            query.setCurrency(new CurrencyVO(currency.getId()));
        }
        // Exclude the payment types whose accounts are not accessible
        return (List) transferTypeService.searchPaymentRequest(query).getPageItems().stream()
                .filter(tt -> transactionService.isAccountAccessible(accountHandler.locate(payer), accountHandler.locate(payee), tt))
                .collect(Collectors.toList());
    }

    /**
     * Raises a ValidationException tied to the type field, carrying the localized "invalid"
     * message for the transaction type label.
     */
    private void throwInvalidTransferType() {
        final String typeLabel = message(BankingKeys.Transactions.TYPE);
        final String message = message(GeneralKeys.Errors.INVALID, typeLabel);
        throw new ValidationException(PerformPaymentDTO.TYPE.getName(), message);
    }

    /**
     * Builds the type-specific form data through transactionService.fill. The default expiration
     * date and the hide flag are set only when the type defines a default period.
     */
    private RequestPaymentTypeData toRequestPaymentTypeData(final InternalAccountOwner payee, final InternalAccountOwner payer, final PaymentTransferType tt) {
        final RequestPaymentTypeData data = new RequestPaymentTypeData();
        transactionService.fill(data, accountHandler.locateOrCurrent(payee), transactionService.locateForPayment(payer), tt);

        // Time to set what the default expiration date will be
        Date defaultExpiration = getDefaultExpiration(tt);
        // With no default period, the expiration date stays unset and hideExpirationDate keeps its
        // initial value.
        if (defaultExpiration != null) {
            data.setDefaultExpirationDate(conversionHandler.toDateTime(defaultExpiration));
            data.setHideExpirationDate(tt.isHidePaymentRequestExpirationDate());
        }

        return data;
    }

    /**
     * Validates an action on a request and checks the confirmation password when one is required.
     * For cancel and deny, the password is required whenever a confirmation credential is defined.
     * For accept and reschedule, it is required only if the amount, at the relevant date, needs
     * confirmation.
     */
    private void validateAction(final PaymentRequest paymentRequest, final PaymentRequestActionDTO params, final PaymentRequestAction action) {
        final Validator validator = new Validator();
        validator.property(PaymentRequestActionDTO.PAYMENT_REQUEST, BankingKeys.Transactions.TRANSACTION).required();

        // Check if there is a confirmation password
        final CredentialAccessor accessor = passwordHandler.accessor(CredentialUsage.CONFIRMATION);

        boolean useConfirmation = accessor.isDefined();
        // Accept and reschedule both use AcceptPaymentRequestDTO, so both get the process-date
        // rules and the amount-based confirmation check.
        if (params instanceof AcceptPaymentRequestDTO) {
            // Only validate the process date on accept mode
            final Property processDate = validator.property(AcceptPaymentRequestDTO.PROCESS_DATE, BankingKeys.Transactions.PROCESS_DATE).futureDate();
            // The process date must fall before the request's expiration date, so the payment is
            // made while the request is still valid.
            if (paymentRequest != null) {
                processDate.lessThan(conversionHandler.toDateTime(paymentRequest.getExpirationDate()));
            }

            // Here useConfirmation is narrowed from "a credential exists" to "this amount requires
            // it".
            if (useConfirmation) {
                final PaymentTransferType paymentTT = (PaymentTransferType) paymentRequest.getType();
                boolean checkConfirmation = false;
                Date now = new Date();
                Date date = null;

                switch (paymentRequest.getScheduling()) {
                    // For RECURRING, the first occurrence date is now or one month ahead. The case
                    // then falls through to NOT_SCHEDULED, which checks the full amount at that
                    // date.
                    case RECURRING:
                        date = paymentRequest.isFirstSchedulingIsImmediate() ? now : DateHelper.add(new Date(), TimeField.MONTHS, 1);
                    case NOT_SCHEDULED:
                        // For NOT_SCHEDULED, date is still null, so the check uses the current
                        // time.
                        checkConfirmation = transactionService.isCheckConfirmationPassword(paymentTT, paymentRequest.getToOwner(), paymentRequest.getAmount(), date != null ? date : now);
                        break;
                    case FUTURE_DATE:
                    case MULTIPLE_INSTALLMENTS:
                        // Need to calculate the installments
                        CalculateInstallmentsDTO calc = new CalculateInstallmentsDTO();
                        calc.setInstallmentsCount(paymentRequest.getSchedulingCount());
                        calc.setAmount(paymentRequest.getAmount());
                        calc.setOwner(paymentRequest.getToOwner());
                        calc.setSubject(paymentRequest.getFromOwner());
                        calc.setType(new TransferTypeVO(paymentTT.getId()));
                        calc.setFirstInstallmentIsNow(paymentRequest.isFirstSchedulingIsImmediate());
                        if (!paymentRequest.isFirstSchedulingIsImmediate()) {
                            Date firstDate = DateHelper.add(now, TimeInterval.ONE_MONTH);
                            calc.setFirstInstallmentDate(conversionHandler.toDateTime(firstDate));
                        }
                        final List<InstallmentDTO> installments = scheduledPaymentService.calculateInstallments(calc);
                        // Check each installment to check the confirmation password
                        for (InstallmentDTO installment : installments) {
                            // Each installment amount is checked at the current time; the first
                            // installment that needs confirmation is enough to require the
                            // password for the whole acceptance.
                            checkConfirmation = transactionService.isCheckConfirmationPassword(paymentTT, paymentRequest.getToOwner(), installment.getAmount(), now);
                            if (checkConfirmation) {
                                break;
                            }
                        }
                        break;
                }
                useConfirmation = checkConfirmation;
            }
        }

        // The password field is required only when confirmation applies, so validate reports a
        // missing password together with the other field errors.
        if (useConfirmation) {
            accessor.addRequiredValidation(validator, PaymentRequestActionDTO.CONFIRMATION_PASSWORD);
        }
        validate(validator, params);

        // The credential is checked only after all field validation passes, against a confirmation
        // bound to this request id and the specific action.
        if (useConfirmation) {
            CreateDeviceConfirmationParams confirmationParams = ManagePaymentRequestConfirmationField.confirmation(new PaymentRequestVO(paymentRequest.getId()), action);
            accessor.check(params.getConfirmationPassword(), confirmationParams);
        }
    }

    /**
     * Converts the request and validates the action before checking the status. A caller with a
     * valid password but the wrong status therefore gets IllegalActionException, and an invalid
     * password fails first.
     */
    private PaymentRequest validateActionAndGet(final PaymentRequestActionDTO params, final PaymentRequestAction action, final PaymentRequestStatus... expectedStatuses) {
        final PaymentRequest paymentRequest = conversionHandler.convert(PaymentRequest.class, params.getPaymentRequest());

        validateAction(paymentRequest, params, action);

        if (ObjectHelper.isNotOneOf(paymentRequest.getStatus(), expectedStatuses)) {
            throw new IllegalActionException();
        }
        return paymentRequest;
    }

    /**
     * Validates a new request using the common transaction preparation. Confirmation password and
     * NFC checks are turned off, while custom fields and amount are checked. Expiration and
     * scheduling rules specific to payment requests are then added to the same validator.
     */
    private void validateSend(final SendPaymentRequestDTO dto) {
        final LocateAccountOwnerResult payee = accountHandler.locateOrCurrent(dto.getOwner());
        final LocateAccountOwnerResult payer = transactionService.locateForPayment(dto.getSubject());

        // ignoreChannelForPaymentType and allowSearchingTTWhenNoneIsGiven let the preparation
        // resolve a type even when the DTO names none or the channel would not normally offer it.
        final PrepareValidationParameter parameter = new PrepareValidationParameter.Builder(dto, payer, payee, PaymentServiceImpl.PaymentOperation.PAYMENT_REQUEST).validateCustomFields(true).ignoreChannelForPaymentType(true).allowSearchingTTWhenNoneIsGiven(true).validateConfirmationPassword(false).excludeHideInForm(true).validateNFCChallenge(false).validateAmount(true).build();
        final TransactionValidationData result = transactionService.prepareValidation(parameter);
        final Validator validator = result.getValidator();
        final PaymentTransferType paymentType = result.getPaymentType();

        // When no payment type could be resolved, the extra rules are skipped and only the
        // preparation's own errors are reported.
        if (paymentType != null) {
            final Property expirationDate = validator.property(SendPaymentRequestDTO.EXPIRATION_DATE, BankingKeys.Transactions.EXPIRATION_DATE).futureDate();
            // A type without a default expiration period makes the expiration date mandatory,
            // because send would otherwise store a request that never expires.
            if (paymentType.getDefaultPaymentRequestExpirationPeriod() == null) {
                // If there's no default expiration date on the payment type, it is required
                expirationDate.required();
            }
            // The installment count must be a positive integer no greater than the type's maximum
            // installments.
            if (paymentType.isAllowsScheduledPayments()) {
                // For a currency with precision 0, the installment count cannot exceed the amount:
                // an amount of 3 with 5 installments is rejected, since each installment must be
                // at least one whole unit.
                if (dto.getScheduling().useInstallments()) {
                    // This currency has precision zero, the installments count must be lower or equal than the payment amount
                    if (paymentType.getCurrency().getPrecision() == 0 && dto.getSchedulingCount().intValue() > dto.getAmount().intValue()) {
                        validator.general(GeneralValidations.invalid(new ValidationError(BankingKeys.Transactions.INVALID_INSTALLMENTS_COUNT_FOR_CURRENCY_WITH_SCALE_ZERO)));
                    }
                    // Scheduled installment payments
                    validator.property(SendPaymentRequestDTO.SCHEDULING_COUNT, BankingKeys.Transactions.INSTALLMENTS_COUNT).required().positiveIntegerNonZero().lessEquals(paymentType.getMaxInstallments());
                }
            } else {
                // Not allowed scheduled future date or installment payment
                validator.property(SendPaymentRequestDTO.SCHEDULING, BankingKeys.Transactions.SCHEDULED).noneOf(SchedulingType.FUTURE_DATE, SchedulingType.MULTIPLE_INSTALLMENTS);
            }

            // For a recurring request, the occurrence count must be zero or more; its meaning for
            // zero is decided by the recurring payment service.
            if (paymentType.isAllowsRecurringPayments()) {
                if (dto.getScheduling() == SchedulingType.RECURRING) {
                    validator.property(SendPaymentRequestDTO.SCHEDULING_COUNT, BankingKeys.Transactions.OCCURRENCE_COUNT).positiveOrZero();
                }
            } else {
                // Not allowed recurring payment
                validator.property(SendPaymentRequestDTO.SCHEDULING, BankingKeys.Transactions.SCHEDULED).noneOf(SchedulingType.RECURRING);
            }
        }
        // All collected errors are raised together as one ValidationException before send creates
        // anything.
        validate(validator, dto);
    }
}
