/*
 * Defines the access module's message keys as constants, one nested class per AccessSubmodule,
 * each MessageKey pairing that sub-module with a key string. Code reaches a key through its nested
 * class, as AccessKeys.Login.ERROR_INVALID. Each nested class is a separate class, so its
 * constants are created only when that class is first used. Submodules.fromKey resolves the
 * sub-module part of a full key such as ACCESS.LOGIN.errorInvalid back to AccessSubmodule.LOGIN,
 * since submodulesOf(ACCESS) returns the AccessSubmodule values.
 */
package org.alnovel.model.access;

import org.alnovel.utils.MessageKey;

/**
 * The message keys of the access module, in one nested class per {@link AccessSubmodule}. Each key is the camel-case form of
 * its constant name.
 */
public class AccessKeys {

    /**
     * Agreement logs
     */
    public static class AgreementLogs {

        /**
         * The string, not the constant name, is the key: renaming the Java constant leaves the key
         * unchanged, while editing the string changes it.
         */
        public static final MessageKey ACCEPTED = new MessageKey(AccessSubmodule.AGREEMENT_LOGS, "accepted");
        /**
         * AGREEMENT_NAME becomes agreementName: each underscore is dropped, the letter after it
         * upper-cased and the rest lower-cased.
         */
        public static final MessageKey AGREEMENT_NAME = new MessageKey(AccessSubmodule.AGREEMENT_LOGS, "agreementName");
        /**
         * The key strings are plain literals, so a string that no longer matches its constant name
         * still compiles; nothing in this class checks the two against each other.
         */
        public static final MessageKey DATE = new MessageKey(AccessSubmodule.AGREEMENT_LOGS, "date");
        /**
         * HEADING_DETAILS recurs in Agreements, IdentityProviders, OidcAuthorizations,
         * OidcClients, PasswordTypes and PrincipalTypes; each copy is a separate constant built
         * with its own sub-module, so it is referenced through its nested class.
         */
        public static final MessageKey HEADING_DETAILS = new MessageKey(AccessSubmodule.AGREEMENT_LOGS, "headingDetails");
        /**
         * HEADING_LIST likewise exists in Devices, IdentityProviders, OidcClients and Pins, with
         * the same string but other sub-modules.
         */
        public static final MessageKey HEADING_LIST = new MessageKey(AccessSubmodule.AGREEMENT_LOGS, "headingList");
        /**
         * OPTIONAL_AGREEMENTS and REQUIRED_AGREEMENTS give optionalAgreements and
         * requiredAgreements, two separate keys under AGREEMENT_LOGS.
         */
        public static final MessageKey OPTIONAL_AGREEMENTS = new MessageKey(AccessSubmodule.AGREEMENT_LOGS, "optionalAgreements");
        public static final MessageKey REMOTE_ADDRESS = new MessageKey(AccessSubmodule.AGREEMENT_LOGS, "remoteAddress");
        public static final MessageKey REQUIRED_AGREEMENTS = new MessageKey(AccessSubmodule.AGREEMENT_LOGS, "requiredAgreements");
        /**
         * TAB_ACCEPTED and TAB_LOG share the TAB_ prefix, written tab in the string; TAB_LOG also
         * exists in Clients, under CLIENTS.
         */
        public static final MessageKey TAB_ACCEPTED = new MessageKey(AccessSubmodule.AGREEMENT_LOGS, "tabAccepted");
        public static final MessageKey TAB_LOG = new MessageKey(AccessSubmodule.AGREEMENT_LOGS, "tabLog");

    }

    /**
     * Agreements
     */
    public static class Agreements {

        /**
         * These constants use AccessSubmodule.AGREEMENTS, not AGREEMENT_LOGS; a line copied
         * between the two classes must have its sub-module argument changed too, or the key lands
         * in the other group.
         */
        public static final MessageKey CONTENT = new MessageKey(AccessSubmodule.AGREEMENTS, "content");
        public static final MessageKey ERROR_MISSING = new MessageKey(AccessSubmodule.AGREEMENTS, "errorMissing");
        public static final MessageKey HEADING_DETAILS = new MessageKey(AccessSubmodule.AGREEMENTS, "headingDetails");
        public static final MessageKey HEADING_NEW = new MessageKey(AccessSubmodule.AGREEMENTS, "headingNew");
        /**
         * HEADING_PENDING and PENDING_PREFIX are different keys, headingPending and pendingPrefix,
         * since the word order of each constant name is kept.
         */
        public static final MessageKey HEADING_PENDING = new MessageKey(AccessSubmodule.AGREEMENTS, "headingPending");
        public static final MessageKey PENDING_PREFIX = new MessageKey(AccessSubmodule.AGREEMENTS, "pendingPrefix");
        /**
         * REQUIRED gives plain required; AgreementLogs uses requiredAgreements instead, under its
         * own sub-module.
         */
        public static final MessageKey REQUIRED = new MessageKey(AccessSubmodule.AGREEMENTS, "required");
        public static final MessageKey VERSION = new MessageKey(AccessSubmodule.AGREEMENTS, "version");

    }

    /**
     * Channels
     */
    public static class Channels {

        /**
         * The only key of Channels; its long constant name still maps word for word, to
         * errorChannelCannotBeRemoved.
         */
        public static final MessageKey ERROR_CHANNEL_CANNOT_BE_REMOVED = new MessageKey(AccessSubmodule.CHANNELS, "errorChannelCannotBeRemoved");

    }

    /**
     * Access clients
     */
    public static class Clients {

        /**
         * ACTION alone gives action; the keys below extend it as ACTION_ plus a verb, then add
         * _CONFIRM and _DONE forms, each a separate string.
         */
        public static final MessageKey ACTION = new MessageKey(AccessSubmodule.CLIENTS, "action");
        public static final MessageKey ACTION_BLOCK = new MessageKey(AccessSubmodule.CLIENTS, "actionBlock");
        /**
         * ACTION_BLOCK_CONFIRM becomes actionBlockConfirm; the three block keys differ only in
         * their suffix, so renaming the verb means editing three strings.
         */
        public static final MessageKey ACTION_BLOCK_CONFIRM = new MessageKey(AccessSubmodule.CLIENTS, "actionBlockConfirm");
        public static final MessageKey ACTION_BLOCK_DONE = new MessageKey(AccessSubmodule.CLIENTS, "actionBlockDone");
        /**
         * GET_ACTIVATION_CODE keeps all its words: actionGetActivationCode, then the same with
         * Confirm and with Done appended.
         */
        public static final MessageKey ACTION_GET_ACTIVATION_CODE = new MessageKey(AccessSubmodule.CLIENTS, "actionGetActivationCode");
        public static final MessageKey ACTION_GET_ACTIVATION_CODE_CONFIRM = new MessageKey(AccessSubmodule.CLIENTS, "actionGetActivationCodeConfirm");
        public static final MessageKey ACTION_GET_ACTIVATION_CODE_DONE = new MessageKey(AccessSubmodule.CLIENTS, "actionGetActivationCodeDone");
        /**
         * ACTION_UNASSIGN and ACTION_UNBLOCK follow the same three-key pattern as ACTION_BLOCK and
         * the activation-code keys.
         */
        public static final MessageKey ACTION_UNASSIGN = new MessageKey(AccessSubmodule.CLIENTS, "actionUnassign");
        public static final MessageKey ACTION_UNASSIGN_CONFIRM = new MessageKey(AccessSubmodule.CLIENTS, "actionUnassignConfirm");
        public static final MessageKey ACTION_UNASSIGN_DONE = new MessageKey(AccessSubmodule.CLIENTS, "actionUnassignDone");
        /**
         * actionUnblock is a CLIENTS key; Passwords has actionUnblockConfirm and actionUnblockDone
         * under PASSWORDS, which stay distinct from the ones here.
         */
        public static final MessageKey ACTION_UNBLOCK = new MessageKey(AccessSubmodule.CLIENTS, "actionUnblock");
        public static final MessageKey ACTION_UNBLOCK_CONFIRM = new MessageKey(AccessSubmodule.CLIENTS, "actionUnblockConfirm");
        public static final MessageKey ACTION_UNBLOCK_DONE = new MessageKey(AccessSubmodule.CLIENTS, "actionUnblockDone");
        /**
         * Same string, tabLog, as AgreementLogs.TAB_LOG, kept apart by the CLIENTS sub-module.
         */
        public static final MessageKey TAB_LOG = new MessageKey(AccessSubmodule.CLIENTS, "tabLog");

    }

    /**
     * Trusted devices and device confirmations
     */
    public static class Devices {

