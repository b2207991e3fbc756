/*
 * Carries one node's settings in a tree of configurations: a parent reference, a path, and many
 * setting fields, each exposed through a getter, a setter and a public static descriptor constant
 * built from those two method references. Code that works by descriptor reads and writes through
 * the same accessors as direct callers, so the ordered copy made by the two profile-field setters
 * also runs on descriptor writes. Only definedProperties and lockedProperties are created at
 * construction; every other collection or nested object starts null. ActiveConfigurationData
 * extends this class with resolved data.
 */
package org.alnovel.model.system.configurations;

import java.util.Collection;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.ConfigurationEntityDTO;
import org.alnovel.model.ListProperty;
import org.alnovel.model.SetProperty;
import org.alnovel.model.banking.accounts.AccountStatusIndicator;
import org.alnovel.model.banking.accounts.DefaultAccountHistoryPeriod;
import org.alnovel.model.marketplace.advertisements.AdOrderBy;
import org.alnovel.model.marketplace.categories.AdCategoryResultType;
import org.alnovel.model.system.fields.CustomFieldVO;
import org.alnovel.model.system.languages.DateFormat;
import org.alnovel.model.system.languages.LanguageVO;
import org.alnovel.model.system.languages.ListSeparator;
import org.alnovel.model.system.languages.NumberFormat;
import org.alnovel.model.system.languages.TimeFormat;
import org.alnovel.model.users.groups.BasicGroupVO;
import org.alnovel.model.users.groups.GroupVO;
import org.alnovel.model.users.users.EmailValidation;
import org.alnovel.model.users.users.ProfileField;
import org.alnovel.model.users.users.UserOrderBy;
import org.alnovel.model.utils.DimensionsDTO;
import org.alnovel.model.utils.DistanceUnit;
import org.alnovel.model.utils.FileSizeDTO;
import org.alnovel.model.utils.IntegerRangeDTO;
import org.alnovel.model.utils.LatLongDTO;
import org.alnovel.model.utils.SendMedium;
import org.alnovel.model.utils.TimeIntervalDTO;

/**
 * The data of a configuration. A configurable property only applies when its name is in the defined properties;
 * else the value is inherited from the parent.
 */
public class ConfigurationDTO extends ConfigurationEntityDTO {

