/*
 * Creates, previews, cancels and processes recurring payments and their numbered occurrences. The
 * public perform and receive calls go through the two-argument doPerform, which validates the DTO,
 * locates both owners and checks the confirmation password. It then hands off to the five-argument
 * doPerform, which fills and persists the entity and inserts its occurrences. A fixed-count
 * payment gets every occurrence up front, while an until-canceled one gets only the first, and
 * maybeInsertNextOccurrence adds the next one whenever an occurrence is processed or marked
 * failed. A payment pending authorization is not set OPEN until the handler registered in
 * initialize sets it OPEN and processes its overdue occurrences. Receiver variants run owner
 * lookups under the receiver's captured session through invokerHandler.
 */
package org.alnovel.impl.banking;

import com.mysema.commons.lang.CloseableIterator;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.annotation.PostConstruct;
import javax.validation.constraints.NotNull;

import org.alnovel.entities.access.NFCToken;
import org.alnovel.entities.access.Token;
import org.alnovel.entities.banking.Account;
import org.alnovel.entities.banking.AuthorizationLevel;
import org.alnovel.entities.banking.InstallmentTransfer;
import org.alnovel.entities.banking.PaymentRequest;
import org.alnovel.entities.banking.PaymentTransferType;
import org.alnovel.entities.banking.QRecurringPayment;
import org.alnovel.entities.banking.RecurringPayment;
import org.alnovel.entities.banking.RecurringPaymentOccurrence;
import org.alnovel.entities.banking.TransactionCustomField;
import org.alnovel.entities.banking.TransactionCustomFieldValue;
import org.alnovel.entities.banking.UserAccount;
import org.alnovel.entities.users.Operator;
import org.alnovel.entities.users.User;
import org.alnovel.entities.utils.TimeInterval;
import org.alnovel.impl.BaseServiceImpl;
import org.alnovel.impl.InvokerHandler;
import org.alnovel.impl.access.PasswordHandler;
import org.alnovel.impl.access.SessionData;
import org.alnovel.impl.system.ConfigurationAccessor;
import org.alnovel.impl.system.ExtensionPointAccessor;
import org.alnovel.impl.system.ExtensionPointFilter;
import org.alnovel.impl.system.ExtensionPointServiceLocal;
import org.alnovel.impl.users.TransactionFeedbackServiceLocal;
import org.alnovel.impl.utils.persistence.NetworkPathRegistry;
import org.alnovel.impl.utils.validation.Validator;
import org.alnovel.model.FrameworkException;
import org.alnovel.model.IllegalActionException;
import org.alnovel.model.access.CredentialUsage;
import org.alnovel.model.banking.BankingKeys;
import org.alnovel.model.banking.TransferException;
import org.alnovel.model.banking.accounts.InternalAccountOwner;
import org.alnovel.model.banking.authorizations.AuthorizationAction;
import org.alnovel.model.banking.transactions.InstallmentActionDTO;
import org.alnovel.model.banking.transactions.InstallmentStatus;
import org.alnovel.model.banking.transactions.InstallmentVO;
import org.alnovel.model.banking.transactions.ManageRecurringPaymentConfirmationField;
import org.alnovel.model.banking.transactions.ManageRecurringPaymentFailedOccurrenceConfirmationField;
import org.alnovel.model.banking.transactions.PaymentPreviewVO;
import org.alnovel.model.banking.transactions.PaymentRequestStatus;
import org.alnovel.model.banking.transactions.PerformPaymentConfirmationField;
import org.alnovel.model.banking.transactions.PerformPaymentDTO;
import org.alnovel.model.banking.transactions.PerformRecurringPaymentDTO;
import org.alnovel.model.banking.transactions.PerformScheduledPaymentDTO;
import org.alnovel.model.banking.transactions.RecurringPaymentAction;
import org.alnovel.model.banking.transactions.RecurringPaymentActionDTO;
import org.alnovel.model.banking.transactions.RecurringPaymentData;
import org.alnovel.model.banking.transactions.RecurringPaymentFailedOccurrenceAction;
import org.alnovel.model.banking.transactions.RecurringPaymentPreviewVO;
import org.alnovel.model.banking.transactions.RecurringPaymentStatus;
import org.alnovel.model.banking.transactions.RecurringPaymentVO;
import org.alnovel.model.banking.transactions.SchedulingType;
import org.alnovel.model.banking.transfers.TransferVO;
import org.alnovel.model.banking.transfertypes.TransferTypeVO;
import org.alnovel.model.system.extensionpoints.TransactionExtensionPointEvent;
import org.alnovel.model.system.fields.CustomFieldValueDTO;
import org.alnovel.model.utils.ModelHelper;
import org.alnovel.model.utils.TimeField;
import org.alnovel.server.utils.DateHelper;
import org.alnovel.utils.BigDecimalHelper;
import org.alnovel.utils.CollectionHelper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * Local implementation for {@link RecurringPaymentService}
 * @see RecurringPaymentServiceLocal
 */
