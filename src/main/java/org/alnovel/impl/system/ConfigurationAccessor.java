package org.alnovel.impl.system;

import java.util.List;
import java.util.Set;
import java.util.TimeZone;

import org.alnovel.entities.access.Channel;
import org.alnovel.entities.access.PasswordType;
import org.alnovel.entities.contentmanagement.AdminHelpContent;
import org.alnovel.entities.contentmanagement.EmailTemplate;
import org.alnovel.entities.contentmanagement.FooterContent;
import org.alnovel.entities.contentmanagement.GuestHomeContent;
import org.alnovel.entities.contentmanagement.HeaderContent;
import org.alnovel.entities.contentmanagement.LoggedUserHomeContent;
import org.alnovel.entities.contentmanagement.LoginFooterContent;
import org.alnovel.entities.contentmanagement.LoginHeaderContent;
import org.alnovel.entities.contentmanagement.MobileHelpContent;
import org.alnovel.entities.contentmanagement.MobilePosHelpContent;
import org.alnovel.entities.contentmanagement.PayFooterContent;
import org.alnovel.entities.contentmanagement.PayHeaderContent;
import org.alnovel.entities.contentmanagement.Theme;
import org.alnovel.entities.contentmanagement.UserHelpContent;
import org.alnovel.entities.marketplace.AdCustomField;
import org.alnovel.entities.system.AccountNumberConfiguration;
import org.alnovel.entities.system.AddressConfiguration;
import org.alnovel.entities.system.ChannelConfiguration;
import org.alnovel.entities.system.Configuration;
import org.alnovel.entities.system.ConfigurationGuestProfileField;
import org.alnovel.entities.system.CustomSessionConfiguration;
import org.alnovel.entities.system.Language;
import org.alnovel.entities.system.LinkGenerationConfiguration;
import org.alnovel.entities.system.LogConfiguration;
import org.alnovel.entities.system.OutboundSmsConfiguration;
import org.alnovel.entities.system.SmtpConfiguration;
import org.alnovel.entities.system.UserFormatConfiguration;
import org.alnovel.entities.users.BasicGroup;
import org.alnovel.entities.users.UserCustomField;
import org.alnovel.entities.users.UserGroup;
import org.alnovel.entities.utils.Dimensions;
import org.alnovel.entities.utils.FileSize;
import org.alnovel.entities.utils.IntegerRange;
import org.alnovel.entities.utils.LatLong;
import org.alnovel.entities.utils.TimeInterval;
import org.alnovel.model.banking.accounts.AccountStatusIndicator;
import org.alnovel.model.banking.accounts.DefaultAccountHistoryPeriod;
import org.alnovel.model.marketplace.advertisements.AdOrderBy;
import org.alnovel.model.marketplace.categories.AdCategoryResultType;
import org.alnovel.model.system.configurations.AllowAccessMode;
import org.alnovel.model.system.configurations.ForgotPasswordMode;
import org.alnovel.model.system.configurations.MenuType;
import org.alnovel.model.system.configurations.ResultType;
import org.alnovel.model.system.configurations.UserDataPrivacyConfiguration;
import org.alnovel.model.system.configurations.UserSearchInMenuMode;
import org.alnovel.model.system.languages.DateFormat;
import org.alnovel.model.system.languages.ListSeparator;
import org.alnovel.model.system.languages.NumberFormat;
import org.alnovel.model.system.languages.TimeFormat;
import org.alnovel.model.users.users.EmailValidation;
import org.alnovel.model.users.users.ProfileField;
import org.alnovel.model.users.users.UserOrderBy;
import org.alnovel.model.utils.DistanceUnit;
import org.alnovel.model.utils.SendMedium;

/**
 * Read access to the system settings. Every member is a getter or an is-method, so nothing
 * declared here changes a setting. The results typed as boxed Integer may be null, while the int
 * ones always return a number.
 */
public interface ConfigurationAccessor {