    /**
     * Kept at 1L so Java serialization treats builds with a compatible field set as the same class
     * version; it has to change when the serialized fields change incompatibly.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Every constant below is built the same way: the owning class, a name string spelled like the
     * field, here "accountNumberConfiguration", the value class, and the getter and setter
     * references that descriptor reads and writes go through.
     */
    public static final BasicProperty<AccountNumberConfigurationDTO, ConfigurationDTO> ACCOUNT_NUMBER_CONFIGURATION = new BasicProperty<>(ConfigurationDTO.class, "accountNumberConfiguration", AccountNumberConfigurationDTO.class, ConfigurationDTO::getAccountNumberConfiguration, ConfigurationDTO::setAccountNumberConfiguration);
    /**
     * SetProperty is declared with the element class, AccountStatusIndicator, not Set; the field
     * has no initializer, so reading through this descriptor on a fresh instance yields null, not
     * an empty set.
     */
    public static final SetProperty<AccountStatusIndicator, ConfigurationDTO> ACCOUNT_STATUS_INDICATORS = new SetProperty<>(ConfigurationDTO.class, "accountStatusIndicators", AccountStatusIndicator.class, ConfigurationDTO::getAccountStatusIndicators, ConfigurationDTO::setAccountStatusIndicators);
    public static final BasicProperty<AdCategoryResultType, ConfigurationDTO> AD_CATEGORIES_RESULT_TYPE = new BasicProperty<>(ConfigurationDTO.class, "adCategoriesResultType", AdCategoryResultType.class, ConfigurationDTO::getAdCategoriesResultType, ConfigurationDTO::setAdCategoriesResultType);
    public static final SetProperty<CustomFieldVO, ConfigurationDTO> AD_FIELDS_VISIBLE_TO_GUESTS = new SetProperty<>(ConfigurationDTO.class, "adFieldsVisibleToGuests", CustomFieldVO.class, ConfigurationDTO::getAdFieldsVisibleToGuests, ConfigurationDTO::setAdFieldsVisibleToGuests);
    /**
     * Integer properties use the wrapper class, so the field can hold null; a null is just absent
     * data at this node, and whether the parent's value applies is decided by definedProperties,
     * not by the null.
     */
    public static final BasicProperty<Integer, ConfigurationDTO> AD_SUB_CATEGORIES_RESULTS = new BasicProperty<>(ConfigurationDTO.class, "adSubCategoriesResults", Integer.class, ConfigurationDTO::getAdSubCategoriesResults, ConfigurationDTO::setAdSubCategoriesResults);
    public static final BasicProperty<AddressConfigurationDTO, ConfigurationDTO> ADDRESS_CONFIGURATION = new BasicProperty<>(ConfigurationDTO.class, "addressConfiguration", AddressConfigurationDTO.class, ConfigurationDTO::getAddressConfiguration, ConfigurationDTO::setAddressConfiguration);
    public static final BasicProperty<ResultType, ConfigurationDTO> ADS_RESULT_TYPE = new BasicProperty<>(ConfigurationDTO.class, "adsResultType", ResultType.class, ConfigurationDTO::getAdsResultType, ConfigurationDTO::setAdsResultType);
    public static final BasicProperty<AdOrderBy, ConfigurationDTO> ADS_SORT_ORDER = new BasicProperty<>(ConfigurationDTO.class, "adsSortOrder", AdOrderBy.class, ConfigurationDTO::getAdsSortOrder, ConfigurationDTO::setAdsSortOrder);
    public static final BasicProperty<AllowAccessMode, ConfigurationDTO> ALLOW_ACCESS_MODE = new BasicProperty<>(ConfigurationDTO.class, "allowAccessMode", AllowAccessMode.class, ConfigurationDTO::getAllowAccessMode, ConfigurationDTO::setAllowAccessMode);
    /**
     * Boolean properties declared with the wrapper type use get-prefixed accessors, so this
     * descriptor references getAllowMultipleReports; the value can be true, false or null, and
     * code that unboxes it directly must handle null.
     */
    public static final BasicProperty<Boolean, ConfigurationDTO> ALLOW_MULTIPLE_REPORTS = new BasicProperty<>(ConfigurationDTO.class, "allowMultipleReports", Boolean.class, ConfigurationDTO::getAllowMultipleReports, ConfigurationDTO::setAllowMultipleReports);
    public static final BasicProperty<Boolean, ConfigurationDTO> ALLOW_QUICK_PAYMENT_MOBILE = new BasicProperty<>(ConfigurationDTO.class, "allowQuickPaymentMobile", Boolean.class, ConfigurationDTO::getAllowQuickPaymentMobile, ConfigurationDTO::setAllowQuickPaymentMobile);
    public static final BasicProperty<Boolean, ConfigurationDTO> ALLOW_VIEW_USER_AD = new BasicProperty<>(ConfigurationDTO.class, "allowViewUserAd", Boolean.class, ConfigurationDTO::getAllowViewUserAd, ConfigurationDTO::setAllowViewUserAd);
    public static final BasicProperty<Boolean, ConfigurationDTO> ALLOW_VIEW_USER_WEB_SHOP = new BasicProperty<>(ConfigurationDTO.class, "allowViewUserWebShop", Boolean.class, ConfigurationDTO::getAllowViewUserWebShop, ConfigurationDTO::setAllowViewUserWebShop);
    /**
     * The allowed languages and the default language are separate properties; nothing here
     * requires the default to be one of the allowed ones.
     */
    public static final SetProperty<LanguageVO, ConfigurationDTO> ALLOWED_LANGUAGES = new SetProperty<>(ConfigurationDTO.class, "allowedLanguages", LanguageVO.class, ConfigurationDTO::getAllowedLanguages, ConfigurationDTO::setAllowedLanguages);
    public static final BasicProperty<Boolean, ConfigurationDTO> ALWAYS_SHOW_INTERNATIONAL_PHONE_NUMBER = new BasicProperty<>(ConfigurationDTO.class, "alwaysShowInternationalPhoneNumber", Boolean.class, ConfigurationDTO::getAlwaysShowInternationalPhoneNumber, ConfigurationDTO::setAlwaysShowInternationalPhoneNumber);
    public static final BasicProperty<String, ConfigurationDTO> APPLE_STORE_URL_MOBILE = new BasicProperty<>(ConfigurationDTO.class, "appleStoreUrlMobile", String.class, ConfigurationDTO::getAppleStoreUrlMobile, ConfigurationDTO::setAppleStoreUrlMobile);
    public static final BasicProperty<String, ConfigurationDTO> APPLICATION_DESCRIPTION = new BasicProperty<>(ConfigurationDTO.class, "applicationDescription", String.class, ConfigurationDTO::getApplicationDescription, ConfigurationDTO::setApplicationDescription);
    public static final BasicProperty<String, ConfigurationDTO> APPLICATION_NAME = new BasicProperty<>(ConfigurationDTO.class, "applicationName", String.class, ConfigurationDTO::getApplicationName, ConfigurationDTO::setApplicationName);
    public static final BasicProperty<String, ConfigurationDTO> APPLICATION_USERNAME = new BasicProperty<>(ConfigurationDTO.class, "applicationUsername", String.class, ConfigurationDTO::getApplicationUsername, ConfigurationDTO::setApplicationUsername);
    public static final BasicProperty<Integer, ConfigurationDTO> AUTOCOMPLETE_RESULTS = new BasicProperty<>(ConfigurationDTO.class, "autocompleteResults", Integer.class, ConfigurationDTO::getAutocompleteResults, ConfigurationDTO::setAutocompleteResults);
    public static final BasicProperty<Integer, ConfigurationDTO> BANNER_ROTATE_SECONDS = new BasicProperty<>(ConfigurationDTO.class, "bannerRotateSeconds", Integer.class, ConfigurationDTO::getBannerRotateSeconds, ConfigurationDTO::setBannerRotateSeconds);
    public static final BasicProperty<Boolean, ConfigurationDTO> CAPTCHA_ON_PUBLIC_REGISTRATION = new BasicProperty<>(ConfigurationDTO.class, "captchaOnPublicRegistration", Boolean.class, ConfigurationDTO::getCaptchaOnPublicRegistration, ConfigurationDTO::setCaptchaOnPublicRegistration);
    public static final BasicProperty<String, ConfigurationDTO> COMMUNITY_MENU_LABEL = new BasicProperty<>(ConfigurationDTO.class, "communityMenuLabel", String.class, ConfigurationDTO::getCommunityMenuLabel, ConfigurationDTO::setCommunityMenuLabel);
    public static final BasicProperty<String, ConfigurationDTO> COUNTRY = new BasicProperty<>(ConfigurationDTO.class, "country", String.class, ConfigurationDTO::getCountry, ConfigurationDTO::setCountry);
    /**
     * Nested configuration objects such as this one are stored by reference, so a change made to
     * the object after it is set shows through the getter.
     */
    public static final BasicProperty<CustomSessionConfigurationDTO, ConfigurationDTO> CUSTOM_SESSION_CONFIGURATION = new BasicProperty<>(ConfigurationDTO.class, "customSessionConfiguration", CustomSessionConfigurationDTO.class, ConfigurationDTO::getCustomSessionConfiguration, ConfigurationDTO::setCustomSessionConfiguration);
    public static final BasicProperty<DateFormat, ConfigurationDTO> DATE_FORMAT = new BasicProperty<>(ConfigurationDTO.class, "dateFormat", DateFormat.class, ConfigurationDTO::getDateFormat, ConfigurationDTO::setDateFormat);
    public static final BasicProperty<DefaultAccountHistoryPeriod, ConfigurationDTO> DEFAULT_ACCOUNT_HISTORY_PERIOD = new BasicProperty<>(ConfigurationDTO.class, "defaultAccountHistoryPeriod", DefaultAccountHistoryPeriod.class, ConfigurationDTO::getDefaultAccountHistoryPeriod, ConfigurationDTO::setDefaultAccountHistoryPeriod);
    /**
     * The address, email and phone privacy defaults share the UserDataPrivacyConfiguration type
     * but are three independent properties; setting one leaves the others unchanged.
     */
    public static final BasicProperty<UserDataPrivacyConfiguration, ConfigurationDTO> DEFAULT_ADDRESS_PRIVACY = new BasicProperty<>(ConfigurationDTO.class, "defaultAddressPrivacy", UserDataPrivacyConfiguration.class, ConfigurationDTO::getDefaultAddressPrivacy, ConfigurationDTO::setDefaultAddressPrivacy);
    public static final BasicProperty<String, ConfigurationDTO> DEFAULT_CITY = new BasicProperty<>(ConfigurationDTO.class, "defaultCity", String.class, ConfigurationDTO::getDefaultCity, ConfigurationDTO::setDefaultCity);
    public static final BasicProperty<UserDataPrivacyConfiguration, ConfigurationDTO> DEFAULT_EMAIL_PRIVACY = new BasicProperty<>(ConfigurationDTO.class, "defaultEmailPrivacy", UserDataPrivacyConfiguration.class, ConfigurationDTO::getDefaultEmailPrivacy, ConfigurationDTO::setDefaultEmailPrivacy);
    public static final BasicProperty<LanguageVO, ConfigurationDTO> DEFAULT_LANGUAGE = new BasicProperty<>(ConfigurationDTO.class, "defaultLanguage", LanguageVO.class, ConfigurationDTO::getDefaultLanguage, ConfigurationDTO::setDefaultLanguage);
    public static final BasicProperty<LatLongDTO, ConfigurationDTO> DEFAULT_MAP_LOCATION = new BasicProperty<>(ConfigurationDTO.class, "defaultMapLocation", LatLongDTO.class, ConfigurationDTO::getDefaultMapLocation, ConfigurationDTO::setDefaultMapLocation);
    public static final BasicProperty<Integer, ConfigurationDTO> DEFAULT_MAP_ZOOM_MOBILE = new BasicProperty<>(ConfigurationDTO.class, "defaultMapZoomMobile", Integer.class, ConfigurationDTO::getDefaultMapZoomMobile, ConfigurationDTO::setDefaultMapZoomMobile);
    public static final BasicProperty<Integer, ConfigurationDTO> DEFAULT_MAP_ZOOM_WEB = new BasicProperty<>(ConfigurationDTO.class, "defaultMapZoomWeb", Integer.class, ConfigurationDTO::getDefaultMapZoomWeb, ConfigurationDTO::setDefaultMapZoomWeb);
    public static final BasicProperty<UserDataPrivacyConfiguration, ConfigurationDTO> DEFAULT_PHONE_PRIVACY = new BasicProperty<>(ConfigurationDTO.class, "defaultPhonePrivacy", UserDataPrivacyConfiguration.class, ConfigurationDTO::getDefaultPhonePrivacy, ConfigurationDTO::setDefaultPhonePrivacy);
    public static final BasicProperty<String, ConfigurationDTO> DEFAULT_REGION = new BasicProperty<>(ConfigurationDTO.class, "defaultRegion", String.class, ConfigurationDTO::getDefaultRegion, ConfigurationDTO::setDefaultRegion);
    /**
     * DEFINE_ROOT_URL wraps a primitive boolean, so its getter is isDefineRootUrl and it reads
     * false, never null; writing a null Boolean through this descriptor would fail when it is
     * unboxed for setDefineRootUrl.
     */
    public static final BasicProperty<Boolean, ConfigurationDTO> DEFINE_ROOT_URL = new BasicProperty<>(ConfigurationDTO.class, "defineRootUrl", Boolean.class, ConfigurationDTO::isDefineRootUrl, ConfigurationDTO::setDefineRootUrl);
    /**
     * DEFINED_PROPERTIES is a set of property-name strings rather than a setting of its own; it
     * lists which properties this node sets itself.
     */
    public static final SetProperty<String, ConfigurationDTO> DEFINED_PROPERTIES = new SetProperty<>(ConfigurationDTO.class, "definedProperties", String.class, ConfigurationDTO::getDefinedProperties, ConfigurationDTO::setDefinedProperties);
    public static final BasicProperty<DistanceUnit, ConfigurationDTO> DISTANCE_UNIT = new BasicProperty<>(ConfigurationDTO.class, "distanceUnit", DistanceUnit.class, ConfigurationDTO::getDistanceUnit, ConfigurationDTO::setDistanceUnit);
    public static final BasicProperty<String, ConfigurationDTO> EMAIL_NAME = new BasicProperty<>(ConfigurationDTO.class, "emailName", String.class, ConfigurationDTO::getEmailName, ConfigurationDTO::setEmailName);
    public static final BasicProperty<Boolean, ConfigurationDTO> EMAIL_REQUIRED = new BasicProperty<>(ConfigurationDTO.class, "emailRequired", Boolean.class, ConfigurationDTO::getEmailRequired, ConfigurationDTO::setEmailRequired);
    public static final BasicProperty<Boolean, ConfigurationDTO> EMAIL_UNIQUE = new BasicProperty<>(ConfigurationDTO.class, "emailUnique", Boolean.class, ConfigurationDTO::getEmailUnique, ConfigurationDTO::setEmailUnique);
    public static final SetProperty<EmailValidation, ConfigurationDTO> EMAIL_VALIDATION = new SetProperty<>(ConfigurationDTO.class, "emailValidation", EmailValidation.class, ConfigurationDTO::getEmailValidation, ConfigurationDTO::setEmailValidation);
    public static final BasicProperty<Boolean, ConfigurationDTO> ENABLE_BLUETOOTH_PRINTER_MOBILE = new BasicProperty<>(ConfigurationDTO.class, "enableBluetoothPrinterMobile", Boolean.class, ConfigurationDTO::getEnableBluetoothPrinterMobile, ConfigurationDTO::setEnableBluetoothPrinterMobile);
    public static final BasicProperty<Boolean, ConfigurationDTO> ENABLE_SERVICES_LOG = new BasicProperty<>(ConfigurationDTO.class, "enableServicesLog", Boolean.class, ConfigurationDTO::getEnableServicesLog, ConfigurationDTO::setEnableServicesLog);
    public static final BasicProperty<Boolean, ConfigurationDTO> ENABLE_TASKS_LOG = new BasicProperty<>(ConfigurationDTO.class, "enableTasksLog", Boolean.class, ConfigurationDTO::getEnableTasksLog, ConfigurationDTO::setEnableTasksLog);
    /**
     * The key text and the FIREBASE_PRIVATE_KEY_SET flag are separate descriptors; writing one
     * never updates the other, so code that stores a new key must set the flag too if it relies on
     * it.
     */
    public static final BasicProperty<String, ConfigurationDTO> FIREBASE_PRIVATE_KEY = new BasicProperty<>(ConfigurationDTO.class, "firebasePrivateKey", String.class, ConfigurationDTO::getFirebasePrivateKey, ConfigurationDTO::setFirebasePrivateKey);
    public static final BasicProperty<Boolean, ConfigurationDTO> FIREBASE_PRIVATE_KEY_SET = new BasicProperty<>(ConfigurationDTO.class, "firebasePrivateKeySet", Boolean.class, ConfigurationDTO::isFirebasePrivateKeySet, ConfigurationDTO::setFirebasePrivateKeySet);
    public static final BasicProperty<ForgotPasswordMode, ConfigurationDTO> FORGOT_PASSWORD_MODE = new BasicProperty<>(ConfigurationDTO.class, "forgotPasswordMode", ForgotPasswordMode.class, ConfigurationDTO::getForgotPasswordMode, ConfigurationDTO::setForgotPasswordMode);
    public static final BasicProperty<SendMedium, ConfigurationDTO> FORGOT_PASSWORD_SEND_MEDIUM = new BasicProperty<>(ConfigurationDTO.class, "forgotPasswordSendMedium", SendMedium.class, ConfigurationDTO::getForgotPasswordSendMedium, ConfigurationDTO::setForgotPasswordSendMedium);
    public static final BasicProperty<Boolean, ConfigurationDTO> GENERATED_USERNAME = new BasicProperty<>(ConfigurationDTO.class, "generatedUsername", Boolean.class, ConfigurationDTO::getGeneratedUsername, ConfigurationDTO::setGeneratedUsername);
    public static final BasicProperty<Integer, ConfigurationDTO> GIVEN_VERY_BAD_REFS = new BasicProperty<>(ConfigurationDTO.class, "givenVeryBadRefs", Integer.class, ConfigurationDTO::getGivenVeryBadRefs, ConfigurationDTO::setGivenVeryBadRefs);
    /**
     * GLOBAL is another primitive-backed property, read through isGlobal and never null.
     */
    public static final BasicProperty<Boolean, ConfigurationDTO> GLOBAL = new BasicProperty<>(ConfigurationDTO.class, "global", Boolean.class, ConfigurationDTO::isGlobal, ConfigurationDTO::setGlobal);
    public static final SetProperty<BasicGroupVO, ConfigurationDTO> GROUPS_FOR_USER_DIRECTORY = new SetProperty<>(ConfigurationDTO.class, "groupsForUserDirectory", BasicGroupVO.class, ConfigurationDTO::getGroupsForUserDirectory, ConfigurationDTO::setGroupsForUserDirectory);
    public static final SetProperty<BasicGroupVO, ConfigurationDTO> GROUPS_FOR_USER_SEARCH = new SetProperty<>(ConfigurationDTO.class, "groupsForUserSearch", BasicGroupVO.class, ConfigurationDTO::getGroupsForUserSearch, ConfigurationDTO::setGroupsForUserSearch);
    public static final SetProperty<BasicGroupVO, ConfigurationDTO> GROUPS_FOR_USER_SEARCH_IN_MENU = new SetProperty<>(ConfigurationDTO.class, "groupsForUserSearchInMenu", BasicGroupVO.class, ConfigurationDTO::getGroupsForUserSearchInMenu, ConfigurationDTO::setGroupsForUserSearchInMenu);
    public static final SetProperty<BasicGroupVO, ConfigurationDTO> GROUPS_FOR_VIEW_PROFILE = new SetProperty<>(ConfigurationDTO.class, "groupsForViewProfile", BasicGroupVO.class, ConfigurationDTO::getGroupsForViewProfile, ConfigurationDTO::setGroupsForViewProfile);
    /**
     * GUEST_PROFILE_FIELDS is the only ListProperty in this class, so its entries keep their order
     * and may repeat, unlike the set-valued properties around it.
     */
    public static final ListProperty<ConfigurationGuestProfileFieldDTO, ConfigurationDTO> GUEST_PROFILE_FIELDS = new ListProperty<>(ConfigurationDTO.class, "guestProfileFields", ConfigurationGuestProfileFieldDTO.class, ConfigurationDTO::getGuestProfileFields, ConfigurationDTO::setGuestProfileFields);
    public static final BasicProperty<MenuType, ConfigurationDTO> GUESTS_MENU_TYPE = new BasicProperty<>(ConfigurationDTO.class, "guestsMenuType", MenuType.class, ConfigurationDTO::getGuestsMenuType, ConfigurationDTO::setGuestsMenuType);
    public static final BasicProperty<Boolean, ConfigurationDTO> HIDE_AD_OWNER_TO_GUESTS = new BasicProperty<>(ConfigurationDTO.class, "hideAdOwnerToGuests", Boolean.class, ConfigurationDTO::getHideAdOwnerToGuests, ConfigurationDTO::setHideAdOwnerToGuests);
    public static final BasicProperty<Boolean, ConfigurationDTO> HIDE_AD_PRICE_TO_GUESTS = new BasicProperty<>(ConfigurationDTO.class, "hideAdPriceToGuests", Boolean.class, ConfigurationDTO::getHideAdPriceToGuests, ConfigurationDTO::setHideAdPriceToGuests);
    public static final BasicProperty<Boolean, ConfigurationDTO> INCLUDE_IN_SITEMAP = new BasicProperty<>(ConfigurationDTO.class, "includeInSitemap", Boolean.class, ConfigurationDTO::getIncludeInSitemap, ConfigurationDTO::setIncludeInSitemap);
    public static final BasicProperty<String, ConfigurationDTO> INDIVIDUAL_DOCUMENT_DIRECTORY = new BasicProperty<>(ConfigurationDTO.class, "individualDocumentDirectory", String.class, ConfigurationDTO::getIndividualDocumentDirectory, ConfigurationDTO::setIndividualDocumentDirectory);
    public static final BasicProperty<Integer, ConfigurationDTO> INVALID_POS_PAYER_ATTEMPTS = new BasicProperty<>(ConfigurationDTO.class, "invalidPosPayerAttempts", Integer.class, ConfigurationDTO::getInvalidPosPayerAttempts, ConfigurationDTO::setInvalidPosPayerAttempts);
    public static final BasicProperty<Integer, ConfigurationDTO> INVALID_USERNAME_ATTEMPTS = new BasicProperty<>(ConfigurationDTO.class, "invalidUsernameAttempts", Integer.class, ConfigurationDTO::getInvalidUsernameAttempts, ConfigurationDTO::setInvalidUsernameAttempts);
    public static final BasicProperty<Integer, ConfigurationDTO> JPEG_QUALITY = new BasicProperty<>(ConfigurationDTO.class, "jpegQuality", Integer.class, ConfigurationDTO::getJpegQuality, ConfigurationDTO::setJpegQuality);
    public static final BasicProperty<Boolean, ConfigurationDTO> LAND_LINE_ENABLE_EXTENSION = new BasicProperty<>(ConfigurationDTO.class, "landLineEnableExtension", Boolean.class, ConfigurationDTO::getLandLineEnableExtension, ConfigurationDTO::setLandLineEnableExtension);
    public static final BasicProperty<Boolean, ConfigurationDTO> LAND_LINE_REQUIRED = new BasicProperty<>(ConfigurationDTO.class, "landLineRequired", Boolean.class, ConfigurationDTO::getLandLineRequired, ConfigurationDTO::setLandLineRequired);
    public static final BasicProperty<LinkGenerationConfigurationDTO, ConfigurationDTO> LINK_GENERATION_CONFIGURATION = new BasicProperty<>(ConfigurationDTO.class, "linkGenerationConfiguration", LinkGenerationConfigurationDTO.class, ConfigurationDTO::getLinkGenerationConfiguration, ConfigurationDTO::setLinkGenerationConfiguration);
    public static final BasicProperty<ListSeparator, ConfigurationDTO> LIST_SEPARATOR = new BasicProperty<>(ConfigurationDTO.class, "listSeparator", ListSeparator.class, ConfigurationDTO::getListSeparator, ConfigurationDTO::setListSeparator);
    /**
     * LOCKED_PROPERTIES is a second set of name strings; like definedProperties it starts as an
     * empty HashSet, so reading it through this descriptor on a new instance gives an empty set,
     * not null.
     */
    public static final SetProperty<String, ConfigurationDTO> LOCKED_PROPERTIES = new SetProperty<>(ConfigurationDTO.class, "lockedProperties", String.class, ConfigurationDTO::getLockedProperties, ConfigurationDTO::setLockedProperties);
    public static final BasicProperty<Boolean, ConfigurationDTO> LOG_SERVICES_FOR_GUESTS = new BasicProperty<>(ConfigurationDTO.class, "logServicesForGuests", Boolean.class, ConfigurationDTO::getLogServicesForGuests, ConfigurationDTO::setLogServicesForGuests);
    public static final BasicProperty<Boolean, ConfigurationDTO> LOG_SERVICES_PARAMETERS = new BasicProperty<>(ConfigurationDTO.class, "logServicesParameters", Boolean.class, ConfigurationDTO::getLogServicesParameters, ConfigurationDTO::setLogServicesParameters);
    public static final BasicProperty<Boolean, ConfigurationDTO> LOG_SERVICES_RESULTS = new BasicProperty<>(ConfigurationDTO.class, "logServicesResults", Boolean.class, ConfigurationDTO::getLogServicesResults, ConfigurationDTO::setLogServicesResults);
    public static final BasicProperty<Boolean, ConfigurationDTO> LOG_SERVICES_WRITES_ONLY = new BasicProperty<>(ConfigurationDTO.class, "logServicesWritesOnly", Boolean.class, ConfigurationDTO::getLogServicesWritesOnly, ConfigurationDTO::setLogServicesWritesOnly);
    public static final BasicProperty<String, ConfigurationDTO> LOGIN_URL = new BasicProperty<>(ConfigurationDTO.class, "loginUrl", String.class, ConfigurationDTO::getLoginUrl, ConfigurationDTO::setLoginUrl);
    public static final BasicProperty<String, ConfigurationDTO> LOGOUT_URL = new BasicProperty<>(ConfigurationDTO.class, "logoutUrl", String.class, ConfigurationDTO::getLogoutUrl, ConfigurationDTO::setLogoutUrl);
    public static final BasicProperty<String, ConfigurationDTO> MAP_BROWSER_API_KEY = new BasicProperty<>(ConfigurationDTO.class, "mapBrowserApiKey", String.class, ConfigurationDTO::getMapBrowserApiKey, ConfigurationDTO::setMapBrowserApiKey);
    public static final BasicProperty<CustomFieldVO, ConfigurationDTO> MAP_DIRECTORY_FIELD = new BasicProperty<>(ConfigurationDTO.class, "mapDirectoryField", CustomFieldVO.class, ConfigurationDTO::getMapDirectoryField, ConfigurationDTO::setMapDirectoryField);
    /**
     * The server key is paired with MAP_SERVER_API_KEY_SET, while the browser key has no flag; as
     * with the Firebase key, the text and its flag are written independently.
     */
    public static final BasicProperty<String, ConfigurationDTO> MAP_SERVER_API_KEY = new BasicProperty<>(ConfigurationDTO.class, "mapServerApiKey", String.class, ConfigurationDTO::getMapServerApiKey, ConfigurationDTO::setMapServerApiKey);
    public static final BasicProperty<Boolean, ConfigurationDTO> MAP_SERVER_API_KEY_SET = new BasicProperty<>(ConfigurationDTO.class, "mapServerApiKeySet", Boolean.class, ConfigurationDTO::isMapServerApiKeySet, ConfigurationDTO::setMapServerApiKeySet);
    public static final BasicProperty<String, ConfigurationDTO> MARKETPLACE_MENU_LABEL = new BasicProperty<>(ConfigurationDTO.class, "marketplaceMenuLabel", String.class, ConfigurationDTO::getMarketplaceMenuLabel, ConfigurationDTO::setMarketplaceMenuLabel);
    public static final BasicProperty<Integer, ConfigurationDTO> MAX_BLOCKED_USERS = new BasicProperty<>(ConfigurationDTO.class, "maxBlockedUsers", Integer.class, ConfigurationDTO::getMaxBlockedUsers, ConfigurationDTO::setMaxBlockedUsers);
    public static final BasicProperty<Integer, ConfigurationDTO> MAX_GUEST_TEMP_IMAGES = new BasicProperty<>(ConfigurationDTO.class, "maxGuestTempImages", Integer.class, ConfigurationDTO::getMaxGuestTempImages, ConfigurationDTO::setMaxGuestTempImages);
    public static final BasicProperty<DimensionsDTO, ConfigurationDTO> MAX_IMAGE_DIMENSIONS = new BasicProperty<>(ConfigurationDTO.class, "maxImageDimensions", DimensionsDTO.class, ConfigurationDTO::getMaxImageDimensions, ConfigurationDTO::setMaxImageDimensions);
    public static final BasicProperty<Integer, ConfigurationDTO> MAX_LEFT_BANNERS = new BasicProperty<>(ConfigurationDTO.class, "maxLeftBanners", Integer.class, ConfigurationDTO::getMaxLeftBanners, ConfigurationDTO::setMaxLeftBanners);
    public static final BasicProperty<Integer, ConfigurationDTO> MAX_LOG_ENTRIES = new BasicProperty<>(ConfigurationDTO.class, "maxLogEntries", Integer.class, ConfigurationDTO::getMaxLogEntries, ConfigurationDTO::setMaxLogEntries);
    public static final BasicProperty<DimensionsDTO, ConfigurationDTO> MAX_MEDIUM_THUMB_DIMENSIONS = new BasicProperty<>(ConfigurationDTO.class, "maxMediumThumbDimensions", DimensionsDTO.class, ConfigurationDTO::getMaxMediumThumbDimensions, ConfigurationDTO::setMaxMediumThumbDimensions);
    public static final BasicProperty<FileSizeDTO, ConfigurationDTO> MAX_PNG_SIZE = new BasicProperty<>(ConfigurationDTO.class, "maxPngSize", FileSizeDTO.class, ConfigurationDTO::getMaxPngSize, ConfigurationDTO::setMaxPngSize);
    public static final BasicProperty<Integer, ConfigurationDTO> MAX_RESULTS = new BasicProperty<>(ConfigurationDTO.class, "maxResults", Integer.class, ConfigurationDTO::getMaxResults, ConfigurationDTO::setMaxResults);
    public static final BasicProperty<Integer, ConfigurationDTO> MAX_RESULTS_ON_MAP = new BasicProperty<>(ConfigurationDTO.class, "maxResultsOnMap", Integer.class, ConfigurationDTO::getMaxResultsOnMap, ConfigurationDTO::setMaxResultsOnMap);
    public static final BasicProperty<Integer, ConfigurationDTO> MAX_RIGHT_BANNERS = new BasicProperty<>(ConfigurationDTO.class, "maxRightBanners", Integer.class, ConfigurationDTO::getMaxRightBanners, ConfigurationDTO::setMaxRightBanners);
    public static final BasicProperty<DimensionsDTO, ConfigurationDTO> MAX_SMALL_THUMB_DIMENSIONS = new BasicProperty<>(ConfigurationDTO.class, "maxSmallThumbDimensions", DimensionsDTO.class, ConfigurationDTO::getMaxSmallThumbDimensions, ConfigurationDTO::setMaxSmallThumbDimensions);
    public static final BasicProperty<DimensionsDTO, ConfigurationDTO> MAX_TINY_THUMB_DIMENSIONS = new BasicProperty<>(ConfigurationDTO.class, "maxTinyThumbDimensions", DimensionsDTO.class, ConfigurationDTO::getMaxTinyThumbDimensions, ConfigurationDTO::setMaxTinyThumbDimensions);
    public static final BasicProperty<FileSizeDTO, ConfigurationDTO> MAX_UPLOAD_SIZE = new BasicProperty<>(ConfigurationDTO.class, "maxUploadSize", FileSizeDTO.class, ConfigurationDTO::getMaxUploadSize, ConfigurationDTO::setMaxUploadSize);
    public static final BasicProperty<Integer, ConfigurationDTO> MAX_USER_TEMP_IMAGES = new BasicProperty<>(ConfigurationDTO.class, "maxUserTempImages", Integer.class, ConfigurationDTO::getMaxUserTempImages, ConfigurationDTO::setMaxUserTempImages);
    public static final BasicProperty<Boolean, ConfigurationDTO> MOBILE_REQUIRED = new BasicProperty<>(ConfigurationDTO.class, "mobileRequired", Boolean.class, ConfigurationDTO::getMobileRequired, ConfigurationDTO::setMobileRequired);
    public static final BasicProperty<Boolean, ConfigurationDTO> MOBILE_UNIQUE = new BasicProperty<>(ConfigurationDTO.class, "mobileUnique", Boolean.class, ConfigurationDTO::getMobileUnique, ConfigurationDTO::setMobileUnique);
    public static final BasicProperty<String, ConfigurationDTO> NAME_LABEL = new BasicProperty<>(ConfigurationDTO.class, "nameLabel", String.class, ConfigurationDTO::getNameLabel, ConfigurationDTO::setNameLabel);
    public static final BasicProperty<NumberFormat, ConfigurationDTO> NUMBER_FORMAT = new BasicProperty<>(ConfigurationDTO.class, "numberFormat", NumberFormat.class, ConfigurationDTO::getNumberFormat, ConfigurationDTO::setNumberFormat);
    public static final BasicProperty<OutboundSmsConfigurationDTO, ConfigurationDTO> OUTBOUND_SMS_CONFIGURATION = new BasicProperty<>(ConfigurationDTO.class, "outboundSmsConfiguration", OutboundSmsConfigurationDTO.class, ConfigurationDTO::getOutboundSmsConfiguration, ConfigurationDTO::setOutboundSmsConfiguration);
    /**
     * PARENT holds a ConfigurationVO, not a ConfigurationDTO, so this object does not itself hold
     * the parent's settings.
     */
    public static final BasicProperty<ConfigurationVO, ConfigurationDTO> PARENT = new BasicProperty<>(ConfigurationDTO.class, "parent", ConfigurationVO.class, ConfigurationDTO::getParent, ConfigurationDTO::setParent);
    public static final BasicProperty<String, ConfigurationDTO> PATH = new BasicProperty<>(ConfigurationDTO.class, "path", String.class, ConfigurationDTO::getPath, ConfigurationDTO::setPath);
    public static final BasicProperty<String, ConfigurationDTO> PLAY_STORE_URL_MOBILE = new BasicProperty<>(ConfigurationDTO.class, "playStoreUrlMobile", String.class, ConfigurationDTO::getPlayStoreUrlMobile, ConfigurationDTO::setPlayStoreUrlMobile);
    public static final SetProperty<GroupVO, ConfigurationDTO> POSSIBLE_INITIAL_GROUPS = new SetProperty<>(ConfigurationDTO.class, "possibleInitialGroups", GroupVO.class, ConfigurationDTO::getPossibleInitialGroups, ConfigurationDTO::setPossibleInitialGroups);
    /**
     * Writes through this descriptor go to setPrivacyControlledProfileFields, which accepts any
     * Collection and copies it into a LinkedHashSet, so descriptor writes get the same duplicate
     * removal and ordering as direct calls.
     */
    public static final SetProperty<ProfileField, ConfigurationDTO> PRIVACY_CONTROLLED_PROFILE_FIELDS = new SetProperty<>(ConfigurationDTO.class, "privacyControlledProfileFields", ProfileField.class, ConfigurationDTO::getPrivacyControlledProfileFields, ConfigurationDTO::setPrivacyControlledProfileFields);
    public static final BasicProperty<ProfileField, ConfigurationDTO> PROFILE_FIELD_IN_ACCOUNT_TITLE = new BasicProperty<>(ConfigurationDTO.class, "profileFieldInAccountTitle", ProfileField.class, ConfigurationDTO::getProfileFieldInAccountTitle, ConfigurationDTO::setProfileFieldInAccountTitle);
    /**
     * Routed to setProfileFieldsInAccount, which makes the same ordered copy; the single title
     * field next to it is a separate property and need not be in this set.
     */
    public static final SetProperty<ProfileField, ConfigurationDTO> PROFILE_FIELDS_IN_ACCOUNT = new SetProperty<>(ConfigurationDTO.class, "profileFieldsInAccount", ProfileField.class, ConfigurationDTO::getProfileFieldsInAccount, ConfigurationDTO::setProfileFieldsInAccount);
    public static final BasicProperty<Integer, ConfigurationDTO> RECEIVED_VERY_BAD_REFS = new BasicProperty<>(ConfigurationDTO.class, "receivedVeryBadRefs", Integer.class, ConfigurationDTO::getReceivedVeryBadRefs, ConfigurationDTO::setReceivedVeryBadRefs);
    /**
     * The username pattern is stored as plain text; this class does not compile or check it.
     */
    public static final BasicProperty<String, ConfigurationDTO> REGEX_FOR_USERNAME = new BasicProperty<>(ConfigurationDTO.class, "regexForUsername", String.class, ConfigurationDTO::getRegexForUsername, ConfigurationDTO::setRegexForUsername);
    /**
     * Both block times are TimeIntervalDTO objects held by reference; they are independent
     * properties, and neither is derived from the other here.
     */
    public static final BasicProperty<TimeIntervalDTO, ConfigurationDTO> REMOTE_ADDRESS_BLOCK_TIME = new BasicProperty<>(ConfigurationDTO.class, "remoteAddressBlockTime", TimeIntervalDTO.class, ConfigurationDTO::getRemoteAddressBlockTime, ConfigurationDTO::setRemoteAddressBlockTime);
    public static final BasicProperty<TimeIntervalDTO, ConfigurationDTO> REMOTE_ADDRESS_BLOCK_TIME_BY_BLOCKED_USERS = new BasicProperty<>(ConfigurationDTO.class, "remoteAddressBlockTimeByBlockedUsers", TimeIntervalDTO.class, ConfigurationDTO::getRemoteAddressBlockTimeByBlockedUsers, ConfigurationDTO::setRemoteAddressBlockTimeByBlockedUsers);
    public static final BasicProperty<Boolean, ConfigurationDTO> REQUIRED_ADDRESS = new BasicProperty<>(ConfigurationDTO.class, "requiredAddress", Boolean.class, ConfigurationDTO::getRequiredAddress, ConfigurationDTO::setRequiredAddress);
    public static final BasicProperty<String, ConfigurationDTO> ROOT_URL = new BasicProperty<>(ConfigurationDTO.class, "rootUrl", String.class, ConfigurationDTO::getRootUrl, ConfigurationDTO::setRootUrl);
    public static final BasicProperty<Boolean, ConfigurationDTO> SKIP_TOTAL_COUNT = new BasicProperty<>(ConfigurationDTO.class, "skipTotalCount", Boolean.class, ConfigurationDTO::getSkipTotalCount, ConfigurationDTO::setSkipTotalCount);
    public static final BasicProperty<SmtpConfigurationDTO, ConfigurationDTO> SMTP_CONFIGURATION = new BasicProperty<>(ConfigurationDTO.class, "smtpConfiguration", SmtpConfigurationDTO.class, ConfigurationDTO::getSmtpConfiguration, ConfigurationDTO::setSmtpConfiguration);
    public static final BasicProperty<TimeFormat, ConfigurationDTO> TIME_FORMAT = new BasicProperty<>(ConfigurationDTO.class, "timeFormat", TimeFormat.class, ConfigurationDTO::getTimeFormat, ConfigurationDTO::setTimeFormat);
    public static final BasicProperty<String, ConfigurationDTO> TIME_ZONE_ID = new BasicProperty<>(ConfigurationDTO.class, "timeZoneId", String.class, ConfigurationDTO::getTimeZoneId, ConfigurationDTO::setTimeZoneId);
    public static final BasicProperty<Boolean, ConfigurationDTO> USE_LEFT_SPACE_FOR_GUESTS = new BasicProperty<>(ConfigurationDTO.class, "useLeftSpaceForGuests", Boolean.class, ConfigurationDTO::getUseLeftSpaceForGuests, ConfigurationDTO::setUseLeftSpaceForGuests);
    public static final BasicProperty<Boolean, ConfigurationDTO> USE_MAP = new BasicProperty<>(ConfigurationDTO.class, "useMap", Boolean.class, ConfigurationDTO::getUseMap, ConfigurationDTO::setUseMap);
    public static final BasicProperty<UserFormatConfigurationDTO, ConfigurationDTO> USER_FORMAT_FOR_MANAGERS = new BasicProperty<>(ConfigurationDTO.class, "userFormatForManagers", UserFormatConfigurationDTO.class, ConfigurationDTO::getUserFormatForManagers, ConfigurationDTO::setUserFormatForManagers);
    public static final BasicProperty<UserFormatConfigurationDTO, ConfigurationDTO> USER_FORMAT_FOR_OTHERS = new BasicProperty<>(ConfigurationDTO.class, "userFormatForOthers", UserFormatConfigurationDTO.class, ConfigurationDTO::getUserFormatForOthers, ConfigurationDTO::setUserFormatForOthers);
    public static final BasicProperty<UserSearchInMenuMode, ConfigurationDTO> USER_SEARCH_IN_MENU_MODE = new BasicProperty<>(ConfigurationDTO.class, "userSearchInMenuMode", UserSearchInMenuMode.class, ConfigurationDTO::getUserSearchInMenuMode, ConfigurationDTO::setUserSearchInMenuMode);
    public static final BasicProperty<UserFormatConfigurationDTO, ConfigurationDTO> USER_SHORT_FORMAT_CONFIGURATION = new BasicProperty<>(ConfigurationDTO.class, "userShortFormatConfiguration", UserFormatConfigurationDTO.class, ConfigurationDTO::getUserShortFormatConfiguration, ConfigurationDTO::setUserShortFormatConfiguration);
    /**
     * USERNAME_LENGTH is an IntegerRangeDTO held by reference; this class does not check its
     * bounds against each other or against regexForUsername.
     */
    public static final BasicProperty<IntegerRangeDTO, ConfigurationDTO> USERNAME_LENGTH = new BasicProperty<>(ConfigurationDTO.class, "usernameLength", IntegerRangeDTO.class, ConfigurationDTO::getUsernameLength, ConfigurationDTO::setUsernameLength);
    public static final BasicProperty<MenuType, ConfigurationDTO> USERS_MENU_TYPE = new BasicProperty<>(ConfigurationDTO.class, "usersMenuType", MenuType.class, ConfigurationDTO::getUsersMenuType, ConfigurationDTO::setUsersMenuType);
    public static final BasicProperty<ResultType, ConfigurationDTO> USERS_RESULT_TYPE = new BasicProperty<>(ConfigurationDTO.class, "usersResultType", ResultType.class, ConfigurationDTO::getUsersResultType, ConfigurationDTO::setUsersResultType);
    public static final BasicProperty<UserOrderBy, ConfigurationDTO> USERS_SORT_ORDER = new BasicProperty<>(ConfigurationDTO.class, "usersSortOrder", UserOrderBy.class, ConfigurationDTO::getUsersSortOrder, ConfigurationDTO::setUsersSortOrder);
    /**
     * VISIBLE_AD_GROUPS is the last descriptor; like the other group sets it wraps a field with no
     * initializer, so it reads null until set.
     */
    public static final SetProperty<BasicGroupVO, ConfigurationDTO> VISIBLE_AD_GROUPS = new SetProperty<>(ConfigurationDTO.class, "visibleAdGroups", BasicGroupVO.class, ConfigurationDTO::getVisibleAdGroups, ConfigurationDTO::setVisibleAdGroups);

