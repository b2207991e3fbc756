/*
 * Declares message keys as constants, grouped into static nested classes by submodule. Each key is
 * built from a ContentManagementSubmodule value and a name string, and nothing else happens here.
 * The same constant name can appear in several nested classes, each time with that class's own
 * submodule. Within each nested class the constants are in ascending order of constant name, so a
 * new key goes in its sorted place. Java creates the keys of a nested class when that class is
 * first used, not when the outer class is.
 */
package org.alnovel.model.contentmanagement;

import org.alnovel.utils.MessageKey;

/**
 * The message keys of the content management module, in one nested class per {@link ContentManagementSubmodule}. Each key is the camel-case form of
 * its constant name.
 */
public class ContentManagementKeys {

    /**
     * Content items: menu entries, banners and floating pages
     */
    public static class ContentItems {

        /**
         * Every key in this class passes ContentManagementSubmodule.CONTENT_ITEMS; copying a line
         * into another class means changing this argument as well as the name.
         */
        public static final MessageKey BANNER_CONTENT = new MessageKey(ContentManagementSubmodule.CONTENT_ITEMS, "bannerContent");
        public static final MessageKey BANNER_POSITION = new MessageKey(ContentManagementSubmodule.CONTENT_ITEMS, "bannerPosition");
        /**
         * The name string is a literal, so renaming the constant leaves the key unchanged; for
         * example BANNER_THEMED keeps "bannerThemed" only because both were written to match.
         */
        public static final MessageKey BANNER_THEMED = new MessageKey(ContentManagementSubmodule.CONTENT_ITEMS, "bannerThemed");
        public static final MessageKey CONFIGURATION = new MessageKey(ContentManagementSubmodule.CONTENT_ITEMS, "configuration");
        public static final MessageKey MENU_GROUP = new MessageKey(ContentManagementSubmodule.CONTENT_ITEMS, "menuGroup");
        /**
         * MENU_GROUP_NONE sorts after MENU_GROUP because the shorter name is a prefix of the
         * longer one.
         */
        public static final MessageKey MENU_GROUP_NONE = new MessageKey(ContentManagementSubmodule.CONTENT_ITEMS, "menuGroupNone");
        public static final MessageKey MENU_ICON = new MessageKey(ContentManagementSubmodule.CONTENT_ITEMS, "menuIcon");
        /**
         * MENU_NATURE is followed by the three NATURE_ keys below, which name the values it can
         * take: floating page, menu group and menu item.
         */
        public static final MessageKey MENU_NATURE = new MessageKey(ContentManagementSubmodule.CONTENT_ITEMS, "menuNature");
        /**
         * NAME also exists in Documents and MobilePages, so code that uses more than one must
         * qualify it, as in ContentItems.NAME.
         */
        public static final MessageKey NAME = new MessageKey(ContentManagementSubmodule.CONTENT_ITEMS, "name");
        /**
         * In sorted order the three NATURE_ keys come after NAME, because NAME is a prefix of
         * them.
         */
        public static final MessageKey NATURE_FLOATING_PAGE = new MessageKey(ContentManagementSubmodule.CONTENT_ITEMS, "natureFloatingPage");
        public static final MessageKey NATURE_MENU_GROUP = new MessageKey(ContentManagementSubmodule.CONTENT_ITEMS, "natureMenuGroup");
        public static final MessageKey NATURE_MENU_ITEM = new MessageKey(ContentManagementSubmodule.CONTENT_ITEMS, "natureMenuItem");
        /**
         * VISIBILITY sorts last because of its initial letter.
         */
        public static final MessageKey VISIBILITY = new MessageKey(ContentManagementSubmodule.CONTENT_ITEMS, "visibility");
    }

    /**
     * Documents
     */
    public static class Documents {

