/*
 * Converts device confirmation data between the REST model (the *Enum types,
 * CreateDeviceConfirmation, DeviceConfirmationView and related objects) and the internal access
 * and banking model, in both directions. On the way in, a CreateDeviceConfirmation's REST type is
 * first turned into an internal DeviceConfirmationType. That internal type then decides which
 * request properties are written into a DeviceConfirmationParamsBuilder, with action enums
 * translated by the small mapper methods. On the way out, a DeviceConfirmationVO becomes a
 * DeviceConfirmationView whose status comes from its approved flag and whose type is mapped back
 * to REST. The only shared state is the injected ApiHelper, which is used for id decoding, image
 * sizes and entity creation.
 */
package org.alnovel.server.rest.helpers;

import org.alnovel.model.access.clients.AccessClientAction;
import org.alnovel.model.access.clients.AccessClientActionConfirmationField;
import org.alnovel.model.access.devices.ActivateTrustedDeviceConfirmationField;
import org.alnovel.model.access.devices.CreateDeviceConfirmationParams;
import org.alnovel.model.access.devices.DeviceConfirmationApprovalData;
import org.alnovel.model.access.devices.DeviceConfirmationBarcodeParams;
import org.alnovel.model.access.devices.DeviceConfirmationType;
import org.alnovel.model.access.devices.DeviceConfirmationVO;
import org.alnovel.model.access.devices.InvalidDeviceConfirmationResult;
import org.alnovel.model.access.devices.TrustedDeviceAction;
import org.alnovel.model.access.passwords.GenerateNewPasswordConfirmationField;
import org.alnovel.model.banking.accounts.ChangeAccountLimitsConfirmationField;
import org.alnovel.model.banking.authorizations.AuthorizationAction;
import org.alnovel.model.banking.transactions.ApproveTicketConfirmationField;
import org.alnovel.model.banking.transactions.ExternalPaymentAction;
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
import org.alnovel.model.banking.transfers.ChargebackConfirmationField;
import org.alnovel.model.banking.vouchers.GenerateVouchersConfirmationField;
import org.alnovel.model.banking.vouchers.ManageVoucherConfirmationField;
import org.alnovel.model.banking.vouchers.VoucherAction;
import org.alnovel.model.marketplace.webshoporders.AcceptOrderConfirmationField;
import org.alnovel.model.marketplace.webshoporders.ShoppingCartCheckoutConfirmationField;
import org.alnovel.model.system.imports.ImportUserPaymentsConfirmationField;
import org.alnovel.model.system.operations.RunCustomOperationConfirmationField;
import org.alnovel.model.users.addresses.ManageAddressConfirmationField;
import org.alnovel.model.users.contactinfos.ManageContactInfoConfirmationField;
import org.alnovel.model.users.phones.ManagePhoneConfirmationField;
import org.alnovel.model.utils.DeviceConfirmationParamsBuilder;
import org.alnovel.server.rest.model.AuthorizationActionEnum;
import org.alnovel.server.rest.model.ClientActionEnum;
import org.alnovel.server.rest.model.CreateDeviceConfirmation;
import org.alnovel.server.rest.model.DataForDeviceConfirmationApproval;
import org.alnovel.server.rest.model.DeviceActionEnum;
import org.alnovel.server.rest.model.DeviceConfirmationStatusEnum;
import org.alnovel.server.rest.model.DeviceConfirmationTypeEnum;
import org.alnovel.server.rest.model.DeviceConfirmationView;
import org.alnovel.server.rest.model.ExternalPaymentActionEnum;
import org.alnovel.server.rest.model.FailedOccurrenceActionEnum;
import org.alnovel.server.rest.model.ImageSizeEnum;
import org.alnovel.server.rest.model.InstallmentActionEnum;
import org.alnovel.server.rest.model.InvalidDeviceConfirmationEnum;
import org.alnovel.server.rest.model.PaymentRequestActionEnum;
import org.alnovel.server.rest.model.RecurringPaymentActionEnum;
import org.alnovel.server.rest.model.ScheduledPaymentActionEnum;
import org.alnovel.server.rest.model.VoucherActionEnum;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * A Spring-managed component; its only field is the injected helper, so one instance holds no
 * per-call state between calls.
 */