    /**
     * Fields follow the descriptor order; only definedProperties and lockedProperties have
     * initializers, so a new instance has null for every object-typed setting and false for the
     * four primitive booleans defineRootUrl, firebasePrivateKeySet, global and mapServerApiKeySet.
     */
    private AccountNumberConfigurationDTO accountNumberConfiguration;
    /**
     * Set-valued fields hold whatever Set the caller passed in, with its own ordering and
     * mutability, except the two profile-field sets, which their setters replace with a
     * LinkedHashSet copy.
     */
    private Set<AccountStatusIndicator> accountStatusIndicators;
    private AdCategoryResultType adCategoriesResultType;
    private Set<CustomFieldVO> adFieldsVisibleToGuests;
    private Integer adSubCategoriesResults;
    private AddressConfigurationDTO addressConfiguration;
    private ResultType adsResultType;
    private AdOrderBy adsSortOrder;
    private AllowAccessMode allowAccessMode;
    /**
     * Boolean wrapper fields have three states; null here means this node holds no value, not
     * false.
     */
    private Boolean allowMultipleReports;
    private Boolean allowQuickPaymentMobile;
    private Boolean allowViewUserAd;
    private Boolean allowViewUserWebShop;
    private Set<LanguageVO> allowedLanguages;
    private Boolean alwaysShowInternationalPhoneNumber;
    private String appleStoreUrlMobile;
    private String applicationDescription;
    private String applicationName;
    private String applicationUsername;
    /**
     * Integer fields carry no range checks in this class, so zero, negative or null values are
     * stored as given.
     */
    private Integer autocompleteResults;
    private Integer bannerRotateSeconds;
    private Boolean captchaOnPublicRegistration;
    private String communityMenuLabel;
    private String country;
    private CustomSessionConfigurationDTO customSessionConfiguration;
    private DateFormat dateFormat;
    private DefaultAccountHistoryPeriod defaultAccountHistoryPeriod;
    private UserDataPrivacyConfiguration defaultAddressPrivacy;
    private String defaultCity;
    private UserDataPrivacyConfiguration defaultEmailPrivacy;
    private LanguageVO defaultLanguage;
    private LatLongDTO defaultMapLocation;
    private Integer defaultMapZoomMobile;
    private Integer defaultMapZoomWeb;
    private UserDataPrivacyConfiguration defaultPhonePrivacy;
    private String defaultRegion;
    /**
     * defineRootUrl and rootUrl are separate fields; setting one leaves the other as it was.
     */
    private boolean defineRootUrl;
    /**
     * Starts as an empty, unordered HashSet, so an untouched instance defines no properties of its
     * own and every configurable property comes from the parent.
     */
    private Set<String> definedProperties = new HashSet<>();
    private DistanceUnit distanceUnit;
    private String emailName;
    private Boolean emailRequired;
    private Boolean emailUnique;
    private Set<EmailValidation> emailValidation;
    private Boolean enableBluetoothPrinterMobile;
    private Boolean enableServicesLog;
    private Boolean enableTasksLog;
    /**
     * The key text and firebasePrivateKeySet are separate fields, so the flag keeps its value when
     * the key changes.
     */
    private String firebasePrivateKey;
    private boolean firebasePrivateKeySet;
    private ForgotPasswordMode forgotPasswordMode;
    private SendMedium forgotPasswordSendMedium;
    private Boolean generatedUsername;
    private Integer givenVeryBadRefs;
    /**
     * A primitive, so a new instance reads false for global.
     */
    private boolean global;
    private Set<BasicGroupVO> groupsForUserDirectory;
    private Set<BasicGroupVO> groupsForUserSearch;
    private Set<BasicGroupVO> groupsForUserSearchInMenu;
    private Set<BasicGroupVO> groupsForViewProfile;
    /**
     * A List, unlike the neighbouring Set fields, so guest profile field entries keep their order
     * and may repeat.
     */
    private List<ConfigurationGuestProfileFieldDTO> guestProfileFields;
    private MenuType guestsMenuType;
    private Boolean hideAdOwnerToGuests;
    private Boolean hideAdPriceToGuests;
    private Boolean includeInSitemap;
    private String individualDocumentDirectory;
    private Integer invalidPosPayerAttempts;
    private Integer invalidUsernameAttempts;
    private Integer jpegQuality;
    private Boolean landLineEnableExtension;
    private Boolean landLineRequired;
    private LinkGenerationConfigurationDTO linkGenerationConfiguration;
    private ListSeparator listSeparator;
    /**
     * Starts as an empty HashSet; no rule here links it to definedProperties, so a name can appear
     * in either set, both or neither.
     */
    private Set<String> lockedProperties = new HashSet<>();
    private Boolean logServicesForGuests;
    private Boolean logServicesParameters;
    private Boolean logServicesResults;
    private Boolean logServicesWritesOnly;
    private String loginUrl;
    private String logoutUrl;
    private String mapBrowserApiKey;
    private CustomFieldVO mapDirectoryField;
    /**
     * The server key text and mapServerApiKeySet are written separately, mirroring the Firebase
     * key pair.
     */
    private String mapServerApiKey;
    private boolean mapServerApiKeySet;
    private String marketplaceMenuLabel;
    private Integer maxBlockedUsers;
    private Integer maxGuestTempImages;
    /**
     * Dimension, file size, time interval and range values are nested objects held by reference,
     * so two configurations given the same instance share later changes to it.
     */
    private DimensionsDTO maxImageDimensions;
    private Integer maxLeftBanners;
    private Integer maxLogEntries;
    private DimensionsDTO maxMediumThumbDimensions;
    private FileSizeDTO maxPngSize;
    private Integer maxResults;
    private Integer maxResultsOnMap;
    private Integer maxRightBanners;
    private DimensionsDTO maxSmallThumbDimensions;
    private DimensionsDTO maxTinyThumbDimensions;
    private FileSizeDTO maxUploadSize;
    private Integer maxUserTempImages;
    private Boolean mobileRequired;
    private Boolean mobileUnique;
    private String nameLabel;
    private NumberFormat numberFormat;
    private OutboundSmsConfigurationDTO outboundSmsConfiguration;
    /**
     * A lightweight reference to the parent node; the parent's own settings are not loaded into
     * this object.
     */
    private ConfigurationVO parent;
    /**
     * A plain string stored as given; nothing here derives it from the parent or checks its form.
     */
    private String path;
    private String playStoreUrlMobile;
    private Set<GroupVO> possibleInitialGroups;
    /**
     * Declared as Set, but the setter fills it with a LinkedHashSet copy, so iteration follows the
     * order the caller supplied.
     */
    private Set<ProfileField> privacyControlledProfileFields;
    private ProfileField profileFieldInAccountTitle;
    /**
     * Filled the same way as privacyControlledProfileFields: a LinkedHashSet copy, or null when
     * null is passed.
     */
    private Set<ProfileField> profileFieldsInAccount;
    private Integer receivedVeryBadRefs;
    private String regexForUsername;
    /**
     * Held by reference; the setter does not copy the interval.
     */
    private TimeIntervalDTO remoteAddressBlockTime;
    private TimeIntervalDTO remoteAddressBlockTimeByBlockedUsers;
    private Boolean requiredAddress;
    private String rootUrl;
    private Boolean skipTotalCount;
    private SmtpConfigurationDTO smtpConfiguration;
    private TimeFormat timeFormat;
    private String timeZoneId;
    private Boolean useLeftSpaceForGuests;
    private Boolean useMap;
    private UserFormatConfigurationDTO userFormatForManagers;
    private UserFormatConfigurationDTO userFormatForOthers;
    private UserSearchInMenuMode userSearchInMenuMode;
    private UserFormatConfigurationDTO userShortFormatConfiguration;
    /**
     * Held by reference; a null leaves this node without a length range of its own.
     */
    private IntegerRangeDTO usernameLength;
    private MenuType usersMenuType;
    private ResultType usersResultType;
    private UserOrderBy usersSortOrder;
    /**
     * Starts null like the other group sets; an empty set and null are different values here.
     */
    private Set<BasicGroupVO> visibleAdGroups;

