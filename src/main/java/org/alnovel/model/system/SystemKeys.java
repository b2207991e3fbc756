/*
 * Declares the system module's message keys as public static final MessageKey constants, one
 * nested class per SystemSubmodule value, with that value passed as the first constructor
 * argument. Each key pairs its submodule with a camel-case string. The same string can therefore
 * appear in several nested classes and still make distinct keys: "headingDetails" is used in six
 * of them. There are no methods and only final fields, so callers just read a constant such as
 * SystemKeys.Fields.TYPE. No call order is needed, since Java builds a nested class's keys the
 * first time that nested class is initialized.
 */
package org.alnovel.model.system;

import org.alnovel.utils.MessageKey;

/**
 * The message keys of the system module, in one nested class per {@link SystemSubmodule}. Each key is the camel-case form of
 * its constant name.
 */
public class SystemKeys {

    /**
     * Every constant in this class passes SystemSubmodule.CHANNEL_CONFIGURATIONS. A key added here
     * must pass it too; otherwise it is reached through ChannelConfigurations but filed under a
     * different submodule.
     */
    public static class ChannelConfigurations {

        /**
         * These constructors run in textual order when ChannelConfigurations is first initialized,
         * independently of the outer class and the other nested classes. If one of them threw,
         * class initialization would fail with ExceptionInInitializerError, and every later access
         * to this class would throw NoClassDefFoundError.
         */
        public static final MessageKey ACCESS_PASSWORD = new MessageKey(SystemSubmodule.CHANNEL_CONFIGURATIONS, "accessPassword");
        public static final MessageKey ALLOW_LOGIN = new MessageKey(SystemSubmodule.CHANNEL_CONFIGURATIONS, "allowLogin");
        /**
         * This key and the next sort after ALLOW_LOGIN only because they extend its name.
         * Constants here run in ASCII order of name, so a longer name that shares a prefix always
         * follows the shorter one.
         */
        public static final MessageKey ALLOW_LOGIN_DISABLE = new MessageKey(SystemSubmodule.CHANNEL_CONFIGURATIONS, "allowLoginDisable");
        public static final MessageKey ALLOW_LOGIN_ENABLE = new MessageKey(SystemSubmodule.CHANNEL_CONFIGURATIONS, "allowLoginEnable");
        /**
         * QR is written "Qr" in the string: an acronym is cased like a word, with only its first
         * letter raised, or no letter raised when it leads the name. For example,
         * ALLOW_SCAN_QR_CODE_ON_PAYMENT gives "allowScanQrCodeOnPayment".
         */
        public static final MessageKey ALLOW_SCAN_QR_CODE_ON_PAYMENT = new MessageKey(SystemSubmodule.CHANNEL_CONFIGURATIONS, "allowScanQrCodeOnPayment");
        public static final MessageKey ALLOW_SCAN_QR_CODE_ON_RECEIVE_PAYMENT = new MessageKey(SystemSubmodule.CHANNEL_CONFIGURATIONS, "allowScanQrCodeOnReceivePayment");
        public static final MessageKey AUTOCOMPLETE_ON_PAYMENT = new MessageKey(SystemSubmodule.CHANNEL_CONFIGURATIONS, "autocompleteOnPayment");
        public static final MessageKey AUTOCOMPLETE_ON_RECEIVE_PAYMENT = new MessageKey(SystemSubmodule.CHANNEL_CONFIGURATIONS, "autocompleteOnReceivePayment");
        /**
         * EntityLogs.CHANNEL uses the same "channel" string. The two keys differ only by their
         * submodule argument, so code that needs both should write the nested class name rather
         * than a bare CHANNEL.
         */
        public static final MessageKey CHANNEL = new MessageKey(SystemSubmodule.CHANNEL_CONFIGURATIONS, "channel");
        public static final MessageKey CONFIGURATION = new MessageKey(SystemSubmodule.CHANNEL_CONFIGURATIONS, "configuration");
        public static final MessageKey CONFIRMATION_METHOD = new MessageKey(SystemSubmodule.CHANNEL_CONFIGURATIONS, "confirmationMethod");
        /**
         * CONFIRMATION_ONCE_PER_SESSION comes before CONFIRMATION_PASSWORD because 'O' sorts
         * before 'P' at the first letter where the names differ.
         */
        public static final MessageKey CONFIRMATION_ONCE_PER_SESSION = new MessageKey(SystemSubmodule.CHANNEL_CONFIGURATIONS, "confirmationOncePerSession");
        public static final MessageKey CONFIRMATION_PASSWORD = new MessageKey(SystemSubmodule.CHANNEL_CONFIGURATIONS, "confirmationPassword");
        public static final MessageKey CONFIRMATION_PASSWORD_ONCE_PER_SESSION = new MessageKey(SystemSubmodule.CHANNEL_CONFIGURATIONS, "confirmationPasswordOncePerSession");
        public static final MessageKey CONTACTS_ON_PAYMENT = new MessageKey(SystemSubmodule.CHANNEL_CONFIGURATIONS, "contactsOnPayment");
        public static final MessageKey CONTACTS_ON_RECEIVE_PAYMENT = new MessageKey(SystemSubmodule.CHANNEL_CONFIGURATIONS, "contactsOnReceivePayment");
        public static final MessageKey DEFAULT_PAYMENT_ID_METHOD = new MessageKey(SystemSubmodule.CHANNEL_CONFIGURATIONS, "defaultPaymentIdMethod");
        public static final MessageKey DEFAULT_PAYMENT_PRINCIPAL_TYPE = new MessageKey(SystemSubmodule.CHANNEL_CONFIGURATIONS, "defaultPaymentPrincipalType");
        public static final MessageKey DEFAULT_PRINCIPAL_TYPE = new MessageKey(SystemSubmodule.CHANNEL_CONFIGURATIONS, "defaultPrincipalType");
        public static final MessageKey DEFAULT_RECEIVE_PAYMENT_ID_METHOD = new MessageKey(SystemSubmodule.CHANNEL_CONFIGURATIONS, "defaultReceivePaymentIdMethod");
        public static final MessageKey DEFAULT_RECEIVE_PAYMENT_PRINCIPAL_TYPE = new MessageKey(SystemSubmodule.CHANNEL_CONFIGURATIONS, "defaultReceivePaymentPrincipalType");
        /**
         * The DEVICE_PIN group that follows shows the prefix rule in practice. DEVICE_PIN comes
         * first, and its longer forms are then ordered by the next word: ENABLE, EXPIRES_AFTER,
         * LENGTH, MAX_TRIES.
         */
        public static final MessageKey DEVICE_PIN = new MessageKey(SystemSubmodule.CHANNEL_CONFIGURATIONS, "devicePin");
        public static final MessageKey DEVICE_PIN_ENABLE = new MessageKey(SystemSubmodule.CHANNEL_CONFIGURATIONS, "devicePinEnable");
        public static final MessageKey DEVICE_PIN_EXPIRES_AFTER = new MessageKey(SystemSubmodule.CHANNEL_CONFIGURATIONS, "devicePinExpiresAfter");
        public static final MessageKey DEVICE_PIN_LENGTH = new MessageKey(SystemSubmodule.CHANNEL_CONFIGURATIONS, "devicePinLength");
        public static final MessageKey DEVICE_PIN_MAX_TRIES = new MessageKey(SystemSubmodule.CHANNEL_CONFIGURATIONS, "devicePinMaxTries");
        /**
         * ExportFormats.ENABLED has the same "enabled" string. Only the submodule argument tells
         * the two apart.
         */
        public static final MessageKey ENABLED = new MessageKey(SystemSubmodule.CHANNEL_CONFIGURATIONS, "enabled");
        public static final MessageKey ERROR_MAIN_NEEDS_USERNAME = new MessageKey(SystemSubmodule.CHANNEL_CONFIGURATIONS, "errorMainNeedsUsername");
        /**
         * "headingDetails" is repeated in ChannelConfigurations, Configurations, EntityLogs,
         * ExportFormats, ExtensionPoints and Fields. Each copy is a separate key because each
         * passes its own submodule.
         */
        public static final MessageKey HEADING_DETAILS = new MessageKey(SystemSubmodule.CHANNEL_CONFIGURATIONS, "headingDetails");
        /**
         * "headingList" also appears in Configurations, ExportFormats and Networks, each with its
         * own submodule argument.
         */
        public static final MessageKey HEADING_LIST = new MessageKey(SystemSubmodule.CHANNEL_CONFIGURATIONS, "headingList");
        public static final MessageKey IDENTITY_PROVIDERS = new MessageKey(SystemSubmodule.CHANNEL_CONFIGURATIONS, "identityProviders");
        public static final MessageKey IDENTITY_PROVIDERS_ERROR_REQUIRED_TRUSTED_DEVICE = new MessageKey(SystemSubmodule.CHANNEL_CONFIGURATIONS, "identityProvidersErrorRequiredTrustedDevice");
        /**
         * The leading acronym IP becomes "ip", all lower case, because it starts the camel-case
         * string. WebServices.IP_WHITELIST holds the same string under WEB_SERVICES.
         */
        public static final MessageKey IP_WHITELIST = new MessageKey(SystemSubmodule.CHANNEL_CONFIGURATIONS, "ipWhitelist");
        /**
         * IP_WHITELIST_ANY sorts after IP_WHITELIST because it extends that name.
         */
        public static final MessageKey IP_WHITELIST_ANY = new MessageKey(SystemSubmodule.CHANNEL_CONFIGURATIONS, "ipWhitelistAny");
        public static final MessageKey MOBILE_NUMBER_SOURCE = new MessageKey(SystemSubmodule.CHANNEL_CONFIGURATIONS, "mobileNumberSource");
        public static final MessageKey NO_DEFAULT_PRINCIPAL_TYPE = new MessageKey(SystemSubmodule.CHANNEL_CONFIGURATIONS, "noDefaultPrincipalType");
        public static final MessageKey OR_DEVICE_PIN_IF_ACTIVE = new MessageKey(SystemSubmodule.CHANNEL_CONFIGURATIONS, "orDevicePinIfActive");
        /**
         * WebServices.PASSWORD shares the "password" string. Referring to either by simple name
         * alone, for instance through two static imports, leaves the name ambiguous.
         */
        public static final MessageKey PASSWORD = new MessageKey(SystemSubmodule.CHANNEL_CONFIGURATIONS, "password");
        public static final MessageKey PAYMENT_PRINCIPAL_TYPES = new MessageKey(SystemSubmodule.CHANNEL_CONFIGURATIONS, "paymentPrincipalTypes");
        /**
         * EASY_INVOICE is spelled out word by word in the string as "EasyInvoice". The same holds
         * for PRINCIPAL_TYPES_EASY_INVOICE further down.
         */
        public static final MessageKey PAYMENT_PRINCIPAL_TYPES_EASY_INVOICE = new MessageKey(SystemSubmodule.CHANNEL_CONFIGURATIONS, "paymentPrincipalTypesEasyInvoice");
        public static final MessageKey PRINCIPAL_TYPES = new MessageKey(SystemSubmodule.CHANNEL_CONFIGURATIONS, "principalTypes");
        public static final MessageKey PRINCIPAL_TYPES_EASY_INVOICE = new MessageKey(SystemSubmodule.CHANNEL_CONFIGURATIONS, "principalTypesEasyInvoice");
        public static final MessageKey PRINCIPAL_TYPES_ERROR_TRUSTED_DEVICE = new MessageKey(SystemSubmodule.CHANNEL_CONFIGURATIONS, "principalTypesErrorTrustedDevice");
        public static final MessageKey RECEIVE_PAYMENT_PRINCIPAL_TYPES = new MessageKey(SystemSubmodule.CHANNEL_CONFIGURATIONS, "receivePaymentPrincipalTypes");
        public static final MessageKey REGISTRATION_WITH_IDENTITY_PROVIDERS = new MessageKey(SystemSubmodule.CHANNEL_CONFIGURATIONS, "registrationWithIdentityProviders");
        /**
         * Keys for the repeated, reset and secondary access passwords are spread across this list
         * in name order, not kept together. Searching by the SECONDARY_ACCESS part finds all of
         * them.
         */
        public static final MessageKey REPEATED_SECONDARY_ACCESS_PASSWORD = new MessageKey(SystemSubmodule.CHANNEL_CONFIGURATIONS, "repeatedSecondaryAccessPassword");
        public static final MessageKey REQUIRE_AUTHENTICATION_FOR_DEVICE_CONFIRMATION = new MessageKey(SystemSubmodule.CHANNEL_CONFIGURATIONS, "requireAuthenticationForDeviceConfirmation");
        public static final MessageKey REQUIRE_TRUSTED_DEVICE_FOR_LOGIN = new MessageKey(SystemSubmodule.CHANNEL_CONFIGURATIONS, "requireTrustedDeviceForLogin");
        public static final MessageKey REQUIRE_TRUSTED_DEVICE_FOR_LOGIN_NOTIFICATION = new MessageKey(SystemSubmodule.CHANNEL_CONFIGURATIONS, "requireTrustedDeviceForLoginNotification");
        public static final MessageKey RESET_SECONDARY_ACCESS_PASSWORD = new MessageKey(SystemSubmodule.CHANNEL_CONFIGURATIONS, "resetSecondaryAccessPassword");
        /**
         * "script" appears in five nested classes: here, ExportFormats, ExtensionPoints,
         * Operations and WebServices. Each uses a different submodule.
         */
        public static final MessageKey SCRIPT = new MessageKey(SystemSubmodule.CHANNEL_CONFIGURATIONS, "script");
        /**
         * "scriptParameters" is shared with ExportFormats and ExtensionPoints. Only SCRIPT, not
         * SCRIPT_PARAMETERS, is repeated in Operations and WebServices.
         */
        public static final MessageKey SCRIPT_PARAMETERS = new MessageKey(SystemSubmodule.CHANNEL_CONFIGURATIONS, "scriptParameters");
        public static final MessageKey SECONDARY_ACCESS_CONFIRMATION_METHOD = new MessageKey(SystemSubmodule.CHANNEL_CONFIGURATIONS, "secondaryAccessConfirmationMethod");
        public static final MessageKey SECONDARY_ACCESS_PASSWORD = new MessageKey(SystemSubmodule.CHANNEL_CONFIGURATIONS, "secondaryAccessPassword");
        public static final MessageKey SECTION_ACCESS = new MessageKey(SystemSubmodule.CHANNEL_CONFIGURATIONS, "sectionAccess");
        public static final MessageKey SECTION_PERFORM_PAYMENTS = new MessageKey(SystemSubmodule.CHANNEL_CONFIGURATIONS, "sectionPerformPayments");
        public static final MessageKey SECTION_RECEIVE_PAYMENTS = new MessageKey(SystemSubmodule.CHANNEL_CONFIGURATIONS, "sectionReceivePayments");
        public static final MessageKey SESSION_TIMEOUT = new MessageKey(SystemSubmodule.CHANNEL_CONFIGURATIONS, "sessionTimeout");
        /**
         * SHOW_QR_CODE_FOR_USER_IDENTIFICATION_METHODS gives
         * "showQrCodeForUserIdentificationMethods". Every underscore-separated word is joined with
         * its first letter raised, however long the name.
         */
        public static final MessageKey SHOW_QR_CODE_FOR_USER_IDENTIFICATION_METHODS = new MessageKey(SystemSubmodule.CHANNEL_CONFIGURATIONS, "showQrCodeForUserIdentificationMethods");
        public static final MessageKey SKIP_CONFIRMATION_FOR_TRUSTED_DEVICES = new MessageKey(SystemSubmodule.CHANNEL_CONFIGURATIONS, "skipConfirmationForTrustedDevices");
        public static final MessageKey SKIP_CONFIRMATION_PASSWORD_FOR_TRUSTED_DEVICES = new MessageKey(SystemSubmodule.CHANNEL_CONFIGURATIONS, "skipConfirmationPasswordForTrustedDevices");
        /**
         * SMS is a leading acronym here, so it becomes "sms". The three SMS_ keys sort by the next
         * word: MESSAGE_SOURCE, MOBILE_NOT_UNIQUE, OPERATIONS.
         */
        public static final MessageKey SMS_MESSAGE_SOURCE = new MessageKey(SystemSubmodule.CHANNEL_CONFIGURATIONS, "smsMessageSource");
        public static final MessageKey SMS_MOBILE_NOT_UNIQUE = new MessageKey(SystemSubmodule.CHANNEL_CONFIGURATIONS, "smsMobileNotUnique");
        public static final MessageKey SMS_OPERATIONS = new MessageKey(SystemSubmodule.CHANNEL_CONFIGURATIONS, "smsOperations");
        /**
         * WebServices.USERNAME has the same "username" string. The nested class name is what picks
         * the submodule.
         */
        public static final MessageKey USERNAME = new MessageKey(SystemSubmodule.CHANNEL_CONFIGURATIONS, "username");
        /**
         * USER_ACCESS comes last, after USERNAME, because '_' has a higher ASCII code than 'N'.
         */
        public static final MessageKey USER_ACCESS = new MessageKey(SystemSubmodule.CHANNEL_CONFIGURATIONS, "userAccess");
    }

