/*
 * Declares the message keys of the general module as MessageKey constants, grouped into four
 * static nested classes: errors, initial data names, menu entries and shared interface texts. Each
 * constant passes its group's GeneralSubmodule value and a camel-case string to the MessageKey
 * constructor. The outer and nested classes hold only constants and have private constructors, so
 * callers reference keys directly, as in GeneralKeys.Ui.OK. Accessing one key initializes only its
 * nested class, which then creates all of that group's keys; the other groups are not initialized
 * by that access.
 */
package org.alnovel.model.general;

import org.alnovel.utils.MessageKey;

/**
 * The message keys of the general module, in one nested class per {@link GeneralSubmodule}. Each key is the camel-case form of
 * its constant name, so {@link Errors#REQUIRED} has the full key GENERAL.ERRORS.required.
 */
public class GeneralKeys {

    /**
     * Error messages
     */
    public static class Errors {

        /**
         * Every constant in Errors passes GeneralSubmodule.ERRORS. A line copied here from another
         * group must have that argument changed too, or the key will sit in Errors while carrying
         * the other group's submodule. The key strings are not compile-time constants, so they are
         * not inlined into callers: code reading these fields sees the value set here at class
         * initialization.
         */
        public static final MessageKey BAD_REQUEST = new MessageKey(GeneralSubmodule.ERRORS, "badRequest");
        public static final MessageKey BLOCKED_PASSWORD = new MessageKey(GeneralSubmodule.ERRORS, "blockedPassword");
        /**
         * The string is derived from the constant name by lowercasing it, dropping each underscore
         * and capitalizing the letter that followed. For example,
         * CAN_NOT_CREATE_DEVICE_CONFIRMATION becomes canNotCreateDeviceConfirmation, with CAN_NOT
         * kept as two words, Can and Not. The constant name itself never reaches MessageKey, so
         * renaming a constant only changes Java references, while editing the string changes the
         * key.
         */
        public static final MessageKey CAN_NOT_CREATE_DEVICE_CONFIRMATION = new MessageKey(GeneralSubmodule.ERRORS, "canNotCreateDeviceConfirmation");
        public static final MessageKey CAN_NOT_SEND_SMS = new MessageKey(GeneralSubmodule.ERRORS, "canNotSendSms");
        public static final MessageKey CHANNEL_INACCESSIBLE = new MessageKey(GeneralSubmodule.ERRORS, "channelInaccessible");
        public static final MessageKey CONSTRAINT_VIOLATION_ON_REMOVE = new MessageKey(GeneralSubmodule.ERRORS, "constraintViolationOnRemove");
        public static final MessageKey CUSTOM_SCRIPT = new MessageKey(GeneralSubmodule.ERRORS, "customScript");
        public static final MessageKey DATA_ACCESS = new MessageKey(GeneralSubmodule.ERRORS, "dataAccess");
        public static final MessageKey DISABLED_PASSWORD = new MessageKey(GeneralSubmodule.ERRORS, "disabledPassword");
        public static final MessageKey EMPTY_PAGE_TOKEN = new MessageKey(GeneralSubmodule.ERRORS, "emptyPageToken");
        public static final MessageKey ENTITY_NOT_FOUND = new MessageKey(GeneralSubmodule.ERRORS, "entityNotFound");
        /**
         * ENTITY_NOT_FOUND and ENTITY_NOT_FOUND_KEY are separate keys whose strings differ only by
         * the trailing Key. Editing one string to equal the other would give two constants the
         * same arguments, and nothing in this class prevents such a duplicate.
         */
        public static final MessageKey ENTITY_NOT_FOUND_KEY = new MessageKey(GeneralSubmodule.ERRORS, "entityNotFoundKey");
        public static final MessageKey EXPIRED_PASSWORD = new MessageKey(GeneralSubmodule.ERRORS, "expiredPassword");
        public static final MessageKey FILE_NOT_EXISTS = new MessageKey(GeneralSubmodule.ERRORS, "fileNotExists");
        public static final MessageKey GENERAL = new MessageKey(GeneralSubmodule.ERRORS, "general");
        /**
         * The three geolocation keys are adjacent because they share a prefix. The bare
         * GEOLOCATION comes first because a name that is a prefix of another sorts ahead of it, so
         * geolocation precedes geolocationLimitExceeded and geolocationNoResults.
         */
        public static final MessageKey GEOLOCATION = new MessageKey(GeneralSubmodule.ERRORS, "geolocation");
        public static final MessageKey GEOLOCATION_LIMIT_EXCEEDED = new MessageKey(GeneralSubmodule.ERRORS, "geolocationLimitExceeded");
        public static final MessageKey GEOLOCATION_NO_RESULTS = new MessageKey(GeneralSubmodule.ERRORS, "geolocationNoResults");
        public static final MessageKey GREATER_THAN = new MessageKey(GeneralSubmodule.ERRORS, "greaterThan");
        public static final MessageKey ILLEGAL_ACTION = new MessageKey(GeneralSubmodule.ERRORS, "illegalAction");
        /**
         * INVALID is a key in its own right, with the string invalid. It is distinct from each
         * INVALID_ key that follows, all of which sort after it because it is their common prefix.
         */
        public static final MessageKey INVALID = new MessageKey(GeneralSubmodule.ERRORS, "invalid");
        public static final MessageKey INVALID_DEVICE_CONFIRMATION = new MessageKey(GeneralSubmodule.ERRORS, "invalidDeviceConfirmation");
        public static final MessageKey INVALID_IMAGE = new MessageKey(GeneralSubmodule.ERRORS, "invalidImage");
        /**
         * An acronym in the name is treated as an ordinary word, so INVALID_JPEG yields
         * invalidJpeg, with only the J in upper case.
         */
        public static final MessageKey INVALID_JPEG = new MessageKey(GeneralSubmodule.ERRORS, "invalidJpeg");
        public static final MessageKey INVALID_PAGE_TOKEN = new MessageKey(GeneralSubmodule.ERRORS, "invalidPageToken");
        public static final MessageKey INVALID_PASSWORD = new MessageKey(GeneralSubmodule.ERRORS, "invalidPassword");
        public static final MessageKey INVALID_TOKEN = new MessageKey(GeneralSubmodule.ERRORS, "invalidToken");
        public static final MessageKey LICENSE_SERVER_OFFLINE = new MessageKey(GeneralSubmodule.ERRORS, "licenseServerOffline");
        /**
         * Four pairs of keys follow one pattern, a subject followed by NOT_ALLOWED and then by
         * REQUIRED. The subjects are lowercase letters here and, further down, numbers, special
         * characters and uppercase letters, and each pair stays adjacent because the two names
         * differ only after their shared prefix. A new pair of this kind belongs at the sorted
         * position of its subject.
         */
        public static final MessageKey LOWER_CASE_LETTERS_NOT_ALLOWED = new MessageKey(GeneralSubmodule.ERRORS, "lowerCaseLettersNotAllowed");
        public static final MessageKey LOWER_CASE_LETTERS_REQUIRED = new MessageKey(GeneralSubmodule.ERRORS, "lowerCaseLettersRequired");
        public static final MessageKey MAX_ATTEMPTS_REACHED_USER_BLOCKED = new MessageKey(GeneralSubmodule.ERRORS, "maxAttemptsReachedUserBlocked");
        /**
         * MAX_ITEMS and MAX_ITEMS_REACHED differ only by a suffix, as do MAX_NUMBER_OF_IMAGES and
         * MAX_NUMBER_OF_TEMP_IMAGES. In each pair the strings stay distinct, maxItems versus
         * maxItemsReached, and the shorter name is listed first.
         */
        public static final MessageKey MAX_ITEMS = new MessageKey(GeneralSubmodule.ERRORS, "maxItems");
        public static final MessageKey MAX_ITEMS_REACHED = new MessageKey(GeneralSubmodule.ERRORS, "maxItemsReached");
        public static final MessageKey MAX_NUMBER_OF_IMAGES = new MessageKey(GeneralSubmodule.ERRORS, "maxNumberOfImages");
        public static final MessageKey MAX_NUMBER_OF_TEMP_IMAGES = new MessageKey(GeneralSubmodule.ERRORS, "maxNumberOfTempImages");
        public static final MessageKey NETWORK_CONNECTION = new MessageKey(GeneralSubmodule.ERRORS, "networkConnection");
        public static final MessageKey NOTHING_SELECTED = new MessageKey(GeneralSubmodule.ERRORS, "nothingSelected");
        public static final MessageKey NOTIFICATION_NOT_AVAILABLE = new MessageKey(GeneralSubmodule.ERRORS, "notificationNotAvailable");
        public static final MessageKey NOT_FOUND = new MessageKey(GeneralSubmodule.ERRORS, "notFound");
        public static final MessageKey NUMBERS_NOT_ALLOWED = new MessageKey(GeneralSubmodule.ERRORS, "numbersNotAllowed");
        public static final MessageKey NUMBERS_REQUIRED = new MessageKey(GeneralSubmodule.ERRORS, "numbersRequired");
        public static final MessageKey OPERATOR_WITH_PENDING_AGREEMENTS = new MessageKey(GeneralSubmodule.ERRORS, "operatorWithPendingAgreements");
        public static final MessageKey PERMISSION_DENIED = new MessageKey(GeneralSubmodule.ERRORS, "permissionDenied");
        public static final MessageKey PRINCIPAL_INACCESSIBLE = new MessageKey(GeneralSubmodule.ERRORS, "principalInaccessible");
        public static final MessageKey QUERY_PARSE = new MessageKey(GeneralSubmodule.ERRORS, "queryParse");
        public static final MessageKey REPEATED_CHARACTERS = new MessageKey(GeneralSubmodule.ERRORS, "repeatedCharacters");
        public static final MessageKey REQUIRED = new MessageKey(GeneralSubmodule.ERRORS, "required");
        public static final MessageKey RESET_PASSWORD = new MessageKey(GeneralSubmodule.ERRORS, "resetPassword");
        /**
         * Two-letter acronyms follow the same derivation, so the second letter is lowercased.
         * SCAN_QR_CODE_CAMERA_PERMISSION_NOT_GRANTED becomes scanQrCodeCameraPermissionNotGranted,
         * and SCAN_QR_CODE_NO_CAMERAS becomes scanQrCodeNoCameras.
         */
        public static final MessageKey SCAN_QR_CODE_CAMERA_PERMISSION_NOT_GRANTED = new MessageKey(GeneralSubmodule.ERRORS, "scanQrCodeCameraPermissionNotGranted");
        public static final MessageKey SCAN_QR_CODE_NO_CAMERAS = new MessageKey(GeneralSubmodule.ERRORS, "scanQrCodeNoCameras");
        public static final MessageKey SEARCH_OUT_OF_RANGE = new MessageKey(GeneralSubmodule.ERRORS, "searchOutOfRange");
        public static final MessageKey SESSION_EXPIRED = new MessageKey(GeneralSubmodule.ERRORS, "sessionExpired");
        public static final MessageKey SPECIAL_CHARACTERS_NOT_ALLOWED = new MessageKey(GeneralSubmodule.ERRORS, "specialCharactersNotAllowed");
        public static final MessageKey SPECIAL_CHARACTERS_REQUIRED = new MessageKey(GeneralSubmodule.ERRORS, "specialCharactersRequired");
        public static final MessageKey STALE_ENTITY = new MessageKey(GeneralSubmodule.ERRORS, "staleEntity");
        public static final MessageKey TOO_OBVIOUS = new MessageKey(GeneralSubmodule.ERRORS, "tooObvious");
        public static final MessageKey UNAUTHORIZED_ADDRESS = new MessageKey(GeneralSubmodule.ERRORS, "unauthorizedAddress");
        /**
         * URL is likewise treated as one word, giving unauthorizedUrl next to unauthorizedAddress;
         * in the name order, ADDRESS precedes URL because A precedes U.
         */
        public static final MessageKey UNAUTHORIZED_URL = new MessageKey(GeneralSubmodule.ERRORS, "unauthorizedUrl");
        public static final MessageKey UPPER_CASE_LETTERS_NOT_ALLOWED = new MessageKey(GeneralSubmodule.ERRORS, "upperCaseLettersNotAllowed");
        public static final MessageKey UPPER_CASE_LETTERS_REQUIRED = new MessageKey(GeneralSubmodule.ERRORS, "upperCaseLettersRequired");
        public static final MessageKey VALIDATION = new MessageKey(GeneralSubmodule.ERRORS, "validation");

