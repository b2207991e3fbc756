/*
 * Performs and previews payments between internal account owners, whether started by a user or
 * built from an order, voucher, ticket, payment request or external payment. Each entry point
 * fills a PerformPaymentDTO and hands it to one of two doPerform variants. The variant that takes
 * a session validates, locates payer and payee, checks the confirmation password and resets any
 * NFC challenge. It then calls the generic variant, which rounds the amount, runs limits and
 * CONFIRM extension points, persists the payment, and either reserves funds for authorization or
 * inserts the transfer and sends notifications. doPreview runs a similar pipeline that computes
 * fees and rates, fires PREVIEW extension points, and stores the parameters for a later perform.
 */
package org.alnovel.impl.banking;

import java.math.BigDecimal;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.annotation.PostConstruct;

import org.alnovel.entities.access.NFCToken;
import org.alnovel.entities.access.Token;
import org.alnovel.entities.banking.Account;
import org.alnovel.entities.banking.AuthorizationLevel;
import org.alnovel.entities.banking.ExternalPayment;
import org.alnovel.entities.banking.InternalTransaction;
import org.alnovel.entities.banking.OrderPayment;
import org.alnovel.entities.banking.Payment;
import org.alnovel.entities.banking.PaymentRequest;
import org.alnovel.entities.banking.PaymentTransfer;
import org.alnovel.entities.banking.PaymentTransferType;
import org.alnovel.entities.banking.QOrderPayment;
import org.alnovel.entities.banking.QPaymentTransferType;
import org.alnovel.entities.banking.Ticket;
import org.alnovel.entities.banking.TransactionCustomField;
import org.alnovel.entities.banking.TransactionCustomFieldValue;
import org.alnovel.entities.banking.Voucher;
import org.alnovel.entities.banking.VoucherPack;
import org.alnovel.entities.banking.VoucherType;
import org.alnovel.entities.marketplace.Order;
import org.alnovel.entities.users.Operator;
import org.alnovel.entities.users.User;
import org.alnovel.impl.BaseServiceImpl;
import org.alnovel.impl.InvokerHandler;
import org.alnovel.impl.access.DeviceConfirmationServiceLocal;
import org.alnovel.impl.access.PasswordHandler;
import org.alnovel.impl.access.SessionData;
import org.alnovel.impl.system.ExtensionPointAccessor;
import org.alnovel.impl.system.ExtensionPointFilter;
import org.alnovel.impl.system.ExtensionPointServiceLocal;
import org.alnovel.impl.users.TransactionFeedbackServiceLocal;
import org.alnovel.impl.utils.persistence.NetworkPathRegistry;
import org.alnovel.impl.utils.validation.Validator;
import org.alnovel.model.FrameworkException;
import org.alnovel.model.IllegalActionException;
import org.alnovel.model.ValidationException;
import org.alnovel.model.access.CredentialUsage;
import org.alnovel.model.access.PasswordException;
import org.alnovel.model.access.devices.CreateDeviceConfirmationParams;
import org.alnovel.model.banking.BankingKeys;
import org.alnovel.model.banking.TransferException;
import org.alnovel.model.banking.accounts.AccountVO;
import org.alnovel.model.banking.accounts.InternalAccountOwner;
import org.alnovel.model.banking.accounts.SystemAccountOwner;
import org.alnovel.model.banking.authorizations.AuthorizationAction;
import org.alnovel.model.banking.rates.RateVisibility;
import org.alnovel.model.banking.transactions.PaymentData;
import org.alnovel.model.banking.transactions.PaymentPreviewVO;
import org.alnovel.model.banking.transactions.PaymentRequestStatus;
import org.alnovel.model.banking.transactions.PaymentVO;
import org.alnovel.model.banking.transactions.PerformPaymentConfirmationField;
import org.alnovel.model.banking.transactions.PerformPaymentDTO;
import org.alnovel.model.banking.transactions.SchedulingType;
import org.alnovel.model.banking.transactions.TicketStatus;
import org.alnovel.model.banking.transactions.TransactionAuthorizationStatus;
import org.alnovel.model.banking.transactions.TransactionAuthorizationType;
import org.alnovel.model.banking.transactions.TransferFeesPreviewVO;
import org.alnovel.model.banking.transfers.TransferData;
import org.alnovel.model.banking.transfertypes.TransferTypeVO;
import org.alnovel.model.banking.vouchers.VoucherStatus;
import org.alnovel.model.marketplace.MarketplaceKeys;
import org.alnovel.model.system.extensionpoints.TransactionExtensionPointEvent;
import org.alnovel.model.system.fields.CustomFieldValueDTO;
import org.alnovel.model.system.fields.ModelWithCustomValues;
import org.alnovel.model.utils.ModelHelper;
import org.alnovel.server.utils.DateHelper;
import org.alnovel.utils.BigDecimalHelper;
import org.alnovel.utils.CollectionHelper;
import org.alnovel.utils.ObjectHelper;
import org.alnovel.utils.Pair;
import org.alnovel.utils.StringHelper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * Implementation class for {@link PaymentService}
 */
@Service
public class PaymentServiceImpl extends BaseServiceImpl implements PaymentServiceLocal {