@Service
public class RecurringPaymentServiceImpl extends BaseServiceImpl implements RecurringPaymentServiceLocal {

    /**
     * Query root for recurring payments, used by the cancelAll query to filter by account and
     * status.
     */
    private static final QRecurringPayment $ = QRecurringPayment.recurringPayment;

    @Autowired
    private TransferServiceLocal transferService;
    @Autowired
    private TransactionServiceLocal transactionService;
    @Autowired
    private PaymentServiceLocal paymentService;
    @Autowired
    private PasswordHandler passwordHandler;
    @Autowired
    private TransactionAuthorizationServiceLocal transactionAuthorizationService;
    @Autowired
    private ExtensionPointServiceLocal extensionPointService;
    @Autowired
    private TransactionFeedbackServiceLocal transactionFeedbackService;
    /**
     * Runs code under a captured receiver session, so the payer lookup in receive and
     * previewReceive resolves against the receiver's session.
     */
    @Autowired
    private InvokerHandler invokerHandler;
    @Autowired
    private TransactionCustomFieldServiceLocal transactionCustomFieldServiceLocal;
    @Autowired
    private AccountServiceLocal accountService;

    @Override
    public RecurringPayment acceptPaymentRequest(final PaymentRequest paymentRequest) {
        // The DTO is built with cloned custom values (false), and from and to are passed as null
        // so the five-argument doPerform locates them from the DTO owner and subject. This path
        // does not call validate and does not check the confirmation password; the request's
        // status check in toPerformDTO is its only gate here.
        final PerformRecurringPaymentDTO parameters = toPerformDTO(paymentRequest, false);
        final RecurringPayment recurringPayment = new RecurringPayment();
        recurringPayment.setShowToReceiver(true);
        // The receiving operator is recorded only when the request was made by an operator; for
        // any other kind of user receivedBy stays unset.
        if (paymentRequest.getBy() instanceof Operator) {
            recurringPayment.setReceivedBy((Operator) paymentRequest.getBy());
        }
        // PAYMENT_REQUEST is handed to transactionService.fill, whereas the normal perform path
        // passes a null operation.
        return doPerform(parameters, null, null, recurringPayment, PaymentServiceImpl.PaymentOperation.PAYMENT_REQUEST);
    }

    @Override
    public void cancel(final RecurringPaymentActionDTO params) throws FrameworkException {
        // The password is checked against a confirmation field built from the payment id and the
        // CANCEL action, before any status changes.
        final RecurringPayment recurringPayment = checkPasswordAndGet(params, RecurringPaymentAction.CANCEL);
        cancel(recurringPayment);
    }

    @Override
    public int cancelAll(final UserAccount account) {
        // Selects OPEN recurring payments in which the account is either the payer or the
        // receiver, so both outgoing and incoming schedules are canceled.
        final CloseableIterator<RecurringPayment> recurringPayments = from($)
                .where($.from().eq(account).or($.to().eq(account)),
                        $.status.in(RecurringPaymentStatus.OPEN.name()))
                .iterate($);
        // Each payment goes through the private cancel, whose OPEN check always passes because the
        // query already restricts the status. The batch result is cast to int for the return
        // value.
        return (int) processBatch(recurringPayments, this::cancel);
    }

    @Override
    public RecurringPaymentData getData(final Long id) throws FrameworkException {
        final RecurringPayment recurringPayment = find(RecurringPayment.class, id);
        final RecurringPaymentData data = transactionService.newData(recurringPayment);
        // Mirrors the private cancel rule: only an OPEN payment can be canceled.
        data.setCanCancel(recurringPayment.getStatus() == RecurringPaymentStatus.OPEN);
        final List<RecurringPaymentOccurrence> occurrences = recurringPayment.getOccurrences();
        // True when at least one occurrence is FAILED, which matches the status check in
        // processFailure. processFailure can still refuse if the receiving user was removed.
        data.setCanProcessFailed(occurrences.stream().anyMatch(o -> o.getStatus() == InstallmentStatus.FAILED));
        data.setOccurrences(conversionHandler.convertList(InstallmentVO.class, occurrences));
        return data;
    }

    @PostConstruct
    public void initialize() {
        // Registered once at startup, so that authorizing a pending recurring payment opens it and
        // pays its overdue occurrences.
        transactionAuthorizationService.registerHandler(AuthorizationAction.AUTHORIZED, RecurringPayment.class, recurringPayment -> onRecurringPaymentAuthorized(recurringPayment));
    }

