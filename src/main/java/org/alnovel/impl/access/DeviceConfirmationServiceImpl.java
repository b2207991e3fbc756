/*
 * Manages device confirmations, which let a trusted device approve or reject an operation that is
 * shown to it as a QR code. Creating one validates and parses the request fields into canonical
 * objects, persists a pending record and stores QR content built from its masked id, a translated
 * description, the language and labelled field values. A device signs that exact content with
 * HMAC-SHA256 under its key, and approve, reject or validate accept it only if the signature
 * matches and the record is in the allowed state. Check later rebuilds the QR content from the
 * same request, compares it with the stored one and consumes the record, counting failures per
 * creator user and sending a feedback push. The approved flag carries the state: null is pending,
 * true approved, false rejected.
 */
package org.alnovel.impl.access;

import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.function.Consumer;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import org.apache.commons.codec.binary.Hex;
import org.apache.commons.lang3.StringUtils;
import org.alnovel.entities.access.AccessClient;
import org.alnovel.entities.access.DeviceConfirmation;
import org.alnovel.entities.access.PasswordType;
import org.alnovel.entities.access.QDeviceConfirmation;
import org.alnovel.entities.access.TrustedDevice;
import org.alnovel.entities.banking.BasePayment;
import org.alnovel.entities.banking.Currency;
import org.alnovel.entities.banking.ExternalPayment;
import org.alnovel.entities.banking.HasCurrency;
import org.alnovel.entities.banking.PaymentRequest;
import org.alnovel.entities.banking.PaymentTransferType;
import org.alnovel.entities.banking.RecurringPayment;
import org.alnovel.entities.banking.RecurringPaymentOccurrence;
import org.alnovel.entities.banking.ScheduledPayment;
import org.alnovel.entities.banking.ScheduledPaymentInstallment;
import org.alnovel.entities.banking.Ticket;
import org.alnovel.entities.banking.Transaction;
import org.alnovel.entities.banking.Transfer;
import org.alnovel.entities.banking.UserAccount;
import org.alnovel.entities.banking.Voucher;
import org.alnovel.entities.banking.VoucherType;
import org.alnovel.entities.marketplace.Order;
import org.alnovel.entities.system.CustomOperation;
import org.alnovel.entities.users.BasicUser;
import org.alnovel.entities.utils.CurrencyAmount;
import org.alnovel.impl.ApplicationHandler;
import org.alnovel.impl.BaseServiceImpl;
import org.alnovel.impl.InvocationContext;
import org.alnovel.impl.system.ChannelAccessAccessor;
import org.alnovel.impl.utils.BarcodeHandler;
import org.alnovel.impl.utils.LinkGeneratorHandler;
import org.alnovel.impl.utils.PushNotificationEventContext;
import org.alnovel.impl.utils.PushNotificationHandler;
import org.alnovel.impl.utils.persistence.DBQuery;
import org.alnovel.impl.utils.persistence.NetworkPathRegistry;
import org.alnovel.impl.utils.persistence.RawEntityManagerHandler;
import org.alnovel.impl.utils.validation.Validator;
import org.alnovel.impl.utils.validation.validations.ValidationErrors;
import org.alnovel.model.EntityNotFoundException;
import org.alnovel.model.EntityVO;
import org.alnovel.model.ValidationException;
import org.alnovel.model.access.AccessKeys;
import org.alnovel.model.access.InvalidDeviceConfirmationException;
import org.alnovel.model.access.clients.AccessClientAction;
import org.alnovel.model.access.clients.AccessClientActionConfirmationField;
import org.alnovel.model.access.clients.AccessClientLocatorVO;
import org.alnovel.model.access.devices.ActivateTrustedDeviceConfirmationField;
import org.alnovel.model.access.devices.CreateDeviceConfirmationParams;
import org.alnovel.model.access.devices.DeviceConfirmationApprovalData;
import org.alnovel.model.access.devices.DeviceConfirmationBarcodeParams;
import org.alnovel.model.access.devices.DeviceConfirmationFeedbackPushNotificationData;
import org.alnovel.model.access.devices.DeviceConfirmationField;
import org.alnovel.model.access.devices.DeviceConfirmationFieldType;
import org.alnovel.model.access.devices.DeviceConfirmationType;
import org.alnovel.model.access.devices.DeviceConfirmationVO;
import org.alnovel.model.access.devices.InvalidDeviceConfirmationResult;
import org.alnovel.model.access.devices.TrustedDeviceAction;
import org.alnovel.model.access.devices.TrustedDeviceVO;
import org.alnovel.model.access.passwords.GenerateNewPasswordConfirmationField;
import org.alnovel.model.access.passwordtypes.PasswordTypeVO;
import org.alnovel.model.banking.BankingKeys;
import org.alnovel.model.banking.accounts.AccountVO;
import org.alnovel.model.banking.accounts.ChangeAccountLimitsConfirmationField;
import org.alnovel.model.banking.accounts.InternalAccountOwner;
import org.alnovel.model.banking.authorizations.AuthorizationAction;
import org.alnovel.model.banking.transactions.ApproveTicketConfirmationField;
import org.alnovel.model.banking.transactions.ExternalPaymentAction;
import org.alnovel.model.banking.transactions.InstallmentVO;
import org.alnovel.model.banking.transactions.ManageExternalPaymentConfirmationField;
import org.alnovel.model.banking.transactions.ManagePaymentRequestConfirmationField;
import org.alnovel.model.banking.transactions.ManageRecurringPaymentConfirmationField;
import org.alnovel.model.banking.transactions.ManageRecurringPaymentFailedOccurrenceConfirmationField;
import org.alnovel.model.banking.transactions.ManageScheduledPaymentConfirmationField;
import org.alnovel.model.banking.transactions.ManageScheduledPaymentInstallmentConfirmationField;
import org.alnovel.model.banking.transactions.ManageTransactionAuthorizationConfirmationField;
import org.alnovel.model.banking.transactions.PaymentRequestAction;
import org.alnovel.model.banking.transactions.PerformExternalPaymentConfirmationField;
import org.alnovel.model.banking.transactions.PerformPaymentConfirmationField;
import org.alnovel.model.banking.transactions.RecurringPaymentAction;
import org.alnovel.model.banking.transactions.RecurringPaymentFailedOccurrenceAction;
import org.alnovel.model.banking.transactions.ScheduledPaymentAction;
import org.alnovel.model.banking.transactions.ScheduledPaymentInstallmentAction;
import org.alnovel.model.banking.transactions.TicketVO;
import org.alnovel.model.banking.transactions.TransactionVO;
import org.alnovel.model.banking.transfers.ChargebackConfirmationField;
import org.alnovel.model.banking.transfers.TransferVO;
import org.alnovel.model.banking.transfertypes.TransferTypeVO;
import org.alnovel.model.banking.vouchers.BuyVouchersConfirmationField;
import org.alnovel.model.banking.vouchers.GenerateVouchersConfirmationField;
import org.alnovel.model.banking.vouchers.ManageVoucherConfirmationField;
import org.alnovel.model.banking.vouchers.VoucherAction;
import org.alnovel.model.banking.vouchers.VoucherVO;
import org.alnovel.model.banking.vouchertypes.VoucherTypeVO;
import org.alnovel.model.general.GeneralKeys;
import org.alnovel.model.marketplace.MarketplaceKeys;
import org.alnovel.model.marketplace.webshoporders.AcceptOrderConfirmationField;
import org.alnovel.model.marketplace.webshoporders.OrderVO;
import org.alnovel.model.marketplace.webshoporders.ShoppingCartCheckoutConfirmationField;
import org.alnovel.model.messaging.alerts.UserAlertType;
import org.alnovel.model.system.images.ImageSize;
import org.alnovel.model.system.imports.ImportUserPaymentsConfirmationField;
import org.alnovel.model.system.operations.CustomOperationVO;
import org.alnovel.model.system.operations.RunCustomOperationConfirmationField;
import org.alnovel.model.users.addresses.ManageAddressConfirmationField;
import org.alnovel.model.users.contactinfos.ManageContactInfoConfirmationField;
import org.alnovel.model.users.phones.ManagePhoneConfirmationField;
import org.alnovel.model.users.users.UserLocatorVO;
import org.alnovel.model.utils.ModelHelper;
import org.alnovel.model.utils.PushNotificationEventType;
import org.alnovel.server.utils.LocaleHelper;
import org.alnovel.server.utils.SerializableInputStream;
import org.alnovel.utils.MessageKey;
import org.alnovel.utils.MutableObject;
import org.alnovel.utils.ObjectHelper;
import org.alnovel.utils.Pair;
import org.alnovel.utils.StringHelper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class DeviceConfirmationServiceImpl extends BaseServiceImpl implements DeviceConfirmationServiceLocal {

    /**
     * Limit passed to the failed-action handler in check: once the creator user's recorded failed
     * checks reach this count, the user is blocked and the error result becomes
     * MAX_CHECK_ATTEMPTS_REACHED.
     */
    private static int MAX_ATTEMPTS_TO_CHECK = 10;
    @Autowired
    private BarcodeHandler barcodeHandler;
    @Autowired
    private ApplicationHandler applicationHandler;
    @Autowired
    private LinkGeneratorHandler linkGeneratorHandler;
    @Autowired
    private RawEntityManagerHandler rawEntityManagerHandler;
    /**
     * Resolves the device for approve, reject and validate; a missing device surfaces as
     * EntityNotFoundException and is reported as INVALID_DEVICE.
     */
    @Autowired
    private TrustedDeviceServiceLocal trustedDeviceService;
    /**
     * Keeps the per-user count of failed check calls under FAILED_DEVICE_CONFIRMATION, cleared on
     * success and increased on failure.
     */
    @Autowired
    private FailedActionHandler failedActionHandler;
    /**
     * Query root for every DeviceConfirmation query in this class, including the state filters in
     * the private load.
     */
    private final QDeviceConfirmation $ = QDeviceConfirmation.deviceConfirmation;
    @Autowired
    private PushNotificationHandler pushNotificationHandler;

    @Override
    public void approve(final long id, final long deviceId, final String hmac) {
        // Only pending or already approved confirmations pass, so a repeated approval from the
        // device succeeds again instead of failing. The HMAC must match the stored QR content, and
        // the approving device is recorded together with the true flag before the user to notify
        // is told.
        final Pair<DeviceConfirmation, TrustedDevice> pair = validateAction(id, deviceId, hmac, FilterType.PENDING_OR_APPROVED);
        final DeviceConfirmation devConf = pair.getFirst();
        devConf.setApproved(true, pair.getSecond());
        sendPushNotification(devConf);
    }

    @Override
    public SerializableInputStream barcode(final DeviceConfirmationBarcodeParams params) {
        // Only a pending confirmation can be drawn; once approved, rejected or removed, the lookup
        // fails with EntityNotFoundException. The image encodes the stored QR content unchanged,
        // which is the same string the device later signs, and the size falls back to SMALL when
        // none is given.
        final DeviceConfirmation confirmation = load(params.getConfirmationId(), FilterType.PENDING);
        return barcodeHandler.generate(confirmation.getQrContent(), ObjectHelper.defaultValue(params.getSize(), ImageSize.SMALL));
    }

    @Override
    public TrustedDevice check(final long confirmationId, final CreateDeviceConfirmationParams params) {
        InvalidDeviceConfirmationResult invalidResult = null;
        final MutableObject<TrustedDevice> device = new MutableObject<>();
        final MutableObject<DeviceConfirmationVO> deviceConfirmationVO = new MutableObject<>();
        try {
            // Ids are not unmasked here, unlike the public create; the QR content holds formatted
            // entity values rather than their ids, and only the confirmation id is masked inside
            // generateQR, so both paths yield the same text.
            final Map<DeviceConfirmationField, Object> canonicalValues = validate(params, false);
            // The APPROVED filter means pending and rejected confirmations fail here like missing
            // ones, since the query simply returns no row.
            final DeviceConfirmation confirmation = load(confirmationId, FilterType.APPROVED);
            final String qrCode = generateQR(confirmationId, params.getType(), canonicalValues);
            if (!confirmation.getQrContent().equals(qrCode)) {
                throw new ValidationException();
            }
            device.set(confirmation.getTrustedDevice());
            // The VO is converted before the record is removed, so the feedback push can still
            // carry its data.
            deviceConfirmationVO.set(conversionHandler.convert(DeviceConfirmationVO.class, confirmation));
            // Removing the record makes each approval usable by one successful check only; a
            // second check finds no row and is treated as invalid.
            remove(confirmation.getId());
        } catch (EntityNotFoundException | ValidationException e) {
            invalidResult = InvalidDeviceConfirmationResult.INVALID_CONFIRMATION;
        }
        // The failure counter is kept against the creator user read from the params, not against
        // the owner of the confirmation.
        final BasicUser creatorUser = DeviceConfirmationServiceLocal.getCreatorUserAttr(params);
        if (invalidResult == null) {
            // Sent to the owner of the approving device; the success flag is decided later by the
            // transaction outcome, through the listeners registered in the VO overload below.
            sendPushNotification(deviceConfirmationVO.get(), device.get().getUser().getId());
            // A successful check resets the count, so the limit applies to consecutive failures
            // between successes.
            failedActionHandler.clearUserFailures(FailedAction.FAILED_DEVICE_CONFIRMATION, creatorUser);
            return device.get();
        }

        // Records this failure and, when the limit is reached, blocks the creator user and raises
        // the MAX_DEVICE_CONFIRMATION_CHECK_ATTEMPTS_REACHED alert, which switches the result
        // carried by the exception.
        final boolean maxReached = failedActionHandler.recordAndBlockUserIfMaxReached(FailedAction.FAILED_DEVICE_CONFIRMATION,
                creatorUser, MAX_ATTEMPTS_TO_CHECK, UserAlertType.MAX_DEVICE_CONFIRMATION_CHECK_ATTEMPTS_REACHED);
        throw new InvalidDeviceConfirmationException(maxReached ? InvalidDeviceConfirmationResult.MAX_CHECK_ATTEMPTS_REACHED : invalidResult);
    }

    @Override
    public void checkExists(final Long deviceConfirmationId) {
        // Looks at the id only, with no state filter and no access check, unlike the private load.
        if (from($).where($.id.eq(deviceConfirmationId)).hasEmptyResults()) {
            throw new EntityNotFoundException(DeviceConfirmation.class, deviceConfirmationId);
        }
    }

    @Override
    public DeviceConfirmationVO create(final CreateDeviceConfirmationParams params) {
        // Entry point for the logged user: no creator user is set, the logged user owns the
        // confirmation, and ids in the request fields are treated as masked and unmasked before
        // lookup.
        return create(params, null, getLoggedBasicUser(), true);
    }

    @Override
    public DeviceConfirmationVO create(final CreateDeviceConfirmationParams params, final BasicUser creatorUser, final BasicUser ownerUser, final boolean unmaskIds) {
        // Validation and parsing happen before anything is persisted, so an invalid request leaves
        // no record behind.
        final Map<DeviceConfirmationField, Object> canonicalValues = validate(params, unmaskIds);
        final DeviceConfirmation deviceConfirmation = new DeviceConfirmation();
        deviceConfirmation.setDate(new Date());
        deviceConfirmation.setType(params.getType());
        deviceConfirmation.setUser(ownerUser);
        deviceConfirmation.setCreatorUser(creatorUser);
        // The QR content embeds the confirmation id, which exists only after persist, so the
        // record is saved with an empty content first and the real content is set on the managed
        // entity right after.
        deviceConfirmation.setQrContent("");
        persist(deviceConfirmation);
        deviceConfirmation.setQrContent(generateQR(deviceConfirmation.getId(), deviceConfirmation.getType(), canonicalValues));
        return conversionHandler.convert(DeviceConfirmationVO.class, deviceConfirmation);
    }

    @Override
    public DeviceConfirmationApprovalData getApprovalData(final long deviceId) {
        final SessionData sessionData = getSessionData();
        final TrustedDevice device = rawEntityManagerHandler.find(TrustedDevice.class, deviceId);
        final ChannelAccessAccessor channelAccessAccessor = configurationHandler.getAccessAccessor(device.getUser()).getChannelConfiguration(sessionData.getAccessChannel());
        final DeviceConfirmationApprovalData data = new DeviceConfirmationApprovalData();
        data.setAllowGuest(!channelAccessAccessor.isRequireAuthenticationForDeviceConfirmation());
        return data;
    }

    @Override
    public Map<MessageKey, Object> getQRFields(final DeviceConfirmationType type, final Map<DeviceConfirmationField, Object> canonicalValues) {
        final QRUtils utils = QRUtils.instance(canonicalValues);
        switch (type) {
            case APPROVE_TICKET:
                final Ticket ticket = utils.get(ApproveTicketConfirmationField.TICKET);
                utils.qrField(BankingKeys.Transactions.RECEIVER, ticket.getToOwner())
                        .qrField(BankingKeys.Transactions.AMOUNT, ticket.getCurrencyAmount());
                break;
            case MANAGE_TRUSTED_DEVICE:
                utils.qrFieldFrom(GeneralKeys.Ui.NAME, ActivateTrustedDeviceConfirmationField.DEVICE)
                        .qrFieldFrom(AccessKeys.Devices.ACTION, ActivateTrustedDeviceConfirmationField.ACTION);
                break;
            case ACCEPT_ORDER:
                final Order order = utils.get(AcceptOrderConfirmationField.ORDER);
                utils.qrField(MarketplaceKeys.WebshopOrders.SELLER, order.getSeller())
                        .qrField(MarketplaceKeys.WebshopOrders.NUMBER, order.getNumber())
                        .qrField(MarketplaceKeys.WebshopOrders.PAYMENT_AMOUNT, order.getTotalAmount());
                break;
            case ACCESS_CLIENT_ACTION:
                utils.qrFieldFrom(GeneralKeys.Ui.NAME, AccessClientActionConfirmationField.CLIENT)
                        .qrFieldFrom(AccessKeys.Clients.ACTION, AccessClientActionConfirmationField.ACTION);
                break;
            case BUY_VOUCHERS:
                final VoucherType voucherType = utils.get(BuyVouchersConfirmationField.TYPE);
                utils.qrField(BankingKeys.Vouchers.TYPE, voucherType.getVoucherTitle())
                        .qrFieldFrom(BankingKeys.Vouchers.CREATE_COUNT, BuyVouchersConfirmationField.COUNT)
                        .qrFieldFrom(BankingKeys.Vouchers.CREATE_AMOUNT, BuyVouchersConfirmationField.AMOUNT);
                break;
            case CHANGE_ACCOUNT_LIMITS:
                final UserAccount account = utils.get(ChangeAccountLimitsConfirmationField.ACCOUNT);
                utils.qrField(BankingKeys.Accounts.LIMIT_USER, account.getUser())
                        .qrFieldFrom(BankingKeys.Accounts.TYPE, ChangeAccountLimitsConfirmationField.ACCOUNT);
                break;
            case CHARGEBACK:
                final Transfer transfer = utils.get(ChargebackConfirmationField.TRANSFER);
                utils.qrField(BankingKeys.Accounts.FROM, transfer.getFromOwner())
                        .qrField(BankingKeys.Accounts.TO, transfer.getToOwner())
                        .qrField(BankingKeys.Transactions.AMOUNT, transfer.getCurrencyAmount());
                break;
            case GENERATE_NEW_PASSWORD:
                utils.qrFieldFrom(AccessKeys.Passwords.TYPE, GenerateNewPasswordConfirmationField.TYPE);
                break;
            case GENERATE_VOUCHERS:
                utils.qrFieldFrom(BankingKeys.Vouchers.TYPE, GenerateVouchersConfirmationField.TYPE)
                        .qrFieldFrom(BankingKeys.Vouchers.CREATE_COUNT, GenerateVouchersConfirmationField.COUNT)
                        .qrFieldFrom(BankingKeys.Vouchers.CREATE_AMOUNT, GenerateVouchersConfirmationField.AMOUNT);
                break;
            case IMPORT_USER_PAYMENTS:
                utils.qrFieldFrom(BankingKeys.Transactions.TYPE, ImportUserPaymentsConfirmationField.TYPE);
                break;
            case MANAGE_ADDRESS:
                utils.qrFieldFrom(GeneralKeys.Ui.NAME, ManageAddressConfirmationField.NAME);
                break;
            case MANAGE_AUTHORIZATION:
                // The ACTION value here is the already translated text of the authorization
                // action, because parse stores AUTHORIZATION_ACTION as a message rather than as
                // the enum value.
                final BasePayment payment = utils.get(ManageTransactionAuthorizationConfirmationField.PAYMENT);
                utils.qrField(BankingKeys.Accounts.FROM, payment.getFromOwner())
                        .qrField(BankingKeys.Accounts.TO, payment.getToOwner())
                        .qrField(BankingKeys.Transactions.AMOUNT, payment.getCurrencyAmount())
                        .qrFieldFrom(BankingKeys.Transactions.ACTION, ManageTransactionAuthorizationConfirmationField.ACTION);
                break;
            case MANAGE_CONTACT_INFO:
                utils.qrFieldFrom(GeneralKeys.Ui.NAME, ManageContactInfoConfirmationField.NAME);
                break;
            case MANAGE_EXTERNAL_PAYMENT:
                final ExternalPayment externalPayment = utils.get(ManageExternalPaymentConfirmationField.PAYMENT);
                utils.qrField(BankingKeys.Accounts.FROM, externalPayment.getFromOwner())
                        .qrField(BankingKeys.Accounts.TO, externalPayment.getToPrincipalValue())
                        .qrField(BankingKeys.Transactions.AMOUNT, externalPayment.getCurrencyAmount())
                        .qrFieldFrom(BankingKeys.Transactions.ACTION, ManageExternalPaymentConfirmationField.ACTION);
                break;
            case MANAGE_PAYMENT_REQUEST:
                final PaymentRequest paymentRequest = utils.get(ManagePaymentRequestConfirmationField.PAYMENT_REQUEST);
                utils.qrField(BankingKeys.Accounts.FROM, paymentRequest.getFromOwner())
                        .qrField(BankingKeys.Accounts.TO, paymentRequest.getToOwner())
                        .qrField(BankingKeys.Transactions.AMOUNT, paymentRequest.getCurrencyAmount())
                        .qrFieldFrom(BankingKeys.Transactions.ACTION, ManagePaymentRequestConfirmationField.ACTION);
                break;
            case MANAGE_PHONE:
                utils.qrFieldFrom(GeneralKeys.Ui.NAME, ManagePhoneConfirmationField.NAME);
                break;
            case MANAGE_RECURRING_PAYMENT:
                final RecurringPayment recurringPayment = utils.get(ManageRecurringPaymentConfirmationField.PAYMENT);
                utils.qrField(BankingKeys.Accounts.FROM, recurringPayment.getFromOwner())
                        .qrField(BankingKeys.Accounts.TO, recurringPayment.getToOwner())
                        .qrField(BankingKeys.Transactions.AMOUNT, recurringPayment.getCurrencyAmount())
                        .qrFieldFrom(BankingKeys.Transactions.ACTION, ManageRecurringPaymentConfirmationField.ACTION);
                break;
            case MANAGE_RECURRING_PAYMENT_FAILED_OCCURRENCE:
                final RecurringPaymentOccurrence failedOccurrence = utils.get(ManageRecurringPaymentFailedOccurrenceConfirmationField.OCCURRENCE);
                // Failed occurrences and installments are shown by their number and amount, with
                // the requested action, instead of the from and to owners.
                utils.qrField(BankingKeys.Transactions.INSTALLMENT_NUMBER, failedOccurrence.getNumber())
                        .qrField(BankingKeys.Transactions.AMOUNT, failedOccurrence.getCurrencyAmount())
                        .qrFieldFrom(BankingKeys.Transactions.ACTION, ManageRecurringPaymentFailedOccurrenceConfirmationField.ACTION);
                break;
            case MANAGE_SCHEDULED_PAYMENT:
                final ScheduledPayment scheduledPayment = utils.get(ManageScheduledPaymentConfirmationField.PAYMENT);
                utils.qrField(BankingKeys.Accounts.FROM, scheduledPayment.getFromOwner())
                        .qrField(BankingKeys.Accounts.TO, scheduledPayment.getToOwner())
                        .qrField(BankingKeys.Transactions.AMOUNT, scheduledPayment.getCurrencyAmount())
                        .qrFieldFrom(BankingKeys.Transactions.ACTION, ManageScheduledPaymentConfirmationField.ACTION);
                break;
            case MANAGE_SCHEDULED_PAYMENT_INSTALLMENT:
                final ScheduledPaymentInstallment installment = utils.get(ManageScheduledPaymentInstallmentConfirmationField.INSTALLMENT);
                utils.qrField(BankingKeys.Transactions.INSTALLMENT_NUMBER, installment.getNumber())
                        .qrField(BankingKeys.Transactions.AMOUNT, installment.getCurrencyAmount())
                        .qrFieldFrom(BankingKeys.Transactions.ACTION, ManageScheduledPaymentInstallmentConfirmationField.ACTION);
                break;
            case MANAGE_VOUCHER:
                final Voucher voucher = utils.get(ManageVoucherConfirmationField.VOUCHER);
                utils.qrField(BankingKeys.Vouchers.AMOUNT, voucher.getCurrencyAmount())
                        .qrFieldFrom(BankingKeys.Transactions.ACTION, ManageVoucherConfirmationField.ACTION);
                break;
            case PERFORM_EXTERNAL_PAYMENT:
                utils.qrFieldFrom(BankingKeys.Accounts.FROM, PerformExternalPaymentConfirmationField.FROM)
                        .qrFieldFrom(BankingKeys.Accounts.TO, PerformExternalPaymentConfirmationField.TO)
                        .qrFieldFrom(BankingKeys.Transactions.AMOUNT, PerformExternalPaymentConfirmationField.AMOUNT);
                break;
            case PERFORM_PAYMENT:
                utils.qrFieldFrom(BankingKeys.Accounts.FROM, PerformPaymentConfirmationField.FROM)
                        .qrFieldFrom(BankingKeys.Accounts.TO, PerformPaymentConfirmationField.TO)
                        .qrFieldFrom(BankingKeys.Transactions.AMOUNT, PerformPaymentConfirmationField.AMOUNT);
                break;
            case RUN_CUSTOM_OPERATION:
                utils.qrFieldFrom(GeneralKeys.Ui.NAME, RunCustomOperationConfirmationField.OPERATION);
                break;
            case SHOPPING_CART_CHECKOUT:
                utils.qrFieldFrom(MarketplaceKeys.WebshopOrders.SELLER, ShoppingCartCheckoutConfirmationField.SELLER)
                        .qrFieldFrom(MarketplaceKeys.WebshopOrders.PAYMENT_AMOUNT, ShoppingCartCheckoutConfirmationField.AMOUNT);
                break;
        }
        return utils.result;
    }

    @Override
    public DeviceConfirmationVO load(final Long id) {
        // The NONE filter accepts any approval state, but the access check in the private load
        // still applies.
        return conversionHandler.convert(DeviceConfirmationVO.class, load(id, FilterType.NONE));
    }

    @Override
    public void reject(final long id, final long deviceId, final String hmac) {
        // Only pending or already rejected confirmations can be rejected, so a repeated rejection
        // from the device succeeds again. The state is kept and sent to the user being notified.
        final Pair<DeviceConfirmation, TrustedDevice> pair = validateAction(id, deviceId, hmac, FilterType.PENDING_OR_REJECTED);
        final DeviceConfirmation devConf = pair.getFirst();
        devConf.setApproved(false, pair.getSecond());
        sendPushNotification(devConf);
    }

    @Override
    public void remove(final Long id) {
        // Resolves the entity through the inherited find and deletes it through the raw handler;
        // check and validate call this to consume a confirmation.
        rawEntityManagerHandler.remove(find(DeviceConfirmation.class, id));
    }

    @Override
    public TrustedDevice validate(final long id, final long deviceId, final String hmac) {
        // Accepts only a pending confirmation with a matching HMAC and, unlike approve, does not
        // mark it: the record is removed at once and the device is returned, so the same signature
        // cannot pass a second time.
        final Pair<DeviceConfirmation, TrustedDevice> pair = validateAction(id, deviceId, hmac, FilterType.PENDING);
        final DeviceConfirmation devConf = pair.getFirst();
        remove(devConf.getId());
        return pair.getSecond();
    }

    @Override
    protected void registerNetworkMappings(final NetworkPathRegistry networkPathRegistry) {
        // Network-scoped queries on confirmations reach the network through the owning user.
        networkPathRegistry.register(QDeviceConfirmation.deviceConfirmation.user().network(), true);
    }

    /**
     * Escapes the separators used between the label and value and between the fields in the QR content
     */
    private String escape(final String value) {
        // A backslash is put before each separator, so for example the value a:b|c becomes a\:b\|c
        // and cannot be read as an extra label or field.
        return StringUtils.replaceEach(value, new String[] { ":", "|" }, new String[] { "\\:", "\\|" });
    }

    private String generateQR(final long confirmationId, final DeviceConfirmationType confirmationType, final Map<DeviceConfirmationField, Object> canonicalValues) {
        // The public id in the QR is the masked form of the database id, the same form clients use
        // for this confirmation.
        final long id = applicationHandler.getIdMask().apply(confirmationId);
        final Locale locale = LocaleHelper.mapLocale(getConfiguration().getLanguage().getTemplate());
        // The description is the translated message of the confirmation type, URI-encoded because
        // it goes into a query parameter.
        final String description = StringHelper.encodeURIComponent(message(confirmationType.getMessageKey()));
        // Each entry becomes label:value, with the label translated, the value formatted by the
        // current formatter and both parts escaped. Two fields therefore give L1:V1|L2:V2 after
        // the join below. Translations and formatting are applied at generation time, so check
        // compares text produced under the settings in effect when each call runs.
        final List<String> fieldList = getQRFields(confirmationType, canonicalValues).entrySet().stream().map(e -> escape(message(e.getKey())) + ":" + escape(getFormatter().format(e.getValue()))).collect(Collectors.toList());
        final String fields = StringHelper.encodeURIComponent(StringUtils.join(fieldList, "|"));

        String format = "confirm?id=%s&op=%s&lang=%s";
        // With no field text the format keeps three specifiers; String.format ignores the extra
        // fields argument, so the fields parameter is simply left out of the link.
        if (StringHelper.isNotBlank(fields)) {
            format += "&fields=%s";
        }
        final String urlPart = String.format(format, id, description, locale, fields);
        // The relative part is turned into the mobile link, and that whole link is what gets
        // stored, drawn as a barcode and signed by the device.
        return linkGeneratorHandler.mobile(urlPart);
    }

    /**
     * Currency for an amount field, taken from the value of the field it depends on: that value
     * may be a Currency itself or anything carrying one, such as a payment type. Any other value
     * gives null, so the amount is built without a currency.
     */
    private Currency getCurrency(final Object object) {
        if (object instanceof Currency) {
            return (Currency) object;
        }
        if (object instanceof HasCurrency) {
            return ((HasCurrency) object).getCurrency();
        }
        return null;
    }

    private DeviceConfirmation load(final long confirmationId, final FilterType filter) throws EntityNotFoundException {
        // The id and the state filter are matched together; requiredUniqueResult throws
        // EntityNotFoundException when either fails, so callers cannot tell a missing confirmation
        // from one in the wrong state.
        final DBQuery<?> query = rawEntityManagerHandler.from($).where($.id.eq(confirmationId));
        switch (filter) {
            case PENDING:
                query.where($.approved.isNull());
                break;
            case APPROVED:
                query.where($.approved.isTrue());
                break;
            case REJECTED:
                query.where($.approved.isFalse());
                break;
            case PENDING_OR_APPROVED:
                query.where($.approved.isNull().or($.approved.isTrue()));
                break;
            case PENDING_OR_REJECTED:
                query.where($.approved.isNull().or($.approved.isFalse()));
                break;
        }
        final DeviceConfirmation confirmation = query.requiredUniqueResult($);
        // The access check runs after the lookup, so every caller of this load is also subject to
        // it.
        entityManagerHandler.checkAccess(confirmation);
        return confirmation;
    }

    private void parse(final DeviceConfirmationField field, final Map<String, String> paramFields, final Map<DeviceConfirmationField, Object> canonicalValues, final boolean maskedId) {
        // Fields already parsed are skipped; this happens when a currency amount has parsed its
        // base field earlier, so the base is converted only once whatever order the entries arrive
        // in.
        if (canonicalValues.containsKey(field)) {
            return;
        }

        // The raw value is looked up by the field's input name; validate has already required
        // every field of the type to be present and non-null.
        final String value = paramFields.get(field.inputFieldName());
        boolean validField = false;
        DeviceConfirmationField baseField;
        switch (field.type()) {
            case INTEGER:
                // A non-numeric value throws NumberFormatException; the enum cases below throw
                // IllegalArgumentException from valueOf for unknown names.
                canonicalValues.put(field, Integer.parseInt(value));
                validField = true;
                break;
            case STRING:
                canonicalValues.put(field, value);
                validField = true;
                break;
            case ACCESS_CLIENT:
                final AccessClientLocatorVO acLocator = ModelHelper.voFromString(AccessClientLocatorVO.class, value);
                // Entity fields all follow this pattern: read the VO from its string form, unmask
                // its id when requested, then convert it to the entity through the conversion
                // handler.
                canonicalValues.put(field, conversionHandler.convert(AccessClient.class, unmaskVO(acLocator, maskedId)));
                validField = true;
                break;
            case CUSTOM_OPERATION:
                final CustomOperationVO operation = ModelHelper.voFromString(CustomOperationVO.class, value);
                canonicalValues.put(field, conversionHandler.convert(CustomOperation.class, unmaskVO(operation, maskedId)));
                validField = true;
                break;
            case PASSWORD_TYPE:
                final PasswordTypeVO passwordType = ModelHelper.voFromString(PasswordTypeVO.class, value);
                canonicalValues.put(field, conversionHandler.convert(PasswordType.class, unmaskVO(passwordType, maskedId)));
                validField = true;
                break;
            case ACCESS_CLIENT_ACTION:
                canonicalValues.put(field, AccessClientAction.valueOf(value));
                validField = true;
                break;
            case EXTERNAL_PAYMENT_ACTION:
                canonicalValues.put(field, ExternalPaymentAction.valueOf(value));
                validField = true;
                break;
            case AUTHORIZATION_ACTION:
                final AuthorizationAction authAction = AuthorizationAction.valueOf(value);
                // Unlike the other action cases, the translated message for the action is stored
                // instead of the enum, and that text is what the QR shows.
                canonicalValues.put(field, message(authAction.resolveMessageKeyForAction()));
                validField = true;
                break;
            case SCHEDULED_PAYMENT_ACTION:
                canonicalValues.put(field, ScheduledPaymentAction.valueOf(value));
                validField = true;
                break;
            case RECURRING_PAYMENT_ACTION:
                canonicalValues.put(field, RecurringPaymentAction.valueOf(value));
                validField = true;
                break;
            case RECURRING_PAYMENT_FAILED_OCCURRENCE_ACTION:
                canonicalValues.put(field, RecurringPaymentFailedOccurrenceAction.valueOf(value));
                validField = true;
                break;
            case SCHEDULED_PAYMENT_INSTALLMENT_ACTION:
                canonicalValues.put(field, ScheduledPaymentInstallmentAction.valueOf(value));
                validField = true;
                break;
            case VOUCHER_ACTION:
                canonicalValues.put(field, VoucherAction.valueOf(value));
                validField = true;
                break;
            case PAYMENT_REQUEST_ACTION:
                canonicalValues.put(field, PaymentRequestAction.valueOf(value));
                validField = true;
                break;
            case ACCOUNT_OWNER:
                // A user locator is unmasked and converted to a BasicUser; any other owner
                // returned by ModelHelper is stored unchanged.
                InternalAccountOwner accountOwner = ModelHelper.accountOwner(value);
                if (accountOwner instanceof UserLocatorVO) {
                    accountOwner = conversionHandler.convert(BasicUser.class, unmaskVO((UserLocatorVO) accountOwner, maskedId));
                }
                canonicalValues.put(field, accountOwner);
                validField = true;
                break;
            case CURRENCY_AMOUNT:
                // The amount depends on its first declared base field, which is parsed first so
                // its currency is known. For example an amount value 10.5 whose base is a payment
                // type becomes a CurrencyAmount of 10.5 in that type's currency; a non-decimal
                // value makes the BigDecimal constructor throw NumberFormatException.
                baseField = field.dependOn()[0];
                parse(baseField, paramFields, canonicalValues, maskedId);
                final Currency currency = getCurrency(canonicalValues.get(baseField));
                final CurrencyAmount currencyAmount = new CurrencyAmount();
                currencyAmount.setAmount(new BigDecimal(value));
                currencyAmount.setCurrency(currency);
                canonicalValues.put(field, currencyAmount);
                validField = true;
                break;
            case PAYMENT_TYPE:
                final TransferTypeVO ttVo = ModelHelper.voFromString(TransferTypeVO.class, value);
                canonicalValues.put(field, conversionHandler.convert(PaymentTransferType.class, unmaskVO(ttVo, maskedId)));
                validField = true;
                break;
            case TRANSACTION:
                final TransactionVO transactionVo = ModelHelper.voFromString(TransactionVO.class, value);
                canonicalValues.put(field, conversionHandler.convert(Transaction.class, unmaskVO(transactionVo, maskedId)));
                validField = true;
                break;
            case TICKET:
                final TicketVO ticketVO = ModelHelper.voFromString(TicketVO.class, value);
                canonicalValues.put(field, conversionHandler.convert(Ticket.class, unmaskVO(ticketVO, maskedId)));
                validField = true;
                break;
            case TRANSFER:
                final TransferVO transferVO = ModelHelper.voFromString(TransferVO.class, value);
                canonicalValues.put(field, conversionHandler.convert(Transfer.class, unmaskVO(transferVO, maskedId)));
                validField = true;
                break;
            case INSTALLMENT:
                final InstallmentVO installmentVO = ModelHelper.voFromString(InstallmentVO.class, value);
                canonicalValues.put(field, conversionHandler.convert(ScheduledPaymentInstallment.class, unmaskVO(installmentVO, maskedId)));
                validField = true;
                break;
            case OCCURRENCE:
                // Occurrences are read with the same InstallmentVO string form as installments,
                // but converted to a RecurringPaymentOccurrence.
                final InstallmentVO recurringPayOccurrenceVO = ModelHelper.voFromString(InstallmentVO.class, value);
                canonicalValues.put(field, conversionHandler.convert(RecurringPaymentOccurrence.class, unmaskVO(recurringPayOccurrenceVO, maskedId)));
                validField = true;
                break;
            case ORDER:
                final OrderVO orderVO = ModelHelper.voFromString(OrderVO.class, value);
                canonicalValues.put(field, conversionHandler.convert(Order.class, unmaskVO(orderVO, maskedId)));
                validField = true;
                break;
            case VOUCHER:
                final VoucherVO voucherVO = ModelHelper.voFromString(VoucherVO.class, value);
                canonicalValues.put(field, conversionHandler.convert(Voucher.class, unmaskVO(voucherVO, maskedId)));
                validField = true;
                break;
            case VOUCHER_TYPE:
                final VoucherTypeVO voucherTypeVo = ModelHelper.voFromString(VoucherTypeVO.class, value);
                canonicalValues.put(field, conversionHandler.convert(VoucherType.class, unmaskVO(voucherTypeVo, maskedId)));
                validField = true;
                break;
            case USER_ACCOUNT:
                final AccountVO accountVo = ModelHelper.voFromString(AccountVO.class, value);
                canonicalValues.put(field, conversionHandler.convert(UserAccount.class, unmaskVO(accountVo, maskedId)));
                validField = true;
                break;
            case TRUSTED_DEVICE:
                final TrustedDeviceVO deviceVO = ModelHelper.voFromString(TrustedDeviceVO.class, value);
                canonicalValues.put(field, conversionHandler.convert(TrustedDevice.class, unmaskVO(deviceVO, maskedId)));
                validField = true;
                break;
            case TRUSTED_DEVICE_ACTION:
                canonicalValues.put(field, TrustedDeviceAction.valueOf(value));
                validField = true;
                break;
        }

        // Reached only by field types that no case handles; each handled case sets the flag.
        if (!validField) {
            throw new IllegalArgumentException("Invalid field: " + field);
        }
    }

    private void sendPushNotification(final DeviceConfirmation confirmation) {
        // Nothing is sent when there is no user to notify. The payload is given as a supplier, so
        // the VO is converted only when the handler asks for it.
        final BasicUser toNotify = confirmation.getUserToNotify();
        if (toNotify != null) {
            pushNotificationHandler.publish(PushNotificationEventContext.user(PushNotificationEventType.DEVICE_CONFIRMATION, toNotify.getId()), () -> conversionHandler.convert(DeviceConfirmationVO.class, confirmation));
        }
    }

    private void sendPushNotification(final DeviceConfirmationVO deviceConfirmationVO, final Long userId) {
        // Feedback for check goes to the device owner, keyed by the confirmation id, and carries
        // the VO converted before removal plus a success flag.
        final Consumer<Boolean> publish = successful -> pushNotificationHandler.publish(PushNotificationEventContext.deviceConfirmationFeedback(userId, deviceConfirmationVO.getId()), () -> {
            final DeviceConfirmationFeedbackPushNotificationData data = new DeviceConfirmationFeedbackPushNotificationData();
            data.setSuccessful(successful);
            data.setDeviceConfirmation(deviceConfirmationVO);
            return data;
        });
        // Publishing waits for the current invocation to end: a commit sends successful true and a
        // rollback sends false, so the device only hears of success once the removal has been
        // committed.
        InvocationContext.get().addCommitListener(false, () -> publish.accept(true));
        InvocationContext.get().addRollbackListener(false, () -> publish.accept(false));
    }

    private <T extends EntityVO> T unmaskVO(final T vo, final boolean maskedId) {
        // Changes the given VO in place. With masking off, or with a null id, it is returned
        // untouched; otherwise its masked id is replaced by the database id before conversion.
        if (maskedId && vo.getId() != null) {
            vo.setId(applicationHandler.getIdMask().remove(vo.getId()));
        }
        return vo;
    }

    /**
     * Checks the request and turns its string fields into canonical objects keyed by field. The
     * type is required. When a type is given, the fields must match its declared fields exactly.
     * Errors are raised before any field is parsed, so parse only sees complete input.
     */
    private Map<DeviceConfirmationField, Object> validate(final CreateDeviceConfirmationParams params, final boolean unmaskIds) {
        final DeviceConfirmationType paramType = params == null ? null : params.getType();
        final Map<String, String> paramFields = params == null || params.getFields() == null ? Collections.emptyMap() : params.getFields();
        final Validator validator = new Validator();
        validator.property(CreateDeviceConfirmationParams.TYPE, AccessKeys.Devices.CONFIRMATION_TYPE).required();
        if (paramType != null) {
            validator.property(CreateDeviceConfirmationParams.FIELDS, AccessKeys.Devices.CONFIRMATION_FIELDS).add((object, property, value) -> {
                // Equal size plus every declared input name having a non-null value means the
                // request has no extra and no missing names. For example, with three declared
                // fields, four entries fail on size, and three entries with one unknown name fail
                // because a declared name is missing.
                if (paramType.fields().length == paramFields.size() && !Stream.of(paramType.fields()).anyMatch(f -> paramFields.get(f.inputFieldName()) == null)) {
                    return null;
                } else {
                    return ValidationErrors.invalid();
                }
            });
        }
        validate(validator, params);

        final Map<DeviceConfirmationField, Object> canonicalFields = new HashMap<>();
        // Params and their type are non-null here because the type is required above. The HashMap
        // order does not matter, since QR order comes from getQRFields.
        paramFields.entrySet().forEach(e -> parse(params.getType().findFieldByInputFieldName(e.getKey()), paramFields, canonicalFields, unmaskIds));
        return canonicalFields;
    }

    /**
     * Shared by approve, reject and validate. The confirmation is loaded before the device, so
     * when both are bad the result is INVALID_CONFIRMATION. The exception's entity type tells a
     * missing device (INVALID_DEVICE) from a missing or wrong-state confirmation.
     */
    private Pair<DeviceConfirmation, TrustedDevice> validateAction(final long id, final long deviceId, final String hmac, final FilterType filter) {
        InvalidDeviceConfirmationResult result = null;
        try {
            final DeviceConfirmation confirmation = load(id, filter);
            final TrustedDevice device = trustedDeviceService.loadForOperate(deviceId);
            // A wrong signature throws InvalidDeviceConfirmationException directly; it is not
            // caught below and keeps its INVALID_CONFIRMATION result.
            validateHMAC(confirmation, device, hmac);
            return Pair.create(confirmation, device);
        } catch (final EntityNotFoundException e) {
            if (TrustedDevice.class.getSimpleName().equals(e.getEntityType())) {
                result = InvalidDeviceConfirmationResult.INVALID_DEVICE;
            } else {
                result = InvalidDeviceConfirmationResult.INVALID_CONFIRMATION;
            }
        } catch (final ValidationException e) {
            result = InvalidDeviceConfirmationResult.INVALID_CONFIRMATION;
        }
        throw new InvalidDeviceConfirmationException(result);
    }

    /**
     * The expected signature is HMAC-SHA256 over the ASCII bytes of the stored QR content, keyed
     * by the UTF-8 bytes of the device key, written as lowercase hex of 64 characters. The
     * comparison is exact and case-sensitive, so an uppercase hex string is rejected. If setting
     * up the MAC fails, the digest stays null and the signature is rejected in the same way as a
     * mismatch.
     */
    private void validateHMAC(final DeviceConfirmation confirmation, final TrustedDevice device, final String hmac) {
        String digest = null;
        try {
            final String algorithm = "HmacSHA256";
            final SecretKeySpec key = new SecretKeySpec(device.getKey().getBytes("UTF-8"), algorithm);
            final Mac mac = Mac.getInstance(algorithm);
            mac.init(key);
            final byte[] bytes = mac.doFinal(confirmation.getQrContent().getBytes("ASCII"));
            digest = Hex.encodeHexString(bytes);
        } catch (UnsupportedEncodingException | InvalidKeyException | NoSuchAlgorithmException e) {
        }
        if (digest == null || !digest.equals(hmac)) {
            throw new InvalidDeviceConfirmationException(InvalidDeviceConfirmationResult.INVALID_CONFIRMATION);
        }
    }

    /**
     * State conditions applied by the private load: PENDING means approved is null, APPROVED true,
     * REJECTED false, the two combined values accept either state, and NONE adds no condition.
     */
    private static enum FilterType {
        NONE, PENDING, APPROVED, REJECTED, PENDING_OR_APPROVED, PENDING_OR_REJECTED;
    }

    /**
     * Fluent helper for getQRFields: it reads from the canonical values and collects label to
     * value pairs in insertion order, and its result map is returned as the QR fields.
     */
    private static class QRUtils {
        private Map<DeviceConfirmationField, Object> canonicalValues;
        private Map<MessageKey, Object> result;

        static QRUtils instance(final Map<DeviceConfirmationField, Object> canonicalValues) {
            return new QRUtils(canonicalValues);
        }

        QRUtils(final Map<DeviceConfirmationField, Object> canonicalValues) {
            this.canonicalValues = canonicalValues;
            result = new LinkedHashMap<>();
        }

        public <T> T get(final DeviceConfirmationField field) {
            // Unchecked cast: the target type comes from the caller's variable, so a field holding
            // another type fails with ClassCastException at that assignment.
            return (T) canonicalValues.get(field);
        }

        public QRUtils qrField(final MessageKey labelKey, final Object value) {
            // Writing a label again replaces its value but keeps its original position in the
            // order.
            result.put(labelKey, value);
            return this;
        }

        public QRUtils qrFieldFrom(final MessageKey labelKey, final DeviceConfirmationField field) {
            // Copies the canonical value unchanged, giving null when the field was not parsed;
            // formatting happens later in generateQR.
            result.put(labelKey, get(field));
            return this;
        }
    }
}