@Component
public class DeviceConfirmationsApiHelper {

    /**
     * Injected by field through Spring, so it is null if the class is built with new and any
     * method that uses it would then fail. It is used for decoding the barcode id, converting
     * image sizes and creating the view entity.
     */
    @Autowired
    private ApiHelper apiHelper;

    /**
     * Maps the REST client action to the internal access client action by matching constant names.
     * A null input, or a constant with no case in the switch, falls out of the switch and yields
     * null. toCreateDeviceConfirmationParams uses it for ACCESS_CLIENT_ACTION confirmations.
     */
    public AccessClientAction toAccessClientAction(final ClientActionEnum action) {
        if (action != null) {
            switch (action) {
                case BLOCK:
                    return AccessClientAction.BLOCK;
                case GET_ACTIVATION_CODE:
                    return AccessClientAction.GET_ACTIVATION_CODE;
                case UNASSIGN:
                    return AccessClientAction.UNASSIGN;
                case UNBLOCK:
                    return AccessClientAction.UNBLOCK;
            }
        }
        return null;
    }

    /**
     * Builds internal confirmation params from a REST request. The internal type creates the
     * builder and also chooses which request properties are stored under which field keys. Plain
     * properties are passed on as they are. Action enums go through the converters in this class,
     * which return null when the request carries no action. A missing request or a missing type
     * gives null before any builder is created.
     */
    public CreateDeviceConfirmationParams toCreateDeviceConfirmationParams(final CreateDeviceConfirmation params) {
        if (params == null || params.getType() == null) {
            return null;
        }
        // This has to run before the switch, because the cases test internal constants, and
        // several names differ from their REST counterparts. For example, CLIENT_ACTION becomes
        // ACCESS_CLIENT_ACTION and MANAGE_DEVICE becomes MANAGE_TRUSTED_DEVICE.
        final DeviceConfirmationType type = toDeviceConfirmationType(params.getType());
        final DeviceConfirmationParamsBuilder builder = DeviceConfirmationParamsBuilder.builder(type);
        // Internal types with no case here fall through the switch and are built from the type
        // alone, with no fields. These include EDIT_PROFILE, SECONDARY_LOGIN, IMPORT_PAYMENTS and
        // PERSONALIZE_NFC_TAG.
        switch (type) {
            case PERFORM_PAYMENT:
            case PERFORM_EXTERNAL_PAYMENT:
                // Payment confirmation
                builder.field(PerformPaymentConfirmationField.FROM, params.getFrom());
                // Both payment kinds store FROM, AMOUNT and TYPE under the
                // PerformPaymentConfirmationField keys. Only the destination differs: an internal
                // payment reads the to property, while an external one reads toPrincipal and
                // stores it under the external TO key.
                if (type == DeviceConfirmationType.PERFORM_PAYMENT) {
                    builder.field(PerformPaymentConfirmationField.TO, params.getTo());
                } else {
                    builder.field(PerformExternalPaymentConfirmationField.TO, params.getToPrincipal());
                }
                // Amount and payment type are added after the destination for both kinds, so the
                // two cases share this chained call.
                builder.field(PerformPaymentConfirmationField.AMOUNT, params.getAmount())
                        .field(PerformPaymentConfirmationField.TYPE, params.getPaymentType());
                break;
            // In this case and the next four, the generic transaction property names the target
            // entity and a converted action is stored next to it. If the request carries no
            // action, the ACTION field receives null.
            case MANAGE_EXTERNAL_PAYMENT:
                // External payment action
                builder.field(ManageExternalPaymentConfirmationField.PAYMENT, params.getTransaction())
                        .field(ManageExternalPaymentConfirmationField.ACTION, toExternalPaymentAction(params.getExternalPaymentAction()));
                break;
            // The REST verbs map to internal past-tense constants, for example AUTHORIZE becomes
            // AUTHORIZED and DENY becomes DENIED.
            case MANAGE_AUTHORIZATION:
                // Authorization action
                builder.field(ManageTransactionAuthorizationConfirmationField.PAYMENT, params.getTransaction())
                        .field(ManageTransactionAuthorizationConfirmationField.ACTION, toAuthorizationAction(params.getAuthorizationAction()));
                break;
            case MANAGE_SCHEDULED_PAYMENT:
                // Scheduled payment action
                builder.field(ManageScheduledPaymentConfirmationField.PAYMENT, params.getTransaction())
                        .field(ManageScheduledPaymentConfirmationField.ACTION, toScheduledPaymentAction(params.getScheduledPaymentAction()));
                break;
            case MANAGE_RECURRING_PAYMENT:
                // Recurring payment action
                builder.field(ManageRecurringPaymentConfirmationField.PAYMENT, params.getTransaction())
                        .field(ManageRecurringPaymentConfirmationField.ACTION, toRecurringPaymentAction(params.getRecurringPaymentAction()));
                break;
            // Here the transaction property carries the payment request's identifier, stored under
            // the PAYMENT_REQUEST key rather than PAYMENT.
            case MANAGE_PAYMENT_REQUEST:
                // Payment request action
                builder.field(ManagePaymentRequestConfirmationField.PAYMENT_REQUEST, params.getTransaction())
                        .field(ManagePaymentRequestConfirmationField.ACTION, toPaymentRequestAction(params.getPaymentRequestAction()));
                break;
            // The installment and failed occurrence cases read their own dedicated properties
            // instead of transaction, each paired with its own action converter.
            case MANAGE_SCHEDULED_PAYMENT_INSTALLMENT:
                // Scheduled payment installment
                builder.field(ManageScheduledPaymentInstallmentConfirmationField.INSTALLMENT, params.getInstallment())
                        .field(ManageScheduledPaymentInstallmentConfirmationField.ACTION, toScheduledPaymentInstallmentAction(params.getInstallmentAction()));
                break;
            case MANAGE_RECURRING_PAYMENT_FAILED_OCCURRENCE:
                // Recurring payment failed occurrence action
                builder.field(ManageRecurringPaymentFailedOccurrenceConfirmationField.OCCURRENCE, params.getFailedOccurrence())
                        .field(ManageRecurringPaymentFailedOccurrenceConfirmationField.ACTION, toRecurringPaymentFailedOccurrenceAction(params.getFailedOccurrenceAction()));
                break;
            // The client property identifies the access client; the converted action selects
            // block, unblock, unassign or activation-code retrieval.
            case ACCESS_CLIENT_ACTION:
                // Access client action
                builder.field(AccessClientActionConfirmationField.CLIENT, params.getClient())
                        .field(AccessClientActionConfirmationField.ACTION, toAccessClientAction(params.getClientAction()));
                break;
            // The phone, address and contact info cases each store only the name property, under a
            // field key specific to that type.
            case MANAGE_PHONE:
                // Manage phone
                builder.field(ManagePhoneConfirmationField.NAME, params.getName());
                break;
            case MANAGE_ADDRESS:
                // Manage address
                builder.field(ManageAddressConfirmationField.NAME, params.getName());
                break;
            case MANAGE_CONTACT_INFO:
                // Manage contact info
                builder.field(ManageContactInfoConfirmationField.NAME, params.getName());
                break;
            // Checkout reuses the amount and paymentType properties that the payment cases also
            // read, and adds the seller.
            case SHOPPING_CART_CHECKOUT:
                // Shopping cart checkout
                builder.field(ShoppingCartCheckoutConfirmationField.AMOUNT, params.getAmount())
                        .field(ShoppingCartCheckoutConfirmationField.PAYMENT_TYPE, params.getPaymentType())
                        .field(ShoppingCartCheckoutConfirmationField.SELLER, params.getSeller());
                break;
            // Only the order identifier is recorded for accepting a web shop order.
            case ACCEPT_ORDER:
                // Accept web shop order
                builder.field(AcceptOrderConfirmationField.ORDER, params.getOrder());
                break;
            // Only the operation identifier is recorded.
            case RUN_CUSTOM_OPERATION:
                builder.field(RunCustomOperationConfirmationField.OPERATION, params.getOperation());
                break;
            // The voucher property names the voucher. The action is converted by the private
            // toVoucherAction, where CHANGE_EXPIRATION becomes CHANGE_EXPIRATION_DATE.
            case MANAGE_VOUCHER:
                // Voucher action
                builder.field(ManageVoucherConfirmationField.VOUCHER, params.getVoucher())
                        .field(ManageVoucherConfirmationField.ACTION, toVoucherAction(params.getVoucherAction()));
                break;
            // Generating and buying vouchers share one field set: the amount, the number of
            // vouchers under COUNT, and the voucher type. Both types therefore read the same three
            // request properties.
            case GENERATE_VOUCHERS:
            case BUY_VOUCHERS:
                builder.field(GenerateVouchersConfirmationField.AMOUNT, params.getAmount())
                        .field(GenerateVouchersConfirmationField.COUNT, params.getNumberOfVouchers())
                        .field(GenerateVouchersConfirmationField.TYPE, params.getVoucherType());
                break;
            // The transfer property identifies what is being charged back.
            case CHARGEBACK:
                builder.field(ChargebackConfirmationField.TRANSFER, params.getTransfer());
                break;
            // Only the account is recorded; the new limit values are not part of the confirmation
            // params.
            case CHANGE_ACCOUNT_LIMITS:
                builder.field(ChangeAccountLimitsConfirmationField.ACCOUNT, params.getAccount());
                break;
            // Stores the password type under GenerateNewPasswordConfirmationField.TYPE.
            case GENERATE_NEW_PASSWORD:
                builder.field(GenerateNewPasswordConfirmationField.TYPE, params.getPasswordType());
                break;
            // This reuses the paymentType request property and stores it as the import's TYPE
            // field.
            case IMPORT_USER_PAYMENTS:
                builder.field(ImportUserPaymentsConfirmationField.TYPE, params.getPaymentType());
                break;
            // The ticket identifier comes from the generic transaction property.
            case APPROVE_TICKET:
                builder.field(ApproveTicketConfirmationField.TICKET, params.getTransaction());
                break;
            // Both activation and removal store the device id and action under
            // ActivateTrustedDeviceConfirmationField keys, and only the ACTION value tells them
            // apart.
            case MANAGE_TRUSTED_DEVICE:
                builder.field(ActivateTrustedDeviceConfirmationField.DEVICE, params.getDeviceId())
                        .field(ActivateTrustedDeviceConfirmationField.ACTION, toTrustedDeviceAction(params.getDeviceAction()));
                break;
        }
        // At most one case has added fields by this point; a type without a case still builds,
        // carrying only its type.
        return builder.build();
    }

