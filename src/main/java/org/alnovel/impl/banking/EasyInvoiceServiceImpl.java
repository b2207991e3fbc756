/*
 * Serves easy invoices, which are payment requests a payee hands out as a link or barcode and a
 * member then pays. barcode validates a payment DTO with no payer, encodes its fields into a link
 * and renders that link as an image. prepareEasyInvoice resolves the payee and an optional amount
 * for a possibly anonymous caller, running lookups as the system and recording failed lookups
 * against the remote address. getEasyInvoiceData narrows the logged member's payment types toward
 * the receiver and checks preset custom values. perform, preview and validate hand over to the
 * payment service, and both preparation paths use locateReceiver to resolve the payee.
 */
package org.alnovel.impl.banking;

import java.math.BigDecimal;
import java.util.Collection;
import java.util.Collections;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import org.alnovel.entities.banking.AccountType;
import org.alnovel.entities.banking.Currency;
import org.alnovel.entities.banking.Payment;
import org.alnovel.entities.banking.PaymentTransferType;
import org.alnovel.entities.banking.QTransactionCustomFieldValue;
import org.alnovel.entities.banking.TransactionCustomField;
import org.alnovel.entities.banking.TransactionCustomFieldValue;
import org.alnovel.entities.banking.UserAccountType;
import org.alnovel.entities.system.ChannelConfiguration;
import org.alnovel.entities.users.BasicUser;
import org.alnovel.entities.users.User;
import org.alnovel.entities.users.UserGroup;
import org.alnovel.entities.utils.CurrencyAmount;
import org.alnovel.impl.BaseServiceImpl;
import org.alnovel.impl.InvokerHandler;
import org.alnovel.impl.access.ChannelServiceLocal;
import org.alnovel.impl.access.FailedAction;
import org.alnovel.impl.access.FailedActionHandler;
import org.alnovel.impl.access.SessionData;
import org.alnovel.impl.access.SessionDataFactory;
import org.alnovel.impl.system.ConfigurationAccessor;
import org.alnovel.impl.users.LocateUserOption;
import org.alnovel.impl.users.LocateUserResult;
import org.alnovel.impl.utils.BarcodeHandler;
import org.alnovel.impl.utils.LinkGeneratorHandler;
import org.alnovel.impl.utils.persistence.NetworkPathRegistry;
import org.alnovel.impl.utils.validation.Validator;
import org.alnovel.model.Availability;
import org.alnovel.model.EntityNotFoundException;
import org.alnovel.model.EntityVO;
import org.alnovel.model.FrameworkException;
import org.alnovel.model.IllegalActionException;
import org.alnovel.model.ValidationException;
import org.alnovel.model.access.PasswordException;
import org.alnovel.model.access.RemoteAddressBlockedException;
import org.alnovel.model.banking.BankingKeys;
import org.alnovel.model.banking.TransferException;
import org.alnovel.model.banking.accounts.InternalAccountOwner;
import org.alnovel.model.banking.currencies.CurrencyVO;
import org.alnovel.model.banking.transactions.EasyInvoiceBarcodeParams;
import org.alnovel.model.banking.transactions.EasyInvoiceData;
import org.alnovel.model.banking.transactions.PaymentPreviewVO;
import org.alnovel.model.banking.transactions.PaymentVO;
import org.alnovel.model.banking.transactions.PerformPaymentDTO;
import org.alnovel.model.banking.transactions.PerformPaymentToOwnerData;
import org.alnovel.model.banking.transactions.PerformPaymentTypeData;
import org.alnovel.model.banking.transactions.PrepareEasyInvoiceData;
import org.alnovel.model.banking.transactions.PrepareEasyInvoiceParams;
import org.alnovel.model.banking.transfertypes.PaymentTransferTypeRestrictTo;
import org.alnovel.model.banking.transfertypes.TransferTypeVO;
import org.alnovel.model.banking.transfertypes.TransferTypeWithCurrencyVO;
import org.alnovel.model.general.GeneralKeys;
import org.alnovel.model.system.fields.CustomFieldValueDTO;
import org.alnovel.model.system.fields.CustomFieldValueVO;
import org.alnovel.model.system.images.ImageSize;
import org.alnovel.model.users.users.UserLocatorVO;
import org.alnovel.model.users.users.UserVO;
import org.alnovel.model.utils.CurrencyAmountDTO;
import org.alnovel.model.utils.ModelHelper;
import org.alnovel.server.utils.SerializableInputStream;
import org.alnovel.utils.CollectionHelper;
import org.alnovel.utils.ObjectHelper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class EasyInvoiceServiceImpl extends BaseServiceImpl implements EasyInvoiceServiceLocal {
    @Autowired
    private PaymentServiceLocal paymentService;
    @Autowired
    private TransactionServiceLocal transactionService;
    @Autowired
    private LinkGeneratorHandler linkGeneratorHandler;
    @Autowired
    private BarcodeHandler barcodeHandler;
    /**
     * Runs lookups under the system session, so resolving the payee, type or currency does not
     * depend on what the caller may see.
     */
    @Autowired
    private InvokerHandler invokerHandler;
    @Autowired
    private FailedActionHandler failedActionHandler;
    @Autowired
    private ChannelServiceLocal channelService;

    @SuppressWarnings("unchecked")
    @Override
    public SerializableInputStream barcode(EasyInvoiceBarcodeParams params) throws FrameworkException {
        // The image size is SMALL when the request gives none.
        ImageSize size = ObjectHelper.defaultValue(params.getSize(), ImageSize.SMALL);
        PerformPaymentDTO dto = params.getPerformPayment();
        final InternalAccountOwner toVO = dto.getSubject();
        final LocateAccountOwnerResult payee = invokerHandler.runAs(SessionDataFactory.system(), () ->  accountHandler.locateOrCurrent(toVO));
        // The amount is checked only when one is given, so an invoice may leave the amount for the
        // payer to fill in.
        boolean validateAmount = dto.getAmount() != null;
        // The payer is an empty result and not required, because no payer exists when the invoice
        // is made; password and NFC checks are off since nothing is paid here.
        PrepareValidationParameter parameter = new PrepareValidationParameter.Builder(dto, LocateAccountOwnerResult.empty(), payee, PaymentServiceImpl.PaymentOperation.EASY_INVOICE)
                .validateCustomFields(true)
                .allowSearchingTTWhenNoneIsGiven(false)
                .validateConfirmationPassword(false)
                .excludeHideInForm(true)
                .validateNFCChallenge(false)
                .validateAmount(validateAmount)
                .fromRequired(false)
                .build();
        TransactionValidationData result = transactionService.prepareValidation(parameter);
        Validator validator = result.getValidator();
        // The type goes into the link only when the DTO named one; with searching disabled, no
        // type is picked when none is given.
        PaymentTransferType paymentType = dto.getType() == null ? null : result.getPaymentType();
        Currency currency = conversionHandler.convert(Currency.class, dto.getCurrency());
        // Runs the validator built by prepareValidation against the DTO, so invalid input throws
        // before any link is built.
        validate(validator, dto);
        // Each custom value is turned into its reference string, keyed by field, which is the form
        // passed to the link generator.
        Map<TransactionCustomField, String> customValues = new HashMap<TransactionCustomField, String>();
        if (CollectionHelper.isNotEmpty(dto.getCustomValues())) {
            dto.getCustomValues().forEach(fv -> {
                TransactionCustomField field = conversionHandler.convert(TransactionCustomField.class, fv.getField());
                Object value = customFieldValueHandler.getValue(field, fv, true);
                customValues.put(field,
                        customFieldValueHandler.toReference(field, value));
            });
        }
        // The link carries the located payee, amount, description, currency, optional type and
        // custom values, and is then drawn as a barcode at the chosen size.
        String url = linkGeneratorHandler.easyInvoice(payee.getLocateUserResult(), dto.getAmount(), dto.getDescription(),
                currency, paymentType, customValues);
        return barcodeHandler.generate(url, size);
    }

    @Override
    public EasyInvoiceData getEasyInvoiceData(PerformPaymentDTO params) throws FrameworkException {
        final SessionData sessionData = getSessionData();
        // Only a logged member can load the data to pay an invoice; any other session gets
        // IllegalActionException.
        if (!sessionData.isMember()) {
            throw new IllegalActionException();
        }
        // locateReceiver returns null only for a null subject and throws for anything it cannot
        // resolve, so null here means no receiver was sent.
        final LocateAccountOwnerResult receiver = locateReceiver(params.getSubject());
        if (receiver == null) {
            throw new ValidationException(PerformPaymentDTO.SUBJECT.getName(),
                    message(GeneralKeys.Errors.REQUIRED, BankingKeys.Transactions.RECEIVER));
        }
        // The payment data lists the types the logged user may use to pay this receiver; a
        // destination that is not a user is reported as a missing user.
        final PerformPaymentToOwnerData paymentData = transactionService.getPaymentToOwnerData(sessionData.getLoggedUser(), receiver.getUser(), params.getType());
        if (!(paymentData.getTo() instanceof UserVO)) {
            throw new EntityNotFoundException(User.class);
        }
        EasyInvoiceData result = new EasyInvoiceData();
        result.setTo((UserVO) paymentData.getTo());

        // Check if some currency info was given as parameter
        PaymentTransferType paramTT = conversionHandler.convert(PaymentTransferType.class, params.getType());
        Currency paramCurrency = conversionHandler.convert(Currency.class, params.getCurrency());
        List<TransferTypeWithCurrencyVO> paymentTypes = paymentData.getPaymentTypes();

        // If given some currency/tt info, filter the currency/tt accordingly
        CollectionHelper.orEmpty(paymentTypes).removeIf(tt -> {
            if (paramTT != null) {
                return !tt.getId().equals(paramTT.getId());
            } else if (paramCurrency != null) {
                return !tt.getCurrency().getId().equals(paramCurrency.getId());
            } else {
                return false;
            }
        });

        // If filtering left nothing, or the receiver had no types, there is nothing to pay with.
        if (CollectionHelper.isEmpty(paymentTypes)) {
            throw new ValidationException(message(BankingKeys.Transactions.PAYMENT_NO_PAYMENT_TYPES));
        }

        // A given type must still be among the remaining types; with no type given the first
        // remaining one is used for custom fields and type data.
        PaymentTransferType paymentType = paramTT;
        if (paymentType != null) {
            // Ensure the payment type is valid
            if (!paymentTypes.stream().anyMatch(tt -> tt.getId().equals(paramTT.getId()))) {
                throw new ValidationException(PerformPaymentDTO.TYPE.getName(),
                        message(GeneralKeys.Errors.INVALID, BankingKeys.Transactions.TYPE));
            }
        } else {
            paymentType = conversionHandler.convert(PaymentTransferType.class, CollectionHelper.first(paymentTypes));
        }
        // When both a type and a currency are given, filtering used only the type, so a type in
        // one currency sent with another currency fails here.
        Set<CurrencyVO> currencies = paymentTypes.stream().map(TransferTypeWithCurrencyVO::getCurrency).collect(Collectors.toSet());
        if (paramCurrency != null && !currencies.stream().anyMatch(c -> c.getId().equals(paramCurrency.getId()))) {
            // This shouldn't happen
            throw new ValidationException(PerformPaymentDTO.CURRENCY.getName(), message(GeneralKeys.Errors.INVALID, BankingKeys.AccountTypes.CURRENCY));
        }

        // An amount needs one currency: with no type or currency given and types left in two
        // currencies, the amount cannot be tied to either and the request fails.
        if (params.getAmount() != null) {
            if (currencies.size() > 1) {
                throw new ValidationException(message(BankingKeys.Transactions.EASY_INVOICE_REQUIRED_CURRENCY_OR_TYPE));
            }
            result.setAmount(ModelHelper.currencyAmount(
                    CollectionHelper.first(currencies),
                    params.getAmount()));
        }

        // The untrusted-session check uses only the type the caller gave, and the amount when one
        // was set.
        if (!canContinueIfNotTrustedSession(result.getAmount() != null ? result.getAmount().getAmount() : null, paramTT, sessionData)) {
            throw new ValidationException(message(BankingKeys.Transactions.EASY_INVOICE_ERROR_TRUSTED_DEVICE_REQUIRED));
        }

        result.setPaymentTypes(paymentTypes);

        // Validate and set the custom fields
        final List<CustomFieldValueDTO> customValues = CollectionHelper.orEmpty(params.getCustomValues());
        // Only fields that belong to the chosen type keep their initial values; values for other
        // fields are dropped without error.
        Set<TransactionCustomField> fieldsWithInitialValue = customValues.stream().map(fv -> conversionHandler.convert(TransactionCustomField.class, fv.getField())).collect(Collectors.toSet());
        fieldsWithInitialValue.retainAll(paymentType.getCustomFields());
        if (!fieldsWithInitialValue.isEmpty()) {
            // Validates just those fields, with bindings built from the logged user as payer, the
            // receiver and the type, on a fresh DTO holding only custom values so no other DTO
            // property is checked.
            Validator validator = new Validator();
            LocateAccountOwnerResult fromLocator = accountHandler.locate(sessionData.getLoggedUser());
            Map<String, Object> dynamicValueBindings = transactionService.getCustomFieldValidationBindings(fromLocator, receiver, paymentType);
            for (TransactionCustomField field : fieldsWithInitialValue) {
                customFieldValueHandler.addValueValidation(validator, field, QTransactionCustomFieldValue.transactionCustomFieldValue, dynamicValueBindings);
            }
            PerformPaymentDTO dto = new PerformPaymentDTO();
            dto.setCustomValues(customValues);
            validate(validator, dto);
        }

        // This Payment holds the converted values, limited to the transaction fields visible to
        // the user's product.
        Payment payment = new Payment();
        customFieldValueHandler.setCustomValues(payment, fieldsWithInitialValue, sessionData.getProducts().product().getVisibleTransactionFields(), customValues);

        // Loads the type data for the chosen type unless the result already holds data for that
        // same type.
        if (!paymentType.getId().equals(EntityVO.getId(result.getPaymentTypeData()))) {
            // Load the payment type data, if not already given
            PerformPaymentTypeData paymentTypeData = transactionService.getPaymentTypeData(sessionData.getLoggedUser(), params.getSubject(), new TransferTypeVO(paymentType.getId()));
            result.setPaymentTypeData(paymentTypeData);
        }

        // Values are sorted by field so the returned list follows field order.
        List<TransactionCustomFieldValue> fieldValues = CollectionHelper.sort(payment.getCustomValues(), (fv1, fv2) -> fv1.getField().compareTo(fv2.getField()));
        result.setCustomValues(conversionHandler.convertList(CustomFieldValueVO.class, fieldValues));

        return result;
    }

    @Override
    public LocateAccountOwnerResult locateReceiver(InternalAccountOwner subject) {
        if (subject == null) {
            return null;
        }
        LocateAccountOwnerResult result = null;
        if (subject instanceof BasicUser) {
            result = new LocateAccountOwnerResult(new LocateUserResult((BasicUser) subject));
        } else if (subject instanceof UserLocatorVO) {
            ChannelConfiguration channelConfiguration = getSessionData().getConfiguration().getChannelConfiguration(channelService.getEasyInvoice());
            LocateUserResult locate = userLocatorHandler.locate((UserLocatorVO) subject, EnumSet.of(LocateUserOption.ACTIVE_ONLY), channelConfiguration.getPaymentPrincipalTypes(), null);
            result = new LocateAccountOwnerResult(locate);
        } else if (subject instanceof UserVO) {
            Long id = ((UserVO) subject).getId();
            result = id == null ? null : locateReceiver(find(BasicUser.class, id));
        }
        if (result == null || !result.isUser()) {
            throw new EntityNotFoundException(User.class);
        }
        return result;
    }

    @Override
    public PaymentVO perform(PerformPaymentDTO parameters) throws TransferException, ValidationException, PasswordException {
        return paymentService.perform(parameters);
    }

    @Override
    public PrepareEasyInvoiceData prepareEasyInvoice(PrepareEasyInvoiceParams params) throws FrameworkException {
        final SessionData sessionData = getSessionData();
        // The block check comes before any lookup, so a blocked address learns nothing about the
        // payee.
        if (failedActionHandler.isBlocked(sessionData.getRemoteAddress())) {
            throw new RemoteAddressBlockedException();
        }
        final SessionData runAs = SessionDataFactory.system();
        UserLocatorVO locator = params.getTo();
        LocateAccountOwnerResult to;
        try {
            to = invokerHandler.runAs(runAs,
                    () -> locateReceiver(locator));
        } catch (EntityNotFoundException e) {
            EntityNotFoundException enfe = new EntityNotFoundException(User.class);
            enfe.setId(locator.getId());
            enfe.setKey(ObjectHelper.defaultValue(locator.getUsername(), locator.getPrincipal()));
            ConfigurationAccessor configuration = sessionData.getConfiguration();
            failedActionHandler.recordGuestFailure(FailedAction.FAILED_PRINCIPAL, sessionData.getRemoteAddress(), locator, configuration.getInvalidUsernameAttempts(), configuration.getRemoteAddressBlockTime());
            throw enfe;
        }
        // Reached when locateReceiver got no locator and returned null.
        if (to == null) {
            throw new ValidationException(PrepareEasyInvoiceParams.TO.getName(),
                    message(GeneralKeys.Errors.REQUIRED, BankingKeys.Transactions.RECEIVER));
        }
        User user = to.getUser();

        // A locator that pointed to an account limits the choice to that account's type; otherwise
        // all account types of the payee's member products are used.
        Collection<UserAccountType> accountTypes;
        if (to.getAccount() != null) {
            accountTypes = Collections.singleton(to.getAccount().getType());
        } else {
            accountTypes = productsHandler.getAccessor(user).member().getUserAccounts();
        }
        if (accountTypes.isEmpty()) {
            String message = message(GeneralKeys.Errors.INVALID, BankingKeys.Transactions.RECEIVER);
            throw new ValidationException(PrepareEasyInvoiceParams.TO.getName(), message);
        }
        PrepareEasyInvoiceData result = new PrepareEasyInvoiceData();

        // Payee details are returned only when the session relates to that user.
        if (sessionData.relatesTo(user)) {
            result.setTo(conversionHandler.convert(UserVO.class, to.getBasicUser()));
        }

        // The currency comes from the type when given, else from the requested currency, else from
        // the payee's accounts when they share one currency; for example accounts in two
        // currencies with neither type nor currency given fail as ambiguous.
        if (params.getAmount() != null) {
            Set<Currency> currencies = accountTypes.stream().map(AccountType::getCurrency).collect(Collectors.toSet());
            Currency currency = null;
            // If given, validate the payment type
            PaymentTransferType paymentType = invokerHandler.runAs(runAs,
                    () -> conversionHandler.convert(PaymentTransferType.class, params.getType()));
            if (paymentType != null) {
                // The type must pay into one of the payee's account types, and when restricted to
                // groups or users, the payee's group, its group set, or the payee itself must be
                // listed.
                boolean paymentTypeOk = accountTypes.contains(paymentType.getTo());
                if (paymentTypeOk && paymentType.getRestrictTo() == PaymentTransferTypeRestrictTo.SPECIFIC_GROUPS) {
                    UserGroup group = (UserGroup) user.getGroup();
                    paymentTypeOk = paymentType.getRestrictToGroups().contains(group) || paymentType.getRestrictToGroups().contains(group.getGroupSet());
                }
                if (paymentTypeOk && paymentType.getRestrictTo() == PaymentTransferTypeRestrictTo.SPECIFIC_USERS) {
                    paymentTypeOk = paymentType.getRestrictToUsers().contains(user);
                }
                if (!paymentTypeOk) {
                    String message = message(GeneralKeys.Errors.INVALID, BankingKeys.Transactions.TYPE);
                    throw new ValidationException(PrepareEasyInvoiceParams.TYPE.getName(), message);
                }
                currency = paymentType.getCurrency();
            } else {
                currency = invokerHandler.runAs(runAs,
                        () -> conversionHandler.convert(Currency.class, params.getCurrency()));
            }
            if (currency == null && currencies.size() == 1) {
                currency = CollectionHelper.first(currencies);
            }
            if (currency == null) {
                throw new ValidationException(message(BankingKeys.Transactions.EASY_INVOICE_REQUIRED_CURRENCY_OR_TYPE));
            }
            // A currency from the type or the request must be used by one of the payee's account
            // types.
            if (!currencies.contains(currency)) {
                String message = message(GeneralKeys.Errors.INVALID, BankingKeys.AccountTypes.CURRENCY);
                throw new ValidationException(PrepareEasyInvoiceParams.CURRENCY.getName(), message);
            }
            result.setAmount(conversionHandler.convert(CurrencyAmountDTO.class,
                    new CurrencyAmount(currency, params.getAmount())));
        }
        // Device confirmation availability is set whether or not an amount was given.
        result.setDeviceConfirmationAvailability(sessionData.getChannelAccessAccessor().getConfirmationDeviceAvailability());

        return result;
    }

    @Override
    public PaymentPreviewVO preview(PerformPaymentDTO parameters) throws ValidationException {
        return paymentService.preview(parameters);
    }

    public void validate(PerformPaymentDTO dto) throws FrameworkException {
        paymentService.validate(dto);
    }

    @Override
    protected void registerNetworkMappings(NetworkPathRegistry networkPathRegistry) {
    }

    /**
     * When confirmation by device is required and the session is not trusted, continuing is
     * allowed only when no type was given or when the transaction service reports a confirmation
     * password check for the type at this amount, with zero standing in for a missing amount;
     * trusted sessions, and sessions where device confirmation is not required, always continue.
     */
    private boolean canContinueIfNotTrustedSession(BigDecimal amount, PaymentTransferType paymentType, SessionData sessionData) {
        if (sessionData.getChannelAccessAccessor().getConfirmationDeviceAvailability() == Availability.REQUIRED && !sessionData.isTrusted()) {
            return paymentType == null
                    || transactionService.isCheckConfirmationPassword(paymentType, null, amount == null ? BigDecimal.ZERO : amount, null);
        }
        return true;
    }
}