        /**
         * Private and empty, so Errors cannot be instantiated from outside; the class is used only
         * through its static constants.
         */
        private Errors() {
        }
    }

    /**
     * Names of the data that a new installation starts with
     */
    public static class InitialData {

        /**
         * Every constant in InitialData passes GeneralSubmodule.INITIAL_DATA. The names begin with
         * one of the prefixes CHANNEL_, EXPORT_FORMAT_, PASSWORD_TYPE_, PRINCIPAL_TYPE_ and
         * RECORD_TYPE_, so the sort order places each prefix's keys in one contiguous run. A key
         * added under an existing prefix belongs inside that run at its sorted position.
         */
        public static final MessageKey CHANNEL_EASY_INVOICE = new MessageKey(GeneralSubmodule.INITIAL_DATA, "channelEasyInvoice");
        public static final MessageKey CHANNEL_MAIN = new MessageKey(GeneralSubmodule.INITIAL_DATA, "channelMain");
        public static final MessageKey CHANNEL_MOBILE = new MessageKey(GeneralSubmodule.INITIAL_DATA, "channelMobile");
        public static final MessageKey CHANNEL_OIDC = new MessageKey(GeneralSubmodule.INITIAL_DATA, "channelOidc");
        public static final MessageKey CHANNEL_POS = new MessageKey(GeneralSubmodule.INITIAL_DATA, "channelPos");
        public static final MessageKey CHANNEL_SMS = new MessageKey(GeneralSubmodule.INITIAL_DATA, "channelSms");
        public static final MessageKey CHANNEL_TICKET = new MessageKey(GeneralSubmodule.INITIAL_DATA, "channelTicket");
        public static final MessageKey CHANNEL_WEB_SERVICES = new MessageKey(GeneralSubmodule.INITIAL_DATA, "channelWebServices");
        /**
         * The format word is lowercased after its first letter, so EXPORT_FORMAT_XLSX yields
         * exportFormatXlsx and EXPORT_FORMAT_PDF yields exportFormatPdf. CSV, PDF and XLSX are
         * listed alphabetically.
         */
        public static final MessageKey EXPORT_FORMAT_CSV = new MessageKey(GeneralSubmodule.INITIAL_DATA, "exportFormatCsv");
        public static final MessageKey EXPORT_FORMAT_PDF = new MessageKey(GeneralSubmodule.INITIAL_DATA, "exportFormatPdf");
        public static final MessageKey EXPORT_FORMAT_XLSX = new MessageKey(GeneralSubmodule.INITIAL_DATA, "exportFormatXlsx");
        /**
         * The LOGIN, PIN and TRANSACTION password-type names each have a key ending in _DESC next
         * to another key with the same stem. Within a stem, the sort order puts LOGIN_DESC before
         * LOGIN_PASSWORD because D precedes P. The strings keep the stem, as in
         * passwordTypeLoginDesc and passwordTypeLoginPassword.
         */
        public static final MessageKey PASSWORD_TYPE_LOGIN_DESC = new MessageKey(GeneralSubmodule.INITIAL_DATA, "passwordTypeLoginDesc");
        public static final MessageKey PASSWORD_TYPE_LOGIN_PASSWORD = new MessageKey(GeneralSubmodule.INITIAL_DATA, "passwordTypeLoginPassword");
        public static final MessageKey PASSWORD_TYPE_ONE_TIME_PASSWORD = new MessageKey(GeneralSubmodule.INITIAL_DATA, "passwordTypeOneTimePassword");
        /**
         * PASSWORD_TYPE_PIN precedes PASSWORD_TYPE_PIN_DESC because a name that is a prefix of
         * another sorts first. Their strings are passwordTypePin and passwordTypePinDesc.
         */
        public static final MessageKey PASSWORD_TYPE_PIN = new MessageKey(GeneralSubmodule.INITIAL_DATA, "passwordTypePin");
        public static final MessageKey PASSWORD_TYPE_PIN_DESC = new MessageKey(GeneralSubmodule.INITIAL_DATA, "passwordTypePinDesc");
        public static final MessageKey PASSWORD_TYPE_TRANSACTION_DESC = new MessageKey(GeneralSubmodule.INITIAL_DATA, "passwordTypeTransactionDesc");
        public static final MessageKey PASSWORD_TYPE_TRANSACTION_PASSWORD = new MessageKey(GeneralSubmodule.INITIAL_DATA, "passwordTypeTransactionPassword");
        /**
         * The principal-type keys end in ACCOUNT_NUMBER, EMAIL, MOBILE_PHONE, TRUSTED_DEVICE and
         * USERNAME, in that alphabetical order. USERNAME is a single word, giving
         * principalTypeUsername, while the two words of MOBILE_PHONE give
         * principalTypeMobilePhone.
         */
        public static final MessageKey PRINCIPAL_TYPE_ACCOUNT_NUMBER = new MessageKey(GeneralSubmodule.INITIAL_DATA, "principalTypeAccountNumber");
        public static final MessageKey PRINCIPAL_TYPE_EMAIL = new MessageKey(GeneralSubmodule.INITIAL_DATA, "principalTypeEmail");
        public static final MessageKey PRINCIPAL_TYPE_MOBILE_PHONE = new MessageKey(GeneralSubmodule.INITIAL_DATA, "principalTypeMobilePhone");
        public static final MessageKey PRINCIPAL_TYPE_TRUSTED_DEVICE = new MessageKey(GeneralSubmodule.INITIAL_DATA, "principalTypeTrustedDevice");
        public static final MessageKey PRINCIPAL_TYPE_USERNAME = new MessageKey(GeneralSubmodule.INITIAL_DATA, "principalTypeUsername");
        /**
         * The help-desk-log record keys nest by prefix. RECORD_TYPE_HELP_DESK_LOG_CONTACT_VIA
         * precedes its _CHAT, _EMAIL, _OFFICE, _OTHER and _PHONE variants, and SEVERITY and STATUS
         * each precede their own variants in the same way. The base key and its variants are
         * distinct strings, for example recordTypeHelpDeskLogContactVia and
         * recordTypeHelpDeskLogContactViaChat. Between the runs, DESCRIPTION and RESOLUTION_DATE
         * fall where their first letters put them.
         */
        public static final MessageKey RECORD_TYPE_HELP_DESK_LOG_CONTACT_VIA = new MessageKey(GeneralSubmodule.INITIAL_DATA, "recordTypeHelpDeskLogContactVia");
        public static final MessageKey RECORD_TYPE_HELP_DESK_LOG_CONTACT_VIA_CHAT = new MessageKey(GeneralSubmodule.INITIAL_DATA, "recordTypeHelpDeskLogContactViaChat");
        public static final MessageKey RECORD_TYPE_HELP_DESK_LOG_CONTACT_VIA_EMAIL = new MessageKey(GeneralSubmodule.INITIAL_DATA, "recordTypeHelpDeskLogContactViaEmail");
        public static final MessageKey RECORD_TYPE_HELP_DESK_LOG_CONTACT_VIA_OFFICE = new MessageKey(GeneralSubmodule.INITIAL_DATA, "recordTypeHelpDeskLogContactViaOffice");
        public static final MessageKey RECORD_TYPE_HELP_DESK_LOG_CONTACT_VIA_OTHER = new MessageKey(GeneralSubmodule.INITIAL_DATA, "recordTypeHelpDeskLogContactViaOther");
        public static final MessageKey RECORD_TYPE_HELP_DESK_LOG_CONTACT_VIA_PHONE = new MessageKey(GeneralSubmodule.INITIAL_DATA, "recordTypeHelpDeskLogContactViaPhone");
        public static final MessageKey RECORD_TYPE_HELP_DESK_LOG_DESCRIPTION = new MessageKey(GeneralSubmodule.INITIAL_DATA, "recordTypeHelpDeskLogDescription");
        public static final MessageKey RECORD_TYPE_HELP_DESK_LOG_RESOLUTION_DATE = new MessageKey(GeneralSubmodule.INITIAL_DATA, "recordTypeHelpDeskLogResolutionDate");
        /**
         * The four severity variants run CRITICAL, HIGH, LOW, NORMAL, which is plain alphabetical
         * order of the suffixes, the same rule that orders the rest of the class.
         */
        public static final MessageKey RECORD_TYPE_HELP_DESK_LOG_SEVERITY = new MessageKey(GeneralSubmodule.INITIAL_DATA, "recordTypeHelpDeskLogSeverity");
        public static final MessageKey RECORD_TYPE_HELP_DESK_LOG_SEVERITY_CRITICAL = new MessageKey(GeneralSubmodule.INITIAL_DATA, "recordTypeHelpDeskLogSeverityCritical");
        public static final MessageKey RECORD_TYPE_HELP_DESK_LOG_SEVERITY_HIGH = new MessageKey(GeneralSubmodule.INITIAL_DATA, "recordTypeHelpDeskLogSeverityHigh");
        public static final MessageKey RECORD_TYPE_HELP_DESK_LOG_SEVERITY_LOW = new MessageKey(GeneralSubmodule.INITIAL_DATA, "recordTypeHelpDeskLogSeverityLow");
        public static final MessageKey RECORD_TYPE_HELP_DESK_LOG_SEVERITY_NORMAL = new MessageKey(GeneralSubmodule.INITIAL_DATA, "recordTypeHelpDeskLogSeverityNormal");
        public static final MessageKey RECORD_TYPE_HELP_DESK_LOG_STATUS = new MessageKey(GeneralSubmodule.INITIAL_DATA, "recordTypeHelpDeskLogStatus");
        /**
         * The status variants likewise run alphabetically: CANCELED, FEEDBACK_REQUESTED, OPEN,
         * RESOLVED. STATUS sorts after SEVERITY because T follows E at the second letter. The
         * two-word FEEDBACK_REQUESTED appears inside the longer string
         * recordTypeHelpDeskLogStatusFeedbackRequested.
         */
        public static final MessageKey RECORD_TYPE_HELP_DESK_LOG_STATUS_CANCELED = new MessageKey(GeneralSubmodule.INITIAL_DATA, "recordTypeHelpDeskLogStatusCanceled");
        public static final MessageKey RECORD_TYPE_HELP_DESK_LOG_STATUS_FEEDBACK_REQUESTED = new MessageKey(GeneralSubmodule.INITIAL_DATA, "recordTypeHelpDeskLogStatusFeedbackRequested");
        public static final MessageKey RECORD_TYPE_HELP_DESK_LOG_STATUS_OPEN = new MessageKey(GeneralSubmodule.INITIAL_DATA, "recordTypeHelpDeskLogStatusOpen");
        public static final MessageKey RECORD_TYPE_HELP_DESK_LOG_STATUS_RESOLVED = new MessageKey(GeneralSubmodule.INITIAL_DATA, "recordTypeHelpDeskLogStatusResolved");
        /**
         * RECORD_TYPE_REMARKS_COMMENTS comes after every HELP_DESK_LOG key because R follows H,
         * and it closes the class because nothing here sorts after it.
         */
        public static final MessageKey RECORD_TYPE_REMARKS_COMMENTS = new MessageKey(GeneralSubmodule.INITIAL_DATA, "recordTypeRemarksComments");

