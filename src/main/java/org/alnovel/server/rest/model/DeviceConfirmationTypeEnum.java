/*
 * Lists the kinds of action a trusted device can confirm, and each constant carries the camelCase
 * string used for it in JSON. toString returns that string and is marked @JsonValue, so Jackson
 * writes a constant as that string rather than its Java name, for example MANAGE_PAYMENT_REQUEST
 * as managePaymentRequest.
 */
package org.alnovel.server.rest.model;

import com.fasterxml.jackson.annotation.JsonValue;

/**
 * The kinds of action confirmed from a trusted device
 */
public enum DeviceConfirmationTypeEnum implements ValuedEnum {

    /**
     * Constants are kept in alphabetical order of name. Inserting one in the middle shifts the
     * ordinal of every later constant, which matters only to code that relies on ordinal().
     */
    ACCEPT_ORDER("acceptOrder"),
    APPROVE_TICKET("approveTicket"),
    BUY_VOUCHERS("buyVouchers"),
    CHANGE_ACCOUNT_LIMITS("changeAccountLimits"),
    CHARGEBACK("chargeback"),
    CLIENT_ACTION("clientAction"),
    EDIT_PROFILE("editProfile"),
    GENERATE_PASSWORD("generatePassword"),
    GENERATE_VOUCHERS("generateVouchers"),
    IMPORT_PAYMENTS("importPayments"),
    IMPORT_USER_PAYMENTS("importUserPayments"),
    MANAGE_ADDRESS("manageAddress"),
    MANAGE_AUTHORIZATION("manageAuthorization"),
    MANAGE_CONTACT_INFO("manageContactInfo"),
    MANAGE_DEVICE("manageDevice"),
    MANAGE_EXTERNAL_PAYMENT("manageExternalPayment"),
    MANAGE_FAILED_OCCURRENCE("manageFailedOccurrence"),
    MANAGE_INSTALLMENT("manageInstallment"),
    MANAGE_PAYMENT_REQUEST("managePaymentRequest"),
    MANAGE_PHONE("managePhone"),
    MANAGE_RECURRING_PAYMENT("manageRecurringPayment"),
    MANAGE_SCHEDULED_PAYMENT("manageScheduledPayment"),
    MANAGE_VOUCHER("manageVoucher"),
    PERFORM_EXTERNAL_PAYMENT("performExternalPayment"),
    PERFORM_PAYMENT("performPayment"),
    PERSONALIZE_NFC("personalizeNfc"),
    RUN_OPERATION("runOperation"),
    SECONDARY_LOGIN("secondaryLogin"),
    SHOPPING_CART_CHECKOUT("shoppingCartCheckout");

    private final String value;

    /**
     * Each constant passes its JSON string here once, when the enum class is initialized, and the
     * string never changes afterwards.
     */
    DeviceConfirmationTypeEnum(final String value) {
        this.value = value;
    }

    /**
     * The JSON value
     */
    @Override
    @JsonValue
    public String toString() {
        return value;
    }
}
