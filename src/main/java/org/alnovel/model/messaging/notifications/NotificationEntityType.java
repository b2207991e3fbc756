package org.alnovel.model.messaging.notifications;

/**
 * The kind of entity a notification refers to
 */
public enum NotificationEntityType {
    AD_QUESTION,
    ERROR_LOG,
    FEEDBACK,
    INSTALLMENT,
    MARKETPLACE,
    NETWORK,
    OCCURRENCE,
    ORDER,
    PASSWORD_TYPE,
    REFERENCE,
    SYSTEM_ALERT,
    TOKEN,
    TRANSACTION,
    TRANSFER,
    USER,
    USER_ALERT,
    USER_IMPORTED_FILE,
    VOUCHER,
    VOUCHER_TYPE;
}