    /**
     * Every constant here passes SystemSubmodule.CONFIGURATIONS. This is the largest group, so a
     * new key's position is easiest to find by the ASCII name order the list follows.
     */
    public static class Configurations {

        /**
         * The fields are MessageKey objects, not compile-time constant expressions, so callers
         * read them at run time instead of copying them in. A change to a string here takes effect
         * without recompiling the classes that use the field.
         */
        public static final MessageKey ACCOUNT_NUMBER = new MessageKey(SystemSubmodule.CONFIGURATIONS, "accountNumber");
        public static final MessageKey ACCOUNT_NUMBER_ENABLED = new MessageKey(SystemSubmodule.CONFIGURATIONS, "accountNumberEnabled");
        public static final MessageKey ACCOUNT_NUMBER_MASK = new MessageKey(SystemSubmodule.CONFIGURATIONS, "accountNumberMask");
        public static final MessageKey ACCOUNT_NUMBER_MASK_WARN = new MessageKey(SystemSubmodule.CONFIGURATIONS, "accountNumberMaskWarn");
        /**
         * ACCOUNT_NUMBER_SCRIPT and ACCOUNT_NUMBER_SCRIPT_PARAMETERS follow the X_SCRIPT then
         * X_SCRIPT_PARAMETERS pattern. The same pattern recurs below for CUSTOM_SESSION,
         * LINK_GENERATION and SMS.
         */
        public static final MessageKey ACCOUNT_NUMBER_SCRIPT = new MessageKey(SystemSubmodule.CONFIGURATIONS, "accountNumberScript");
        public static final MessageKey ACCOUNT_NUMBER_SCRIPT_PARAMETERS = new MessageKey(SystemSubmodule.CONFIGURATIONS, "accountNumberScriptParameters");
        public static final MessageKey ACCOUNT_STATUS_INDICATORS = new MessageKey(SystemSubmodule.CONFIGURATIONS, "accountStatusIndicators");
        public static final MessageKey ADDRESS_CONFIGURATION = new MessageKey(SystemSubmodule.CONFIGURATIONS, "addressConfiguration");
        public static final MessageKey ADDRESS_FIELDS = new MessageKey(SystemSubmodule.CONFIGURATIONS, "addressFields");
        /**
         * ADS_RESULT_TYPE comes before AD_CATEGORIES_RESULT_TYPE because at the third character
         * 'S' (code 83) sorts before '_' (code 95). Letters always rank ahead of the underscore in
         * this order.
         */
        public static final MessageKey ADS_RESULT_TYPE = new MessageKey(SystemSubmodule.CONFIGURATIONS, "adsResultType");
        public static final MessageKey ADS_SORT_ORDER = new MessageKey(SystemSubmodule.CONFIGURATIONS, "adsSortOrder");
        public static final MessageKey AD_CATEGORIES_RESULT_TYPE = new MessageKey(SystemSubmodule.CONFIGURATIONS, "adCategoriesResultType");
        public static final MessageKey AD_FIELDS_VISIBLE_TO_GUESTS = new MessageKey(SystemSubmodule.CONFIGURATIONS, "adFieldsVisibleToGuests");
        public static final MessageKey AD_SUB_CATEGORIES_RESULTS = new MessageKey(SystemSubmodule.CONFIGURATIONS, "adSubCategoriesResults");
        /**
         * By the same rule ALLOWED_LANGUAGES precedes ALLOW_ACCESS_MODE: 'E' at the sixth
         * character sorts before '_'.
         */
        public static final MessageKey ALLOWED_LANGUAGES = new MessageKey(SystemSubmodule.CONFIGURATIONS, "allowedLanguages");
        public static final MessageKey ALLOW_ACCESS_MODE = new MessageKey(SystemSubmodule.CONFIGURATIONS, "allowAccessMode");
        public static final MessageKey ALLOW_MULTIPLE_REPORTS = new MessageKey(SystemSubmodule.CONFIGURATIONS, "allowMultipleReports");
        public static final MessageKey ALLOW_QUICK_PAYMENT_MOBILE = new MessageKey(SystemSubmodule.CONFIGURATIONS, "allowQuickPaymentMobile");
        public static final MessageKey ALLOW_VIEW_USER_AD = new MessageKey(SystemSubmodule.CONFIGURATIONS, "allowViewUserAd");
        public static final MessageKey ALLOW_VIEW_USER_WEB_SHOP = new MessageKey(SystemSubmodule.CONFIGURATIONS, "allowViewUserWebShop");
        public static final MessageKey ALWAYS_SHOW_INTERNATIONAL_PHONE_NUMBER = new MessageKey(SystemSubmodule.CONFIGURATIONS, "alwaysShowInternationalPhoneNumber");
        /**
         * The acronym URL is cased "Url" inside the string, giving "appleStoreUrlMobile". The same
         * happens in LOGIN_URL, LOGOUT_URL, PLAY_STORE_URL_MOBILE, ROOT_URL and SMS_GATEWAY_URL.
         */
        public static final MessageKey APPLE_STORE_URL_MOBILE = new MessageKey(SystemSubmodule.CONFIGURATIONS, "appleStoreUrlMobile");
        public static final MessageKey APPLICATION_DESCRIPTION = new MessageKey(SystemSubmodule.CONFIGURATIONS, "applicationDescription");
        public static final MessageKey APPLICATION_NAME = new MessageKey(SystemSubmodule.CONFIGURATIONS, "applicationName");
        public static final MessageKey APPLICATION_USERNAME = new MessageKey(SystemSubmodule.CONFIGURATIONS, "applicationUsername");
        public static final MessageKey AUTOCOMPLETE_RESULTS = new MessageKey(SystemSubmodule.CONFIGURATIONS, "autocompleteResults");
        public static final MessageKey BANNER_ROTATE_SECONDS = new MessageKey(SystemSubmodule.CONFIGURATIONS, "bannerRotateSeconds");
        public static final MessageKey CAPTCHA_ON_PUBLIC_REGISTRATION = new MessageKey(SystemSubmodule.CONFIGURATIONS, "captchaOnPublicRegistration");
        public static final MessageKey COMMUNITY_MENU_LABEL = new MessageKey(SystemSubmodule.CONFIGURATIONS, "communityMenuLabel");
        public static final MessageKey COUNTRY = new MessageKey(SystemSubmodule.CONFIGURATIONS, "country");
        public static final MessageKey CUSTOM_SESSION = new MessageKey(SystemSubmodule.CONFIGURATIONS, "customSession");
        public static final MessageKey CUSTOM_SESSION_ENABLED = new MessageKey(SystemSubmodule.CONFIGURATIONS, "customSessionEnabled");
        public static final MessageKey CUSTOM_SESSION_SCRIPT = new MessageKey(SystemSubmodule.CONFIGURATIONS, "customSessionScript");
        public static final MessageKey CUSTOM_SESSION_SCRIPT_PARAMETERS = new MessageKey(SystemSubmodule.CONFIGURATIONS, "customSessionScriptParameters");
        public static final MessageKey DATE_FORMAT = new MessageKey(SystemSubmodule.CONFIGURATIONS, "dateFormat");
        /**
         * The DEFAULT_ keys are ordered by the word after DEFAULT_. DEFAULT_MAP_ZOOM_MOBILE comes
         * before DEFAULT_MAP_ZOOM_WEB because 'M' sorts before 'W'.
         */
        public static final MessageKey DEFAULT_ACCOUNT_HISTORY_PERIOD = new MessageKey(SystemSubmodule.CONFIGURATIONS, "defaultAccountHistoryPeriod");
        public static final MessageKey DEFAULT_CITY = new MessageKey(SystemSubmodule.CONFIGURATIONS, "defaultCity");
        public static final MessageKey DEFAULT_FOR_NETWORK = new MessageKey(SystemSubmodule.CONFIGURATIONS, "defaultForNetwork");
        public static final MessageKey DEFAULT_LANGUAGE = new MessageKey(SystemSubmodule.CONFIGURATIONS, "defaultLanguage");
        public static final MessageKey DEFAULT_MAP_LOCATION = new MessageKey(SystemSubmodule.CONFIGURATIONS, "defaultMapLocation");
        public static final MessageKey DEFAULT_MAP_ZOOM_MOBILE = new MessageKey(SystemSubmodule.CONFIGURATIONS, "defaultMapZoomMobile");
        public static final MessageKey DEFAULT_MAP_ZOOM_WEB = new MessageKey(SystemSubmodule.CONFIGURATIONS, "defaultMapZoomWeb");
        public static final MessageKey DEFAULT_REGION = new MessageKey(SystemSubmodule.CONFIGURATIONS, "defaultRegion");
        public static final MessageKey DISTANCE_UNIT = new MessageKey(SystemSubmodule.CONFIGURATIONS, "distanceUnit");
        public static final MessageKey EMAIL_NAME = new MessageKey(SystemSubmodule.CONFIGURATIONS, "emailName");
        public static final MessageKey EMAIL_REQUIRED = new MessageKey(SystemSubmodule.CONFIGURATIONS, "emailRequired");
        public static final MessageKey EMAIL_UNIQUE = new MessageKey(SystemSubmodule.CONFIGURATIONS, "emailUnique");
        public static final MessageKey EMAIL_UNIQUE_WARNING = new MessageKey(SystemSubmodule.CONFIGURATIONS, "emailUniqueWarning");
        public static final MessageKey EMAIL_VALIDATION = new MessageKey(SystemSubmodule.CONFIGURATIONS, "emailValidation");
        public static final MessageKey ENABLE_BLUETOOTH_PRINTER_MOBILE = new MessageKey(SystemSubmodule.CONFIGURATIONS, "enableBluetoothPrinterMobile");
        public static final MessageKey ENABLE_SERVICES_LOG = new MessageKey(SystemSubmodule.CONFIGURATIONS, "enableServicesLog");
        public static final MessageKey ENABLE_TASKS_LOG = new MessageKey(SystemSubmodule.CONFIGURATIONS, "enableTasksLog");
        /**
         * The ERROR_ keys in this class form one block: ERROR_DUPLICATE, ERROR_INVALID_GROUPS,
         * ERROR_INVALID_PATH, ERROR_ROOT_URL. They are not grouped with the settings they relate
         * to, so search by that word when looking for one.
         */
        public static final MessageKey ERROR_DUPLICATE_LOCALE_IN_ALLOWED_LANGUAGES = new MessageKey(SystemSubmodule.CONFIGURATIONS, "errorDuplicateLocaleInAllowedLanguages");
        public static final MessageKey ERROR_INVALID_GROUPS_FOR_USER_SEARCH_FOR_GUEST = new MessageKey(SystemSubmodule.CONFIGURATIONS, "errorInvalidGroupsForUserSearchForGuest");
        public static final MessageKey ERROR_INVALID_PATH = new MessageKey(SystemSubmodule.CONFIGURATIONS, "errorInvalidPath");
        public static final MessageKey ERROR_ROOT_URL_CONTAINS_RESERVED_WORD = new MessageKey(SystemSubmodule.CONFIGURATIONS, "errorRootUrlContainsReservedWord");
        public static final MessageKey FILTER_BY_GROUPS = new MessageKey(SystemSubmodule.CONFIGURATIONS, "filterByGroups");
        /**
         * FIREBASE_PRIVATE_KEY gives "firebasePrivateKey". FIREBASE_PRIVATE_KEY_DEFINED, a
         * separate key, follows it.
         */
        public static final MessageKey FIREBASE_PRIVATE_KEY = new MessageKey(SystemSubmodule.CONFIGURATIONS, "firebasePrivateKey");
        public static final MessageKey FIREBASE_PRIVATE_KEY_DEFINED = new MessageKey(SystemSubmodule.CONFIGURATIONS, "firebasePrivateKeyDefined");
        public static final MessageKey FORGOT_PASSWORD_MODE = new MessageKey(SystemSubmodule.CONFIGURATIONS, "forgotPasswordMode");
        public static final MessageKey FORGOT_PASSWORD_SEND_MEDIUM = new MessageKey(SystemSubmodule.CONFIGURATIONS, "forgotPasswordSendMedium");
        /**
         * FORGOT_PASSWORD_SEND_MEDIUM_BOTH extends FORGOT_PASSWORD_SEND_MEDIUM and so comes right
         * after it.
         */
        public static final MessageKey FORGOT_PASSWORD_SEND_MEDIUM_BOTH = new MessageKey(SystemSubmodule.CONFIGURATIONS, "forgotPasswordSendMediumBoth");
        public static final MessageKey GENERATED_USERNAME = new MessageKey(SystemSubmodule.CONFIGURATIONS, "generatedUsername");
        public static final MessageKey GIVEN_VERY_BAD_REFS = new MessageKey(SystemSubmodule.CONFIGURATIONS, "givenVeryBadRefs");
        public static final MessageKey GROUPS_FOR_USER_DIRECTORY = new MessageKey(SystemSubmodule.CONFIGURATIONS, "groupsForUserDirectory");
        public static final MessageKey GROUPS_FOR_USER_SEARCH = new MessageKey(SystemSubmodule.CONFIGURATIONS, "groupsForUserSearch");
        public static final MessageKey GROUPS_FOR_USER_SEARCH_IN_MENU = new MessageKey(SystemSubmodule.CONFIGURATIONS, "groupsForUserSearchInMenu");
        public static final MessageKey GROUPS_FOR_VIEW_PROFILE = new MessageKey(SystemSubmodule.CONFIGURATIONS, "groupsForViewProfile");
        public static final MessageKey GUESTS_MENU_TYPE = new MessageKey(SystemSubmodule.CONFIGURATIONS, "guestsMenuType");
        public static final MessageKey GUEST_PROFILE_FIELDS = new MessageKey(SystemSubmodule.CONFIGURATIONS, "guestProfileFields");
        /**
         * Configurations has four heading keys: DETAILS, LIST, NEW and SELECT. Of these, only
         * HEADING_SELECT is unique to this class.
         */
        public static final MessageKey HEADING_DETAILS = new MessageKey(SystemSubmodule.CONFIGURATIONS, "headingDetails");
        public static final MessageKey HEADING_LIST = new MessageKey(SystemSubmodule.CONFIGURATIONS, "headingList");
        public static final MessageKey HEADING_NEW = new MessageKey(SystemSubmodule.CONFIGURATIONS, "headingNew");
        public static final MessageKey HEADING_SELECT = new MessageKey(SystemSubmodule.CONFIGURATIONS, "headingSelect");
        public static final MessageKey HIDE_AD_OWNER_TO_GUESTS = new MessageKey(SystemSubmodule.CONFIGURATIONS, "hideAdOwnerToGuests");
        public static final MessageKey HIDE_AD_PRICE_TO_GUESTS = new MessageKey(SystemSubmodule.CONFIGURATIONS, "hideAdPriceToGuests");
        public static final MessageKey INCLUDE_IN_SITEMAP = new MessageKey(SystemSubmodule.CONFIGURATIONS, "includeInSitemap");
        public static final MessageKey INDIVIDUAL_DOCUMENT_DIRECTORY = new MessageKey(SystemSubmodule.CONFIGURATIONS, "individualDocumentDirectory");
        /**
         * INVALID_AD_MAP_RESULT_TYPE and INVALID_USER_MAP_RESULT_TYPE are split by
         * INVALID_POS_PAYER_ATTEMPTS and INVALID_USERNAME_ATTEMPTS. This is because AD, POS,
         * USERNAME and USER_MAP sort in that order.
         */
        public static final MessageKey INVALID_AD_MAP_RESULT_TYPE = new MessageKey(SystemSubmodule.CONFIGURATIONS, "invalidAdMapResultType");
        public static final MessageKey INVALID_POS_PAYER_ATTEMPTS = new MessageKey(SystemSubmodule.CONFIGURATIONS, "invalidPosPayerAttempts");
        public static final MessageKey INVALID_USERNAME_ATTEMPTS = new MessageKey(SystemSubmodule.CONFIGURATIONS, "invalidUsernameAttempts");
        public static final MessageKey INVALID_USER_MAP_RESULT_TYPE = new MessageKey(SystemSubmodule.CONFIGURATIONS, "invalidUserMapResultType");
        /**
         * JPEG becomes "jpeg" because it leads the string. The same applies to MAP and MAX at the
         * start of the keys below.
         */
        public static final MessageKey JPEG_QUALITY = new MessageKey(SystemSubmodule.CONFIGURATIONS, "jpegQuality");
        public static final MessageKey LAND_LINE_ENABLE_EXTENSION = new MessageKey(SystemSubmodule.CONFIGURATIONS, "landLineEnableExtension");
        public static final MessageKey LAND_LINE_REQUIRED = new MessageKey(SystemSubmodule.CONFIGURATIONS, "landLineRequired");
        public static final MessageKey LINK_GENERATION = new MessageKey(SystemSubmodule.CONFIGURATIONS, "linkGeneration");
        public static final MessageKey LINK_GENERATION_SCRIPT = new MessageKey(SystemSubmodule.CONFIGURATIONS, "linkGenerationScript");
        public static final MessageKey LINK_GENERATION_SCRIPT_PARAMETERS = new MessageKey(SystemSubmodule.CONFIGURATIONS, "linkGenerationScriptParameters");
        public static final MessageKey LIST_SEPARATOR = new MessageKey(SystemSubmodule.CONFIGURATIONS, "listSeparator");
        public static final MessageKey LOGIN_URL = new MessageKey(SystemSubmodule.CONFIGURATIONS, "loginUrl");
        public static final MessageKey LOGOUT_URL = new MessageKey(SystemSubmodule.CONFIGURATIONS, "logoutUrl");
        public static final MessageKey LOG_SERVICES_FOR_GUESTS = new MessageKey(SystemSubmodule.CONFIGURATIONS, "logServicesForGuests");
        /**
         * The LOG_SERVICES_ keys come after LOGOUT_URL and LOGIN_URL because 'O' in LOGIN and
         * LOGOUT sorts before '_' in LOG_.
         */
        public static final MessageKey LOG_SERVICES_PARAMETERS = new MessageKey(SystemSubmodule.CONFIGURATIONS, "logServicesParameters");
        public static final MessageKey LOG_SERVICES_RESULTS = new MessageKey(SystemSubmodule.CONFIGURATIONS, "logServicesResults");
        public static final MessageKey LOG_SERVICES_WRITES_ONLY = new MessageKey(SystemSubmodule.CONFIGURATIONS, "logServicesWritesOnly");
        /**
         * The acronym API is cased "Api", giving "mapBrowserApiKey". MAP_SERVER_API_KEY below
         * follows the same rule.
         */
        public static final MessageKey MAP_BROWSER_API_KEY = new MessageKey(SystemSubmodule.CONFIGURATIONS, "mapBrowserApiKey");
        public static final MessageKey MAP_DIRECTORY_FIELD = new MessageKey(SystemSubmodule.CONFIGURATIONS, "mapDirectoryField");
        public static final MessageKey MAP_DIRECTORY_FIELD_EMPTY = new MessageKey(SystemSubmodule.CONFIGURATIONS, "mapDirectoryFieldEmpty");
        public static final MessageKey MAP_SERVER_API_KEY = new MessageKey(SystemSubmodule.CONFIGURATIONS, "mapServerApiKey");
        public static final MessageKey MARKETPLACE_MENU_LABEL = new MessageKey(SystemSubmodule.CONFIGURATIONS, "marketplaceMenuLabel");
        public static final MessageKey MAX_BLOCKED_USERS = new MessageKey(SystemSubmodule.CONFIGURATIONS, "maxBlockedUsers");
        public static final MessageKey MAX_GUEST_TEMP_IMAGES = new MessageKey(SystemSubmodule.CONFIGURATIONS, "maxGuestTempImages");
        public static final MessageKey MAX_IMAGE_DIMENSIONS = new MessageKey(SystemSubmodule.CONFIGURATIONS, "maxImageDimensions");
        public static final MessageKey MAX_LEFT_BANNERS = new MessageKey(SystemSubmodule.CONFIGURATIONS, "maxLeftBanners");
        public static final MessageKey MAX_LOG_ENTRIES = new MessageKey(SystemSubmodule.CONFIGURATIONS, "maxLogEntries");
        public static final MessageKey MAX_MEDIUM_THUMB_DIMENSIONS = new MessageKey(SystemSubmodule.CONFIGURATIONS, "maxMediumThumbDimensions");
        /**
         * PNG inside the name becomes "Png", giving "maxPngSize".
         */
        public static final MessageKey MAX_PNG_SIZE = new MessageKey(SystemSubmodule.CONFIGURATIONS, "maxPngSize");
        /**
         * MAX_RESULTS is followed by MAX_RESULTS_ON_MAP, because the longer name extends the
         * shorter one, and then by MAX_RIGHT_BANNERS, because 'E' sorts before 'I'.
         */
        public static final MessageKey MAX_RESULTS = new MessageKey(SystemSubmodule.CONFIGURATIONS, "maxResults");
        public static final MessageKey MAX_RESULTS_ON_MAP = new MessageKey(SystemSubmodule.CONFIGURATIONS, "maxResultsOnMap");
        public static final MessageKey MAX_RIGHT_BANNERS = new MessageKey(SystemSubmodule.CONFIGURATIONS, "maxRightBanners");
        public static final MessageKey MAX_SMALL_THUMB_DIMENSIONS = new MessageKey(SystemSubmodule.CONFIGURATIONS, "maxSmallThumbDimensions");
        public static final MessageKey MAX_TINY_THUMB_DIMENSIONS = new MessageKey(SystemSubmodule.CONFIGURATIONS, "maxTinyThumbDimensions");
        public static final MessageKey MAX_UPLOAD_SIZE = new MessageKey(SystemSubmodule.CONFIGURATIONS, "maxUploadSize");
        public static final MessageKey MAX_USER_TEMP_IMAGES = new MessageKey(SystemSubmodule.CONFIGURATIONS, "maxUserTempImages");
        public static final MessageKey MOBILE_REQUIRED = new MessageKey(SystemSubmodule.CONFIGURATIONS, "mobileRequired");
        public static final MessageKey MOBILE_UNIQUE = new MessageKey(SystemSubmodule.CONFIGURATIONS, "mobileUnique");
        public static final MessageKey MOBILE_UNIQUE_WARNING = new MessageKey(SystemSubmodule.CONFIGURATIONS, "mobileUniqueWarning");
        public static final MessageKey NAME_LABEL = new MessageKey(SystemSubmodule.CONFIGURATIONS, "nameLabel");
        public static final MessageKey NEW_EXTENDING = new MessageKey(SystemSubmodule.CONFIGURATIONS, "newExtending");
        public static final MessageKey NUMBER_FORMAT = new MessageKey(SystemSubmodule.CONFIGURATIONS, "numberFormat");
        /**
         * SMS in the middle of the name becomes "Sms", giving "outboundSms". The
         * SECTION_OUTBOUND_SMS key later in the list gives "sectionOutboundSms".
         */
        public static final MessageKey OUTBOUND_SMS = new MessageKey(SystemSubmodule.CONFIGURATIONS, "outboundSms");
        public static final MessageKey PARENT = new MessageKey(SystemSubmodule.CONFIGURATIONS, "parent");
        public static final MessageKey PASSWORDS = new MessageKey(SystemSubmodule.CONFIGURATIONS, "passwords");
        public static final MessageKey PASSWORD_DEFINED = new MessageKey(SystemSubmodule.CONFIGURATIONS, "passwordDefined");
        public static final MessageKey PATH = new MessageKey(SystemSubmodule.CONFIGURATIONS, "path");
        public static final MessageKey PLAY_STORE_URL_MOBILE = new MessageKey(SystemSubmodule.CONFIGURATIONS, "playStoreUrlMobile");
        public static final MessageKey POSSIBLE_INITIAL_GROUPS = new MessageKey(SystemSubmodule.CONFIGURATIONS, "possibleInitialGroups");
        public static final MessageKey PRIVACY_CONTROLLED_PROFILE_FIELDS = new MessageKey(SystemSubmodule.CONFIGURATIONS, "privacyControlledProfileFields");
        public static final MessageKey PROFILE_FIELDS_ACCOUNT_TITLE = new MessageKey(SystemSubmodule.CONFIGURATIONS, "profileFieldsAccountTitle");
        public static final MessageKey PROFILE_FIELDS_ACCOUNT_TITLE_DEFAULT = new MessageKey(SystemSubmodule.CONFIGURATIONS, "profileFieldsAccountTitleDefault");
        public static final MessageKey PROFILE_FIELDS_IN_ACCOUNT = new MessageKey(SystemSubmodule.CONFIGURATIONS, "profileFieldsInAccount");
        /**
         * PROPERTY_LOCKED, PROPERTY_NOT_DEFINED and PROPERTY_UNLOCKED are three separate keys
         * ordered by their last word. No key here stands for the locked state alone.
         */
        public static final MessageKey PROPERTY_LOCKED = new MessageKey(SystemSubmodule.CONFIGURATIONS, "propertyLocked");
        public static final MessageKey PROPERTY_NOT_DEFINED = new MessageKey(SystemSubmodule.CONFIGURATIONS, "propertyNotDefined");
        public static final MessageKey PROPERTY_UNLOCKED = new MessageKey(SystemSubmodule.CONFIGURATIONS, "propertyUnlocked");
        public static final MessageKey RECEIVED_VERY_BAD_REFS = new MessageKey(SystemSubmodule.CONFIGURATIONS, "receivedVeryBadRefs");
        public static final MessageKey REGEX_FOR_USERNAME = new MessageKey(SystemSubmodule.CONFIGURATIONS, "regexForUsername");
        public static final MessageKey REMOTE_ADDRESS_BLOCK_TIME = new MessageKey(SystemSubmodule.CONFIGURATIONS, "remoteAddressBlockTime");
        public static final MessageKey REMOTE_ADDRESS_BLOCK_TIME_BY_BLOCKED_USERS = new MessageKey(SystemSubmodule.CONFIGURATIONS, "remoteAddressBlockTimeByBlockedUsers");
        public static final MessageKey REQUIRED_ADDRESS = new MessageKey(SystemSubmodule.CONFIGURATIONS, "requiredAddress");
        public static final MessageKey REQUIRED_ADDRESS_FIELDS = new MessageKey(SystemSubmodule.CONFIGURATIONS, "requiredAddressFields");
        public static final MessageKey ROOT_URL = new MessageKey(SystemSubmodule.CONFIGURATIONS, "rootUrl");
        /**
         * Each of the SECTION_ keys up to SECTION_USER_DATA passes the same CONFIGURATIONS
         * submodule. Their strings all start with "section".
         */
        public static final MessageKey SECTION_ACCOUNT_NUMBER = new MessageKey(SystemSubmodule.CONFIGURATIONS, "sectionAccountNumber");
        public static final MessageKey SECTION_ADDRESSES = new MessageKey(SystemSubmodule.CONFIGURATIONS, "sectionAddresses");
        public static final MessageKey SECTION_ALERTS = new MessageKey(SystemSubmodule.CONFIGURATIONS, "sectionAlerts");
        public static final MessageKey SECTION_CUSTOM_SESSION = new MessageKey(SystemSubmodule.CONFIGURATIONS, "sectionCustomSession");
        public static final MessageKey SECTION_DISPLAY = new MessageKey(SystemSubmodule.CONFIGURATIONS, "sectionDisplay");
        public static final MessageKey SECTION_EMAILS = new MessageKey(SystemSubmodule.CONFIGURATIONS, "sectionEmails");
        public static final MessageKey SECTION_GUESTS = new MessageKey(SystemSubmodule.CONFIGURATIONS, "sectionGuests");
        public static final MessageKey SECTION_LOCALIZATION = new MessageKey(SystemSubmodule.CONFIGURATIONS, "sectionLocalization");
        public static final MessageKey SECTION_LOGGING = new MessageKey(SystemSubmodule.CONFIGURATIONS, "sectionLogging");
        public static final MessageKey SECTION_MAPS_DIRECTORY = new MessageKey(SystemSubmodule.CONFIGURATIONS, "sectionMapsDirectory");
        public static final MessageKey SECTION_MOBILE_APPLICATION = new MessageKey(SystemSubmodule.CONFIGURATIONS, "sectionMobileApplication");
        public static final MessageKey SECTION_OUTBOUND_SMS = new MessageKey(SystemSubmodule.CONFIGURATIONS, "sectionOutboundSms");
        public static final MessageKey SECTION_PHONES = new MessageKey(SystemSubmodule.CONFIGURATIONS, "sectionPhones");
        public static final MessageKey SECTION_RESTRICTIONS = new MessageKey(SystemSubmodule.CONFIGURATIONS, "sectionRestrictions");
        public static final MessageKey SECTION_USER_DATA = new MessageKey(SystemSubmodule.CONFIGURATIONS, "sectionUserData");
        public static final MessageKey SKIP_TOTAL_COUNT = new MessageKey(SystemSubmodule.CONFIGURATIONS, "skipTotalCount");
        /**
         * Two acronyms in a row are cased one word at a time: SMS_ASCII_ONLY gives "smsAsciiOnly".
         */
        public static final MessageKey SMS_ASCII_ONLY = new MessageKey(SystemSubmodule.CONFIGURATIONS, "smsAsciiOnly");
        public static final MessageKey SMS_ENABLED = new MessageKey(SystemSubmodule.CONFIGURATIONS, "smsEnabled");
        public static final MessageKey SMS_ENCODING = new MessageKey(SystemSubmodule.CONFIGURATIONS, "smsEncoding");
        public static final MessageKey SMS_GATEWAY_URL = new MessageKey(SystemSubmodule.CONFIGURATIONS, "smsGatewayUrl");
        public static final MessageKey SMS_HEADERS = new MessageKey(SystemSubmodule.CONFIGURATIONS, "smsHeaders");
        public static final MessageKey SMS_MAX_MESSAGES_PER_MONTH = new MessageKey(SystemSubmodule.CONFIGURATIONS, "smsMaxMessagesPerMonth");
        public static final MessageKey SMS_MAX_MESSAGES_TO_UNREGISTERED = new MessageKey(SystemSubmodule.CONFIGURATIONS, "smsMaxMessagesToUnregistered");
        public static final MessageKey SMS_PASSWORD = new MessageKey(SystemSubmodule.CONFIGURATIONS, "smsPassword");
        public static final MessageKey SMS_POST_BODY = new MessageKey(SystemSubmodule.CONFIGURATIONS, "smsPostBody");
        public static final MessageKey SMS_REQUEST_TYPE = new MessageKey(SystemSubmodule.CONFIGURATIONS, "smsRequestType");
        public static final MessageKey SMS_SCRIPT = new MessageKey(SystemSubmodule.CONFIGURATIONS, "smsScript");
        public static final MessageKey SMS_SCRIPT_PARAMETERS = new MessageKey(SystemSubmodule.CONFIGURATIONS, "smsScriptParameters");
        public static final MessageKey SMS_USERNAME = new MessageKey(SystemSubmodule.CONFIGURATIONS, "smsUsername");
        /**
         * SMTP leads the string and becomes "smtp". The SMTP_ keys then follow in ASCII order of
         * the remaining words.
         */
        public static final MessageKey SMTP_CONFIGURATION = new MessageKey(SystemSubmodule.CONFIGURATIONS, "smtpConfiguration");
        public static final MessageKey SMTP_FROM_ADDRESS = new MessageKey(SystemSubmodule.CONFIGURATIONS, "smtpFromAddress");
        public static final MessageKey SMTP_HOST = new MessageKey(SystemSubmodule.CONFIGURATIONS, "smtpHost");
        public static final MessageKey SMTP_MAX_RECIPIENTS = new MessageKey(SystemSubmodule.CONFIGURATIONS, "smtpMaxRecipients");
        public static final MessageKey SMTP_PASSWORD = new MessageKey(SystemSubmodule.CONFIGURATIONS, "smtpPassword");
        public static final MessageKey SMTP_PORT = new MessageKey(SystemSubmodule.CONFIGURATIONS, "smtpPort");
        public static final MessageKey SMTP_SECURITY = new MessageKey(SystemSubmodule.CONFIGURATIONS, "smtpSecurity");
        public static final MessageKey SMTP_USER = new MessageKey(SystemSubmodule.CONFIGURATIONS, "smtpUser");
        public static final MessageKey TAB_CHANNELS = new MessageKey(SystemSubmodule.CONFIGURATIONS, "tabChannels");
        public static final MessageKey TIME_FORMAT = new MessageKey(SystemSubmodule.CONFIGURATIONS, "timeFormat");
        /**
         * TIME_ZONE_ID gives "timeZoneId": ID is cased like any other word.
         */
        public static final MessageKey TIME_ZONE_ID = new MessageKey(SystemSubmodule.CONFIGURATIONS, "timeZoneId");
        /**
         * URL leads the whole string, so it becomes "url", all lower case. ROOT_URL gives
         * "rootUrl".
         */
        public static final MessageKey URL = new MessageKey(SystemSubmodule.CONFIGURATIONS, "url");
        public static final MessageKey USED_BY_GROUPS = new MessageKey(SystemSubmodule.CONFIGURATIONS, "usedByGroups");
        public static final MessageKey USERNAME_LENGTH = new MessageKey(SystemSubmodule.CONFIGURATIONS, "usernameLength");
        /**
         * The USERS_ keys come before the USER_ keys because 'S' sorts before '_'. This keeps
         * USERS_MENU_TYPE ahead of USER_DATA_PRIVACY_ADDRESS.
         */
        public static final MessageKey USERS_MENU_TYPE = new MessageKey(SystemSubmodule.CONFIGURATIONS, "usersMenuType");
        public static final MessageKey USERS_RESULT_TYPE = new MessageKey(SystemSubmodule.CONFIGURATIONS, "usersResultType");
        public static final MessageKey USERS_SORT_ORDER = new MessageKey(SystemSubmodule.CONFIGURATIONS, "usersSortOrder");
        public static final MessageKey USER_DATA_PRIVACY_ADDRESS = new MessageKey(SystemSubmodule.CONFIGURATIONS, "userDataPrivacyAddress");
        public static final MessageKey USER_DATA_PRIVACY_EMAIL = new MessageKey(SystemSubmodule.CONFIGURATIONS, "userDataPrivacyEmail");
        public static final MessageKey USER_DATA_PRIVACY_PHONE = new MessageKey(SystemSubmodule.CONFIGURATIONS, "userDataPrivacyPhone");
        public static final MessageKey USER_FORMAT_ADD_FIELD = new MessageKey(SystemSubmodule.CONFIGURATIONS, "userFormatAddField");
        public static final MessageKey USER_FORMAT_FIELDS = new MessageKey(SystemSubmodule.CONFIGURATIONS, "userFormatFields");
        public static final MessageKey USER_FORMAT_FOR_MANAGERS = new MessageKey(SystemSubmodule.CONFIGURATIONS, "userFormatForManagers");
        public static final MessageKey USER_FORMAT_FOR_OTHERS = new MessageKey(SystemSubmodule.CONFIGURATIONS, "userFormatForOthers");
        public static final MessageKey USER_FORMAT_SEPARATOR = new MessageKey(SystemSubmodule.CONFIGURATIONS, "userFormatSeparator");
        public static final MessageKey USER_FORMAT_WARNING = new MessageKey(SystemSubmodule.CONFIGURATIONS, "userFormatWarning");
        public static final MessageKey USER_SEARCH_IN_MENU_MODE = new MessageKey(SystemSubmodule.CONFIGURATIONS, "userSearchInMenuMode");
        public static final MessageKey USER_SHORT_FORMAT = new MessageKey(SystemSubmodule.CONFIGURATIONS, "userShortFormat");
        /**
         * USE_LEFT_SPACE_FOR_GUESTS and USE_MAP sort after every USER_ key, since '_' after "USE"
         * outranks the 'R' of USER.
         */
        public static final MessageKey USE_LEFT_SPACE_FOR_GUESTS = new MessageKey(SystemSubmodule.CONFIGURATIONS, "useLeftSpaceForGuests");
        public static final MessageKey USE_MAP = new MessageKey(SystemSubmodule.CONFIGURATIONS, "useMap");
        public static final MessageKey VISIBLE_AD_GROUPS = new MessageKey(SystemSubmodule.CONFIGURATIONS, "visibleAdGroups");
    }

