/*
 * Stores one node of a tree of application settings: each row links to a parent and holds its own
 * values, mostly in nullable wrapper fields, embeddables, element collections and links to other
 * entities. definedProperties and lockedProperties name which values this node sets and which its
 * descendants may not change. Channel settings hang off it as owned ChannelConfiguration rows, and
 * content pages as entities that point back to it. Beyond plain accessors it derives the channel
 * entry for a channel, the defined channels, the time zone, the default and guest tests, and a
 * tab-separated name hierarchy that the persistence callbacks refresh before each insert and
 * update.
 */
package org.alnovel.entities.system;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.TimeZone;

import javax.persistence.AssociationOverride;
import javax.persistence.AssociationOverrides;
import javax.persistence.AttributeOverride;
import javax.persistence.AttributeOverrides;
import javax.persistence.CascadeType;
import javax.persistence.CollectionTable;
import javax.persistence.Column;
import javax.persistence.ElementCollection;
import javax.persistence.Embedded;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.JoinTable;
import javax.persistence.Lob;
import javax.persistence.ManyToMany;
import javax.persistence.ManyToOne;
import javax.persistence.OneToMany;
import javax.persistence.OneToOne;
import javax.persistence.PrePersist;
import javax.persistence.PreUpdate;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

import org.alnovel.entities.ConfigurationEntity;
import org.alnovel.entities.access.Channel;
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
import org.alnovel.model.contentmanagement.translations.DataTranslationType;
import org.alnovel.model.marketplace.advertisements.AdOrderBy;
import org.alnovel.model.marketplace.categories.AdCategoryResultType;
import org.alnovel.model.system.configurations.AllowAccessMode;
import org.alnovel.model.system.configurations.DefaultConfigurationType;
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
import org.alnovel.utils.StringHelper;

/**
 * A configuration of the application, used by groups and by guests. Each configuration but the global default has a
 * parent. A configurable property only applies when it is in the defined properties, else it is inherited from the
 * parent; a locked property can not be redefined by the descendants. The resolved values are read through a
 * ConfigurationAccessor.
 */
@Entity
@Table(name = "configurations")
public class Configuration extends ConfigurationEntity implements DefinesNetwork {

    private static final long serialVersionUID = 1L;

    /**
     * Embedded, so the account number settings are columns of the configurations row; unlike
     * addressConfiguration, its setter stores null as given.
     */
    @Embedded
    private AccountNumberConfiguration accountNumberConfiguration;

    /**
     * Indicators are stored by enum constant name in configuration_account_status_indicators,
     * keyed by this configuration's id; the set starts empty, so an unset configuration returns an
     * empty set rather than null.
     */
    @ElementCollection
    @Enumerated(EnumType.STRING)
    @CollectionTable(name = "configuration_account_status_indicators", joinColumns = @JoinColumn(name = "configuration_id"))
    @Column(name = "indicator")
    private Set<AccountStatusIndicator> accountStatusIndicators = new HashSet<AccountStatusIndicator>();

    /**
     * Enum fields such as this one are stored by constant name, so renaming a constant leaves rows
     * that cannot be read, while reordering constants changes nothing stored.
     */
    @Enumerated(EnumType.STRING)
    @Column(name = "ad_categories_result_type")
    private AdCategoryResultType adCategoriesResultType;

    /**
     * Holds two collections, which is why its setter turns a null argument into an empty instance.
     */
    @Embedded
    private AddressConfiguration addressConfiguration;

    /**
     * Owning many-to-many through its own join table with no cascade; it is the only association
     * here held as a List rather than a Set, so it can hold the same field more than once.
     */
    @ManyToMany
    @JoinTable(name = "configurations_ad_fields_visible_to_guests", joinColumns = @JoinColumn(name = "configuration_id"), inverseJoinColumns = @JoinColumn(name = "ad_custom_field_id"))
    private List<AdCustomField> adFieldsVisibleToGuests = new ArrayList<AdCustomField>();

    /**
     * Inverse side: the AdminHelpContent row holds the key to this configuration, so setting this
     * field alone stores no link. The same holds for every content field here that is mapped by
     * configuration.
     */
    @OneToOne(mappedBy = "configuration", fetch = FetchType.LAZY)
    private AdminHelpContent adminHelpContent;

    @Enumerated(EnumType.STRING)
    @Column(name = "ads_result_type")
    private ResultType adsResultType;

    @Enumerated(EnumType.STRING)
    @Column(name = "ads_sort_order")
    private AdOrderBy adsSortOrder;

    /**
     * Integer and Boolean wrapper fields such as this one can hold null, which is distinct from
     * zero or false and lets a value stay unset in this node.
     */
    @Column(name = "ad_sub_categories_results")
    private Integer adSubCategoriesResults;

    @Enumerated(EnumType.STRING)
    @Column(name = "allow_access_mode")
    private AllowAccessMode allowAccessMode;

    /**
     * Links through configurations_languages with no cascade, so each Language must already be
     * stored; the default language is a separate link in language_id.
     */
    @ManyToMany
    @JoinTable(name = "configurations_languages", joinColumns = @JoinColumn(name = "configuration_id"), inverseJoinColumns = @JoinColumn(name = "language_id"))
    private Set<Language> allowedLanguages = new HashSet<Language>();

    @Column(name = "allow_multiple_reports")
    private Boolean allowMultipleReports;

    @Column(name = "allow_quick_payment_mobile")
    private Boolean allowQuickPaymentMobile;

    @Column(name = "allow_view_user_ad")
    private Boolean allowViewUserAd;

    @Column(name = "allow_view_user_web_shop")
    private Boolean allowViewUserWebShop;

    @Column(name = "always_show_international_phone_number")
    private Boolean alwaysShowInternationalPhoneNumber;

    @Column(name = "apple_store_url_mobile")
    private String appleStoreUrlMobile;

    /**
     * Mapped as a large object, so the description is not held to an ordinary string column
     * length.
     */
    @Lob
    @Column(name = "application_description")
    private String applicationDescription;

    @Column(name = "application_name")
    private String applicationName;

    @Column(name = "application_username")
    private String applicationUsername;

    @Column(name = "autocomplete_results")
    private Integer autocompleteResults;

    @Column(name = "banner_rotate_seconds")
    private Integer bannerRotateSeconds;

    @Column(name = "captcha_on_public_registration")
    private Boolean captchaOnPublicRegistration;

    /**
     * Owned collection: cascade ALL saves and removes entries together with this configuration,
     * and orphan removal deletes an entry taken out of the set. The key lives in
     * ChannelConfiguration.configuration, so a new entry must also have that set to this
     * configuration to be stored here.
     */
    @OneToMany(mappedBy = "configuration", cascade = CascadeType.ALL, orphanRemoval = true)
    private Set<ChannelConfiguration> channelConfigurations = new HashSet<ChannelConfiguration>();

