package org.alnovel.model.messaging.notifications;

/**
 * Groups the account notification types by what they are about, which decides who may receive them
 */
public enum AccountNotificationCategory {
    ACCOUNT,
    BOUGHT_VOUCHER,
    OPERATOR_AUTHORIZED_PAYMENT,
    PERFORMED_TRANSACTION,
    RECEIVED_TRANSACTION,
    TICKET;
}