        /**
         * Devices.ACTION has the same string as Clients.ACTION, action, but the DEVICES
         * sub-module.
         */
        public static final MessageKey ACTION = new MessageKey(AccessSubmodule.DEVICES, "action");
        public static final MessageKey ACTIVATION_CODE = new MessageKey(AccessSubmodule.DEVICES, "activationCode");
        /**
         * Acronyms are treated as words: SMS becomes Sms, giving activationCodeBySms.
         */
        public static final MessageKey ACTIVATION_CODE_BY_SMS = new MessageKey(AccessSubmodule.DEVICES, "activationCodeBySms");
        public static final MessageKey ACTIVATION_DATE = new MessageKey(AccessSubmodule.DEVICES, "activationDate");
        /**
         * CONFIRMATION, CONFIRMATION_FIELDS and CONFIRMATION_OR_PASSWORD give confirmation,
         * confirmationFields and confirmationOrPassword, three separate keys.
         */
        public static final MessageKey CONFIRMATION = new MessageKey(AccessSubmodule.DEVICES, "confirmation");
        public static final MessageKey CONFIRMATION_FIELDS = new MessageKey(AccessSubmodule.DEVICES, "confirmationFields");
        public static final MessageKey CONFIRMATION_OR_PASSWORD = new MessageKey(AccessSubmodule.DEVICES, "confirmationOrPassword");
        /**
         * CONFIRMATION_TYPE is the bare stem; each CONFIRMATION_TYPE_ constant below appends its
         * suffix in camel case, as confirmationTypeLogin for CONFIRMATION_TYPE_LOGIN.
         */
        public static final MessageKey CONFIRMATION_TYPE = new MessageKey(AccessSubmodule.DEVICES, "confirmationType");
        /**
         * ACCEPT_ORDER gives confirmationTypeAcceptOrder; words keep their order, so reordering
         * the constant's words would call for a new string.
         */
        public static final MessageKey CONFIRMATION_TYPE_ACCEPT_ORDER = new MessageKey(AccessSubmodule.DEVICES, "confirmationTypeAcceptOrder");
        /**
         * ACCESS_CLIENT_ACTION turns into AccessClientAction, each of its three words capitalised
         * after the prefix.
         */
        public static final MessageKey CONFIRMATION_TYPE_ACCESS_CLIENT_ACTION = new MessageKey(AccessSubmodule.DEVICES, "confirmationTypeAccessClientAction");
        public static final MessageKey CONFIRMATION_TYPE_APPROVE_TICKET = new MessageKey(AccessSubmodule.DEVICES, "confirmationTypeApproveTicket");
        public static final MessageKey CONFIRMATION_TYPE_BUY_VOUCHERS = new MessageKey(AccessSubmodule.DEVICES, "confirmationTypeBuyVouchers");
        public static final MessageKey CONFIRMATION_TYPE_CHANGE_ACCOUNT_LIMITS = new MessageKey(AccessSubmodule.DEVICES, "confirmationTypeChangeAccountLimits");
        public static final MessageKey CONFIRMATION_TYPE_CHARGEBACK = new MessageKey(AccessSubmodule.DEVICES, "confirmationTypeChargeback");
        public static final MessageKey CONFIRMATION_TYPE_EDIT_PROFILE = new MessageKey(AccessSubmodule.DEVICES, "confirmationTypeEditProfile");
        public static final MessageKey CONFIRMATION_TYPE_GENERATE_NEW_PASSWORD = new MessageKey(AccessSubmodule.DEVICES, "confirmationTypeGenerateNewPassword");
        public static final MessageKey CONFIRMATION_TYPE_GENERATE_VOUCHERS = new MessageKey(AccessSubmodule.DEVICES, "confirmationTypeGenerateVouchers");
        /**
         * IMPORT_PAYMENTS and IMPORT_USER_PAYMENTS differ by one word and stay distinct keys,
         * confirmationTypeImportPayments and confirmationTypeImportUserPayments.
         */
        public static final MessageKey CONFIRMATION_TYPE_IMPORT_PAYMENTS = new MessageKey(AccessSubmodule.DEVICES, "confirmationTypeImportPayments");
        public static final MessageKey CONFIRMATION_TYPE_IMPORT_USER_PAYMENTS = new MessageKey(AccessSubmodule.DEVICES, "confirmationTypeImportUserPayments");
        /**
         * LOGIN here is only part of a key string under DEVICES; it has no tie to the LOGIN
         * sub-module used by the Login class.
         */
        public static final MessageKey CONFIRMATION_TYPE_LOGIN = new MessageKey(AccessSubmodule.DEVICES, "confirmationTypeLogin");
        public static final MessageKey CONFIRMATION_TYPE_MANAGE_ADDRESS = new MessageKey(AccessSubmodule.DEVICES, "confirmationTypeManageAddress");
        public static final MessageKey CONFIRMATION_TYPE_MANAGE_AUTHORIZATION = new MessageKey(AccessSubmodule.DEVICES, "confirmationTypeManageAuthorization");
        public static final MessageKey CONFIRMATION_TYPE_MANAGE_CONTACT_INFO = new MessageKey(AccessSubmodule.DEVICES, "confirmationTypeManageContactInfo");
        public static final MessageKey CONFIRMATION_TYPE_MANAGE_EXTERNAL_PAYMENT = new MessageKey(AccessSubmodule.DEVICES, "confirmationTypeManageExternalPayment");
        public static final MessageKey CONFIRMATION_TYPE_MANAGE_PAYMENT_REQUEST = new MessageKey(AccessSubmodule.DEVICES, "confirmationTypeManagePaymentRequest");
        public static final MessageKey CONFIRMATION_TYPE_MANAGE_PHONE = new MessageKey(AccessSubmodule.DEVICES, "confirmationTypeManagePhone");
        public static final MessageKey CONFIRMATION_TYPE_MANAGE_RECURRING_PAYMENT = new MessageKey(AccessSubmodule.DEVICES, "confirmationTypeManageRecurringPayment");
        /**
         * The failed-occurrence key extends the recurring-payment one; both exist, and the longer
         * sorts after the shorter because it starts with it.
         */
        public static final MessageKey CONFIRMATION_TYPE_MANAGE_RECURRING_PAYMENT_FAILED_OCCURRENCE = new MessageKey(AccessSubmodule.DEVICES, "confirmationTypeManageRecurringPaymentFailedOccurrence");
        public static final MessageKey CONFIRMATION_TYPE_MANAGE_SCHEDULED_PAYMENT = new MessageKey(AccessSubmodule.DEVICES, "confirmationTypeManageScheduledPayment");
        /**
         * Likewise confirmationTypeManageScheduledPaymentInstallment follows
         * confirmationTypeManageScheduledPayment as its longer form.
         */
        public static final MessageKey CONFIRMATION_TYPE_MANAGE_SCHEDULED_PAYMENT_INSTALLMENT = new MessageKey(AccessSubmodule.DEVICES, "confirmationTypeManageScheduledPaymentInstallment");
        public static final MessageKey CONFIRMATION_TYPE_MANAGE_TRUSTED_DEVICE = new MessageKey(AccessSubmodule.DEVICES, "confirmationTypeManageTrustedDevice");
        public static final MessageKey CONFIRMATION_TYPE_MANAGE_VOUCHER = new MessageKey(AccessSubmodule.DEVICES, "confirmationTypeManageVoucher");
        public static final MessageKey CONFIRMATION_TYPE_PERFORM_EXTERNAL_PAYMENT = new MessageKey(AccessSubmodule.DEVICES, "confirmationTypePerformExternalPayment");
        public static final MessageKey CONFIRMATION_TYPE_PERFORM_PAYMENT = new MessageKey(AccessSubmodule.DEVICES, "confirmationTypePerformPayment");
        /**
         * NFC becomes Nfc, so PERSONALIZE_NFC_TAG gives confirmationTypePersonalizeNfcTag.
         */
        public static final MessageKey CONFIRMATION_TYPE_PERSONALIZE_NFC_TAG = new MessageKey(AccessSubmodule.DEVICES, "confirmationTypePersonalizeNfcTag");
        public static final MessageKey CONFIRMATION_TYPE_RUN_CUSTOM_OPERATION = new MessageKey(AccessSubmodule.DEVICES, "confirmationTypeRunCustomOperation");
        /**
         * SECONDARY_LOGIN is a key of its own, confirmationTypeSecondaryLogin, beside
         * confirmationTypeLogin.
         */
        public static final MessageKey CONFIRMATION_TYPE_SECONDARY_LOGIN = new MessageKey(AccessSubmodule.DEVICES, "confirmationTypeSecondaryLogin");
        public static final MessageKey CONFIRMATION_TYPE_SHOPPING_CART_CHECKOUT = new MessageKey(AccessSubmodule.DEVICES, "confirmationTypeShoppingCartCheckout");
        /**
         * DEVICE_ID gives deviceId: ID becomes Id, not ID.
         */
        public static final MessageKey DEVICE_ID = new MessageKey(AccessSubmodule.DEVICES, "deviceId");
        /**
         * errorRequiredDeviceForActivation sits among the non-error keys of this class, placed
         * after DEVICE_ID by name.
         */
        public static final MessageKey ERROR_REQUIRED_DEVICE_FOR_ACTIVATION = new MessageKey(AccessSubmodule.DEVICES, "errorRequiredDeviceForActivation");
        public static final MessageKey HEADING_LIST = new MessageKey(AccessSubmodule.DEVICES, "headingList");
        /**
         * MOBILE_PHONE gives mobilePhone under DEVICES.
         */
        public static final MessageKey MOBILE_PHONE = new MessageKey(AccessSubmodule.DEVICES, "mobilePhone");
        public static final MessageKey NAME = new MessageKey(AccessSubmodule.DEVICES, "name");
        public static final MessageKey PENDING_ACTIVATION = new MessageKey(AccessSubmodule.DEVICES, "pendingActivation");
        /**
         * SEND_MEDIUM is singular here, sendMedium; PasswordTypes.OTP_SEND_MEDIUMS and
         * Passwords.ACTION_RESET_AND_SEND_SEND_MEDIUMS use plural forms under other sub-modules.
         */
        public static final MessageKey SEND_MEDIUM = new MessageKey(AccessSubmodule.DEVICES, "sendMedium");

    }

