/*
 * Handles payments sent to payees who have no account here, identified only by a principal type
 * (e-mail, mobile phone or a user custom field) and a value. perform validates the request,
 * reserves the amount on the payer's account and stores the payment as PENDING with an expiration
 * date, then notifies the payee by mail or SMS. A pending payment leaves that state by cancel,
 * expire or processExternalPayment; processing ends in PROCESSED, or in FAILED if acceptance
 * throws. Each of these changes takes an extension point accessor from
 * setStatusAndGetExtensionPoint and calls fireSaved on it after the other steps.
 * processExternalPayments finds pending payments whose principal matches a user's e-mail, mobile
 * numbers or custom field values, and schedules one background task for each.
 */
package org.alnovel.impl.banking;

import com.google.common.collect.Lists;
import com.mysema.commons.lang.CloseableIterator;
import com.querydsl.core.types.dsl.BooleanExpression;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import org.alnovel.entities.access.CustomFieldPrincipalType;
import org.alnovel.entities.access.PrincipalType;
import org.alnovel.entities.access.QCustomFieldPrincipalType;
import org.alnovel.entities.access.QPrincipalType;
import org.alnovel.entities.banking.Account;
import org.alnovel.entities.banking.AccountType;
import org.alnovel.entities.banking.ExternalPayment;
import org.alnovel.entities.banking.Payment;
import org.alnovel.entities.banking.PaymentTransferType;
import org.alnovel.entities.banking.QExternalPayment;
import org.alnovel.entities.banking.QPaymentTransferType;
import org.alnovel.entities.banking.TransactionCustomField;
import org.alnovel.entities.banking.UserAccount;
import org.alnovel.entities.users.BasicUser;
import org.alnovel.entities.users.User;
import org.alnovel.entities.users.UserCustomField;
import org.alnovel.entities.users.UserCustomFieldValue;
import org.alnovel.impl.BaseServiceImpl;
import org.alnovel.impl.InvokerHandler;
import org.alnovel.impl.access.PasswordHandler;
import org.alnovel.impl.access.PrincipalTypeServiceLocal;
import org.alnovel.impl.access.SessionData;
import org.alnovel.impl.access.SessionDataFactory;
import org.alnovel.impl.access.SimpleUserPrincipal;
import org.alnovel.impl.messaging.ErrorLogServiceLocal;
import org.alnovel.impl.system.ChannelSettingsAccessor;
import org.alnovel.impl.system.ConfigurationAccessor;
import org.alnovel.impl.system.ExtensionPointAccessor;
import org.alnovel.impl.system.ExtensionPointFilter;
import org.alnovel.impl.system.ExtensionPointServiceLocal;
import org.alnovel.impl.users.PhoneServiceLocal;
import org.alnovel.impl.users.UserCustomFieldServiceLocal;
import org.alnovel.impl.users.UserServiceLocal;
import org.alnovel.impl.utils.LinkGeneratorHandler;
import org.alnovel.impl.utils.notifications.MailHandler;
import org.alnovel.impl.utils.persistence.DBQuery;
import org.alnovel.impl.utils.persistence.NetworkPathRegistry;
import org.alnovel.impl.utils.persistence.RawEntityManagerHandler;
import org.alnovel.impl.utils.sms.OutboundSmsHandler;
import org.alnovel.impl.utils.tasks.BackgroundTaskHandler;
import org.alnovel.impl.utils.validation.Property;
import org.alnovel.impl.utils.validation.Validator;
import org.alnovel.model.FrameworkException;
import org.alnovel.model.IllegalActionException;
import org.alnovel.model.ValidationException;
import org.alnovel.model.access.CredentialUsage;
import org.alnovel.model.access.PasswordException;
import org.alnovel.model.access.RequestData;
import org.alnovel.model.access.principaltypes.ExistingBuiltInPrincipalType;
import org.alnovel.model.access.principaltypes.PrincipalTypeInputVO;
import org.alnovel.model.access.principaltypes.PrincipalTypeNature;
import org.alnovel.model.access.principaltypes.PrincipalTypeVO;
import org.alnovel.model.banking.BankingKeys;
import org.alnovel.model.banking.TransferException;
import org.alnovel.model.banking.accounts.AccountWithStatusVO;
import org.alnovel.model.banking.accounts.ExternalAccountOwner;
import org.alnovel.model.banking.accounts.InternalAccountOwner;
import org.alnovel.model.banking.accounts.SystemAccountOwner;
import org.alnovel.model.banking.transactions.ExternalPaymentAction;
import org.alnovel.model.banking.transactions.ExternalPaymentActionDTO;
import org.alnovel.model.banking.transactions.ExternalPaymentData;
import org.alnovel.model.banking.transactions.ExternalPaymentPreviewVO;
import org.alnovel.model.banking.transactions.ExternalPaymentStatus;
import org.alnovel.model.banking.transactions.ExternalPaymentVO;
import org.alnovel.model.banking.transactions.ManageExternalPaymentConfirmationField;
import org.alnovel.model.banking.transactions.PerformExternalPaymentConfirmationField;
import org.alnovel.model.banking.transactions.PerformExternalPaymentDTO;
import org.alnovel.model.banking.transactions.PerformExternalPaymentData;
import org.alnovel.model.banking.transactions.PerformExternalPaymentTypeData;
import org.alnovel.model.banking.transfertypes.TransferTypeVO;
import org.alnovel.model.banking.transfertypes.TransferTypeWithCurrencyVO;
import org.alnovel.model.contentmanagement.ContentManagementKeys;
import org.alnovel.model.messaging.sms.OutboundSmsType;
import org.alnovel.model.system.extensionpoints.TransactionExtensionPointEvent;
import org.alnovel.model.system.fields.CustomFieldType;
import org.alnovel.model.users.phones.PhoneListData;
import org.alnovel.model.users.phones.PhoneNature;
import org.alnovel.model.users.phones.PhoneVO;
import org.alnovel.model.utils.Location;
import org.alnovel.model.utils.TimeField;
import org.alnovel.model.utils.TransactionLevel;
import org.alnovel.server.utils.AlnovelProperties;
import org.alnovel.server.utils.DateHelper;
import org.alnovel.utils.BigDecimalHelper;
import org.alnovel.utils.CollectionHelper;
import org.alnovel.utils.ExceptionTranslationHelper;
import org.alnovel.utils.MaskHelper;
import org.alnovel.utils.MessageFormat;
import org.alnovel.utils.MessageKey;
import org.alnovel.utils.ObjectHelper;
import org.alnovel.utils.StringHelper;
import org.alnovel.utils.TranslationMessageSpecification;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.support.TransactionCallbackWithoutResult;