    /**
     * Kinds of payment flow passed through doPerform; the constructor flag decides whether
     * doPerform may ask for the confirmation password, which holds for PAYMENT, PAYMENT_REQUEST
     * and RECEIVE_PAYMENT. isInverse is true only for TICKET, EASY_INVOICE and PAYMENT_REQUEST,
     * and isRequirePayer is false only for TICKET and EASY_INVOICE.
     */
    public enum PaymentOperation {
        PAYMENT(true), EASY_INVOICE(false), PAYMENT_REQUEST(true), EXTERNAL_PAYMENT(false), RECEIVE_PAYMENT(true), IMPORT(false), VOUCHER_BUYING(false), VOUCHER_REDEEMING(false), VOUCHER_REFUNDING(false), TICKET(
                false);

        private final boolean useConfirmationPassword;

        private PaymentOperation(final boolean useConfirmationPassword) {
            this.useConfirmationPassword = useConfirmationPassword;
        }

        public boolean isInverse() {
            return this == TICKET || this == EASY_INVOICE || this == PAYMENT_REQUEST;
        }

        public boolean isRequirePayer() {
            return this != TICKET && this != EASY_INVOICE;
        }

        public boolean isUseConfirmationPassword() {
            return useConfirmationPassword;
        }

        /**
         * Only IMPORT skips the minimum-interval check in the generic doPerform, so imported
         * payments are never rejected for being too close to a previous one.
         */
        public boolean validateMinTimeBetweenPayments() {
            return this != IMPORT;
        }

        /**
         * EXTERNAL_PAYMENT and TICKET skip the amount validation in the generic doPerform; every
         * other operation has its rounded amount checked there.
         */
        public boolean validatePaymentAmount() {
            return this != EXTERNAL_PAYMENT && this != TICKET;
        }

    }

    /**
     * DTO attribute key used to carry the import notification flag from importPayment to
     * doPerform; it is written by setSendNotifications and read by isSendNotifications.
     */
    private static final String IMPORT_PAYMENT_SEND_NOTIFICATIONS = "importPaymentSendNotifications";
    @Autowired
    private AccountServiceLocal                         accountService;
    @Autowired
    private TransferFeeServiceLocal                     transferFeeService;
    @Autowired
    private TransactionFeedbackServiceLocal             transactionFeedbackService;
    @Autowired
    private TransactionServiceLocal                     transactionService;
    @Autowired
    private TransactionCustomFieldServiceLocal          transactionCustomFieldService;
    @Autowired
    private TransactionAuthorizationServiceLocal        transactionAuthorizationService;
    @Autowired
    private PasswordHandler                             passwordHandler;
    @Autowired
    private TransferServiceLocal                        transferService;
    @Autowired
    private RateHandler                                 rateHandler;
    @Autowired
    private ExtensionPointServiceLocal                  extensionPointService;
    @Autowired
    private InvokerHandler                              invokerHandler;

    /**
     * Turns a previously reserved external payment into a real payment to the given user. Payer
     * and payee are passed as null, so the generic doPerform locates them itself, and no DTO
     * validation or confirmation password check runs on this path.
     */
    @Override
    public Payment acceptExternalPayment(final ExternalPayment externalPayment, final User destinationUser) {
        // First dereserve
        accountService.dereserveAmount(externalPayment);
        // Pushes the dereservation to the persistence layer before the payment is built, so the
        // released amount is visible to the amount and balance checks that follow.
        flush();

        // Now, do the payment to accept the external payment
        PerformPaymentDTO parameters = toPerformDTO(externalPayment, destinationUser);
        Payment payment = new Payment();
        // When an operator acted on the external payment, that operator is recorded as the one who
        // received the resulting payment.
        if (externalPayment.getBy() instanceof Operator) {
            payment.setReceivedBy((Operator) externalPayment.getBy());
        }
        return doPerform(parameters, null, null, payment, PaymentOperation.EXTERNAL_PAYMENT);
    }

    @Override
    public Payment acceptPaymentRequest(final PaymentRequest paymentRequest) throws FrameworkException, TransferException, PasswordException {
        // Passing false clones all custom values, not only the visible ones; it also makes
        // toPerformDTO reject requests that are scheduled or not OPEN or SCHEDULED.
        PerformPaymentDTO parameters = toPerformDTO(paymentRequest, false);
        Payment payment = new Payment();
        if (paymentRequest.getBy() instanceof Operator) {
            payment.setReceivedBy((Operator) paymentRequest.getBy());
        }
        return doPerform(parameters, null, null, payment, PaymentOperation.PAYMENT_REQUEST);
    }