    /**
     * Only the allowGuest flag is copied into the REST object. A null input gives null.
     */
    public DataForDeviceConfirmationApproval toDataForApproval(final DeviceConfirmationApprovalData approvalData) {
        if (approvalData == null) {
            return null;
        }
        final DataForDeviceConfirmationApproval result = new DataForDeviceConfirmationApproval();
        result.setAllowGuest(approvalData.isAllowGuest());
        return result;
    }

    /**
     * Converts the path id and size for a barcode request through ApiHelper. There is no null
     * check here, so what happens with a missing id or size depends on ApiHelper.fromId and
     * toImageSize.
     */
    public DeviceConfirmationBarcodeParams toDeviceConfirmationBarcodeParams(final String id, final ImageSizeEnum size) {
        final DeviceConfirmationBarcodeParams params = new DeviceConfirmationBarcodeParams();
        params.setConfirmationId(apiHelper.fromId(id));
        params.setSize(apiHelper.toImageSize(size));
        return params;
    }

    /**
     * This is a three-state mapping. A null approved means no decision has been made and gives
     * PENDING, Boolean.TRUE gives APPROVED, and Boolean.FALSE gives REJECTED.
     */
    public DeviceConfirmationStatusEnum toDeviceConfirmationStatusEnum(final Boolean approved) {
        if (approved == null) {
            return DeviceConfirmationStatusEnum.PENDING;
        } else {
            // The null check above is required because this ternary unboxes approved, and unboxing
            // null throws NullPointerException.
            return approved ? DeviceConfirmationStatusEnum.APPROVED : DeviceConfirmationStatusEnum.REJECTED;
        }
    }