    /**
     * Identity providers
     */
    public static class IdentityProviders {

        /**
         * These constants use IDENTITY_PROVIDERS; UserIdentityProviders has its own keys under
         * USER_IDENTITY_PROVIDERS, so a key must be looked for in the class of its sub-module.
         */
        public static final MessageKey ALREADY_LINKED = new MessageKey(AccessSubmodule.IDENTITY_PROVIDERS, "alreadyLinked");
        /**
         * BACKGROUND_COLOR, BORDER_COLOR and TEXT_COLOR are three separate strings ending in
         * Color.
         */
        public static final MessageKey BACKGROUND_COLOR = new MessageKey(AccessSubmodule.IDENTITY_PROVIDERS, "backgroundColor");
        public static final MessageKey BORDER_COLOR = new MessageKey(AccessSubmodule.IDENTITY_PROVIDERS, "borderColor");
        public static final MessageKey CALLBACK_URL = new MessageKey(AccessSubmodule.IDENTITY_PROVIDERS, "callbackUrl");
        /**
         * CALLBACK_URL_INFO extends CALLBACK_URL; URL becomes Url, giving callbackUrl and
         * callbackUrlInfo, and discoveryUrl below follows the same casing.
         */
        public static final MessageKey CALLBACK_URL_INFO = new MessageKey(AccessSubmodule.IDENTITY_PROVIDERS, "callbackUrlInfo");
        public static final MessageKey CLIENT_ID = new MessageKey(AccessSubmodule.IDENTITY_PROVIDERS, "clientId");
        public static final MessageKey CLIENT_SECRET = new MessageKey(AccessSubmodule.IDENTITY_PROVIDERS, "clientSecret");
        public static final MessageKey DISCOVERY_URL = new MessageKey(AccessSubmodule.IDENTITY_PROVIDERS, "discoveryUrl");
        /**
         * ERROR_DISABLED_SYSTEM and ERROR_DISABLED_USER differ in the last word:
         * errorDisabledSystem and errorDisabledUser.
         */
        public static final MessageKey ERROR_DISABLED_SYSTEM = new MessageKey(AccessSubmodule.IDENTITY_PROVIDERS, "errorDisabledSystem");
        public static final MessageKey ERROR_DISABLED_USER = new MessageKey(AccessSubmodule.IDENTITY_PROVIDERS, "errorDisabledUser");
        public static final MessageKey ERROR_INVALID_STATE = new MessageKey(AccessSubmodule.IDENTITY_PROVIDERS, "errorInvalidState");
        public static final MessageKey HEADING_DETAILS = new MessageKey(AccessSubmodule.IDENTITY_PROVIDERS, "headingDetails");
        public static final MessageKey HEADING_LIST = new MessageKey(AccessSubmodule.IDENTITY_PROVIDERS, "headingList");
        public static final MessageKey HEADING_NEW = new MessageKey(AccessSubmodule.IDENTITY_PROVIDERS, "headingNew");
        public static final MessageKey IDENTITY_PROVIDER = new MessageKey(AccessSubmodule.IDENTITY_PROVIDERS, "identityProvider");
        /**
         * IMAGE also appears in OidcClients with the same string, image, under OIDC_CLIENTS.
         */
        public static final MessageKey IMAGE = new MessageKey(AccessSubmodule.IDENTITY_PROVIDERS, "image");
        /**
         * IDP becomes Idp, so this long name maps to notLinkReasonGlobalAdminNetworkIdp; the two
         * NOT_LINK_REASON_ keys below share the notLinkReason prefix.
         */
        public static final MessageKey NOT_LINK_REASON_GLOBAL_ADMIN_NETWORK_IDP = new MessageKey(AccessSubmodule.IDENTITY_PROVIDERS, "notLinkReasonGlobalAdminNetworkIdp");
        public static final MessageKey NOT_LINK_REASON_UNSUPPORTED_PRINCIPAL_TYPE = new MessageKey(AccessSubmodule.IDENTITY_PROVIDERS, "notLinkReasonUnsupportedPrincipalType");
        public static final MessageKey NOT_LINK_REASON_USER_DISABLED = new MessageKey(AccessSubmodule.IDENTITY_PROVIDERS, "notLinkReasonUserDisabled");
        public static final MessageKey REQUEST_TYPE = new MessageKey(AccessSubmodule.IDENTITY_PROVIDERS, "requestType");
        public static final MessageKey TEXT_COLOR = new MessageKey(AccessSubmodule.IDENTITY_PROVIDERS, "textColor");
        /**
         * TYPE is the bare stem; each TYPE_ constant below adds a name in camel case, as TYPE_OIDC
         * giving typeOidc.
         */
        public static final MessageKey TYPE = new MessageKey(AccessSubmodule.IDENTITY_PROVIDERS, "type");
        public static final MessageKey TYPE_FACEBOOK = new MessageKey(AccessSubmodule.IDENTITY_PROVIDERS, "typeFacebook");
        public static final MessageKey TYPE_GOOGLE = new MessageKey(AccessSubmodule.IDENTITY_PROVIDERS, "typeGoogle");
        /**
         * LINKED_IN keeps its two parts, so the string is typeLinkedIn with an upper-case I.
         */
        public static final MessageKey TYPE_LINKED_IN = new MessageKey(AccessSubmodule.IDENTITY_PROVIDERS, "typeLinkedIn");
        public static final MessageKey TYPE_MICROSOFT = new MessageKey(AccessSubmodule.IDENTITY_PROVIDERS, "typeMicrosoft");
        public static final MessageKey TYPE_OIDC = new MessageKey(AccessSubmodule.IDENTITY_PROVIDERS, "typeOidc");
        public static final MessageKey TYPE_TWITTER = new MessageKey(AccessSubmodule.IDENTITY_PROVIDERS, "typeTwitter");
        public static final MessageKey TYPE_YAHOO = new MessageKey(AccessSubmodule.IDENTITY_PROVIDERS, "typeYahoo");

    }

    /**
     * Login
     */
    public static class Login {