@Service
public class ExternalPaymentServiceImpl extends BaseServiceImpl implements ExternalPaymentServiceLocal {

    /**
     * Querydsl root path for external payments, shared by every query and condition built in this
     * class.
     */
    private static final QExternalPayment $ = QExternalPayment.externalPayment;

    @Autowired
    private TransactionServiceLocal transactionService;
    @Autowired
    private TransferFeeServiceLocal transferFeeService;
    @Autowired
    private UserCustomFieldServiceLocal userCustomFieldService;
    @Autowired
    private PhoneServiceLocal phoneService;
    @Autowired
    private AccountServiceLocal accountService;
    @Autowired
    private PrincipalTypeServiceLocal principalTypeService;
    @Autowired
    private PaymentServiceLocal paymentService;
    /**
     * Runs callbacks in their own transactions under a given session; processExternalPayment uses
     * it to switch from the system session to the payer's session.
     */
    @Autowired
    private InvokerHandler invokerHandler;
    @Autowired
    private UserServiceLocal userService;
    @Autowired
    private AlnovelProperties alnovelProperties;
    @Autowired
    private MailHandler mailHandler;
    @Autowired
    private LinkGeneratorHandler linkGeneratorHandler;
    @Autowired
    private PasswordHandler passwordHandler;
    @Autowired
    private ExtensionPointServiceLocal extensionPointService;
    @Autowired
    private ErrorLogServiceLocal errorLogService;
    /**
     * Queues ExternalPaymentBackgroundTask work items, so matching payments are accepted outside
     * the caller's transaction.
     */
    @Autowired
    private BackgroundTaskHandler backgroundTaskHandler;
    /**
     * Used inside the processExternalPayment callbacks to reload the payment and the receiving
     * user within each new transaction.
     */
    @Autowired
    private RawEntityManagerHandler rawEntityManagerHandler;
    @Autowired
    private OutboundSmsHandler outboundSmsHandler;

    @Override
    public void cancel(final ExternalPaymentActionDTO params) {
        // Checks the required fields and the confirmation password, and requires PENDING status,
        // before anything changes.
        ExternalPayment externalPayment = validateActionAndGet(params, ExternalPaymentStatus.PENDING, ExternalPaymentAction.CANCEL);
        String comments = params.getComments();
        cancel(externalPayment, comments);
    }

    @Override
    public int cancelAll(final UserAccount account) {
        // Selects only PENDING payments debited from the given account; payments in any other
        // status are left untouched.
        CloseableIterator<ExternalPayment> externalPayments = from($)
                .where($.from().eq(account), $.status.eq(ExternalPaymentStatus.PENDING.name()))
                .iterate($);
        // Cancels each payment with no comments; the returned count is narrowed from long to int.
        return (int) processBatch(externalPayments, e -> {
            cancel(e, null);
        });
    }

    @Override
    public void expire(final ExternalPayment externalPayment) {
        // Only a pending payment can expire; any other status is rejected before the status or
        // reservation is touched.
        if (externalPayment.getStatus() != ExternalPaymentStatus.PENDING) {
            throw new IllegalActionException();
        }
        // The status is set first, and the extension point fires only at the end, after the
        // reservation is released and the notifications are sent.
        ExtensionPointAccessor extensionPoints = transactionService.setStatusAndGetExtensionPoint(externalPayment, ExternalPaymentStatus.EXPIRED);
        accountService.dereserveAmount(externalPayment);
        PrincipalType toPrincipalType = externalPayment.getToPrincipalType();
        String principalTypeName = toPrincipalType.getName();
        String principalValue = externalPayment.getToPrincipalValue();
        // Payee text combines the principal type name and value, and is shared by the payer's and
        // the admins' notifications.
        String payeeInformation = message(BankingKeys.Transactions.EXTERNAL_PAYMENT_PAYEE_INFO, principalTypeName, principalValue);

        // Send notifications
        if (externalPayment.isFromUser()) {
            // The payer is notified only when the payment was debited from a user; admins are
            // notified in every case.
            notificationHandler.user(externalPayment.getFromUser()).account().externalPaymentExpired(
                    externalPayment,
                    externalPayment.getDate(),
                    externalPayment.getCurrencyAmount(),
                    externalPayment.getType(),
                    payeeInformation);
        }
        notificationHandler.admin().externalPaymentExpired(externalPayment, payeeInformation);

        // The payee gets a mail for an e-mail principal or an SMS for a mobile principal; custom
        // field principals get neither.
        if (principalIsEmail(toPrincipalType)) {
            sendMailToExternalUser(
                    externalPayment,
                    ContentManagementKeys.Emails.EXTERNAL_PAYMENT_EXPIRED_SUBJECT,
                    ContentManagementKeys.Emails.EXTERNAL_PAYMENT_EXPIRED_BODY);
        } else if (principalIsMobile(toPrincipalType)) {
            sendSMSToExternalUser(
                    externalPayment,
                    BankingKeys.Transactions.EXTERNAL_PAYMENT_SMS_EXPIRED);
        }
        extensionPoints.fireSaved();
    }

    @Override
    public ExternalPaymentData getData(final Long id) {
        // canCancel is the only flag set here, and it is true only while the payment is still
        // PENDING.
        ExternalPayment externalPayment = find(ExternalPayment.class, id);
        ExternalPaymentData data = (ExternalPaymentData) transactionService.newData(externalPayment);
        data.setCanCancel(externalPayment.getStatus() == ExternalPaymentStatus.PENDING);
        return data;
    }