    /**
     * Maps REST types to internal types. Besides same-name pairs, it renames GENERATE_PASSWORD to
     * GENERATE_NEW_PASSWORD, RUN_OPERATION to RUN_CUSTOM_OPERATION, MANAGE_INSTALLMENT to
     * MANAGE_SCHEDULED_PAYMENT_INSTALLMENT and PERSONALIZE_NFC to PERSONALIZE_NFC_TAG. When a type
     * is added, update this method and toDeviceConfirmationTypeEnum together so that values
     * round-trip.
     */
    public DeviceConfirmationType toDeviceConfirmationType(final DeviceConfirmationTypeEnum type) {
        if (type == null) {
            return null;
        }
        switch (type) {
            case ACCEPT_ORDER:
                return DeviceConfirmationType.ACCEPT_ORDER;
            case APPROVE_TICKET:
                return DeviceConfirmationType.APPROVE_TICKET;
            case BUY_VOUCHERS:
                return DeviceConfirmationType.BUY_VOUCHERS;
            case CHANGE_ACCOUNT_LIMITS:
                return DeviceConfirmationType.CHANGE_ACCOUNT_LIMITS;
            case CHARGEBACK:
                return DeviceConfirmationType.CHARGEBACK;
            case CLIENT_ACTION:
                return DeviceConfirmationType.ACCESS_CLIENT_ACTION;
            case EDIT_PROFILE:
                return DeviceConfirmationType.EDIT_PROFILE;
            case GENERATE_PASSWORD:
                return DeviceConfirmationType.GENERATE_NEW_PASSWORD;
            case GENERATE_VOUCHERS:
                return DeviceConfirmationType.GENERATE_VOUCHERS;
            case IMPORT_PAYMENTS:
                return DeviceConfirmationType.IMPORT_PAYMENTS;
            case IMPORT_USER_PAYMENTS:
                return DeviceConfirmationType.IMPORT_USER_PAYMENTS;
            case MANAGE_ADDRESS:
                return DeviceConfirmationType.MANAGE_ADDRESS;
            case MANAGE_AUTHORIZATION:
                return DeviceConfirmationType.MANAGE_AUTHORIZATION;
            case MANAGE_CONTACT_INFO:
                return DeviceConfirmationType.MANAGE_CONTACT_INFO;
            case MANAGE_DEVICE:
                return DeviceConfirmationType.MANAGE_TRUSTED_DEVICE;
            case MANAGE_EXTERNAL_PAYMENT:
                return DeviceConfirmationType.MANAGE_EXTERNAL_PAYMENT;
            case MANAGE_FAILED_OCCURRENCE:
                return DeviceConfirmationType.MANAGE_RECURRING_PAYMENT_FAILED_OCCURRENCE;
            case MANAGE_INSTALLMENT:
                return DeviceConfirmationType.MANAGE_SCHEDULED_PAYMENT_INSTALLMENT;
            case MANAGE_PAYMENT_REQUEST:
                return DeviceConfirmationType.MANAGE_PAYMENT_REQUEST;
            case MANAGE_PHONE:
                return DeviceConfirmationType.MANAGE_PHONE;
            case MANAGE_RECURRING_PAYMENT:
                return DeviceConfirmationType.MANAGE_RECURRING_PAYMENT;
            case MANAGE_SCHEDULED_PAYMENT:
                return DeviceConfirmationType.MANAGE_SCHEDULED_PAYMENT;
            case MANAGE_VOUCHER:
                return DeviceConfirmationType.MANAGE_VOUCHER;
            case PERFORM_EXTERNAL_PAYMENT:
                return DeviceConfirmationType.PERFORM_EXTERNAL_PAYMENT;
            case PERFORM_PAYMENT:
                return DeviceConfirmationType.PERFORM_PAYMENT;
            case PERSONALIZE_NFC:
                return DeviceConfirmationType.PERSONALIZE_NFC_TAG;
            case RUN_OPERATION:
                return DeviceConfirmationType.RUN_CUSTOM_OPERATION;
            case SECONDARY_LOGIN:
                return DeviceConfirmationType.SECONDARY_LOGIN;
            case SHOPPING_CART_CHECKOUT:
                return DeviceConfirmationType.SHOPPING_CART_CHECKOUT;
            // Any REST constant not listed above maps to null.
            default:
                return null;
        }
    }