        /**
         * ERROR_BLOCKED_IP gives errorBlockedIp, IP treated as a word;
         * ERROR_REMOTE_ADDRESS_BLOCKED below is a different key.
         */
        public static final MessageKey ERROR_BLOCKED_IP = new MessageKey(AccessSubmodule.LOGIN, "errorBlockedIp");
        /**
         * ERROR_INVALID is the stem of the ERROR_INVALID_ keys below and sorts first, since a name
         * sorts before any longer name that starts with it.
         */
        public static final MessageKey ERROR_INVALID = new MessageKey(AccessSubmodule.LOGIN, "errorInvalid");
        /**
         * ERROR_INVALID_BLOCKED, ERROR_INVALID_INDEFINITELY_BLOCKED and
         * ERROR_INVALID_TEMPORARILY_BLOCKED are three distinct strings, not one key with variants.
         */
        public static final MessageKey ERROR_INVALID_BLOCKED = new MessageKey(AccessSubmodule.LOGIN, "errorInvalidBlocked");
        public static final MessageKey ERROR_INVALID_DISABLED = new MessageKey(AccessSubmodule.LOGIN, "errorInvalidDisabled");
        public static final MessageKey ERROR_INVALID_EXPIRED = new MessageKey(AccessSubmodule.LOGIN, "errorInvalidExpired");
        public static final MessageKey ERROR_INVALID_INDEFINITELY_BLOCKED = new MessageKey(AccessSubmodule.LOGIN, "errorInvalidIndefinitelyBlocked");
        public static final MessageKey ERROR_INVALID_PENDING = new MessageKey(AccessSubmodule.LOGIN, "errorInvalidPending");
        public static final MessageKey ERROR_INVALID_RESET = new MessageKey(AccessSubmodule.LOGIN, "errorInvalidReset");
        /**
         * errorInvalidTemporarilyBlocked sorts after errorInvalidReset by name, away from the
         * other blocked keys.
         */
        public static final MessageKey ERROR_INVALID_TEMPORARILY_BLOCKED = new MessageKey(AccessSubmodule.LOGIN, "errorInvalidTemporarilyBlocked");
        public static final MessageKey ERROR_MISSING_SECONDARY_DEVICE = new MessageKey(AccessSubmodule.LOGIN, "errorMissingSecondaryDevice");
        public static final MessageKey ERROR_MISSING_SECONDARY_PASSWORD = new MessageKey(AccessSubmodule.LOGIN, "errorMissingSecondaryPassword");
        /**
         * The three missing-secondary keys end in Device, Password and PasswordNorDevice; the last
         * is its own string, not built from the other two.
         */
        public static final MessageKey ERROR_MISSING_SECONDARY_PASSWORD_NOR_DEVICE = new MessageKey(AccessSubmodule.LOGIN, "errorMissingSecondaryPasswordNorDevice");
        public static final MessageKey ERROR_NO_POSSIBLE_PASSWORD = new MessageKey(AccessSubmodule.LOGIN, "errorNoPossiblePassword");
        public static final MessageKey ERROR_REMOTE_ADDRESS_BLOCKED = new MessageKey(AccessSubmodule.LOGIN, "errorRemoteAddressBlocked");
        /**
         * FORGOT_IDENTIFICATION_OR_PASSWORD here and
         * Passwords.HEADING_FORGOT_IDENTIFICATION_OR_PASSWORD are different strings under
         * different sub-modules.
         */
        public static final MessageKey FORGOT_IDENTIFICATION_OR_PASSWORD = new MessageKey(AccessSubmodule.LOGIN, "forgotIdentificationOrPassword");
        public static final MessageKey HEADING = new MessageKey(AccessSubmodule.LOGIN, "heading");
        /**
         * IDENTITY_PROVIDER_NO_EMAIL and IDENTITY_PROVIDER_NO_MATCH belong to LOGIN, not
         * IDENTITY_PROVIDERS, as their sub-module argument decides.
         */
        public static final MessageKey IDENTITY_PROVIDER_NO_EMAIL = new MessageKey(AccessSubmodule.LOGIN, "identityProviderNoEmail");
        public static final MessageKey IDENTITY_PROVIDER_NO_MATCH = new MessageKey(AccessSubmodule.LOGIN, "identityProviderNoMatch");
        /**
         * LOGIN gives login under AccessSubmodule.LOGIN; Submodules.fromKey reads
         * ACCESS.LOGIN.login only up to the second dot to find that sub-module.
         */
        public static final MessageKey LOGIN = new MessageKey(AccessSubmodule.LOGIN, "login");
        public static final MessageKey LOGIN_TITLE = new MessageKey(AccessSubmodule.LOGIN, "loginTitle");
        /**
         * password here is a LOGIN key; Passwords.NEW_PASSWORD and the other password keys use the
         * PASSWORDS sub-module.
         */
        public static final MessageKey PASSWORD = new MessageKey(AccessSubmodule.LOGIN, "password");
        public static final MessageKey PRESENTATION_TEXT = new MessageKey(AccessSubmodule.LOGIN, "presentationText");
        public static final MessageKey PRESENTATION_TITLE = new MessageKey(AccessSubmodule.LOGIN, "presentationTitle");
        /**
         * PRINCIPAL gives principal under LOGIN; the PrincipalTypes keys use the separate
         * PRINCIPAL_TYPES sub-module.
         */
        public static final MessageKey PRINCIPAL = new MessageKey(AccessSubmodule.LOGIN, "principal");
        public static final MessageKey PROBLEMS_LOGGING_IN = new MessageKey(AccessSubmodule.LOGIN, "problemsLoggingIn");
        /**
         * REGISTER_LINK, REGISTER_TEXT and REGISTER_TITLE share the register prefix and differ in
         * the last word, as PRESENTATION_TEXT and PRESENTATION_TITLE do above.
         */
        public static final MessageKey REGISTER_LINK = new MessageKey(AccessSubmodule.LOGIN, "registerLink");
        public static final MessageKey REGISTER_TEXT = new MessageKey(AccessSubmodule.LOGIN, "registerText");
        public static final MessageKey REGISTER_TITLE = new MessageKey(AccessSubmodule.LOGIN, "registerTitle");
        /**
         * ROLE_ADMIN, ROLE_BROKER, ROLE_MEMBER and ROLE_OPERATOR give roleAdmin, roleBroker,
         * roleMember and roleOperator.
         */
        public static final MessageKey ROLE_ADMIN = new MessageKey(AccessSubmodule.LOGIN, "roleAdmin");
        public static final MessageKey ROLE_BROKER = new MessageKey(AccessSubmodule.LOGIN, "roleBroker");
        public static final MessageKey ROLE_MEMBER = new MessageKey(AccessSubmodule.LOGIN, "roleMember");
        public static final MessageKey ROLE_OPERATOR = new MessageKey(AccessSubmodule.LOGIN, "roleOperator");

    }

    /**
     * OpenID Connect authorizations
     */
    public static class OidcAuthorizations {

        /**
         * OIDC_AUTHORIZATIONS is a different sub-module from OIDC_CLIENTS and OIDC_CONSENT, so
         * keys such as SCOPES here are not shared with those classes.
         */
        public static final MessageKey CLIENT = new MessageKey(AccessSubmodule.OIDC_AUTHORIZATIONS, "client");
        /**
         * consentBy, consentDate and consentExpiration share the consent prefix;
         * CONSENT_EXPIRATION_UNTIL_REVOKED extends the last to consentExpirationUntilRevoked.
         */
        public static final MessageKey CONSENT_BY = new MessageKey(AccessSubmodule.OIDC_AUTHORIZATIONS, "consentBy");
        public static final MessageKey CONSENT_DATE = new MessageKey(AccessSubmodule.OIDC_AUTHORIZATIONS, "consentDate");
        public static final MessageKey CONSENT_EXPIRATION = new MessageKey(AccessSubmodule.OIDC_AUTHORIZATIONS, "consentExpiration");
        public static final MessageKey CONSENT_EXPIRATION_UNTIL_REVOKED = new MessageKey(AccessSubmodule.OIDC_AUTHORIZATIONS, "consentExpirationUntilRevoked");
        public static final MessageKey HEADING_DETAILS = new MessageKey(AccessSubmodule.OIDC_AUTHORIZATIONS, "headingDetails");
        public static final MessageKey HEADING_SEARCH = new MessageKey(AccessSubmodule.OIDC_AUTHORIZATIONS, "headingSearch");
        /**
         * PAYMENT is singular, payment; OidcClients.PAYMENTS is plural and under another
         * sub-module.
         */
        public static final MessageKey PAYMENT = new MessageKey(AccessSubmodule.OIDC_AUTHORIZATIONS, "payment");
        public static final MessageKey REVOKE = new MessageKey(AccessSubmodule.OIDC_AUTHORIZATIONS, "revoke");
        /**
         * SCOPES also appears in OidcClients with the same string, scopes, under OIDC_CLIENTS.
         */
        public static final MessageKey SCOPES = new MessageKey(AccessSubmodule.OIDC_AUTHORIZATIONS, "scopes");

    }

    /**
     * OpenID Connect clients
     */
    public static class OidcClients {

        /**
         * ACCESS_TOKEN_EXPIRATION gives accessTokenExpiration; the word ACCESS here belongs to the
         * key string, not to any module name.
         */
        public static final MessageKey ACCESS_TOKEN_EXPIRATION = new MessageKey(AccessSubmodule.OIDC_CLIENTS, "accessTokenExpiration");
        public static final MessageKey ACCOUNTS = new MessageKey(AccessSubmodule.OIDC_CLIENTS, "accounts");
        public static final MessageKey HEADING_DETAILS = new MessageKey(AccessSubmodule.OIDC_CLIENTS, "headingDetails");
        public static final MessageKey HEADING_LIST = new MessageKey(AccessSubmodule.OIDC_CLIENTS, "headingList");
        public static final MessageKey HEADING_NEW = new MessageKey(AccessSubmodule.OIDC_CLIENTS, "headingNew");
        public static final MessageKey IMAGE = new MessageKey(AccessSubmodule.OIDC_CLIENTS, "image");
        /**
         * INTERNAL_NAME gives internalName under OIDC_CLIENTS.
         */
        public static final MessageKey INTERNAL_NAME = new MessageKey(AccessSubmodule.OIDC_CLIENTS, "internalName");
        public static final MessageKey PAYMENTS = new MessageKey(AccessSubmodule.OIDC_CLIENTS, "payments");
        /**
         * privacyPolicyUrl and termsOfServiceUrl below both end in Url, the acronym written as a
         * word.
         */
        public static final MessageKey PRIVACY_POLICY_URL = new MessageKey(AccessSubmodule.OIDC_CLIENTS, "privacyPolicyUrl");
        /**
         * REDIRECT_URIS gives redirectUris: the plural acronym is still capitalised only on its
         * first letter.
         */
        public static final MessageKey REDIRECT_URIS = new MessageKey(AccessSubmodule.OIDC_CLIENTS, "redirectUris");
        public static final MessageKey SCOPES = new MessageKey(AccessSubmodule.OIDC_CLIENTS, "scopes");
        public static final MessageKey SECRET = new MessageKey(AccessSubmodule.OIDC_CLIENTS, "secret");
        public static final MessageKey SECRET_DONE = new MessageKey(AccessSubmodule.OIDC_CLIENTS, "secretDone");
        public static final MessageKey SECRET_NEW = new MessageKey(AccessSubmodule.OIDC_CLIENTS, "secretNew");
        public static final MessageKey SINGLE_PAYMENT_PER_CONSENT = new MessageKey(AccessSubmodule.OIDC_CLIENTS, "singlePaymentPerConsent");
        /**
         * SINGLE_PAYMENT_PER_CONSENT_INFO extends SINGLE_PAYMENT_PER_CONSENT with Info, the same
         * pattern as callbackUrlInfo in IdentityProviders.
         */
        public static final MessageKey SINGLE_PAYMENT_PER_CONSENT_INFO = new MessageKey(AccessSubmodule.OIDC_CLIENTS, "singlePaymentPerConsentInfo");
        public static final MessageKey TERMS_OF_SERVICE_URL = new MessageKey(AccessSubmodule.OIDC_CLIENTS, "termsOfServiceUrl");
        public static final MessageKey WEBSITE = new MessageKey(AccessSubmodule.OIDC_CLIENTS, "website");

    }

