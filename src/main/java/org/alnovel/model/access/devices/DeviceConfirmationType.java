/*
 * Each constant passes its field enum's values() array to the varargs constructor, and constants
 * given no arguments get an empty array. findFieldByInputFieldName searches that array to map a
 * name from CreateDeviceConfirmationParams.getFields back to its field. getMessageKey builds a key
 * in the DEVICES submodule from the constant name and caches it on first use.
 */
package org.alnovel.model.access.devices;

import org.alnovel.model.access.AccessSubmodule;
import org.alnovel.model.access.clients.AccessClientActionConfirmationField;
import org.alnovel.model.access.passwords.GenerateNewPasswordConfirmationField;
import org.alnovel.model.banking.accounts.ChangeAccountLimitsConfirmationField;
import org.alnovel.model.banking.transactions.ApproveTicketConfirmationField;
import org.alnovel.model.banking.transactions.ManageExternalPaymentConfirmationField;
import org.alnovel.model.banking.transactions.ManagePaymentRequestConfirmationField;
import org.alnovel.model.banking.transactions.ManageRecurringPaymentConfirmationField;
import org.alnovel.model.banking.transactions.ManageRecurringPaymentFailedOccurrenceConfirmationField;
import org.alnovel.model.banking.transactions.ManageScheduledPaymentConfirmationField;
import org.alnovel.model.banking.transactions.ManageScheduledPaymentInstallmentConfirmationField;
import org.alnovel.model.banking.transactions.ManageTransactionAuthorizationConfirmationField;
import org.alnovel.model.banking.transactions.PerformExternalPaymentConfirmationField;
import org.alnovel.model.banking.transactions.PerformPaymentConfirmationField;
import org.alnovel.model.banking.transfers.ChargebackConfirmationField;
import org.alnovel.model.banking.vouchers.BuyVouchersConfirmationField;
import org.alnovel.model.banking.vouchers.GenerateVouchersConfirmationField;
import org.alnovel.model.banking.vouchers.ManageVoucherConfirmationField;
import org.alnovel.model.marketplace.webshoporders.AcceptOrderConfirmationField;
import org.alnovel.model.marketplace.webshoporders.ShoppingCartCheckoutConfirmationField;
import org.alnovel.model.system.imports.ImportUserPaymentsConfirmationField;
import org.alnovel.model.system.operations.RunCustomOperationConfirmationField;
import org.alnovel.model.users.addresses.ManageAddressConfirmationField;
import org.alnovel.model.users.contactinfos.ManageContactInfoConfirmationField;
import org.alnovel.model.users.phones.ManagePhoneConfirmationField;
import org.alnovel.utils.MessageKey;

/**
 * The kinds of operation that a trusted device may confirm. Each kind lists the fields that its
 * confirmation carries; kinds without fields confirm the operation alone.
 */
public enum DeviceConfirmationType {

