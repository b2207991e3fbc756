/*
 * Administrator notification types. Unlike the user notification enums, this one implements
 * INotificationType directly, so it gives only a message key and no role, propagation or root
 * type.
 */
package org.alnovel.model.messaging.notifications;

import org.alnovel.model.messaging.MessagingSubmodule;
import org.alnovel.utils.MessageKey;
import org.alnovel.utils.StringHelper;

/**
 * Notifications received by administrators
 */
public enum AdminNotificationType implements INotificationType {

    AD_PENDING_AUTHORIZATION,
    APPLICATION_ERROR,
    EXTERNAL_PAYMENT_EXPIRED,
    EXTERNAL_PAYMENT_PERFORMED_FAILED,
    GENERATED_VOUCHERS_ABOUT_TO_EXPIRE,
    GENERATED_VOUCHERS_EXPIRED,
    NETWORK_CREATED,
    PAYMENT_AWAITING_AUTHORIZATION,
    PAYMENT_PERFORMED,
    SYSTEM_ALERT,
    USER_ALERT,
    USER_IMPORT_REGISTRATION,
    USER_REGISTRATION,
    VOUCHER_BUYING_ABOUT_TO_EXPIRE;

    @Override
    public MessageKey getMessageKey() {
        // Keys start with "type.admin.", so AD_PENDING_AUTHORIZATION here and in
        // BrokeringNotificationType get different keys.
        return new MessageKey(MessagingSubmodule.NOTIFICATION_SETTINGS, "type.admin." + StringHelper.camelize(name()));
    }
}