    @Override
    public void markAsFailed(final RecurringPaymentOccurrence occurrence) {
        final RecurringPayment recurringPayment = occurrence.getRecurringPayment();
        // The occurrence is set to FAILED before notifications go out. The payer is told only when
        // the payment is from a user, and the receiver only when it is to a user and visible to
        // them.
        final ExtensionPointAccessor extensionPoint =
                transactionService.setStatusAndGetExtensionPoint(occurrence, InstallmentStatus.FAILED);
        if (recurringPayment.isFromUser()) {
            notificationHandler.user(recurringPayment.getPerformer()).account().recurringPaymentFailed(occurrence,
                    occurrence.getNumber(), occurrence.getCurrencyAmount(), recurringPayment.getType(),
                    recurringPayment.getToOwner());
        }
        if (recurringPayment.isToUser() && recurringPayment.isShowToReceiver()) {
            notificationHandler.user(recurringPayment.getReceiver()).account().incomingRecurringPaymentFailed(occurrence,
                    occurrence.getNumber(), occurrence.getCurrencyAmount(), recurringPayment.getType(),
                    recurringPayment.getFromOwner());
        }
        // Saved listeners fire before the next occurrence is inserted, so for an until-canceled
        // payment a failure still leaves one occurrence scheduled.
        extensionPoint.fireSaved();
        maybeInsertNextOccurrence(occurrence);
    }

    @Override
    public RecurringPaymentVO perform(final PerformRecurringPaymentDTO parameters) throws FrameworkException {
        // A null receiver session selects the payer path: the payer is the given owner or the
        // current user.
        final RecurringPayment recurringPayment = doPerform(parameters, null);
        return conversionHandler.convert(RecurringPaymentVO.class, recurringPayment);
    }

    @Override
    public RecurringPaymentPreviewVO preview(final PerformRecurringPaymentDTO parameters) throws FrameworkException {
        // Custom fields are validated here. The payment-request preview passes false because its
        // DTO carries only already-converted visible values.
        return doPreview(parameters, true, null);
    }

    @Override
    public RecurringPaymentPreviewVO previewAcceptPaymentRequest(final PaymentRequest paymentRequest) {
        // True builds custom values as plain DTOs for display rather than cloning them.
        final PerformRecurringPaymentDTO parameters = toPerformDTO(paymentRequest, true);
        return doPreview(parameters, false, null);
    }

    @Override
    public RecurringPaymentPreviewVO previewReceive(final PerformRecurringPaymentDTO parameters) throws FrameworkException, TransferException {
        // The session is captured before entering transactionService.receive and is passed into
        // doPreview, which uses it to run the payer lookup as this session.
        final SessionData receiverSessionData = getSessionData();
        InternalAccountOwner owner = parameters.getOwner();
        return transactionService.receive(owner, () -> doPreview(parameters, true, receiverSessionData));
    }

    @Override
    public TransferVO processFailure(@NotNull final InstallmentActionDTO params) throws FrameworkException, TransferException {
        // The installment is converted to its entity first, so the confirmation field can be built
        // from its id with the PROCESS action.
        final RecurringPaymentOccurrence failure = conversionHandler.convert(RecurringPaymentOccurrence.class, params.getInstallment());
        passwordHandler.accessor(CredentialUsage.CONFIRMATION).check(
                params.getConfirmationPassword(),
                ManageRecurringPaymentFailedOccurrenceConfirmationField.confirmation(new InstallmentVO(failure.getId()), RecurringPaymentFailedOccurrenceAction.PROCESS));
        return conversionHandler.convert(TransferVO.class, processFailure(failure));
    }

    @Override
    public InstallmentTransfer processFailure(final RecurringPaymentOccurrence failure) {
        // Only FAILED occurrences can be retried, and not when the receiving user has been
        // removed. No next occurrence is inserted here because markAsFailed already did that when
        // the occurrence failed.
        if (failure.getStatus() != InstallmentStatus.FAILED) {
            throw new IllegalActionException();
        }
        final User toUser = failure.getRecurringPayment().getToUser();
        if (toUser != null && toUser.isRemoved()) {
            throw new IllegalActionException();
        }
        return doProcess(failure);
    }

    @Override
    public InstallmentTransfer processOccurrence(final RecurringPaymentOccurrence occurrence) {
        RecurringPayment recurringPayment = occurrence.getRecurringPayment();
        // An occurrence is paid only while its payment is OPEN and its due date is not after now.
        // A due date shifted to the start of today passes this check.
        if (recurringPayment.getStatus() != RecurringPaymentStatus.OPEN) {
            throw new IllegalActionException();
        }
        if (occurrence.getDueDate().after(new Date())) {
            throw new IllegalActionException();
        }
        // Check if this payment can be performed:
        transactionService.validatePaymentAmount(
                accountHandler.locate(recurringPayment.getFromOwner()),
                accountHandler.locate(recurringPayment.getToOwner()),
                (PaymentTransferType) recurringPayment.getType(),
                recurringPayment.getAmount(), new Date());

        // The transfer is created before the next occurrence is inserted, and an until-canceled
        // payment gets occurrence number + 1 due one interval later.
        final InstallmentTransfer transfer = doProcess(occurrence);
        // Insert the next occurrence
        maybeInsertNextOccurrence(occurrence);
        final Integer number = occurrence.getNumber();
        // The performer is notified of processed occurrences only from number 2 onward; occurrence
        // 1 sends no notification here.
        if (number > 1) {
            if (recurringPayment.isFromUser()) {
                notificationHandler.user(recurringPayment.getPerformer()).account().
                        recurringPaymentOccurrenceProcessed(transfer, number,
                                transfer.getCurrencyAmount(), recurringPayment.getType(),
                                recurringPayment.getToOwner());
            }
        }
        return transfer;
    }

