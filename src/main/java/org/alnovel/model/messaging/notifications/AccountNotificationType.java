/*
 * Forty account and payment notification types, each fixed when built with an
 * AccountNotificationCategory and an OperatorNotificationPropagation. Every constant returns the
 * MEMBER role and the ACCOUNT root type. The message key comes from the constant name, and
 * INotificationType's defaults derive the text and SMS keys from it. Renaming a constant therefore
 * changes its keys, and reordering constants changes how INotificationType.COMPARATOR sorts them,
 * since it compares ordinals within the same class.
 */
package org.alnovel.model.messaging.notifications;

import org.alnovel.model.access.Role;
import org.alnovel.model.messaging.MessagingSubmodule;
import org.alnovel.utils.MessageKey;
import org.alnovel.utils.StringHelper;

/**
 * Notifications about accounts and payments. Each type belongs to a category, which decides who may receive it.
 */
public enum AccountNotificationType implements UserNotificationType {

    /**
     * Arguments run category first, then propagation. The category comes from this argument, not
     * from the constant's name.
     */
    ALL_NON_SMS_PERFORMED_PAYMENTS(AccountNotificationCategory.PERFORMED_TRANSACTION, OperatorNotificationPropagation.ALL_OPERATORS),
    AUTHORIZED_PAYMENT_CANCELED(AccountNotificationCategory.PERFORMED_TRANSACTION, OperatorNotificationPropagation.ALL_OPERATORS),
    AUTHORIZED_PAYMENT_DENIED(AccountNotificationCategory.PERFORMED_TRANSACTION, OperatorNotificationPropagation.ALL_OPERATORS),
    AUTHORIZED_PAYMENT_EXPIRED(AccountNotificationCategory.PERFORMED_TRANSACTION, OperatorNotificationPropagation.ALL_OPERATORS),
    AUTHORIZED_PAYMENT_SUCCEEDED(AccountNotificationCategory.PERFORMED_TRANSACTION, OperatorNotificationPropagation.ALL_OPERATORS),
    BOUGHT_VOUCHERS_ABOUT_TO_EXPIRE(AccountNotificationCategory.BOUGHT_VOUCHER, OperatorNotificationPropagation.ALL_OPERATORS),
    BOUGHT_VOUCHERS_EXPIRATION_DATE_CHANGED(AccountNotificationCategory.BOUGHT_VOUCHER, OperatorNotificationPropagation.ALL_OPERATORS),
    BOUGHT_VOUCHERS_EXPIRED(AccountNotificationCategory.BOUGHT_VOUCHER, OperatorNotificationPropagation.ALL_OPERATORS),
    EXTERNAL_PAYMENT_EXPIRED(AccountNotificationCategory.PERFORMED_TRANSACTION, OperatorNotificationPropagation.ALL_OPERATORS),
    EXTERNAL_PAYMENT_PERFORMED_FAILED(AccountNotificationCategory.PERFORMED_TRANSACTION, OperatorNotificationPropagation.ALL_OPERATORS),
    EXTERNAL_PAYMENT_RECEIVED_FAILED(AccountNotificationCategory.RECEIVED_TRANSACTION, OperatorNotificationPropagation.ALL_OPERATORS),
    INCOMING_RECURRING_PAYMENT_CANCELED(AccountNotificationCategory.RECEIVED_TRANSACTION, OperatorNotificationPropagation.ALL_OPERATORS),
    INCOMING_RECURRING_PAYMENT_FAILED(AccountNotificationCategory.RECEIVED_TRANSACTION, OperatorNotificationPropagation.ALL_OPERATORS),
    INCOMING_RECURRING_PAYMENT_RECEIVED(AccountNotificationCategory.RECEIVED_TRANSACTION, OperatorNotificationPropagation.ALL_OPERATORS),
    INCOMING_SCHEDULED_PAYMENT_CANCELED(AccountNotificationCategory.RECEIVED_TRANSACTION, OperatorNotificationPropagation.ALL_OPERATORS),
    INCOMING_SCHEDULED_PAYMENT_FAILED(AccountNotificationCategory.RECEIVED_TRANSACTION, OperatorNotificationPropagation.ALL_OPERATORS),
    INCOMING_SCHEDULED_PAYMENT_RECEIVED(AccountNotificationCategory.RECEIVED_TRANSACTION, OperatorNotificationPropagation.ALL_OPERATORS),
    /**
     * LIMIT_CHANGE is the only constant in the ACCOUNT category and the only one propagated
     * OWNER_ONLY.
     */
    LIMIT_CHANGE(AccountNotificationCategory.ACCOUNT, OperatorNotificationPropagation.OWNER_ONLY),
    /**
     * These six OPERATOR_ constants are the only ones in OPERATOR_AUTHORIZED_PAYMENT and the only
     * ones with CUSTOM propagation; every other constant except LIMIT_CHANGE uses ALL_OPERATORS.
     */
    OPERATOR_AUTHORIZED_PAYMENT_APPROVED_STILL_PENDING(AccountNotificationCategory.OPERATOR_AUTHORIZED_PAYMENT, OperatorNotificationPropagation.CUSTOM),
    OPERATOR_AUTHORIZED_PAYMENT_CANCELED(AccountNotificationCategory.OPERATOR_AUTHORIZED_PAYMENT, OperatorNotificationPropagation.CUSTOM),
    OPERATOR_AUTHORIZED_PAYMENT_DENIED(AccountNotificationCategory.OPERATOR_AUTHORIZED_PAYMENT, OperatorNotificationPropagation.CUSTOM),
    OPERATOR_AUTHORIZED_PAYMENT_EXPIRED(AccountNotificationCategory.OPERATOR_AUTHORIZED_PAYMENT, OperatorNotificationPropagation.CUSTOM),
    OPERATOR_AUTHORIZED_PAYMENT_SUCCEEDED(AccountNotificationCategory.OPERATOR_AUTHORIZED_PAYMENT, OperatorNotificationPropagation.CUSTOM),
    OPERATOR_PAYMENT_AWAITING_AUTHORIZATION(AccountNotificationCategory.OPERATOR_AUTHORIZED_PAYMENT, OperatorNotificationPropagation.CUSTOM),
    PAYMENT_AWAITING_AUTHORIZATION(AccountNotificationCategory.PERFORMED_TRANSACTION, OperatorNotificationPropagation.ALL_OPERATORS),
    PAYMENT_RECEIVED(AccountNotificationCategory.RECEIVED_TRANSACTION, OperatorNotificationPropagation.ALL_OPERATORS),
    /**
     * Payment request constants are split between the two transaction categories.
     * PAYMENT_REQUEST_EXPIRATION_DATE_CHANGED and PAYMENT_REQUEST_RECEIVED are
     * PERFORMED_TRANSACTION, while the canceled, denied, expired and processed ones and
     * SENT_PAYMENT_REQUEST_EXPIRATION_DATE_CHANGED are RECEIVED_TRANSACTION.
     */
    PAYMENT_REQUEST_CANCELED(AccountNotificationCategory.RECEIVED_TRANSACTION, OperatorNotificationPropagation.ALL_OPERATORS),
    PAYMENT_REQUEST_DENIED(AccountNotificationCategory.RECEIVED_TRANSACTION, OperatorNotificationPropagation.ALL_OPERATORS),
    PAYMENT_REQUEST_EXPIRATION_DATE_CHANGED(AccountNotificationCategory.PERFORMED_TRANSACTION, OperatorNotificationPropagation.ALL_OPERATORS),
    PAYMENT_REQUEST_EXPIRED(AccountNotificationCategory.RECEIVED_TRANSACTION, OperatorNotificationPropagation.ALL_OPERATORS),
    PAYMENT_REQUEST_PROCESSED(AccountNotificationCategory.RECEIVED_TRANSACTION, OperatorNotificationPropagation.ALL_OPERATORS),
    PAYMENT_REQUEST_RECEIVED(AccountNotificationCategory.PERFORMED_TRANSACTION, OperatorNotificationPropagation.ALL_OPERATORS),
    RECURRING_PAYMENT_FAILED(AccountNotificationCategory.PERFORMED_TRANSACTION, OperatorNotificationPropagation.ALL_OPERATORS),
    RECURRING_PAYMENT_OCCURRENCE_PROCESSED(AccountNotificationCategory.PERFORMED_TRANSACTION, OperatorNotificationPropagation.ALL_OPERATORS),
    SCHEDULED_PAYMENT_FAILED(AccountNotificationCategory.PERFORMED_TRANSACTION, OperatorNotificationPropagation.ALL_OPERATORS),
    SCHEDULED_PAYMENT_INSTALLMENT_PROCESSED(AccountNotificationCategory.PERFORMED_TRANSACTION, OperatorNotificationPropagation.ALL_OPERATORS),
    SCHEDULED_PAYMENT_REQUEST_FAILED(AccountNotificationCategory.PERFORMED_TRANSACTION, OperatorNotificationPropagation.ALL_OPERATORS),
    SENT_PAYMENT_REQUEST_EXPIRATION_DATE_CHANGED(AccountNotificationCategory.RECEIVED_TRANSACTION, OperatorNotificationPropagation.ALL_OPERATORS),
    SMS_PERFORMED_PAYMENT(AccountNotificationCategory.PERFORMED_TRANSACTION, OperatorNotificationPropagation.ALL_OPERATORS),
    /**
     * TICKET_WEBHOOK_FAILED is the only constant in the TICKET category.
     */
    TICKET_WEBHOOK_FAILED(AccountNotificationCategory.TICKET, OperatorNotificationPropagation.ALL_OPERATORS);