        /**
         * Every key in this class passes ContentManagementSubmodule.DOCUMENTS.
         */
        public static final MessageKey CATEGORY = new MessageKey(ContentManagementSubmodule.DOCUMENTS, "category");
        /**
         * Camel-casing joins the words and capitalises each one after the first, so CUSTOM_FIELDS
         * becomes "customFields".
         */
        public static final MessageKey CUSTOM_FIELDS = new MessageKey(ContentManagementSubmodule.DOCUMENTS, "customFields");
        public static final MessageKey DOCUMENT_PAGE = new MessageKey(ContentManagementSubmodule.DOCUMENTS, "documentPage");
        /**
         * Three HEADING_ keys share a prefix and differ only in their last word: details, list and
         * new.
         */
        public static final MessageKey HEADING_DETAILS = new MessageKey(ContentManagementSubmodule.DOCUMENTS, "headingDetails");
        public static final MessageKey HEADING_LIST = new MessageKey(ContentManagementSubmodule.DOCUMENTS, "headingList");
        public static final MessageKey HEADING_NEW = new MessageKey(ContentManagementSubmodule.DOCUMENTS, "headingNew");
        /**
         * This NAME is built with DOCUMENTS, so it is a separate object from ContentItems.NAME and
         * MobilePages.NAME even though the strings are equal.
         */
        public static final MessageKey NAME = new MessageKey(ContentManagementSubmodule.DOCUMENTS, "name");
        /**
         * NATURE is followed by the NATURE_DYNAMIC, NATURE_STATIC and NATURE_USER keys that name
         * its values.
         */
        public static final MessageKey NATURE = new MessageKey(ContentManagementSubmodule.DOCUMENTS, "nature");
        public static final MessageKey NATURE_DYNAMIC = new MessageKey(ContentManagementSubmodule.DOCUMENTS, "natureDynamic");
        public static final MessageKey NATURE_STATIC = new MessageKey(ContentManagementSubmodule.DOCUMENTS, "natureStatic");
        public static final MessageKey NATURE_USER = new MessageKey(ContentManagementSubmodule.DOCUMENTS, "natureUser");
        /**
         * The NEW_ keys sort among themselves by the word after the prefix: document, then dynamic
         * document warning, then user.
         */
        public static final MessageKey NEW_DOCUMENT = new MessageKey(ContentManagementSubmodule.DOCUMENTS, "newDocument");
        /**
         * This is the longest name here, traced as NEW_DYNAMIC_DOCUMENT_WARNING to
         * "newDynamicDocumentWarning".
         */
        public static final MessageKey NEW_DYNAMIC_DOCUMENT_WARNING = new MessageKey(ContentManagementSubmodule.DOCUMENTS, "newDynamicDocumentWarning");
        public static final MessageKey NEW_USER = new MessageKey(ContentManagementSubmodule.DOCUMENTS, "newUser");
        /**
         * NO_FILE_AVAILABLE sorts after the NEW_ keys because 'O' follows 'E'.
         */
        public static final MessageKey NO_FILE_AVAILABLE = new MessageKey(ContentManagementSubmodule.DOCUMENTS, "noFileAvailable");
        /**
         * The PARAM_ keys form one block: three for the current date, date-time and time, then six
         * for user fields.
         */
        public static final MessageKey PARAM_CURRENT_DATE = new MessageKey(ContentManagementSubmodule.DOCUMENTS, "paramCurrentDate");
        public static final MessageKey PARAM_CURRENT_DATE_TIME = new MessageKey(ContentManagementSubmodule.DOCUMENTS, "paramCurrentDateTime");
        public static final MessageKey PARAM_CURRENT_TIME = new MessageKey(ContentManagementSubmodule.DOCUMENTS, "paramCurrentTime");
        public static final MessageKey PARAM_USER_ADDRESS = new MessageKey(ContentManagementSubmodule.DOCUMENTS, "paramUserAddress");
        /**
         * PARAM_USER_CUSTOM_FIELD keeps "Custom" and "Field" as separate capitalised words, giving
         * "paramUserCustomField".
         */
        public static final MessageKey PARAM_USER_CUSTOM_FIELD = new MessageKey(ContentManagementSubmodule.DOCUMENTS, "paramUserCustomField");
        public static final MessageKey PARAM_USER_EMAIL = new MessageKey(ContentManagementSubmodule.DOCUMENTS, "paramUserEmail");
        public static final MessageKey PARAM_USER_NAME = new MessageKey(ContentManagementSubmodule.DOCUMENTS, "paramUserName");
        public static final MessageKey PARAM_USER_PHONE = new MessageKey(ContentManagementSubmodule.DOCUMENTS, "paramUserPhone");
        public static final MessageKey PARAM_USER_USERNAME = new MessageKey(ContentManagementSubmodule.DOCUMENTS, "paramUserUsername");
        /**
         * USER closes the class after every PARAM_ key, since 'U' follows 'P'.
         */
        public static final MessageKey USER = new MessageKey(ContentManagementSubmodule.DOCUMENTS, "user");
    }