    @Override
    public PerformExternalPaymentData getExternalPaymentData(InternalAccountOwner from) {
        SessionData sessionData = getSessionData();
        PerformExternalPaymentData data = new PerformExternalPaymentData();

        // Resolves the owner, falling back to the current one, and keeps the principal type the
        // owner was located by, which is returned as fromPrincipalType.
        LocateAccountOwnerResult fromLocator = accountHandler.locateOrCurrent(from);
        from = fromLocator.getInternalAccountOwner();

        // Convert data for external payment
        data.setExternalPaymentTypeData(getExternalPaymentTypeData(from, null));

        // Convert from account information
        data.setFrom(accountHandler.toAccountOwnerVO(from));
        data.setFromPrincipalType(conversionHandler.convert(PrincipalTypeVO.class, fromLocator.getPrincipalType()));

        // The from account types of the possible payment types decide which of the owner's
        // accounts are offered below.
        List<PaymentTransferType> possiblePaymentTypes = listPossiblePaymentTypesToPerformExternalPayment(from);
        data.setPaymentTypes(conversionHandler.convertList(TransferTypeWithCurrencyVO.class, possiblePaymentTypes));

        Set<AccountType> availableFromAccountTypes = new HashSet<AccountType>();
        for (PaymentTransferType tt : possiblePaymentTypes) {
            availableFromAccountTypes.add(tt.getFrom());
        }

        // Determine the possible principal types
        ChannelSettingsAccessor channelSettings = sessionData.getChannelSettingsAccessor();
        List<PrincipalType> principalTypes = new ArrayList<PrincipalType>(channelSettings.getPaymentPrincipalTypes());
        PrincipalType defaultPrincipalType = channelSettings.getDefaultPaymentPrincipalType();

        // Channel principal types that are not enabled for external payments are dropped, and the
        // default is cleared for the same reason, so the form never preselects a type it cannot
        // submit.
        principalTypes.removeIf(principalType -> !principalType.isUsedExternalPayment());
        if (defaultPrincipalType != null && !defaultPrincipalType.isUsedExternalPayment()) {
            defaultPrincipalType = null;
        }

        // Sort the list of available principal types
        principalTypeService.sort(principalTypes);

        // Add the principal type data to the DTO
        data.setPrincipalTypes(conversionHandler.convertList(PrincipalTypeInputVO.class, principalTypes));
        data.setDefaultPrincipalType(conversionHandler.convert(PrincipalTypeInputVO.class, defaultPrincipalType));

        // Determine the accounts to perform the external payment from
        List<AccountWithStatusVO> accountWithStatusVOs = new ArrayList<AccountWithStatusVO>();
        // Keeps only accounts whose type is the source of at least one possible payment type; for
        // example, with types debiting only a savings type, a checking account is not listed.
        List<Account> accounts = accountService.list(from);
        for (Account account : accounts) {
            if (availableFromAccountTypes.contains(account.getType())) {
                // Append the account
                accountWithStatusVOs.add(accountService.toAccountWithStatus(account, null, null, false));
            }
        }
        data.setAccounts(accountWithStatusVOs);
        return data;
    }

    @Override
    public PerformExternalPaymentTypeData getExternalPaymentTypeData(InternalAccountOwner from, final TransferTypeVO transferTypeVO) throws FrameworkException {

        PerformExternalPaymentTypeData data = new PerformExternalPaymentTypeData();

        // Determine the transfer type
        PaymentTransferType tt = conversionHandler.convert(PaymentTransferType.class, transferTypeVO);
        if (tt == null) {
            List<PaymentTransferType> possible = listPossiblePaymentTypesToPerformExternalPayment(from);
            if (!possible.isEmpty()) {
                // If a transfer type was not given, do a best guess - use the first one
                tt = CollectionHelper.first(possible);
            }
        }

        // With no given type and no possible types, the returned data stays empty and no fill is
        // done.
        if (tt != null) {
            transactionService.fill(data, accountHandler.locateOrCurrent(from), LocateAccountOwnerResult.external(), tt);
        }

        return data;
    }

    @Override
    @SuppressWarnings("deprecation")
    public List<PaymentTransferType> listPossiblePaymentTypesToPerformExternalPayment(final InternalAccountOwner from) {
        List<PaymentTransferType> result;
        // Order matters: a system owner gets the admin product types, a manager acting for another
        // user gets the user-management types, and a user acting for himself gets his own member
        // types; any other case yields an empty list.
        if (from instanceof SystemAccountOwner) {
            result = getProducts().admin().getSystemToUserExternalPayments();
        } else if (isUserManager() && !((User) from).equals(getLoggedUser())) {
            result = getProducts().userManagement().getExternalPaymentsAsUser();
        } else if (((User) from).equals(getLoggedUser())) {
            result = getProducts().member().getMyExternalPaymentTypes();
        } else {
            result = Lists.newArrayList();
        }

        // Keeps only types whose source account is accessible for this owner, checked with an
        // empty destination because the payee has no account.
        return result.stream()
                .filter(tt -> transactionService.isAccountAccessible(accountHandler.locate(from), LocateAccountOwnerResult.empty(), tt))
                .collect(Collectors.toList());
    }