    /**
     * Getters return the stored references directly, with no copy, so a caller that mutates a
     * returned set, list or nested object changes this configuration.
     */
    public AccountNumberConfigurationDTO getAccountNumberConfiguration() {
        return accountNumberConfiguration;
    }

    /**
     * On a fresh instance this returns null, not an empty set, because the field has no
     * initializer.
     */
    public Set<AccountStatusIndicator> getAccountStatusIndicators() {
        return accountStatusIndicators;
    }

    public AdCategoryResultType getAdCategoriesResultType() {
        return adCategoriesResultType;
    }

    public Set<CustomFieldVO> getAdFieldsVisibleToGuests() {
        return adFieldsVisibleToGuests;
    }

    public Integer getAdSubCategoriesResults() {
        return adSubCategoriesResults;
    }

    public AddressConfigurationDTO getAddressConfiguration() {
        return addressConfiguration;
    }

    public ResultType getAdsResultType() {
        return adsResultType;
    }

    public AdOrderBy getAdsSortOrder() {
        return adsSortOrder;
    }

    public AllowAccessMode getAllowAccessMode() {
        return allowAccessMode;
    }

    /**
     * Wrapper getters such as this one may return null; unboxing the result straight into a
     * boolean would throw.
     */
    public Boolean getAllowMultipleReports() {
        return allowMultipleReports;
    }