    @Override
    public RecurringPaymentVO receive(final PerformRecurringPaymentDTO parameters) throws FrameworkException, TransferException {
        final SessionData receiverSessionData = getSessionData();
        InternalAccountOwner owner = parameters.getOwner();
        // The receiver's session is captured outside the callback and passed in, so doPerform can
        // locate the payer under it and record who received the payment.
        return transactionService.receive(owner, () -> {
            final RecurringPayment recurringPayment = doPerform(parameters, receiverSessionData);
            return conversionHandler.convert(RecurringPaymentVO.class, recurringPayment);
        });
    }

    @Override
    protected void registerNetworkMappings(final NetworkPathRegistry networkPathRegistry) {
    }

    /**
     * Throws for anything not OPEN. The payment is set CANCELED first, then each SCHEDULED or
     * BLOCKED occurrence is canceled and saved one by one. PROCESSED and FAILED occurrences keep
     * their status.
     */
    private void cancel(final RecurringPayment recurringPayment) {
        if (recurringPayment.getStatus() != RecurringPaymentStatus.OPEN) {
            throw new IllegalActionException();
        }
        final ExtensionPointAccessor extensionPoint =
                transactionService.setStatusAndGetExtensionPoint(recurringPayment, RecurringPaymentStatus.CANCELED);

        // Cancel the occurrences, whose processing not yet started
        recurringPayment.getOccurrences().stream()
                .filter(o -> o.getStatus() == InstallmentStatus.SCHEDULED || o.getStatus() == InstallmentStatus.BLOCKED)
                .forEach(o -> transactionService.setStatusAndGetExtensionPoint(o, InstallmentStatus.CANCELED).fireSaved());

        // The receiver is told only when the payment targets a user and is visible to them, the
        // same rule used for failure notifications.
        if (recurringPayment.isToUser() && recurringPayment.isShowToReceiver()) {
            notificationHandler.user(recurringPayment.getReceiver()).account().incomingRecurringPaymentCanceled(
                    recurringPayment, recurringPayment.getCurrencyAmount(),
                    recurringPayment.getType(), recurringPayment.getFromOwner());
        }
        // The payment's own saved event fires last, after all occurrence events.
        extensionPoint.fireSaved();
    }

    private RecurringPayment checkPasswordAndGet(final RecurringPaymentActionDTO params, final RecurringPaymentAction action) {
        // The entity is loaded from the VO so its id can build the confirmation field for the
        // given action.
        final RecurringPayment recurringPayment = conversionHandler.convert(RecurringPayment.class, params.getRecurringPayment());
        passwordHandler.accessor(CredentialUsage.CONFIRMATION).check(
                params.getConfirmationPassword(),
                ManageRecurringPaymentConfirmationField.confirmation(new RecurringPaymentVO(recurringPayment.getId()), action));
        return recurringPayment;
    }