    /**
     * The buyer pays the seller the order total using the order's payment type. The existence
     * check rejects a second confirmation, because any OrderPayment already linked to the order
     * means its amount was taken.
     */
    @Override
    public OrderPayment confirmOrder(final Order order) throws TransferException, PasswordException {
        QOrderPayment op = QOrderPayment.orderPayment;
        if (from(op).where(op.order().eq(order)).hasResults()) {
            throw new ValidationException(message(MarketplaceKeys.WebshopOrders.AMOUNT_ALREADY_RESERVED));
        }
        final PaymentTransferType paymentType = order.getPaymentType();
        if (paymentType == null) {
            throw new ValidationException(message(MarketplaceKeys.WebshopOrders.ERROR_NO_TRANSFER_TYPE));
        }
        PerformPaymentDTO parameters = new PerformPaymentDTO();
        parameters.setOwner(order.getBuyer());
        parameters.setSubject(order.getSeller());
        parameters.setAmount(order.getTotal());
        parameters.setType(new TransferTypeVO(paymentType.getId()));
        parameters.setDescription(message(MarketplaceKeys.Advertisements.PAYMENT_DESCRIPTION, order.getNumber()));
        OrderPayment payment = new OrderPayment();
        payment.setOrder(order);
        return doPerform(parameters, null, null, payment, PaymentOperation.PAYMENT);
    }

    /**
     * The buyer pays the system account using the voucher type's buy transfer type. It takes the
     * session-based doPerform path with custom field validation; VOUCHER_BUYING never asks for a
     * confirmation password.
     */
    @Override
    public Payment createForVoucherBuying(final VoucherType type, final User buyer, final BigDecimal amount, final List<CustomFieldValueDTO> customValues)
            throws FrameworkException, TransferException {
        PerformPaymentDTO parameters = new PerformPaymentDTO();
        parameters.setOwner(buyer);
        parameters.setSubject(SystemAccountOwner.instance());
        parameters.setAmount(amount);
        parameters.setType(new TransferTypeVO(type.getConfiguration().getBuyType().getId()));
        parameters.setCustomValues(customValues);
        return doPerform(parameters, true, PaymentOperation.VOUCHER_BUYING, null);
    }

    /**
     * The reverse of buying: the system account pays the user the pack amount, using the voucher
     * type's redeem transfer type.
     */
    @Override
    public Payment createForVoucherRedeeming(final Voucher voucher, final User user, final List<CustomFieldValueDTO> customValues) {
        PerformPaymentDTO parameters = new PerformPaymentDTO();
        parameters.setOwner(SystemAccountOwner.instance());
        parameters.setSubject(user);
        parameters.setAmount(voucher.getPack().getAmount());
        parameters.setType(new TransferTypeVO(voucher.getType().getConfiguration().getRedeemType().getId()));
        parameters.setCustomValues(customValues);
        return doPerform(parameters, true, PaymentOperation.VOUCHER_REDEEMING, null);
    }

    /**
     * Shared preview logic. When receiverSessionData is set the preview is for a receive, in which
     * the logged user is the payee and the payer is located on the receiver's behalf.
     */
    @Override
    public PaymentPreviewVO doPreview(final PerformPaymentDTO parameters, final boolean validateCustomFields, final boolean runExtensionPoints, final SessionData receiverSessionData) {
        // Validate input values
        validate(parameters, receiverSessionData, validateCustomFields, false, true, false);
        // The validate call above skips the confirmation password and NFC challenge checks and
        // excludes fields hidden in forms, since nothing is being committed yet.
        final PaymentTransferType paymentType = conversionHandler.convert(PaymentTransferType.class, parameters.getType());

        InternalAccountOwner subjectParam = parameters.getSubject();
        // In a normal preview the subject is located as a payment destination; in a receive
        // preview the subject is the receiver itself, so it is located directly.
        LocateAccountOwnerResult toOwnerResult = receiverSessionData == null ? transactionService.locateForPayment(subjectParam) : accountHandler.locate(subjectParam);
        InternalAccountOwner ownerParam = parameters.getOwner();
        LocateAccountOwnerResult fromOwnerResult;
        if (receiverSessionData == null) {
            fromOwnerResult = accountHandler.locate(ownerParam);
        } else {
            // The payer lookup runs as the receiver's session, so locateForReceiving sees the
            // owner from the receiver's side.
            fromOwnerResult = invokerHandler.runAs(receiverSessionData, () -> transactionService.locateForReceiving(ownerParam));
        }
        InternalAccountOwner fromOwner = fromOwnerResult.getInternalAccountOwner();
        InternalAccountOwner toOwner = toOwnerResult.getInternalAccountOwner();

        BigDecimal originalAmount = parameters.getAmount();
        // Use the fixed amount of the payment type when no amount was given
        if (originalAmount == null && paymentType.isUseFixedAmount()) {
            // Writing the fixed amount back into the DTO matters because the same DTO is stored
            // and returned with the preview, so a later perform uses that amount.
            originalAmount = paymentType.getFixedAmount();
            parameters.setAmount(originalAmount);
        }
        // Custom values are resolved before the fee preview, which receives the same DTO.
        customFieldValueHandler.resolveValues(TransactionCustomField.class, parameters.getCustomValues());

        PaymentPreviewVO preview = preview(parameters, paymentType, fromOwner, toOwner, originalAmount);
        // The amount check uses the main amount produced by the fee preview, so a main amount of
        // zero or less is refused here even when the typed amount was positive.
        if (!BigDecimalHelper.isPositive(preview.getMainAmount().getAmount())) {
            throw new ValidationException(message(BankingKeys.Transfers.ERROR_INVALID_AMOUNT));
        }

        // A null result means the type needs no authorization; otherwise the level is exposed as a
        // preview attribute keyed by the AuthorizationLevel class's simple name, and the preview
        // is flagged as pending.
        Pair<TransactionAuthorizationType, AuthorizationLevel> auth = transactionAuthorizationService.initialAuthorization(paymentType);
        preview.setAttribute(AuthorizationLevel.class.getSimpleName(), auth == null ? null : auth.getSecond());
        preview.setPendingAuthorization(auth != null);

        preview.setConfirmationMessage(getTranslatedValue(paymentType, QPaymentTransferType.paymentTransferType.confirmationMessage));

        // The password input is offered only when the service requires a confirmation password for
        // this type, payer, amount and current time.
        if (transactionService.isCheckConfirmationPassword(paymentType, fromOwner, parameters.getAmount(), DateHelper.now())) {
            preview.setConfirmationPasswordInput(passwordHandler.accessor(CredentialUsage.CONFIRMATION).getPasswordInput());
        }
        // Confirmation can be skipped only when no password is required and the payment type
        // allows skipping, so a required password always forces the confirmation step.
        preview.setSkipConfirmation(preview.getConfirmationPasswordInput() == null && paymentType.isSkipConfirmation());

        ExtensionPointAccessor extensionPoints = null;
        // Accounts are loaded only when extension points run, since nothing else in doPreview
        // needs them here; the private preview loads its own.
        if (runExtensionPoints) {
            Account fromAccount = accountService.load(fromOwner, paymentType.getFrom());
            Account toAccount = accountService.load(toOwner, paymentType.getTo());
            extensionPoints = extensionPointService.newAccessor(TransactionExtensionPointEvent.PREVIEW, new ExtensionPointFilter(paymentType))
                    .attribute("performTransaction", parameters).attribute("paymentType", paymentType)
                    .attribute("fromAccount", fromAccount).attribute("fromOwner", fromOwner).attribute("fromOwnerResult", fromOwnerResult)
                    .attribute("toAccount", toAccount).attribute("toOwner", toOwner).attribute("toOwnerResult", toOwnerResult)
                    .attribute("preview", preview)
                    .attribute("authorizationType", auth == null ? null : auth.getFirst())
                    .attribute("authorizationLevel", auth == null ? null : auth.getSecond());
            extensionPoints.fireValidated();
        }

        // Save for persisting payment which confirmation skipped
        transactionService.updatePerformAfterPreview(parameters, fromOwnerResult, toOwnerResult, paymentType);
        // The stored parameters may now include the fixed amount set above.
        preview.setPayment(parameters);
        // The saved event fires only after updatePerformAfterPreview has stored the parameters, so
        // extension points see the final preview with its payment set.
        if (extensionPoints != null) {
            extensionPoints.fireSaved();
        }

        return preview;
    }