    /**
     * Returns the configured private key for FCM push notifications
     */
    String getFirebasePrivateKey();

    /**
     * Returns the access password types
     */
    List<PasswordType> getAccessPasswords();

    /**
     * Returns the account number configuration
     */
    AccountNumberConfiguration getAccountNumberConfiguration();

    /**
     * Returns the enabled account status indicators
     */
    Set<AccountStatusIndicator> getAccountStatusIndicators();

    /**
     * Returns how categories matching a search (with keywords) should be listed
     */
    AdCategoryResultType getAdCategoriesResultType();

    /**
     * Returns the address configuration
     */
    AddressConfiguration getAddressConfiguration();

    /**
     * Returns the ad custom fields visible to non-logged users
     */
    List<AdCustomField> getAdFieldsVisibleToGuests();

    /**
     * Get the admin help content
     */
    AdminHelpContent getAdminHelpContent();

    /**
     * Returns how list (without results) of ads should be listed
     */
    ResultType getAdsResultType();

    /**
     * Returns the default sorting of ad results
     */
    AdOrderBy getAdsSortOrder();

    /**
     * Returns the number of ad sub-categories results
     */
    int getAdSubCategoriesResults();

    /**
     * Returns how the system can be accessed
     */
    AllowAccessMode getAllowAccessMode();

    /**
     * Returns the set of allowed languages
     */
    Set<Language> getAllowedLanguages();

    /**
     * Returns the URL for the mobile app on the Apple Store
     */
    String getAppleStoreUrlMobile();

    String getApplicationDescription();

    /**
     * Returns the application name (your community name), which is a descriptive name of your entire application, and appears, for example, on email messages sent by the system
     */
    String getApplicationName();

    String getApplicationUsername();

    /**
     * Returns the maximum number of autocomplete results
     */
    int getAutocompleteResults();

    /**
     * Returns the banner rotation seconds (for guests)
     */
    Integer getBannerRotateSeconds();

    /**
     * Returns the configuration for a given channel
     */
    <CC extends ChannelConfiguration> CC getChannelConfiguration(Channel channel);

    List<Channel> getChannels();

    /**
     * Returns the label used for the menu entry for community/members ({@code null} default, if using system messages)
     */
    String getCommunityMenuLabel();

    /**
     * Returns the configuration itself
     */
    Configuration getConfiguration();

    /**
     * Returns the configuration for the given value
     */
    Configuration getConfigurationFor(String params);

    /**
     * Returns the default country for the application
     */
    String getCountry();

    CustomSessionConfiguration getCustomSessionConfiguration();

    DateFormat getDateFormat();

    DefaultAccountHistoryPeriod getDefaultAccountHistoryPeriod();

    /**
     * Returns the default address privacy
     */
    UserDataPrivacyConfiguration getDefaultAddressPrivacy();

    /**
     * Returns the default city used when initializing the get from address map
     */
    String getDefaultCity();

    /**
     * Returns the default email privacy
     */
    UserDataPrivacyConfiguration getDefaultEmailPrivacy();

    Language getDefaultLanguage();

    /**
     * Returns the default location (latitude and longitude) used when initializing the get from address map
     */
    LatLong getDefaultMapLocation();

    /**
     * Returns the default map zoom used when displaying a new location detail on the mobile device
     */
    int getDefaultMapZoomMobile();

    /**
     * Returns the default map zoom used when displaying a new location detail on the web (landscape)
     */
    int getDefaultMapZoomWeb();

    /**
     * Returns the default phone privacy
     */
    UserDataPrivacyConfiguration getDefaultPhonePrivacy();

    /**
     * Returns the default region used when initializing the get from address map
     */
    String getDefaultRegion();

    /**
     * Returns the defined properties, for dynamic custom values
     */
    Set<String> getDefinedProperties();

    String getDescription();

    /**
     * Returns the default distance unit (KM or Miles) used by the application when showing distances for ads and users
     */
    DistanceUnit getDistanceUnit();