        /**
         * Private and empty, so InitialData cannot be instantiated from outside.
         */
        private InitialData() {
        }
    }

    /**
     * The menu entries
     */
    public static class Menu {

        /**
         * Every constant in Menu passes GeneralSubmodule.MENU. The names are built from segments
         * joined by underscores, and a name that equals the shared prefix of others, such as
         * COMMUNITY or COMMUNITY_BROKERING, comes right before them. The same ASCII order as
         * elsewhere decides where each new key goes.
         */
        public static final MessageKey BANKING = new MessageKey(GeneralSubmodule.MENU, "banking");
        public static final MessageKey COMMUNITY = new MessageKey(GeneralSubmodule.MENU, "community");
        /**
         * COMMUNITY_BROKERING is both a key of its own, communityBrokering, and the prefix of each
         * key down to COMMUNITY_BROKERING_SEARCH_OPERATORS. SEARCH precedes SEARCH_OPERATORS
         * because it is that name's prefix.
         */
        public static final MessageKey COMMUNITY_BROKERING = new MessageKey(GeneralSubmodule.MENU, "communityBrokering");
        public static final MessageKey COMMUNITY_BROKERING_ACCESS_CLIENTS = new MessageKey(GeneralSubmodule.MENU, "communityBrokeringAccessClients");
        /**
         * Long names still produce a single string: COMMUNITY_BROKERING_ACCOUNT_HISTORIES_OVERVIEW
         * becomes communityBrokeringAccountHistoriesOverview, with each segment after the first
         * capitalized.
         */
        public static final MessageKey COMMUNITY_BROKERING_ACCOUNT_HISTORIES_OVERVIEW = new MessageKey(GeneralSubmodule.MENU, "communityBrokeringAccountHistoriesOverview");
        public static final MessageKey COMMUNITY_BROKERING_ACCOUNT_LIMITS_OVERVIEW = new MessageKey(GeneralSubmodule.MENU, "communityBrokeringAccountLimitsOverview");
        public static final MessageKey COMMUNITY_BROKERING_ADS_SEARCH = new MessageKey(GeneralSubmodule.MENU, "communityBrokeringAdsSearch");
        public static final MessageKey COMMUNITY_BROKERING_AUTHORIZED_PAYMENTS = new MessageKey(GeneralSubmodule.MENU, "communityBrokeringAuthorizedPayments");
        public static final MessageKey COMMUNITY_BROKERING_BALANCES_OVERVIEW = new MessageKey(GeneralSubmodule.MENU, "communityBrokeringBalancesOverview");
        public static final MessageKey COMMUNITY_BROKERING_CONNECTED_USERS = new MessageKey(GeneralSubmodule.MENU, "communityBrokeringConnectedUsers");
        public static final MessageKey COMMUNITY_BROKERING_OIDC_AUTHORIZATIONS = new MessageKey(GeneralSubmodule.MENU, "communityBrokeringOidcAuthorizations");
        public static final MessageKey COMMUNITY_BROKERING_PAYMENT_REQUEST_OVERVIEW = new MessageKey(GeneralSubmodule.MENU, "communityBrokeringPaymentRequestOverview");
        public static final MessageKey COMMUNITY_BROKERING_PENDING_ADS_SEARCH = new MessageKey(GeneralSubmodule.MENU, "communityBrokeringPendingAdsSearch");
        public static final MessageKey COMMUNITY_BROKERING_SCHEDULED_PAYMENTS_OVERVIEW = new MessageKey(GeneralSubmodule.MENU, "communityBrokeringScheduledPaymentsOverview");
        public static final MessageKey COMMUNITY_BROKERING_SEARCH = new MessageKey(GeneralSubmodule.MENU, "communityBrokeringSearch");
        public static final MessageKey COMMUNITY_BROKERING_SEARCH_OPERATORS = new MessageKey(GeneralSubmodule.MENU, "communityBrokeringSearchOperators");
        /**
         * COMMUNITY_OPERATORS follows the whole COMMUNITY_BROKERING_ run because O sorts after B.
         * COMMUNITY_RECORDS and COMMUNITY_USERS then follow in the same way.
         */
        public static final MessageKey COMMUNITY_OPERATORS = new MessageKey(GeneralSubmodule.MENU, "communityOperators");
        public static final MessageKey COMMUNITY_OPERATORS_CONNECTED = new MessageKey(GeneralSubmodule.MENU, "communityOperatorsConnected");
        public static final MessageKey COMMUNITY_OPERATORS_GROUPS = new MessageKey(GeneralSubmodule.MENU, "communityOperatorsGroups");
        public static final MessageKey COMMUNITY_OPERATORS_OIDC_AUTHORIZATIONS = new MessageKey(GeneralSubmodule.MENU, "communityOperatorsOidcAuthorizations");
        public static final MessageKey COMMUNITY_RECORDS = new MessageKey(GeneralSubmodule.MENU, "communityRecords");
        public static final MessageKey COMMUNITY_USERS = new MessageKey(GeneralSubmodule.MENU, "communityUsers");
        public static final MessageKey COMMUNITY_USERS_CONTACTS = new MessageKey(GeneralSubmodule.MENU, "communityUsersContacts");
        public static final MessageKey COMMUNITY_USERS_INVITE_EXTERNAL_USER = new MessageKey(GeneralSubmodule.MENU, "communityUsersInviteExternalUser");
        public static final MessageKey COMMUNITY_USERS_MAP_DIRECTORY = new MessageKey(GeneralSubmodule.MENU, "communityUsersMapDirectory");
        public static final MessageKey COMMUNITY_USERS_SEARCH = new MessageKey(GeneralSubmodule.MENU, "communityUsersSearch");
        /**
         * CONTENT_MANAGEMENT_CONTENT_MANAGEMENT repeats the segment pair and yields
         * contentManagementContentManagement. That string is distinct from the plain
         * contentManagement of CONTENT_MANAGEMENT just above.
         */
        public static final MessageKey CONTENT_MANAGEMENT = new MessageKey(GeneralSubmodule.MENU, "contentManagement");
        public static final MessageKey CONTENT_MANAGEMENT_APPLICATION_TRANSLATION = new MessageKey(GeneralSubmodule.MENU, "contentManagementApplicationTranslation");
        public static final MessageKey CONTENT_MANAGEMENT_BANNERS = new MessageKey(GeneralSubmodule.MENU, "contentManagementBanners");
        public static final MessageKey CONTENT_MANAGEMENT_CONTENT_MANAGEMENT = new MessageKey(GeneralSubmodule.MENU, "contentManagementContentManagement");
        public static final MessageKey CONTENT_MANAGEMENT_CUSTOM_IMAGES = new MessageKey(GeneralSubmodule.MENU, "contentManagementCustomImages");
        public static final MessageKey CONTENT_MANAGEMENT_DATA_TRANSLATION = new MessageKey(GeneralSubmodule.MENU, "contentManagementDataTranslation");
        public static final MessageKey CONTENT_MANAGEMENT_DOCUMENTS = new MessageKey(GeneralSubmodule.MENU, "contentManagementDocuments");
        public static final MessageKey CONTENT_MANAGEMENT_LOGOS = new MessageKey(GeneralSubmodule.MENU, "contentManagementLogos");
        public static final MessageKey CONTENT_MANAGEMENT_MENU_ENTRIES = new MessageKey(GeneralSubmodule.MENU, "contentManagementMenuEntries");
        public static final MessageKey CONTENT_MANAGEMENT_MOBILE_PAGES = new MessageKey(GeneralSubmodule.MENU, "contentManagementMobilePages");
        public static final MessageKey CONTENT_MANAGEMENT_SMS_TEXTS = new MessageKey(GeneralSubmodule.MENU, "contentManagementSmsTexts");
        public static final MessageKey CONTENT_MANAGEMENT_STATIC_CONTENT = new MessageKey(GeneralSubmodule.MENU, "contentManagementStaticContent");
        public static final MessageKey CONTENT_MANAGEMENT_THEMES = new MessageKey(GeneralSubmodule.MENU, "contentManagementThemes");
        public static final MessageKey LOGIN = new MessageKey(GeneralSubmodule.MENU, "login");
        public static final MessageKey LOGOUT = new MessageKey(GeneralSubmodule.MENU, "logout");
        public static final MessageKey MARKETPLACE = new MessageKey(GeneralSubmodule.MENU, "marketplace");
        public static final MessageKey MARKETPLACE_ADVERTISEMENTS = new MessageKey(GeneralSubmodule.MENU, "marketplaceAdvertisements");
        public static final MessageKey MARKETPLACE_ADVERTISEMENTS_INTERESTS = new MessageKey(GeneralSubmodule.MENU, "marketplaceAdvertisementsInterests");
        public static final MessageKey MARKETPLACE_ADVERTISEMENTS_MY_ADS = new MessageKey(GeneralSubmodule.MENU, "marketplaceAdvertisementsMyAds");
        public static final MessageKey MARKETPLACE_ADVERTISEMENTS_PURCHASES = new MessageKey(GeneralSubmodule.MENU, "marketplaceAdvertisementsPurchases");
        public static final MessageKey MARKETPLACE_ADVERTISEMENTS_SEARCH = new MessageKey(GeneralSubmodule.MENU, "marketplaceAdvertisementsSearch");
        public static final MessageKey MARKETPLACE_ADVERTISEMENTS_UNANSWERED_QUESTIONS = new MessageKey(GeneralSubmodule.MENU, "marketplaceAdvertisementsUnansweredQuestions");
        public static final MessageKey MARKETPLACE_VOUCHERS = new MessageKey(GeneralSubmodule.MENU, "marketplaceVouchers");
        /**
         * MARKETPLACE_WEB_SHOP and MARKETPLACE_WEB_SHOP_WEB_SHOP are distinct keys,
         * marketplaceWebShop and marketplaceWebShopWebShop. The second ends its run because W
         * follows the D, S and U of the other suffixes.
         */
        public static final MessageKey MARKETPLACE_WEB_SHOP = new MessageKey(GeneralSubmodule.MENU, "marketplaceWebShop");
        public static final MessageKey MARKETPLACE_WEB_SHOP_DELIVERY_METHODS = new MessageKey(GeneralSubmodule.MENU, "marketplaceWebShopDeliveryMethods");
        public static final MessageKey MARKETPLACE_WEB_SHOP_SALES = new MessageKey(GeneralSubmodule.MENU, "marketplaceWebShopSales");
        public static final MessageKey MARKETPLACE_WEB_SHOP_SETTINGS = new MessageKey(GeneralSubmodule.MENU, "marketplaceWebShopSettings");
        public static final MessageKey MARKETPLACE_WEB_SHOP_UNANSWERED_QUESTIONS = new MessageKey(GeneralSubmodule.MENU, "marketplaceWebShopUnansweredQuestions");
        public static final MessageKey MARKETPLACE_WEB_SHOP_WEB_SHOP = new MessageKey(GeneralSubmodule.MENU, "marketplaceWebShopWebShop");
        public static final MessageKey MY_BANKING_ACCOUNTS = new MessageKey(GeneralSubmodule.MENU, "myBankingAccounts");
        public static final MessageKey MY_BANKING_ACCOUNTS_ACCOUNT_INFORMATION = new MessageKey(GeneralSubmodule.MENU, "myBankingAccountsAccountInformation");
        public static final MessageKey MY_BANKING_ACCOUNTS_ACCOUNT_SUMMARY = new MessageKey(GeneralSubmodule.MENU, "myBankingAccountsAccountSummary");
        public static final MessageKey MY_BANKING_ACCOUNTS_IMPORTED_PAYMENTS = new MessageKey(GeneralSubmodule.MENU, "myBankingAccountsImportedPayments");
        public static final MessageKey MY_BANKING_ACCOUNTS_SCHEDULED_PAYMENTS = new MessageKey(GeneralSubmodule.MENU, "myBankingAccountsScheduledPayments");
        public static final MessageKey MY_BANKING_AUTHORIZATIONS = new MessageKey(GeneralSubmodule.MENU, "myBankingAuthorizations");
        public static final MessageKey MY_BANKING_AUTHORIZATIONS_TO_AUTHORIZE = new MessageKey(GeneralSubmodule.MENU, "myBankingAuthorizationsToAuthorize");
        public static final MessageKey MY_BANKING_AUTHORIZATIONS_VIEW_AUTHORIZATIONS = new MessageKey(GeneralSubmodule.MENU, "myBankingAuthorizationsViewAuthorizations");
        public static final MessageKey MY_BANKING_EXTERNAL_PAYMENTS = new MessageKey(GeneralSubmodule.MENU, "myBankingExternalPayments");
        public static final MessageKey MY_BANKING_EXTERNAL_PAYMENTS_TO_USER = new MessageKey(GeneralSubmodule.MENU, "myBankingExternalPaymentsToUser");
        /**
         * The underscore rule orders this run: MY_BANKING_PAYMENT first, then the
         * MY_BANKING_PAYMENTS_ keys, then the MY_BANKING_PAYMENT_REQUESTS_ keys. After PAYMENT, an
         * S sorts before an underscore in ASCII.
         */
        public static final MessageKey MY_BANKING_PAYMENT = new MessageKey(GeneralSubmodule.MENU, "myBankingPayment");
        public static final MessageKey MY_BANKING_PAYMENTS_RECEIVE = new MessageKey(GeneralSubmodule.MENU, "myBankingPaymentsReceive");
        public static final MessageKey MY_BANKING_PAYMENTS_TO_SELF = new MessageKey(GeneralSubmodule.MENU, "myBankingPaymentsToSelf");
        public static final MessageKey MY_BANKING_PAYMENTS_TO_SYSTEM = new MessageKey(GeneralSubmodule.MENU, "myBankingPaymentsToSystem");
        public static final MessageKey MY_BANKING_PAYMENTS_TO_USER = new MessageKey(GeneralSubmodule.MENU, "myBankingPaymentsToUser");
        public static final MessageKey MY_BANKING_PAYMENT_REQUESTS_SEARCH = new MessageKey(GeneralSubmodule.MENU, "myBankingPaymentRequestsSearch");
        public static final MessageKey MY_BANKING_PAYMENT_REQUESTS_SEND_TO_SYSTEM = new MessageKey(GeneralSubmodule.MENU, "myBankingPaymentRequestsSendToSystem");
        public static final MessageKey MY_BANKING_PAYMENT_REQUESTS_SEND_TO_USER = new MessageKey(GeneralSubmodule.MENU, "myBankingPaymentRequestsSendToUser");
        public static final MessageKey MY_BANKING_TICKETS_SEARCH = new MessageKey(GeneralSubmodule.MENU, "myBankingTicketsSearch");
        public static final MessageKey MY_BANKING_VOUCHERS = new MessageKey(GeneralSubmodule.MENU, "myBankingVouchers");
        public static final MessageKey MY_BANKING_VOUCHERS_BOUGHT = new MessageKey(GeneralSubmodule.MENU, "myBankingVouchersBought");
        public static final MessageKey MY_BANKING_VOUCHERS_BUY = new MessageKey(GeneralSubmodule.MENU, "myBankingVouchersBuy");
        public static final MessageKey MY_BANKING_VOUCHERS_REDEEM = new MessageKey(GeneralSubmodule.MENU, "myBankingVouchersRedeem");
        public static final MessageKey MY_BANKING_VOUCHERS_REDEEMED = new MessageKey(GeneralSubmodule.MENU, "myBankingVouchersRedeemed");
        /**
         * MY_RECORDS follows every MY_BANKING_ key because R follows B, and OPERATIONS then
         * follows because O follows M.
         */
        public static final MessageKey MY_RECORDS = new MessageKey(GeneralSubmodule.MENU, "myRecords");
        public static final MessageKey OPERATIONS = new MessageKey(GeneralSubmodule.MENU, "operations");
        /**
         * The PERSONAL run divides into PERSONAL_INFORMATION, PERSONAL_PROFILE and
         * PERSONAL_SETTINGS, each followed by its own suffixed keys, and it ends with
         * PERSONAL_USER_PROFILE. That last key's string, personalUserProfile, is distinct from the
         * personalProfile of PERSONAL_PROFILE.
         */
        public static final MessageKey PERSONAL = new MessageKey(GeneralSubmodule.MENU, "personal");
        public static final MessageKey PERSONAL_INFORMATION = new MessageKey(GeneralSubmodule.MENU, "personalInformation");
        public static final MessageKey PERSONAL_INFORMATION_CONTENT_IMAGES = new MessageKey(GeneralSubmodule.MENU, "personalInformationContentImages");
        public static final MessageKey PERSONAL_INFORMATION_DOCUMENTS = new MessageKey(GeneralSubmodule.MENU, "personalInformationDocuments");
        public static final MessageKey PERSONAL_INFORMATION_FEEDBACKS = new MessageKey(GeneralSubmodule.MENU, "personalInformationFeedbacks");
        public static final MessageKey PERSONAL_INFORMATION_MESSAGES = new MessageKey(GeneralSubmodule.MENU, "personalInformationMessages");
        public static final MessageKey PERSONAL_INFORMATION_NOTIFICATIONS = new MessageKey(GeneralSubmodule.MENU, "personalInformationNotifications");
        public static final MessageKey PERSONAL_INFORMATION_REFERENCES = new MessageKey(GeneralSubmodule.MENU, "personalInformationReferences");
        public static final MessageKey PERSONAL_PROFILE = new MessageKey(GeneralSubmodule.MENU, "personalProfile");
        public static final MessageKey PERSONAL_PROFILE_ADDRESSES = new MessageKey(GeneralSubmodule.MENU, "personalProfileAddresses");
        public static final MessageKey PERSONAL_PROFILE_CONTACT_INFO = new MessageKey(GeneralSubmodule.MENU, "personalProfileContactInfo");
        public static final MessageKey PERSONAL_PROFILE_PHONES = new MessageKey(GeneralSubmodule.MENU, "personalProfilePhones");
        public static final MessageKey PERSONAL_PROFILE_PROFILE_IMAGES = new MessageKey(GeneralSubmodule.MENU, "personalProfileProfileImages");
        public static final MessageKey PERSONAL_SETTINGS = new MessageKey(GeneralSubmodule.MENU, "personalSettings");
        public static final MessageKey PERSONAL_SETTINGS_AGREEMENTS = new MessageKey(GeneralSubmodule.MENU, "personalSettingsAgreements");
        public static final MessageKey PERSONAL_SETTINGS_CHANNELS = new MessageKey(GeneralSubmodule.MENU, "personalSettingsChannels");
        public static final MessageKey PERSONAL_SETTINGS_DASHBOARD_ACTIONS = new MessageKey(GeneralSubmodule.MENU, "personalSettingsDashboardActions");
        public static final MessageKey PERSONAL_SETTINGS_FEEDBACKS = new MessageKey(GeneralSubmodule.MENU, "personalSettingsFeedbacks");
        public static final MessageKey PERSONAL_SETTINGS_IDENTITY_PROVIDERS = new MessageKey(GeneralSubmodule.MENU, "personalSettingsIdentityProviders");
        public static final MessageKey PERSONAL_SETTINGS_NOTIFICATIONS = new MessageKey(GeneralSubmodule.MENU, "personalSettingsNotifications");
        public static final MessageKey PERSONAL_SETTINGS_OIDC_AUTHORIZATIONS = new MessageKey(GeneralSubmodule.MENU, "personalSettingsOidcAuthorizations");
        public static final MessageKey PERSONAL_SETTINGS_PASSWORDS = new MessageKey(GeneralSubmodule.MENU, "personalSettingsPasswords");
        public static final MessageKey PERSONAL_SETTINGS_PRIVACY_SETTINGS = new MessageKey(GeneralSubmodule.MENU, "personalSettingsPrivacySettings");
        public static final MessageKey PERSONAL_SETTINGS_TRUSTED_DEVICES = new MessageKey(GeneralSubmodule.MENU, "personalSettingsTrustedDevices");
        public static final MessageKey PERSONAL_USER_PROFILE = new MessageKey(GeneralSubmodule.MENU, "personalUserProfile");
        /**
         * REPORTS_REPORTS, REPORTS_SMS and REPORTS_SYSTEM_REPORTS are separate from the bare
         * REPORTS key. REPORTS_SMS precedes its own _INBOUND and _OUTBOUND variants, and
         * REPORTS_ALERTS_AND_LOGS precedes its three log and alert variants.
         */
        public static final MessageKey REPORTS = new MessageKey(GeneralSubmodule.MENU, "reports");
        public static final MessageKey REPORTS_ALERTS_AND_LOGS = new MessageKey(GeneralSubmodule.MENU, "reportsAlertsAndLogs");
        public static final MessageKey REPORTS_ALERTS_AND_LOGS_ERROR_LOGS = new MessageKey(GeneralSubmodule.MENU, "reportsAlertsAndLogsErrorLogs");
        public static final MessageKey REPORTS_ALERTS_AND_LOGS_SYSTEM_ALERTS = new MessageKey(GeneralSubmodule.MENU, "reportsAlertsAndLogsSystemAlerts");
        public static final MessageKey REPORTS_ALERTS_AND_LOGS_USER_ALERTS = new MessageKey(GeneralSubmodule.MENU, "reportsAlertsAndLogsUserAlerts");
        public static final MessageKey REPORTS_REPORTS = new MessageKey(GeneralSubmodule.MENU, "reportsReports");
        public static final MessageKey REPORTS_SMS = new MessageKey(GeneralSubmodule.MENU, "reportsSms");
        public static final MessageKey REPORTS_SMS_INBOUND = new MessageKey(GeneralSubmodule.MENU, "reportsSmsInbound");
        public static final MessageKey REPORTS_SMS_OUTBOUND = new MessageKey(GeneralSubmodule.MENU, "reportsSmsOutbound");
        public static final MessageKey REPORTS_SYSTEM_REPORTS = new MessageKey(GeneralSubmodule.MENU, "reportsSystemReports");
        public static final MessageKey SYSTEM_BANKING = new MessageKey(GeneralSubmodule.MENU, "systemBanking");
        public static final MessageKey SYSTEM_BANKING_ACCOUNTS = new MessageKey(GeneralSubmodule.MENU, "systemBankingAccounts");
        public static final MessageKey SYSTEM_BANKING_ACCOUNTS_ACCOUNTS = new MessageKey(GeneralSubmodule.MENU, "systemBankingAccountsAccounts");
        public static final MessageKey SYSTEM_BANKING_ACCOUNTS_ACOUNT_FEE_LOGS = new MessageKey(GeneralSubmodule.MENU, "systemBankingAccountsAcountFeeLogs");
        public static final MessageKey SYSTEM_BANKING_ACCOUNTS_INFORMATION = new MessageKey(GeneralSubmodule.MENU, "systemBankingAccountsInformation");
        public static final MessageKey SYSTEM_BANKING_ACCOUNTS_SCHEDULED_PAYMENTS = new MessageKey(GeneralSubmodule.MENU, "systemBankingAccountsScheduledPayments");
        public static final MessageKey SYSTEM_BANKING_AUTHORIZATIONS = new MessageKey(GeneralSubmodule.MENU, "systemBankingAuthorizations");
        public static final MessageKey SYSTEM_BANKING_AUTHORIZATIONS_TO_AUTHORIZE = new MessageKey(GeneralSubmodule.MENU, "systemBankingAuthorizationsToAuthorize");
        public static final MessageKey SYSTEM_BANKING_AUTHORIZATIONS_VIEW_AUTHORIZATIONS = new MessageKey(GeneralSubmodule.MENU, "systemBankingAuthorizationsViewAuthorizations");
        public static final MessageKey SYSTEM_BANKING_EXTERNAL_PAYMENTS_SEARCH = new MessageKey(GeneralSubmodule.MENU, "systemBankingExternalPaymentsSearch");
        public static final MessageKey SYSTEM_BANKING_EXTERNAL_PAYMENTS_TO_USER = new MessageKey(GeneralSubmodule.MENU, "systemBankingExternalPaymentsToUser");
        /**
         * SYSTEM_BANKING_GENERAL_OVERVIEWS heads keys whose strings all begin with
         * systemBankingGeneralOverviews, for instance systemBankingGeneralOverviewsUserBalances.
         * The ACCOUNT_ variants come first because A sorts before P, S and U.
         */
        public static final MessageKey SYSTEM_BANKING_GENERAL_OVERVIEWS = new MessageKey(GeneralSubmodule.MENU, "systemBankingGeneralOverviews");
        public static final MessageKey SYSTEM_BANKING_GENERAL_OVERVIEWS_ACCOUNT_HISTORIES = new MessageKey(GeneralSubmodule.MENU, "systemBankingGeneralOverviewsAccountHistories");
        public static final MessageKey SYSTEM_BANKING_GENERAL_OVERVIEWS_ACCOUNT_LIMITS = new MessageKey(GeneralSubmodule.MENU, "systemBankingGeneralOverviewsAccountLimits");
        public static final MessageKey SYSTEM_BANKING_GENERAL_OVERVIEWS_ACCOUNT_PAYMENT_LIMIT = new MessageKey(GeneralSubmodule.MENU, "systemBankingGeneralOverviewsAccountPaymentLimit");
        public static final MessageKey SYSTEM_BANKING_GENERAL_OVERVIEWS_PAYMENT_REQUESTS = new MessageKey(GeneralSubmodule.MENU, "systemBankingGeneralOverviewsPaymentRequests");
        public static final MessageKey SYSTEM_BANKING_GENERAL_OVERVIEWS_SCHEDULED_PAYMENTS = new MessageKey(GeneralSubmodule.MENU, "systemBankingGeneralOverviewsScheduledPayments");
        public static final MessageKey SYSTEM_BANKING_GENERAL_OVERVIEWS_USER_BALANCES = new MessageKey(GeneralSubmodule.MENU, "systemBankingGeneralOverviewsUserBalances");
        /**
         * SYSTEM_BANKING_PAYMENT, the SYSTEM_BANKING_PAYMENTS_ keys and the
         * SYSTEM_BANKING_PAYMENT_REQUESTS_ keys follow the same order as the MY_BANKING payment
         * keys, because S sorts before the underscore.
         */
        public static final MessageKey SYSTEM_BANKING_PAYMENT = new MessageKey(GeneralSubmodule.MENU, "systemBankingPayment");
        public static final MessageKey SYSTEM_BANKING_PAYMENTS_TO_SYSTEM = new MessageKey(GeneralSubmodule.MENU, "systemBankingPaymentsToSystem");
        public static final MessageKey SYSTEM_BANKING_PAYMENTS_TO_USER = new MessageKey(GeneralSubmodule.MENU, "systemBankingPaymentsToUser");
        public static final MessageKey SYSTEM_BANKING_PAYMENT_REQUESTS_SEARCH = new MessageKey(GeneralSubmodule.MENU, "systemBankingPaymentRequestsSearch");
        public static final MessageKey SYSTEM_BANKING_PAYMENT_REQUESTS_SEND_TO_USER = new MessageKey(GeneralSubmodule.MENU, "systemBankingPaymentRequestsSendToUser");
        public static final MessageKey SYSTEM_BANKING_TOOLS = new MessageKey(GeneralSubmodule.MENU, "systemBankingTools");
        public static final MessageKey SYSTEM_BANKING_TOOLS_IMPORT_PAYMENTS = new MessageKey(GeneralSubmodule.MENU, "systemBankingToolsImportPayments");
        public static final MessageKey SYSTEM_BANKING_VOUCHERS = new MessageKey(GeneralSubmodule.MENU, "systemBankingVouchers");
        public static final MessageKey SYSTEM_BANKING_VOUCHERS_GENERATE = new MessageKey(GeneralSubmodule.MENU, "systemBankingVouchersGenerate");
        public static final MessageKey SYSTEM_BANKING_VOUCHERS_TYPES = new MessageKey(GeneralSubmodule.MENU, "systemBankingVouchersTypes");
        public static final MessageKey SYSTEM_BANKING_VOUCHERS_VOUCHERS = new MessageKey(GeneralSubmodule.MENU, "systemBankingVouchersVouchers");
        /**
         * SYSTEM_MANAGEMENT keys reach up to four segments after the prefix. For example,
         * SYSTEM_MANAGEMENT_SYSTEM_SETTINGS_ADVERTISEMENT_CATEGORIES yields
         * systemManagementSystemSettingsAdvertisementCategories, in which the repeated word System
         * is kept.
         */
        public static final MessageKey SYSTEM_MANAGEMENT = new MessageKey(GeneralSubmodule.MENU, "systemManagement");
        public static final MessageKey SYSTEM_MANAGEMENT_ACCOUNTS = new MessageKey(GeneralSubmodule.MENU, "systemManagementAccounts");
        public static final MessageKey SYSTEM_MANAGEMENT_ACCOUNTS_AUTHORIZATION_ROLES = new MessageKey(GeneralSubmodule.MENU, "systemManagementAccountsAuthorizationRoles");
        public static final MessageKey SYSTEM_MANAGEMENT_ACCOUNTS_CURRENCIES = new MessageKey(GeneralSubmodule.MENU, "systemManagementAccountsCurrencies");
        public static final MessageKey SYSTEM_MANAGEMENT_ACCOUNTS_CUSTOM_FIELDS = new MessageKey(GeneralSubmodule.MENU, "systemManagementAccountsCustomFields");
        public static final MessageKey SYSTEM_MANAGEMENT_ACCOUNTS_TRANSFER_STATUS_FLOWS = new MessageKey(GeneralSubmodule.MENU, "systemManagementAccountsTransferStatusFlows");
        public static final MessageKey SYSTEM_MANAGEMENT_ACCOUNTS_TYPES = new MessageKey(GeneralSubmodule.MENU, "systemManagementAccountsTypes");
        public static final MessageKey SYSTEM_MANAGEMENT_ACCOUNTS_VOUCHER_CONFIGURATIONS = new MessageKey(GeneralSubmodule.MENU, "systemManagementAccountsVoucherConfigurations");
        /**
         * SYSTEM_MANAGEMENT_SHARED_RECORD_FIELDS sits between the ACCOUNTS run and the
         * SYSTEM_SETTINGS run: SH sorts after A and before SY.
         */
        public static final MessageKey SYSTEM_MANAGEMENT_SHARED_RECORD_FIELDS = new MessageKey(GeneralSubmodule.MENU, "systemManagementSharedRecordFields");
        public static final MessageKey SYSTEM_MANAGEMENT_SYSTEM_SETTINGS = new MessageKey(GeneralSubmodule.MENU, "systemManagementSystemSettings");
        public static final MessageKey SYSTEM_MANAGEMENT_SYSTEM_SETTINGS_ADVERTISEMENT_CATEGORIES = new MessageKey(GeneralSubmodule.MENU, "systemManagementSystemSettingsAdvertisementCategories");
        public static final MessageKey SYSTEM_MANAGEMENT_SYSTEM_SETTINGS_ADVERTISEMENT_FIELDS = new MessageKey(GeneralSubmodule.MENU, "systemManagementSystemSettingsAdvertisementFields");
        public static final MessageKey SYSTEM_MANAGEMENT_SYSTEM_SETTINGS_CHANNELS = new MessageKey(GeneralSubmodule.MENU, "systemManagementSystemSettingsChannels");
        public static final MessageKey SYSTEM_MANAGEMENT_SYSTEM_SETTINGS_CONFIGURATIONS = new MessageKey(GeneralSubmodule.MENU, "systemManagementSystemSettingsConfigurations");
        public static final MessageKey SYSTEM_MANAGEMENT_SYSTEM_SETTINGS_DOCUMENT_CATEGORIES = new MessageKey(GeneralSubmodule.MENU, "systemManagementSystemSettingsDocumentCategories");
        public static final MessageKey SYSTEM_MANAGEMENT_SYSTEM_SETTINGS_EXPORT_FORMATS = new MessageKey(GeneralSubmodule.MENU, "systemManagementSystemSettingsExportFormats");
        public static final MessageKey SYSTEM_MANAGEMENT_SYSTEM_SETTINGS_IDENTITY_PROVIDERS = new MessageKey(GeneralSubmodule.MENU, "systemManagementSystemSettingsIdentityProviders");
        public static final MessageKey SYSTEM_MANAGEMENT_SYSTEM_SETTINGS_IMAGE_CATEGORIES = new MessageKey(GeneralSubmodule.MENU, "systemManagementSystemSettingsImageCategories");
        public static final MessageKey SYSTEM_MANAGEMENT_SYSTEM_SETTINGS_LANGUAGES = new MessageKey(GeneralSubmodule.MENU, "systemManagementSystemSettingsLanguages");
        public static final MessageKey SYSTEM_MANAGEMENT_SYSTEM_SETTINGS_LICENSE = new MessageKey(GeneralSubmodule.MENU, "systemManagementSystemSettingsLicense");
        public static final MessageKey SYSTEM_MANAGEMENT_SYSTEM_SETTINGS_MESSAGE_CATEGORIES = new MessageKey(GeneralSubmodule.MENU, "systemManagementSystemSettingsMessageCategories");
        public static final MessageKey SYSTEM_MANAGEMENT_SYSTEM_SETTINGS_NETWORKS = new MessageKey(GeneralSubmodule.MENU, "systemManagementSystemSettingsNetworks");
        public static final MessageKey SYSTEM_MANAGEMENT_SYSTEM_SETTINGS_PRINCIPAL_TYPES = new MessageKey(GeneralSubmodule.MENU, "systemManagementSystemSettingsPrincipalTypes");
        public static final MessageKey SYSTEM_MANAGEMENT_SYSTEM_SETTINGS_RECORD_TYPES = new MessageKey(GeneralSubmodule.MENU, "systemManagementSystemSettingsRecordTypes");
        public static final MessageKey SYSTEM_MANAGEMENT_TOOLS = new MessageKey(GeneralSubmodule.MENU, "systemManagementTools");
        public static final MessageKey SYSTEM_MANAGEMENT_TOOLS_CUSTOM_OPERATIONS = new MessageKey(GeneralSubmodule.MENU, "systemManagementToolsCustomOperations");
        public static final MessageKey SYSTEM_MANAGEMENT_TOOLS_CUSTOM_SCHEDULED_TASKS = new MessageKey(GeneralSubmodule.MENU, "systemManagementToolsCustomScheduledTasks");
        public static final MessageKey SYSTEM_MANAGEMENT_TOOLS_CUSTOM_SCRIPTS = new MessageKey(GeneralSubmodule.MENU, "systemManagementToolsCustomScripts");
        public static final MessageKey SYSTEM_MANAGEMENT_TOOLS_CUSTOM_WEB_SERVICES = new MessageKey(GeneralSubmodule.MENU, "systemManagementToolsCustomWebServices");
        public static final MessageKey SYSTEM_MANAGEMENT_TOOLS_EXTENSION_POINTS = new MessageKey(GeneralSubmodule.MENU, "systemManagementToolsExtensionPoints");
        public static final MessageKey SYSTEM_MANAGEMENT_TOOLS_IMPORTS = new MessageKey(GeneralSubmodule.MENU, "systemManagementToolsImports");
        public static final MessageKey SYSTEM_MANAGEMENT_TOOLS_RUN_SCRIPT = new MessageKey(GeneralSubmodule.MENU, "systemManagementToolsRunScript");
        public static final MessageKey SYSTEM_MANAGEMENT_TOOLS_SERVICE_INTERCEPTORS = new MessageKey(GeneralSubmodule.MENU, "systemManagementToolsServiceInterceptors");
        public static final MessageKey SYSTEM_MANAGEMENT_USER_CONFIGURATION = new MessageKey(GeneralSubmodule.MENU, "systemManagementUserConfiguration");
        public static final MessageKey SYSTEM_MANAGEMENT_USER_CONFIGURATION_AGREEMENTS = new MessageKey(GeneralSubmodule.MENU, "systemManagementUserConfigurationAgreements");
        public static final MessageKey SYSTEM_MANAGEMENT_USER_CONFIGURATION_CONTACT_FIELDS = new MessageKey(GeneralSubmodule.MENU, "systemManagementUserConfigurationContactFields");
        /**
         * CONTACT_FIELDS precedes CONTACT_INFO_FIELDS because F sorts before I. Both strings share
         * the prefix systemManagementUserConfigurationContact.
         */
        public static final MessageKey SYSTEM_MANAGEMENT_USER_CONFIGURATION_CONTACT_INFO_FIELDS = new MessageKey(GeneralSubmodule.MENU, "systemManagementUserConfigurationContactInfoFields");
        public static final MessageKey SYSTEM_MANAGEMENT_USER_CONFIGURATION_GROUPS = new MessageKey(GeneralSubmodule.MENU, "systemManagementUserConfigurationGroups");
        public static final MessageKey SYSTEM_MANAGEMENT_USER_CONFIGURATION_PASSWORD_TYPES = new MessageKey(GeneralSubmodule.MENU, "systemManagementUserConfigurationPasswordTypes");
        public static final MessageKey SYSTEM_MANAGEMENT_USER_CONFIGURATION_PRIVACY_CONTROLS = new MessageKey(GeneralSubmodule.MENU, "systemManagementUserConfigurationPrivacyControls");
        public static final MessageKey SYSTEM_MANAGEMENT_USER_CONFIGURATION_PRODUCTS = new MessageKey(GeneralSubmodule.MENU, "systemManagementUserConfigurationProducts");
        public static final MessageKey SYSTEM_MANAGEMENT_USER_CONFIGURATION_PROFILE_FIELDS = new MessageKey(GeneralSubmodule.MENU, "systemManagementUserConfigurationProfileFields");
        /**
         * SYSTEM_RECORDS follows every SYSTEM_MANAGEMENT_ key because R follows M, and the
         * USER_MANAGEMENT run follows because U follows S.
         */
        public static final MessageKey SYSTEM_RECORDS = new MessageKey(GeneralSubmodule.MENU, "systemRecords");
        public static final MessageKey USER_MANAGEMENT = new MessageKey(GeneralSubmodule.MENU, "userManagement");
        public static final MessageKey USER_MANAGEMENT_ADVERTISEMENTS = new MessageKey(GeneralSubmodule.MENU, "userManagementAdvertisements");
        /**
         * Under USER_MANAGEMENT_ADVERTISEMENTS, PENDINGS_SEARCH precedes SEARCH because P sorts
         * before S.
         */
        public static final MessageKey USER_MANAGEMENT_ADVERTISEMENTS_PENDINGS_SEARCH = new MessageKey(GeneralSubmodule.MENU, "userManagementAdvertisementsPendingsSearch");
        public static final MessageKey USER_MANAGEMENT_ADVERTISEMENTS_SEARCH = new MessageKey(GeneralSubmodule.MENU, "userManagementAdvertisementsSearch");
        public static final MessageKey USER_MANAGEMENT_BULK_ACTIONS = new MessageKey(GeneralSubmodule.MENU, "userManagementBulkActions");
        public static final MessageKey USER_MANAGEMENT_MAILING_LISTS_SEARCH = new MessageKey(GeneralSubmodule.MENU, "userManagementMailingListsSearch");
        public static final MessageKey USER_MANAGEMENT_MESSAGES = new MessageKey(GeneralSubmodule.MENU, "userManagementMessages");
        /**
         * USER_MANAGEMENT_OIDC is both a key and the prefix of USER_MANAGEMENT_OIDC_AUTHORIZATIONS
         * and USER_MANAGEMENT_OIDC_CLIENTS. OIDC is lowercased after its first letter, giving
         * userManagementOidc.
         */
        public static final MessageKey USER_MANAGEMENT_OIDC = new MessageKey(GeneralSubmodule.MENU, "userManagementOidc");
        public static final MessageKey USER_MANAGEMENT_OIDC_AUTHORIZATIONS = new MessageKey(GeneralSubmodule.MENU, "userManagementOidcAuthorizations");
        public static final MessageKey USER_MANAGEMENT_OIDC_CLIENTS = new MessageKey(GeneralSubmodule.MENU, "userManagementOidcClients");
        public static final MessageKey USER_MANAGEMENT_OPERATIONS = new MessageKey(GeneralSubmodule.MENU, "userManagementOperations");
        public static final MessageKey USER_MANAGEMENT_OPERATIONS_ACCESS_CLIENTS = new MessageKey(GeneralSubmodule.MENU, "userManagementOperationsAccessClients");
        public static final MessageKey USER_MANAGEMENT_OPERATIONS_CONNECTED_USERS = new MessageKey(GeneralSubmodule.MENU, "userManagementOperationsConnectedUsers");
        public static final MessageKey USER_MANAGEMENT_OPERATIONS_CONTACTS = new MessageKey(GeneralSubmodule.MENU, "userManagementOperationsContacts");
        public static final MessageKey USER_MANAGEMENT_OPERATIONS_INVITE_EXTERNAL_USER = new MessageKey(GeneralSubmodule.MENU, "userManagementOperationsInviteExternalUser");
        public static final MessageKey USER_MANAGEMENT_OPERATIONS_MAP_DIRECTORY = new MessageKey(GeneralSubmodule.MENU, "userManagementOperationsMapDirectory");
        public static final MessageKey USER_MANAGEMENT_OPERATIONS_SEARCH_OPERATORS = new MessageKey(GeneralSubmodule.MENU, "userManagementOperationsSearchOperators");
        public static final MessageKey USER_MANAGEMENT_OPERATIONS_SEARCH_USERS = new MessageKey(GeneralSubmodule.MENU, "userManagementOperationsSearchUsers");
        public static final MessageKey USER_MANAGEMENT_SHARED_RECORD_FIELDS_SEARCH = new MessageKey(GeneralSubmodule.MENU, "userManagementSharedRecordFieldsSearch");
        public static final MessageKey USER_MANAGEMENT_SYSTEM_MESSAGES_NEW = new MessageKey(GeneralSubmodule.MENU, "userManagementSystemMessagesNew");
        public static final MessageKey USER_MANAGEMENT_SYSTEM_MESSAGES_SEARCH = new MessageKey(GeneralSubmodule.MENU, "userManagementSystemMessagesSearch");
        public static final MessageKey USER_MANAGEMENT_TOKENS = new MessageKey(GeneralSubmodule.MENU, "userManagementTokens");
        public static final MessageKey USER_MANAGEMENT_USER_RECORDS = new MessageKey(GeneralSubmodule.MENU, "userManagementUserRecords");