    @Override
    public PaymentData getData(Long id) throws FrameworkException {
        // A payment without a transfer has not been carried out yet; its data comes from
        // transactionService.newData instead of the transfer.
        Payment payment = find(Payment.class, id);
        PaymentTransfer transfer = payment.getTransfer();
        if (transfer == null) {
            // This is a pending authorization payment
            PaymentData data = (PaymentData) transactionService.newData(payment);
            // Only payments still pending authorization get a fee preview, rebuilt from the stored
            // owners, amount and type so the authorizer can see the fees that would apply.
            if (payment.getAuthorizationStatus() == TransactionAuthorizationStatus.PENDING_AUTHORIZATION) {
                PaymentTransferType paymentType = (PaymentTransferType) payment.getType();
                PerformPaymentDTO perform = new PerformPaymentDTO();
                perform.setAmount(payment.getAmount());
                perform.setOwner(payment.getFromOwner());
                perform.setSubject(payment.getToOwner());
                perform.setType(new TransferTypeVO(payment.getType().getId()));
                data.setFeesOnAuthorization(transferFeeService.preview(perform, paymentType, payment.getFromOwner(), payment.getToOwner(), payment.getAmount()));
            }
            return data;
        }
        // Once a transfer exists, the data is taken from the transfer and converted to
        // PaymentData.
        TransferData transferData = transferService.getData(transfer);
        return conversionHandler.convert(PaymentData.class, transferData);
    }

    /**
     * The flag travels inside the DTO as an attribute; doPerform copies it to the payment, and the
     * generic doPerform skips notifications only for an import whose flag is false.
     */
    @Override
    public Payment importPayment(final PerformPaymentDTO parameters, final boolean sendNotifications) throws FrameworkException {
        setSendNotifications(parameters, sendNotifications);
        return doPerform(parameters, true, PaymentOperation.IMPORT, null);
    }

    /**
     * When an authorization reaches AUTHORIZED, the payment's transfer is inserted. This is the
     * deferred counterpart of the transfer insertion done immediately by doPerform for payments
     * that need no authorization.
     */
    @PostConstruct
    public void initialize() {
        transactionAuthorizationService.registerHandler(AuthorizationAction.AUTHORIZED, Payment.class, payment -> transferService.insertPaymentTransfer(payment));
    }

    /**
     * A user-initiated payment: custom fields are validated and the confirmation password may be
     * required.
     */
    @Override
    public PaymentVO perform(final PerformPaymentDTO parameters) throws TransferException, ValidationException, PasswordException {
        Payment payment = doPerform(parameters, true, PaymentOperation.PAYMENT, null);
        return conversionHandler.convert(PaymentVO.class, payment);
    }