    @Override
    public ExternalPaymentVO perform(final PerformExternalPaymentDTO parameters) throws FrameworkException, TransferException, PasswordException {

        LocateAccountOwnerResult owner = accountHandler.locateOrCurrent(parameters.getOwner());
        PaymentTransferType paymentType = conversionHandler.convert(PaymentTransferType.class, parameters.getType());
        // The DTO owner is replaced by the resolved owner, so validate and later steps work with
        // the located owner rather than a possibly empty input.
        parameters.setOwner(owner.getInternalAccountOwner());

        validate(parameters);
        // Rounds to the currency's precision before any amount checks, so validation, reservation
        // and the stored amount all use the same value; with precision 2 the amount keeps two
        // decimal places.
        BigDecimal amount = BigDecimalHelper.round(parameters.getAmount(), paymentType.getCurrency().getPrecision());

        // Validate the payment amount
        transactionService.validatePaymentAmount(
                owner,
                accountHandler.locate(ExternalAccountOwner.instance()),
                paymentType, amount, null);

        // Check whether to ask for the confirmation password
        if (transactionService.isCheckConfirmationPassword(paymentType, owner.getInternalAccountOwner(), amount, DateHelper.now())) {
            passwordHandler.accessor(CredentialUsage.CONFIRMATION).check(
                    parameters.getConfirmationPassword(),
                    PerformExternalPaymentConfirmationField.confirmation(parameters));
        }

        // Load the accounts
        Account account = accountService.load(owner.getInternalAccountOwner(), paymentType.getFrom());

        // Validate extensions
        ExtensionPointAccessor extensionPoints = extensionPointService.newAccessor(
                TransactionExtensionPointEvent.CONFIRM, new ExtensionPointFilter(paymentType))
                .attribute("performTransaction", parameters)
                .attribute("fromAccount", account)
                .attribute("fromOwner", owner.getAccountOwner())
                .attribute("fromOwnerResult", owner)
                .attribute("toAccount", null)
                .attribute("toOwner", ExternalAccountOwner.instance())
                .attribute("toOwnerResult", LocateAccountOwnerResult.instance(ExternalAccountOwner.instance()))
                .attribute("paymentType", paymentType);
        extensionPoints.fireValidated();

        // Create the external payment
        ExternalPayment externalPayment = new ExternalPayment();
        // Fills the common transaction data with only a source account; the destination arguments
        // are null because the payee is outside the system.
        transactionService.fill(externalPayment, paymentType, PaymentServiceImpl.PaymentOperation.EXTERNAL_PAYMENT, account, null, null, null, null, amount,
                parameters.getDescription(), parameters.getCustomValues());

        PrincipalType toPrincipalType = conversionHandler.convert(PrincipalType.class, parameters.getToPrincipalType());
        externalPayment.setToPrincipalType(toPrincipalType);
        String toPrincipalValue = parameters.getToPrincipalValue();
        // For a string custom field principal the input mask is stripped, so the stored value
        // matches the raw field value used when matching users later.
        if (toPrincipalType instanceof CustomFieldPrincipalType) {
            UserCustomField cf = ((CustomFieldPrincipalType) toPrincipalType).getCustomField();
            CustomFieldType type = cf.getType();
            if (type == CustomFieldType.STRING) {
                String mask = cf.getPattern();
                toPrincipalValue = MaskHelper.removeMask(mask, toPrincipalValue);
            }
        }
        externalPayment.setToPrincipalValue(toPrincipalValue);
        // Mobile values are stored in normalized form so they can be compared with users'
        // normalized mobile numbers in getProcessExternalPaymentIterator.
        if (principalIsMobile(toPrincipalType)) {
            String normalizedNumber = phoneService.normalizeNumber(getConfiguration(), toPrincipalValue);
            externalPayment.setToPrincipalValue(normalizedNumber);
        }
        externalPayment.setStatus(ExternalPaymentStatus.PENDING);
        // Expiration is counted from now, using the configured number of days.
        externalPayment.setExpirationDate(getExpirationDate());

        // Persisted before reserving, so the reservation refers to a stored payment; the amount
        // stays reserved until the payment is canceled, expires or fails.
        transactionService.persist(externalPayment);
        accountService.reserveAmount(externalPayment);

        // Create the views
        ExternalPaymentVO vo = conversionHandler.convert(ExternalPaymentVO.class, externalPayment);

        // Send emails or sms
        if (principalIsEmail(toPrincipalType)) {
            sendMailToExternalUser(
                    externalPayment,
                    ContentManagementKeys.Emails.EXTERNAL_PAYMENT_RECEIVED_SUBJECT,
                    ContentManagementKeys.Emails.EXTERNAL_PAYMENT_RECEIVED_BODY);
        } else if (principalIsMobile(toPrincipalType)) {
            sendSMSToExternalUser(
                    externalPayment,
                    BankingKeys.Transactions.EXTERNAL_PAYMENT_SMS_RECEIVED);
        }
        // The saved event gets the created transaction as an extra attribute and fires last, after
        // the payee has been notified.
        extensionPoints.attribute("transaction", externalPayment).fireSaved();
        return vo;
    }