    /**
     * The OpenID Connect consent page
     */
    public static class OidcConsent {

        /**
         * The ERROR_ keys come first here, then the SCOPE_ keys; both groups use OIDC_CONSENT.
         */
        public static final MessageKey ERROR_CHANNEL = new MessageKey(AccessSubmodule.OIDC_CONSENT, "errorChannel");
        public static final MessageKey ERROR_NO_ACCOUNT_TYPE = new MessageKey(AccessSubmodule.OIDC_CONSENT, "errorNoAccountType");
        public static final MessageKey ERROR_NO_PAYMENT_FOR_CURRENCY = new MessageKey(AccessSubmodule.OIDC_CONSENT, "errorNoPaymentForCurrency");
        public static final MessageKey ERROR_PASSWORD_STATUS = new MessageKey(AccessSubmodule.OIDC_CONSENT, "errorPasswordStatus");
        /**
         * ERROR_PAYEE_NOT_ACCESSIBLE maps word for word to errorPayeeNotAccessible.
         */
        public static final MessageKey ERROR_PAYEE_NOT_ACCESSIBLE = new MessageKey(AccessSubmodule.OIDC_CONSENT, "errorPayeeNotAccessible");
        public static final MessageKey SCOPE_ACCOUNT_HISTORY = new MessageKey(AccessSubmodule.OIDC_CONSENT, "scopeAccountHistory");
        /**
         * Several scopes come in pairs, a general key and a _SPECIFIC one, such as
         * scopeAccountHistory and scopeAccountHistorySpecific.
         */
        public static final MessageKey SCOPE_ACCOUNT_HISTORY_SPECIFIC = new MessageKey(AccessSubmodule.OIDC_CONSENT, "scopeAccountHistorySpecific");
        public static final MessageKey SCOPE_ACCOUNT_STATUS = new MessageKey(AccessSubmodule.OIDC_CONSENT, "scopeAccountStatus");
        public static final MessageKey SCOPE_ACCOUNT_STATUS_SPECIFIC = new MessageKey(AccessSubmodule.OIDC_CONSENT, "scopeAccountStatusSpecific");
        public static final MessageKey SCOPE_ADDRESS = new MessageKey(AccessSubmodule.OIDC_CONSENT, "scopeAddress");
        public static final MessageKey SCOPE_EMAIL = new MessageKey(AccessSubmodule.OIDC_CONSENT, "scopeEmail");
        /**
         * SCOPE_PAYMENT has two longer forms, scopePaymentSingle and scopePaymentSpecific, each
         * its own key.
         */
        public static final MessageKey SCOPE_PAYMENT = new MessageKey(AccessSubmodule.OIDC_CONSENT, "scopePayment");
        public static final MessageKey SCOPE_PAYMENT_SINGLE = new MessageKey(AccessSubmodule.OIDC_CONSENT, "scopePaymentSingle");
        public static final MessageKey SCOPE_PAYMENT_SPECIFIC = new MessageKey(AccessSubmodule.OIDC_CONSENT, "scopePaymentSpecific");
        public static final MessageKey SCOPE_PHONE = new MessageKey(AccessSubmodule.OIDC_CONSENT, "scopePhone");
        /**
         * SCOPE_PROFILE, SCOPE_PROFILE_READ and SCOPE_PROFILE_WRITE are three keys; the last two
         * extend the first rather than replace it.
         */
        public static final MessageKey SCOPE_PROFILE = new MessageKey(AccessSubmodule.OIDC_CONSENT, "scopeProfile");
        public static final MessageKey SCOPE_PROFILE_READ = new MessageKey(AccessSubmodule.OIDC_CONSENT, "scopeProfileRead");
        public static final MessageKey SCOPE_PROFILE_WRITE = new MessageKey(AccessSubmodule.OIDC_CONSENT, "scopeProfileWrite");

    }

    /**
     * Password types
     */
    public static class PasswordTypes {

        /**
         * OTP becomes Otp, giving allowReuseOtp; Passwords has newOtpBySmsReuseAllowed as a
         * separate key under PASSWORDS.
         */
        public static final MessageKey ALLOW_REUSE_OTP = new MessageKey(AccessSubmodule.PASSWORD_TYPES, "allowReuseOtp");
        public static final MessageKey AVOID_OBVIOUS = new MessageKey(AccessSubmodule.PASSWORD_TYPES, "avoidObvious");
        /**
         * BCRYPT_STRENGTH gives bcryptStrength, the first word wholly lower-case.
         */
        public static final MessageKey BCRYPT_STRENGTH = new MessageKey(AccessSubmodule.PASSWORD_TYPES, "bcryptStrength");
        /**
         * BLOCK_TIME, EXPIRES_AFTER and INVALID_ATTEMPTS give blockTime, expiresAfter and
         * invalidAttempts, three PASSWORD_TYPES keys.
         */
        public static final MessageKey BLOCK_TIME = new MessageKey(AccessSubmodule.PASSWORD_TYPES, "blockTime");
        public static final MessageKey CHARACTERS_PER_BUTTON = new MessageKey(AccessSubmodule.PASSWORD_TYPES, "charactersPerButton");
        public static final MessageKey DESCRIPTION_ON_REGISTRATION = new MessageKey(AccessSubmodule.PASSWORD_TYPES, "descriptionOnRegistration");
        public static final MessageKey ERROR_NO_CHARSET_SELECTED = new MessageKey(AccessSubmodule.PASSWORD_TYPES, "errorNoCharsetSelected");
        /**
         * ERROR_POSSIBLE_CHARACTERS_IN_USE_FOR_ACCESS maps word for word to
         * errorPossibleCharactersInUseForAccess.
         */
        public static final MessageKey ERROR_POSSIBLE_CHARACTERS_IN_USE_FOR_ACCESS = new MessageKey(AccessSubmodule.PASSWORD_TYPES, "errorPossibleCharactersInUseForAccess");
        public static final MessageKey EXPIRES_AFTER = new MessageKey(AccessSubmodule.PASSWORD_TYPES, "expiresAfter");
        public static final MessageKey HEADING_DETAILS = new MessageKey(AccessSubmodule.PASSWORD_TYPES, "headingDetails");
        public static final MessageKey HEADING_NEW = new MessageKey(AccessSubmodule.PASSWORD_TYPES, "headingNew");
        /**
         * INPUT_METHOD and PASSWORD_MODE give inputMethod and passwordMode.
         */
        public static final MessageKey INPUT_METHOD = new MessageKey(AccessSubmodule.PASSWORD_TYPES, "inputMethod");
        public static final MessageKey INVALID_ACTION = new MessageKey(AccessSubmodule.PASSWORD_TYPES, "invalidAction");
        public static final MessageKey INVALID_ATTEMPTS = new MessageKey(AccessSubmodule.PASSWORD_TYPES, "invalidAttempts");
        public static final MessageKey LENGTH = new MessageKey(AccessSubmodule.PASSWORD_TYPES, "length");
        /**
         * LOWER_CASE_LETTERS, NUMBERS, SPECIAL_CHARACTERS and UPPER_CASE_LETTERS are four separate
         * keys: lowerCaseLetters, numbers, specialCharacters and upperCaseLetters.
         */
        public static final MessageKey LOWER_CASE_LETTERS = new MessageKey(AccessSubmodule.PASSWORD_TYPES, "lowerCaseLetters");
        public static final MessageKey NOT_ALLOW_REPEATED_PASSWORDS = new MessageKey(AccessSubmodule.PASSWORD_TYPES, "notAllowRepeatedPasswords");
        /**
         * NUMBERS sorts ahead of NUMBER_OF_BUTTONS because S comes before the underscore in
         * character order; numbers and numberOfButtons are unrelated strings.
         */
        public static final MessageKey NUMBERS = new MessageKey(AccessSubmodule.PASSWORD_TYPES, "numbers");
        /**
         * numberOfButtons and numberOfRows; CHARACTERS_PER_BUTTON above is a separate key,
         * charactersPerButton.
         */
        public static final MessageKey NUMBER_OF_BUTTONS = new MessageKey(AccessSubmodule.PASSWORD_TYPES, "numberOfButtons");
        public static final MessageKey NUMBER_OF_ROWS = new MessageKey(AccessSubmodule.PASSWORD_TYPES, "numberOfRows");
        public static final MessageKey OTP_SEND_MEDIUMS = new MessageKey(AccessSubmodule.PASSWORD_TYPES, "otpSendMediums");
        public static final MessageKey PASSWORD_MODE = new MessageKey(AccessSubmodule.PASSWORD_TYPES, "passwordMode");
        public static final MessageKey POSSIBLE_CHARACTERS = new MessageKey(AccessSubmodule.PASSWORD_TYPES, "possibleCharacters");
        /**
         * REQUIRES_ADMIN_AUTHORIZATION gives requiresAdminAuthorization under PASSWORD_TYPES.
         */
        public static final MessageKey REQUIRES_ADMIN_AUTHORIZATION = new MessageKey(AccessSubmodule.PASSWORD_TYPES, "requiresAdminAuthorization");
        public static final MessageKey SCRIPT = new MessageKey(AccessSubmodule.PASSWORD_TYPES, "script");
        /**
         * SCRIPT_PARAMETERS extends SCRIPT: script and scriptParameters.
         */
        public static final MessageKey SCRIPT_PARAMETERS = new MessageKey(AccessSubmodule.PASSWORD_TYPES, "scriptParameters");
        public static final MessageKey SPECIAL_CHARACTERS = new MessageKey(AccessSubmodule.PASSWORD_TYPES, "specialCharacters");
        public static final MessageKey UPPER_CASE_LETTERS = new MessageKey(AccessSubmodule.PASSWORD_TYPES, "upperCaseLetters");

    }