    /**
     * E-mails
     */
    public static class Emails {

        /**
         * Every key in this class passes ContentManagementSubmodule.EMAILS. Most message kinds
         * here come as a _BODY key and a _SUBJECT key side by side, because BODY sorts before
         * SUBJECT.
         */
        public static final MessageKey CHANGE_OF_EMAIL_NOTIFICATION_BODY = new MessageKey(ContentManagementSubmodule.EMAILS, "changeOfEmailNotificationBody");
        public static final MessageKey CHANGE_OF_EMAIL_NOTIFICATION_SUBJECT = new MessageKey(ContentManagementSubmodule.EMAILS, "changeOfEmailNotificationSubject");
        public static final MessageKey DEVICE_ACTIVATION_BODY = new MessageKey(ContentManagementSubmodule.EMAILS, "deviceActivationBody");
        public static final MessageKey DEVICE_ACTIVATION_SUBJECT = new MessageKey(ContentManagementSubmodule.EMAILS, "deviceActivationSubject");
        public static final MessageKey EMAIL_CHANGE_VALIDATION_BODY = new MessageKey(ContentManagementSubmodule.EMAILS, "emailChangeValidationBody");
        public static final MessageKey EMAIL_CHANGE_VALIDATION_SUBJECT = new MessageKey(ContentManagementSubmodule.EMAILS, "emailChangeValidationSubject");
        /**
         * ERROR_SENDING stands alone without a subject or body partner.
         */
        public static final MessageKey ERROR_SENDING = new MessageKey(ContentManagementSubmodule.EMAILS, "errorSending");
        /**
         * The external payment keys have three body and subject pairs, for canceled, expired and
         * received, plus single COMMENTS and DESCRIPTION keys placed in sorted order between them.
         */
        public static final MessageKey EXTERNAL_PAYMENT_CANCELED_BODY = new MessageKey(ContentManagementSubmodule.EMAILS, "externalPaymentCanceledBody");
        public static final MessageKey EXTERNAL_PAYMENT_CANCELED_SUBJECT = new MessageKey(ContentManagementSubmodule.EMAILS, "externalPaymentCanceledSubject");
        /**
         * EXTERNAL_PAYMENT_COMMENTS and EXTERNAL_PAYMENT_DESCRIPTION fall between the canceled and
         * expired pairs only because of alphabetical order.
         */
        public static final MessageKey EXTERNAL_PAYMENT_COMMENTS = new MessageKey(ContentManagementSubmodule.EMAILS, "externalPaymentComments");
        public static final MessageKey EXTERNAL_PAYMENT_DESCRIPTION = new MessageKey(ContentManagementSubmodule.EMAILS, "externalPaymentDescription");
        public static final MessageKey EXTERNAL_PAYMENT_EXPIRED_BODY = new MessageKey(ContentManagementSubmodule.EMAILS, "externalPaymentExpiredBody");
        public static final MessageKey EXTERNAL_PAYMENT_EXPIRED_SUBJECT = new MessageKey(ContentManagementSubmodule.EMAILS, "externalPaymentExpiredSubject");
        public static final MessageKey EXTERNAL_PAYMENT_RECEIVED_BODY = new MessageKey(ContentManagementSubmodule.EMAILS, "externalPaymentReceivedBody");
        public static final MessageKey EXTERNAL_PAYMENT_RECEIVED_SUBJECT = new MessageKey(ContentManagementSubmodule.EMAILS, "externalPaymentReceivedSubject");
        /**
         * The forgot-password group has a third key, FORGOT_PASSWORD_SMS, placed between the body
         * and subject by sort order.
         */
        public static final MessageKey FORGOT_PASSWORD_BODY = new MessageKey(ContentManagementSubmodule.EMAILS, "forgotPasswordBody");
        /**
         * The _SMS suffix appears on this key only, in this class.
         */
        public static final MessageKey FORGOT_PASSWORD_SMS = new MessageKey(ContentManagementSubmodule.EMAILS, "forgotPasswordSms");
        public static final MessageKey FORGOT_PASSWORD_SUBJECT = new MessageKey(ContentManagementSubmodule.EMAILS, "forgotPasswordSubject");
        public static final MessageKey NEW_MOBILE_PHONE_NOTIFICATION_BODY = new MessageKey(ContentManagementSubmodule.EMAILS, "newMobilePhoneNotificationBody");
        public static final MessageKey NEW_MOBILE_PHONE_NOTIFICATION_SUBJECT = new MessageKey(ContentManagementSubmodule.EMAILS, "newMobilePhoneNotificationSubject");
        /**
         * NEW_OTP_BODY has two variants ending in REUSE_ALLOWED and REUSE_NOT_ALLOWED, which sort
         * directly after it, and all three come before NEW_OTP_SUBJECT.
         */
        public static final MessageKey NEW_OTP_BODY = new MessageKey(ContentManagementSubmodule.EMAILS, "newOtpBody");
        /**
         * The two reuse variants differ only by the word NOT, giving "newOtpBodyReuseAllowed" and
         * "newOtpBodyReuseNotAllowed".
         */
        public static final MessageKey NEW_OTP_BODY_REUSE_ALLOWED = new MessageKey(ContentManagementSubmodule.EMAILS, "newOtpBodyReuseAllowed");
        public static final MessageKey NEW_OTP_BODY_REUSE_NOT_ALLOWED = new MessageKey(ContentManagementSubmodule.EMAILS, "newOtpBodyReuseNotAllowed");
        public static final MessageKey NEW_OTP_SUBJECT = new MessageKey(ContentManagementSubmodule.EMAILS, "newOtpSubject");
        /**
         * NOTIFICATION_SUBJECT has no matching _BODY key here.
         */
        public static final MessageKey NOTIFICATION_SUBJECT = new MessageKey(ContentManagementSubmodule.EMAILS, "notificationSubject");
        /**
         * NO_REPLY follows NOTIFICATION_SUBJECT because in character order 'T' comes before '_'.
         */
        public static final MessageKey NO_REPLY = new MessageKey(ContentManagementSubmodule.EMAILS, "noReply");
        public static final MessageKey PASSWORD_RESET_BODY = new MessageKey(ContentManagementSubmodule.EMAILS, "passwordResetBody");
        public static final MessageKey PASSWORD_RESET_SUBJECT = new MessageKey(ContentManagementSubmodule.EMAILS, "passwordResetSubject");
        public static final MessageKey REGISTRATION_VALIDATION_BODY = new MessageKey(ContentManagementSubmodule.EMAILS, "registrationValidationBody");
        public static final MessageKey REGISTRATION_VALIDATION_SUBJECT = new MessageKey(ContentManagementSubmodule.EMAILS, "registrationValidationSubject");
        /**
         * The two SALUTATION_ keys are one pair, split into an anonymous form and a user form.
         */
        public static final MessageKey SALUTATION_ANONYMOUS = new MessageKey(ContentManagementSubmodule.EMAILS, "salutationAnonymous");
        public static final MessageKey SALUTATION_USER = new MessageKey(ContentManagementSubmodule.EMAILS, "salutationUser");
        /**
         * SENT_TO and UNSUBSCRIBE are single keys with no pair.
         */
        public static final MessageKey SENT_TO = new MessageKey(ContentManagementSubmodule.EMAILS, "sentTo");
        public static final MessageKey UNSUBSCRIBE = new MessageKey(ContentManagementSubmodule.EMAILS, "unsubscribe");
        /**
         * The USER_ACTIVATION pair closes the class in sorted order.
         */
        public static final MessageKey USER_ACTIVATION_BODY = new MessageKey(ContentManagementSubmodule.EMAILS, "userActivationBody");
        public static final MessageKey USER_ACTIVATION_SUBJECT = new MessageKey(ContentManagementSubmodule.EMAILS, "userActivationSubject");
    }