    @Override
    public ExternalPaymentPreviewVO preview(final PerformExternalPaymentDTO parameters) {
        // bind the fromOwner (because of the result)
        LocateAccountOwnerResult fromOwnerResult = accountHandler.locateOrCurrent(parameters.getOwner());
        InternalAccountOwner fromOwner = fromOwnerResult.getInternalAccountOwner();

        // Locate the type
        PaymentTransferType paymentType = conversionHandler.convert(PaymentTransferType.class, parameters.getType());

        // Validate the parameters
        validate(parameters);

        BigDecimal originalAmount = parameters.getAmount();
        // With no amount given and a fixed-amount type, the fixed amount is used and also written
        // back into the DTO, so the later perform call submits it.
        if (originalAmount == null && paymentType.isUseFixedAmount()) {
            // The amount is null and there's a fixed amount - use it
            originalAmount = paymentType.getFixedAmount();
            parameters.setAmount(originalAmount);
        }

        // Validate the custom values
        customFieldValueHandler.resolveValues(TransactionCustomField.class, parameters.getCustomValues());

        // The preview comes from the fee service, so the main amount may differ from the input
        // after fees; it must stay strictly positive, and zero or negative is rejected.
        ExternalPaymentPreviewVO preview = preview(parameters, paymentType, fromOwner, originalAmount);

        // Validate resulting amounts
        if (!BigDecimalHelper.isPositive(preview.getMainAmount().getAmount())) {
            throw new ValidationException(message(BankingKeys.Transfers.ERROR_INVALID_AMOUNT));
        }

        preview.setConfirmationMessage(getTranslatedValue(paymentType, QPaymentTransferType.paymentTransferType.confirmationMessage));

        // Check if a password should be asked
        if (transactionService.isCheckConfirmationPassword(paymentType, fromOwner, parameters.getAmount(), DateHelper.now())) {
            preview.setConfirmationPasswordInput(passwordHandler.accessor(CredentialUsage.CONFIRMATION).getPasswordInput());
        }

        // Check if can skip confirmation
        preview.setSkipConfirmation(preview.getConfirmationPasswordInput() == null && paymentType.isSkipConfirmation());

        Account account = accountService.load(fromOwner, paymentType.getFrom());
        LocateAccountOwnerResult toOwnerResult = LocateAccountOwnerResult.external();

        ExtensionPointAccessor extensionPoints = extensionPointService.newAccessor(
                TransactionExtensionPointEvent.PREVIEW,
                new ExtensionPointFilter(paymentType))
                .attribute("performTransaction", parameters)
                .attribute("paymentType", paymentType)
                .attribute("fromAccount", account)
                .attribute("fromOwner", fromOwner)
                .attribute("fromOwnerResult", fromOwnerResult)
                .attribute("toAccount", null)
                .attribute("toOwner", ExternalAccountOwner.instance())
                .attribute("toOwnerResult", toOwnerResult)
                .attribute("preview", preview);
        extensionPoints.fireValidated();

        // Delegate to update the parameters with the locators
        transactionService.updatePerformAfterPreview(parameters, fromOwnerResult, toOwnerResult, paymentType);

        // Use the same DTO as the submitted version
        preview.setPayment(parameters);
        extensionPoints.fireSaved();
        return preview;
    }

    @Override
    public void processExternalPayment(final Long externalPaymentId, final Long toUserId) {
        final RequestData requestData = new RequestData();
        // The first transaction runs as system only to read the payment and build a session for
        // its performer, or for the payer user when there is no performer, with that payment's
        // configuration, network and channel.
        SessionData bySessionData = invokerHandler.runAsInTransaction(SessionDataFactory.system(), TransactionLevel.READ_WRITE, status -> {
            ExternalPayment ep = find(ExternalPayment.class, externalPaymentId);

            // Loads the needed data for the request
            BasicUser by = ObjectHelper.defaultValue(ep.getBy(), ep.getFromUser());
            // Load the unloaded data for the request
            ep.getChannel();
            ep.getPrincipalType();

            requestData.setConfigurationId(configurationHandler.getAccessor(by).getConfiguration().getId());
            requestData.setNetworkId(ep.getNetwork().getId());
            requestData.setProcessedIds(true);
            return SessionDataFactory
                    .direct(SimpleUserPrincipal.username(by))
                    .channel(ep.getChannel().getInternalName())
                    .requestData(requestData)
                    .ignoreAllUrgentSituations()
                    .build();
        });
        try {
            // Acceptance runs in its own transaction under the performer's session; any throwable
            // from it leads to the failure branch in a further transaction.
            invokerHandler.runAsInTransaction(bySessionData, TransactionLevel.READ_WRITE, new TransactionCallbackWithoutResult() {
                @Override
                protected void doInTransactionWithoutResult(final org.springframework.transaction.TransactionStatus status) {
                    ExternalPayment externalPayment = rawEntityManagerHandler.find(ExternalPayment.class, externalPaymentId);
                    // The accessor is obtained for PROCESSED, then the status is put back to
                    // PENDING for the acceptance call and set to PROCESSED again once a payment
                    // exists.
                    ExtensionPointAccessor extensionPoints = transactionService.setStatusAndGetExtensionPoint(externalPayment, ExternalPaymentStatus.PROCESSED);
                    // Keep the payment pending while it is being accepted
                    externalPayment.setStatus(ExternalPaymentStatus.PENDING);
                    User toUser = rawEntityManagerHandler.find(User.class, toUserId);
                    // The resulting internal payment is linked to the external one, which keeps
                    // the link from the external payment to its final payment.
                    Payment payment = paymentService.acceptExternalPayment(externalPayment, toUser);
                    externalPayment.setPayment(payment);
                    externalPayment.setStatus(ExternalPaymentStatus.PROCESSED);
                    extensionPoints.fireSaved();
                }
            });
        } catch (Throwable e) {
            invokerHandler.runAsInTransaction(bySessionData, TransactionLevel.READ_WRITE, new TransactionCallbackWithoutResult() {
                @Override
                protected void doInTransactionWithoutResult(final org.springframework.transaction.TransactionStatus status) {
                    ExternalPayment externalPayment = rawEntityManagerHandler.find(ExternalPayment.class, externalPaymentId);
                    ExtensionPointAccessor extensionPoints = transactionService.setStatusAndGetExtensionPoint(externalPayment, ExternalPaymentStatus.FAILED);
                    User toUser = rawEntityManagerHandler.find(User.class, toUserId);
                    // Comments record the cause: a translated transfer message, the first
                    // validation error, or a generic text; for other errors the stack trace also
                    // goes to the error log.
                    if (e instanceof TransferException) {
                        TranslationMessageSpecification translation = ExceptionTranslationHelper.getForTransferException((TransferException) e);
                        externalPayment.setComments(message(translation.getKey(), translation.getArguments()));
                    } else if (e instanceof ValidationException) {
                        externalPayment.setComments(((ValidationException) e).getValidation().getFirstError());
                    } else {
                        StringWriter sw = new StringWriter();
                        e.printStackTrace(new PrintWriter(sw));
                        String stackTrace = sw.toString();
                        // Index 1 of the current thread's stack trace is the frame running this
                        // line, so the log entry is tagged with the callback's method name.
                        String methodName = Thread.currentThread().getStackTrace()[1].getMethodName();
                        errorLogService.create(methodName, stackTrace, null, null);
                        externalPayment.setComments(message(BankingKeys.Transactions.EXTERNAL_PAYMENT_ERROR_UNKNOWN));
                    }

                    // Un-reserve the amount
                    if (externalPayment.getAmountDereservation() == null) {
                        accountService.dereserveAmount(externalPayment);
                    }
                    extensionPoints.fireSaved();
                    // Send notification to the user, telling that the processing of the external payments has failed.
                    sendFailedPaymentNotification(toUser, externalPayment);
                }
            });
        }
    }