    /**
     * The reverse of toDeviceConfirmationType for every type both methods list. For example,
     * MANAGE_FAILED_OCCURRENCE goes to MANAGE_RECURRING_PAYMENT_FAILED_OCCURRENCE and back to
     * MANAGE_FAILED_OCCURRENCE. Unlisted internal constants fall to the default and return null.
     */
    public DeviceConfirmationTypeEnum toDeviceConfirmationTypeEnum(final DeviceConfirmationType type) {
        if (type == null) {
            return null;
        }
        switch (type) {
            case PERFORM_PAYMENT:
                return DeviceConfirmationTypeEnum.PERFORM_PAYMENT;
            case PERFORM_EXTERNAL_PAYMENT:
                return DeviceConfirmationTypeEnum.PERFORM_EXTERNAL_PAYMENT;
            case MANAGE_EXTERNAL_PAYMENT:
                return DeviceConfirmationTypeEnum.MANAGE_EXTERNAL_PAYMENT;
            case MANAGE_AUTHORIZATION:
                return DeviceConfirmationTypeEnum.MANAGE_AUTHORIZATION;
            case MANAGE_SCHEDULED_PAYMENT:
                return DeviceConfirmationTypeEnum.MANAGE_SCHEDULED_PAYMENT;
            case MANAGE_RECURRING_PAYMENT:
                return DeviceConfirmationTypeEnum.MANAGE_RECURRING_PAYMENT;
            case MANAGE_PAYMENT_REQUEST:
                return DeviceConfirmationTypeEnum.MANAGE_PAYMENT_REQUEST;
            case MANAGE_SCHEDULED_PAYMENT_INSTALLMENT:
                return DeviceConfirmationTypeEnum.MANAGE_INSTALLMENT;
            case MANAGE_RECURRING_PAYMENT_FAILED_OCCURRENCE:
                return DeviceConfirmationTypeEnum.MANAGE_FAILED_OCCURRENCE;
            case ACCESS_CLIENT_ACTION:
                return DeviceConfirmationTypeEnum.CLIENT_ACTION;
            case EDIT_PROFILE:
                return DeviceConfirmationTypeEnum.EDIT_PROFILE;
            case MANAGE_PHONE:
                return DeviceConfirmationTypeEnum.MANAGE_PHONE;
            case MANAGE_ADDRESS:
                return DeviceConfirmationTypeEnum.MANAGE_ADDRESS;
            case MANAGE_CONTACT_INFO:
                return DeviceConfirmationTypeEnum.MANAGE_CONTACT_INFO;
            case SECONDARY_LOGIN:
                return DeviceConfirmationTypeEnum.SECONDARY_LOGIN;
            // LOGIN has no REST counterpart, so it maps to null. toDeviceConfirmationType never
            // produces LOGIN, and a LOGIN confirmation passed to toDeviceConfirmationView ends up
            // with a null type.
            case LOGIN:
                return null;
            case SHOPPING_CART_CHECKOUT:
                return DeviceConfirmationTypeEnum.SHOPPING_CART_CHECKOUT;
            case ACCEPT_ORDER:
                return DeviceConfirmationTypeEnum.ACCEPT_ORDER;
            case RUN_CUSTOM_OPERATION:
                return DeviceConfirmationTypeEnum.RUN_OPERATION;
            case MANAGE_VOUCHER:
                return DeviceConfirmationTypeEnum.MANAGE_VOUCHER;
            case GENERATE_VOUCHERS:
                return DeviceConfirmationTypeEnum.GENERATE_VOUCHERS;
            case BUY_VOUCHERS:
                return DeviceConfirmationTypeEnum.BUY_VOUCHERS;
            case CHARGEBACK:
                return DeviceConfirmationTypeEnum.CHARGEBACK;
            case CHANGE_ACCOUNT_LIMITS:
                return DeviceConfirmationTypeEnum.CHANGE_ACCOUNT_LIMITS;
            case GENERATE_NEW_PASSWORD:
                return DeviceConfirmationTypeEnum.GENERATE_PASSWORD;
            case IMPORT_PAYMENTS:
                return DeviceConfirmationTypeEnum.IMPORT_PAYMENTS;
            case IMPORT_USER_PAYMENTS:
                return DeviceConfirmationTypeEnum.IMPORT_USER_PAYMENTS;
            case APPROVE_TICKET:
                return DeviceConfirmationTypeEnum.APPROVE_TICKET;
            case PERSONALIZE_NFC_TAG:
                return DeviceConfirmationTypeEnum.PERSONALIZE_NFC;
            case MANAGE_TRUSTED_DEVICE:
                return DeviceConfirmationTypeEnum.MANAGE_DEVICE;
            default:
                return null;
        }
    }