    /**
     * Inverse of parent: setParent on a child writes its parent_id but does not add the child to
     * this set, so an in-memory tree can lag behind the stored links until it is reloaded.
     */
    @OneToMany(mappedBy = "parent")
    private Set<Configuration> children = new HashSet<Configuration>();

    @Column(name = "community_menu_label")
    private String communityMenuLabel;

    /**
     * Limited to two characters by the column definition.
     */
    @Column(name = "country", length = 2)
    private String country;

    /**
     * Embedded group of session columns; its setter stores null as given.
     */
    @Embedded
    private CustomSessionConfiguration customSessionConfiguration;

    @Enumerated(EnumType.STRING)
    @Column(name = "date_format")
    private DateFormat dateFormat;

    @Enumerated(EnumType.STRING)
    @Column(name = "default_account_history_period")
    private DefaultAccountHistoryPeriod defaultAccountHistoryPeriod;

    /**
     * The three default privacy settings for address, email and phone are separate enum columns,
     * so each can be set or left null on its own.
     */
    @Enumerated(EnumType.STRING)
    @Column(name = "default_address_privacy")
    private UserDataPrivacyConfiguration defaultAddressPrivacy;

    @Column(name = "default_city")
    private String defaultCity;

    @Enumerated(EnumType.STRING)
    @Column(name = "default_email_privacy")
    private UserDataPrivacyConfiguration defaultEmailPrivacy;

    /**
     * Lazily loaded link in language_id, separate from the allowed languages set.
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "language_id")
    private Language defaultLanguage;

    /**
     * LatLong's latitude and longitude are remapped to default_map_location_ columns, so the
     * embeddable's own column names are not used.
     */
    @Embedded
    @AttributeOverrides({@AttributeOverride(name = "latitude", column = @Column(name = "default_map_location_latitude")), @AttributeOverride(name = "longitude", column = @Column(name = "default_map_location_longitude"))})
    private LatLong defaultMapLocation;

    /**
     * Zoom levels for mobile and web are separate nullable columns, so either can be set without
     * the other.
     */
    @Column(name = "default_map_zoom_mobile")
    private Integer defaultMapZoomMobile;

    @Column(name = "default_map_zoom_web")
    private Integer defaultMapZoomWeb;

    @Enumerated(EnumType.STRING)
    @Column(name = "default_phone_privacy")
    private UserDataPrivacyConfiguration defaultPhonePrivacy;

    @Column(name = "default_region")
    private String defaultRegion;

    /**
     * Null for an ordinary configuration; any value makes isDefaultConfig true and, together with
     * network, decides isForGuests.
     */
    @Enumerated(EnumType.STRING)
    @Column(name = "default_type")
    private DefaultConfigurationType defaultType;

    /**
     * Property names kept as plain strings in configuration_defined_properties; the set starts
     * empty, so a new node defines nothing of its own.
     */
    @ElementCollection
    @CollectionTable(name = "configuration_defined_properties", joinColumns = @JoinColumn(name = "configuration_id"))
    @Column(name = "property")
    private Set<String> definedProperties = new HashSet<String>();

    /**
     * Primitive flag, so it reads false when unset, unlike the Boolean wrapper fields.
     */
    @Column(name = "define_root_url")
    private boolean defineRootUrl;

    @Enumerated(EnumType.STRING)
    @Column(name = "distance_unit")
    private DistanceUnit distanceUnit;

    @Column(name = "email_name")
    private String emailName;

    @Column(name = "email_required")
    private Boolean emailRequired;

    @OneToOne(mappedBy = "configuration", fetch = FetchType.LAZY)
    private EmailTemplate emailTemplate;

    @Column(name = "email_unique")
    private Boolean emailUnique;

    /**
     * Stored by enum constant name in configuration_email_validations, keyed by this
     * configuration's id.
     */
    @ElementCollection
    @Enumerated(EnumType.STRING)
    @CollectionTable(name = "configuration_email_validations", joinColumns = @JoinColumn(name = "configuration_id"))
    @Column(name = "email_validation")
    private Set<EmailValidation> emailValidation = new HashSet<EmailValidation>();

    @Column(name = "enable_bluetooth_printer_mobile")
    private Boolean enableBluetoothPrinterMobile;

    @Column(name = "enable_services_log")
    private Boolean enableServicesLog;

    @Column(name = "enable_tasks_log")
    private Boolean enableTasksLog;

    /**
     * Mapped as a large object, so the stored text is not held to an ordinary string column
     * length.
     */
    @Lob
    @Column(name = "firebase_private_key")
    private String firebasePrivateKey;

    @OneToOne(mappedBy = "configuration", fetch = FetchType.LAZY)
    private FooterContent footerContent;

    @Enumerated(EnumType.STRING)
    @Column(name = "forgot_password_mode")
    private ForgotPasswordMode forgotPasswordMode;

    @Enumerated(EnumType.STRING)
    @Column(name = "forgot_password_send_medium")
    private SendMedium forgotPasswordSendMedium;

    @Column(name = "generated_username")
    private Boolean generatedUsername;

    @Column(name = "given_very_bad_refs")
    private Integer givenVeryBadRefs;

    /**
     * Each of the four group sets has its own join table from configuration_id to group_id with no
     * cascade, so one group can appear in several of them and every group must already be stored.
     */
    @ManyToMany
    @JoinTable(name = "configurations_groups_for_user_directory", joinColumns = @JoinColumn(name = "configuration_id"), inverseJoinColumns = @JoinColumn(name = "group_id"))
    private Set<BasicGroup> groupsForUserDirectory = new HashSet<BasicGroup>();

    @ManyToMany
    @JoinTable(name = "configurations_groups_for_user_search", joinColumns = @JoinColumn(name = "configuration_id"), inverseJoinColumns = @JoinColumn(name = "group_id"))
    private Set<BasicGroup> groupsForUserSearch = new HashSet<BasicGroup>();

    @ManyToMany
    @JoinTable(name = "configurations_groups_for_user_search_in_menu", joinColumns = @JoinColumn(name = "configuration_id"), inverseJoinColumns = @JoinColumn(name = "group_id"))
    private Set<BasicGroup> groupsForUserSearchInMenu = new HashSet<BasicGroup>();

    @ManyToMany
    @JoinTable(name = "configurations_groups_for_view_profile", joinColumns = @JoinColumn(name = "configuration_id"), inverseJoinColumns = @JoinColumn(name = "group_id"))
    private Set<BasicGroup> groupsForViewProfile = new HashSet<BasicGroup>();

