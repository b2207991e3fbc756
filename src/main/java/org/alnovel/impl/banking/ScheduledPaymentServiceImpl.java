/*
 * Creates, previews and manages payments split into dated installments, and computes the
 * installment plans for them. perform, receive and acceptPaymentRequest all end in the
 * five-argument doPerform. That method validates the payment, persists it with its installments,
 * reserves amounts, dispatches authorization and sends notifications. Previews run the same
 * validation but price each installment as a single payment and persist nothing. Status changes on
 * installments go through transactionService, and those that can finish a payment call maybeClose.
 * Payments awaiting authorization keep null installment statuses until the handler registered in
 * initialize opens them.
 */
package org.alnovel.impl.banking;

import com.mysema.commons.lang.CloseableIterator;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.TimeZone;

import javax.annotation.PostConstruct;

import org.alnovel.entities.access.NFCToken;
import org.alnovel.entities.access.Token;
import org.alnovel.entities.banking.Account;
import org.alnovel.entities.banking.AuthorizationLevel;
import org.alnovel.entities.banking.Currency;
import org.alnovel.entities.banking.InstallmentTransfer;
import org.alnovel.entities.banking.PaymentRequest;
import org.alnovel.entities.banking.PaymentTransferType;
import org.alnovel.entities.banking.QPaymentTransferType;
import org.alnovel.entities.banking.QScheduledPayment;
import org.alnovel.entities.banking.ScheduledPayment;
import org.alnovel.entities.banking.ScheduledPaymentInstallment;
import org.alnovel.entities.banking.TransactionCustomField;
import org.alnovel.entities.banking.TransactionCustomFieldValue;
import org.alnovel.entities.banking.TransferType;
import org.alnovel.entities.banking.UserAccount;
import org.alnovel.entities.users.BasicUser;
import org.alnovel.entities.users.Operator;
import org.alnovel.entities.users.User;
import org.alnovel.impl.BaseServiceImpl;
import org.alnovel.impl.InvokerHandler;
import org.alnovel.impl.access.PasswordHandler;
import org.alnovel.impl.access.SessionData;
import org.alnovel.impl.messaging.AlertServiceLocal;
import org.alnovel.impl.search.InstallmentSearchHandler;
import org.alnovel.impl.system.ExtensionPointAccessor;
import org.alnovel.impl.system.ExtensionPointFilter;
import org.alnovel.impl.system.ExtensionPointServiceLocal;
import org.alnovel.impl.users.TransactionFeedbackServiceLocal;
import org.alnovel.impl.utils.persistence.NetworkPathRegistry;
import org.alnovel.impl.utils.tasks.PollingTaskHandler;
import org.alnovel.impl.utils.validation.Property;
import org.alnovel.impl.utils.validation.Validator;
import org.alnovel.impl.utils.validation.validations.BaseGeneralValidation;
import org.alnovel.model.EntityNotFoundException;
import org.alnovel.model.FrameworkException;
import org.alnovel.model.IllegalActionException;
import org.alnovel.model.ValidationException;
import org.alnovel.model.access.CredentialUsage;
import org.alnovel.model.access.passwords.PasswordInputDTO;
import org.alnovel.model.banking.BankingKeys;
import org.alnovel.model.banking.TransferException;
import org.alnovel.model.banking.accounts.AccountVO;
import org.alnovel.model.banking.accounts.InternalAccountOwner;
import org.alnovel.model.banking.authorizations.AuthorizationAction;
import org.alnovel.model.banking.currencies.CurrencyVO;
import org.alnovel.model.banking.transactions.CalculateInstallmentsDTO;
import org.alnovel.model.banking.transactions.InstallmentActionDTO;
import org.alnovel.model.banking.transactions.InstallmentDTO;
import org.alnovel.model.banking.transactions.InstallmentPreviewVO;
import org.alnovel.model.banking.transactions.InstallmentStatus;
import org.alnovel.model.banking.transactions.ManageScheduledPaymentConfirmationField;
import org.alnovel.model.banking.transactions.ManageScheduledPaymentInstallmentConfirmationField;
import org.alnovel.model.banking.transactions.PaymentPreviewVO;
import org.alnovel.model.banking.transactions.PaymentRequestStatus;
import org.alnovel.model.banking.transactions.PerformPaymentConfirmationField;
import org.alnovel.model.banking.transactions.PerformPaymentDTO;
import org.alnovel.model.banking.transactions.PerformPaymentTypeData;
import org.alnovel.model.banking.transactions.PerformScheduledPaymentDTO;
import org.alnovel.model.banking.transactions.ScheduledPaymentAction;
import org.alnovel.model.banking.transactions.ScheduledPaymentActionDTO;
import org.alnovel.model.banking.transactions.ScheduledPaymentData;
import org.alnovel.model.banking.transactions.ScheduledPaymentInstallmentAction;
import org.alnovel.model.banking.transactions.ScheduledPaymentPreviewVO;
import org.alnovel.model.banking.transactions.ScheduledPaymentStatus;
import org.alnovel.model.banking.transactions.ScheduledPaymentVO;
import org.alnovel.model.banking.transactions.TransactionAuthorizationType;
import org.alnovel.model.banking.transfers.TransferVO;
import org.alnovel.model.banking.transfertypes.TransferTypeVO;
import org.alnovel.model.messaging.alerts.UserAlertType;
import org.alnovel.model.system.extensionpoints.TransactionExtensionPointEvent;
import org.alnovel.model.system.fields.CustomFieldValueDTO;
import org.alnovel.model.utils.ModelHelper;
import org.alnovel.model.utils.TimeField;
import org.alnovel.server.utils.DateHelper;
import org.alnovel.utils.BigDecimalHelper;
import org.alnovel.utils.CollectionHelper;
import org.alnovel.utils.DateTime;
import org.alnovel.utils.Pair;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * Implementation class for {@link ScheduledPaymentService}
 */
@Service
public class ScheduledPaymentServiceImpl extends BaseServiceImpl implements ScheduledPaymentServiceLocal {

    /**
     * Checks that the installment amounts add up exactly to the payment amount. Example: a payment
     * of 100 with installments 30, 30 and 40 sums to 100 and passes. With installments 30, 30 and
     * 30 the sum is 90, so it fails with the invalid-amount error.
     */
    private class PaymentInstallmentsAmountValidator extends BaseGeneralValidation {

        private PaymentInstallmentsAmountValidator() {
            super(BankingKeys.Transfers.ERROR_INSTALLMENTS_INVALID_AMOUNT);
        }

        @Override
        public boolean isValid(final Object object) {
            final PerformScheduledPaymentDTO dto = (PerformScheduledPaymentDTO) object;
            final BigDecimal paymentAmount = dto.getAmount();
            // Returns valid whenever nothing can be compared, so this validator only ever reports
            // a mismatched sum.
            if (paymentAmount == null) {
                return true;
            }

            final List<InstallmentDTO> installments = dto.getInstallments();
            if (CollectionHelper.isEmpty(installments)) {
                return true;
            }

            BigDecimal total = BigDecimal.ZERO;
            for (final InstallmentDTO installment : installments) {
                final BigDecimal amount = installment.getAmount();
                // One installment without an amount makes the sum meaningless, so the check passes
                // as a whole. The nested required rule built in validate reports the missing
                // amount instead.
                if (amount == null) {
                    return true;
                }
                total = total.add(amount);
            }
            return BigDecimalHelper.areEquals(paymentAmount, total);
        }
    }

    /**
     * Checks that installment due days strictly increase, starting after today. Trace with today
     * as day D and a first installment that is not immediate: a first due day of D fails, because
     * the start of D is not before itself. A first due day of D+1 passes, and a second due day of
     * D+1 then fails.
     */
    private class PaymentInstallmentsDateValidator extends BaseGeneralValidation {
        private PaymentInstallmentsDateValidator() {
            super(BankingKeys.Transfers.ERROR_INSTALLMENTS_UNSORTED_DATES);
        }