    /**
     * Creates the view through apiHelper.newEntity with the value object, then sets the three
     * properties this class handles itself. The QR content is copied directly, the status is
     * derived from approved, and the type is mapped to the REST enum.
     */
    public DeviceConfirmationView toDeviceConfirmationView(final DeviceConfirmationVO vo) {
        if (vo == null) {
            return null;
        }
        final DeviceConfirmationView view = apiHelper.newEntity(DeviceConfirmationView.class, vo);
        view.setQrContent(vo.getQrContent());
        view.setStatus(toDeviceConfirmationStatusEnum(vo.getApproved()));
        view.setType(toDeviceConfirmationTypeEnum(vo.getType()));
        return view;
    }

    /**
     * CANCEL is the only external payment action handled, and it is used for
     * MANAGE_EXTERNAL_PAYMENT confirmations. Null or any other constant gives null.
     */
    public ExternalPaymentAction toExternalPaymentAction(final ExternalPaymentActionEnum action) {
        if (action != null) {
            switch (action) {
                case CANCEL:
                    return ExternalPaymentAction.CANCEL;
            }
        }
        return null;
    }

    /**
     * Maps the reason a confirmation check failed to its REST constant. Each of the three listed
     * results has exactly one counterpart, and null gives null.
     */
    public InvalidDeviceConfirmationEnum toInvalidDeviceConfirmationEnum(final InvalidDeviceConfirmationResult result) {
        if (result != null) {
            switch (result) {
                case MAX_CHECK_ATTEMPTS_REACHED:
                    return InvalidDeviceConfirmationEnum.MAX_CHECK_ATEMPTS_REACHED;
                case INVALID_CONFIRMATION:
                    return InvalidDeviceConfirmationEnum.INVALID_CONFIRMATION;
                case INVALID_DEVICE:
                    return InvalidDeviceConfirmationEnum.INVALID_DEVICE;
            }
        }
        return null;
    }