    public Boolean getAllowQuickPaymentMobile() {
        return allowQuickPaymentMobile;
    }

    public Boolean getAllowViewUserAd() {
        return allowViewUserAd;
    }

    public Boolean getAllowViewUserWebShop() {
        return allowViewUserWebShop;
    }

    public Set<LanguageVO> getAllowedLanguages() {
        return allowedLanguages;
    }

    public Boolean getAlwaysShowInternationalPhoneNumber() {
        return alwaysShowInternationalPhoneNumber;
    }

    public String getAppleStoreUrlMobile() {
        return appleStoreUrlMobile;
    }

    public String getApplicationDescription() {
        return applicationDescription;
    }

    public String getApplicationName() {
        return applicationName;
    }

    public String getApplicationUsername() {
        return applicationUsername;
    }

    public Integer getAutocompleteResults() {
        return autocompleteResults;
    }

    public Integer getBannerRotateSeconds() {
        return bannerRotateSeconds;
    }

    public Boolean getCaptchaOnPublicRegistration() {
        return captchaOnPublicRegistration;
    }

    public String getCommunityMenuLabel() {
        return communityMenuLabel;
    }

    public String getCountry() {
        return country;
    }

    public CustomSessionConfigurationDTO getCustomSessionConfiguration() {
        return customSessionConfiguration;
    }