        @Override
        public boolean isValid(final Object object) {
            final PerformScheduledPaymentDTO dto = (PerformScheduledPaymentDTO) object;
            final BigDecimal paymentAmount = dto.getAmount();
            if (paymentAmount == null) {
                return true;
            }

            final List<InstallmentDTO> installments = dto.getInstallments();
            if (CollectionHelper.isEmpty(installments)) {
                return true;
            }

            // Both sides are cut to the start of the day in the configured time zone. Two
            // installments on the same calendar day therefore count as equal even at different
            // hours.
            final TimeZone timeZone = getSessionData().getConfiguration().getTimeZone();
            Date last = DateHelper.shiftToBegin(DateHelper.now(), timeZone);
            for (int i = 0; i < installments.size(); i++) {
                InstallmentDTO installment = installments.get(i);
                // A missing due date passes here and is left to the nested required rule for the
                // installment date.
                if (installment.getDueDate() == null) {
                    return true;
                }
                final Date date = DateHelper.shiftToBegin(toDate(installment.getDueDate()), timeZone);
                // An immediate first installment is not compared with today. It still becomes the
                // baseline that the second installment's day must come after.
                if (i > 0 || !dto.isFirstInstallmentIsNow()) {
                    if (date == null) {
                        return true;
                    }
                    if (!last.before(date)) {
                        return false;
                    }
                }
                // Each installment is compared only with the one before it, so the order of the
                // list matters, not just the set of dates.
                last = date;
            }
            return true;
        }
    }

    /**
     * Query root for scheduled payments, used by the query in cancelAll.
     */
    private static final QScheduledPayment $ = QScheduledPayment.scheduledPayment;

    @Autowired
    private TransferServiceLocal transferService;

    @Autowired
    private TransactionServiceLocal transactionService;

    @Autowired
    private PaymentServiceLocal paymentService;

    @Autowired
    private TransactionCustomFieldServiceLocal transactionCustomFieldService;

    @Autowired
    private PasswordHandler passwordHandler;

    @Autowired
    private AccountServiceLocal accountService;

    /**
     * Used to wake the installment processing task when an installment is already due.
     */
    @Autowired
    private PollingTaskHandler pollingTaskHandler;

    @Autowired
    private TransactionAuthorizationServiceLocal transactionAuthorizationService;

    @Autowired
    private ExtensionPointServiceLocal extensionPointService;

    @Autowired
    private TransactionFeedbackServiceLocal transactionFeedbackService;

    @Autowired
    private InvokerHandler invokerHandler;

    @Autowired
    private AlertServiceLocal alertService;

    /**
     * Indexes every installment created in doPerform so installment searches can find it.
     */
    @Autowired
    private InstallmentSearchHandler installmentSearchHandler;

    @Override
    public ScheduledPayment acceptPaymentRequest(PaymentRequest paymentRequest) {
        // With false, the request's custom values are cloned as data rather than converted to
        // DTOs. Values whose field is not visible to the request's to owner are dropped either
        // way.
        final PerformScheduledPaymentDTO parameters = toPerformDTO(paymentRequest, false);
        final ScheduledPayment scheduledPayment = new ScheduledPayment();
        // A payment created from a request is always shown to its receiver, whatever the type's
        // setting.
        scheduledPayment.setShowToReceiver(true);
        // Only an operator is recorded as receivedBy; any other kind of requester leaves it unset.
        if (paymentRequest.getBy() instanceof Operator) {
            scheduledPayment.setReceivedBy((Operator) paymentRequest.getBy());
        }
        // Passing null for from and to makes doPerform locate both sides from the converted
        // parameters. The PAYMENT_REQUEST operation is handed to fill.
        return doPerform(parameters, null, null, scheduledPayment, PaymentServiceImpl.PaymentOperation.PAYMENT_REQUEST);
    }

    @Override
    public void block(final ScheduledPaymentActionDTO params) throws FrameworkException {
        // Only an open payment can be blocked, and the confirmation password for the BLOCK action
        // is checked first.
        final ScheduledPayment scheduledPayment = checkPasswordAndGet(ScheduledPaymentAction.BLOCK, params);
        if (scheduledPayment.getStatus() != ScheduledPaymentStatus.OPEN) {
            throw new IllegalActionException();
        }
        final ExtensionPointAccessor extensionPoint = transactionService.setStatusAndGetExtensionPoint(scheduledPayment, ScheduledPaymentStatus.BLOCKED);
        // Only SCHEDULED installments become BLOCKED. Processed, settled, failed or canceled ones
        // keep their status, so unblock, which turns BLOCKED back into SCHEDULED, restores exactly
        // this set.
        for (ScheduledPaymentInstallment installment : scheduledPayment.getInstallments()) {
            if (installment.getStatus() == InstallmentStatus.SCHEDULED) {
                // Each installment's event fires at once. The payment's own event is held until
                // all installments have changed, so its listeners see the final installment
                // states.
                transactionService.setStatusAndGetExtensionPoint(installment, InstallmentStatus.BLOCKED).fireSaved();
            }
        }
        extensionPoint.fireSaved();
    }

    @Override
    public BigDecimal calculateDueAmount(ScheduledPayment payment) {
        // Sums the installments still to be paid. Installments with a null status, as created for
        // a payment awaiting authorization, are skipped, and so are terminal ones.
        final Currency currency = payment.getType().getCurrency();
        BigDecimal sum = BigDecimalHelper.round(BigDecimal.ZERO, currency.getPrecision());
        final List<ScheduledPaymentInstallment> installments = payment.getInstallments();
        for (ScheduledPaymentInstallment installment : installments) {
            final InstallmentStatus status = installment.getStatus();
            if (status != null && !status.isTerminal()) {
                sum = sum.add(installment.getAmount());
            }
        }
        return sum;
    }

    @Override
    public List<InstallmentDTO> calculateInstallments(CalculateInstallmentsDTO dto) throws ValidationException {
        // Builds an equal-split plan with monthly due dates. The type comes from the DTO or,
        // failing that, from the accounts of owner and subject. It is written back to the DTO
        // before validation so that type-dependent limits apply.
        PaymentTransferType paymentType = conversionHandler.convert(PaymentTransferType.class, dto.getType());
        if (paymentType == null) {
            // Type is null, but we may be able to locate it via from.to account types
            final LocateAccountOwnerResult from = accountHandler.locate(dto.getOwner());
            final LocateAccountOwnerResult to = transactionService.locateForPayment(dto.getSubject());
            final SessionData sessionData = getSessionData();
            // Resolution uses the current session's channel and principal type under the PAYMENT
            // operation.
            paymentType = transactionService.resolvePaymentType(from.getInternalAccountOwner(), to.getAccountOwner(), dto.getCurrency(), sessionData.getChannel(),
                    sessionData.getPrincipalType(), PaymentServiceImpl.PaymentOperation.PAYMENT);
            if (paymentType != null) {
                dto.setType(new TransferTypeVO(paymentType.getId()));
            }
        }

        // Validate the input
        validate(dto);
        // Still no type after validation means neither the DTO nor the accounts of owner and
        // subject gave one.
        if (paymentType == null) {
            throw new EntityNotFoundException(TransferType.class);
        }

        // Calculate the installments
        final Currency currency = paymentType.getCurrency();
        final int installmentsCount = dto.getInstallmentsCount();
        final int precision = currency.getPrecision();
        BigDecimal sum = BigDecimalHelper.round(BigDecimal.ZERO, precision);
        // The total is rounded to the currency precision first, and the installments are made to
        // sum to this rounded total.
        final BigDecimal totalAmount = BigDecimalHelper.round(dto.getAmount(), precision);
        // The share is computed in double and then rounded back to the currency precision.
        // Whatever remainder rounding leaves is absorbed by the last installment.
        final double amount = totalAmount.doubleValue() / installmentsCount;
        final BigDecimal installmentAmount = BigDecimalHelper.round(new BigDecimal(amount), precision);
        final List<InstallmentDTO> installments = new ArrayList<InstallmentDTO>(installmentsCount);
        final Date now = DateHelper.now();
        // An immediate first installment keeps the current time of day. Every later date counts
        // from the start of today, so only the first one carries a time.
        final DateTime firstDate = dto.isFirstInstallmentIsNow() ? toDateTime(now) : dto.getFirstInstallmentDate();
        final Date baseForNextDates;
        if (dto.isFirstInstallmentIsNow()) {
            // With an explicit first date, that date itself is the base, including whatever time
            // it holds.
            baseForNextDates = DateHelper.shiftToBegin(now, getConfiguration().getTimeZone());
        } else {
            baseForNextDates = toDate(dto.getFirstInstallmentDate());
        }
        // Worked example: 10.00 over 3 installments at precision 2, with the share rounded to
        // 3.33. Installments 1 and 2 get 3.33. The last gets 10.00 minus the 6.66 summed so far,
        // which is 3.34, so the plan totals the rounded amount exactly.
        for (int i = 0; i < installmentsCount; i++) {
            InstallmentDTO installment = new InstallmentDTO();
            if (i == 0) {
                installment.setDueDate(firstDate);
            } else {
                // Installment i is due i months after the base, each computed from the base rather
                // than from the previous installment's date.
                installment.setDueDate(toDateTime(DateHelper.add(baseForNextDates, TimeField.MONTHS, i)));
            }
            if (i == installmentsCount - 1) {
                installment.setAmount(totalAmount.subtract(sum));
            } else {
                installment.setAmount(installmentAmount);
            }
            installments.add(installment);
            // sum grows by the regular share on every pass. At the last pass it therefore holds
            // the shares of all earlier installments.
            sum = sum.add(installmentAmount);
        }
        return installments;
    }