    /**
     * Every constant here passes SystemSubmodule.ENTITY_LOGS. Several of its strings are shared
     * with other nested classes.
     */
    public static class EntityLogs {

        /**
         * Imports.BY has the same "by" string, under IMPORTS.
         */
        public static final MessageKey BY = new MessageKey(SystemSubmodule.ENTITY_LOGS, "by");
        public static final MessageKey CHANGES_PERFORMED_BY_ME = new MessageKey(SystemSubmodule.ENTITY_LOGS, "changesPerformedByMe");
        /**
         * Same "channel" string as ChannelConfigurations.CHANNEL, under a different submodule.
         */
        public static final MessageKey CHANNEL = new MessageKey(SystemSubmodule.ENTITY_LOGS, "channel");
        public static final MessageKey CREATED_BY = new MessageKey(SystemSubmodule.ENTITY_LOGS, "createdBy");
        public static final MessageKey DATE = new MessageKey(SystemSubmodule.ENTITY_LOGS, "date");
        public static final MessageKey DELETED = new MessageKey(SystemSubmodule.ENTITY_LOGS, "deleted");
        public static final MessageKey ENTITY_CREATED = new MessageKey(SystemSubmodule.ENTITY_LOGS, "entityCreated");
        public static final MessageKey FIELD = new MessageKey(SystemSubmodule.ENTITY_LOGS, "field");
        /**
         * HEADING is followed by HEADING_DETAILS and HEADING_USER, since longer names that extend
         * it sort after it.
         */
        public static final MessageKey HEADING = new MessageKey(SystemSubmodule.ENTITY_LOGS, "heading");
        public static final MessageKey HEADING_DETAILS = new MessageKey(SystemSubmodule.ENTITY_LOGS, "headingDetails");
        public static final MessageKey HEADING_USER = new MessageKey(SystemSubmodule.ENTITY_LOGS, "headingUser");
        /**
         * NEW_VALUE and OLD_VALUE are kept apart by NOT_APPLICABLE because the names are in ASCII
         * order, not grouped by meaning.
         */
        public static final MessageKey NEW_VALUE = new MessageKey(SystemSubmodule.ENTITY_LOGS, "newValue");
        public static final MessageKey NOT_APPLICABLE = new MessageKey(SystemSubmodule.ENTITY_LOGS, "notApplicable");
        public static final MessageKey OLD_VALUE = new MessageKey(SystemSubmodule.ENTITY_LOGS, "oldValue");
        /**
         * Reports.PERIOD holds the same "period" string under REPORTS.
         */
        public static final MessageKey PERIOD = new MessageKey(SystemSubmodule.ENTITY_LOGS, "period");
        public static final MessageKey PERMISSIONS_HEADING = new MessageKey(SystemSubmodule.ENTITY_LOGS, "permissionsHeading");
        /**
         * REMOTE_ADDRESS gives "remoteAddress". This is a separate key from
         * Configurations.REMOTE_ADDRESS_BLOCK_TIME, which uses another string and submodule.
         */
        public static final MessageKey REMOTE_ADDRESS = new MessageKey(SystemSubmodule.ENTITY_LOGS, "remoteAddress");
    }