    /**
     * Full preview with custom field validation and extension points, seen from the payer's side.
     */
    @Override
    public PaymentPreviewVO preview(final PerformPaymentDTO parameters) throws ValidationException {
        return doPreview(parameters, true, true, null);
    }

    /**
     * Only custom fields visible to the payer are carried into the preview, custom fields are not
     * validated, and confirmation is always forced whatever the type allows.
     */
    @Override
    public PaymentPreviewVO previewAcceptPaymentRequest(final PaymentRequest paymentRequest) {
        PerformPaymentDTO parameters = toPerformDTO(paymentRequest, true);
        final PaymentPreviewVO preview = doPreview(parameters, false, true, null);
        preview.setSkipConfirmation(false);
        return preview;
    }

    /**
     * Same as previewAcceptPaymentRequest, but for a ticket, which toPerformDTO accepts in preview
     * only while it is OPEN.
     */
    @Override
    public PaymentPreviewVO previewApproveTicket(final Ticket ticket) {
        PerformPaymentDTO parameters = toPerformDTO(ticket, true);
        final PaymentPreviewVO preview = doPreview(parameters, false, true, null);
        preview.setSkipConfirmation(false);
        return preview;
    }

    @Override
    public PaymentPreviewVO previewReceive(final PerformPaymentDTO parameters) throws FrameworkException, TransferException {
        // The caller's session is read before transactionService.receive runs the callback, and is
        // passed in as receiverSessionData to switch doPreview to receive mode.
        SessionData receiverSessionData = getSessionData();
        InternalAccountOwner owner = parameters.getOwner();
        return transactionService.receive(owner, () -> {
            return doPreview(parameters, true, true, receiverSessionData);
        });
    }

    @Override
    public Payment processTicket(final Ticket ticket) {
        // Passing false makes toPerformDTO accept an APPROVED ticket, or an OPEN one whose success
        // URL is blank, and clone all its custom values.
        PerformPaymentDTO parameters = toPerformDTO(ticket, false);
        Payment payment = new Payment();
        if (ticket.getBy() instanceof Operator) {
            payment.setReceivedBy((Operator) ticket.getBy());
        }
        return doPerform(parameters, null, null, payment, PaymentOperation.TICKET);
    }

    @Override
    public PaymentVO receive(final PerformPaymentDTO parameters) throws FrameworkException, TransferException {
        // As in previewReceive, the receiver's session is captured first and handed to doPerform,
        // which checks the password with the receiver as creator and records the receiver's
        // operator and access client on the payment.
        SessionData receiverSessionData = getSessionData();
        InternalAccountOwner owner = parameters.getOwner();
        Payment payment = transactionService.receive(owner, () -> {
            return doPerform(parameters, true, PaymentOperation.RECEIVE_PAYMENT, receiverSessionData);
        });
        return conversionHandler.convert(PaymentVO.class, payment);
    }

    @Override
    public Payment refund(final Voucher voucher) {
        // toPerformDTO throws IllegalActionException unless the voucher can still be refunded; the
        // payment goes from the system account to the pack's buyer.
        PerformPaymentDTO parameters = toPerformDTO(voucher);
        Payment payment = new Payment();
        return doPerform(parameters, null, null, payment, PaymentOperation.VOUCHER_REFUNDING);
    }

    public String toId(final Long id) {
        // Null-safe: a null id gives null rather than the text "null".
        return id == null ? null : id.toString();
    }

    @Override
    public void validate(final PerformPaymentDTO dto) throws FrameworkException {
        // Uses the same flags as doPreview: no confirmation password or NFC challenge check, and
        // hidden form fields are excluded.
        validate(dto, null, true, false, true, false);
    }

    @Override
    protected void registerNetworkMappings(final NetworkPathRegistry networkPathRegistry) {
    }