    /**
     * Passwords
     */
    public static class Passwords {

        /**
         * ACTION_ACTIVATE_CONFIRM and ACTION_ACTIVATE_DONE pair up as actionActivateConfirm and
         * actionActivateDone, a pattern that ALLOW_ACTIVATION, DISABLE, ENABLE, RESET and UNBLOCK
         * repeat below.
         */
        public static final MessageKey ACTION_ACTIVATE_CONFIRM = new MessageKey(AccessSubmodule.PASSWORDS, "actionActivateConfirm");
        public static final MessageKey ACTION_ACTIVATE_DONE = new MessageKey(AccessSubmodule.PASSWORDS, "actionActivateDone");
        public static final MessageKey ACTION_ALLOW_ACTIVATION_CONFIRM = new MessageKey(AccessSubmodule.PASSWORDS, "actionAllowActivationConfirm");
        public static final MessageKey ACTION_ALLOW_ACTIVATION_DONE = new MessageKey(AccessSubmodule.PASSWORDS, "actionAllowActivationDone");
        public static final MessageKey ACTION_CHANGE_CONFIRM_GENERATED = new MessageKey(AccessSubmodule.PASSWORDS, "actionChangeConfirmGenerated");
        /**
         * The WITHOUT_PASSWORD key extends actionChangeConfirmGenerated; both exist as separate
         * strings.
         */
        public static final MessageKey ACTION_CHANGE_CONFIRM_GENERATED_WITHOUT_PASSWORD = new MessageKey(AccessSubmodule.PASSWORDS, "actionChangeConfirmGeneratedWithoutPassword");
        public static final MessageKey ACTION_CHANGE_DONE = new MessageKey(AccessSubmodule.PASSWORDS, "actionChangeDone");
        /**
         * actionChangeDone and actionChangeDoneGenerated differ only in the Generated suffix.
         */
        public static final MessageKey ACTION_CHANGE_DONE_GENERATED = new MessageKey(AccessSubmodule.PASSWORDS, "actionChangeDoneGenerated");
        public static final MessageKey ACTION_CHANGE_FORCE_CHANGE = new MessageKey(AccessSubmodule.PASSWORDS, "actionChangeForceChange");
        public static final MessageKey ACTION_CHANGE_HEADING = new MessageKey(AccessSubmodule.PASSWORDS, "actionChangeHeading");
        public static final MessageKey ACTION_CHANGE_NEW_PASSWORD = new MessageKey(AccessSubmodule.PASSWORDS, "actionChangeNewPassword");
        /**
         * actionChangeNewPasswordConfirm extends actionChangeNewPassword, so its Confirm suffix
         * follows CHANGE_NEW_PASSWORD rather than a bare verb.
         */
        public static final MessageKey ACTION_CHANGE_NEW_PASSWORD_CONFIRM = new MessageKey(AccessSubmodule.PASSWORDS, "actionChangeNewPasswordConfirm");
        public static final MessageKey ACTION_CHANGE_OLD_PASSWORD = new MessageKey(AccessSubmodule.PASSWORDS, "actionChangeOldPassword");
        public static final MessageKey ACTION_DISABLE_CONFIRM = new MessageKey(AccessSubmodule.PASSWORDS, "actionDisableConfirm");
        public static final MessageKey ACTION_DISABLE_DONE = new MessageKey(AccessSubmodule.PASSWORDS, "actionDisableDone");
        public static final MessageKey ACTION_ENABLE_CONFIRM = new MessageKey(AccessSubmodule.PASSWORDS, "actionEnableConfirm");
        public static final MessageKey ACTION_ENABLE_DONE = new MessageKey(AccessSubmodule.PASSWORDS, "actionEnableDone");
        /**
         * ACTION_RESET_AND_SEND has four longer forms, ending CONFIRM_MULTI, CONFIRM_SINGLE, DONE
         * and SEND_MEDIUMS; the last gives actionResetAndSendSendMediums, with Send twice.
         */
        public static final MessageKey ACTION_RESET_AND_SEND = new MessageKey(AccessSubmodule.PASSWORDS, "actionResetAndSend");
        public static final MessageKey ACTION_RESET_AND_SEND_CONFIRM_MULTI = new MessageKey(AccessSubmodule.PASSWORDS, "actionResetAndSendConfirmMulti");
        public static final MessageKey ACTION_RESET_AND_SEND_CONFIRM_SINGLE = new MessageKey(AccessSubmodule.PASSWORDS, "actionResetAndSendConfirmSingle");
        public static final MessageKey ACTION_RESET_AND_SEND_DONE = new MessageKey(AccessSubmodule.PASSWORDS, "actionResetAndSendDone");
        public static final MessageKey ACTION_RESET_AND_SEND_SEND_MEDIUMS = new MessageKey(AccessSubmodule.PASSWORDS, "actionResetAndSendSendMediums");
        /**
         * ACTION_RESET_CONFIRM sorts after every ACTION_RESET_AND_SEND key, since A comes before
         * C.
         */
        public static final MessageKey ACTION_RESET_CONFIRM = new MessageKey(AccessSubmodule.PASSWORDS, "actionResetConfirm");
        public static final MessageKey ACTION_RESET_DONE = new MessageKey(AccessSubmodule.PASSWORDS, "actionResetDone");
        public static final MessageKey ACTION_UNBLOCK_CONFIRM = new MessageKey(AccessSubmodule.PASSWORDS, "actionUnblockConfirm");
        public static final MessageKey ACTION_UNBLOCK_DONE = new MessageKey(AccessSubmodule.PASSWORDS, "actionUnblockDone");
        public static final MessageKey CAPTCHA_ID = new MessageKey(AccessSubmodule.PASSWORDS, "captchaId");
        public static final MessageKey CAPTCHA_TEXT = new MessageKey(AccessSubmodule.PASSWORDS, "captchaText");
        /**
         * CHANGE_EXPIRED precedes the CHANGE_FORGOTTEN_ group, which runs to
         * CHANGE_FORGOTTEN_VALIDATE_CODE; CHANGE_SECONDARY_EXPIRED follows that group.
         */
        public static final MessageKey CHANGE_EXPIRED = new MessageKey(AccessSubmodule.PASSWORDS, "changeExpired");
        public static final MessageKey CHANGE_FORGOTTEN_CHANGE_PASSWORD = new MessageKey(AccessSubmodule.PASSWORDS, "changeForgottenChangePassword");
        public static final MessageKey CHANGE_FORGOTTEN_CODE = new MessageKey(AccessSubmodule.PASSWORDS, "changeForgottenCode");
        public static final MessageKey CHANGE_FORGOTTEN_DONE_GENERATED = new MessageKey(AccessSubmodule.PASSWORDS, "changeForgottenDoneGenerated");
        /**
         * CHANGE_FORGOTTEN_DONE_GENERATED_SMS extends CHANGE_FORGOTTEN_DONE_GENERATED;
         * CHANGE_FORGOTTEN_DONE_MANUAL is a third form.
         */
        public static final MessageKey CHANGE_FORGOTTEN_DONE_GENERATED_SMS = new MessageKey(AccessSubmodule.PASSWORDS, "changeForgottenDoneGeneratedSms");
        public static final MessageKey CHANGE_FORGOTTEN_DONE_MANUAL = new MessageKey(AccessSubmodule.PASSWORDS, "changeForgottenDoneManual");
        public static final MessageKey CHANGE_FORGOTTEN_ERROR_INVALID_ANSWER = new MessageKey(AccessSubmodule.PASSWORDS, "changeForgottenErrorInvalidAnswer");
        /**
         * The longest name here maps to changeForgottenErrorInvalidAnswerCodeInvalidated,
         * extending changeForgottenErrorInvalidAnswer.
         */
        public static final MessageKey CHANGE_FORGOTTEN_ERROR_INVALID_ANSWER_CODE_INVALIDATED = new MessageKey(AccessSubmodule.PASSWORDS, "changeForgottenErrorInvalidAnswerCodeInvalidated");
        public static final MessageKey CHANGE_FORGOTTEN_ERROR_INVALID_CODE = new MessageKey(AccessSubmodule.PASSWORDS, "changeForgottenErrorInvalidCode");
        /**
         * NO_EMAIL, NO_MOBILE and NO_SECURITY_QUESTION are separate error keys under the
         * changeForgottenErrorNo prefix.
         */
        public static final MessageKey CHANGE_FORGOTTEN_ERROR_NO_EMAIL = new MessageKey(AccessSubmodule.PASSWORDS, "changeForgottenErrorNoEmail");
        public static final MessageKey CHANGE_FORGOTTEN_ERROR_NO_MOBILE = new MessageKey(AccessSubmodule.PASSWORDS, "changeForgottenErrorNoMobile");
        public static final MessageKey CHANGE_FORGOTTEN_ERROR_NO_SECURITY_QUESTION = new MessageKey(AccessSubmodule.PASSWORDS, "changeForgottenErrorNoSecurityQuestion");
        public static final MessageKey CHANGE_FORGOTTEN_ERROR_PASSWORD_STATUS = new MessageKey(AccessSubmodule.PASSWORDS, "changeForgottenErrorPasswordStatus");
        public static final MessageKey CHANGE_FORGOTTEN_RESET_PASSWORD = new MessageKey(AccessSubmodule.PASSWORDS, "changeForgottenResetPassword");
        public static final MessageKey CHANGE_FORGOTTEN_SEND_CODE = new MessageKey(AccessSubmodule.PASSWORDS, "changeForgottenSendCode");
        public static final MessageKey CHANGE_FORGOTTEN_SEND_MEDIUM = new MessageKey(AccessSubmodule.PASSWORDS, "changeForgottenSendMedium");
        /**
         * changeForgottenSentEmail and changeForgottenSentSms differ in their last word, SMS
         * written as Sms.
         */
        public static final MessageKey CHANGE_FORGOTTEN_SENT_EMAIL = new MessageKey(AccessSubmodule.PASSWORDS, "changeForgottenSentEmail");
        public static final MessageKey CHANGE_FORGOTTEN_SENT_SMS = new MessageKey(AccessSubmodule.PASSWORDS, "changeForgottenSentSms");
        public static final MessageKey CHANGE_FORGOTTEN_USER = new MessageKey(AccessSubmodule.PASSWORDS, "changeForgottenUser");
        public static final MessageKey CHANGE_FORGOTTEN_USER_IDENTIFICATION = new MessageKey(AccessSubmodule.PASSWORDS, "changeForgottenUserIdentification");
        public static final MessageKey CHANGE_FORGOTTEN_VALIDATE_CODE = new MessageKey(AccessSubmodule.PASSWORDS, "changeForgottenValidateCode");
        public static final MessageKey CHANGE_SECONDARY_EXPIRED = new MessageKey(AccessSubmodule.PASSWORDS, "changeSecondaryExpired");
        /**
         * ENTER_SECONDARY_ACCESS_PASSWORD and its _DESCRIPTION form are two keys; ACCESS in the
         * name is part of the string, not the module.
         */
        public static final MessageKey ENTER_SECONDARY_ACCESS_PASSWORD = new MessageKey(AccessSubmodule.PASSWORDS, "enterSecondaryAccessPassword");
        public static final MessageKey ENTER_SECONDARY_ACCESS_PASSWORD_DESCRIPTION = new MessageKey(AccessSubmodule.PASSWORDS, "enterSecondaryAccessPasswordDescription");
        public static final MessageKey ERROR_CUSTOM_CHARACTERS = new MessageKey(AccessSubmodule.PASSWORDS, "errorCustomCharacters");
        public static final MessageKey ERROR_PASSWORD_DOES_NOT_MATCH = new MessageKey(AccessSubmodule.PASSWORDS, "errorPasswordDoesNotMatch");
        public static final MessageKey ERROR_USED_IN_PAST = new MessageKey(AccessSubmodule.PASSWORDS, "errorUsedInPast");
        /**
         * generateExpired and generateSecondaryExpired form the same pair as changeExpired and
         * changeSecondaryExpired above, as separate keys.
         */
        public static final MessageKey GENERATE_EXPIRED = new MessageKey(AccessSubmodule.PASSWORDS, "generateExpired");
        public static final MessageKey GENERATE_SECONDARY_EXPIRED = new MessageKey(AccessSubmodule.PASSWORDS, "generateSecondaryExpired");
        public static final MessageKey HEADING_CHANGE_FORGOTTEN = new MessageKey(AccessSubmodule.PASSWORDS, "headingChangeForgotten");
        public static final MessageKey HEADING_FORGOT_IDENTIFICATION_OR_PASSWORD = new MessageKey(AccessSubmodule.PASSWORDS, "headingForgotIdentificationOrPassword");
        /**
         * HEADING_MANAGE gives headingManage; ACTION_CHANGE_HEADING above puts HEADING last, so
         * its string is actionChangeHeading instead.
         */
        public static final MessageKey HEADING_MANAGE = new MessageKey(AccessSubmodule.PASSWORDS, "headingManage");
        public static final MessageKey NEW_OTP_BY_SMS = new MessageKey(AccessSubmodule.PASSWORDS, "newOtpBySms");
        /**
         * newOtpBySms has two longer forms, ending ReuseAllowed and ReuseNotAllowed.
         */
        public static final MessageKey NEW_OTP_BY_SMS_REUSE_ALLOWED = new MessageKey(AccessSubmodule.PASSWORDS, "newOtpBySmsReuseAllowed");
        public static final MessageKey NEW_OTP_BY_SMS_REUSE_NOT_ALLOWED = new MessageKey(AccessSubmodule.PASSWORDS, "newOtpBySmsReuseNotAllowed");
        public static final MessageKey NEW_PASSWORD = new MessageKey(AccessSubmodule.PASSWORDS, "newPassword");
        public static final MessageKey SECURITY_ANSWER = new MessageKey(AccessSubmodule.PASSWORDS, "securityAnswer");
        public static final MessageKey SECURITY_QUESTION = new MessageKey(AccessSubmodule.PASSWORDS, "securityQuestion");
        /**
         * Single-letter parts are upper-cased too: SECURITY_QUESTION_A gives securityQuestionA,
         * and so on to E.
         */
        public static final MessageKey SECURITY_QUESTION_A = new MessageKey(AccessSubmodule.PASSWORDS, "securityQuestionA");
        public static final MessageKey SECURITY_QUESTION_B = new MessageKey(AccessSubmodule.PASSWORDS, "securityQuestionB");
        public static final MessageKey SECURITY_QUESTION_C = new MessageKey(AccessSubmodule.PASSWORDS, "securityQuestionC");
        public static final MessageKey SECURITY_QUESTION_D = new MessageKey(AccessSubmodule.PASSWORDS, "securityQuestionD");
        public static final MessageKey SECURITY_QUESTION_E = new MessageKey(AccessSubmodule.PASSWORDS, "securityQuestionE");
        /**
         * TYPE gives type under PASSWORDS; Tokens.TYPE and IdentityProviders.TYPE use the same
         * string with their own sub-modules.
         */
        public static final MessageKey TYPE = new MessageKey(AccessSubmodule.PASSWORDS, "type");

    }