    /**
     * Every constant here passes SystemSubmodule.EXPORT_FORMATS.
     */
    public static class ExportFormats {

        public static final MessageKey BINARY = new MessageKey(SystemSubmodule.EXPORT_FORMATS, "binary");
        public static final MessageKey CONTENT_TYPE = new MessageKey(SystemSubmodule.EXPORT_FORMATS, "contentType");
        public static final MessageKey CONTEXTS = new MessageKey(SystemSubmodule.EXPORT_FORMATS, "contexts");
        /**
         * The "enabled" string is shared with ChannelConfigurations.ENABLED.
         */
        public static final MessageKey ENABLED = new MessageKey(SystemSubmodule.EXPORT_FORMATS, "enabled");
        public static final MessageKey ENCODING = new MessageKey(SystemSubmodule.EXPORT_FORMATS, "encoding");
        public static final MessageKey FILE_EXTENSION = new MessageKey(SystemSubmodule.EXPORT_FORMATS, "fileExtension");
        /**
         * HEADING_DETAILS, HEADING_LIST and HEADING_NEW all have namesakes in other nested
         * classes. Code that uses more than one of them should qualify the name with
         * ExportFormats.
         */
        public static final MessageKey HEADING_DETAILS = new MessageKey(SystemSubmodule.EXPORT_FORMATS, "headingDetails");
        public static final MessageKey HEADING_LIST = new MessageKey(SystemSubmodule.EXPORT_FORMATS, "headingList");
        public static final MessageKey HEADING_NEW = new MessageKey(SystemSubmodule.EXPORT_FORMATS, "headingNew");
        public static final MessageKey INVALID_CONTEXT = new MessageKey(SystemSubmodule.EXPORT_FORMATS, "invalidContext");
        /**
         * SCRIPT and SCRIPT_PARAMETERS here repeat strings used in ChannelConfigurations and
         * ExtensionPoints, separated only by the EXPORT_FORMATS submodule.
         */
        public static final MessageKey SCRIPT = new MessageKey(SystemSubmodule.EXPORT_FORMATS, "script");
        public static final MessageKey SCRIPT_PARAMETERS = new MessageKey(SystemSubmodule.EXPORT_FORMATS, "scriptParameters");
    }