    private RecurringPayment doPerform(final PerformRecurringPaymentDTO parameters, final LocateAccountOwnerResult from, final LocateAccountOwnerResult to, final RecurringPayment recurringPayment, final PaymentServiceImpl.PaymentOperation paymentOperation) {
        // In case it is not specified, the current user will be the from
        final LocateAccountOwnerResult actualFrom = from != null ? from : accountHandler.locateOrCurrent(parameters.getOwner());
        final LocateAccountOwnerResult actualTo = to != null ? to : transactionService.locateForPayment(parameters.getSubject());

        final String fromName = parameters.getFromName();
        final String toName = parameters.getToName();

        final PaymentTransferType paymentType = conversionHandler.convert(PaymentTransferType.class, parameters.getType());
        // The amount is rounded to the currency precision before it is stored, so with precision 2
        // an input with three decimals is stored with two.
        final BigDecimal amount = BigDecimalHelper.round(parameters.getAmount(), paymentType.getCurrency().getPrecision());

        // Check if the minimum interval between payments is respected
        transactionService.validateMinTimeBetweenPayments(actualFrom, paymentType);

        final Account fromAccount = accountService.load(actualFrom.getInternalAccountOwner(), paymentType.getFrom());
        final Account toAccount = accountService.load(actualTo.getInternalAccountOwner(), paymentType.getTo());
        // Listeners on the CONFIRM event see both accounts, both owners and the raw DTO.
        // fireValidated runs before fill and persist, so nothing is written yet at that point.
        final ExtensionPointAccessor extensionPoints = extensionPointService.newAccessor(TransactionExtensionPointEvent.CONFIRM, new ExtensionPointFilter(paymentType))
                .attribute("performTransaction", parameters)
                .attribute("fromAccount", fromAccount)
                .attribute("fromOwner", actualFrom.getAccountOwner())
                .attribute("fromOwnerResult", actualFrom)
                .attribute("toAccount", toAccount)
                .attribute("toOwner", actualTo.getAccountOwner())
                .attribute("toOwnerResult", actualTo)
                .attribute("paymentType", paymentType);
        extensionPoints.fireValidated();

        // After fill, the entity knows whether it is pending authorization; the status and flow
        // below depend on that.
        transactionService.fill(recurringPayment, paymentType, paymentOperation, fromAccount, toAccount, actualTo.getOperator(), fromName, toName, amount, parameters.getDescription(), parameters.getCustomValues());
        // A null count is the marker for until-canceled, read here, in the loop below and in
        // maybeInsertNextOccurrence.
        recurringPayment.setOccurrencesCount(parameters.isUntilCanceled() ? null : parameters.getOccurrencesCount());
        recurringPayment.setOccurrenceInterval(conversionHandler.convert(TimeInterval.class, parameters.getOccurrenceInterval()));

        // A pending payment is persisted without the OPEN status; onRecurringPaymentAuthorized
        // sets it later.
        if (!recurringPayment.isPendingAuthorization()) {
            recurringPayment.setStatus(RecurringPaymentStatus.OPEN);
        }
        // The payment is persisted before its occurrences, which reference it.
        transactionService.persist(recurringPayment);

        // Insert the occurrences
        Date nextOccurrence;
        // The "now" date is shifted to the start of today in the payer user's time zone, or in the
        // general configuration's zone when the payer is not a user. The first occurrence is
        // therefore never after now, and processOccurrence accepts it.
        if (parameters.isFirstOccurrenceIsNow()) {
            final ConfigurationAccessor configuration = actualFrom.isUser() ? configurationHandler.getAccessor(actualFrom.getUser()) : getConfiguration();
            nextOccurrence = DateHelper.shiftToBegin(new Date(), configuration.getTimeZone());
        } else {
            nextOccurrence = conversionHandler.toDate(parameters.getFirstOccurrenceDate());
        }
        // With a count of 3, a first date D and a one-month interval, occurrences 1, 2 and 3 are
        // due on D, D plus one month and D plus two months.
        if (recurringPayment.getOccurrencesCount() != null) {
            // Not infinite - insert occurrence for each period
            for (int i = 0; i < recurringPayment.getOccurrencesCount(); i++) {
                insertOccurrence(recurringPayment, i + 1, nextOccurrence);
                nextOccurrence = DateHelper.add(nextOccurrence, recurringPayment.getOccurrenceInterval());
            }
        } else {
            // Infinite - insert single occurrence
            insertOccurrence(recurringPayment, 1, nextOccurrence);
        }
        // A pending payment goes to authorization and is not paid. Otherwise an immediate first
        // occurrence is paid right away; it is first in the list because it was inserted first.
        if (recurringPayment.isPendingAuthorization()) {
            transactionAuthorizationService.authorizeFirstLevelIfNeeded(recurringPayment);
            transactionAuthorizationService.notifyPendingAuthorization(recurringPayment);
        } else if (parameters.isFirstOccurrenceIsNow()) {
            processOccurrence(CollectionHelper.first(recurringPayment.getOccurrences()));
        }
        // Feedback and the receiver notification are sent only once the payment is not pending, so
        // a pending payment informs the receiver only through the authorization flow.
        if (!recurringPayment.isPendingAuthorization()) {
            transactionFeedbackService.notifyTransactionFeedback(paymentType);
            if (recurringPayment.isToUser() && recurringPayment.isShowToReceiver()) {
                notificationHandler
                        .user(recurringPayment.getReceiver())
                        .account()
                        .incomingRecurringPaymentReceived(recurringPayment,
                                recurringPayment.getCurrencyAmount(), paymentType, recurringPayment.getFromOwner());
            }
        }
        // The persisted payment is attached just before the saved event, so saved listeners get
        // the transaction while validated listeners did not.
        extensionPoints
                .attribute("transaction", recurringPayment)
                .fireSaved();
        return recurringPayment;
    }