    @Override
    public List<InstallmentDTO> calculateInstallmentsReceive(final CalculateInstallmentsDTO dto) throws FrameworkException {
        // The same calculation, run through transactionService.receive for the DTO's owner, for a
        // payment started by the receiver.
        return transactionService.receive(dto.getOwner(), () -> calculateInstallments(dto));
    }

    @Override
    public void cancel(final ScheduledPaymentActionDTO params) throws FrameworkException {
        // The confirmation password bound to this payment and the CANCEL action is checked before
        // the shared cancel logic runs.
        final ScheduledPayment scheduledPayment = checkPasswordAndGet(ScheduledPaymentAction.CANCEL, params);
        cancel(scheduledPayment);
    }

    @Override
    public int cancelAll(final UserAccount account) {
        // Selects the open or blocked scheduled payments where the account is either payer or
        // receiver. Statuses are matched by their enum names.
        final CloseableIterator<ScheduledPayment> scheduledPayments = from($).where($.from().eq(account).or($.to().eq(account)),
                $.status.in(ScheduledPaymentStatus.OPEN.name(), ScheduledPaymentStatus.BLOCKED.name())).iterate($);
        // Each payment is cancelled through processBatch while the closeable iterator streams
        // them. The long count it returns is narrowed to int.
        return (int) processBatch(scheduledPayments, scheduledPayment -> cancel(scheduledPayment));
    }

    @Override
    public ScheduledPaymentData getData(final Long id) throws FrameworkException {
        // Works out which actions the viewer may offer on the payment and on each installment.
        final ScheduledPayment scheduledPayment = find(ScheduledPayment.class, id);
        final ScheduledPaymentData data = transactionService.newData(scheduledPayment);

        final List<Boolean> canProcessInstallment = new ArrayList<Boolean>(scheduledPayment.getInstallments().size());
        boolean hasScheduledInstallments = false;
        boolean hasNonTerminalInstallments = false;
        boolean isScheduledCanceled = scheduledPayment.getStatus() == ScheduledPaymentStatus.CANCELED;
        for (ScheduledPaymentInstallment installment : scheduledPayment.getInstallments()) {
            final InstallmentStatus status = installment.getStatus();
            // An installment can be processed only when its status is non-null and not terminal
            // and the payment is not canceled. Null statuses belong to payments awaiting
            // authorization.
            canProcessInstallment.add(!isScheduledCanceled && status != null && !status.isTerminal());
            hasScheduledInstallments = hasScheduledInstallments || status == InstallmentStatus.SCHEDULED;
            hasNonTerminalInstallments = hasNonTerminalInstallments || (status != null && !status.isTerminal());
        }
        data.setCanProcessInstallment(canProcessInstallment);
        // Settling gets its own copy of the processing flags, so either list can later be changed
        // without touching the other.
        data.setCanSettleInstallment(new ArrayList<Boolean>(canProcessInstallment));

        final ScheduledPaymentStatus status = scheduledPayment.getStatus();
        final boolean isOpen = status == ScheduledPaymentStatus.OPEN;
        final boolean isBlocked = status == ScheduledPaymentStatus.BLOCKED;

        // Blocking needs an open payment with at least one SCHEDULED installment. Cancelling needs
        // an open or blocked payment with a non-terminal installment. Unblocking only needs a
        // blocked payment.
        data.setCanBlock(hasScheduledInstallments && isOpen);
        data.setCanCancel(hasNonTerminalInstallments && (isOpen || isBlocked));
        data.setCanUnblock(isBlocked);

        return data;
    }

    @PostConstruct
    public void initialize() {
        transactionAuthorizationService.registerHandler(AuthorizationAction.AUTHORIZED, ScheduledPayment.class,
                scheduledPayment -> onScheduledPaymentAuthorized(scheduledPayment));
    }

    @Override
    public void markAsFailed(final ScheduledPaymentInstallment installment) {
        final ScheduledPayment scheduledPayment = installment.getScheduledPayment();
        final ExtensionPointAccessor extensionPoint = transactionService.setStatusAndGetExtensionPoint(installment, InstallmentStatus.FAILED);
        if (scheduledPayment.getAmountReservation() != null) {
            accountService.dereserveAmount(installment);
        }
        if (scheduledPayment.isFromUser()) {
            final BasicUser performer = scheduledPayment.getPerformer();
            alertService.create(performer.getUser(), UserAlertType.SCHEDULED_PAYMENT_FAILED, installment.getCurrencyAmount(),
                    scheduledPayment.getType(), scheduledPayment.getToOwner());
            notificationHandler.user(performer).account().scheduledPaymentFailed(installment, installment.getCurrencyAmount(), scheduledPayment.getType(),
                    scheduledPayment.getToOwner());
        }
        if (scheduledPayment.isToUser() && scheduledPayment.isShowToReceiver()) {
            notificationHandler.user(scheduledPayment.getReceiver()).account().incomingScheduledPaymentFailed(installment,
                    installment.getCurrencyAmount(), scheduledPayment.getType(), scheduledPayment.getFromOwner());
        }
        extensionPoint.fireSaved();
    }

    @Override
    public ScheduledPaymentVO perform(final PerformScheduledPaymentDTO parameters) throws FrameworkException {
        // A null receiver session makes doPerform treat the logged user's side as the payer,
        // located by locateOrCurrent.
        final ScheduledPayment scheduledPayment = doPerform(parameters, null);
        return conversionHandler.convert(ScheduledPaymentVO.class, scheduledPayment);
    }

    @Override
    public ScheduledPaymentPreviewVO preview(final PerformScheduledPaymentDTO parameters) throws FrameworkException {
        // The payer's preview, with custom fields validated.
        return doPreview(parameters, true, null);
    }

    @Override
    public ScheduledPaymentPreviewVO previewAcceptPaymentRequest(final PaymentRequest paymentRequest) {
        // True keeps only the request values whose field is visible to the request's to owner and
        // converts them to DTOs. Custom fields are then not validated in the preview.
        final PerformScheduledPaymentDTO parameters = toPerformDTO(paymentRequest, true);
        return doPreview(parameters, false, null);
    }