    public DateFormat getDateFormat() {
        return dateFormat;
    }

    public DefaultAccountHistoryPeriod getDefaultAccountHistoryPeriod() {
        return defaultAccountHistoryPeriod;
    }

    public UserDataPrivacyConfiguration getDefaultAddressPrivacy() {
        return defaultAddressPrivacy;
    }

    public String getDefaultCity() {
        return defaultCity;
    }

    public UserDataPrivacyConfiguration getDefaultEmailPrivacy() {
        return defaultEmailPrivacy;
    }

    public LanguageVO getDefaultLanguage() {
        return defaultLanguage;
    }

    public LatLongDTO getDefaultMapLocation() {
        return defaultMapLocation;
    }

    public Integer getDefaultMapZoomMobile() {
        return defaultMapZoomMobile;
    }

    public Integer getDefaultMapZoomWeb() {
        return defaultMapZoomWeb;
    }

    public UserDataPrivacyConfiguration getDefaultPhonePrivacy() {
        return defaultPhonePrivacy;
    }

    public String getDefaultRegion() {
        return defaultRegion;
    }

    /**
     * Returns the live set, so adding a name to the result marks that property as defined on this
     * node without calling the setter.
     */
    public Set<String> getDefinedProperties() {
        return definedProperties;
    }

    public DistanceUnit getDistanceUnit() {
        return distanceUnit;
    }

    public String getEmailName() {
        return emailName;
    }

    public Boolean getEmailRequired() {
        return emailRequired;
    }

    public Boolean getEmailUnique() {
        return emailUnique;
    }

    public Set<EmailValidation> getEmailValidation() {
        return emailValidation;
    }

    public Boolean getEnableBluetoothPrinterMobile() {
        return enableBluetoothPrinterMobile;
    }

    public Boolean getEnableServicesLog() {
        return enableServicesLog;
    }

    public Boolean getEnableTasksLog() {
        return enableTasksLog;
    }

    public String getFirebasePrivateKey() {
        return firebasePrivateKey;
    }

    public ForgotPasswordMode getForgotPasswordMode() {
        return forgotPasswordMode;
    }

    public SendMedium getForgotPasswordSendMedium() {
        return forgotPasswordSendMedium;
    }

    public Boolean getGeneratedUsername() {
        return generatedUsername;
    }

    public Integer getGivenVeryBadRefs() {
        return givenVeryBadRefs;
    }

    public Set<BasicGroupVO> getGroupsForUserDirectory() {
        return groupsForUserDirectory;
    }

    public Set<BasicGroupVO> getGroupsForUserSearch() {
        return groupsForUserSearch;
    }

    public Set<BasicGroupVO> getGroupsForUserSearchInMenu() {
        return groupsForUserSearchInMenu;
    }

    public Set<BasicGroupVO> getGroupsForViewProfile() {
        return groupsForViewProfile;
    }

    /**
     * Returns the stored list itself, in its original order and with any repeats.
     */
    public List<ConfigurationGuestProfileFieldDTO> getGuestProfileFields() {
        return guestProfileFields;
    }

    public MenuType getGuestsMenuType() {
        return guestsMenuType;
    }

    public Boolean getHideAdOwnerToGuests() {
        return hideAdOwnerToGuests;
    }

    public Boolean getHideAdPriceToGuests() {
        return hideAdPriceToGuests;
    }

    public Boolean getIncludeInSitemap() {
        return includeInSitemap;
    }

    public String getIndividualDocumentDirectory() {
        return individualDocumentDirectory;
    }

    public Integer getInvalidPosPayerAttempts() {
        return invalidPosPayerAttempts;
    }

    public Integer getInvalidUsernameAttempts() {
        return invalidUsernameAttempts;
    }

    public Integer getJpegQuality() {
        return jpegQuality;
    }

    public Boolean getLandLineEnableExtension() {
        return landLineEnableExtension;
    }

    public Boolean getLandLineRequired() {
        return landLineRequired;
    }

    public LinkGenerationConfigurationDTO getLinkGenerationConfiguration() {
        return linkGenerationConfiguration;
    }

    public ListSeparator getListSeparator() {
        return listSeparator;
    }

    /**
     * Returns the live set, so changes through the result act on this configuration directly.
     */
    public Set<String> getLockedProperties() {
        return lockedProperties;
    }

    public Boolean getLogServicesForGuests() {
        return logServicesForGuests;
    }

    public Boolean getLogServicesParameters() {
        return logServicesParameters;
    }

    public Boolean getLogServicesResults() {
        return logServicesResults;
    }

    public Boolean getLogServicesWritesOnly() {
        return logServicesWritesOnly;
    }

    public String getLoginUrl() {
        return loginUrl;
    }

    public String getLogoutUrl() {
        return logoutUrl;
    }

    public String getMapBrowserApiKey() {
        return mapBrowserApiKey;
    }

    public CustomFieldVO getMapDirectoryField() {
        return mapDirectoryField;
    }

    public String getMapServerApiKey() {
        return mapServerApiKey;
    }

    public String getMarketplaceMenuLabel() {
        return marketplaceMenuLabel;
    }

    public Integer getMaxBlockedUsers() {
        return maxBlockedUsers;
    }

    public Integer getMaxGuestTempImages() {
        return maxGuestTempImages;
    }

    public DimensionsDTO getMaxImageDimensions() {
        return maxImageDimensions;
    }

    public Integer getMaxLeftBanners() {
        return maxLeftBanners;
    }

    public Integer getMaxLogEntries() {
        return maxLogEntries;
    }

    public DimensionsDTO getMaxMediumThumbDimensions() {
        return maxMediumThumbDimensions;
    }

    public FileSizeDTO getMaxPngSize() {
        return maxPngSize;
    }

    public Integer getMaxResults() {
        return maxResults;
    }

    public Integer getMaxResultsOnMap() {
        return maxResultsOnMap;
    }

    public Integer getMaxRightBanners() {
        return maxRightBanners;
    }

    public DimensionsDTO getMaxSmallThumbDimensions() {
        return maxSmallThumbDimensions;
    }

    public DimensionsDTO getMaxTinyThumbDimensions() {
        return maxTinyThumbDimensions;
    }

    public FileSizeDTO getMaxUploadSize() {
        return maxUploadSize;
    }

    public Integer getMaxUserTempImages() {
        return maxUserTempImages;
    }

    public Boolean getMobileRequired() {
        return mobileRequired;
    }

    public Boolean getMobileUnique() {
        return mobileUnique;
    }

    public String getNameLabel() {
        return nameLabel;
    }

    public NumberFormat getNumberFormat() {
        return numberFormat;
    }

    public OutboundSmsConfigurationDTO getOutboundSmsConfiguration() {
        return outboundSmsConfiguration;
    }

    public ConfigurationVO getParent() {
        return parent;
    }

    public String getPath() {
        return path;
    }

    public String getPlayStoreUrlMobile() {
        return playStoreUrlMobile;
    }

    public Set<GroupVO> getPossibleInitialGroups() {
        return possibleInitialGroups;
    }

    /**
     * Iterates in the order given to the setter, since the stored set is a LinkedHashSet copy;
     * null if the setter received null or was never called.
     */
    public Set<ProfileField> getPrivacyControlledProfileFields() {
        return privacyControlledProfileFields;
    }

    public ProfileField getProfileFieldInAccountTitle() {
        return profileFieldInAccountTitle;
    }

    /**
     * Same ordering rule as getPrivacyControlledProfileFields: insertion order of the copied
     * collection.
     */
    public Set<ProfileField> getProfileFieldsInAccount() {
        return profileFieldsInAccount;
    }

    public Integer getReceivedVeryBadRefs() {
        return receivedVeryBadRefs;
    }

    public String getRegexForUsername() {
        return regexForUsername;
    }

    public TimeIntervalDTO getRemoteAddressBlockTime() {
        return remoteAddressBlockTime;
    }

    public TimeIntervalDTO getRemoteAddressBlockTimeByBlockedUsers() {
        return remoteAddressBlockTimeByBlockedUsers;
    }

    public Boolean getRequiredAddress() {
        return requiredAddress;
    }

    public String getRootUrl() {
        return rootUrl;
    }

    public Boolean getSkipTotalCount() {
        return skipTotalCount;
    }

    public SmtpConfigurationDTO getSmtpConfiguration() {
        return smtpConfiguration;
    }

    public TimeFormat getTimeFormat() {
        return timeFormat;
    }

    public String getTimeZoneId() {
        return timeZoneId;
    }

    public Boolean getUseLeftSpaceForGuests() {
        return useLeftSpaceForGuests;
    }

    public Boolean getUseMap() {
        return useMap;
    }

    public UserFormatConfigurationDTO getUserFormatForManagers() {
        return userFormatForManagers;
    }

    public UserFormatConfigurationDTO getUserFormatForOthers() {
        return userFormatForOthers;
    }