    /**
     * Every constant here passes SystemSubmodule.EXTENSION_POINTS.
     */
    public static class ExtensionPoints {

        public static final MessageKey AGREEMENTS = new MessageKey(SystemSubmodule.EXTENSION_POINTS, "agreements");
        public static final MessageKey ERROR_NO_SCRIPTS = new MessageKey(SystemSubmodule.EXTENSION_POINTS, "errorNoScripts");
        public static final MessageKey EVENTS = new MessageKey(SystemSubmodule.EXTENSION_POINTS, "events");
        /**
         * This class has HEADING_DETAILS and HEADING_NEW but no HEADING_LIST.
         */
        public static final MessageKey HEADING_DETAILS = new MessageKey(SystemSubmodule.EXTENSION_POINTS, "headingDetails");
        public static final MessageKey HEADING_NEW = new MessageKey(SystemSubmodule.EXTENSION_POINTS, "headingNew");
        /**
         * SCRIPT and SCRIPT_PARAMETERS repeat the strings of ChannelConfigurations and
         * ExportFormats under EXTENSION_POINTS.
         */
        public static final MessageKey SCRIPT = new MessageKey(SystemSubmodule.EXTENSION_POINTS, "script");
        public static final MessageKey SCRIPT_PARAMETERS = new MessageKey(SystemSubmodule.EXTENSION_POINTS, "scriptParameters");
        public static final MessageKey TRANSFER_TYPES = new MessageKey(SystemSubmodule.EXTENSION_POINTS, "transferTypes");
    }

