/*
 * Declares fixed message keys for the messaging module, grouped in static nested classes, each
 * constant built once when its nested class is first initialized. Every key pairs a
 * MessagingSubmodule with a name string, so the same name in two nested classes, such as date in
 * Alerts and in ErrorLogs, is built under different submodules. The outer class has no members of
 * its own and acts only as a namespace.
 */
package org.alnovel.model.messaging;

import org.alnovel.utils.MessageKey;

/**
 * The message keys of the messaging module, in one nested class per {@link MessagingSubmodule}. Each key is the camel-case form of
 * its constant name.
 */
public class MessagingKeys {

    /**
     * These names carry no prefix, while SystemAlertType builds its keys in the same ALERTS
     * submodule with the prefixes system. and systemText., so the two sets of names do not
     * overlap; for example TYPE here is type, while the CUSTOM alert type yields system.custom.
     */
    public static class Alerts {

        public static final MessageKey DATE = new MessageKey(MessagingSubmodule.ALERTS, "date");
        public static final MessageKey NETWORK = new MessageKey(MessagingSubmodule.ALERTS, "network");
        public static final MessageKey PERIOD = new MessageKey(MessagingSubmodule.ALERTS, "period");
        public static final MessageKey TYPE = new MessageKey(MessagingSubmodule.ALERTS, "type");
        public static final MessageKey USER = new MessageKey(MessagingSubmodule.ALERTS, "user");
    }

    /**
     * The strings follow the camel-case rule, as GLOBAL_NETWORK becomes globalNetwork and
     * STACK_TRACE becomes stackTrace; the key holds the string, so renaming a constant alone
     * leaves its key unchanged, while editing the string changes the key.
     */
    public static class ErrorLogs {

        public static final MessageKey CHANNEL = new MessageKey(MessagingSubmodule.ERROR_LOGS, "channel");
        public static final MessageKey DATE = new MessageKey(MessagingSubmodule.ERROR_LOGS, "date");
        public static final MessageKey GLOBAL_NETWORK = new MessageKey(MessagingSubmodule.ERROR_LOGS, "globalNetwork");
        public static final MessageKey LOGGED_USER = new MessageKey(MessagingSubmodule.ERROR_LOGS, "loggedUser");
        public static final MessageKey LOGGED_USER_NONE = new MessageKey(MessagingSubmodule.ERROR_LOGS, "loggedUserNone");
        public static final MessageKey METHOD = new MessageKey(MessagingSubmodule.ERROR_LOGS, "method");
        public static final MessageKey NETWORK = new MessageKey(MessagingSubmodule.ERROR_LOGS, "network");
        public static final MessageKey STACK_TRACE = new MessageKey(MessagingSubmodule.ERROR_LOGS, "stackTrace");
    }

    /**
     * Built under the MESSAGES submodule; TO_GROUPS and TO_USERS map to toGroups and toUsers.
     */
    public static class Messages {

        public static final MessageKey BODY = new MessageKey(MessagingSubmodule.MESSAGES, "body");
        public static final MessageKey CATEGORY = new MessageKey(MessagingSubmodule.MESSAGES, "category");
        public static final MessageKey DESTINATION = new MessageKey(MessagingSubmodule.MESSAGES, "destination");
        public static final MessageKey SUBJECT = new MessageKey(MessagingSubmodule.MESSAGES, "subject");
        public static final MessageKey TO_GROUPS = new MessageKey(MessagingSubmodule.MESSAGES, "toGroups");
        public static final MessageKey TO_USERS = new MessageKey(MessagingSubmodule.MESSAGES, "toUsers");
    }

    /**
     * Built under NOTIFICATION_SETTINGS, a different submodule from NOTIFICATIONS used by the next
     * class, so a name repeated there would still form a different pair;
     * ADMIN_EXTERNAL_PAYMENT_PERFORMED_FAILED, for example, becomes
     * adminExternalPaymentPerformedFailed.
     */
    public static class NotificationSettings {

        public static final MessageKey ACCOUNT_SETTINGS_PAYMENT_AMOUNT = new MessageKey(MessagingSubmodule.NOTIFICATION_SETTINGS, "accountSettingsPaymentAmount");
        public static final MessageKey ADMIN_AD_PENDING_AUTHORIZATION = new MessageKey(MessagingSubmodule.NOTIFICATION_SETTINGS, "adminAdPendingAuthorization");
        public static final MessageKey ADMIN_APPLICATION_ERROR = new MessageKey(MessagingSubmodule.NOTIFICATION_SETTINGS, "adminApplicationError");
        public static final MessageKey ADMIN_EXTERNAL_PAYMENT_EXPIRED = new MessageKey(MessagingSubmodule.NOTIFICATION_SETTINGS, "adminExternalPaymentExpired");
        public static final MessageKey ADMIN_EXTERNAL_PAYMENT_PERFORMED_FAILED = new MessageKey(MessagingSubmodule.NOTIFICATION_SETTINGS, "adminExternalPaymentPerformedFailed");
        public static final MessageKey ADMIN_GENERATED_VOUCHERS_EXPIRED = new MessageKey(MessagingSubmodule.NOTIFICATION_SETTINGS, "adminGeneratedVouchersExpired");
        public static final MessageKey ADMIN_PAYMENT_AWAITING_AUTHORIZATION = new MessageKey(MessagingSubmodule.NOTIFICATION_SETTINGS, "adminPaymentAwaitingAuthorization");
        public static final MessageKey ADMIN_PAYMENT_PERFORMED = new MessageKey(MessagingSubmodule.NOTIFICATION_SETTINGS, "adminPaymentPerformed");
        public static final MessageKey ADMIN_SYSTEM_ALERT = new MessageKey(MessagingSubmodule.NOTIFICATION_SETTINGS, "adminSystemAlert");
        public static final MessageKey ADMIN_USER_ALERT = new MessageKey(MessagingSubmodule.NOTIFICATION_SETTINGS, "adminUserAlert");
        public static final MessageKey ADMIN_USER_REGISTRATION = new MessageKey(MessagingSubmodule.NOTIFICATION_SETTINGS, "adminUserRegistration");
        public static final MessageKey ADMIN_VOUCHER_BUYING_ABOUT_TO_EXPIRE = new MessageKey(MessagingSubmodule.NOTIFICATION_SETTINGS, "adminVoucherBuyingAboutToExpire");
    }

    /**
     * Built under the NOTIFICATIONS submodule; SMS_PASSWORD_RESET, for example, becomes
     * smsPasswordReset.
     */
    public static class Notifications {

        public static final MessageKey SMS_MOBILE_PHONE_NUMBER_CHANGED = new MessageKey(MessagingSubmodule.NOTIFICATIONS, "smsMobilePhoneNumberChanged");
        public static final MessageKey SMS_MOBILE_PHONE_NUMBER_REMOVED = new MessageKey(MessagingSubmodule.NOTIFICATIONS, "smsMobilePhoneNumberRemoved");
        public static final MessageKey SMS_PASSWORD_RESET = new MessageKey(MessagingSubmodule.NOTIFICATIONS, "smsPasswordReset");
        public static final MessageKey WITH_DESCRIPTION = new MessageKey(MessagingSubmodule.NOTIFICATIONS, "withDescription");
    }
}