    String getEmailName();

    EmailTemplate getEmailTemplate();

    /**
     * Returns the email validation settings
     */
    Set<EmailValidation> getEmailValidation();

    /**
     * Get the footer content displayed for all non-logged users
     */
    FooterContent getFooterContent();

    ForgotPasswordMode getForgotPasswordMode();

    /**
     * Returns the medium used to send forgotten password requests
     */
    SendMedium getForgotPasswordSendMedium();

    /**
     * Returns the full Alnovel's URL. This value can be ommited on some situations, but it's useful for generating emails with links when the HTTP direct request are not available.
     */
    String getFullUrl();

    /**
     * Returns a set containing all full URLs
     */
    Set<String> getFullUrls();

    /**
     * The result is boxed, so it may be null. Unboxing a null straight into an int throws
     * NullPointerException, so test for null before comparing or counting.
     */
    Integer getGivenVeryBadRefs();

    /**
     * Returns which groups can be searched by the directory
     */
    Set<BasicGroup> getGroupsForUserDirectory();

    /**
     * Returns which groups can be searched by the public user search
     */
    Set<BasicGroup> getGroupsForUserSearch();

    /**
     * Returns which groups are displayed on the search form in menu
     */
    Set<BasicGroup> getGroupsForUserSearchInMenu();

    /**
     * Which groups the user can use "view profile" from the "users" module
     */
    Set<BasicGroup> getGroupsForViewProfile();

    /**
     * Get the home content displayed for all non-logged users
     */
    GuestHomeContent getGuestHomeContent();

    /**
     * Returns the default guest profile fields
     */
    Set<ConfigurationGuestProfileField> getGuestProfileFields();

    /**
     * Returns the menu type for non-members
     */
    MenuType getGuestsMenuType();

    /**
     * Returns the theme for non-members
     */
    Theme getGuestsTheme();

    /**
     * Get the header content displayed for all non-logged users
     */
    HeaderContent getHeaderContent();

    String getIndividualDocumentDirectory();

    /**
     * The result is Integer rather than int, so null is possible. Check it before unboxing it into
     * an attempt counter.
     */
    Integer getInvalidPosPayerAttempts();

    /**
     * Like getInvalidPosPayerAttempts, the result is a boxed Integer, and unboxing a null result
     * throws NullPointerException.
     */
    Integer getInvalidUsernameAttempts();

    /**
     * The image quality used when scaling JPEG images
     */
    int getJpegQuality();

    Language getLanguage();

    LinkGenerationConfiguration getLinkGenerationConfiguration();

    ListSeparator getListSeparator();

    /**
     * Returns the set of locked properties, for dynamic custom values
     */
    Set<String> getLockedProperties();

    LogConfiguration getLogConfiguration();

    /**
     * Get the home content displayed for all logged users
     */
    LoggedUserHomeContent getLoggedUserHomeContent();

    /**
     * Get the footer content for the login page
     */
    LoginFooterContent getLoginFooterContent();

    /**
     * Get the header content for the login page
     */
    LoginHeaderContent getLoginHeaderContent();

    /**
     * Returns the login URL in case of using an external login form
     */
    String getLoginUrl();

    /**
     * Returns the logout URL in case of using a login form outside the system
     */
    String getLogoutUrl();

    /**
     * Returns the API key for map in the client
     */
    String getMapBrowserApiKey();

    /**
     * Returns the user custom field used on the map directory
     */
    UserCustomField getMapDirectoryField();

    /**
     * isMapServerApiKeySet reports whether this key is set up, so callers that only need that
     * answer can use it instead of reading the key.
     */
    String getMapServerApiKey();

    /**
     * Returns the label used for the menu entry for marketplace ({@code null} default, if using system messages)
     */
    String getMarketplaceMenuLabel();

    /**
     * The result is a boxed Integer, so a null must be handled before it is compared with a count.
     */
    Integer getMaxBlockedUsers();