    @Override
    public ScheduledPaymentPreviewVO previewReceive(final PerformScheduledPaymentDTO parameters) throws FrameworkException, TransferException {
        // The receiver's session is captured before entering receive. doPreview uses it to locate
        // the payer as seen from that session.
        final SessionData receiverSessionData = getSessionData();
        final InternalAccountOwner owner = parameters.getOwner();
        return transactionService.receive(owner, () -> doPreview(parameters, true, receiverSessionData));
    }

    @Override
    public TransferVO processInstallment(final InstallmentActionDTO params) throws FrameworkException, TransferException {
        // Manual processing of one installment, after the confirmation password for its PROCESS
        // action is checked.
        final ScheduledPaymentInstallment installment = conversionHandler.convert(ScheduledPaymentInstallment.class, params.getInstallment());
        passwordHandler.accessor(CredentialUsage.CONFIRMATION).check(params.getConfirmationPassword(),
                ManageScheduledPaymentInstallmentConfirmationField.confirmation(params.getInstallment(), ScheduledPaymentInstallmentAction.PROCESS));
        final ScheduledPayment payment = installment.getScheduledPayment();
        final Date now = DateHelper.now();
        // When the installment is run on a day other than its due date, its amount is checked
        // again against the type's payment limits as of now. At creation it was checked for its
        // due date.
        if (!DateHelper.sameDay(null, installment.getDueDate(), now)) {
            transactionService.validatePaymentAmount(accountHandler.locate(payment.getFromOwner()), accountHandler.locate(payment.getToOwner()),
                    payment.getPaymentType(), installment.getAmount(), now);
        }
        return conversionHandler.convert(TransferVO.class, processInstallment(installment));
    }

    @Override
    public InstallmentTransfer processInstallment(final ScheduledPaymentInstallment installment) throws FrameworkException, TransferException {
        // Validate allowed statuses
        final InstallmentStatus status = installment.getStatus();
        // Only installments with a non-terminal status may be processed.
        if (status.isTerminal()) {
            throw new IllegalActionException();
        }
        final ScheduledPayment scheduledPayment = installment.getScheduledPayment();
        final User toUser = scheduledPayment.getToUser();
        // A payment whose receiving user has been removed cannot be processed.
        if (toUser != null && toUser.isRemoved()) {
            throw new IllegalActionException();
        }

        // The status changes first; a still-reserved amount is then released before the transfer
        // is inserted.
        final ExtensionPointAccessor extensionPoint = transactionService.setStatusAndGetExtensionPoint(installment, InstallmentStatus.PROCESSED);
        // An installment whose reserved amount was already released is not released twice.
        if (scheduledPayment.getAmountReservation() != null && installment.getAmountDereservation() == null) {
            accountService.dereserveAmount(installment);
        }
        final InstallmentTransfer transfer = transferService.insertInstallmentTransfer(installment);
        extensionPoint.fireSaved();
        // Closing is checked after the transfer and its event, so the payment closes on its last
        // processed or settled installment.
        maybeClose(scheduledPayment);
        // Notify the payer, except for the first installment
        if (installment.getNumber() > 1 && scheduledPayment.isFromUser()) {
            notificationHandler.user(scheduledPayment.getPerformer()).account().scheduledPaymentInstallmentProcessed(installment, installment.getNumber(),
                    installment.getCurrencyAmount(), scheduledPayment.getType(), scheduledPayment.getToOwner());
        }
        return transfer;
    }

    @Override
    public ScheduledPaymentVO receive(final PerformScheduledPaymentDTO parameters) throws FrameworkException, TransferException {
        // Like perform, but started by the receiver. The captured session lets doPerform locate
        // the payer from the receiver's side and record the receiving operator and access client.
        final SessionData receiverSessionData = getSessionData();
        final InternalAccountOwner owner = parameters.getOwner();
        return transactionService.receive(owner, () -> {
            final ScheduledPayment scheduledPayment = doPerform(parameters, receiverSessionData);
            return conversionHandler.convert(ScheduledPaymentVO.class, scheduledPayment);
        });
    }

    @Override
    public void settleInstallment(final InstallmentActionDTO params) throws FrameworkException, TransferException {
        final ScheduledPaymentInstallment installment = conversionHandler.convert(ScheduledPaymentInstallment.class, params.getInstallment());
        // Checks the confirmation password for this installment's SETTLE action before settling
        // it.
        passwordHandler.accessor(CredentialUsage.CONFIRMATION).check(params.getConfirmationPassword(),
                ManageScheduledPaymentInstallmentConfirmationField.confirmation(params.getInstallment(), ScheduledPaymentInstallmentAction.SETTLE));
        settleInstallment(installment);
    }

    @Override
    public void settleInstallment(final ScheduledPaymentInstallment installment) throws FrameworkException {
        // Validate allowed statuses
        final InstallmentStatus status = installment.getStatus();
        // Only non-terminal installments may be settled; settling inserts no transfer.
        if (status.isTerminal()) {
            throw new IllegalActionException();
        }
        final ExtensionPointAccessor extensionPoint = transactionService.setStatusAndGetExtensionPoint(installment, InstallmentStatus.SETTLED);
        final ScheduledPayment scheduledPayment = installment.getScheduledPayment();
        // A total reservation exists only when the type reserves the whole amount, so there is
        // nothing to release otherwise.
        if (scheduledPayment.getAmountReservation() != null) {
            accountService.dereserveAmount(installment);
        }
        extensionPoint.fireSaved();
        // Settling can finish the payment just as processing can, so the close check follows here
        // as well.
        maybeClose(scheduledPayment);
    }

    @Override
    public void settleRemaining(final ScheduledPaymentActionDTO params) throws FrameworkException, TransferException {
        // Settles each non-terminal installment of an open or blocked payment in turn. Each settle
        // runs maybeClose, so the payment closes once every installment is processed or settled.
        final ScheduledPayment scheduledPayment = checkPasswordAndGet(ScheduledPaymentAction.SETTLE, params);
        if (scheduledPayment.getStatus() != ScheduledPaymentStatus.OPEN && scheduledPayment.getStatus() != ScheduledPaymentStatus.BLOCKED) {
            throw new IllegalActionException();
        }
        for (ScheduledPaymentInstallment installment : scheduledPayment.getInstallments()) {
            if (!installment.getStatus().isTerminal()) {
                settleInstallment(installment);
            }
        }
    }

    @Override
    public void unblock(final ScheduledPaymentActionDTO params) throws FrameworkException {
        // Only a blocked payment can be unblocked. It returns to OPEN, its BLOCKED installments
        // return to SCHEDULED, and the payment's event fires after the installments'.
        final ScheduledPayment scheduledPayment = checkPasswordAndGet(ScheduledPaymentAction.UNBLOCK, params);
        if (scheduledPayment.getStatus() != ScheduledPaymentStatus.BLOCKED) {
            throw new IllegalActionException();
        }
        final ExtensionPointAccessor extensionPoint = transactionService.setStatusAndGetExtensionPoint(scheduledPayment, ScheduledPaymentStatus.OPEN);
        for (ScheduledPaymentInstallment installment : scheduledPayment.getInstallments()) {
            if (installment.getStatus() == InstallmentStatus.BLOCKED) {
                transactionService.setStatusAndGetExtensionPoint(installment, InstallmentStatus.SCHEDULED).fireSaved();
            }
        }
        extensionPoint.fireSaved();
    }