    /**
     * Both fields are final and set once per constant, so a constant's category and propagation
     * never change at run time.
     */
    private final AccountNotificationCategory category;
    private final OperatorNotificationPropagation propagation;

    private AccountNotificationType(final AccountNotificationCategory category, final OperatorNotificationPropagation propagation) {
        this.category = category;
        this.propagation = propagation;
    }

    public AccountNotificationCategory getCategory() {
        return category;
    }

    @Override
    public MessageKey getMessageKey() {
        // For LIMIT_CHANGE the key is "type.account." followed by
        // StringHelper.camelize("LIMIT_CHANGE"), in the NOTIFICATION_SETTINGS submodule.
        // getKeyForText appends ".text" to that key under NOTIFICATIONS, and getKeyForSms appends
        // ".sms". The "account" prefix keeps these keys apart from same-named constants in
        // AdminNotificationType, such as PAYMENT_AWAITING_AUTHORIZATION.
        return new MessageKey(MessagingSubmodule.NOTIFICATION_SETTINGS, "type.account." + StringHelper.camelize(name()));
    }

    @Override
    public OperatorNotificationPropagation getPropagation() {
        return propagation;
    }

    @Override
    public Role getRole() {
        // Returned for every constant, whatever its category.
        return Role.MEMBER;
    }

    @Override
    public NotificationRootType getRootType() {
        // Fixed for every constant; what differs per constant is reported by getCategory instead.
        return NotificationRootType.ACCOUNT;
    }
}