    /**
     * Returns the maximum number of temporary images for guests
     */
    int getMaxGuestTempImages();

    /**
     * Returns the maximum image dimensions i.e. the dimensions used to store images.
     */
    Dimensions getMaxImageDimensions();

    /**
     * The result is a boxed Integer, while getMaxRightBanners returns a primitive int. Only this
     * banner limit can come back null.
     */
    Integer getMaxLeftBanners();

    /**
     * The result is a primitive int, so it always returns a number, unlike the boxed Integer
     * limits such as getMaxBlockedUsers.
     */
    int getMaxLogEntries();

    /**
     * Returns the max medium thumb dimensions i.e. the dimensions used to store medium thumbnails.
     */
    Dimensions getMaxMediumThumbDimensions();

    FileSize getMaxPngSize();

    /**
     * Maximum number of results when using search with empty keywords or map displaying
     */
    int getMaxResults();

    /**
     * Returns maximum number of results to display on maps
     */
    int getMaxResultsOnMap();

    /**
     * The result is a primitive int, so unlike getMaxLeftBanners it always yields a number and
     * needs no null check.
     */
    int getMaxRightBanners();

    /**
     * Returns the max small thumb dimensions i.e. the dimensions used to store small thumbnails.
     */
    Dimensions getMaxSmallThumbDimensions();

    /**
     * Returns the max tiny thumb dimensions i.e. the dimensions used to store tiny thumbnails.
     */
    Dimensions getMaxTinyThumbDimensions();

    /**
     * Returns the maximum size of an uploaded file or image
     */
    FileSize getMaxUploadSize();

    /**
     * Returns the maximum number of temporary images for logged users
     */
    int getMaxUserTempImages();

    /**
     * Get the mobile help content
     */
    MobileHelpContent getMobileHelpContent();

    /**
     * Get the mobile POS help content
     */
    MobilePosHelpContent getMobilePosHelpContent();

    /**
     * Returns the mobile theme
     */
    Theme getMobileTheme();

    /**
     * Configuration name
     */
    String getName();

    /**
     * Returns the label used for fields displaying the user name
     */
    String getNameLabel();

    NumberFormat getNumberFormat();

    OutboundSmsConfiguration getOutboundSmsConfiguration();

    /**
     * Returns the parent configuration, if it's not the root one
     */
    Configuration getParent();

    /**
     * User passwords used on transactions
     */
    List<PasswordType> getPasswords();

    /**
     * Get the footer content for the pay page
     */
    PayFooterContent getPayFooterContent();

    /**
     * Get the header content for the pay page
     */
    PayHeaderContent getPayHeaderContent();

    /**
     * Returns the theme for the universal pay page (mobile POS)
     */
    Theme getPayTheme();

    /**
     * Returns the URL for the mobile app on the Play Store
     */
    String getPlayStoreUrlMobile();

    /**
     * Returns initial groups for new user registration
     */
    List<UserGroup> getPossibleInitialGroups();

    /**
     * Returns a set containing all possible profile fields that can have privacy
     */
    Set<ProfileField> getPrivacyControlledProfileFields();

    /**
     * Returns the profile field displayed on the account title
     */
    ProfileField getProfileFieldInAccountTitle();

    /**
     * Returns the fields to be used on the account title
     */
    Set<ProfileField> getProfileFieldsInAccount();

    /**
     * Same null rule as getGivenVeryBadRefs: the Integer type allows null, and unboxing null
     * throws NullPointerException.
     */
    Integer getReceivedVeryBadRefs();

    /**
     * Returns the regular expression used to validate usernames. {@link #getUsernameLength() max-length} and {@link #isGeneratedUsername() generated username} settings will still be enforced, if configured.
     */
    String getRegexForUsername();

    TimeInterval getRemoteAddressBlockTime();

    TimeInterval getRemoteAddressBlockTimeByBlockedUsers();