    /**
     * Validates the parameters, checks the confirmation password when needed and performs the recurring payment
     */
    private RecurringPayment doPerform(final PerformRecurringPaymentDTO parameters, final SessionData receiverSessionData) {
        // Custom fields and the NFC challenge are validated here; the confirmation password is
        // checked separately below, depending on the amount and date.
        validate(parameters, receiverSessionData, true, false, false, true);
        final InternalAccountOwner ownerParam = parameters.getOwner();
        final InternalAccountOwner subjectParam = parameters.getSubject();
        final boolean received = receiverSessionData != null;
        final LocateAccountOwnerResult from;
        if (receiverSessionData == null) {
            from = accountHandler.locateOrCurrent(ownerParam);
        } else {
            // When received, the payer is located under the receiver's session; otherwise it is
            // the given owner or the current user.
            from = invokerHandler.runAs(receiverSessionData, () -> transactionService.locateForReceiving(ownerParam));
        }
        final LocateAccountOwnerResult to = received ? accountHandler.locate(subjectParam) : transactionService.locateForPayment(subjectParam);
        // Check if a confirmation password is required
        final PaymentTransferType paymentType = conversionHandler.convert(PaymentTransferType.class, parameters.getType());
        // The password rule is checked against the actual first payment date: now, or the chosen
        // first occurrence date.
        final Date date = parameters.isFirstOccurrenceIsNow() ? new Date() : conversionHandler.toDate(parameters.getFirstOccurrenceDate());
        final boolean checkConfirmationPassword = transactionService.isCheckConfirmationPassword(paymentType, from.getInternalAccountOwner(), parameters.getAmount(), date);
        if (checkConfirmationPassword) {
            passwordHandler.accessor(CredentialUsage.CONFIRMATION).check(
                    parameters.getConfirmationPassword(),
                    PerformPaymentConfirmationField.confirmation(parameters));
        }
        // An NFC token's challenge is reset after the checks above, so it is not reused for a
        // later operation.
        final Token token = getSessionData().getToken();
        if (token instanceof NFCToken) {
            ((NFCToken) token).resetChallenge();
        }

        transactionService.checkPaymentParameters(from, to, PaymentServiceImpl.PaymentOperation.PAYMENT, paymentType);

        // Determine if the recurring payment should be shown to the receiver
        boolean showToReceiver = received || paymentType.isShowRecurringPaymentsToReceiver();
        if (!showToReceiver && paymentType.isRequiresAuthorization()) {
            final AuthorizationLevel firstLevel = CollectionHelper.first(paymentType.getAuthorizationLevels());
            showToReceiver = firstLevel != null && firstLevel.isReceiver();
        }

        final RecurringPayment recurringPayment = new RecurringPayment();
        recurringPayment.setShowToReceiver(showToReceiver);
        // The received flag and, below, the receiving operator and access client are set before
        // the five-argument doPerform fills and persists the entity.
        recurringPayment.setReceived(received);
        if (receiverSessionData != null) {
            recurringPayment.setReceivedBy(receiverSessionData.getLoggedOperator());
            recurringPayment.setAccessClient(receiverSessionData.getAccessClient());
        }
        // A null operation is passed here, unlike PAYMENT_REQUEST from acceptPaymentRequest. The
        // same instance is returned after it has been filled and persisted.
        doPerform(parameters, from, to, recurringPayment, null);
        return recurringPayment;
    }

    private RecurringPaymentPreviewVO doPreview(final PerformRecurringPaymentDTO parameters, final boolean validateCustomFields, final SessionData receiverSessionData) {
        // Preview excludes fields hidden in the form and skips the NFC challenge, unlike perform.
        validate(parameters, receiverSessionData, validateCustomFields, false, true, false);
        final PaymentTransferType paymentType = conversionHandler.convert(PaymentTransferType.class, parameters.getType());

        final LocateAccountOwnerResult to = receiverSessionData == null ? transactionService.locateForPayment(parameters.getSubject()) : accountHandler.locate(parameters.getSubject());
        final InternalAccountOwner ownerParam = parameters.getOwner();
        final LocateAccountOwnerResult from;
        if (receiverSessionData == null) {
            from = accountHandler.locateOrCurrent(ownerParam);
        } else {
            from = invokerHandler.runAs(receiverSessionData, () -> transactionService.locateForReceiving(ownerParam));
        }
        final InternalAccountOwner fromOwner = from.getInternalAccountOwner(), toOwner = to.getInternalAccountOwner();

        // Set a fixed amount (in case there's one)
        BigDecimal originalAmount = parameters.getAmount();
        // When no amount is given and the type has a fixed amount, the DTO itself is changed, so
        // the payment preview, the returned preview and later calls all see that amount.
        if (originalAmount == null && paymentType.isUseFixedAmount()) {
            originalAmount = paymentType.getFixedAmount();
            parameters.setAmount(originalAmount);
        }

        // Owner and subject are left out of the conversion and copied over as the same references.
        final PerformPaymentDTO payment = conversionHandler.convertExcluding(PerformPaymentDTO.class, parameters, PerformPaymentDTO.OWNER, PerformPaymentDTO.SUBJECT);
        payment.setOwner(parameters.getOwner());
        payment.setSubject(parameters.getSubject());
        final PaymentPreviewVO paymentPreview = paymentService.doPreview(payment, validateCustomFields, false, receiverSessionData);
        // The payment preview exposes the authorization level as an attribute keyed by the class's
        // simple name; it is passed on to preview listeners.
        final AuthorizationLevel authLevel = (AuthorizationLevel) paymentPreview.getAttribute(AuthorizationLevel.class.getSimpleName());

        customFieldValueHandler.resolveValues(TransactionCustomField.class, parameters.getCustomValues());
        final RecurringPaymentPreviewVO preview = conversionHandler.convert(RecurringPaymentPreviewVO.class, paymentPreview);
        // Set now so the preview attribute given to listeners already carries the recurring
        // parameters.
        preview.setRecurringPayment(parameters);

        final Account fromAccount = accountService.load(fromOwner, paymentType.getFrom());
        final Account toAccount = accountService.load(toOwner, paymentType.getTo());

        final ExtensionPointAccessor extensionPoints = extensionPointService.newAccessor(TransactionExtensionPointEvent.PREVIEW, new ExtensionPointFilter(paymentType))
                .attribute("performTransaction", parameters)
                .attribute("paymentType", paymentType)
                .attribute("fromAccount", fromAccount)
                .attribute("fromOwner", fromOwner)
                .attribute("fromOwnerResult", from)
                .attribute("toAccount", toAccount)
                .attribute("toOwner", toOwner)
                .attribute("toOwnerResult", to)
                .attribute("preview", preview)
                .attribute("authorizationLevel", authLevel);
        extensionPoints.fireValidated();

        // Runs after validated listeners and may change the DTO, which is why the preview is given
        // the parameters again below.
        transactionService.updatePerformAfterPreview(parameters, from, to, paymentType);

        // Set the normalized transaction
        preview.setRecurringPayment(parameters);
        extensionPoints.fireSaved();
        return preview;
    }