    /**
     * CANCEL is the only recurring payment action handled; null or an unlisted constant yields
     * null.
     */
    public RecurringPaymentAction toRecurringPaymentAction(final RecurringPaymentActionEnum action) {
        if (action != null) {
            switch (action) {
                case CANCEL:
                    return RecurringPaymentAction.CANCEL;
            }
        }
        return null;
    }

    /**
     * PROCESS is the only failed occurrence action handled, and it is stored with the OCCURRENCE
     * field of MANAGE_RECURRING_PAYMENT_FAILED_OCCURRENCE confirmations.
     */
    public RecurringPaymentFailedOccurrenceAction toRecurringPaymentFailedOccurrenceAction(final FailedOccurrenceActionEnum action) {
        if (action != null) {
            switch (action) {
                case PROCESS:
                    return RecurringPaymentFailedOccurrenceAction.PROCESS;
            }
        }
        return null;
    }

    /**
     * Maps the four scheduled payment actions by identical names; null or an unlisted constant
     * yields null.
     */
    public ScheduledPaymentAction toScheduledPaymentAction(final ScheduledPaymentActionEnum action) {
        if (action != null) {
            switch (action) {
                case BLOCK:
                    return ScheduledPaymentAction.BLOCK;
                case CANCEL:
                    return ScheduledPaymentAction.CANCEL;
                case SETTLE:
                    return ScheduledPaymentAction.SETTLE;
                case UNBLOCK:
                    return ScheduledPaymentAction.UNBLOCK;
            }
        }
        return null;
    }