    /**
     * Check if a scheduled payment can be closed, and does so
     */
    protected void maybeClose(final ScheduledPayment scheduledPayment) {
        // Example: with installments PROCESSED, SETTLED and FAILED, the loop stops at the third
        // and the payment keeps its status. With only PROCESSED and SETTLED it becomes CLOSED. A
        // payment without installments also passes the loop and closes.
        boolean allClosed = true;
        for (ScheduledPaymentInstallment current : scheduledPayment.getInstallments()) {
            final InstallmentStatus status = current.getStatus();
            if (status != InstallmentStatus.PROCESSED && status != InstallmentStatus.SETTLED) {
                allClosed = false;
                break;
            }
        }
        if (allClosed) {
            final ExtensionPointAccessor extensionPoint = transactionService.setStatusAndGetExtensionPoint(scheduledPayment,
                    ScheduledPaymentStatus.CLOSED);
            extensionPoint.fireSaved();
        }
    }

    @Override
    protected void registerNetworkMappings(final NetworkPathRegistry networkPathRegistry) {
    }

    /**
     * Shared by the cancel action and cancelAll, so both apply the same status rule and the same
     * release of reservations.
     */
    private void cancel(final ScheduledPayment scheduledPayment) {
        // Check whether the scheduled payment can be canceled
        if (scheduledPayment.getStatus() != ScheduledPaymentStatus.OPEN && scheduledPayment.getStatus() != ScheduledPaymentStatus.BLOCKED) {
            throw new IllegalActionException();
        }

        // Cancel the scheduled payment and it's installments
        final ExtensionPointAccessor extensionPoint = transactionService
                .setStatusAndGetExtensionPoint(scheduledPayment, ScheduledPaymentStatus.CANCELED);
        // Only scheduled or blocked installments are released from a total reservation and
        // canceled. Processed, settled and failed ones keep their status, so transfers already
        // made stay in place.
        for (ScheduledPaymentInstallment installment : scheduledPayment.getInstallments()) {
            if (installment.getStatus() == InstallmentStatus.BLOCKED || installment.getStatus() == InstallmentStatus.SCHEDULED) {
                if (scheduledPayment.getAmountReservation() != null) {
                    accountService.dereserveAmount(installment);
                }
                transactionService.setStatusAndGetExtensionPoint(installment, InstallmentStatus.CANCELED).fireSaved();
            }
        }

        // Notify the receiver
        if (scheduledPayment.isToUser() && scheduledPayment.isShowToReceiver()) {
            final BasicUser receiver = scheduledPayment.getReceiver();
            notificationHandler.user(receiver).account().incomingScheduledPaymentCanceled(scheduledPayment, scheduledPayment.getCurrencyAmount(),
                    scheduledPayment.getType(), scheduledPayment.getFromOwner());
        }

        // The payment's event fires after the installment events and the receiver notice.
        extensionPoint.fireSaved();
    }

    /**
     * The password check is bound to both the payment and the action. It runs before the payment
     * is loaded, so a wrong password stops the action before any state is read.
     */
    private ScheduledPayment checkPasswordAndGet(final ScheduledPaymentAction action, final ScheduledPaymentActionDTO params) {
        passwordHandler.accessor(CredentialUsage.CONFIRMATION).check(params.getConfirmationPassword(),
                ManageScheduledPaymentConfirmationField.confirmation(params.getScheduledPayment(), action));
        return conversionHandler.convert(ScheduledPayment.class, params.getScheduledPayment());
    }

    /**
     * Entry point to perform the scheduled payment
     */
    private ScheduledPayment doPerform(final PerformScheduledPaymentDTO parameters, final LocateAccountOwnerResult from, final LocateAccountOwnerResult to,
            final ScheduledPayment scheduledPayment, final PaymentServiceImpl.PaymentOperation paymentOperation) {
        // Locate from and to
        final LocateAccountOwnerResult actualFrom = from == null ? accountHandler.locateOrCurrent(parameters.getOwner()) : from;
        // The two-argument doPerform passes already located sides. acceptPaymentRequest passes
        // null, so both are located here from the parameters.
        final LocateAccountOwnerResult actualTo = to == null ? transactionService.locateForPayment(parameters.getSubject()) : to;
        final String fromName = parameters.getFromName();
        final String toName = parameters.getToName();

        // Get the payment type
        final PaymentTransferType paymentType = conversionHandler.convert(PaymentTransferType.class, parameters.getType());

        // Round the total amount, so we don't have ugly fractions
        final BigDecimal totalAmount = BigDecimalHelper.round(parameters.getAmount(), paymentType.getCurrency().getPrecision());

        // Validate the time between payments
        transactionService.validateMinTimeBetweenPayments(actualFrom, paymentType);

        // Load the accounts to transfer from / to
        final Account fromAccount = accountService.load(actualFrom.getInternalAccountOwner(), paymentType.getFrom());
        // Each side's account is loaded for the account type that the payment type names for that
        // side.
        final Account toAccount = accountService.load(actualTo.getInternalAccountOwner(), paymentType.getTo());

        // Extension point
        final ExtensionPointAccessor extensionPoints = extensionPointService.newAccessor(TransactionExtensionPointEvent.CONFIRM,
                new ExtensionPointFilter(paymentType)).attribute("performTransaction", parameters).attribute("fromAccount", fromAccount)
                .attribute("fromOwner", actualFrom.getAccountOwner()).attribute("fromOwnerResult", actualFrom).attribute("toAccount", toAccount)
                .attribute("toOwner", actualTo.getAccountOwner()).attribute("toOwnerResult", actualTo).attribute("paymentType", paymentType);
        // Listeners of the CONFIRM event get the parameters, both accounts, both owners and the
        // type. They run for validation before the payment is filled or persisted.
        extensionPoints.fireValidated();

        // Copies the type, accounts, operator, names, rounded total, description and custom values
        // onto the payment. The pending-authorization flag is read only after this call.
        transactionService.fill(scheduledPayment, paymentType, paymentOperation, fromAccount, toAccount, actualTo.getOperator(), fromName, toName, totalAmount,
                parameters.getDescription(), parameters.getCustomValues());

        // Scheduled payments not pending authorization start open
        if (!scheduledPayment.isPendingAuthorization()) {
            // A payment awaiting authorization keeps the status fill left.
            // onScheduledPaymentAuthorized sets OPEN once it is approved.
            scheduledPayment.setStatus(ScheduledPaymentStatus.OPEN);
        }
        // The payment is persisted before its installments, which point back to it.
        transactionService.persist(scheduledPayment);

        // Create scheduled payment installments
        final InstallmentStatus installmentStatus = scheduledPayment.isPendingAuthorization() ? null : InstallmentStatus.SCHEDULED;
        // Uses the installments given in the parameters or, when there are none, the equal monthly
        // split from calculateInstallments.
        List<InstallmentDTO> installments = parameters.getInstallments();
        if (CollectionHelper.isEmpty(installments)) {
            final CalculateInstallmentsDTO calc = conversionHandler.convert(CalculateInstallmentsDTO.class, parameters);
            installments = calculateInstallments(calc);
        }
        for (int i = 0; i < installments.size(); i++) {
            final InstallmentDTO dto = installments.get(i);
            final BigDecimal installmentAmount = dto.getAmount();
            final Date dueDate = toDate(dto.getDueDate());
            // Each amount is validated against the type's limits for its own due date, not the
            // whole amount for today.
            transactionService.validatePaymentAmount(actualFrom, actualTo, paymentType, installmentAmount, dueDate);
            final ScheduledPaymentInstallment installment = new ScheduledPaymentInstallment();
            installment.setScheduledPayment(scheduledPayment);
            // Numbers start at 1. processInstallment relies on this when it skips the payer notice
            // for installment 1.
            installment.setNumber(i + 1);
            installment.setDueDate(dueDate);
            installment.setAmount(installmentAmount);
            // Installments of a pending payment get a null status. calculateDueAmount and getData
            // treat them as not due and not actionable.
            installment.setStatus(installmentStatus);
            persist(installment);
            scheduledPayment.getInstallments().add(installment);
            // Each installment is indexed only after it is persisted and added to the payment.
            installmentSearchHandler.index(installment);
        }

        // If the whole amount of the scheduled payment should be reserved at creation time, then reserve the total amount now. Otherwise, as installments get
        // their
        // due date reached.
        if (paymentType.isReserveTotalAmountOnScheduledPayments()) {
            // A pending payment gets a reservation tied to its authorization, built from the
            // parameters. The handler for authorized payments calls reserveAmount once it is
            // approved.
            if (scheduledPayment.isPendingAuthorization()) {
                accountService.reserveAmountForAuthorization(parameters, scheduledPayment);
            } else {
                accountService.reserveAmount(scheduledPayment);
            }
        }

        // Dispatch authorization for the transfer (if any)
        transactionAuthorizationService.authorizeFirstLevelIfNeeded(scheduledPayment);
        transactionAuthorizationService.notifyPendingAuthorization(scheduledPayment);

        // If the first installment is now, then schedule the polling task
        if (parameters.isFirstInstallmentIsNow() && !scheduledPayment.isPendingAuthorization()) {
            // An immediate first installment is due at once, so the installment polling task is
            // woken. For a pending payment this is left to onScheduledPaymentAuthorized.
            pollingTaskHandler.scheduleAwake(InstallmentProcessingPollingTask.class);
        }

        // Register feedback and notify target owner (not when pending authorization)
        if (!scheduledPayment.isPendingAuthorization()) {
            // Feedback and the receiver notice happen only for payments that are already open. For
            // pending ones, notifyReceiver runs from the authorization handler.
            transactionFeedbackService.notifyTransactionFeedback(paymentType);
            notifyReceiver(scheduledPayment);
        }

        // The SAVED event reuses the CONFIRM accessor and adds the persisted payment as
        // transaction.
        extensionPoints.attribute("transaction", scheduledPayment).fireSaved();
        return scheduledPayment;
    }