    private InstallmentTransfer doProcess(final RecurringPaymentOccurrence occurrence) {
        // The occurrence is marked PROCESSED before the transfer is inserted, and its saved event
        // fires only once the transfer exists.
        final ExtensionPointAccessor extensionPoint = transactionService.setStatusAndGetExtensionPoint(occurrence, InstallmentStatus.PROCESSED);
        final InstallmentTransfer transfer = transferService.insertInstallmentTransfer(occurrence);
        extensionPoint.fireSaved();
        return transfer;
    }

    /**
     * Each occurrence copies the payment's rounded amount and starts SCHEDULED. It is added to the
     * in-memory list as well, so the existence check in maybeInsertNextOccurrence and the
     * first-occurrence lookup in doPerform see it.
     */
    private RecurringPaymentOccurrence insertOccurrence(final RecurringPayment recurringPayment, final int number, final Date dueDate) {
        final RecurringPaymentOccurrence occurrence = new RecurringPaymentOccurrence();
        occurrence.setRecurringPayment(recurringPayment);
        occurrence.setNumber(number);
        occurrence.setDueDate(dueDate);
        occurrence.setAmount(recurringPayment.getAmount());
        occurrence.setStatus(InstallmentStatus.SCHEDULED);
        persist(occurrence);
        recurringPayment.getOccurrences().add(occurrence);
        return occurrence;
    }

    /**
     * If the recurring payment is infinite, insert the occurrence following the given one, unless it already exists
     */
    private void maybeInsertNextOccurrence(final RecurringPaymentOccurrence occurrence) {
        final RecurringPayment recurringPayment = occurrence.getRecurringPayment();
        // Fixed-count payments skip this because all their occurrences were inserted up front.
        if (recurringPayment.getOccurrencesCount() == null) {
            // For occurrence 4 this checks for number 5 and inserts it due one interval after
            // occurrence 4's due date only if missing, so processing and failing the same
            // occurrence never adds two.
            final int nextNumber = occurrence.getNumber() + 1;
            if (!recurringPayment.getOccurrences().stream().anyMatch(o -> o.getNumber() == nextNumber)) {
                final Date nextDate = DateHelper.add(occurrence.getDueDate(), recurringPayment.getOccurrenceInterval());
                insertOccurrence(recurringPayment, nextNumber, nextDate);
            }
        }
    }

    private void onRecurringPaymentAuthorized(final RecurringPayment recurringPayment) {
        // OPEN is set first because processOccurrence rejects any other status.
        recurringPayment.setStatus(RecurringPaymentStatus.OPEN);
        // Process the occurrences which should be already paid
        new ArrayList<>(recurringPayment.getOccurrences()).stream().filter(o -> o.getDueDate().before(new Date()))
                .forEach(this::processOccurrence);
    }