    @Override
    public void processExternalPayments(final User user) {
        // Users in a status that cannot own accounts cannot receive payments, so nothing is
        // scheduled for them.
        if (!AccountServiceLocal.POSSIBLE_STATUSES_TO_OWN_ACCOUNTS.contains(user.getStatus())) {
            // Doesn't own any account
            return;
        }
        List<Long> externalPayments = getProcessExternalPaymentIterator(user);
        // A null list means the user has no e-mail, mobile number or custom field value that could
        // match a payee.
        if (externalPayments == null) {
            return;
        }
        for (Long externalPaymentId : externalPayments) {
            // The task context is the payment id and user id joined by a comma; for example
            // payment 42 for user 7 gives 42,7.
            String context = externalPaymentId + "," + user.getId();
            backgroundTaskHandler.schedule(ExternalPaymentBackgroundTask.class, context);
        }
    }

    protected List<Long> getProcessExternalPaymentIterator(final User user) {
        QPrincipalType pt = QPrincipalType.principalType;
        // Starts from pending payments joined to their payee principal type; the e-mail, phone and
        // custom field conditions below are combined with OR on top of this.
        DBQuery<?> query = from($).leftJoin(pt).on($.toPrincipalType().eq(pt)).where($.status.eq(ExternalPaymentStatus.PENDING.name()));

        String email = user.getEmail();
        BooleanExpression emailCondition = null;
        if (StringHelper.isNotBlank(email)) {
            // Matches e-mail principals whose value equals the user's e-mail; a blank e-mail adds
            // no condition.
            emailCondition = pt.internalName.eq(ExistingBuiltInPrincipalType.EMAIL.getInternalName()).and($.toPrincipalValue.eq(email));
        }

        BooleanExpression phoneCondition = null;
        {
            List<String> normPhones = new ArrayList<String>();
            PhoneListData phoneListData = phoneService.getPhoneListData(user);
            for (PhoneVO phone : phoneListData.getPhones()) {
                // Only mobile numbers with a normalized form are used, since perform stores mobile
                // principals normalized.
                if (phone.getNature().equals(PhoneNature.MOBILE)) {
                    String normalizedNumber = phone.getNormalizedNumber();
                    if (normalizedNumber != null) {
                        normPhones.add(normalizedNumber);
                    }
                }
            }
            if (CollectionHelper.isNotEmpty(normPhones)) {
                phoneCondition = pt.internalName.eq(ExistingBuiltInPrincipalType.MOBILE_PHONE.getInternalName()).and($.toPrincipalValue.in(normPhones));
            }
        }
        BooleanExpression fieldsCondition = null;
        {
            QCustomFieldPrincipalType cfpt = QCustomFieldPrincipalType.customFieldPrincipalType;

            DBQuery<?> subQuery = subQuery(cfpt);

            // Only string and integer fields with a non-blank value take part; integer values are
            // compared in their string form, for example 1234 as 1234.
            for (UserCustomFieldValue cfv : user.getCustomValues()) {
                boolean fieldOfTypeString = cfv.getField().getType() == CustomFieldType.STRING;
                boolean fieldOfTypeInteger = cfv.getField().getType() == CustomFieldType.INTEGER;

                if ((fieldOfTypeString && StringHelper.isNotBlank(cfv.getStringValue())) ||
                        (fieldOfTypeInteger && StringHelper.isNotBlank(cfv.getIntegerValue()))) {
                    final String value;
                    if (fieldOfTypeString) {
                        value = cfv.getStringValue();
                    } else if (fieldOfTypeInteger) {
                        value = cfv.getIntegerValue().toString();
                    } else {
                        throw new IllegalStateException();
                    }
                    // Each condition pairs one field with the user's value for it, and the
                    // conditions are joined with OR, so any one matching field is enough.
                    BooleanExpression currentCondition = cfpt.customField().eq(cfv.getField()).and($.toPrincipalValue.eq(value));
                    if (fieldsCondition == null) {
                        fieldsCondition = currentCondition;
                    } else {
                        fieldsCondition = fieldsCondition.or(currentCondition);
                    }
                }
            }
            if (fieldsCondition != null) {
                // Match any of the collected custom field conditions
                subQuery.where(cfpt.eq(pt).and(fieldsCondition));
                fieldsCondition = subQuery.exists();
            }
        }
        // Querydsl's or leaves an expression unchanged when given null, so each branch starts from
        // the first non-null condition and absent conditions drop out.
        if (emailCondition == null && phoneCondition == null && fieldsCondition == null) {
            return null;
        } else if (emailCondition != null) {
            query.where(emailCondition.or(phoneCondition).or(fieldsCondition));
        } else if (phoneCondition != null) {
            query.where(phoneCondition.or(fieldsCondition));
        } else {
            query.where(fieldsCondition);
        }
        // Returns only ids, so each background task reloads its own payment.
        return query.list($.id);
    }

    protected boolean principalIsEmail(final PrincipalType toPrincipalType) {
        // Compared by internal name against the built-in e-mail type, not by entity identity.
        return toPrincipalType.getInternalName().equals(ExistingBuiltInPrincipalType.EMAIL.getInternalName());
    }

    protected boolean principalIsMobile(final PrincipalType toPrincipalType) {
        return toPrincipalType.getInternalName().equals(ExistingBuiltInPrincipalType.MOBILE_PHONE.getInternalName());
    }

    @Override
    protected void registerNetworkMappings(final NetworkPathRegistry networkPathRegistry) {
        // Ties each external payment to a network through its type's source account type and that
        // type's currency.
        networkPathRegistry.register(QExternalPayment.externalPayment.type().from().currency().network(), true);
    }