        /**
         * Private and empty, so Menu cannot be instantiated from outside.
         */
        private Menu() {
        }
    }

    /**
     * Texts shared by the user interface
     */
    public static class Ui {

        /**
         * Every constant in Ui passes GeneralSubmodule.UI, and the run follows the same ASCII name
         * order as the other groups. A key copied here from another group needs its submodule
         * argument changed to UI.
         */
        public static final MessageKey ACCEPT = new MessageKey(GeneralSubmodule.UI, "accept");
        /**
         * ACTION_CONFIRMATION precedes seven suffixed variants: ACTIVE_DEVICE, ACTIVE_PASSWORD,
         * ACTIVE_RENEWABLE_PASSWORD, INACTIVE_DEVICE, INACTIVE_DEVICE_AND_PASSWORD,
         * INACTIVE_PASSWORD and MODE. The RECEIVE_CONFIRMATION_ keys further down reuse the first
         * six suffixes in the same order, so the two families line up name for name except for
         * MODE.
         */
        public static final MessageKey ACTION_CONFIRMATION = new MessageKey(GeneralSubmodule.UI, "actionConfirmation");
        public static final MessageKey ACTION_CONFIRMATION_ACTIVE_DEVICE = new MessageKey(GeneralSubmodule.UI, "actionConfirmationActiveDevice");
        public static final MessageKey ACTION_CONFIRMATION_ACTIVE_PASSWORD = new MessageKey(GeneralSubmodule.UI, "actionConfirmationActivePassword");
        public static final MessageKey ACTION_CONFIRMATION_ACTIVE_RENEWABLE_PASSWORD = new MessageKey(GeneralSubmodule.UI, "actionConfirmationActiveRenewablePassword");
        public static final MessageKey ACTION_CONFIRMATION_INACTIVE_DEVICE = new MessageKey(GeneralSubmodule.UI, "actionConfirmationInactiveDevice");
        public static final MessageKey ACTION_CONFIRMATION_INACTIVE_DEVICE_AND_PASSWORD = new MessageKey(GeneralSubmodule.UI, "actionConfirmationInactiveDeviceAndPassword");
        public static final MessageKey ACTION_CONFIRMATION_INACTIVE_PASSWORD = new MessageKey(GeneralSubmodule.UI, "actionConfirmationInactivePassword");
        public static final MessageKey ACTION_CONFIRMATION_MODE = new MessageKey(GeneralSubmodule.UI, "actionConfirmationMode");
        public static final MessageKey ADD_IMAGE = new MessageKey(GeneralSubmodule.UI, "addImage");
        public static final MessageKey ADD_NEW = new MessageKey(GeneralSubmodule.UI, "addNew");
        public static final MessageKey ALL = new MessageKey(GeneralSubmodule.UI, "all");
        public static final MessageKey APPLIED_TO_ALL = new MessageKey(GeneralSubmodule.UI, "appliedToAll");
        public static final MessageKey BACK = new MessageKey(GeneralSubmodule.UI, "back");
        public static final MessageKey CANCEL = new MessageKey(GeneralSubmodule.UI, "cancel");
        public static final MessageKey CAPTCHA_NEW_CODE = new MessageKey(GeneralSubmodule.UI, "captchaNewCode");
        public static final MessageKey CLICK_TO_RELOAD = new MessageKey(GeneralSubmodule.UI, "clickToReload");
        public static final MessageKey CLOSE = new MessageKey(GeneralSubmodule.UI, "close");
        /**
         * CONFIRM comes first, then the CONFIRMATION_ keys, then CONFIRM_HEADING. After CONFIRM,
         * the A of CONFIRMATION sorts before the underscore of CONFIRM_HEADING.
         */
        public static final MessageKey CONFIRM = new MessageKey(GeneralSubmodule.UI, "confirm");
        public static final MessageKey CONFIRMATION_METHOD_DEVICE = new MessageKey(GeneralSubmodule.UI, "confirmationMethodDevice");
        public static final MessageKey CONFIRMATION_METHOD_DEVICE_OR_PASSWORD = new MessageKey(GeneralSubmodule.UI, "confirmationMethodDeviceOrPassword");
        public static final MessageKey CONFIRMATION_METHOD_PASSWORD = new MessageKey(GeneralSubmodule.UI, "confirmationMethodPassword");
        public static final MessageKey CONFIRMATION_PASSWROD_FOR_WHOLE_SESSION = new MessageKey(GeneralSubmodule.UI, "confirmationPasswrodForWholeSession");
        public static final MessageKey CONFIRM_HEADING = new MessageKey(GeneralSubmodule.UI, "confirmHeading");
        public static final MessageKey DASHBOARD_ACTION = new MessageKey(GeneralSubmodule.UI, "dashboardAction");
        public static final MessageKey DESCRIPTION = new MessageKey(GeneralSubmodule.UI, "description");
        public static final MessageKey DEVICE_CONFIRMATION_REJECTED = new MessageKey(GeneralSubmodule.UI, "deviceConfirmationRejected");
        public static final MessageKey DISTANCE = new MessageKey(GeneralSubmodule.UI, "distance");
        public static final MessageKey EDIT = new MessageKey(GeneralSubmodule.UI, "edit");
        public static final MessageKey ENABLED = new MessageKey(GeneralSubmodule.UI, "enabled");
        /**
         * FIELD precedes FIELD_PRIVACY_HIDDEN and FIELD_PRIVACY_VISIBLE, which differ only in
         * their last segment, giving fieldPrivacyHidden and fieldPrivacyVisible.
         */
        public static final MessageKey FIELD = new MessageKey(GeneralSubmodule.UI, "field");
        public static final MessageKey FIELD_PRIVACY_HIDDEN = new MessageKey(GeneralSubmodule.UI, "fieldPrivacyHidden");
        public static final MessageKey FIELD_PRIVACY_VISIBLE = new MessageKey(GeneralSubmodule.UI, "fieldPrivacyVisible");
        public static final MessageKey FILTER_NOT_APPLIED = new MessageKey(GeneralSubmodule.UI, "filterNotApplied");
        public static final MessageKey FULL_SCREEN_MAP = new MessageKey(GeneralSubmodule.UI, "fullScreenMap");
        public static final MessageKey GENERATE = new MessageKey(GeneralSubmodule.UI, "generate");
        public static final MessageKey INTERNAL_NAME = new MessageKey(GeneralSubmodule.UI, "internalName");
        public static final MessageKey KEYWORDS = new MessageKey(GeneralSubmodule.UI, "keywords");
        public static final MessageKey LEAVE_PAGE_CONFIRMATION = new MessageKey(GeneralSubmodule.UI, "leavePageConfirmation");
        public static final MessageKey LOADING = new MessageKey(GeneralSubmodule.UI, "loading");
        public static final MessageKey MAX_RESULTS_EXCEEDED = new MessageKey(GeneralSubmodule.UI, "maxResultsExceeded");
        /**
         * MULTI_SELECTION_FIELD_EMPTY_LABEL_NO_OPTIONS has a SINGLE_SELECTION counterpart with the
         * same suffix further down. The single-selection side also has
         * SINGLE_SELECTION_FIELD_EMPTY_LABEL, without the NO_OPTIONS suffix.
         */
        public static final MessageKey MULTI_SELECTION_FIELD_EMPTY_LABEL_NO_OPTIONS = new MessageKey(GeneralSubmodule.UI, "multiSelectionFieldEmptyLabelNoOptions");
        public static final MessageKey NAME = new MessageKey(GeneralSubmodule.UI, "name");
        /**
         * NEW precedes NEW_OTP_SENT_BY_EMAIL and NEW_OTP_SENT_BY_SMS. OTP is lowercased after its
         * first letter, giving newOtpSentByEmail.
         */
        public static final MessageKey NEW = new MessageKey(GeneralSubmodule.UI, "new");
        public static final MessageKey NEW_OTP_SENT_BY_EMAIL = new MessageKey(GeneralSubmodule.UI, "newOtpSentByEmail");
        public static final MessageKey NEW_OTP_SENT_BY_SMS = new MessageKey(GeneralSubmodule.UI, "newOtpSentBySms");
        /**
         * The run NO, NONE, NOTIFICATION_SAVED, NOT_USED, NO_AGREMENTS, NO_RESULTS shows the ASCII
         * rule at work. At each position a letter sorts before an underscore, so NONE and the
         * NOT-prefixed names come before the NO_ names, and NOTIFICATION_SAVED comes before
         * NOT_USED.
         */
        public static final MessageKey NO = new MessageKey(GeneralSubmodule.UI, "no");
        public static final MessageKey NONE = new MessageKey(GeneralSubmodule.UI, "none");
        public static final MessageKey NOTIFICATION_SAVED = new MessageKey(GeneralSubmodule.UI, "notificationSaved");
        public static final MessageKey NOT_USED = new MessageKey(GeneralSubmodule.UI, "notUsed");
        public static final MessageKey NO_AGREMENTS = new MessageKey(GeneralSubmodule.UI, "noAgrements");
        public static final MessageKey NO_RESULTS = new MessageKey(GeneralSubmodule.UI, "noResults");
        public static final MessageKey OK = new MessageKey(GeneralSubmodule.UI, "ok");
        public static final MessageKey PASSWORD_GENERATED = new MessageKey(GeneralSubmodule.UI, "passwordGenerated");
        public static final MessageKey PASSWORD_PENDING = new MessageKey(GeneralSubmodule.UI, "passwordPending");
        public static final MessageKey PENDING_UPLOAD_SAVE_CONFIRMATION = new MessageKey(GeneralSubmodule.UI, "pendingUploadSaveConfirmation");
        /**
         * PERIOD, PERIOD_BEGIN and PERIOD_END are three separate keys with the strings period,
         * periodBegin and periodEnd.
         */
        public static final MessageKey PERIOD = new MessageKey(GeneralSubmodule.UI, "period");
        public static final MessageKey PERIOD_BEGIN = new MessageKey(GeneralSubmodule.UI, "periodBegin");
        public static final MessageKey PERIOD_END = new MessageKey(GeneralSubmodule.UI, "periodEnd");
        public static final MessageKey PHONE_EXTENSION_PREFIX = new MessageKey(GeneralSubmodule.UI, "phoneExtensionPrefix");
        public static final MessageKey PLEASE_SELECT = new MessageKey(GeneralSubmodule.UI, "pleaseSelect");
        public static final MessageKey PRINCIPAL_INFO_HEADING = new MessageKey(GeneralSubmodule.UI, "principalInfoHeading");
        public static final MessageKey PRINCIPAL_INFO_TEXT = new MessageKey(GeneralSubmodule.UI, "principalInfoText");
        /**
         * PRINT comes after PRINCIPAL_INFO_TEXT because C precedes T at the fifth letter. It comes
         * before PRINTABLE_VERSION because it is that name's prefix.
         */
        public static final MessageKey PRINT = new MessageKey(GeneralSubmodule.UI, "print");
        public static final MessageKey PRINTABLE_VERSION = new MessageKey(GeneralSubmodule.UI, "printableVersion");
        public static final MessageKey PRIVATE_VALUE = new MessageKey(GeneralSubmodule.UI, "privateValue");
        public static final MessageKey PROCEED = new MessageKey(GeneralSubmodule.UI, "proceed");
        /**
         * The RANGE_ keys end in GREATER_THAN, LESS_THAN, MAX, MIN and TO, listed alphabetically
         * by suffix.
         */
        public static final MessageKey RANGE_GREATER_THAN = new MessageKey(GeneralSubmodule.UI, "rangeGreaterThan");
        public static final MessageKey RANGE_LESS_THAN = new MessageKey(GeneralSubmodule.UI, "rangeLessThan");
        public static final MessageKey RANGE_MAX = new MessageKey(GeneralSubmodule.UI, "rangeMax");
        public static final MessageKey RANGE_MIN = new MessageKey(GeneralSubmodule.UI, "rangeMin");
        public static final MessageKey RANGE_TO = new MessageKey(GeneralSubmodule.UI, "rangeTo");
        /**
         * These keys mirror the ACTION_CONFIRMATION_ suffixes: for example,
         * receiveConfirmationInactiveDeviceAndPassword against
         * actionConfirmationInactiveDeviceAndPassword. A suffix added to one family has no
         * counterpart in the other unless it is added there too.
         */
        public static final MessageKey RECEIVE_CONFIRMATION_ACTIVE_DEVICE = new MessageKey(GeneralSubmodule.UI, "receiveConfirmationActiveDevice");
        public static final MessageKey RECEIVE_CONFIRMATION_ACTIVE_PASSWORD = new MessageKey(GeneralSubmodule.UI, "receiveConfirmationActivePassword");
        public static final MessageKey RECEIVE_CONFIRMATION_ACTIVE_RENEWABLE_PASSWORD = new MessageKey(GeneralSubmodule.UI, "receiveConfirmationActiveRenewablePassword");
        public static final MessageKey RECEIVE_CONFIRMATION_INACTIVE_DEVICE = new MessageKey(GeneralSubmodule.UI, "receiveConfirmationInactiveDevice");
        public static final MessageKey RECEIVE_CONFIRMATION_INACTIVE_DEVICE_AND_PASSWORD = new MessageKey(GeneralSubmodule.UI, "receiveConfirmationInactiveDeviceAndPassword");
        public static final MessageKey RECEIVE_CONFIRMATION_INACTIVE_PASSWORD = new MessageKey(GeneralSubmodule.UI, "receiveConfirmationInactivePassword");
        public static final MessageKey REMOVE = new MessageKey(GeneralSubmodule.UI, "remove");
        /**
         * REMOVE_CONFIRMATION_WITH_PASSWORD extends REMOVE_CONFIRMATION, which extends REMOVE. All
         * three are separate strings, so each needs its own text.
         */
        public static final MessageKey REMOVE_CONFIRMATION = new MessageKey(GeneralSubmodule.UI, "removeConfirmation");
        public static final MessageKey REMOVE_CONFIRMATION_WITH_PASSWORD = new MessageKey(GeneralSubmodule.UI, "removeConfirmationWithPassword");
        public static final MessageKey SAVE = new MessageKey(GeneralSubmodule.UI, "save");
        public static final MessageKey SAVE_CONFIRMATION_PASSWORD = new MessageKey(GeneralSubmodule.UI, "saveConfirmationPassword");
        public static final MessageKey SCAN_QR_CODE = new MessageKey(GeneralSubmodule.UI, "scanQrCode");
        public static final MessageKey SEARCH = new MessageKey(GeneralSubmodule.UI, "search");
        public static final MessageKey SEARCH_ADVANCED = new MessageKey(GeneralSubmodule.UI, "searchAdvanced");
        public static final MessageKey SEARCH_BASIC = new MessageKey(GeneralSubmodule.UI, "searchBasic");
        public static final MessageKey SEND_BY_EMAIL = new MessageKey(GeneralSubmodule.UI, "sendByEmail");
        public static final MessageKey SEND_BY_SMS = new MessageKey(GeneralSubmodule.UI, "sendBySms");
        /**
         * The SENT_BY_ countdown keys pair with the SEND_BY_ keys above, one each for email and
         * SMS. SMS becomes Sms in the string, as in sentBySmsCountdown.
         */
        public static final MessageKey SENT_BY_EMAIL_COUNTDOWN = new MessageKey(GeneralSubmodule.UI, "sentByEmailCountdown");
        public static final MessageKey SENT_BY_SMS_COUNTDOWN = new MessageKey(GeneralSubmodule.UI, "sentBySmsCountdown");
        public static final MessageKey SINGLE_SELECTION_FIELD_EMPTY_LABEL = new MessageKey(GeneralSubmodule.UI, "singleSelectionFieldEmptyLabel");
        public static final MessageKey SINGLE_SELECTION_FIELD_EMPTY_LABEL_NO_OPTIONS = new MessageKey(GeneralSubmodule.UI, "singleSelectionFieldEmptyLabelNoOptions");
        public static final MessageKey SORT_BY = new MessageKey(GeneralSubmodule.UI, "sortBy");
        public static final MessageKey STORAGE_DIRECTORY_DEFAULT = new MessageKey(GeneralSubmodule.UI, "storageDirectoryDefault");
        public static final MessageKey SUBMIT = new MessageKey(GeneralSubmodule.UI, "submit");
        /**
         * SYSTEM and USER are single-word keys whose strings are system and user.
         */
        public static final MessageKey SYSTEM = new MessageKey(GeneralSubmodule.UI, "system");
        public static final MessageKey UPLOAD_FILE = new MessageKey(GeneralSubmodule.UI, "uploadFile");
        public static final MessageKey USER = new MessageKey(GeneralSubmodule.UI, "user");
        public static final MessageKey VALUE = new MessageKey(GeneralSubmodule.UI, "value");
        public static final MessageKey VIEW = new MessageKey(GeneralSubmodule.UI, "view");
        public static final MessageKey YES = new MessageKey(GeneralSubmodule.UI, "yes");

        /**
         * Private and empty, so Ui cannot be instantiated from outside.
         */
        private Ui() {
        }
    }

    /**
     * The outer class holds no constants of its own and cannot be instantiated; callers use only
     * its nested classes.
     */
    private GeneralKeys() {
    }
}
