/*
 * Lists notification types as constants, each paired with its JSON string. The toString override,
 * marked with Jackson's JsonValue, makes that string the form written out. Constants are in
 * alphabetical order by name, and each string is the name in lower camel case, for example
 * AD_AUTHORIZED to adAuthorized.
 */
package org.alnovel.server.rest.model;

import com.fasterxml.jackson.annotation.JsonValue;

/**
 * The types of notification
 */
public enum NotificationTypeEnum implements ValuedEnum {

    /**
     * The eight AD_ constants come first. AD_PENDING_AUTHORIZATION and
     * AD_PENDING_BY_ADMIN_AUTHORIZATION are separate values, so a check for one does not match the
     * other.
     */
    AD_AUTHORIZED("adAuthorized"),
    AD_EXPIRED("adExpired"),
    AD_INTEREST_NOTIFICATION("adInterestNotification"),
    AD_PENDING_AUTHORIZATION("adPendingAuthorization"),
    AD_PENDING_BY_ADMIN_AUTHORIZATION("adPendingByAdminAuthorization"),
    AD_QUESTION_ANSWERED("adQuestionAnswered"),
    AD_QUESTION_CREATED("adQuestionCreated"),
    AD_REJECTED("adRejected"),
    ALL_NON_SMS_PERFORMED_PAYMENTS("allNonSmsPerformedPayments"),
    APPLICATION_ERROR("applicationError"),
    ARTICLE_OUT_OF_STOCK("articleOutOfStock"),
    /**
     * These four AUTHORIZED_PAYMENT_ outcomes are repeated further down with an OPERATOR_ prefix,
     * and each of those is a separate value with its own string.
     */
    AUTHORIZED_PAYMENT_CANCELED("authorizedPaymentCanceled"),
    AUTHORIZED_PAYMENT_DENIED("authorizedPaymentDenied"),
    AUTHORIZED_PAYMENT_EXPIRED("authorizedPaymentExpired"),
    AUTHORIZED_PAYMENT_SUCCEEDED("authorizedPaymentSucceeded"),
    BOUGHT_VOUCHERS_ABOUT_TO_EXPIRE("boughtVouchersAboutToExpire"),
    BOUGHT_VOUCHERS_EXPIRATION_DATE_CHANGED("boughtVouchersExpirationDateChanged"),
    BOUGHT_VOUCHERS_EXPIRED("boughtVouchersExpired"),
    BROKER_ASSIGNED("brokerAssigned"),
    BROKER_UNASSIGNED("brokerUnassigned"),
    /**
     * EXTERNAL_PAYMENT_ and EXTERNAL_USER_PAYMENT_ are distinct prefixes. The user variants have
     * expired and performed-failed forms but no received-failed one.
     */
    EXTERNAL_PAYMENT_EXPIRED("externalPaymentExpired"),
    EXTERNAL_PAYMENT_PERFORMED_FAILED("externalPaymentPerformedFailed"),
    EXTERNAL_PAYMENT_RECEIVED_FAILED("externalPaymentReceivedFailed"),
    EXTERNAL_USER_PAYMENT_EXPIRED("externalUserPaymentExpired"),
    EXTERNAL_USER_PAYMENT_PERFORMED_FAILED("externalUserPaymentPerformedFailed"),
    FEEDBACK_CHANGED("feedbackChanged"),
    FEEDBACK_CREATED("feedbackCreated"),
    FEEDBACK_EXPIRATION_REMINDER("feedbackExpirationReminder"),
    FEEDBACK_OPTIONAL("feedbackOptional"),
    FEEDBACK_REPLY_CREATED("feedbackReplyCreated"),
    FEEDBACK_REQUIRED("feedbackRequired"),
    GENERATED_VOUCHERS_ABOUT_TO_EXPIRE("generatedVouchersAboutToExpire"),
    GENERATED_VOUCHERS_EXPIRED("generatedVouchersExpired"),
    /**
     * INCOMING_RECURRING_ and INCOMING_SCHEDULED_ each have canceled, failed and received forms,
     * listed in the same order.
     */
    INCOMING_RECURRING_PAYMENT_CANCELED("incomingRecurringPaymentCanceled"),
    INCOMING_RECURRING_PAYMENT_FAILED("incomingRecurringPaymentFailed"),
    INCOMING_RECURRING_PAYMENT_RECEIVED("incomingRecurringPaymentReceived"),
    INCOMING_SCHEDULED_PAYMENT_CANCELED("incomingScheduledPaymentCanceled"),
    INCOMING_SCHEDULED_PAYMENT_FAILED("incomingScheduledPaymentFailed"),
    INCOMING_SCHEDULED_PAYMENT_RECEIVED("incomingScheduledPaymentReceived"),
    LIMIT_CHANGE("limitChange"),
    LOW_STOCK_QUANTITY("lowStockQuantity"),
    MAX_SMS_PER_MONTH_REACHED("maxSmsPerMonthReached"),
    MEMBER_ASSIGNED("memberAssigned"),
    MEMBER_UNASSIGNED("memberUnassigned"),
    NETWORK_CREATED("networkCreated"),
    NEW_TOKEN("newToken"),
    NEW_TOKEN_PENDING_ACTIVATION("newTokenPendingActivation"),
    /**
     * Has no counterpart without the OPERATOR_ prefix, unlike the canceled, denied, expired and
     * succeeded constants that follow it.
     */
    OPERATOR_AUTHORIZED_PAYMENT_APPROVED_STILL_PENDING("operatorAuthorizedPaymentApprovedStillPending"),
    OPERATOR_AUTHORIZED_PAYMENT_CANCELED("operatorAuthorizedPaymentCanceled"),
    OPERATOR_AUTHORIZED_PAYMENT_DENIED("operatorAuthorizedPaymentDenied"),
    OPERATOR_AUTHORIZED_PAYMENT_EXPIRED("operatorAuthorizedPaymentExpired"),
    OPERATOR_AUTHORIZED_PAYMENT_SUCCEEDED("operatorAuthorizedPaymentSucceeded"),
    OPERATOR_PAYMENT_AWAITING_AUTHORIZATION("operatorPaymentAwaitingAuthorization"),
    /**
     * Most ORDER_ constants come in _BUYER and _SELLER pairs. ORDER_CREATED has neither suffix,
     * ORDER_PENDING_BUYER has no seller partner, and the rejected pair uses BY_BUYER and
     * BY_SELLER, so code that switches on these must list each pair member on its own.
     */
    ORDER_CANCELED_BUYER("orderCanceledBuyer"),
    ORDER_CANCELED_SELLER("orderCanceledSeller"),
    ORDER_CREATED("orderCreated"),
    ORDER_PAYMENT_CANCELED_BUYER("orderPaymentCanceledBuyer"),
    ORDER_PAYMENT_CANCELED_SELLER("orderPaymentCanceledSeller"),
    ORDER_PAYMENT_DENIED_BUYER("orderPaymentDeniedBuyer"),
    ORDER_PAYMENT_DENIED_SELLER("orderPaymentDeniedSeller"),
    ORDER_PAYMENT_EXPIRED_BUYER("orderPaymentExpiredBuyer"),
    ORDER_PAYMENT_EXPIRED_SELLER("orderPaymentExpiredSeller"),
    ORDER_PENDING_AUTHORIZATION_BUYER("orderPendingAuthorizationBuyer"),
    ORDER_PENDING_AUTHORIZATION_SELLER("orderPendingAuthorizationSeller"),
    ORDER_PENDING_BUYER("orderPendingBuyer"),
    ORDER_PENDING_DELIVERY_DATA_BUYER("orderPendingDeliveryDataBuyer"),
    ORDER_PENDING_DELIVERY_DATA_SELLER("orderPendingDeliveryDataSeller"),
    ORDER_REALIZED_BUYER("orderRealizedBuyer"),
    ORDER_REALIZED_SELLER("orderRealizedSeller"),
    ORDER_REJECTED_BY_BUYER("orderRejectedByBuyer"),
    ORDER_REJECTED_BY_SELLER("orderRejectedBySeller"),
    PASSWORD_STATUS_CHANGED("passwordStatusChanged"),
    PAYMENT_AWAITING_ADMIN_AUTHORIZATION("paymentAwaitingAdminAuthorization"),
    PAYMENT_AWAITING_AUTHORIZATION("paymentAwaitingAuthorization"),
    PAYMENT_PERFORMED("paymentPerformed"),
    PAYMENT_RECEIVED("paymentReceived"),
    PAYMENT_REQUEST_CANCELED("paymentRequestCanceled"),
    PAYMENT_REQUEST_DENIED("paymentRequestDenied"),
    /**
     * Separate from SENT_PAYMENT_REQUEST_EXPIRATION_DATE_CHANGED below, which has its own string.
     */
    PAYMENT_REQUEST_EXPIRATION_DATE_CHANGED("paymentRequestExpirationDateChanged"),
    PAYMENT_REQUEST_EXPIRED("paymentRequestExpired"),
    PAYMENT_REQUEST_PROCESSED("paymentRequestProcessed"),
    PAYMENT_REQUEST_RECEIVED("paymentRequestReceived"),
    RECURRING_PAYMENT_FAILED("recurringPaymentFailed"),
    RECURRING_PAYMENT_OCCURRENCE_PROCESSED("recurringPaymentOccurrenceProcessed"),
    REFERENCE_CHANGED("referenceChanged"),
    REFERENCE_CREATED("referenceCreated"),
    /**
     * The SALE_ constants are not paired: pending and realized end in _BUYER, and rejected ends in
     * _SELLER.
     */
    SALE_PENDING_BUYER("salePendingBuyer"),
    SALE_REALIZED_BUYER("saleRealizedBuyer"),
    SALE_REJECTED_SELLER("saleRejectedSeller"),
    SCHEDULED_PAYMENT_FAILED("scheduledPaymentFailed"),
    SCHEDULED_PAYMENT_INSTALLMENT_PROCESSED("scheduledPaymentInstallmentProcessed"),
    SCHEDULED_PAYMENT_REQUEST_FAILED("scheduledPaymentRequestFailed"),
    SENT_PAYMENT_REQUEST_EXPIRATION_DATE_CHANGED("sentPaymentRequestExpirationDateChanged"),
    SMS_PERFORMED_PAYMENT("smsPerformedPayment"),
    SYSTEM_ALERT("systemAlert"),
    TICKET_WEBHOOK_FAILED("ticketWebhookFailed"),
    TOKEN_STATUS_CHANGED("tokenStatusChanged"),
    USER_ALERT("userAlert"),
    USER_IMPORT("userImport"),
    USER_REGISTRATION("userRegistration"),
    USER_STATUS_CHANGED("userStatusChanged"),
    VOUCHER_BUYING_ABOUT_TO_EXPIRE("voucherBuyingAboutToExpire");

    private final String value;

    /**
     * Enum constructors are implicitly private, so only the constants above create values. The
     * string passed here is what JSON shows.
     */
    NotificationTypeEnum(final String value) {
        this.value = value;
    }

    /**
     * The JSON value
     */
    @Override
    @JsonValue
    public String toString() {
        // Returning the stored string means name() and toString() differ: name() gives USER_ALERT
        // while toString() gives userAlert. Code that needs the JSON form should call toString.
        return value;
    }
}