    /**
     * Mobile pages
     */
    public static class MobilePages {

        /**
         * Every key in this class passes ContentManagementSubmodule.MOBILE_PAGES. The class has
         * only CONTENT, ICON and NAME.
         */
        public static final MessageKey CONTENT = new MessageKey(ContentManagementSubmodule.MOBILE_PAGES, "content");
        public static final MessageKey ICON = new MessageKey(ContentManagementSubmodule.MOBILE_PAGES, "icon");
        /**
         * MobilePages.NAME repeats a constant name used in ContentItems and Documents but carries
         * the MOBILE_PAGES submodule.
         */
        public static final MessageKey NAME = new MessageKey(ContentManagementSubmodule.MOBILE_PAGES, "name");
    }

    /**
     * Static contents
     */
    public static class StaticContents {

        /**
         * Every key in this class passes ContentManagementSubmodule.STATIC_CONTENTS. NATURE and
         * TYPE are each followed by the keys that name their values.
         */
        public static final MessageKey NATURE = new MessageKey(ContentManagementSubmodule.STATIC_CONTENTS, "nature");
        /**
         * The thirteen NATURE_ keys are sorted by the word after the prefix, from ADMIN_HELP to
         * USER_HELP.
         */
        public static final MessageKey NATURE_ADMIN_HELP = new MessageKey(ContentManagementSubmodule.STATIC_CONTENTS, "natureAdminHelp");
        public static final MessageKey NATURE_EMAIL_TEMPLATE = new MessageKey(ContentManagementSubmodule.STATIC_CONTENTS, "natureEmailTemplate");
        public static final MessageKey NATURE_FOOTER = new MessageKey(ContentManagementSubmodule.STATIC_CONTENTS, "natureFooter");
        public static final MessageKey NATURE_GUEST_HOME = new MessageKey(ContentManagementSubmodule.STATIC_CONTENTS, "natureGuestHome");
        public static final MessageKey NATURE_HEADER = new MessageKey(ContentManagementSubmodule.STATIC_CONTENTS, "natureHeader");
        public static final MessageKey NATURE_LOGGED_USER_HOME = new MessageKey(ContentManagementSubmodule.STATIC_CONTENTS, "natureLoggedUserHome");
        public static final MessageKey NATURE_LOGIN_FOOTER = new MessageKey(ContentManagementSubmodule.STATIC_CONTENTS, "natureLoginFooter");
        public static final MessageKey NATURE_LOGIN_HEADER = new MessageKey(ContentManagementSubmodule.STATIC_CONTENTS, "natureLoginHeader");
        public static final MessageKey NATURE_MOBILE_HELP = new MessageKey(ContentManagementSubmodule.STATIC_CONTENTS, "natureMobileHelp");
        public static final MessageKey NATURE_MOBILE_POS_HELP = new MessageKey(ContentManagementSubmodule.STATIC_CONTENTS, "natureMobilePosHelp");
        public static final MessageKey NATURE_PAY_FOOTER = new MessageKey(ContentManagementSubmodule.STATIC_CONTENTS, "naturePayFooter");
        public static final MessageKey NATURE_PAY_HEADER = new MessageKey(ContentManagementSubmodule.STATIC_CONTENTS, "naturePayHeader");
        public static final MessageKey NATURE_USER_HELP = new MessageKey(ContentManagementSubmodule.STATIC_CONTENTS, "natureUserHelp");
        /**
         * TYPE comes after every NATURE_ key because 'T' follows 'N'.
         */
        public static final MessageKey TYPE = new MessageKey(ContentManagementSubmodule.STATIC_CONTENTS, "type");
        /**
         * The four TYPE_ values are email, mobile, pay and web, in sorted order.
         */
        public static final MessageKey TYPE_EMAIL = new MessageKey(ContentManagementSubmodule.STATIC_CONTENTS, "typeEmail");
        public static final MessageKey TYPE_MOBILE = new MessageKey(ContentManagementSubmodule.STATIC_CONTENTS, "typeMobile");
        public static final MessageKey TYPE_PAY = new MessageKey(ContentManagementSubmodule.STATIC_CONTENTS, "typePay");
        public static final MessageKey TYPE_WEB = new MessageKey(ContentManagementSubmodule.STATIC_CONTENTS, "typeWeb");
    }
}