    /**
     * Main logic to perform a payment
     */
    private Payment doPerform(PerformPaymentDTO parameters, final boolean validateCustomFields, final PaymentOperation paymentOperation, final SessionData receiverSessionData) {
        // Validate input values
        validate(parameters, receiverSessionData, validateCustomFields, false, false, true);
        // The current session is used below for its token; in a receive it belongs to the
        // receiver, the same session captured by receive.
        SessionData sessionData = getSessionData();

        // The validate call above checks the NFC challenge but not the confirmation password,
        // which is checked explicitly below only when the operation and type require it.
        PaymentTransferType paymentType = conversionHandler.convert(PaymentTransferType.class, parameters.getType());

        InternalAccountOwner ownerParam = parameters.getOwner();
        InternalAccountOwner subjectParam = parameters.getSubject();
        LocateAccountOwnerResult from;
        if (receiverSessionData == null) {
            from = accountHandler.locate(ownerParam);
        } else {
            from = invokerHandler.runAs(receiverSessionData, () -> transactionService.locateForReceiving(ownerParam));
        }
        // The password check depends on both the operation flag and the service rule for this
        // type, payer, amount and time; for example, an IMPORT never checks it, even if the type
        // would require it.
        if (paymentOperation.isUseConfirmationPassword() && transactionService.isCheckConfirmationPassword(paymentType, from.getInternalAccountOwner(), parameters.getAmount(), DateHelper.now())) {
            CreateDeviceConfirmationParams params = PerformPaymentConfirmationField.confirmation(parameters);
            if (paymentOperation == PaymentOperation.RECEIVE_PAYMENT) {
                // In a receive the device confirmation is tied to the receiving user as its
                // creator; receiverSessionData is always set on this path because receive passes
                // it.
                DeviceConfirmationServiceLocal.setCreatorUserAttr(params, receiverSessionData.getLoggedBasicUser());
            }
            passwordHandler.accessor(CredentialUsage.CONFIRMATION).check(parameters.getConfirmationPassword(), params);
        }
        // The NFC challenge is reset only after validation and the password check have both
        // passed.
        Token token = sessionData.getToken();
        if (token instanceof NFCToken) {
            ((NFCToken) token).resetChallenge();
        }

        LocateAccountOwnerResult to;
        // In a receive the subject is the receiver itself, so it is located directly instead of as
        // a payment destination.
        if (paymentOperation == PaymentOperation.RECEIVE_PAYMENT) {
            to = accountHandler.locate(subjectParam);
        } else {
            to = transactionService.locateForPayment(subjectParam);
        }
        // Payer and payee are checked against each other, the operation and the type before any
        // payment object is built.
        transactionService.checkPaymentParameters(from, to, paymentOperation, paymentType);

        // Only the receive path sets received, receivedBy and accessClient here; the notification
        // flag comes from the DTO attribute and defaults to true.
        Payment payment = new Payment();
        payment.setReceived(paymentOperation == PaymentOperation.RECEIVE_PAYMENT);
        if (receiverSessionData != null) {
            payment.setReceivedBy(receiverSessionData.getLoggedOperator());
            payment.setAccessClient(receiverSessionData.getAccessClient());
        }
        payment.setSendNotifications(isSendNotifications(parameters));
        return doPerform(parameters, from, to, payment, paymentOperation);
    }

    /**
     * Main logic to perform a payment
     */
    private <P extends Payment> P doPerform(PerformPaymentDTO parameters, LocateAccountOwnerResult from, LocateAccountOwnerResult to, final P payment, final PaymentOperation paymentOperation) {
        // Entry points such as acceptExternalPayment, processTicket and refund pass null owners,
        // so payer and payee are located here from the DTO.
        if (from == null) {
            from = accountHandler.locateOrCurrent(parameters.getOwner());
        }
        if (to == null) {
            to = transactionService.locateForPayment(parameters.getSubject());
        }
        PaymentTransferType paymentType = conversionHandler.convert(PaymentTransferType.class, parameters.getType());

        // Round amount with currency precision
        BigDecimal amount = BigDecimalHelper.round(parameters.getAmount(), paymentType.getCurrency().getPrecision());
        // The rounded amount is what gets validated and stored; the DTO keeps its unrounded value.
        if (paymentOperation.validatePaymentAmount()) {
            transactionService.validatePaymentAmount(from, to, paymentType, amount, null);
        }
        if (paymentOperation.validateMinTimeBetweenPayments()) {
            transactionService.validateMinTimeBetweenPayments(from, paymentType);
        }
        Account fromAccount = accountService.load(from.getInternalAccountOwner(), paymentType.getFrom());
        Account toAccount = accountService.load(to.getInternalAccountOwner(), paymentType.getTo());
        // CONFIRM extension points see the accounts and owners before anything is persisted, and
        // fireValidated runs first; the saved event fires at the end with the persisted
        // transaction.
        ExtensionPointAccessor extensionPoints = extensionPointService
                .newAccessor(TransactionExtensionPointEvent.CONFIRM, new ExtensionPointFilter(paymentType))
                .attribute("performTransaction", parameters)
                .attribute("fromAccount", fromAccount)
                .attribute("fromOwner", from.getAccountOwner())
                .attribute("fromOwnerResult", from)
                .attribute("toAccount", toAccount)
                .attribute("toOwner", to.getAccountOwner())
                .attribute("toOwnerResult", to)
                .attribute("paymentType", paymentType);
        extensionPoints.fireValidated();

        // The payment is filled with the rounded amount and the DTO's names, description and
        // custom values; whether it is pending authorization is known only after fill and persist.
        transactionService.fill(payment, paymentType, paymentOperation, fromAccount, toAccount, to.getOperator(),
                parameters.getFromName(), parameters.getToName(), amount, parameters.getDescription(), parameters.getCustomValues());
        transactionService.persist(payment);

        // Pending payments get no transfer yet: funds are reserved, the first level may be
        // authorized at once, and authorizers are notified. The transfer is inserted later by the
        // handler registered in initialize.
        if (payment.isPendingAuthorization()) {
            // Notify from owner about payment authorization to process
            accountService.reserveAmountForAuthorization(parameters, payment);
            transactionAuthorizationService.authorizeFirstLevelIfNeeded(payment);
            transactionAuthorizationService.notifyPendingAuthorization(payment);
        } else {
            // The guard avoids inserting a second transfer when the payment already has one.
            if (payment.getTransfer() == null) {
                transferService.insertPaymentTransfer(payment);
            }
            // Notifications go out for every operation except an import whose send flag was set to
            // false.
            if (paymentOperation != PaymentOperation.IMPORT || payment.isSendNotifications()) {
                notificationHandler.admin().paymentPerformed(payment);
                transactionFeedbackService.notifyTransactionFeedback(paymentType);
                // Notify user
                User fromUser = payment.getFromUser();
                if (fromUser != null) {
                    SessionData sessionData = getSessionData();
                    // The payer gets either an SMS notification or the non-SMS notifications,
                    // depending on the channel of the current session.
                    if (sessionData.getChannel().isSms()) {
                        notificationHandler.user(fromUser).account().smsPerformedPayment(payment, payment.getCurrencyAmount(), payment.getToOwner(), notificationHandler.withDescription(payment), payment.getTransactionNumber());
                    } else {
                        notificationHandler.user(fromUser).account().allNonSmsPerformedPayments(payment, payment.getCurrencyAmount(), payment.getToOwner(), notificationHandler.withDescription(payment), payment.getTransactionNumber());
                    }
                }
            }
        }
        // The saved event fires on both branches, carrying the persisted payment and its next
        // authorization level.
        extensionPoints.attribute("transaction", payment).attribute("authorizationLevel", payment.getNextAuthorizationLevel()).fireSaved();
        return payment;
    }