    public UserSearchInMenuMode getUserSearchInMenuMode() {
        return userSearchInMenuMode;
    }

    public UserFormatConfigurationDTO getUserShortFormatConfiguration() {
        return userShortFormatConfiguration;
    }

    public IntegerRangeDTO getUsernameLength() {
        return usernameLength;
    }

    public MenuType getUsersMenuType() {
        return usersMenuType;
    }

    public ResultType getUsersResultType() {
        return usersResultType;
    }

    public UserOrderBy getUsersSortOrder() {
        return usersSortOrder;
    }

    public Set<BasicGroupVO> getVisibleAdGroups() {
        return visibleAdGroups;
    }

    /**
     * Primitive getters use the is prefix and return false by default; the descriptors reference
     * these methods, not get-prefixed ones.
     */
    public boolean isDefineRootUrl() {
        return defineRootUrl;
    }

    /**
     * Reports only the flag; it does not look at whether firebasePrivateKey holds text.
     */
    public boolean isFirebasePrivateKeySet() {
        return firebasePrivateKeySet;
    }

    public boolean isGlobal() {
        return global;
    }

    /**
     * Reports only the flag, independent of the current mapServerApiKey text.
     */
    public boolean isMapServerApiKeySet() {
        return mapServerApiKeySet;
    }

    /**
     * Plain setters store the argument by reference without validation; null is accepted for every
     * object-typed property.
     */
    public void setAccountNumberConfiguration(final AccountNumberConfigurationDTO accountNumberConfiguration) {
        this.accountNumberConfiguration = accountNumberConfiguration;
    }

    /**
     * Unlike the two profile-field setters, this keeps the caller's own Set instance, so the
     * caller's later changes to it show here.
     */
    public void setAccountStatusIndicators(final Set<AccountStatusIndicator> accountStatusIndicators) {
        this.accountStatusIndicators = accountStatusIndicators;
    }

    public void setAdCategoriesResultType(final AdCategoryResultType adCategoriesResultType) {
        this.adCategoriesResultType = adCategoriesResultType;
    }

    public void setAdFieldsVisibleToGuests(final Set<CustomFieldVO> adFieldsVisibleToGuests) {
        this.adFieldsVisibleToGuests = adFieldsVisibleToGuests;
    }

    /**
     * Accepts null, which leaves this node without its own count; no bounds are checked.
     */
    public void setAdSubCategoriesResults(final Integer adSubCategoriesResults) {
        this.adSubCategoriesResults = adSubCategoriesResults;
    }

    public void setAddressConfiguration(final AddressConfigurationDTO addressConfiguration) {
        this.addressConfiguration = addressConfiguration;
    }

    public void setAdsResultType(final ResultType adsResultType) {
        this.adsResultType = adsResultType;
    }

    public void setAdsSortOrder(final AdOrderBy adsSortOrder) {
        this.adsSortOrder = adsSortOrder;
    }

    public void setAllowAccessMode(final AllowAccessMode allowAccessMode) {
        this.allowAccessMode = allowAccessMode;
    }

    public void setAllowMultipleReports(final Boolean allowMultipleReports) {
        this.allowMultipleReports = allowMultipleReports;
    }

    public void setAllowQuickPaymentMobile(final Boolean allowQuickPaymentMobile) {
        this.allowQuickPaymentMobile = allowQuickPaymentMobile;
    }

    public void setAllowViewUserAd(final Boolean allowViewUserAd) {
        this.allowViewUserAd = allowViewUserAd;
    }

    public void setAllowViewUserWebShop(final Boolean allowViewUserWebShop) {
        this.allowViewUserWebShop = allowViewUserWebShop;
    }

    public void setAllowedLanguages(final Set<LanguageVO> allowedLanguages) {
        this.allowedLanguages = allowedLanguages;
    }

    public void setAlwaysShowInternationalPhoneNumber(final Boolean alwaysShowInternationalPhoneNumber) {
        this.alwaysShowInternationalPhoneNumber = alwaysShowInternationalPhoneNumber;
    }

    public void setAppleStoreUrlMobile(final String appleStoreUrlMobile) {
        this.appleStoreUrlMobile = appleStoreUrlMobile;
    }

    public void setApplicationDescription(final String applicationDescription) {
        this.applicationDescription = applicationDescription;
    }

    public void setApplicationName(final String applicationName) {
        this.applicationName = applicationName;
    }

    public void setApplicationUsername(final String applicationUsername) {
        this.applicationUsername = applicationUsername;
    }

    public void setAutocompleteResults(final Integer autocompleteResults) {
        this.autocompleteResults = autocompleteResults;
    }

    public void setBannerRotateSeconds(final Integer bannerRotateSeconds) {
        this.bannerRotateSeconds = bannerRotateSeconds;
    }

    public void setCaptchaOnPublicRegistration(final Boolean captchaOnPublicRegistration) {
        this.captchaOnPublicRegistration = captchaOnPublicRegistration;
    }

    public void setCommunityMenuLabel(final String communityMenuLabel) {
        this.communityMenuLabel = communityMenuLabel;
    }

    public void setCountry(final String country) {
        this.country = country;
    }

    public void setCustomSessionConfiguration(final CustomSessionConfigurationDTO customSessionConfiguration) {
        this.customSessionConfiguration = customSessionConfiguration;
    }

    public void setDateFormat(final DateFormat dateFormat) {
        this.dateFormat = dateFormat;
    }

    public void setDefaultAccountHistoryPeriod(final DefaultAccountHistoryPeriod defaultAccountHistoryPeriod) {
        this.defaultAccountHistoryPeriod = defaultAccountHistoryPeriod;
    }

    public void setDefaultAddressPrivacy(final UserDataPrivacyConfiguration defaultAddressPrivacy) {
        this.defaultAddressPrivacy = defaultAddressPrivacy;
    }

    public void setDefaultCity(final String defaultCity) {
        this.defaultCity = defaultCity;
    }

    public void setDefaultEmailPrivacy(final UserDataPrivacyConfiguration defaultEmailPrivacy) {
        this.defaultEmailPrivacy = defaultEmailPrivacy;
    }

    public void setDefaultLanguage(final LanguageVO defaultLanguage) {
        this.defaultLanguage = defaultLanguage;
    }

    public void setDefaultMapLocation(final LatLongDTO defaultMapLocation) {
        this.defaultMapLocation = defaultMapLocation;
    }

    public void setDefaultMapZoomMobile(final Integer defaultMapZoomMobile) {
        this.defaultMapZoomMobile = defaultMapZoomMobile;
    }

    public void setDefaultMapZoomWeb(final Integer defaultMapZoomWeb) {
        this.defaultMapZoomWeb = defaultMapZoomWeb;
    }

    public void setDefaultPhonePrivacy(final UserDataPrivacyConfiguration defaultPhonePrivacy) {
        this.defaultPhonePrivacy = defaultPhonePrivacy;
    }

    public void setDefaultRegion(final String defaultRegion) {
        this.defaultRegion = defaultRegion;
    }

    public void setDefineRootUrl(final boolean defineRootUrl) {
        this.defineRootUrl = defineRootUrl;
    }

    /**
     * Replaces the initial empty set; passing null makes getDefinedProperties return null
     * afterwards, so callers can no longer rely on a non-null set.
     */
    public void setDefinedProperties(final Set<String> definedProperties) {
        this.definedProperties = definedProperties;
    }

    public void setDistanceUnit(final DistanceUnit distanceUnit) {
        this.distanceUnit = distanceUnit;
    }

    public void setEmailName(final String emailName) {
        this.emailName = emailName;
    }

    public void setEmailRequired(final Boolean emailRequired) {
        this.emailRequired = emailRequired;
    }

    public void setEmailUnique(final Boolean emailUnique) {
        this.emailUnique = emailUnique;
    }

    public void setEmailValidation(final Set<EmailValidation> emailValidation) {
        this.emailValidation = emailValidation;
    }

    public void setEnableBluetoothPrinterMobile(final Boolean enableBluetoothPrinterMobile) {
        this.enableBluetoothPrinterMobile = enableBluetoothPrinterMobile;
    }

    public void setEnableServicesLog(final Boolean enableServicesLog) {
        this.enableServicesLog = enableServicesLog;
    }

    public void setEnableTasksLog(final Boolean enableTasksLog) {
        this.enableTasksLog = enableTasksLog;
    }

    /**
     * Stores the key text only; firebasePrivateKeySet stays as it was until
     * setFirebasePrivateKeySet is called.
     */
    public void setFirebasePrivateKey(final String firebasePrivateKey) {
        this.firebasePrivateKey = firebasePrivateKey;
    }

    /**
     * Sets the flag alone; the key text is not touched.
     */
    public void setFirebasePrivateKeySet(final boolean firebasePrivateKeySet) {
        this.firebasePrivateKeySet = firebasePrivateKeySet;
    }

    public void setForgotPasswordMode(final ForgotPasswordMode forgotPasswordMode) {
        this.forgotPasswordMode = forgotPasswordMode;
    }

    public void setForgotPasswordSendMedium(final SendMedium forgotPasswordSendMedium) {
        this.forgotPasswordSendMedium = forgotPasswordSendMedium;
    }

    public void setGeneratedUsername(final Boolean generatedUsername) {
        this.generatedUsername = generatedUsername;
    }

    public void setGivenVeryBadRefs(final Integer givenVeryBadRefs) {
        this.givenVeryBadRefs = givenVeryBadRefs;
    }

    /**
     * Takes a primitive, so a descriptor write with null fails on unboxing before this method
     * runs.
     */
    public void setGlobal(final boolean global) {
        this.global = global;
    }

    public void setGroupsForUserDirectory(final Set<BasicGroupVO> groupsForUserDirectory) {
        this.groupsForUserDirectory = groupsForUserDirectory;
    }

    public void setGroupsForUserSearch(final Set<BasicGroupVO> groupsForUserSearch) {
        this.groupsForUserSearch = groupsForUserSearch;
    }

    public void setGroupsForUserSearchInMenu(final Set<BasicGroupVO> groupsForUserSearchInMenu) {
        this.groupsForUserSearchInMenu = groupsForUserSearchInMenu;
    }

    public void setGroupsForViewProfile(final Set<BasicGroupVO> groupsForViewProfile) {
        this.groupsForViewProfile = groupsForViewProfile;
    }

    /**
     * Stores the caller's list as is, keeping its order and any repeated entries.
     */
    public void setGuestProfileFields(final List<ConfigurationGuestProfileFieldDTO> guestProfileFields) {
        this.guestProfileFields = guestProfileFields;
    }

    public void setGuestsMenuType(final MenuType guestsMenuType) {
        this.guestsMenuType = guestsMenuType;
    }

    public void setHideAdOwnerToGuests(final Boolean hideAdOwnerToGuests) {
        this.hideAdOwnerToGuests = hideAdOwnerToGuests;
    }

    public void setHideAdPriceToGuests(final Boolean hideAdPriceToGuests) {
        this.hideAdPriceToGuests = hideAdPriceToGuests;
    }

