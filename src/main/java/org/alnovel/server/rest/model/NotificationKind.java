/*
 * Enumerates 102 notification kinds, grouped by name prefix into ACCOUNT, ADMIN, BROKERING, BUYER,
 * FEEDBACK, PERSONAL, REFERENCE and SELLER. Each constant carries a lower-camel-case string that
 * Jackson uses in both directions in place of the constant name, and toString returns the same
 * string. NotificationKindMediums pairs one of these constants with its internal, e-mail and SMS
 * flags.
 */
package org.alnovel.server.rest.model;

import com.fasterxml.jackson.annotation.JsonValue;

/**
 * The kinds of notification, by the settings which enable them
 */
public enum NotificationKind implements ValuedEnum {

    /**
     * Forty ACCOUNT constants open the list. As in every group, the string is the constant name in
     * lower camel case, so ACCOUNT_LIMIT_CHANGE gives accountLimitChange. The constants run in
     * alphabetical order across the whole enum, which keeps each prefix group together.
     */
    ACCOUNT_ALL_NON_SMS_PERFORMED_PAYMENTS("accountAllNonSmsPerformedPayments"),
    ACCOUNT_AUTHORIZED_PAYMENT_CANCELED("accountAuthorizedPaymentCanceled"),
    ACCOUNT_AUTHORIZED_PAYMENT_DENIED("accountAuthorizedPaymentDenied"),
    ACCOUNT_AUTHORIZED_PAYMENT_EXPIRED("accountAuthorizedPaymentExpired"),
    ACCOUNT_AUTHORIZED_PAYMENT_SUCCEEDED("accountAuthorizedPaymentSucceeded"),
    ACCOUNT_BOUGHT_VOUCHERS_ABOUT_TO_EXPIRE("accountBoughtVouchersAboutToExpire"),
    ACCOUNT_BOUGHT_VOUCHERS_EXPIRATION_DATE_CHANGED("accountBoughtVouchersExpirationDateChanged"),
    ACCOUNT_BOUGHT_VOUCHERS_EXPIRED("accountBoughtVouchersExpired"),
    ACCOUNT_EXTERNAL_PAYMENT_EXPIRED("accountExternalPaymentExpired"),
    ACCOUNT_EXTERNAL_PAYMENT_PERFORMED_FAILED("accountExternalPaymentPerformedFailed"),
    ACCOUNT_EXTERNAL_PAYMENT_RECEIVED_FAILED("accountExternalPaymentReceivedFailed"),
    ACCOUNT_INCOMING_RECURRING_PAYMENT_CANCELED("accountIncomingRecurringPaymentCanceled"),
    ACCOUNT_INCOMING_RECURRING_PAYMENT_FAILED("accountIncomingRecurringPaymentFailed"),
    ACCOUNT_INCOMING_RECURRING_PAYMENT_RECEIVED("accountIncomingRecurringPaymentReceived"),
    ACCOUNT_INCOMING_SCHEDULED_PAYMENT_CANCELED("accountIncomingScheduledPaymentCanceled"),
    ACCOUNT_INCOMING_SCHEDULED_PAYMENT_FAILED("accountIncomingScheduledPaymentFailed"),
    ACCOUNT_INCOMING_SCHEDULED_PAYMENT_RECEIVED("accountIncomingScheduledPaymentReceived"),
    ACCOUNT_LIMIT_CHANGE("accountLimitChange"),
    /**
     * This is the longest value in the enum, and it is not shortened: the constant is sent as
     * accountOperatorAuthorizedPaymentApprovedStillPending.
     */
    ACCOUNT_OPERATOR_AUTHORIZED_PAYMENT_APPROVED_STILL_PENDING("accountOperatorAuthorizedPaymentApprovedStillPending"),
    ACCOUNT_OPERATOR_AUTHORIZED_PAYMENT_CANCELED("accountOperatorAuthorizedPaymentCanceled"),
    ACCOUNT_OPERATOR_AUTHORIZED_PAYMENT_DENIED("accountOperatorAuthorizedPaymentDenied"),
    ACCOUNT_OPERATOR_AUTHORIZED_PAYMENT_EXPIRED("accountOperatorAuthorizedPaymentExpired"),
    ACCOUNT_OPERATOR_AUTHORIZED_PAYMENT_SUCCEEDED("accountOperatorAuthorizedPaymentSucceeded"),
    ACCOUNT_OPERATOR_PAYMENT_AWAITING_AUTHORIZATION("accountOperatorPaymentAwaitingAuthorization"),
    ACCOUNT_PAYMENT_AWAITING_AUTHORIZATION("accountPaymentAwaitingAuthorization"),
    ACCOUNT_PAYMENT_RECEIVED("accountPaymentReceived"),
    ACCOUNT_PAYMENT_REQUEST_CANCELED("accountPaymentRequestCanceled"),
    ACCOUNT_PAYMENT_REQUEST_DENIED("accountPaymentRequestDenied"),
    ACCOUNT_PAYMENT_REQUEST_EXPIRATION_DATE_CHANGED("accountPaymentRequestExpirationDateChanged"),
    ACCOUNT_PAYMENT_REQUEST_EXPIRED("accountPaymentRequestExpired"),
    ACCOUNT_PAYMENT_REQUEST_PROCESSED("accountPaymentRequestProcessed"),
    ACCOUNT_PAYMENT_REQUEST_RECEIVED("accountPaymentRequestReceived"),
    ACCOUNT_RECURRING_PAYMENT_FAILED("accountRecurringPaymentFailed"),
    ACCOUNT_RECURRING_PAYMENT_OCCURRENCE_PROCESSED("accountRecurringPaymentOccurrenceProcessed"),
    ACCOUNT_SCHEDULED_PAYMENT_FAILED("accountScheduledPaymentFailed"),
    ACCOUNT_SCHEDULED_PAYMENT_INSTALLMENT_PROCESSED("accountScheduledPaymentInstallmentProcessed"),
    ACCOUNT_SCHEDULED_PAYMENT_REQUEST_FAILED("accountScheduledPaymentRequestFailed"),
    ACCOUNT_SENT_PAYMENT_REQUEST_EXPIRATION_DATE_CHANGED("accountSentPaymentRequestExpirationDateChanged"),
    ACCOUNT_SMS_PERFORMED_PAYMENT("accountSmsPerformedPayment"),
    ACCOUNT_TICKET_WEBHOOK_FAILED("accountTicketWebhookFailed"),
    /**
     * Fourteen ADMIN constants follow. They differ from the ACCOUNT ones only by name and value,
     * since no constant carries any field besides its string.
     */
    ADMIN_AD_PENDING_AUTHORIZATION("adminAdPendingAuthorization"),
    ADMIN_APPLICATION_ERROR("adminApplicationError"),
    ADMIN_EXTERNAL_PAYMENT_EXPIRED("adminExternalPaymentExpired"),
    ADMIN_EXTERNAL_PAYMENT_PERFORMED_FAILED("adminExternalPaymentPerformedFailed"),
    ADMIN_GENERATED_VOUCHERS_ABOUT_TO_EXPIRE("adminGeneratedVouchersAboutToExpire"),
    ADMIN_GENERATED_VOUCHERS_EXPIRED("adminGeneratedVouchersExpired"),
    ADMIN_NETWORK_CREATED("adminNetworkCreated"),
    ADMIN_PAYMENT_AWAITING_AUTHORIZATION("adminPaymentAwaitingAuthorization"),
    ADMIN_PAYMENT_PERFORMED("adminPaymentPerformed"),
    ADMIN_SYSTEM_ALERT("adminSystemAlert"),
    ADMIN_USER_ALERT("adminUserAlert"),
    ADMIN_USER_IMPORT_REGISTRATION("adminUserImportRegistration"),
    ADMIN_USER_REGISTRATION("adminUserRegistration"),
    ADMIN_VOUCHER_BUYING_ABOUT_TO_EXPIRE("adminVoucherBuyingAboutToExpire"),
    /**
     * Three BROKERING constants come here, followed by thirteen BUYER constants starting on the
     * next line.
     */
    BROKERING_AD_PENDING_AUTHORIZATION("brokeringAdPendingAuthorization"),
    BROKERING_MEMBER_ASSIGNED("brokeringMemberAssigned"),
    BROKERING_MEMBER_UNASSIGNED("brokeringMemberUnassigned"),
    BUYER_AD_INTEREST_NOTIFICATION("buyerAdInterestNotification"),
    BUYER_AD_QUESTION_ANSWERED("buyerAdQuestionAnswered"),
    BUYER_ORDER_CANCELED("buyerOrderCanceled"),
    BUYER_ORDER_PAYMENT_CANCELED("buyerOrderPaymentCanceled"),
    BUYER_ORDER_PAYMENT_DENIED("buyerOrderPaymentDenied"),
    BUYER_ORDER_PAYMENT_EXPIRED("buyerOrderPaymentExpired"),
    BUYER_ORDER_PENDING("buyerOrderPending"),
    BUYER_ORDER_PENDING_AUTHORIZATION("buyerOrderPendingAuthorization"),
    BUYER_ORDER_PENDING_DELIVERY_DATA("buyerOrderPendingDeliveryData"),
    BUYER_ORDER_PROCESSED_BY_SELLER("buyerOrderProcessedBySeller"),
    /**
     * Several BUYER constants mirror SELLER ones, for example BUYER_ORDER_REJECTED_BY_SELLER and
     * SELLER_ORDER_REJECTED_BY_BUYER. They remain distinct constants with distinct values, so JSON
     * tells the two sides apart.
     */
    BUYER_ORDER_REJECTED_BY_SELLER("buyerOrderRejectedBySeller"),
    BUYER_SALE_PENDING("buyerSalePending"),
    BUYER_SALE_REJECTED_BY_SELLER("buyerSaleRejectedBySeller"),
    /**
     * Six FEEDBACK constants, placed in alphabetical order after BUYER and before PERSONAL.
     */
    FEEDBACK_CHANGED("feedbackChanged"),
    FEEDBACK_CREATED("feedbackCreated"),
    FEEDBACK_EXPIRATION_REMINDER("feedbackExpirationReminder"),
    FEEDBACK_OPTIONAL("feedbackOptional"),
    FEEDBACK_REPLY_CREATED("feedbackReplyCreated"),
    FEEDBACK_REQUIRED("feedbackRequired"),
    /**
     * Eight PERSONAL constants, after which two REFERENCE and sixteen SELLER constants close the
     * list.
     */
    PERSONAL_BROKER_ASSIGNED("personalBrokerAssigned"),
    PERSONAL_BROKER_UNASSIGNED("personalBrokerUnassigned"),
    PERSONAL_MAX_SMS_PER_MONTH_REACHED("personalMaxSmsPerMonthReached"),
    PERSONAL_NEW_TOKEN("personalNewToken"),
    PERSONAL_NEW_TOKEN_PENDING_ACTIVATION("personalNewTokenPendingActivation"),
    PERSONAL_PASSWORD_STATUS_CHANGED("personalPasswordStatusChanged"),
    PERSONAL_TOKEN_STATUS_CHANGED("personalTokenStatusChanged"),
    PERSONAL_USER_STATUS_CHANGED("personalUserStatusChanged"),
    REFERENCE_CHANGED("referenceChanged"),
    REFERENCE_CREATED("referenceCreated"),
    SELLER_AD_AUTHORIZED("sellerAdAuthorized"),
    SELLER_AD_EXPIRED("sellerAdExpired"),
    SELLER_AD_LOW_STOCK("sellerAdLowStock"),
    SELLER_AD_OUT_OF_STOCK("sellerAdOutOfStock"),
    SELLER_AD_QUESTION_CREATED("sellerAdQuestionCreated"),
    SELLER_AD_REJECTED("sellerAdRejected"),
    SELLER_ORDER_CANCELED("sellerOrderCanceled"),
    SELLER_ORDER_CREATED("sellerOrderCreated"),
    SELLER_ORDER_PAYMENT_CANCELED("sellerOrderPaymentCanceled"),
    SELLER_ORDER_PAYMENT_DENIED("sellerOrderPaymentDenied"),
    SELLER_ORDER_PAYMENT_EXPIRED("sellerOrderPaymentExpired"),
    SELLER_ORDER_PENDING_AUTHORIZATION("sellerOrderPendingAuthorization"),
    SELLER_ORDER_PENDING_DELIVERY_DATA("sellerOrderPendingDeliveryData"),
    SELLER_ORDER_PROCESSED_BY_BUYER("sellerOrderProcessedByBuyer"),
    SELLER_ORDER_REJECTED_BY_BUYER("sellerOrderRejectedByBuyer"),
    /**
     * The semicolon ends the constant list before the field and the constructor, and every
     * constant passes its value through that constructor.
     */
    SELLER_SALE_PROCESSED_BY_BUYER("sellerSaleProcessedByBuyer");

    /**
     * Final and set once in the constructor, so a constant's string cannot change at run time.
     */
    private final String value;

    NotificationKind(final String value) {
        this.value = value;
    }

    /**
     * The JSON value
     */
    @Override
    @JsonValue
    public String toString() {
        // Inserting or reordering constants changes ordinal() values and EnumSet iteration order
        // but not this string, so the JSON form stays the same as long as the strings do.
        return value;
    }
}