    /**
     * Gets the value that indicates if import payment notifications are in use
     */
    private boolean isSendNotifications(final PerformPaymentDTO parameters) {
        // Only an explicit FALSE disables notifications: a missing attribute (null) or TRUE both
        // give true, so payments not created by importPayment always notify.
        return !Boolean.FALSE.equals(parameters.getAttribute(IMPORT_PAYMENT_SEND_NOTIFICATIONS));
    }

    /**
     * Fees are computed on the original amount, while rates are computed on the total amount from
     * the fee preview. The previous and transfer D rates are exposed only when a zero D rate is
     * enforced.
     */
    private PaymentPreviewVO preview(final PerformPaymentDTO performPayment, final PaymentTransferType paymentType, InternalAccountOwner fromOwner, InternalAccountOwner toOwner,
            final BigDecimal originalAmount) {
        Account fromAccount = accountService.load(fromOwner, paymentType.getFrom());
        Account toAccount = accountService.load(toOwner, paymentType.getTo());
        TransferFeesPreviewVO feePreview = transferFeeService.preview(performPayment, paymentType, fromOwner, toOwner, originalAmount);
        PaymentPreviewVO preview = conversionHandler.convert(PaymentPreviewVO.class, feePreview);
        // Set the rate(s)
        final FromRatesData rates = rateHandler.getFromRates(fromAccount, paymentType, preview.getTotalAmount().getAmount(), null, RateVisibility.PARAM);
        rateHandler.copy(rates, preview);
        if (rates.isEnforcedZeroDRate()) {
            preview.setPreviousDRate(rates.getPreviousD());
            preview.setTransferDRate(rates.getTransferD());
        }
        // Set the accounts
        preview.setFromAccount(conversionHandler.convert(AccountVO.class, fromAccount));
        preview.setToAccount(conversionHandler.convert(AccountVO.class, toAccount));
        return preview;
    }

    /**
     * Sets the value that indicates if import payment notifications are in use
     */
    private void setSendNotifications(final PerformPaymentDTO parameters, final boolean sendNotifications) {
        parameters.setAttribute(IMPORT_PAYMENT_SEND_NOTIFICATIONS, sendNotifications);
    }

    /**
     * Gets a perform DTO from an external payment
     */
    private PerformPaymentDTO toPerformDTO(final ExternalPayment externalPayment, final User destinationUser) {
        PerformPaymentDTO parameters = new PerformPaymentDTO();
        parameters.setOwner(externalPayment.getFromOwner());
        parameters.setSubject(destinationUser);
        parameters.setAmount(externalPayment.getAmount());
        parameters.setType(conversionHandler.convert(TransferTypeVO.class, externalPayment.getType()));
        parameters.setDescription(externalPayment.getDescription());
        // Custom values are copied from the external payment, and the copies lose their ids so
        // they are saved as new values of the payment rather than tied to the source records.
        customFieldValueHandler.cloneCustomValuesData((ModelWithCustomValues) parameters, externalPayment.getCustomValues());
        ModelHelper.clearIds(parameters.getCustomValues());
        return parameters;
    }