    public void setIncludeInSitemap(final Boolean includeInSitemap) {
        this.includeInSitemap = includeInSitemap;
    }

    public void setIndividualDocumentDirectory(final String individualDocumentDirectory) {
        this.individualDocumentDirectory = individualDocumentDirectory;
    }

    public void setInvalidPosPayerAttempts(final Integer invalidPosPayerAttempts) {
        this.invalidPosPayerAttempts = invalidPosPayerAttempts;
    }

    public void setInvalidUsernameAttempts(final Integer invalidUsernameAttempts) {
        this.invalidUsernameAttempts = invalidUsernameAttempts;
    }

    public void setJpegQuality(final Integer jpegQuality) {
        this.jpegQuality = jpegQuality;
    }

    public void setLandLineEnableExtension(final Boolean landLineEnableExtension) {
        this.landLineEnableExtension = landLineEnableExtension;
    }

    public void setLandLineRequired(final Boolean landLineRequired) {
        this.landLineRequired = landLineRequired;
    }

    public void setLinkGenerationConfiguration(final LinkGenerationConfigurationDTO linkGenerationConfiguration) {
        this.linkGenerationConfiguration = linkGenerationConfiguration;
    }

    public void setListSeparator(final ListSeparator listSeparator) {
        this.listSeparator = listSeparator;
    }

    /**
     * Like setDefinedProperties, a null argument replaces the initial empty set, so
     * getLockedProperties then returns null.
     */
    public void setLockedProperties(final Set<String> lockedProperties) {
        this.lockedProperties = lockedProperties;
    }

    public void setLogServicesForGuests(final Boolean logServicesForGuests) {
        this.logServicesForGuests = logServicesForGuests;
    }

    public void setLogServicesParameters(final Boolean logServicesParameters) {
        this.logServicesParameters = logServicesParameters;
    }

    public void setLogServicesResults(final Boolean logServicesResults) {
        this.logServicesResults = logServicesResults;
    }

    public void setLogServicesWritesOnly(final Boolean logServicesWritesOnly) {
        this.logServicesWritesOnly = logServicesWritesOnly;
    }

    public void setLoginUrl(final String loginUrl) {
        this.loginUrl = loginUrl;
    }

    public void setLogoutUrl(final String logoutUrl) {
        this.logoutUrl = logoutUrl;
    }

    public void setMapBrowserApiKey(final String mapBrowserApiKey) {
        this.mapBrowserApiKey = mapBrowserApiKey;
    }

    public void setMapDirectoryField(final CustomFieldVO mapDirectoryField) {
        this.mapDirectoryField = mapDirectoryField;
    }

    /**
     * Stores the server key text only; mapServerApiKeySet is left unchanged.
     */
    public void setMapServerApiKey(final String mapServerApiKey) {
        this.mapServerApiKey = mapServerApiKey;
    }

    /**
     * Sets the flag alone, independent of the key text.
     */
    public void setMapServerApiKeySet(final boolean mapServerApiKeySet) {
        this.mapServerApiKeySet = mapServerApiKeySet;
    }

    public void setMarketplaceMenuLabel(final String marketplaceMenuLabel) {
        this.marketplaceMenuLabel = marketplaceMenuLabel;
    }

    public void setMaxBlockedUsers(final Integer maxBlockedUsers) {
        this.maxBlockedUsers = maxBlockedUsers;
    }

    public void setMaxGuestTempImages(final Integer maxGuestTempImages) {
        this.maxGuestTempImages = maxGuestTempImages;
    }

    public void setMaxImageDimensions(final DimensionsDTO maxImageDimensions) {
        this.maxImageDimensions = maxImageDimensions;
    }

    public void setMaxLeftBanners(final Integer maxLeftBanners) {
        this.maxLeftBanners = maxLeftBanners;
    }

    public void setMaxLogEntries(final Integer maxLogEntries) {
        this.maxLogEntries = maxLogEntries;
    }

    public void setMaxMediumThumbDimensions(final DimensionsDTO maxMediumThumbDimensions) {
        this.maxMediumThumbDimensions = maxMediumThumbDimensions;
    }

    public void setMaxPngSize(final FileSizeDTO maxPngSize) {
        this.maxPngSize = maxPngSize;
    }

    public void setMaxResults(final Integer maxResults) {
        this.maxResults = maxResults;
    }

    public void setMaxResultsOnMap(final Integer maxResultsOnMap) {
        this.maxResultsOnMap = maxResultsOnMap;
    }

    public void setMaxRightBanners(final Integer maxRightBanners) {
        this.maxRightBanners = maxRightBanners;
    }

    public void setMaxSmallThumbDimensions(final DimensionsDTO maxSmallThumbDimensions) {
        this.maxSmallThumbDimensions = maxSmallThumbDimensions;
    }

    public void setMaxTinyThumbDimensions(final DimensionsDTO maxTinyThumbDimensions) {
        this.maxTinyThumbDimensions = maxTinyThumbDimensions;
    }

    public void setMaxUploadSize(final FileSizeDTO maxUploadSize) {
        this.maxUploadSize = maxUploadSize;
    }

    public void setMaxUserTempImages(final Integer maxUserTempImages) {
        this.maxUserTempImages = maxUserTempImages;
    }

    public void setMobileRequired(final Boolean mobileRequired) {
        this.mobileRequired = mobileRequired;
    }

    public void setMobileUnique(final Boolean mobileUnique) {
        this.mobileUnique = mobileUnique;
    }

    public void setNameLabel(final String nameLabel) {
        this.nameLabel = nameLabel;
    }

    public void setNumberFormat(final NumberFormat numberFormat) {
        this.numberFormat = numberFormat;
    }

    public void setOutboundSmsConfiguration(final OutboundSmsConfigurationDTO outboundSmsConfiguration) {
        this.outboundSmsConfiguration = outboundSmsConfiguration;
    }

    /**
     * Stores the reference as given; no check is made that the parent is not this configuration or
     * one of its descendants.
     */
    public void setParent(final ConfigurationVO parent) {
        this.parent = parent;
    }

    public void setPath(final String path) {
        this.path = path;
    }

    public void setPlayStoreUrlMobile(final String playStoreUrlMobile) {
        this.playStoreUrlMobile = playStoreUrlMobile;
    }

    public void setPossibleInitialGroups(final Set<GroupVO> possibleInitialGroups) {
        this.possibleInitialGroups = possibleInitialGroups;
    }

    /**
     * Sets the fields, keeping the order in which they are given
     */
    public void setPrivacyControlledProfileFields(final Collection<ProfileField> privacyControlledProfileFields) {
        // A null argument stays null; otherwise the collection is copied, so later changes to the
        // caller's collection do not reach this field, and repeats collapse to their first
        // position, e.g. [a, b, a] becomes {a, b}.
        this.privacyControlledProfileFields = privacyControlledProfileFields == null ? null : new LinkedHashSet<>(privacyControlledProfileFields);
    }

    public void setProfileFieldInAccountTitle(final ProfileField profileFieldInAccountTitle) {
        this.profileFieldInAccountTitle = profileFieldInAccountTitle;
    }

    /**
     * Sets the fields, keeping the order in which they are given
     */
    public void setProfileFieldsInAccount(final Collection<ProfileField> profileFieldsInAccount) {
        // Same copy rule: null stays null, and a list such as [a, b, a] is stored as {a, b} in
        // that order, detached from the caller's collection.
        this.profileFieldsInAccount = profileFieldsInAccount == null ? null : new LinkedHashSet<>(profileFieldsInAccount);
    }

    public void setReceivedVeryBadRefs(final Integer receivedVeryBadRefs) {
        this.receivedVeryBadRefs = receivedVeryBadRefs;
    }

    /**
     * The pattern is stored unchecked; an invalid pattern is accepted here.
     */
    public void setRegexForUsername(final String regexForUsername) {
        this.regexForUsername = regexForUsername;
    }

    public void setRemoteAddressBlockTime(final TimeIntervalDTO remoteAddressBlockTime) {
        this.remoteAddressBlockTime = remoteAddressBlockTime;
    }

    public void setRemoteAddressBlockTimeByBlockedUsers(final TimeIntervalDTO remoteAddressBlockTimeByBlockedUsers) {
        this.remoteAddressBlockTimeByBlockedUsers = remoteAddressBlockTimeByBlockedUsers;
    }

    public void setRequiredAddress(final Boolean requiredAddress) {
        this.requiredAddress = requiredAddress;
    }

    /**
     * Does not change defineRootUrl; the URL text and the flag are set separately.
     */
    public void setRootUrl(final String rootUrl) {
        this.rootUrl = rootUrl;
    }

    public void setSkipTotalCount(final Boolean skipTotalCount) {
        this.skipTotalCount = skipTotalCount;
    }

    public void setSmtpConfiguration(final SmtpConfigurationDTO smtpConfiguration) {
        this.smtpConfiguration = smtpConfiguration;
    }

    public void setTimeFormat(final TimeFormat timeFormat) {
        this.timeFormat = timeFormat;
    }

    public void setTimeZoneId(final String timeZoneId) {
        this.timeZoneId = timeZoneId;
    }

    public void setUseLeftSpaceForGuests(final Boolean useLeftSpaceForGuests) {
        this.useLeftSpaceForGuests = useLeftSpaceForGuests;
    }

    public void setUseMap(final Boolean useMap) {
        this.useMap = useMap;
    }

    public void setUserFormatForManagers(final UserFormatConfigurationDTO userFormatForManagers) {
        this.userFormatForManagers = userFormatForManagers;
    }

    public void setUserFormatForOthers(final UserFormatConfigurationDTO userFormatForOthers) {
        this.userFormatForOthers = userFormatForOthers;
    }

    public void setUserSearchInMenuMode(final UserSearchInMenuMode userSearchInMenuMode) {
        this.userSearchInMenuMode = userSearchInMenuMode;
    }

    public void setUserShortFormatConfiguration(final UserFormatConfigurationDTO userShortFormatConfiguration) {
        this.userShortFormatConfiguration = userShortFormatConfiguration;
    }

    /**
     * Keeps the caller's IntegerRangeDTO instance, so changing that object later changes this
     * configuration's range.
     */
    public void setUsernameLength(final IntegerRangeDTO usernameLength) {
        this.usernameLength = usernameLength;
    }

    public void setUsersMenuType(final MenuType usersMenuType) {
        this.usersMenuType = usersMenuType;
    }

    public void setUsersResultType(final ResultType usersResultType) {
        this.usersResultType = usersResultType;
    }

    public void setUsersSortOrder(final UserOrderBy usersSortOrder) {
        this.usersSortOrder = usersSortOrder;
    }

    /**
     * Stores the caller's set as is, with no copy and no ordering change.
     */
    public void setVisibleAdGroups(final Set<BasicGroupVO> visibleAdGroups) {
        this.visibleAdGroups = visibleAdGroups;
    }

    /**
     * Renders the configuration by the name returned from the getName accessor it inherits, so
     * logs and lists that call toString show that name.
     */
    @Override
    public String toString() {
        return getName();
    }
}