    /**
     * A type's fields keep the declaration order of its field enum, which is also the order
     * findFieldByInputFieldName searches.
     */
    ACCEPT_ORDER(AcceptOrderConfirmationField.values()),
    ACCESS_CLIENT_ACTION(AccessClientActionConfirmationField.values()),
    APPROVE_TICKET(ApproveTicketConfirmationField.values()),
    BUY_VOUCHERS(BuyVouchersConfirmationField.values()),
    CHANGE_ACCOUNT_LIMITS(ChangeAccountLimitsConfirmationField.values()),
    CHARGEBACK(ChargebackConfirmationField.values()),
    /**
     * EDIT_PROFILE, IMPORT_PAYMENTS, LOGIN, PERSONALIZE_NFC_TAG and SECONDARY_LOGIN take no
     * arguments, so their fields array is empty and a lookup on them returns null.
     */
    EDIT_PROFILE,
    GENERATE_NEW_PASSWORD(GenerateNewPasswordConfirmationField.values()),
    GENERATE_VOUCHERS(GenerateVouchersConfirmationField.values()),
    IMPORT_PAYMENTS,
    IMPORT_USER_PAYMENTS(ImportUserPaymentsConfirmationField.values()),
    LOGIN,
    MANAGE_ADDRESS(ManageAddressConfirmationField.values()),
    MANAGE_AUTHORIZATION(ManageTransactionAuthorizationConfirmationField.values()),
    MANAGE_CONTACT_INFO(ManageContactInfoConfirmationField.values()),
    MANAGE_EXTERNAL_PAYMENT(ManageExternalPaymentConfirmationField.values()),
    MANAGE_PAYMENT_REQUEST(ManagePaymentRequestConfirmationField.values()),
    MANAGE_PHONE(ManagePhoneConfirmationField.values()),
    MANAGE_RECURRING_PAYMENT(ManageRecurringPaymentConfirmationField.values()),
    MANAGE_RECURRING_PAYMENT_FAILED_OCCURRENCE(ManageRecurringPaymentFailedOccurrenceConfirmationField.values()),
    MANAGE_SCHEDULED_PAYMENT(ManageScheduledPaymentConfirmationField.values()),
    MANAGE_SCHEDULED_PAYMENT_INSTALLMENT(ManageScheduledPaymentInstallmentConfirmationField.values()),
    MANAGE_TRUSTED_DEVICE(ActivateTrustedDeviceConfirmationField.values()),
    MANAGE_VOUCHER(ManageVoucherConfirmationField.values()),
    PERFORM_EXTERNAL_PAYMENT(PerformExternalPaymentConfirmationField.values()),
    PERFORM_PAYMENT(PerformPaymentConfirmationField.values()),
    PERSONALIZE_NFC_TAG,
    RUN_CUSTOM_OPERATION(RunCustomOperationConfirmationField.values()),
    SECONDARY_LOGIN,
    SHOPPING_CART_CHECKOUT(ShoppingCartCheckoutConfirmationField.values());

    private final DeviceConfirmationField[] fields;
    /**
     * Not final: it stays null until the first getMessageKey call. Enum constants are shared by
     * all threads, so two first calls at once may each build a key from the same submodule and
     * name.
     */
    private MessageKey messageKey;

    private DeviceConfirmationType(final DeviceConfirmationField... fields) {
        this.fields = fields;
    }

    /**
     * Returns the field of this type whose input name is the given one, or null when there is none
     */
    public DeviceConfirmationField findFieldByInputFieldName(final String inputFieldName) {
        // Linear search in declaration order with the first match winning, so a second field with
        // the same input name could never be found. A null argument returns null because
        // equals(null) is false.
        for (final DeviceConfirmationField field : fields) {
            if (field.inputFieldName().equals(inputFieldName)) {
                return field;
            }
        }
        return null;
    }

    /**
     * The key of the description of the operation, shown on the device
     */
    public MessageKey getMessageKey() {
        if (messageKey == null) {
            // For MANAGE_TRUSTED_DEVICE, toCamelCase gives ManageTrustedDevice, so the key name is
            // confirmationTypeManageTrustedDevice; for LOGIN it is confirmationTypeLogin.
            messageKey = new MessageKey(AccessSubmodule.DEVICES, "confirmationType" + toCamelCase(name()));
        }
        return messageKey;
    }

    /**
     * Splits the constant name on underscores, keeps each part's first character and lowercases
     * the rest, giving upper camel case.
     */
    private static String toCamelCase(final String name) {
        final StringBuilder sb = new StringBuilder();
        for (final String part : name.split("_")) {
            // A leading underscore or two in a row would give an empty part and make charAt(0)
            // throw; split drops trailing empty parts, and no constant here has either case.
            sb.append(part.charAt(0)).append(part.substring(1).toLowerCase());
        }
        return sb.toString();
    }

    /**
     * The fields that a confirmation of this type carries
     */
    public DeviceConfirmationField[] fields() {
        // Returns the stored array itself, which findFieldByInputFieldName also reads, so callers
        // must not write into it.
        return fields;
    }

}