    /**
     * PROCESS and SETTLE map by name for installment confirmations; anything else yields null.
     */
    public ScheduledPaymentInstallmentAction toScheduledPaymentInstallmentAction(final InstallmentActionEnum action) {
        if (action != null) {
            switch (action) {
                case PROCESS:
                    return ScheduledPaymentInstallmentAction.PROCESS;
                case SETTLE:
                    return ScheduledPaymentInstallmentAction.SETTLE;
            }
        }
        return null;
    }

    /**
     * Private, so it is only called here, from the MANAGE_AUTHORIZATION case. Present-tense REST
     * verbs map to past-tense internal constants: AUTHORIZE to AUTHORIZED, CANCEL to CANCELED,
     * DENY to DENIED.
     */
    private AuthorizationAction toAuthorizationAction(final AuthorizationActionEnum action) {
        if (action != null) {
            switch (action) {
                case AUTHORIZE:
                    return AuthorizationAction.AUTHORIZED;
                case CANCEL:
                    return AuthorizationAction.CANCELED;
                case DENY:
                    return AuthorizationAction.DENIED;
            }
        }
        return null;
    }

    /**
     * Used only for MANAGE_PAYMENT_REQUEST. CHANGE_EXPIRATION is the only renamed constant,
     * becoming CHANGE_EXPIRATION_DATE; the other four keep their names.
     */
    private PaymentRequestAction toPaymentRequestAction(final PaymentRequestActionEnum action) {
        if (action != null) {
            switch (action) {
                case ACCEPT:
                    return PaymentRequestAction.ACCEPT;
                case CANCEL:
                    return PaymentRequestAction.CANCEL;
                case CHANGE_EXPIRATION:
                    return PaymentRequestAction.CHANGE_EXPIRATION_DATE;
                case DENY:
                    return PaymentRequestAction.DENY;
                case RESCHEDULE:
                    return PaymentRequestAction.RESCHEDULE;
            }
        }
        return null;
    }

    /**
     * Used only for MANAGE_TRUSTED_DEVICE, where this value is the sole field that tells
     * activation from removal.
     */
    private TrustedDeviceAction toTrustedDeviceAction(final DeviceActionEnum action) {
        if (action != null) {
            switch (action) {
                case ACTIVATE:
                    return TrustedDeviceAction.ACTIVATE;
                case REMOVE:
                    return TrustedDeviceAction.REMOVE;
            }
        }
        return null;
    }

    /**
     * Used only for MANAGE_VOUCHER. CANCEL keeps its name and CHANGE_EXPIRATION becomes
     * CHANGE_EXPIRATION_DATE; null gives null.
     */
    private VoucherAction toVoucherAction(final VoucherActionEnum action) {
        if (action != null) {
            switch (action) {
                case CANCEL:
                    return VoucherAction.CANCEL;
                case CHANGE_EXPIRATION:
                    return VoucherAction.CHANGE_EXPIRATION_DATE;
            }
        }
        return null;
    }
}