    /**
     * Entry point to perform the scheduled payment
     */
    private ScheduledPayment doPerform(final PerformScheduledPaymentDTO parameters, final SessionData receiverSessionData) {
        // Validates custom fields and the NFC challenge but not the confirmation password. The
        // password depends on the installments and is checked below.
        validate(parameters, receiverSessionData, true, false, false, true);
        final InternalAccountOwner ownerParam = parameters.getOwner();
        final InternalAccountOwner subjectParam = parameters.getSubject();

        // locate from and to
        final boolean received = receiverSessionData != null;
        final LocateAccountOwnerResult from;
        if (receiverSessionData == null) {
            from = accountHandler.locateOrCurrent(ownerParam);
        } else {
            // For a receiver-started payment, locateForReceiving runs under the receiver's session
            // through invokerHandler.
            from = invokerHandler.runAs(receiverSessionData, () -> transactionService.locateForReceiving(ownerParam));
        }
        // When received, the subject is located with accountHandler.locate; otherwise it is
        // located as a payment target.
        final LocateAccountOwnerResult to = received ? accountHandler.locate(subjectParam) : transactionService.locateForPayment(subjectParam);

        // Get the payment type
        final PaymentTransferType paymentType = conversionHandler.convert(PaymentTransferType.class, parameters.getType());

        // We need to resolve the installments to check for password confirmation
        final List<InstallmentDTO> installments = resolveInstallments(parameters);

        // If needed, check the confirmation password
        if (isCheckConfirmationPassword(paymentType, from.getInternalAccountOwner(), installments, parameters.isFirstInstallmentIsNow())) {
            passwordHandler.accessor(CredentialUsage.CONFIRMATION).check(parameters.getConfirmationPassword(),
                    PerformPaymentConfirmationField.confirmation(parameters));
        }

        // Wipe out the challenge for the nfc token, as a challenge can be used only once
        final Token token = getSessionData().getToken();
        if (token instanceof NFCToken) {
            ((NFCToken) token).resetChallenge();
        }

        // Check the channel / principal type / current status of the from and to
        transactionService.checkPaymentParameters(from, to, PaymentServiceImpl.PaymentOperation.PAYMENT, paymentType);

        // Show received payments if parameter is set or the certain transaction requires authorization, where the first
        // authorization level is performed by the receiver. This is needed because receiver is able to accept a pending
        // authorization transaction
        boolean showToReceiver = received || paymentType.isShowScheduledPaymentsToReceiver();
        // Example: a type that hides scheduled payments from receivers, but whose first
        // authorization level belongs to the receiver, still shows the payment.
        if (!showToReceiver && paymentType.isRequiresAuthorization()) {
            final AuthorizationLevel firstLevel = CollectionHelper.first(paymentType.getAuthorizationLevels());
            showToReceiver = firstLevel != null && firstLevel.isReceiver();
        }

        // Perform the payment
        final ScheduledPayment scheduledPayment = new ScheduledPayment();
        // These flags must be set before doPerform, which reads showToReceiver when notifying the
        // receiver.
        scheduledPayment.setShowToReceiver(showToReceiver);
        scheduledPayment.setReceived(received);
        if (receiverSessionData != null) {
            // Records the operator logged in the receiver's session and its access client on the
            // payment.
            scheduledPayment.setReceivedBy(receiverSessionData.getLoggedOperator());
            scheduledPayment.setAccessClient(receiverSessionData.getAccessClient());
        }
        // A null operation is passed on to fill for payments performed directly.
        doPerform(parameters, from, to, scheduledPayment, null);
        return scheduledPayment;
    }