    private PerformRecurringPaymentDTO toPerformDTO(final PaymentRequest paymentRequest, final boolean isOnlyVisibleCustomFields) {
        final PaymentRequestStatus status = paymentRequest.getStatus();
        // Only recurring requests that are OPEN or SCHEDULED can be turned into a recurring
        // payment; anything else throws.
        if (paymentRequest.getScheduling() != SchedulingType.RECURRING || (status != PaymentRequestStatus.OPEN && status != PaymentRequestStatus.SCHEDULED)) {
            throw new IllegalActionException();
        }
        final PerformRecurringPaymentDTO parameters = new PerformRecurringPaymentDTO();
        parameters.setOwner(paymentRequest.getFromOwner());
        parameters.setSubject(paymentRequest.getToOwner());
        parameters.setAmount(paymentRequest.getAmount());
        parameters.setType(conversionHandler.convert(TransferTypeVO.class, paymentRequest.getType()));
        parameters.setDescription(paymentRequest.getDescription());
        Set<TransactionCustomFieldValue> allCustomValues = paymentRequest.getCustomValues();
        Set<TransactionCustomFieldValue> visibleCustomValues = new HashSet<>();
        // When the request has custom values, only those whose field is visible to the request's
        // receiver are kept. Without values, the perform path reuses the request's own collection,
        // and the preview path keeps the empty set.
        if (CollectionHelper.isNotEmpty(allCustomValues)) {
            final List<TransactionCustomField> visibleCustomFields = transactionCustomFieldServiceLocal.listVisible(paymentRequest.getToOwner());
            // Filter custom values to remove hidden ones
            for (TransactionCustomFieldValue tcfv : allCustomValues) {
                if (visibleCustomFields.contains(tcfv.getField())) {
                    visibleCustomValues.add(tcfv);
                }
            }
        } else if (!isOnlyVisibleCustomFields) {
            visibleCustomValues = allCustomValues;
        }
        // To show the custom values, just convert the entity to the DTO
        if (isOnlyVisibleCustomFields) {
            parameters.setCustomValues(conversionHandler.convertList(CustomFieldValueDTO.class, visibleCustomValues));
        } else { // To really perform the payment, we need to clone the custom values and refer to the new TransactionCustomFieldValue
            customFieldValueHandler.cloneCustomValuesData(parameters, visibleCustomValues);
        }
        // Ids are cleared so the values are treated as new rather than as the request's existing
        // ones.
        ModelHelper.clearIds(parameters.getCustomValues());
        parameters.setFirstOccurrenceIsNow(paymentRequest.isFirstSchedulingIsImmediate());
        parameters.setOccurrencesCount(paymentRequest.getSchedulingCount());
        // A request without a scheduling count becomes an until-canceled payment with a null
        // count.
        parameters.setUntilCanceled(paymentRequest.getSchedulingCount() == null);
        // A non-immediate first payment is due one month from now, and the interval is always one
        // month.
        if (!paymentRequest.isFirstSchedulingIsImmediate()) {
            final Date firstOccurrenceDate = DateHelper.add(new Date(), TimeField.MONTHS, 1);
            parameters.setFirstOccurrenceDate(conversionHandler.toDateTime(firstOccurrenceDate));
        }
        parameters.setOccurrenceInterval(ModelHelper.timeInterval(1, TimeField.MONTHS));
        return parameters;
    }

    private void validate(final PerformRecurringPaymentDTO dto, final SessionData receiverSessionData, final boolean validateCustomFields, final boolean validateConfirmationPassword, final boolean excludeHideInForm, final boolean validateNFCChallenge) {
        // Owners are located as for a normal payment even when a receiver session is given.
        final LocateAccountOwnerResult from = accountHandler.locateOrCurrent(dto.getOwner());
        final LocateAccountOwnerResult to = transactionService.locateForPayment(dto.getSubject());
        // The amount is not validated here; perform relies on the password rule and
        // checkPaymentParameters, and processOccurrence validates the amount before each payment.
        PrepareValidationParameter parameter = new PrepareValidationParameter.Builder(dto, from, to, receiverSessionData, PaymentServiceImpl.PaymentOperation.PAYMENT)
                .validateCustomFields(validateCustomFields)
                .ignoreChannelForPaymentType(false)
                .allowSearchingTTWhenNoneIsGiven(true)
                .validateConfirmationPassword(validateConfirmationPassword)
                .excludeHideInForm(excludeHideInForm)
                .validateNFCChallenge(validateNFCChallenge)
                .validateAmount(false)
                .build();
        TransactionValidationData result = transactionService.prepareValidation(parameter);
        final Validator validator = result.getValidator();
        final PaymentTransferType paymentType = result.getPaymentType();
        // A type is rejected when it does not allow recurring payments; an unresolved type is left
        // to the earlier validation.
        if (paymentType != null && !paymentType.isAllowsRecurringPayments()) {
            validator.property(PerformScheduledPaymentDTO.TYPE, BankingKeys.Transactions.TYPE)
                    .invalid();
        }
        // A scheduled start needs a future date, so a date in the past is rejected.
        if (!dto.isFirstOccurrenceIsNow()) {
            validator.property(PerformRecurringPaymentDTO.FIRST_OCCURRENCE_DATE, BankingKeys.Transactions.FIRST_OCCURRENCE_DATE)
                    .required()
                    .futureDate();
        }
        // A fixed schedule needs a count greater than 1 and at most 2000, so 1 is rejected and
        // 2000 is accepted.
        if (!dto.isUntilCanceled()) {
            validator.property(PerformRecurringPaymentDTO.OCCURRENCES_COUNT, BankingKeys.Transactions.OCCURRENCE_COUNT)
                    .required()
                    .greaterThan(1)
                    .lessEquals(2000);
        }
        // The interval must be a non-zero positive value between one day and one year.
        validator.property(PerformRecurringPaymentDTO.OCCURRENCE_INTERVAL, BankingKeys.Transactions.OCCURRENCE_INTERVAL)
                .required()
                .positiveIntegerNonZero()
                .minInterval(1, TimeField.DAYS)
                .maxInterval(1, TimeField.YEARS);
        // Runs all the property rules accumulated above against the DTO.
        validate(validator, dto);
    }
}