    /**
     * Device pins
     */
    public static class Pins {

        /**
         * DATE gives date, as AgreementLogs.DATE does under AGREEMENT_LOGS.
         */
        public static final MessageKey DATE = new MessageKey(AccessSubmodule.PINS, "date");
        public static final MessageKey ERROR_PIN_DOES_NOT_MATCH = new MessageKey(AccessSubmodule.PINS, "errorPinDoesNotMatch");
        /**
         * ALL_NOT_NULL sorts before ALL_NULL since O precedes U; the same pair follows as
         * errorPinManageCurrentPasswordOrTokenAllNotNull and
         * errorPinManageCurrentPasswordOrTokenAllNull.
         */
        public static final MessageKey ERROR_PIN_MANAGE_CURRENT_CREDENTIALS_ALL_NOT_NULL = new MessageKey(AccessSubmodule.PINS, "errorPinManageCurrentCredentialsAllNotNull");
        public static final MessageKey ERROR_PIN_MANAGE_CURRENT_CREDENTIALS_ALL_NULL = new MessageKey(AccessSubmodule.PINS, "errorPinManageCurrentCredentialsAllNull");
        public static final MessageKey ERROR_PIN_MANAGE_CURRENT_PASSWORD_OR_TOKEN_ALL_NOT_NULL = new MessageKey(AccessSubmodule.PINS, "errorPinManageCurrentPasswordOrTokenAllNotNull");
        public static final MessageKey ERROR_PIN_MANAGE_CURRENT_PASSWORD_OR_TOKEN_ALL_NULL = new MessageKey(AccessSubmodule.PINS, "errorPinManageCurrentPasswordOrTokenAllNull");
        /**
         * errorPinManageInvalidCreationToken shares the errorPinManage prefix with the four keys
         * above.
         */
        public static final MessageKey ERROR_PIN_MANAGE_INVALID_CREATION_TOKEN = new MessageKey(AccessSubmodule.PINS, "errorPinManageInvalidCreationToken");
        public static final MessageKey ERROR_PIN_TOO_OBVIOUS = new MessageKey(AccessSubmodule.PINS, "errorPinTooObvious");
        public static final MessageKey HEADING_LIST = new MessageKey(AccessSubmodule.PINS, "headingList");
        public static final MessageKey NO_PINS = new MessageKey(AccessSubmodule.PINS, "noPins");
        /**
         * PIN and PIN_CONFIRMATION give pin and pinConfirmation; NO_PINS above is plural, noPins.
         */
        public static final MessageKey PIN = new MessageKey(AccessSubmodule.PINS, "pin");
        public static final MessageKey PIN_CONFIRMATION = new MessageKey(AccessSubmodule.PINS, "pinConfirmation");

    }

    /**
     * Principal types
     */
    public static class PrincipalTypes {