    /**
     * Builds a preview without persisting anything. Validation excludes fields hidden in forms and
     * skips the NFC challenge. The payer and subject are located as in doPerform, through the
     * receiver's session when one is given.
     */
    private ScheduledPaymentPreviewVO doPreview(final PerformScheduledPaymentDTO parameters, boolean validateCustomFields, final SessionData receiverSessionData) {
        validate(parameters, receiverSessionData, validateCustomFields, false, true, false);
        final PaymentTransferType paymentType = conversionHandler.convert(PaymentTransferType.class, parameters.getType());
        final InternalAccountOwner subjectParam = parameters.getSubject();
        final LocateAccountOwnerResult toOwnerResult = receiverSessionData == null ? transactionService.locateForPayment(subjectParam) : accountHandler
                .locate(subjectParam);
        final InternalAccountOwner ownerParam = parameters.getOwner();
        final LocateAccountOwnerResult fromOwnerResult;
        if (receiverSessionData == null) {
            fromOwnerResult = accountHandler.locate(ownerParam);
        } else {
            fromOwnerResult = invokerHandler.runAs(receiverSessionData, () -> transactionService.locateForReceiving(ownerParam));
        }
        final InternalAccountOwner fromOwner = fromOwnerResult.getInternalAccountOwner();
        final InternalAccountOwner toOwner = toOwnerResult.getInternalAccountOwner();
        BigDecimal originalAmount = parameters.getAmount();
        // Resolve the amount (in case of fixed amount payment)
        if (originalAmount == null && paymentType.isUseFixedAmount()) {
            originalAmount = paymentType.getFixedAmount();
            parameters.setAmount(originalAmount);
        }
        // Resolves the submitted custom values in place, so the per-installment previews below
        // receive resolved values.
        customFieldValueHandler.resolveValues(TransactionCustomField.class, parameters.getCustomValues());

        final ScheduledPaymentPreviewVO preview = new ScheduledPaymentPreviewVO();
        final Account fromAccount = accountService.load(fromOwner, paymentType.getFrom());
        final Account toAccount = accountService.load(toOwner, paymentType.getTo());
        preview.setFromAccount(conversionHandler.convert(AccountVO.class, fromAccount));
        preview.setToAccount(conversionHandler.convert(AccountVO.class, toAccount));
        preview.setTotalAmount(ModelHelper.currencyAmount(conversionHandler.convert(CurrencyVO.class, paymentType.getCurrency()), originalAmount));

        final Pair<TransactionAuthorizationType, AuthorizationLevel> auth = transactionAuthorizationService.initialAuthorization(paymentType);
        // initialAuthorization gives null when the type needs no authorization at creation, which
        // makes the preview not pending.
        preview.setPendingAuthorization(auth != null);
        preview.setConfirmationMessage(getTranslatedValue(paymentType, QPaymentTransferType.paymentTransferType.confirmationMessage));

        final List<InstallmentDTO> installments = resolveInstallments(parameters);

        PasswordInputDTO confirmationPasswordInput = null;
        final List<InstallmentPreviewVO> installmentPreviews = new ArrayList<InstallmentPreviewVO>(installments.size());
        // Each installment is previewed as a separate single payment with its own amount, giving
        // fees and totals for each installment. Owner, subject, type, description and custom
        // values are the same for all of them.
        for (int i = 0; i < installments.size(); i++) {
            final InstallmentDTO installment = installments.get(i);
            final PerformPaymentDTO payment = new PerformPaymentDTO();
            payment.setOwner(ownerParam);
            payment.setSubject(subjectParam);
            payment.setType(parameters.getType());
            payment.setCustomValues(parameters.getCustomValues());
            payment.setAmount(installment.getAmount());
            payment.setDescription(parameters.getDescription());
            final PaymentPreviewVO paymentPreview = paymentService.doPreview(payment, validateCustomFields, false, receiverSessionData);
            final InstallmentPreviewVO installmentPreview = new InstallmentPreviewVO();
            installmentPreview.setNumber(i + 1);
            installmentPreview.setDueDate(installment.getDueDate());
            installmentPreview.setMainAmount(paymentPreview.getMainAmount());
            installmentPreview.setTotalAmount(paymentPreview.getTotalAmount());
            installmentPreview.setFees(paymentPreview.getFees());
            installmentPreviews.add(installmentPreview);
            // The first installment that needs a confirmation password decides the password input.
            // Later ones are not consulted.
            if (confirmationPasswordInput == null && paymentPreview.getConfirmationPasswordInput() != null) {
                confirmationPasswordInput = paymentPreview.getConfirmationPasswordInput();
            }
        }
        preview.setInstallments(installmentPreviews);
        preview.setConfirmationPasswordInput(confirmationPasswordInput);
        // Confirmation is skipped only when no installment needs a password and the type allows
        // skipping.
        preview.setSkipConfirmation(confirmationPasswordInput == null && paymentType.isSkipConfirmation());

        final ExtensionPointAccessor extensionPoints = extensionPointService.newAccessor(TransactionExtensionPointEvent.PREVIEW,
                new ExtensionPointFilter(paymentType)).attribute("performTransaction", parameters).attribute("paymentType", paymentType)
                .attribute("fromAccount", fromAccount).attribute("fromOwner", fromOwner).attribute("fromOwnerResult", fromOwnerResult).attribute("toAccount", toAccount)
                .attribute("toOwner", toOwner).attribute("toOwnerResult", toOwnerResult).attribute("preview", preview)
                .attribute("authorizationType", auth == null ? null : auth.getFirst()).attribute("authorizationLevel", auth == null ? null : auth.getSecond());
        // PREVIEW listeners see the preview and the initial authorization type and level, which
        // are null when there is none.
        extensionPoints.fireValidated();

        // The possibly updated parameters travel back inside the preview, after the PREVIEW event
        // has validated them.
        transactionService.updatePerformAfterPreview(parameters, fromOwnerResult, toOwnerResult, paymentType);
        preview.setScheduledPayment(parameters);
        extensionPoints.fireSaved();
        return preview;
    }

    /**
     * Returns whether at least one of the installments requires the confirmation password
     */
    private boolean isCheckConfirmationPassword(PaymentTransferType paymentType, InternalAccountOwner from, List<InstallmentDTO> installments,
            boolean isFirstInstallmentIsNow) {
        // Checks each installment with its own amount and due date, and stops at the first one
        // that needs the password. An empty list is refused rather than treated as needing no
        // password.
        boolean isCheckConfirmationPassword = false;

        if (CollectionHelper.isEmpty(installments)) {
            throw new IllegalActionException("Cannot check for password confirmation for a scheduled payment without installments");
        }

        for (int i = 0, count = installments.size(); i < count && !isCheckConfirmationPassword; i++) {
            final InstallmentDTO installment = installments.get(i);
            final Date date = conversionHandler.toDate(installment.getDueDate());
            isCheckConfirmationPassword = transactionService.isCheckConfirmationPassword(paymentType, from, installment.getAmount(), date);
        }
        return isCheckConfirmationPassword;
    }

    private void notifyReceiver(final ScheduledPayment scheduledPayment) {
        // Payments created from a payment request produce no incoming-payment notice.
        if (scheduledPayment.isToUser() && scheduledPayment.isShowToReceiver() && scheduledPayment.getPaymentRequest() == null) {
            notificationHandler.user(scheduledPayment.getReceiver()).account().incomingScheduledPaymentReceived(scheduledPayment, scheduledPayment.getCurrencyAmount(),
                    scheduledPayment.getType(), scheduledPayment.getFromOwner());
        }
    }

    /**
     * Called when the a scheduled payment was authorized
     */
    private void onScheduledPaymentAuthorized(ScheduledPayment scheduledPayment) {
        // Run by the handler registered in initialize. It opens the payment and moves every
        // installment to SCHEDULED, replacing the null statuses set while authorization was
        // pending.
        scheduledPayment.setStatus(ScheduledPaymentStatus.OPEN);
        for (ScheduledPaymentInstallment installment : scheduledPayment.getInstallments()) {
            installment.setStatus(InstallmentStatus.SCHEDULED);
        }
        // If needed, perform the whole reservation
        final PaymentTransferType paymentType = (PaymentTransferType) scheduledPayment.getType();
        // The total reservation is made here for approved payments whose type reserves the whole
        // amount.
        if (paymentType.isReserveTotalAmountOnScheduledPayments()) {
            accountService.reserveAmount(scheduledPayment);
        }
        // Schedule the processing if needed
        final ScheduledPaymentInstallment installment = scheduledPayment.getFirstScheduledInstallment();
        // The processing task is woken when the first scheduled installment's due date has already
        // passed, for example an immediate installment approved later.
        if (installment != null && installment.getDueDate().before(new Date())) {
            pollingTaskHandler.scheduleAwake(InstallmentProcessingPollingTask.class);
        }
        // Notify the receiver
        notifyReceiver(scheduledPayment);
    }

    /**
     * Uses the installments from the parameters or calculates them. A plan that is still empty is
     * refused.
     */
    private List<InstallmentDTO> resolveInstallments(final PerformScheduledPaymentDTO parameters) {
        // Resolve the installments
        List<InstallmentDTO> installments = parameters.getInstallments();
        if (CollectionHelper.isEmpty(installments)) {
            final CalculateInstallmentsDTO dto = conversionHandler.convert(CalculateInstallmentsDTO.class, parameters);
            installments = calculateInstallments(dto);
        }
        if (installments.isEmpty()) {
            throw new IllegalActionException("Cannot perform a scheduled payment without installments");
        }
        return installments;
    }