    /**
     * Sends a notification to the recipients involved in a failed external payment.
     */
    protected void sendFailedPaymentNotification(final User externalPaymentDestinationUser, final ExternalPayment externalPayment) {
        PrincipalType toPrincipalType = externalPayment.getToPrincipalType();
        String toPrincipalTypeName = toPrincipalType.getName();
        String toPrincipalValue = externalPayment.getToPrincipalValue();
        String payeeInformation = message(BankingKeys.Transactions.EXTERNAL_PAYMENT_PAYEE_INFO, toPrincipalTypeName, toPrincipalValue);

        // A failure on a system-funded payment goes only to admins; otherwise both the payer and
        // the user who would have received it are notified.
        if (externalPayment.getType().isFromSystem()) {
            notificationHandler.admin().externalPaymentPerformedFailed(externalPayment, payeeInformation);
        } else {
            notificationHandler.user(externalPayment.getFromUser()).account()
                    .externalPaymentPerformedFailed(
                            externalPayment,
                            externalPayment.getDate(),
                            externalPayment.getCurrencyAmount(),
                            externalPayment.getType(),
                            payeeInformation);

            notificationHandler.user(externalPaymentDestinationUser)
                    .account()
                    .externalPaymentReceivedFailed(
                            externalPayment,
                            externalPayment.getDate(),
                            externalPayment.getFromOwner(),
                            externalPayment.getCurrencyAmount(),
                            externalPayment.getType());
        }
    }

    protected void sendMailToExternalUser(final ExternalPayment externalPayment, final MessageKey subject, final MessageKey body) {
        // Description and comments are formatted as HTML fragments only when not blank, and are
        // null otherwise.
        String description = StringHelper.isNotBlank(externalPayment.getDescription()) ?
                message(MessageFormat.HTML, ContentManagementKeys.Emails.EXTERNAL_PAYMENT_DESCRIPTION, externalPayment.getDescription()) :
                null;

        String comments = StringHelper.isNotBlank(externalPayment.getComments()) ?
                message(MessageFormat.HTML, ContentManagementKeys.Emails.EXTERNAL_PAYMENT_COMMENTS, externalPayment.getComments()) :
                null;

        String email = externalPayment.getToPrincipalValue();
        // The link leads to public user registration carrying the payment id, so the payee can
        // register and claim it.
        String link = linkGeneratorHandler.location(
                Location.PUBLIC_USER_REGISTRATION,
                "externalPaymentId", externalPayment.getId(),
                getLoggedUser());

        // No explicit sender is given, and the payee's principal value is used as the address; the
        // body arguments are, in order, date, payer, amount, expiration, description, link and
        // comments.
        mailHandler.send(
                null,
                email,
                message(subject),
                message(MessageFormat.HTML, body,
                        getFormatter().format(externalPayment.getDate()),
                        getFormatter().format(externalPayment.getFromOwner()),
                        getFormatter().format(externalPayment.getCurrencyAmount()),
                        getFormatter().format(externalPayment.getExpirationDate()),
                        description, link, comments));
    }

    protected void sendSMSToExternalUser(final ExternalPayment externalPayment, final MessageKey text) {
        // Configuration comes from the performer, or from the payer user when there is no
        // performer, the same fallback used in processExternalPayment.
        BasicUser by = ObjectHelper.defaultValue(externalPayment.getBy(), externalPayment.getFromUser());
        ConfigurationAccessor configuration = configurationHandler.getAccessor(by);
        String message = message(text,
                getFormatter().format(externalPayment.getDate()),
                getFormatter().format(externalPayment.getFromOwner()),
                getFormatter().format(externalPayment.getCurrencyAmount()),
                getFormatter().format(externalPayment.getExpirationDate()));
        OutboundSmsType smsType = OutboundSmsType.NOTIFICATION;
        // Without an outbound SMS configuration nothing is sent; with one, the number of messages
        // to unregistered numbers is passed as a limit.
        if (configuration.getOutboundSmsConfiguration() != null) {
            Integer maxMessagesToUnregistered = configuration.getOutboundSmsConfiguration().getMaxMessagesToUnregistered();
            outboundSmsHandler.sendToUnregistered(configuration, externalPayment.getToPrincipalValue(), message, smsType, maxMessagesToUnregistered);
        }
    }

    private void cancel(final ExternalPayment externalPayment, final String comments) {
        // Rechecked here because cancelAll reaches this method without going through
        // validateActionAndGet.
        if (externalPayment.getStatus() != ExternalPaymentStatus.PENDING) {
            throw new IllegalActionException();
        }
        ExtensionPointAccessor extensionPoints = transactionService.setStatusAndGetExtensionPoint(externalPayment, ExternalPaymentStatus.CANCELED);
        // Comments are stored before the payee mail is built, so a cancellation reason appears in
        // the canceled e-mail; cancelAll passes null, which leaves it out.
        externalPayment.setComments(comments);

        PrincipalType toPrincipalType = externalPayment.getToPrincipalType();

        accountService.dereserveAmount(externalPayment);

        if (principalIsEmail(toPrincipalType)) {
            sendMailToExternalUser(
                    externalPayment,
                    ContentManagementKeys.Emails.EXTERNAL_PAYMENT_CANCELED_SUBJECT,
                    ContentManagementKeys.Emails.EXTERNAL_PAYMENT_CANCELED_BODY);
        } else if (principalIsMobile(toPrincipalType)) {
            sendSMSToExternalUser(
                    externalPayment,
                    BankingKeys.Transactions.EXTERNAL_PAYMENT_SMS_CANCELED);
        }
        extensionPoints.fireSaved();
    }

    private Date getExpirationDate() {
        int days = alnovelProperties.getExpireExternalPaymentsDays();
        return DateHelper.add(DateHelper.now(), TimeField.DAYS, days);
    }

    private ExternalPaymentPreviewVO preview(final PerformExternalPaymentDTO performDTO,
                                             final PaymentTransferType paymentType, final InternalAccountOwner fromOwner, final BigDecimal originalAmount) {
        // The destination argument is null because an external payment has no receiving owner.
        return conversionHandler.convert(ExternalPaymentPreviewVO.class, transferFeeService.preview(
                performDTO,
                paymentType,
                fromOwner, null, originalAmount));
    }