    /**
     * Every constant here passes SystemSubmodule.FIELDS.
     */
    public static class Fields {

        public static final MessageKey ALLOWED_MIME_TYPES = new MessageKey(SystemSubmodule.FIELDS, "allowedMimeTypes");
        /**
         * ALL_SELECTED_LABEL comes after ALLOWED_MIME_TYPES because the 'O' in ALLOWED sorts
         * before the '_' in ALL_.
         */
        public static final MessageKey ALL_SELECTED_LABEL = new MessageKey(SystemSubmodule.FIELDS, "allSelectedLabel");
        public static final MessageKey CONTROL = new MessageKey(SystemSubmodule.FIELDS, "control");
        public static final MessageKey DECIMAL_DIGITS = new MessageKey(SystemSubmodule.FIELDS, "decimalDigits");
        public static final MessageKey DEFAULT_DATE_TODAY = new MessageKey(SystemSubmodule.FIELDS, "defaultDateToday");
        public static final MessageKey DEFAULT_VALUE = new MessageKey(SystemSubmodule.FIELDS, "defaultValue");
        public static final MessageKey EXACT_MATCH = new MessageKey(SystemSubmodule.FIELDS, "exactMatch");
        public static final MessageKey EXPANDED_CATEGORIES = new MessageKey(SystemSubmodule.FIELDS, "expandedCategories");
        /**
         * Like ExtensionPoints, this class has HEADING_DETAILS and HEADING_NEW but no
         * HEADING_LIST.
         */
        public static final MessageKey HEADING_DETAILS = new MessageKey(SystemSubmodule.FIELDS, "headingDetails");
        public static final MessageKey HEADING_NEW = new MessageKey(SystemSubmodule.FIELDS, "headingNew");
        public static final MessageKey IGNORE_SANITIZER = new MessageKey(SystemSubmodule.FIELDS, "ignoreSanitizer");
        public static final MessageKey INFORMATION_TEXT = new MessageKey(SystemSubmodule.FIELDS, "informationText");
        public static final MessageKey INTERNAL_NAME_WARNING = new MessageKey(SystemSubmodule.FIELDS, "internalNameWarning");
        public static final MessageKey LENGTH_CONSTRAINT = new MessageKey(SystemSubmodule.FIELDS, "lengthConstraint");
        public static final MessageKey LINKED_ENTITY_RECORD_TYPE = new MessageKey(SystemSubmodule.FIELDS, "linkedEntityRecordType");
        public static final MessageKey LINKED_ENTITY_TYPE = new MessageKey(SystemSubmodule.FIELDS, "linkedEntityType");
        /**
         * LOAD_VALUES_SCRIPT and LOAD_VALUES_SCRIPT_PARAMETERS form a script/parameters pair.
         * VALIDATION_SCRIPT and VALIDATION_SCRIPT_PARAMETERS below form another.
         */
        public static final MessageKey LOAD_VALUES_SCRIPT = new MessageKey(SystemSubmodule.FIELDS, "loadValuesScript");
        public static final MessageKey LOAD_VALUES_SCRIPT_PARAMETERS = new MessageKey(SystemSubmodule.FIELDS, "loadValuesScriptParameters");
        public static final MessageKey MAX_FILES = new MessageKey(SystemSubmodule.FIELDS, "maxFiles");
        public static final MessageKey MAX_WORD_SIZE = new MessageKey(SystemSubmodule.FIELDS, "maxWordSize");
        public static final MessageKey NAME = new MessageKey(SystemSubmodule.FIELDS, "name");
        public static final MessageKey OTHER_MIME_TYPES = new MessageKey(SystemSubmodule.FIELDS, "otherMimeTypes");
        public static final MessageKey PATTERN = new MessageKey(SystemSubmodule.FIELDS, "pattern");
        /**
         * POSSIBLE_VALUES comes before POSSIBLE_VALUE_CATEGORIES because 'S' sorts before '_' at
         * the position where the names differ.
         */
        public static final MessageKey POSSIBLE_VALUES = new MessageKey(SystemSubmodule.FIELDS, "possibleValues");
        public static final MessageKey POSSIBLE_VALUE_CATEGORIES = new MessageKey(SystemSubmodule.FIELDS, "possibleValueCategories");
        public static final MessageKey REQUIRED = new MessageKey(SystemSubmodule.FIELDS, "required");
        public static final MessageKey SAVE_ENUMERATED = new MessageKey(SystemSubmodule.FIELDS, "saveEnumerated");
        public static final MessageKey SIZE = new MessageKey(SystemSubmodule.FIELDS, "size");
        public static final MessageKey STORAGE_DIRECTORY = new MessageKey(SystemSubmodule.FIELDS, "storageDirectory");
        /**
         * Scripts.TYPE uses the same "type" string. Write Fields.TYPE or Scripts.TYPE wherever
         * both could be in scope.
         */
        public static final MessageKey TYPE = new MessageKey(SystemSubmodule.FIELDS, "type");
        public static final MessageKey UNIQUE = new MessageKey(SystemSubmodule.FIELDS, "unique");
        /**
         * The VALIDATION_ keys come before VALUE_MATCH and VALUE_RANGE because 'I' in VALIDATION
         * sorts before 'U' in VALUE.
         */
        public static final MessageKey VALIDATION_DETAILS = new MessageKey(SystemSubmodule.FIELDS, "validationDetails");
        public static final MessageKey VALIDATION_SCRIPT = new MessageKey(SystemSubmodule.FIELDS, "validationScript");
        public static final MessageKey VALIDATION_SCRIPT_PARAMETERS = new MessageKey(SystemSubmodule.FIELDS, "validationScriptParameters");
        public static final MessageKey VALUE_MATCH = new MessageKey(SystemSubmodule.FIELDS, "valueMatch");
        public static final MessageKey VALUE_RANGE = new MessageKey(SystemSubmodule.FIELDS, "valueRange");
    }

    /**
     * Every constant here passes SystemSubmodule.IMPORTS.
     */
    public static class Imports {