    /**
     * The flag doubles as the preview marker: true means preview, which keeps only the custom
     * values visible to the payer and converts them to DTOs; false clones all of them for a real
     * payment.
     */
    private PerformPaymentDTO toPerformDTO(final InternalTransaction transaction, final boolean isOnlyVisibleCustomFields) {
        InternalAccountOwner fromOwner = transaction.getFromOwner();
        if (transaction instanceof PaymentRequest) {
            PaymentRequest paymentRequest = (PaymentRequest) transaction;
            // A payment request must be unscheduled, with status OPEN or SCHEDULED; for example, a
            // SCHEDULED-status request with NOT_SCHEDULED scheduling passes, while any other
            // scheduling fails.
            if (paymentRequest.getScheduling() != SchedulingType.NOT_SCHEDULED ||
                    !ObjectHelper.isOneOf(paymentRequest.getStatus(), PaymentRequestStatus.OPEN, PaymentRequestStatus.SCHEDULED)) {
                throw new IllegalActionException("Invalid scheduled payment status: " + paymentRequest.getStatus());
            }
        } else if (transaction instanceof Ticket) {
            Ticket ticket = (Ticket) transaction;
            boolean isPreview = isOnlyVisibleCustomFields;
            // In preview a ticket must be OPEN. When processing, an APPROVED ticket passes, as
            // does an OPEN ticket whose success URL is blank; an OPEN ticket with a success URL,
            // or any other status, throws.
            if (isPreview && ticket.getStatus() != TicketStatus.OPEN ||
                    !isPreview && ticket.getStatus() != TicketStatus.APPROVED && (ticket.getStatus() != TicketStatus.OPEN || StringHelper.isNotBlank(ticket.getSuccessUrl()))) {
                throw new IllegalActionException("Invalid ticket status: " + ticket.getStatus());
            }
            // A ticket with no payer yet is paid by the logged user.
            if (fromOwner == null) {
                fromOwner = getLoggedUser();
            }
        }
        PerformPaymentDTO parameters = new PerformPaymentDTO();
        parameters.setOwner(fromOwner);
        parameters.setSubject(transaction.getToOwner());
        parameters.setFromName(transaction.getFromName());
        parameters.setToName(transaction.getToName());
        parameters.setAmount(transaction.getAmount());
        parameters.setType(conversionHandler.convert(TransferTypeVO.class, transaction.getType()));
        parameters.setDescription(transaction.getDescription());
        Set<TransactionCustomFieldValue> allCustomValues = transaction.getCustomValues();
        Set<TransactionCustomFieldValue> visibleCustomValues = new HashSet<>();
        // Filtering happens only in preview with at least one value; a preview with no values ends
        // with an empty set, and a real payment keeps the whole set.
        if (isOnlyVisibleCustomFields && CollectionHelper.isNotEmpty(allCustomValues)) {
            List<TransactionCustomField> visibleCustomFields = transactionCustomFieldService.listVisible(fromOwner);
            for (TransactionCustomFieldValue tcfv : allCustomValues) {
                if (visibleCustomFields.contains(tcfv.getField())) {
                    visibleCustomValues.add(tcfv);
                }
            }
        } else if (!isOnlyVisibleCustomFields) {
            visibleCustomValues = allCustomValues;
        }
        if (isOnlyVisibleCustomFields) {
            parameters.setCustomValues(conversionHandler.convertList(CustomFieldValueDTO.class, visibleCustomValues));
        } else {
            customFieldValueHandler.cloneCustomValuesData((ModelWithCustomValues) parameters, visibleCustomValues);
        }
        // Ids are cleared on both paths so the copied values are stored as new ones.
        ModelHelper.clearIds(parameters.getCustomValues());
        return parameters;
    }

    private PerformPaymentDTO toPerformDTO(final Voucher voucher) {
        VoucherPack pack = voucher.getPack();
        PaymentTransferType type = pack.getConfiguration().getRefundType();
        // A refund needs a pack buyer to pay back, a voucher that is OPEN or EXPIRED, no earlier
        // refund, and a configured refund type; any failure throws IllegalActionException.
        if (pack.getBuyer() == null || ObjectHelper.isNotOneOf(voucher.getStatus(), VoucherStatus.OPEN, VoucherStatus.EXPIRED) ||
                voucher.getRefund() != null || type == null) {
            throw new IllegalActionException();
        }
        PerformPaymentDTO dto = new PerformPaymentDTO();
        dto.setOwner(SystemAccountOwner.instance());
        dto.setSubject(pack.getBuyer());
        // The refund uses the voucher's current currency amount, not the pack amount used when
        // redeeming.
        dto.setAmount(voucher.getCurrencyAmount().getAmount());
        dto.setType(new TransferTypeVO(type.getId()));
        return dto;
    }

    /**
     * Builds validation parameters from the located owners, always with PaymentOperation.PAYMENT
     * whatever the caller's operation, always validating the amount and allowing a transfer type
     * to be searched when none was given; the resulting validator is then applied to the DTO.
     */
    private void validate(PerformPaymentDTO dto, SessionData receiverSessionData, boolean validateCustomFields, boolean validateConfirmationPassword, boolean excludeHideInForm, boolean validateNFCChallenge) {
        LocateAccountOwnerResult from = accountHandler.locateOrCurrent(dto.getOwner());
        LocateAccountOwnerResult to = transactionService.locateForPayment(dto.getSubject());
        PrepareValidationParameter parameter = new PrepareValidationParameter.Builder(dto, from, to, receiverSessionData, PaymentOperation.PAYMENT).
                validateCustomFields(validateCustomFields).
                ignoreChannelForPaymentType(false).allowSearchingTTWhenNoneIsGiven(true).
                validateConfirmationPassword(validateConfirmationPassword).
                excludeHideInForm(excludeHideInForm).
                validateNFCChallenge(validateNFCChallenge).
                validateAmount(true).
                build();

        final Validator validator = transactionService.prepareValidation(parameter).getValidator();
        validate(validator, dto);
    }
}