    @OneToOne(mappedBy = "configuration", fetch = FetchType.LAZY)
    private GuestHomeContent guestHomeContent;

    /**
     * Owned like channelConfigurations: cascade and orphan removal apply, and each entry's own
     * configuration link decides where it is stored.
     */
    @OneToMany(mappedBy = "configuration", cascade = CascadeType.ALL, orphanRemoval = true)
    private Set<ConfigurationGuestProfileField> guestProfileFields = new HashSet<ConfigurationGuestProfileField>();

    @Enumerated(EnumType.STRING)
    @Column(name = "guests_menu_type")
    private MenuType guestsMenuType;

    /**
     * Themes are lazy links with separate columns for guests, users, mobile and pay, so each can
     * point to a different Theme or be null.
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "guests_theme_id")
    private Theme guestsTheme;

    @OneToOne(mappedBy = "configuration", fetch = FetchType.LAZY)
    private HeaderContent headerContent;

    @Column(name = "hide_ad_owner_to_guests")
    private Boolean hideAdOwnerToGuests;

    @Column(name = "hide_ad_price_to_guests")
    private Boolean hideAdPriceToGuests;

    /**
     * Stored with date and time precision through TemporalType.TIMESTAMP.
     */
    @Temporal(TemporalType.TIMESTAMP)
    @Column(name = "images_last_modified")
    private Date imagesLastModified;

    @Column(name = "include_in_sitemap")
    private Boolean includeInSitemap;

    @Column(name = "individual_document_directory")
    private String individualDocumentDirectory;

    @Column(name = "invalid_pos_payer_attempts")
    private Integer invalidPosPayerAttempts;

    @Column(name = "invalid_username_attempts")
    private Integer invalidUsernameAttempts;

    @Column(name = "jpeg_quality")
    private Integer jpegQuality;

    @Column(name = "land_line_enable_extension")
    private Boolean landLineEnableExtension;

    @Column(name = "land_line_required")
    private Boolean landLineRequired;

    /**
     * Embedded group of link generation columns; its setter stores null as given.
     */
    @Embedded
    private LinkGenerationConfiguration linkGenerationConfiguration;

    @Enumerated(EnumType.STRING)
    @Column(name = "list_separator")
    private ListSeparator listSeparator;

    /**
     * Names of properties that descendants may not redefine, kept as plain strings in
     * configuration_locked_properties; the set starts empty, so a new node locks nothing.
     */
    @ElementCollection
    @CollectionTable(name = "configuration_locked_properties", joinColumns = @JoinColumn(name = "configuration_id"))
    @Column(name = "property")
    private Set<String> lockedProperties = new HashSet<String>();

    @OneToOne(mappedBy = "configuration", fetch = FetchType.LAZY)
    private LoggedUserHomeContent loggedUserHomeContent;

    @OneToOne(mappedBy = "configuration", fetch = FetchType.LAZY)
    private LoginFooterContent loginFooterContent;

    @OneToOne(mappedBy = "configuration", fetch = FetchType.LAZY)
    private LoginHeaderContent loginHeaderContent;

    @Column(name = "login_url")
    private String loginUrl;

    @Column(name = "logout_url")
    private String logoutUrl;

    @Column(name = "log_services_for_guests")
    private Boolean logServicesForGuests;

    @Column(name = "log_services_parameters")
    private Boolean logServicesParameters;

    @Column(name = "log_services_results")
    private Boolean logServicesResults;

    @Column(name = "log_services_writes_only")
    private Boolean logServicesWritesOnly;

    /**
     * Kept apart from the server key; isMapServerApiKeySet checks only the server key.
     */
    @Column(name = "map_browser_api_key")
    private String mapBrowserApiKey;

    /**
     * Lazily loaded optional link to a UserCustomField.
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "map_directory_field_id")
    private UserCustomField mapDirectoryField;

    @Column(name = "map_server_api_key")
    private String mapServerApiKey;

    @Column(name = "marketplace_menu_label")
    private String marketplaceMenuLabel;

    @Column(name = "max_blocked_users")
    private Integer maxBlockedUsers;

    @Column(name = "max_guest_temp_images")
    private Integer maxGuestTempImages;

    /**
     * Dimensions' width and height are remapped to max_image_dimensions_ columns; the same
     * embeddable type is reused for the three thumbnail sizes, each with its own column prefix,
     * which is why every use needs overrides.
     */
    @Embedded
    @AttributeOverrides({@AttributeOverride(name = "width", column = @Column(name = "max_image_dimensions_width")), @AttributeOverride(name = "height", column = @Column(name = "max_image_dimensions_height"))})
    private Dimensions maxImageDimensions;

    @Column(name = "max_left_banners")
    private Integer maxLeftBanners;

    @Column(name = "max_log_entries")
    private Integer maxLogEntries;

    @Embedded
    @AttributeOverrides({@AttributeOverride(name = "width", column = @Column(name = "max_medium_thumb_dimensions_width")), @AttributeOverride(name = "height", column = @Column(name = "max_medium_thumb_dimensions_height"))})
    private Dimensions maxMediumThumbDimensions;

    /**
     * FileSize's amount and unit are remapped to max_png_size_ columns; maxUploadSize reuses the
     * type with its own prefix.
     */
    @Embedded
    @AttributeOverrides({@AttributeOverride(name = "amount", column = @Column(name = "max_png_size_amount")), @AttributeOverride(name = "unit", column = @Column(name = "max_png_size_unit"))})
    private FileSize maxPngSize;

    @Column(name = "max_results")
    private Integer maxResults;

    @Column(name = "max_results_on_map")
    private Integer maxResultsOnMap;

    @Column(name = "max_right_banners")
    private Integer maxRightBanners;

    @Embedded
    @AttributeOverrides({@AttributeOverride(name = "width", column = @Column(name = "max_small_thumb_dimensions_width")), @AttributeOverride(name = "height", column = @Column(name = "max_small_thumb_dimensions_height"))})
    private Dimensions maxSmallThumbDimensions;

    @Embedded
    @AttributeOverrides({@AttributeOverride(name = "width", column = @Column(name = "max_tiny_thumb_dimensions_width")), @AttributeOverride(name = "height", column = @Column(name = "max_tiny_thumb_dimensions_height"))})
    private Dimensions maxTinyThumbDimensions;

    @Embedded
    @AttributeOverrides({@AttributeOverride(name = "amount", column = @Column(name = "max_upload_size_amount")), @AttributeOverride(name = "unit", column = @Column(name = "max_upload_size_unit"))})
    private FileSize maxUploadSize;

    @Column(name = "max_user_temp_images")
    private Integer maxUserTempImages;