        public static final MessageKey ABORT = new MessageKey(SystemSubmodule.IMPORTS, "abort");
        public static final MessageKey ARCHIVE_DATE_MESSAGE = new MessageKey(SystemSubmodule.IMPORTS, "archiveDateMessage");
        /**
         * EntityLogs.BY holds the same "by" string under ENTITY_LOGS.
         */
        public static final MessageKey BY = new MessageKey(SystemSubmodule.IMPORTS, "by");
        public static final MessageKey CREATION_DATE = new MessageKey(SystemSubmodule.IMPORTS, "creationDate");
        public static final MessageKey CURRENCY = new MessageKey(SystemSubmodule.IMPORTS, "currency");
        public static final MessageKey DEFAULT_GROUP = new MessageKey(SystemSubmodule.IMPORTS, "defaultGroup");
        /**
         * NFC at the end of the name becomes "Nfc", giving "errorCannotImportNfc".
         */
        public static final MessageKey ERROR_CANNOT_IMPORT_NFC = new MessageKey(SystemSubmodule.IMPORTS, "errorCannotImportNfc");
        public static final MessageKey ERROR_DATE_CONVERSION = new MessageKey(SystemSubmodule.IMPORTS, "errorDateConversion");
        /**
         * The ERROR_ keys are ordered word by word. ERROR_GENERAL_REFERENCE_LEVEL precedes
         * ERROR_GENERAL_REFERENCE_TO_NOT_FOUND, and the four ERROR_INVALID_ keys run BOOLEAN,
         * BROKER, NUMBER_FORMAT, VALUE.
         */
        public static final MessageKey ERROR_GENERAL_REFERENCE_LEVEL = new MessageKey(SystemSubmodule.IMPORTS, "errorGeneralReferenceLevel");
        public static final MessageKey ERROR_GENERAL_REFERENCE_TO_NOT_FOUND = new MessageKey(SystemSubmodule.IMPORTS, "errorGeneralReferenceToNotFound");
        public static final MessageKey ERROR_INVALID_BOOLEAN_VALUE = new MessageKey(SystemSubmodule.IMPORTS, "errorInvalidBooleanValue");
        public static final MessageKey ERROR_INVALID_BROKER = new MessageKey(SystemSubmodule.IMPORTS, "errorInvalidBroker");
        public static final MessageKey ERROR_INVALID_NUMBER_FORMAT = new MessageKey(SystemSubmodule.IMPORTS, "errorInvalidNumberFormat");
        public static final MessageKey ERROR_INVALID_VALUE = new MessageKey(SystemSubmodule.IMPORTS, "errorInvalidValue");
        /**
         * ERROR_MESSAGES sits between ERROR_INVALID_VALUE and ERROR_POSSIBLE_VALUE_NOT_FOUND
         * because 'M' falls between 'I' and 'P'.
         */
        public static final MessageKey ERROR_MESSAGES = new MessageKey(SystemSubmodule.IMPORTS, "errorMessages");
        public static final MessageKey ERROR_POSSIBLE_VALUE_NOT_FOUND = new MessageKey(SystemSubmodule.IMPORTS, "errorPossibleValueNotFound");
        public static final MessageKey FILE = new MessageKey(SystemSubmodule.IMPORTS, "file");
        public static final MessageKey GROUP = new MessageKey(SystemSubmodule.IMPORTS, "group");
        public static final MessageKey IGNORED_FIELDS = new MessageKey(SystemSubmodule.IMPORTS, "ignoredFields");
        /**
         * The IMPORT_ keys come after IGNORED_FIELDS and before the INVALID_ keys, since "IG" <
         * "IM" < "IN".
         */
        public static final MessageKey IMPORT_ERRORS = new MessageKey(SystemSubmodule.IMPORTS, "importErrors");
        public static final MessageKey IMPORT_FILE_STATUS = new MessageKey(SystemSubmodule.IMPORTS, "importFileStatus");
        public static final MessageKey IMPORT_IN_PROGRESS = new MessageKey(SystemSubmodule.IMPORTS, "importInProgress");
        public static final MessageKey IMPORT_READY_RESULTS = new MessageKey(SystemSubmodule.IMPORTS, "importReadyResults");
        public static final MessageKey IMPORT_SECTION = new MessageKey(SystemSubmodule.IMPORTS, "importSection");
        public static final MessageKey IMPORT_SUCCESS = new MessageKey(SystemSubmodule.IMPORTS, "importSuccess");
        public static final MessageKey INVALID_CUSTOM_FIELD = new MessageKey(SystemSubmodule.IMPORTS, "invalidCustomField");
        public static final MessageKey INVALID_ENTITY = new MessageKey(SystemSubmodule.IMPORTS, "invalidEntity");
        public static final MessageKey INVALID_USER = new MessageKey(SystemSubmodule.IMPORTS, "invalidUser");
        public static final MessageKey IS_HIDDEN = new MessageKey(SystemSubmodule.IMPORTS, "isHidden");
        public static final MessageKey MISSING_GROUP = new MessageKey(SystemSubmodule.IMPORTS, "missingGroup");
        public static final MessageKey PROCESSING_DATE = new MessageKey(SystemSubmodule.IMPORTS, "processingDate");
        public static final MessageKey PROGRESS = new MessageKey(SystemSubmodule.IMPORTS, "progress");
        public static final MessageKey RECORD_TYPE = new MessageKey(SystemSubmodule.IMPORTS, "recordType");
        public static final MessageKey SEND_ACTIVATION_EMAIL = new MessageKey(SystemSubmodule.IMPORTS, "sendActivationEmail");
        public static final MessageKey SKIPPED = new MessageKey(SystemSubmodule.IMPORTS, "skipped");
        public static final MessageKey TOKENS_INVALID_TOKEN_TYPE = new MessageKey(SystemSubmodule.IMPORTS, "tokensInvalidTokenType");
        public static final MessageKey TRANSFER_FROM_IS_REQUIRED = new MessageKey(SystemSubmodule.IMPORTS, "transferFromIsRequired");
        /**
         * TRANSFER_STATUS_FLOW_NOT_ALLOWED and TRANSFER_STATUS_INVALID sit between
         * TRANSFER_FROM_IS_REQUIRED and TRANSFER_TO_IS_REQUIRED because 'S' falls between 'F' and
         * 'T'.
         */
        public static final MessageKey TRANSFER_STATUS_FLOW_NOT_ALLOWED = new MessageKey(SystemSubmodule.IMPORTS, "transferStatusFlowNotAllowed");
        public static final MessageKey TRANSFER_STATUS_INVALID = new MessageKey(SystemSubmodule.IMPORTS, "transferStatusInvalid");
        public static final MessageKey TRANSFER_TO_IS_REQUIRED = new MessageKey(SystemSubmodule.IMPORTS, "transferToIsRequired");
        public static final MessageKey TRANSFER_TYPE_IS_REQUIRED = new MessageKey(SystemSubmodule.IMPORTS, "transferTypeIsRequired");
        /**
         * UPLOADING_FILE precedes UPLOAD_FILE because 'I' sorts before '_'.
         */
        public static final MessageKey UPLOADING_FILE = new MessageKey(SystemSubmodule.IMPORTS, "uploadingFile");
        public static final MessageKey UPLOAD_FILE = new MessageKey(SystemSubmodule.IMPORTS, "uploadFile");
        /**
         * USE_GROUPS_FROM_FILE gives "useGroupsFromFile".
         */
        public static final MessageKey USE_GROUPS_FROM_FILE = new MessageKey(SystemSubmodule.IMPORTS, "useGroupsFromFile");
        public static final MessageKey VALIDATION_ERRORS = new MessageKey(SystemSubmodule.IMPORTS, "validationErrors");
        public static final MessageKey VALIDATION_IN_PROGRESS = new MessageKey(SystemSubmodule.IMPORTS, "validationInProgress");
        public static final MessageKey VALIDATION_SECTION = new MessageKey(SystemSubmodule.IMPORTS, "validationSection");
        public static final MessageKey VALIDATION_SUCCESS = new MessageKey(SystemSubmodule.IMPORTS, "validationSuccess");
    }

    /**
     * Every constant here passes SystemSubmodule.NETWORKS.
     */
    public static class Networks {

        public static final MessageKey EMPTY = new MessageKey(SystemSubmodule.NETWORKS, "empty");
        /**
         * The "headingList" string also appears in ChannelConfigurations, Configurations and
         * ExportFormats.
         */
        public static final MessageKey HEADING_LIST = new MessageKey(SystemSubmodule.NETWORKS, "headingList");
        /**
         * ORDER_BY_INTERNAL_NAME precedes ORDER_BY_NAME because 'I' sorts before 'N'.
         */
        public static final MessageKey ORDER_BY_INTERNAL_NAME = new MessageKey(SystemSubmodule.NETWORKS, "orderByInternalName");
        public static final MessageKey ORDER_BY_NAME = new MessageKey(SystemSubmodule.NETWORKS, "orderByName");
        public static final MessageKey WIZARD = new MessageKey(SystemSubmodule.NETWORKS, "wizard");
    }

    /**
     * Every constant here passes SystemSubmodule.OPERATIONS.
     */
    public static class Operations {

        /**
         * The five ACTIONS_ keys are ordered by their last word: LABEL, NAME, PARAMETERS,
         * PARAMETER_SCRIPT_DEFINED, VISIBILITY. PARAMETERS comes before PARAMETER_SCRIPT_DEFINED
         * because 'S' sorts before '_'.
         */
        public static final MessageKey ACTIONS_LABEL = new MessageKey(SystemSubmodule.OPERATIONS, "actionsLabel");
        public static final MessageKey ACTIONS_NAME = new MessageKey(SystemSubmodule.OPERATIONS, "actionsName");
        public static final MessageKey ACTIONS_PARAMETERS = new MessageKey(SystemSubmodule.OPERATIONS, "actionsParameters");
        public static final MessageKey ACTIONS_PARAMETER_SCRIPT_DEFINED = new MessageKey(SystemSubmodule.OPERATIONS, "actionsParameterScriptDefined");
        public static final MessageKey ACTIONS_VISIBILITY = new MessageKey(SystemSubmodule.OPERATIONS, "actionsVisibility");
        public static final MessageKey ADMIN_MENU = new MessageKey(SystemSubmodule.OPERATIONS, "adminMenu");
        public static final MessageKey CHANNELS = new MessageKey(SystemSubmodule.OPERATIONS, "channels");
        /**
         * The two ERROR_ keys here, ERROR_ACTIONS_NOT_SUPPORTED and
         * ERROR_SCRIPT_NOT_EXTERNAL_REDIRECT, are the only error strings in this submodule.
         */
        public static final MessageKey ERROR_ACTIONS_NOT_SUPPORTED = new MessageKey(SystemSubmodule.OPERATIONS, "errorActionsNotSupported");
        public static final MessageKey ERROR_SCRIPT_NOT_EXTERNAL_REDIRECT = new MessageKey(SystemSubmodule.OPERATIONS, "errorScriptNotExternalRedirect");
        public static final MessageKey FILE_DOWNLOAD_STARTED = new MessageKey(SystemSubmodule.OPERATIONS, "fileDownloadStarted");
        public static final MessageKey PROFILE_SECTION = new MessageKey(SystemSubmodule.OPERATIONS, "profileSection");
        public static final MessageKey RECORD_TYPES = new MessageKey(SystemSubmodule.OPERATIONS, "recordTypes");
        public static final MessageKey RESULT_TYPE = new MessageKey(SystemSubmodule.OPERATIONS, "resultType");
        /**
         * The ROW_ keys run LOCATION, OPERATION, PARAMETERS, URL. ROW_URL gives "rowUrl" under the
         * acronym rule.
         */
        public static final MessageKey ROW_LOCATION = new MessageKey(SystemSubmodule.OPERATIONS, "rowLocation");
        public static final MessageKey ROW_OPERATION = new MessageKey(SystemSubmodule.OPERATIONS, "rowOperation");
        public static final MessageKey ROW_PARAMETERS = new MessageKey(SystemSubmodule.OPERATIONS, "rowParameters");
        public static final MessageKey ROW_URL = new MessageKey(SystemSubmodule.OPERATIONS, "rowUrl");
        public static final MessageKey SCOPE = new MessageKey(SystemSubmodule.OPERATIONS, "scope");
        /**
         * This is one of five "script" keys across the nested classes, and the only one filed
         * under OPERATIONS.
         */
        public static final MessageKey SCRIPT = new MessageKey(SystemSubmodule.OPERATIONS, "script");
        public static final MessageKey USER_MENU = new MessageKey(SystemSubmodule.OPERATIONS, "userMenu");
    }