    /**
     * Returns the root URL for the local network (in case of using a proxy). This value can be ommited on most situations, but it's useful for generating emails with links when the HTTP direct request are not available.
     */
    String getRootUrl();

    SmtpConfiguration getSmtpConfiguration();

    TimeFormat getTimeFormat();

    /**
     * The time zone
     */
    TimeZone getTimeZone();

    /**
     * getTimeZone already returns a java.util.TimeZone. If this id is turned into a zone with
     * TimeZone.getTimeZone, an unrecognised id silently yields GMT instead of failing.
     */
    String getTimeZoneId();

    UserFormatConfiguration getUserFormatForManagers();

    UserFormatConfiguration getUserFormatForOthers();

    /**
     * Get the user help content
     */
    UserHelpContent getUserHelpContent();

    /**
     * An integer range specifying username min/max length
     */
    IntegerRange getUsernameLength();

    /**
     * Returns the mode of the user search in menu
     */
    UserSearchInMenuMode getUserSearchInMenuMode();

    /**
     * Returns the user format with less columns, used on nested lists
     */
    UserFormatConfiguration getUserShortFormatConfiguration();

    /**
     * Returns the menu type for members
     */
    MenuType getUsersMenuType();

    /**
     * Returns how list (without results) of users should be listed
     */
    ResultType getUsersResultType();

    /**
     * Returns the default sorting of user results
     */
    UserOrderBy getUsersSortOrder();

    /**
     * Returns the theme for members
     */
    Theme getUsersTheme();

    /**
     * Returns which groups of users can have ads visible to others
     */
    Set<BasicGroup> getVisibleAdGroups();

    boolean isAllowMultipleReports();

    /**
     * Returns whether the mobile can perform payments without filling in description field
     */
    boolean isAllowQuickPaymentMobile();

    /**
     * Returns whether a member can view ads of other members
     */
    boolean isAllowViewUserAd();

    /**
     * Returns whether the user can view the webshop (offers) of another user
     */
    boolean isAllowViewUserWebShop();

    /**
     * Tells whether an international phone number should always be shown using the international format even if the country is the same as the default used by Alnovel. This will only take effect for users with a valid E.164-formatted mobile or land line numbers.
     */
    boolean isAlwaysShowInternationalPhoneNumber();

    /**
     * Returns whether a captcha should be shown on public registration (available to guests)
     */
    boolean isCaptchaOnPublicRegistration();

    boolean isEmailRequired();

    boolean isEmailUnique();

    boolean isEnableBluetoothPrinterMobile();

    boolean isEnableServicesLog();

    boolean isEnableTasksLog();

    /**
     * Per the getRegexForUsername contract, this setting is still enforced when a username regular
     * expression is configured. The regex alone therefore does not decide which usernames are
     * accepted.
     */
    boolean isGeneratedUsername();

    boolean isHideAdOwnerToGuests();

    /**
     * Hide the ad price to guests
     */
    boolean isHideAdPriceToGuests();

    boolean isIncludeInSitemap();

    boolean isLandLineEnableExtension();

    boolean isLandLineRequired();

    boolean isLogServicesForGuests();

    boolean isLogServicesParameters();

    boolean isLogServicesResults();

    boolean isLogServicesWritesOnly();

    /**
     * Returns whether the API key for map in the server is set up or not
     */
    boolean isMapServerApiKeySet();

    boolean isMobileRequired();

    boolean isMobileRequireSmsConfirmation();

    boolean isMobileUnique();

    /**
     * Returns whether the address is required
     */
    boolean isRequiredAddress();

    /**
     * Tells whether to skip the total result count, which is used on paginated search results
     */
    boolean isSkipTotalCount();

    /**
     * Even for logged users, a panel is shown on the left side with some information. This property decides whether this panel must also be shown for unlogged users.
     */
    boolean isUseLeftSpaceForGuests();

    /**
     * Returns whether to use mapping features (geographic searches and getting address from map)
     */
    boolean isUseMap();

}