    private PerformScheduledPaymentDTO toPerformDTO(final PaymentRequest paymentRequest, final boolean isOnlyVisibleCustomFields) {
        final PaymentRequestStatus status = paymentRequest.getStatus();
        // Only requests scheduled with installments, and in OPEN or SCHEDULED status, can be
        // turned into a scheduled payment.
        if (!paymentRequest.getScheduling().useInstallments() || !(status == PaymentRequestStatus.OPEN || status == PaymentRequestStatus.SCHEDULED)) {
            throw new IllegalActionException();
        }
        final PerformScheduledPaymentDTO parameters = new PerformScheduledPaymentDTO();
        parameters.setOwner(paymentRequest.getFromOwner());
        parameters.setSubject(paymentRequest.getToOwner());
        parameters.setAmount(paymentRequest.getAmount());
        parameters.setType(conversionHandler.convert(TransferTypeVO.class, paymentRequest.getType()));
        parameters.setDescription(paymentRequest.getDescription());
        Set<TransactionCustomFieldValue> allCustomValues = paymentRequest.getCustomValues();

        // Filter the custom field values based on what's visible for our account owner
        Set<TransactionCustomFieldValue> visibleCustomValues = new HashSet<TransactionCustomFieldValue>();
        // When the request has custom values, only those whose field is visible to the request's
        // to owner are kept, whichever flag is set.
        if (CollectionHelper.isNotEmpty(allCustomValues)) {
            final List<TransactionCustomField> visibleCustomFields = transactionCustomFieldService.listVisible(paymentRequest.getToOwner());
            for (final TransactionCustomFieldValue tcfv : allCustomValues) {
                if (visibleCustomFields.contains(tcfv.getField())) {
                    visibleCustomValues.add(tcfv);
                }
            }
        } else if (!isOnlyVisibleCustomFields) {
            // When the request has no values and the flag is false, the request's own set is
            // passed on unchanged.
            visibleCustomValues = allCustomValues;
        }
        // The flag only decides whether values become DTOs or are cloned as data.
        if (isOnlyVisibleCustomFields) {
            parameters.setCustomValues(conversionHandler.convertList(CustomFieldValueDTO.class, visibleCustomValues));
        } else {
            customFieldValueHandler.cloneCustomValuesData(parameters, visibleCustomValues);
        }
        // Clears the ids carried over from the request's values.
        ModelHelper.clearIds(parameters.getCustomValues());
        parameters.setFirstInstallmentIsNow(paymentRequest.isFirstSchedulingIsImmediate());
        parameters.setInstallmentsCount(paymentRequest.getSchedulingCount());
        if (!paymentRequest.isFirstSchedulingIsImmediate()) {
            // A first installment that is not immediate falls one month from now, with the current
            // time of day kept.
            final Date firstInstallmentDate = DateHelper.add(new Date(), TimeField.MONTHS, 1);
            parameters.setFirstInstallmentDate(conversionHandler.toDateTime(firstInstallmentDate));
        }
        final CalculateInstallmentsDTO calc = conversionHandler.convert(CalculateInstallmentsDTO.class, parameters);
        // The plan is computed here, so preview and perform receive explicit installments and the
        // amount and date validators apply to them.
        parameters.setInstallments(calculateInstallments(calc));
        return parameters;
    }

    @SuppressWarnings("unchecked")
    private void validate(final CalculateInstallmentsDTO dto) {
        // Validates the input of calculateInstallments. Type data found for owner, subject and
        // type supplies the installment limit and currency precision.
        final Validator validator = new Validator();

        final PerformPaymentTypeData paymentTypeData = transactionService.getPaymentTypeData(dto.getOwner(), dto.getSubject(), dto.getType());

        // Resolve the maximum number of installments for the payment type
        final int maxInstallments = paymentTypeData == null ? Integer.MAX_VALUE : paymentTypeData.getMaxInstallments();

        validator.property(CalculateInstallmentsDTO.OWNER, BankingKeys.Accounts.FROM).required();
        validator.property(CalculateInstallmentsDTO.SUBJECT, BankingKeys.Accounts.TO).required();
        validator.property(CalculateInstallmentsDTO.TYPE, BankingKeys.Transactions.TYPE).required();
        validator.property(CalculateInstallmentsDTO.INSTALLMENTS_COUNT, BankingKeys.Transactions.INSTALLMENTS_COUNT).required().greaterEquals(1)
                .lessEquals(maxInstallments);
        // An explicit first date is required and must be in the future only when the first
        // installment is not immediate.
        if (!dto.isFirstInstallmentIsNow()) {
            validator.property(CalculateInstallmentsDTO.FIRST_INSTALLMENT_DATE, BankingKeys.Transactions.FIRST_INSTALLMENT_DATE).required().futureDate();
        }
        final Property amount = validator.property(CalculateInstallmentsDTO.AMOUNT, BankingKeys.Transactions.AMOUNT).required();
        // The amount is checked as positive and non-zero only when a currency precision is known.
        if (paymentTypeData != null) {
            amount.positiveNonZero(paymentTypeData.getCurrency().getPrecision());
        }
        validate(validator, dto);
    }

    @SuppressWarnings("unchecked")
    private void validate(final PerformScheduledPaymentDTO dto, final SessionData receiverSessionData, final boolean validateCustomFields,
            final boolean validateConfirmationPassword, final boolean excludeHideInForm, final boolean validateNFCChallenge) {
        // The payer is located as the current user when no owner is given, and the subject as a
        // payment target.
        final LocateAccountOwnerResult from = accountHandler.locateOrCurrent(dto.getOwner());
        final LocateAccountOwnerResult to = transactionService.locateForPayment(dto.getSubject());
        // The builder turns amount validation off. Explicit installment amounts get
        // positiveNonZero below, and doPerform validates each installment amount for its due date.
        final PrepareValidationParameter parameter = new PrepareValidationParameter.Builder(dto, from, to, receiverSessionData, PaymentServiceImpl.PaymentOperation.PAYMENT)
                .validateCustomFields(validateCustomFields).ignoreChannelForPaymentType(false).allowSearchingTTWhenNoneIsGiven(true)
                .validateConfirmationPassword(validateConfirmationPassword).excludeHideInForm(excludeHideInForm).validateNFCChallenge(validateNFCChallenge).validateAmount(false)
                .build();
        final TransactionValidationData prepareValidation = transactionService.prepareValidation(parameter);
        final Validator validator = prepareValidation.getValidator();
        final PaymentTransferType paymentType = prepareValidation.getPaymentType();
        // A type that does not allow scheduled payments marks the type field invalid.
        if (paymentType != null && !paymentType.isAllowsScheduledPayments()) {
            validator.property(PerformScheduledPaymentDTO.TYPE, BankingKeys.Transactions.TYPE).invalid();
        }
        // Without explicit installments, the count and first date are checked as in
        // calculateInstallments, since the plan will be calculated from them.
        if (CollectionHelper.isEmpty(dto.getInstallments())) {
            final PerformPaymentTypeData paymentTypeData = transactionService.getPaymentTypeData(from.getInternalAccountOwner(), to.getInternalAccountOwner(),
                    dto.getType());
            final int maxInstallments = paymentTypeData == null ? Integer.MAX_VALUE : paymentTypeData.getMaxInstallments();
            validator.property(PerformScheduledPaymentDTO.INSTALLMENTS_COUNT, BankingKeys.Transactions.INSTALLMENTS_COUNT).required().greaterEquals(1)
                    .lessEquals(maxInstallments);
            if (!dto.isFirstInstallmentIsNow()) {
                validator.property(PerformScheduledPaymentDTO.FIRST_INSTALLMENT_DATE, BankingKeys.Transactions.FIRST_INSTALLMENT_DATE).required().futureDate();
            }
        } else {
            // With explicit installments, each one needs a date and a positive amount. The two
            // general validators then check the sum and the ordering of the dates.
            final Validator installmentsValidator = new Validator();
            installmentsValidator.property(InstallmentDTO.DUE_DATE, BankingKeys.Transactions.INSTALLMENT_DATE).required();
            installmentsValidator.property(InstallmentDTO.AMOUNT, BankingKeys.Transactions.INSTALLMENT_AMOUNT).required().positiveNonZero(paymentType);
            validator.nested(PerformScheduledPaymentDTO.INSTALLMENTS, installmentsValidator);
            validator.general(new PaymentInstallmentsAmountValidator());
            validator.general(new PaymentInstallmentsDateValidator());
        }
        validate(validator, dto);
    }

}