        /**
         * ACTIVATION is a PRINCIPAL_TYPES key; Tokens has activationDate and activationDeadline
         * under TOKENS.
         */
        public static final MessageKey ACTIVATION = new MessageKey(AccessSubmodule.PRINCIPAL_TYPES, "activation");
        /**
         * IP_WHITELIST becomes IpWhitelist, giving allowIpWhitelist.
         */
        public static final MessageKey ALLOW_IP_WHITELIST = new MessageKey(AccessSubmodule.PRINCIPAL_TYPES, "allowIpWhitelist");
        public static final MessageKey ALLOW_MANUAL_INPUT_OF_VALUE = new MessageKey(AccessSubmodule.PRINCIPAL_TYPES, "allowManualInputOfValue");
        /**
         * AUTO_GENERATION_ON_USER_CREATION maps word for word to autoGenerationOnUserCreation.
         */
        public static final MessageKey AUTO_GENERATION_ON_USER_CREATION = new MessageKey(AccessSubmodule.PRINCIPAL_TYPES, "autoGenerationOnUserCreation");
        public static final MessageKey CUSTOM_FIELD = new MessageKey(AccessSubmodule.PRINCIPAL_TYPES, "customField");
        public static final MessageKey EXPIRATION = new MessageKey(AccessSubmodule.PRINCIPAL_TYPES, "expiration");
        public static final MessageKey HEADING_DETAILS = new MessageKey(AccessSubmodule.PRINCIPAL_TYPES, "headingDetails");
        public static final MessageKey HEADING_NEW = new MessageKey(AccessSubmodule.PRINCIPAL_TYPES, "headingNew");
        /**
         * MAXIMUM_PER_USER gives maximumPerUser under PRINCIPAL_TYPES.
         */
        public static final MessageKey MAXIMUM_PER_USER = new MessageKey(AccessSubmodule.PRINCIPAL_TYPES, "maximumPerUser");
        /**
         * NATURE_ACCESS_CLIENT, NATURE_BUILT_IN, NATURE_NFC_TOKEN and NATURE_TOKEN give
         * natureAccessClient, natureBuiltIn, natureNfcToken and natureToken.
         */
        public static final MessageKey NATURE_ACCESS_CLIENT = new MessageKey(AccessSubmodule.PRINCIPAL_TYPES, "natureAccessClient");
        public static final MessageKey NATURE_BUILT_IN = new MessageKey(AccessSubmodule.PRINCIPAL_TYPES, "natureBuiltIn");
        public static final MessageKey NATURE_NFC_TOKEN = new MessageKey(AccessSubmodule.PRINCIPAL_TYPES, "natureNfcToken");
        public static final MessageKey NATURE_TOKEN = new MessageKey(AccessSubmodule.PRINCIPAL_TYPES, "natureToken");
        /**
         * NFC_TOKEN_LABEL_MASK and TOKEN_VALUE_MASK both end in Mask but are separate keys.
         */
        public static final MessageKey NFC_TOKEN_LABEL_MASK = new MessageKey(AccessSubmodule.PRINCIPAL_TYPES, "nfcTokenLabelMask");
        public static final MessageKey PERMISSION = new MessageKey(AccessSubmodule.PRINCIPAL_TYPES, "permission");
        /**
         * PLURAL_NAME and TOKEN_TYPE give pluralName and tokenType under PRINCIPAL_TYPES.
         */
        public static final MessageKey PLURAL_NAME = new MessageKey(AccessSubmodule.PRINCIPAL_TYPES, "pluralName");
        public static final MessageKey TOKEN_TYPE = new MessageKey(AccessSubmodule.PRINCIPAL_TYPES, "tokenType");
        public static final MessageKey TOKEN_VALUE_MASK = new MessageKey(AccessSubmodule.PRINCIPAL_TYPES, "tokenValueMask");

    }

    /**
     * Tokens
     */
    public static class Tokens {

        /**
         * ACTIVATE_NEW_HEADING extends ACTIVATE_NEW, which extends ACTIVATE: activate,
         * activateNew, activateNewHeading.
         */
        public static final MessageKey ACTIVATE = new MessageKey(AccessSubmodule.TOKENS, "activate");
        public static final MessageKey ACTIVATE_NEW = new MessageKey(AccessSubmodule.TOKENS, "activateNew");
        public static final MessageKey ACTIVATE_NEW_HEADING = new MessageKey(AccessSubmodule.TOKENS, "activateNewHeading");
        /**
         * ACTIVATION_DATE has the same string, activationDate, as Devices.ACTIVATION_DATE, kept
         * apart by the TOKENS sub-module.
         */
        public static final MessageKey ACTIVATION_DATE = new MessageKey(AccessSubmodule.TOKENS, "activationDate");
        public static final MessageKey ACTIVATION_DEADLINE = new MessageKey(AccessSubmodule.TOKENS, "activationDeadline");
        /**
         * BLOCK, CANCEL and UNBLOCK are single-word keys: block, cancel and unblock.
         */
        public static final MessageKey BLOCK = new MessageKey(AccessSubmodule.TOKENS, "block");
        public static final MessageKey CANCEL = new MessageKey(AccessSubmodule.TOKENS, "cancel");
        public static final MessageKey CHALLENGE = new MessageKey(AccessSubmodule.TOKENS, "challenge");
        /**
         * CREATION_DATE and EXPIRY_DATE give creationDate and expiryDate.
         */
        public static final MessageKey CREATION_DATE = new MessageKey(AccessSubmodule.TOKENS, "creationDate");
        /**
         * HEXA stays one word, so the string is errorInvalidHexaChallenge.
         */
        public static final MessageKey ERROR_INVALID_HEXA_CHALLENGE = new MessageKey(AccessSubmodule.TOKENS, "errorInvalidHexaChallenge");
        /**
         * MAX is kept as written, giving errorMaxTokensReached.
         */
        public static final MessageKey ERROR_MAX_TOKENS_REACHED = new MessageKey(AccessSubmodule.TOKENS, "errorMaxTokensReached");
        public static final MessageKey ERROR_NOT_ENABLED_TOKEN_TYPE = new MessageKey(AccessSubmodule.TOKENS, "errorNotEnabledTokenType");
        public static final MessageKey EXPIRY_DATE = new MessageKey(AccessSubmodule.TOKENS, "expiryDate");
        public static final MessageKey LABEL = new MessageKey(AccessSubmodule.TOKENS, "label");
        public static final MessageKey STATUS = new MessageKey(AccessSubmodule.TOKENS, "status");
        /**
         * TOKEN_ACTIVATED gives tokenActivated, a different string from activate and
         * activationDate above.
         */
        public static final MessageKey TOKEN_ACTIVATED = new MessageKey(AccessSubmodule.TOKENS, "tokenActivated");
        public static final MessageKey TYPE = new MessageKey(AccessSubmodule.TOKENS, "type");
        public static final MessageKey UNBLOCK = new MessageKey(AccessSubmodule.TOKENS, "unblock");
        public static final MessageKey USER = new MessageKey(AccessSubmodule.TOKENS, "user");
        public static final MessageKey VALUE = new MessageKey(AccessSubmodule.TOKENS, "value");

    }

    /**
     * The links of users to identity providers
     */
    public static class UserIdentityProviders {

        /**
         * ACTION_DISABLE and ACTION_DISABLE_CONFIRM are USER_IDENTITY_PROVIDERS keys;
         * Passwords.ACTION_DISABLE_CONFIRM uses the same string, actionDisableConfirm, under
         * PASSWORDS.
         */
        public static final MessageKey ACTION_DISABLE = new MessageKey(AccessSubmodule.USER_IDENTITY_PROVIDERS, "actionDisable");
        public static final MessageKey ACTION_DISABLE_CONFIRM = new MessageKey(AccessSubmodule.USER_IDENTITY_PROVIDERS, "actionDisableConfirm");
        /**
         * ACTION_LINK gives actionLink under USER_IDENTITY_PROVIDERS.
         */
        public static final MessageKey ACTION_LINK = new MessageKey(AccessSubmodule.USER_IDENTITY_PROVIDERS, "actionLink");
        public static final MessageKey DISCLAIMER = new MessageKey(AccessSubmodule.USER_IDENTITY_PROVIDERS, "disclaimer");
        /**
         * ERROR_LINK_OTHER_USER gives errorLinkOtherUser, the only ERROR_ key in this class.
         */
        public static final MessageKey ERROR_LINK_OTHER_USER = new MessageKey(AccessSubmodule.USER_IDENTITY_PROVIDERS, "errorLinkOtherUser");
        /**
         * HEADING gives heading, as Login.HEADING does under LOGIN.
         */
        public static final MessageKey HEADING = new MessageKey(AccessSubmodule.USER_IDENTITY_PROVIDERS, "heading");
        /**
         * STATUS_DISABLED, STATUS_LINKED and STATUS_NOT_LINKED give statusDisabled, statusLinked
         * and statusNotLinked; Tokens.STATUS, status, is a separate key.
         */
        public static final MessageKey STATUS_DISABLED = new MessageKey(AccessSubmodule.USER_IDENTITY_PROVIDERS, "statusDisabled");
        public static final MessageKey STATUS_LINKED = new MessageKey(AccessSubmodule.USER_IDENTITY_PROVIDERS, "statusLinked");
        public static final MessageKey STATUS_NOT_LINKED = new MessageKey(AccessSubmodule.USER_IDENTITY_PROVIDERS, "statusNotLinked");

    }
}