    /**
     * Every constant here passes SystemSubmodule.REPORTS.
     */
    public static class Reports {

        public static final MessageKey GROUPS = new MessageKey(SystemSubmodule.REPORTS, "groups");
        public static final MessageKey GROUPS_REQUIRED = new MessageKey(SystemSubmodule.REPORTS, "groupsRequired");
        /**
         * The same "period" string as EntityLogs.PERIOD.
         */
        public static final MessageKey PERIOD = new MessageKey(SystemSubmodule.REPORTS, "period");
        /**
         * Every key from here to the end of this class starts with SYSTEM_, and so its string
         * starts with "system". GROUPS, GROUPS_REQUIRED and PERIOD above do not.
         */
        public static final MessageKey SYSTEM_AD_INFORMATION = new MessageKey(SystemSubmodule.REPORTS, "systemAdInformation");
        /**
         * SYSTEM_AD_INFORMATION_ACTIVE_USERS_WITH_ADS extends SYSTEM_AD_INFORMATION, so it sorts
         * immediately after it.
         */
        public static final MessageKey SYSTEM_AD_INFORMATION_ACTIVE_USERS_WITH_ADS = new MessageKey(SystemSubmodule.REPORTS, "systemAdInformationActiveUsersWithAds");
        public static final MessageKey SYSTEM_ERROR_MULTIPLE_REPORTS_NOT_ALLOWED = new MessageKey(SystemSubmodule.REPORTS, "systemErrorMultipleReportsNotAllowed");
        /**
         * The four SYSTEM_FILTERS_ keys are ordered CURRENCY_RESULT, INFORMATION,
         * NO_TRANSFER_TYPES, TRANSFER_TYPE_RESULT by their next word.
         */
        public static final MessageKey SYSTEM_FILTERS_CURRENCY_RESULT = new MessageKey(SystemSubmodule.REPORTS, "systemFiltersCurrencyResult");
        public static final MessageKey SYSTEM_FILTERS_INFORMATION = new MessageKey(SystemSubmodule.REPORTS, "systemFiltersInformation");
        public static final MessageKey SYSTEM_FILTERS_NO_TRANSFER_TYPES = new MessageKey(SystemSubmodule.REPORTS, "systemFiltersNoTransferTypes");
        public static final MessageKey SYSTEM_FILTERS_TRANSFER_TYPE_RESULT = new MessageKey(SystemSubmodule.REPORTS, "systemFiltersTransferTypeResult");
        public static final MessageKey SYSTEM_HEADING = new MessageKey(SystemSubmodule.REPORTS, "systemHeading");
        /**
         * SYSTEM_NUMBER_LOGINS precedes the SYSTEM_NUMBER_OF_ keys because 'L' sorts before 'O'.
         * SYSTEM_NUMBER_OF_USERS then precedes SYSTEM_NUMBER_OF_USERS_OVER_PERIOD because the
         * latter extends it.
         */
        public static final MessageKey SYSTEM_NUMBER_LOGINS = new MessageKey(SystemSubmodule.REPORTS, "systemNumberLogins");
        public static final MessageKey SYSTEM_NUMBER_OF_ENABLED_USERS = new MessageKey(SystemSubmodule.REPORTS, "systemNumberOfEnabledUsers");
        public static final MessageKey SYSTEM_NUMBER_OF_REMOVED_USERS = new MessageKey(SystemSubmodule.REPORTS, "systemNumberOfRemovedUsers");
        public static final MessageKey SYSTEM_NUMBER_OF_USERS = new MessageKey(SystemSubmodule.REPORTS, "systemNumberOfUsers");
        public static final MessageKey SYSTEM_NUMBER_OF_USERS_OVER_PERIOD = new MessageKey(SystemSubmodule.REPORTS, "systemNumberOfUsersOverPeriod");
        public static final MessageKey SYSTEM_PERCENTAGE_NO_TRADE = new MessageKey(SystemSubmodule.REPORTS, "systemPercentageNoTrade");
        /**
         * The SYSTEM_PERIOD_ keys run BEGIN, END, NAME, then the four RESULTS_ keys.
         * GROSS_EXPENDITURE precedes GROSS_INCOME, and NUMBER_INCOMING precedes NUMBER_OUTGOING.
         */
        public static final MessageKey SYSTEM_PERIOD_BEGIN = new MessageKey(SystemSubmodule.REPORTS, "systemPeriodBegin");
        public static final MessageKey SYSTEM_PERIOD_END = new MessageKey(SystemSubmodule.REPORTS, "systemPeriodEnd");
        public static final MessageKey SYSTEM_PERIOD_NAME = new MessageKey(SystemSubmodule.REPORTS, "systemPeriodName");
        public static final MessageKey SYSTEM_PERIOD_RESULTS_GROSS_EXPENDITURE = new MessageKey(SystemSubmodule.REPORTS, "systemPeriodResultsGrossExpenditure");
        public static final MessageKey SYSTEM_PERIOD_RESULTS_GROSS_INCOME = new MessageKey(SystemSubmodule.REPORTS, "systemPeriodResultsGrossIncome");
        public static final MessageKey SYSTEM_PERIOD_RESULTS_NUMBER_INCOMING = new MessageKey(SystemSubmodule.REPORTS, "systemPeriodResultsNumberIncoming");
        public static final MessageKey SYSTEM_PERIOD_RESULTS_NUMBER_OUTGOING = new MessageKey(SystemSubmodule.REPORTS, "systemPeriodResultsNumberOutgoing");
        public static final MessageKey SYSTEM_REFERENCES = new MessageKey(SystemSubmodule.REPORTS, "systemReferences");
        public static final MessageKey SYSTEM_REFERENCES_TOTAL = new MessageKey(SystemSubmodule.REPORTS, "systemReferencesTotal");
        public static final MessageKey SYSTEM_RESULTS = new MessageKey(SystemSubmodule.REPORTS, "systemResults");
        /**
         * The repeated word stays in the string, giving "systemSystemAccounts". This key sorts
         * before SYSTEM_SYSTEM_ACCOUNT_BALANCE because 'S' sorts before '_'.
         */
        public static final MessageKey SYSTEM_SYSTEM_ACCOUNTS = new MessageKey(SystemSubmodule.REPORTS, "systemSystemAccounts");
        public static final MessageKey SYSTEM_SYSTEM_ACCOUNT_BALANCE = new MessageKey(SystemSubmodule.REPORTS, "systemSystemAccountBalance");
        public static final MessageKey SYSTEM_TRANSFER_TYPES = new MessageKey(SystemSubmodule.REPORTS, "systemTransferTypes");
        /**
         * SYSTEM_USER_ACCOUNTS and SYSTEM_USER_ACCOUNT_BALANCE follow the same order as the
         * SYSTEM_SYSTEM_ pair above.
         */
        public static final MessageKey SYSTEM_USER_ACCOUNTS = new MessageKey(SystemSubmodule.REPORTS, "systemUserAccounts");
        public static final MessageKey SYSTEM_USER_ACCOUNT_BALANCE = new MessageKey(SystemSubmodule.REPORTS, "systemUserAccountBalance");
        public static final MessageKey SYSTEM_USER_GROUP_INFORMATION = new MessageKey(SystemSubmodule.REPORTS, "systemUserGroupInformation");
    }

    /**
     * Every constant here passes SystemSubmodule.SCRIPTS.
     */
    public static class Scripts {

        public static final MessageKey DEPENDENCIES = new MessageKey(SystemSubmodule.SCRIPTS, "dependencies");
        public static final MessageKey PARAMETERS = new MessageKey(SystemSubmodule.SCRIPTS, "parameters");
        /**
         * RUN_AS_SYSTEM gives "runAsSystem". This is separate from WebServices.RUN_AS, which has a
         * shorter string and a different submodule.
         */
        public static final MessageKey RUN_AS_SYSTEM = new MessageKey(SystemSubmodule.SCRIPTS, "runAsSystem");
        /**
         * Fields.TYPE holds the same "type" string under FIELDS.
         */
        public static final MessageKey TYPE = new MessageKey(SystemSubmodule.SCRIPTS, "type");
    }

    /**
     * Every constant here passes SystemSubmodule.WEB_SERVICES. Four of its strings repeat
     * ChannelConfigurations strings: ipWhitelist, password, script and username.
     */
    public static class WebServices {

        /**
         * ERROR_UNIQUE_URL_MAPPINGS gives "errorUniqueUrlMappings", and URL_MAPPINGS below gives
         * "urlMappings". URL is cased "Url" mid-string and "url" when it leads.
         */
        public static final MessageKey ERROR_UNIQUE_URL_MAPPINGS = new MessageKey(SystemSubmodule.WEB_SERVICES, "errorUniqueUrlMappings");
        /**
         * The same "ipWhitelist" string as ChannelConfigurations.IP_WHITELIST, under WEB_SERVICES.
         */
        public static final MessageKey IP_WHITELIST = new MessageKey(SystemSubmodule.WEB_SERVICES, "ipWhitelist");
        public static final MessageKey METHOD = new MessageKey(SystemSubmodule.WEB_SERVICES, "method");
        /**
         * PASSWORD and PASSWORD_SET are separate keys. The longer name sorts after the shorter one
         * it extends.
         */
        public static final MessageKey PASSWORD = new MessageKey(SystemSubmodule.WEB_SERVICES, "password");
        public static final MessageKey PASSWORD_SET = new MessageKey(SystemSubmodule.WEB_SERVICES, "passwordSet");
        public static final MessageKey RUN_AS = new MessageKey(SystemSubmodule.WEB_SERVICES, "runAs");
        /**
         * This is one of five "script" keys across the nested classes. This class has no matching
         * SCRIPT_PARAMETERS key.
         */
        public static final MessageKey SCRIPT = new MessageKey(SystemSubmodule.WEB_SERVICES, "script");
        public static final MessageKey URL_MAPPINGS = new MessageKey(SystemSubmodule.WEB_SERVICES, "urlMappings");
        /**
         * The same "username" string as ChannelConfigurations.USERNAME. It is placed last here
         * because 'U' is the highest first letter in this class.
         */
        public static final MessageKey USERNAME = new MessageKey(SystemSubmodule.WEB_SERVICES, "username");
    }
}