    private void validate(final PerformExternalPaymentDTO dto) {
        LocateAccountOwnerResult from = accountHandler.locateOrCurrent(dto.getOwner());
        LocateAccountOwnerResult to = LocateAccountOwnerResult.external();
        // Validates custom fields and the amount, keeps channel restrictions on the type and
        // excludes fields hidden in the form; it neither searches for a type when none is given
        // nor checks the confirmation password, which perform checks on its own.
        PrepareValidationParameter parameter = new PrepareValidationParameter.Builder(dto, from, to, PaymentServiceImpl.PaymentOperation.EXTERNAL_PAYMENT)
                .validateCustomFields(true)
                .ignoreChannelForPaymentType(false)
                .allowSearchingTTWhenNoneIsGiven(false)
                .validateConfirmationPassword(false)
                .excludeHideInForm(true)
                .validateNFCChallenge(false)
                .validateAmount(true)
                .build();

        TransactionValidationData result = transactionService.prepareValidation(parameter);
        Validator validator = result.getValidator();

        PrincipalType toPrincipalType = conversionHandler.convert(PrincipalType.class, dto.getToPrincipalType());
        // The DTO type is replaced by its converted VO so that validation messages show the
        // resolved type.
        if (toPrincipalType != null) {
            // Normalize this for  nicer validation message
            dto.setToPrincipalType(conversionHandler.convert(PrincipalTypeVO.class, toPrincipalType));
        }
        String toPrincipalValue = dto.getToPrincipalValue();

        Set<PrincipalType> paymentPrincipalTypes = getSessionData().getChannelSettingsAccessor().getPaymentPrincipalTypes();
        Set<PrincipalTypeVO> ppTypes = conversionHandler.convertSet(PrincipalTypeVO.class, paymentPrincipalTypes);

        // The principal type is required and must be one of the current channel's payment
        // principal types.
        validator.property(PerformExternalPaymentDTO.TO_PRINCIPAL_TYPE, BankingKeys.Transactions.TO_PRINCIPAL_TYPE)
                .required()
                .anyOf(ppTypes);
        Property principalValue = validator.property(PerformExternalPaymentDTO.TO_PRINCIPAL_VALUE, BankingKeys.Transactions.TO_PRINCIPAL_VALUE);
        principalValue.required();
        // The payee checks run only when both type and value are present, and they run before the
        // rules collected in the validator are evaluated at the end.
        if (toPrincipalType != null && StringHelper.isNotBlank(toPrincipalValue)) {
            boolean existsUser = false;

            if (!toPrincipalType.isUsedExternalPayment()) {
                // The principal type is not allowed for external payment
                throw new IllegalArgumentException();
            } else if (principalIsEmail(toPrincipalType)) {
                // Make sure the e-mail is valid
                principalValue.email();
                existsUser = userService.existsUserWithEmail(dto.getToPrincipalValue());
            } else if (principalIsMobile(toPrincipalType)) {
                // Make sure the phone number is of type mobile
                principalValue.phoneNumber(getConfiguration().getCountry(), PhoneNature.MOBILE);
                // Append the current country mobile phone, if needed
                String mobilePhone = dto.getToPrincipalValue();

                // The lookup uses the normalized number; if normalization yields null, no existing
                // user is assumed.
                mobilePhone = phoneService.normalizeNumber(getConfiguration(), mobilePhone);
                if (mobilePhone != null) {
                    existsUser = userService.existsUserWithMobilePhone(mobilePhone);
                }
            } else if (toPrincipalType.getNature() == PrincipalTypeNature.CUSTOM_FIELD) {
                CustomFieldPrincipalType cfpt = (CustomFieldPrincipalType) toPrincipalType;
                UserCustomField customField = cfpt.getCustomField();
                // This is also to validate if this member can access the custom field
                principalTypeService.getCustomField(customField);
                existsUser = userCustomFieldService.existsUser(customField, dto.getToPrincipalValue());
            } else {
                // Unknown principal type
                throw new IllegalArgumentException();
            }

            // A payee that already matches a registered user is rejected, since external payments
            // are meant only for payees without an account.
            if (existsUser) {// The user of the destination principal value exists in Alnovel
                throw new ValidationException(message(BankingKeys.Transactions.EXTERNAL_PAYMENT_ERROR_INVALID_PRINCIPAL_VALUE, toPrincipalType.getName()));
            }
        }
        validate(validator, dto);
    }

    private void validateAction(final ExternalPayment externalPayment, final ExternalPaymentActionDTO params, final ExternalPaymentAction action) {
        Validator validator = new Validator();
        validator.property(ExternalPaymentActionDTO.EXTERNAL_PAYMENT, BankingKeys.Transactions.TRANSACTION)
                .required();
        // The confirmation password is always required for these actions, unlike perform, where it
        // depends on the payment type and amount.
        passwordHandler.accessor(CredentialUsage.CONFIRMATION).addRequiredValidation(validator, ExternalPaymentActionDTO.CONFIRMATION_PASSWORD);
        validate(validator, params);

        passwordHandler.accessor(CredentialUsage.CONFIRMATION).check(
                params.getConfirmationPassword(),
                ManageExternalPaymentConfirmationField.confirmation(params.getExternalPayment(), action));
    }

    private ExternalPayment validateActionAndGet(final ExternalPaymentActionDTO params, final ExternalPaymentStatus expectedStatus, final ExternalPaymentAction action) {
        // The payment is resolved from the DTO reference before validation, and its status is
        // checked only after the password has been accepted.
        ExternalPayment externalPayment = conversionHandler.convert(ExternalPayment.class, params.getExternalPayment());
        validateAction(externalPayment, params, action);
        if (externalPayment.getStatus() != expectedStatus) {
            throw new IllegalActionException();
        }
        return externalPayment;
    }

}