    /**
     * Inverse one-to-one like the other content fields: the content row holds the key, so setting
     * this field alone stores no link.
     */
    @OneToOne(mappedBy = "configuration", fetch = FetchType.LAZY)
    private MobileHelpContent mobileHelpContent;

    @OneToOne(mappedBy = "configuration", fetch = FetchType.LAZY)
    private MobilePosHelpContent mobilePosHelpContent;

    @Column(name = "mobile_required")
    private Boolean mobileRequired;

    @Column(name = "mobile_require_sms_confirmation")
    private Boolean mobileRequireSmsConfirmation;

    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "mobile_theme_id")
    private Theme mobileTheme;

    @Column(name = "mobile_unique")
    private Boolean mobileUnique;

    /**
     * Has no setter; written only by updateNameHierarchy, which cuts the value to the 1000
     * characters this column allows.
     */
    @Column(name = "name_hierarchy", length = 1000)
    private String nameHierarchy;

    @Column(name = "name_label")
    private String nameLabel;

    /**
     * Null for a configuration outside any network; isForGuests reads this to tell the global
     * default from network defaults, and each ChannelConfiguration derives its network from it.
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "network_id")
    private Network network;

    @Enumerated(EnumType.STRING)
    @Column(name = "number_format")
    private NumberFormat numberFormat;

    /**
     * Embedded group of outbound SMS columns; its setter stores null as given.
     */
    @Embedded
    private OutboundSmsConfiguration outboundSmsConfiguration;

    /**
     * Null only for a root; owning side of the tree and the source of the parent hierarchy read by
     * updateNameHierarchy.
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "parent_id")
    private Configuration parent;

    @Column(name = "path")
    private String path;

    @OneToOne(mappedBy = "configuration", fetch = FetchType.LAZY)
    private PayFooterContent payFooterContent;

    @OneToOne(mappedBy = "configuration", fetch = FetchType.LAZY)
    private PayHeaderContent payHeaderContent;

    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "pay_theme_id")
    private Theme payTheme;

    @Column(name = "play_store_url_mobile")
    private String playStoreUrlMobile;

    /**
     * Links through configurations_possible_initial_groups with no cascade, so each UserGroup must
     * already be stored.
     */
    @ManyToMany
    @JoinTable(name = "configurations_possible_initial_groups", joinColumns = @JoinColumn(name = "configuration_id"), inverseJoinColumns = @JoinColumn(name = "group_id"))
    private Set<UserGroup> possibleInitialGroups = new HashSet<UserGroup>();

    /**
     * Profile fields are stored as ProfileFieldReference embeddables in an element collection and
     * handed out as ProfileField only through the accessors further down, never through a getter
     * of this field.
     */
    @ElementCollection
    @CollectionTable(name = "configuration_privacy_controlled_profile_fields", joinColumns = @JoinColumn(name = "configuration_id"))
    private Set<ProfileFieldReference> privacyControlledProfileFieldReferences = new HashSet<ProfileFieldReference>();

    /**
     * A single embedded reference whose basicField and customField are remapped to account_title_
     * columns; the same embeddable type also fills the two reference collections, so this use
     * needs its own column names.
     */
    @Embedded
    @AttributeOverrides({@AttributeOverride(name = "basicField", column = @Column(name = "account_title_basic_field"))})
    @AssociationOverrides({@AssociationOverride(name = "customField", joinColumns = @JoinColumn(name = "account_title_custom_field_id"))})
    private ProfileFieldReference profileFieldInAccountTitleReference;

    @ElementCollection
    @CollectionTable(name = "configuration_profile_fields_in_account", joinColumns = @JoinColumn(name = "configuration_id"))
    private Set<ProfileFieldReference> profileFieldsInAccountReferences = new HashSet<ProfileFieldReference>();

    @Column(name = "received_very_bad_refs")
    private Integer receivedVeryBadRefs;

    /**
     * Kept as plain text; nothing here compiles or checks the pattern.
     */
    @Column(name = "regex_for_username")
    private String regexForUsername;

    /**
     * TimeInterval's amount and field are remapped to remote_address_block_time_ columns; the
     * interval for blocked users below uses the same type with a longer prefix, so the two stay
     * apart.
     */
    @Embedded
    @AttributeOverrides({@AttributeOverride(name = "amount", column = @Column(name = "remote_address_block_time_amount")), @AttributeOverride(name = "field", column = @Column(name = "remote_address_block_time_field"))})
    private TimeInterval remoteAddressBlockTime;

    @Embedded
    @AttributeOverrides({@AttributeOverride(name = "amount", column = @Column(name = "remote_address_block_time_by_blocked_users_amount")), @AttributeOverride(name = "field", column = @Column(name = "remote_address_block_time_by_blocked_users_field"))})
    private TimeInterval remoteAddressBlockTimeByBlockedUsers;

    @Column(name = "required_address")
    private Boolean requiredAddress;

    @Column(name = "root_url")
    private String rootUrl;

    /**
     * Stored with date and time precision through TemporalType.TIMESTAMP.
     */
    @Temporal(TemporalType.TIMESTAMP)
    @Column(name = "sitemap_last_modified")
    private Date sitemapLastModified;

    @Column(name = "skip_total_count")
    private Boolean skipTotalCount;

    /**
     * Embedded group of SMTP columns; its setter stores null as given.
     */
    @Embedded
    private SmtpConfiguration smtpConfiguration;

    @Enumerated(EnumType.STRING)
    @Column(name = "time_format")
    private TimeFormat timeFormat;

    /**
     * A time zone id string, turned into a TimeZone by getTimeZone; nothing validates it on write.
     */
    @Column(name = "time_zone_id")
    private String timeZoneId;

    @Column(name = "use_left_space_for_guests")
    private Boolean useLeftSpaceForGuests;

    @Column(name = "use_map")
    private Boolean useMap;

    /**
     * Owned one-to-one with cascade and orphan removal: saving this configuration saves the
     * format, and replacing or clearing the field deletes the previous UserFormatConfiguration on
     * flush. The three format fields each have their own key column, so they never share a row.
     */
    @OneToOne(cascade = CascadeType.ALL, orphanRemoval = true)
    @JoinColumn(name = "user_format_for_managers_id")
    private UserFormatConfiguration userFormatForManagers;

    @OneToOne(cascade = CascadeType.ALL, orphanRemoval = true)
    @JoinColumn(name = "user_format_for_others_id")
    private UserFormatConfiguration userFormatForOthers;

    @OneToOne(mappedBy = "configuration", fetch = FetchType.LAZY)
    private UserHelpContent userHelpContent;

    /**
     * IntegerRange's min and max are remapped to username_length_ columns.
     */
    @Embedded
    @AttributeOverrides({@AttributeOverride(name = "min", column = @Column(name = "username_length_min")), @AttributeOverride(name = "max", column = @Column(name = "username_length_max"))})
    private IntegerRange usernameLength;

    @Enumerated(EnumType.STRING)
    @Column(name = "user_search_in_menu_mode")
    private UserSearchInMenuMode userSearchInMenuMode;

    /**
     * Owned like the other two format fields, with its own key column and the same cascade and
     * orphan removal.
     */
    @OneToOne(cascade = CascadeType.ALL, orphanRemoval = true)
    @JoinColumn(name = "user_short_format_configuration_id")
    private UserFormatConfiguration userShortFormatConfiguration;

    @Enumerated(EnumType.STRING)
    @Column(name = "users_menu_type")
    private MenuType usersMenuType;

    @Enumerated(EnumType.STRING)
    @Column(name = "users_result_type")
    private ResultType usersResultType;

    @Enumerated(EnumType.STRING)
    @Column(name = "users_sort_order")
    private UserOrderBy usersSortOrder;

    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "users_theme_id")
    private Theme usersTheme;

    @ManyToMany
    @JoinTable(name = "configurations_visible_ad_groups", joinColumns = @JoinColumn(name = "configuration_id"), inverseJoinColumns = @JoinColumn(name = "group_id"))
    private Set<BasicGroup> visibleAdGroups = new HashSet<BasicGroup>();

    /**
     * Returns a fixed constant, so the translations of every configuration are filed under the
     * same type.
     */
    @Override
    public DataTranslationType getDataTranslationType() {
        return DataTranslationType.CONFIGURATION;
    }

    public AccountNumberConfiguration getAccountNumberConfiguration() {
        return accountNumberConfiguration;
    }

    public Set<AccountStatusIndicator> getAccountStatusIndicators() {
        return accountStatusIndicators;
    }

    public AdCategoryResultType getAdCategoriesResultType() {
        return adCategoriesResultType;
    }

    public List<AdCustomField> getAdFieldsVisibleToGuests() {
        return adFieldsVisibleToGuests;
    }

    public Integer getAdSubCategoriesResults() {
        return adSubCategoriesResults;
    }

    public AddressConfiguration getAddressConfiguration() {
        return addressConfiguration;
    }

    public AdminHelpContent getAdminHelpContent() {
        return adminHelpContent;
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

    public Set<Language> getAllowedLanguages() {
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

    public Set<ChannelConfiguration> getChannelConfigurations() {
        return channelConfigurations;
    }

    /**
     * Loaded from the parent_id of other rows, so it holds only links already stored plus any
     * children added to it by hand.
     */
    public Set<Configuration> getChildren() {
        return children;
    }

    public String getCommunityMenuLabel() {
        return communityMenuLabel;
    }

    public String getCountry() {
        return country;
    }

    public CustomSessionConfiguration getCustomSessionConfiguration() {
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

    public Language getDefaultLanguage() {
        return defaultLanguage;
    }

    public LatLong getDefaultMapLocation() {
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

    public DefaultConfigurationType getDefaultType() {
        return defaultType;
    }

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

    public EmailTemplate getEmailTemplate() {
        return emailTemplate;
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

    public FooterContent getFooterContent() {
        return footerContent;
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

    public Set<BasicGroup> getGroupsForUserDirectory() {
        return groupsForUserDirectory;
    }

    public Set<BasicGroup> getGroupsForUserSearch() {
        return groupsForUserSearch;
    }

    public Set<BasicGroup> getGroupsForUserSearchInMenu() {
        return groupsForUserSearchInMenu;
    }

    public Set<BasicGroup> getGroupsForViewProfile() {
        return groupsForViewProfile;
    }

    public GuestHomeContent getGuestHomeContent() {
        return guestHomeContent;
    }

    public Set<ConfigurationGuestProfileField> getGuestProfileFields() {
        return guestProfileFields;
    }

    public MenuType getGuestsMenuType() {
        return guestsMenuType;
    }

    public Theme getGuestsTheme() {
        return guestsTheme;
    }

    public HeaderContent getHeaderContent() {
        return headerContent;
    }

    public Boolean getHideAdOwnerToGuests() {
        return hideAdOwnerToGuests;
    }

    public Boolean getHideAdPriceToGuests() {
        return hideAdPriceToGuests;
    }

    public Date getImagesLastModified() {
        return imagesLastModified;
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

    public LinkGenerationConfiguration getLinkGenerationConfiguration() {
        return linkGenerationConfiguration;
    }

    public ListSeparator getListSeparator() {
        return listSeparator;
    }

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

    public LoggedUserHomeContent getLoggedUserHomeContent() {
        return loggedUserHomeContent;
    }

    public LoginFooterContent getLoginFooterContent() {
        return loginFooterContent;
    }

    public LoginHeaderContent getLoginHeaderContent() {
        return loginHeaderContent;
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

    public UserCustomField getMapDirectoryField() {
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

    public Dimensions getMaxImageDimensions() {
        return maxImageDimensions;
    }

    public Integer getMaxLeftBanners() {
        return maxLeftBanners;
    }

    public Integer getMaxLogEntries() {
        return maxLogEntries;
    }

    public Dimensions getMaxMediumThumbDimensions() {
        return maxMediumThumbDimensions;
    }

    public FileSize getMaxPngSize() {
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

    public Dimensions getMaxSmallThumbDimensions() {
        return maxSmallThumbDimensions;
    }

    public Dimensions getMaxTinyThumbDimensions() {
        return maxTinyThumbDimensions;
    }

    public FileSize getMaxUploadSize() {
        return maxUploadSize;
    }

    public Integer getMaxUserTempImages() {
        return maxUserTempImages;
    }

    public MobileHelpContent getMobileHelpContent() {
        return mobileHelpContent;
    }

    public MobilePosHelpContent getMobilePosHelpContent() {
        return mobilePosHelpContent;
    }

    public Boolean getMobileRequireSmsConfirmation() {
        return mobileRequireSmsConfirmation;
    }

    public Boolean getMobileRequired() {
        return mobileRequired;
    }

    public Theme getMobileTheme() {
        return mobileTheme;
    }

    public Boolean getMobileUnique() {
        return mobileUnique;
    }

    public String getNameLabel() {
        return nameLabel;
    }

    /**
     * Returns the stored network; each ChannelConfiguration reads its network through this getter.
     */
    public Network getNetwork() {
        return network;
    }

    public NumberFormat getNumberFormat() {
        return numberFormat;
    }

    public OutboundSmsConfiguration getOutboundSmsConfiguration() {
        return outboundSmsConfiguration;
    }

    public Configuration getParent() {
        return parent;
    }

    public String getPath() {
        return path;
    }

    public PayFooterContent getPayFooterContent() {
        return payFooterContent;
    }

    public PayHeaderContent getPayHeaderContent() {
        return payHeaderContent;
    }

    public Theme getPayTheme() {
        return payTheme;
    }

    public String getPlayStoreUrlMobile() {
        return playStoreUrlMobile;
    }

    public Set<UserGroup> getPossibleInitialGroups() {
        return possibleInitialGroups;
    }

    public Integer getReceivedVeryBadRefs() {
        return receivedVeryBadRefs;
    }

    public String getRegexForUsername() {
        return regexForUsername;
    }

    public TimeInterval getRemoteAddressBlockTime() {
        return remoteAddressBlockTime;
    }

    public TimeInterval getRemoteAddressBlockTimeByBlockedUsers() {
        return remoteAddressBlockTimeByBlockedUsers;
    }

    public Boolean getRequiredAddress() {
        return requiredAddress;
    }

    public String getRootUrl() {
        return rootUrl;
    }

    public Date getSitemapLastModified() {
        return sitemapLastModified;
    }

    public Boolean getSkipTotalCount() {
        return skipTotalCount;
    }

    public SmtpConfiguration getSmtpConfiguration() {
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

    public UserFormatConfiguration getUserFormatForManagers() {
        return userFormatForManagers;
    }

    public UserFormatConfiguration getUserFormatForOthers() {
        return userFormatForOthers;
    }

    public UserHelpContent getUserHelpContent() {
        return userHelpContent;
    }

    public UserSearchInMenuMode getUserSearchInMenuMode() {
        return userSearchInMenuMode;
    }

    public UserFormatConfiguration getUserShortFormatConfiguration() {
        return userShortFormatConfiguration;
    }

    public IntegerRange getUsernameLength() {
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

    public Theme getUsersTheme() {
        return usersTheme;
    }

    public Set<BasicGroup> getVisibleAdGroups() {
        return visibleAdGroups;
    }

    public boolean isDefineRootUrl() {
        return defineRootUrl;
    }

    public void setAccountNumberConfiguration(final AccountNumberConfiguration accountNumberConfiguration) {
        this.accountNumberConfiguration = accountNumberConfiguration;
    }

    public void setAccountStatusIndicators(final Set<AccountStatusIndicator> accountStatusIndicators) {
        this.accountStatusIndicators = accountStatusIndicators;
    }

    public void setAdCategoriesResultType(final AdCategoryResultType adCategoriesResultType) {
        this.adCategoriesResultType = adCategoriesResultType;
    }

    public void setAdFieldsVisibleToGuests(final List<AdCustomField> adFieldsVisibleToGuests) {
        this.adFieldsVisibleToGuests = adFieldsVisibleToGuests;
    }

    public void setAdSubCategoriesResults(final Integer adSubCategoriesResults) {
        this.adSubCategoriesResults = adSubCategoriesResults;
    }

    public void setAddressConfiguration(final AddressConfiguration addressConfiguration) {
        // EclipseLink stores no null embeddable that holds collections: one not defined here is empty
        this.addressConfiguration = addressConfiguration == null ? new AddressConfiguration() : addressConfiguration;
    }

    public void setAdminHelpContent(final AdminHelpContent adminHelpContent) {
        this.adminHelpContent = adminHelpContent;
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

    public void setAllowedLanguages(final Set<Language> allowedLanguages) {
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

    /**
     * Replacing the whole set lets orphan removal delete entries missing from the new set on
     * flush; a null argument makes getChannelConfiguration and getChannels throw a
     * NullPointerException when they iterate.
     */
    public void setChannelConfigurations(final Set<ChannelConfiguration> channelConfigurations) {
        this.channelConfigurations = channelConfigurations;
    }

    /**
     * Inverse side, so changing this set writes no parent_id of any child.
     */
    public void setChildren(final Set<Configuration> children) {
        this.children = children;
    }

    public void setCommunityMenuLabel(final String communityMenuLabel) {
        this.communityMenuLabel = communityMenuLabel;
    }

    public void setCountry(final String country) {
        this.country = country;
    }

    public void setCustomSessionConfiguration(final CustomSessionConfiguration customSessionConfiguration) {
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

    public void setDefaultLanguage(final Language defaultLanguage) {
        this.defaultLanguage = defaultLanguage;
    }

    public void setDefaultMapLocation(final LatLong defaultMapLocation) {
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

    /**
     * Changes the results of isDefaultConfig and isForGuests at once, since both read this field
     * directly.
     */
    public void setDefaultType(final DefaultConfigurationType defaultType) {
        this.defaultType = defaultType;
    }

    public void setDefineRootUrl(final boolean defineRootUrl) {
        this.defineRootUrl = defineRootUrl;
    }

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

    public void setEmailTemplate(final EmailTemplate emailTemplate) {
        this.emailTemplate = emailTemplate;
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

    public void setFirebasePrivateKey(final String firebasePrivateKey) {
        this.firebasePrivateKey = firebasePrivateKey;
    }

    public void setFooterContent(final FooterContent footerContent) {
        this.footerContent = footerContent;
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

    public void setGroupsForUserDirectory(final Set<BasicGroup> groupsForUserDirectory) {
        this.groupsForUserDirectory = groupsForUserDirectory;
    }

    public void setGroupsForUserSearch(final Set<BasicGroup> groupsForUserSearch) {
        this.groupsForUserSearch = groupsForUserSearch;
    }

    public void setGroupsForUserSearchInMenu(final Set<BasicGroup> groupsForUserSearchInMenu) {
        this.groupsForUserSearchInMenu = groupsForUserSearchInMenu;
    }

    public void setGroupsForViewProfile(final Set<BasicGroup> groupsForViewProfile) {
        this.groupsForViewProfile = groupsForViewProfile;
    }

    public void setGuestHomeContent(final GuestHomeContent guestHomeContent) {
        this.guestHomeContent = guestHomeContent;
    }

    public void setGuestProfileFields(final Set<ConfigurationGuestProfileField> guestProfileFields) {
        this.guestProfileFields = guestProfileFields;
    }

    public void setGuestsMenuType(final MenuType guestsMenuType) {
        this.guestsMenuType = guestsMenuType;
    }

    public void setGuestsTheme(final Theme guestsTheme) {
        this.guestsTheme = guestsTheme;
    }

    public void setHeaderContent(final HeaderContent headerContent) {
        this.headerContent = headerContent;
    }

    public void setHideAdOwnerToGuests(final Boolean hideAdOwnerToGuests) {
        this.hideAdOwnerToGuests = hideAdOwnerToGuests;
    }

    public void setHideAdPriceToGuests(final Boolean hideAdPriceToGuests) {
        this.hideAdPriceToGuests = hideAdPriceToGuests;
    }

    public void setImagesLastModified(final Date imagesLastModified) {
        this.imagesLastModified = imagesLastModified;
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

    public void setLinkGenerationConfiguration(final LinkGenerationConfiguration linkGenerationConfiguration) {
        this.linkGenerationConfiguration = linkGenerationConfiguration;
    }

    public void setListSeparator(final ListSeparator listSeparator) {
        this.listSeparator = listSeparator;
    }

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

    public void setLoggedUserHomeContent(final LoggedUserHomeContent loggedUserHomeContent) {
        this.loggedUserHomeContent = loggedUserHomeContent;
    }

    public void setLoginFooterContent(final LoginFooterContent loginFooterContent) {
        this.loginFooterContent = loginFooterContent;
    }

    public void setLoginHeaderContent(final LoginHeaderContent loginHeaderContent) {
        this.loginHeaderContent = loginHeaderContent;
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

    public void setMapDirectoryField(final UserCustomField mapDirectoryField) {
        this.mapDirectoryField = mapDirectoryField;
    }

    public void setMapServerApiKey(final String mapServerApiKey) {
        this.mapServerApiKey = mapServerApiKey;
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

    public void setMaxImageDimensions(final Dimensions maxImageDimensions) {
        this.maxImageDimensions = maxImageDimensions;
    }

    public void setMaxLeftBanners(final Integer maxLeftBanners) {
        this.maxLeftBanners = maxLeftBanners;
    }

    public void setMaxLogEntries(final Integer maxLogEntries) {
        this.maxLogEntries = maxLogEntries;
    }

    public void setMaxMediumThumbDimensions(final Dimensions maxMediumThumbDimensions) {
        this.maxMediumThumbDimensions = maxMediumThumbDimensions;
    }

    public void setMaxPngSize(final FileSize maxPngSize) {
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

    public void setMaxSmallThumbDimensions(final Dimensions maxSmallThumbDimensions) {
        this.maxSmallThumbDimensions = maxSmallThumbDimensions;
    }

    public void setMaxTinyThumbDimensions(final Dimensions maxTinyThumbDimensions) {
        this.maxTinyThumbDimensions = maxTinyThumbDimensions;
    }

    public void setMaxUploadSize(final FileSize maxUploadSize) {
        this.maxUploadSize = maxUploadSize;
    }

    public void setMaxUserTempImages(final Integer maxUserTempImages) {
        this.maxUserTempImages = maxUserTempImages;
    }

    public void setMobileHelpContent(final MobileHelpContent mobileHelpContent) {
        this.mobileHelpContent = mobileHelpContent;
    }

    public void setMobilePosHelpContent(final MobilePosHelpContent mobilePosHelpContent) {
        this.mobilePosHelpContent = mobilePosHelpContent;
    }

    public void setMobileRequireSmsConfirmation(final Boolean mobileRequireSmsConfirmation) {
        this.mobileRequireSmsConfirmation = mobileRequireSmsConfirmation;
    }

    public void setMobileRequired(final Boolean mobileRequired) {
        this.mobileRequired = mobileRequired;
    }

    public void setMobileTheme(final Theme mobileTheme) {
        this.mobileTheme = mobileTheme;
    }

    public void setMobileUnique(final Boolean mobileUnique) {
        this.mobileUnique = mobileUnique;
    }

    public void setNameLabel(final String nameLabel) {
        this.nameLabel = nameLabel;
    }

    /**
     * Changes isForGuests at once and the network that every linked ChannelConfiguration reports,
     * since both read through this field.
     */
    public void setNetwork(final Network network) {
        this.network = network;
    }

    public void setNumberFormat(final NumberFormat numberFormat) {
        this.numberFormat = numberFormat;
    }

    public void setOutboundSmsConfiguration(final OutboundSmsConfiguration outboundSmsConfiguration) {
        this.outboundSmsConfiguration = outboundSmsConfiguration;
    }

    /**
     * Writes only the link: the new parent's children set is not updated, and nameHierarchy is
     * recomputed only at this configuration's next insert or update.
     */
    public void setParent(final Configuration parent) {
        this.parent = parent;
    }

    public void setPath(final String path) {
        this.path = path;
    }

    public void setPayFooterContent(final PayFooterContent payFooterContent) {
        this.payFooterContent = payFooterContent;
    }

    public void setPayHeaderContent(final PayHeaderContent payHeaderContent) {
        this.payHeaderContent = payHeaderContent;
    }

    public void setPayTheme(final Theme payTheme) {
        this.payTheme = payTheme;
    }

    public void setPlayStoreUrlMobile(final String playStoreUrlMobile) {
        this.playStoreUrlMobile = playStoreUrlMobile;
    }

    public void setPossibleInitialGroups(final Set<UserGroup> possibleInitialGroups) {
        this.possibleInitialGroups = possibleInitialGroups;
    }

    public void setReceivedVeryBadRefs(final Integer receivedVeryBadRefs) {
        this.receivedVeryBadRefs = receivedVeryBadRefs;
    }

    public void setRegexForUsername(final String regexForUsername) {
        this.regexForUsername = regexForUsername;
    }

    public void setRemoteAddressBlockTime(final TimeInterval remoteAddressBlockTime) {
        this.remoteAddressBlockTime = remoteAddressBlockTime;
    }

    public void setRemoteAddressBlockTimeByBlockedUsers(final TimeInterval remoteAddressBlockTimeByBlockedUsers) {
        this.remoteAddressBlockTimeByBlockedUsers = remoteAddressBlockTimeByBlockedUsers;
    }

    public void setRequiredAddress(final Boolean requiredAddress) {
        this.requiredAddress = requiredAddress;
    }

    public void setRootUrl(final String rootUrl) {
        this.rootUrl = rootUrl;
    }

    public void setSitemapLastModified(final Date sitemapLastModified) {
        this.sitemapLastModified = sitemapLastModified;
    }

    public void setSkipTotalCount(final Boolean skipTotalCount) {
        this.skipTotalCount = skipTotalCount;
    }

    public void setSmtpConfiguration(final SmtpConfiguration smtpConfiguration) {
        this.smtpConfiguration = smtpConfiguration;
    }

    public void setTimeFormat(final TimeFormat timeFormat) {
        this.timeFormat = timeFormat;
    }

    /**
     * Not validated here; an id that TimeZone does not know later yields GMT from getTimeZone.
     */
    public void setTimeZoneId(final String timeZoneId) {
        this.timeZoneId = timeZoneId;
    }

    public void setUseLeftSpaceForGuests(final Boolean useLeftSpaceForGuests) {
        this.useLeftSpaceForGuests = useLeftSpaceForGuests;
    }

    public void setUseMap(final Boolean useMap) {
        this.useMap = useMap;
    }

    public void setUserFormatForManagers(final UserFormatConfiguration userFormatForManagers) {
        this.userFormatForManagers = userFormatForManagers;
    }

    public void setUserFormatForOthers(final UserFormatConfiguration userFormatForOthers) {
        this.userFormatForOthers = userFormatForOthers;
    }

    public void setUserHelpContent(final UserHelpContent userHelpContent) {
        this.userHelpContent = userHelpContent;
    }

    public void setUserSearchInMenuMode(final UserSearchInMenuMode userSearchInMenuMode) {
        this.userSearchInMenuMode = userSearchInMenuMode;
    }

    public void setUserShortFormatConfiguration(final UserFormatConfiguration userShortFormatConfiguration) {
        this.userShortFormatConfiguration = userShortFormatConfiguration;
    }

    public void setUsernameLength(final IntegerRange usernameLength) {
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

    public void setUsersTheme(final Theme usersTheme) {
        this.usersTheme = usersTheme;
    }

    public void setVisibleAdGroups(final Set<BasicGroup> visibleAdGroups) {
        this.visibleAdGroups = visibleAdGroups;
    }

    /**
     * Returns the configuration of the given channel, or null when none is stored
     */
    public ChannelConfiguration getChannelConfiguration(final Channel channel) {
        // Linear scan that calls equals on each entry's channel, so every entry must have its
        // channel set. Defined and undefined entries are both returned, unlike in getChannels.
        // When two entries share a channel, the first in set iteration order wins, and that order
        // is not fixed.
        for (final ChannelConfiguration channelConfiguration : channelConfigurations) {
            if (channelConfiguration.getChannel().equals(channel)) {
                return channelConfiguration;
            }
        }
        return null;
    }

    /**
     * Returns the channels defined in this configuration
     */
    public List<Channel> getChannels() {
        // Builds a new list on each call, so changing it leaves this configuration untouched; it
        // is empty when no entry is defined. Example: a web entry with defined true and a mobile
        // entry with defined false give a list holding only the web channel.
        final List<Channel> channels = new ArrayList<>();
        for (final ChannelConfiguration channelConfiguration : channelConfigurations) {
            if (channelConfiguration.isDefined()) {
                channels.add(channelConfiguration.getChannel());
            }
        }
        return channels;
    }

    /**
     * Returns the ancestors' names and this configuration's name, separated by tabs, which sorts configurations as a
     * tree
     */
    public String getNameHierarchy() {
        // Returns the stored value, which stays null on a new instance until its first insert runs
        // updateNameHierarchy.
        return nameHierarchy;
    }

    public Set<ProfileField> getPrivacyControlledProfileFields() {
        // Builds the result from the stored references through ProfileFieldReference.setView on
        // each call rather than keeping a set of ProfileField.
        return ProfileFieldReference.setView(privacyControlledProfileFieldReferences);
    }

    public ProfileField getProfileFieldInAccountTitle() {
        // A null reference gives null without calling get.
        return profileFieldInAccountTitleReference == null ? null : profileFieldInAccountTitleReference.get();
    }

    public Set<ProfileField> getProfileFieldsInAccount() {
        // Built from the stored references through ProfileFieldReference.setView, in the same way
        // as the privacy controlled fields.
        return ProfileFieldReference.setView(profileFieldsInAccountReferences);
    }

    /**
     * Returns the time zone of this configuration, or null when not defined
     */
    public TimeZone getTimeZone() {
        // TimeZone.getTimeZone returns GMT for an id it does not recognise, so a mistyped id
        // yields GMT rather than null; null comes back only when no id is stored. Example:
        // Europe/Paris gives that zone, while Mars/Base gives GMT.
        return timeZoneId == null ? null : TimeZone.getTimeZone(timeZoneId);
    }

    /**
     * Returns whether this is a default configuration, either the global or a network one
     */
    public boolean isDefaultConfig() {
        // Any non-null defaultType counts; isForGuests builds on this check.
        return defaultType != null;
    }

    /**
     * Returns whether this configuration applies to guests: it is the default configuration of its network
     */
    public boolean isForGuests() {
        // Case by case: an ordinary configuration gives false; GLOBAL with no network gives true;
        // GLOBAL with a network gives false; any other default type gives true with a network and
        // false without one.
        return isDefaultConfig() && (defaultType == DefaultConfigurationType.GLOBAL ? getNetwork() == null : getNetwork() != null);
    }

    public boolean isMapServerApiKeySet() {
        // Checks only the server key; the browser key has no such test here.
        return StringHelper.isNotBlank(mapServerApiKey);
    }

    /**
     * Returns whether this configuration is stored
     */
    public boolean isPersistent() {
        // Negates the inherited isTransient, in the same way as ChannelConfiguration.isPersistent.
        return !isTransient();
    }

    public void setPrivacyControlledProfileFields(final Set<? extends ProfileField> privacyControlledProfileFields) {
        // Writes into the existing collection through ProfileFieldReference.replace instead of
        // assigning a new one, so the field keeps the same collection instance that the
        // persistence provider loaded.
        ProfileFieldReference.replace(privacyControlledProfileFieldReferences, privacyControlledProfileFields);
    }

    public void setProfileFieldInAccountTitle(final ProfileField profileFieldInAccountTitle) {
        // Replaces the embedded reference with the one built by ProfileFieldReference.of; the
        // getter answers null whenever that reference is null.
        this.profileFieldInAccountTitleReference = ProfileFieldReference.of(profileFieldInAccountTitle);
    }

    public void setProfileFieldsInAccount(final Set<? extends ProfileField> profileFieldsInAccount) {
        // Fills the existing reference collection through ProfileFieldReference.replace, keeping
        // the same collection instance, as for the privacy controlled fields.
        ProfileFieldReference.replace(profileFieldsInAccountReferences, profileFieldsInAccount);
    }

    /**
     * Keeps the name hierarchy in sync with the name and the parent's hierarchy
     */
    @PrePersist
    @PreUpdate
    protected void updateNameHierarchy() {
        // Reads the parent's stored hierarchy rather than recomputing it, so the parent's part
        // appears only when its own value is set; a root, or a parent whose hierarchy is still
        // null, adds neither text nor a tab.
        final String parentHierarchy = parent == null ? null : parent.getNameHierarchy();
        // Example: a parent hierarchy of Global and a name of Members give Global, a tab, then
        // Members, while a root named Global gives just Global; the result goes through
        // StringHelper.truncate with 1000, the column's length.
        nameHierarchy = StringHelper.truncate((parentHierarchy == null ? "" : parentHierarchy + "\t") + StringHelper.emptyIfNull(getName()), 1000);
    }

}
