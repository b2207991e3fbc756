/*
 * Describes the Configuration entity as a tree of typed query paths, so queries can name its
 * properties and associations with compile-time types. Scalar properties become final Boolean,
 * String, enum, integer and date paths. Collections become set or list paths whose element paths
 * are made when a query reaches into them. Single associations sit in protected fields: the
 * five-argument constructor fills them eagerly where its PathInits allows, and the matching
 * accessor methods fill them lazily otherwise. Properties shared with the base configuration
 * entity come from the _super delegate, and every other constructor ends up in the five-argument
 * one.
 */
package org.alnovel.entities.system;

import com.querydsl.core.types.Path;
import com.querydsl.core.types.PathMetadata;
import com.querydsl.core.types.PathMetadataFactory;
import com.querydsl.core.types.dsl.BooleanPath;
import com.querydsl.core.types.dsl.EntityPathBase;
import com.querydsl.core.types.dsl.EnumPath;
import com.querydsl.core.types.dsl.ListPath;
import com.querydsl.core.types.dsl.NumberPath;
import com.querydsl.core.types.dsl.PathInits;
import com.querydsl.core.types.dsl.SetPath;
import com.querydsl.core.types.dsl.StringPath;

import org.alnovel.entities.contentmanagement.QAdminHelpContent;
import org.alnovel.entities.contentmanagement.QEmailTemplate;
import org.alnovel.entities.contentmanagement.QFooterContent;
import org.alnovel.entities.contentmanagement.QGuestHomeContent;
import org.alnovel.entities.contentmanagement.QHeaderContent;
import org.alnovel.entities.contentmanagement.QLoggedUserHomeContent;
import org.alnovel.entities.contentmanagement.QLoginFooterContent;
import org.alnovel.entities.contentmanagement.QLoginHeaderContent;
import org.alnovel.entities.contentmanagement.QMobileHelpContent;
import org.alnovel.entities.contentmanagement.QMobilePosHelpContent;
import org.alnovel.entities.contentmanagement.QPayFooterContent;
import org.alnovel.entities.contentmanagement.QPayHeaderContent;
import org.alnovel.entities.contentmanagement.QTheme;
import org.alnovel.entities.contentmanagement.QUserHelpContent;
import org.alnovel.entities.marketplace.AdCustomField;
import org.alnovel.entities.marketplace.QAdCustomField;
import org.alnovel.entities.users.BasicGroup;
import org.alnovel.entities.users.QBasicGroup;
import org.alnovel.entities.users.QUserCustomField;
import org.alnovel.entities.users.QUserGroup;
import org.alnovel.entities.users.UserGroup;
import org.alnovel.entities.utils.QTimeInterval;
import org.alnovel.model.banking.accounts.AccountStatusIndicator;
import org.alnovel.model.banking.accounts.DefaultAccountHistoryPeriod;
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
import org.alnovel.model.users.users.UserOrderBy;
import org.alnovel.model.utils.DistanceUnit;
import org.alnovel.model.utils.SendMedium;

/**
 * QConfiguration is a Querydsl query type for Configuration
 */
public class QConfiguration extends EntityPathBase<Configuration> {

    /**
     * Query paths are Serializable through EntityPathBase; this fixes the stream identity of
     * serialized instances.
     */
    private static final long serialVersionUID = 441183137L;

    /**
     * Default depth for eager association paths. With DIRECT2, each single-valued association is
     * built at construction, and so are that association's own associations. Anything deeper is
     * left null and must be reached through the accessor methods.
     */
    private static final PathInits INITS = PathInits.DIRECT2;

    /**
     * Shared root instance whose variable name becomes the alias in rendered queries. A query that
     * needs the entity twice, such as a row joined to its parent as a separate alias, needs a
     * second instance with another variable name.
     */
    public static final QConfiguration configuration = new QConfiguration("configuration");

    /**
     * Delegate for the base entity's properties, built on this same path so its paths are children
     * of it. The inherited id, name, description and internalName fields below are the delegate's
     * own path objects, while version wraps the delegate's version path.
     */
    public final org.alnovel.entities.QConfigurationEntity _super = new org.alnovel.entities.QConfigurationEntity(this);

    /**
     * Set of enum values whose element paths are EnumPath instances, so membership conditions go
     * through contains or any().
     */
    public final SetPath<AccountStatusIndicator, EnumPath<AccountStatusIndicator>> accountStatusIndicators = this.<AccountStatusIndicator, EnumPath<AccountStatusIndicator>>createSet("accountStatusIndicators", AccountStatusIndicator.class, EnumPath.class, PathInits.DIRECT2);

    public final EnumPath<AdCategoryResultType> adCategoriesResultType = createEnum("adCategoriesResultType", AdCategoryResultType.class);

    /**
     * The only list-typed collection in this type; unlike the SetPath properties, a ListPath also
     * allows access to an element by position.
     */
    public final ListPath<AdCustomField, QAdCustomField> adFieldsVisibleToGuests = this.<AdCustomField, QAdCustomField>createList("adFieldsVisibleToGuests", AdCustomField.class, QAdCustomField.class, PathInits.DIRECT2);

    /**
     * Integer properties are built from forProperty with the ext.java.lang.QInteger path class
     * rather than createNumber. The string must equal the entity's property name, since that name
     * is what the query renders.
     */
    public final ext.java.lang.QInteger adSubCategoriesResults = new ext.java.lang.QInteger(forProperty("adSubCategoriesResults"));

    /**
     * Association held in a protected, non-final field. The constructor either sets it or leaves
     * it null according to its inits, and adminHelpContent() creates it on first use otherwise.
     * Outside code should go through the method, because the field may be null.
     */
    protected QAdminHelpContent adminHelpContent;

    public final EnumPath<ResultType> adsResultType = createEnum("adsResultType", ResultType.class);

    public final EnumPath<AdOrderBy> adsSortOrder = createEnum("adsSortOrder", AdOrderBy.class);

    public final EnumPath<AllowAccessMode> allowAccessMode = createEnum("allowAccessMode", AllowAccessMode.class);

    public final BooleanPath allowMultipleReports = createBoolean("allowMultipleReports");

    public final BooleanPath allowQuickPaymentMobile = createBoolean("allowQuickPaymentMobile");

    public final BooleanPath allowViewUserAd = createBoolean("allowViewUserAd");

    public final BooleanPath allowViewUserWebShop = createBoolean("allowViewUserWebShop");

    /**
     * Elements of this set are QLanguage paths created with DIRECT2 inits, so an element reached
     * through any() also has its own associations built.
     */
    public final SetPath<Language, QLanguage> allowedLanguages = this.<Language, QLanguage>createSet("allowedLanguages", Language.class, QLanguage.class, PathInits.DIRECT2);

    public final BooleanPath alwaysShowInternationalPhoneNumber = createBoolean("alwaysShowInternationalPhoneNumber");

    public final StringPath appleStoreUrlMobile = createString("appleStoreUrlMobile");

    public final StringPath applicationDescription = createString("applicationDescription");

    public final StringPath applicationName = createString("applicationName");

    public final StringPath applicationUsername = createString("applicationUsername");

    public final ext.java.lang.QInteger autocompleteResults = new ext.java.lang.QInteger(forProperty("autocompleteResults"));

    public final ext.java.lang.QInteger bannerRotateSeconds = new ext.java.lang.QInteger(forProperty("bannerRotateSeconds"));

    public final BooleanPath captchaOnPublicRegistration = createBoolean("captchaOnPublicRegistration");

    public final SetPath<ChannelConfiguration, QChannelConfiguration> channelConfigurations = this.<ChannelConfiguration, QChannelConfiguration>createSet("channelConfigurations", ChannelConfiguration.class, QChannelConfiguration.class, PathInits.DIRECT2);

    /**
     * Set of Configuration rows typed with this same class, so conditions on a member's own paths
     * can be nested through any().
     */
    public final SetPath<Configuration, QConfiguration> children = this.<Configuration, QConfiguration>createSet("children", Configuration.class, QConfiguration.class, PathInits.DIRECT2);

    public final StringPath communityMenuLabel = createString("communityMenuLabel");

    public final StringPath country = createString("country");

    public final EnumPath<DateFormat> dateFormat = createEnum("dateFormat", DateFormat.class);

    public final EnumPath<DefaultAccountHistoryPeriod> defaultAccountHistoryPeriod = createEnum("defaultAccountHistoryPeriod", DefaultAccountHistoryPeriod.class);

    public final EnumPath<UserDataPrivacyConfiguration> defaultAddressPrivacy = createEnum("defaultAddressPrivacy", UserDataPrivacyConfiguration.class);

    public final StringPath defaultCity = createString("defaultCity");

    public final EnumPath<UserDataPrivacyConfiguration> defaultEmailPrivacy = createEnum("defaultEmailPrivacy", UserDataPrivacyConfiguration.class);

    /**
     * QLanguage comes from this package; like the other association fields, it is set from the
     * constructor's inits or lazily by defaultLanguage().
     */
    protected QLanguage defaultLanguage;

    public final ext.java.lang.QInteger defaultMapZoomMobile = new ext.java.lang.QInteger(forProperty("defaultMapZoomMobile"));

    public final ext.java.lang.QInteger defaultMapZoomWeb = new ext.java.lang.QInteger(forProperty("defaultMapZoomWeb"));

    public final EnumPath<UserDataPrivacyConfiguration> defaultPhonePrivacy = createEnum("defaultPhonePrivacy", UserDataPrivacyConfiguration.class);

    public final StringPath defaultRegion = createString("defaultRegion");

    public final EnumPath<DefaultConfigurationType> defaultType = createEnum("defaultType", DefaultConfigurationType.class);

    public final BooleanPath defineRootUrl = createBoolean("defineRootUrl");

    /**
     * Set of plain strings whose elements are StringPath, so string operations such as like apply
     * to members reached through any().
     */
    public final SetPath<String, StringPath> definedProperties = this.<String, StringPath>createSet("definedProperties", String.class, StringPath.class, PathInits.DIRECT2);

    //inherited
    public final StringPath description = _super.description;

    public final EnumPath<DistanceUnit> distanceUnit = createEnum("distanceUnit", DistanceUnit.class);

    public final StringPath emailName = createString("emailName");

    public final BooleanPath emailRequired = createBoolean("emailRequired");

    protected QEmailTemplate emailTemplate;

    public final BooleanPath emailUnique = createBoolean("emailUnique");

    public final SetPath<EmailValidation, EnumPath<EmailValidation>> emailValidation = this.<EmailValidation, EnumPath<EmailValidation>>createSet("emailValidation", EmailValidation.class, EnumPath.class, PathInits.DIRECT2);

    public final BooleanPath enableBluetoothPrinterMobile = createBoolean("enableBluetoothPrinterMobile");

    public final BooleanPath enableServicesLog = createBoolean("enableServicesLog");

    public final BooleanPath enableTasksLog = createBoolean("enableTasksLog");

    public final StringPath firebasePrivateKey = createString("firebasePrivateKey");

    protected QFooterContent footerContent;

    public final EnumPath<ForgotPasswordMode> forgotPasswordMode = createEnum("forgotPasswordMode", ForgotPasswordMode.class);

    public final EnumPath<SendMedium> forgotPasswordSendMedium = createEnum("forgotPasswordSendMedium", SendMedium.class);

    public final BooleanPath generatedUsername = createBoolean("generatedUsername");

    public final ext.java.lang.QInteger givenVeryBadRefs = new ext.java.lang.QInteger(forProperty("givenVeryBadRefs"));

    public final SetPath<BasicGroup, QBasicGroup> groupsForUserDirectory = this.<BasicGroup, QBasicGroup>createSet("groupsForUserDirectory", BasicGroup.class, QBasicGroup.class, PathInits.DIRECT2);

    public final SetPath<BasicGroup, QBasicGroup> groupsForUserSearch = this.<BasicGroup, QBasicGroup>createSet("groupsForUserSearch", BasicGroup.class, QBasicGroup.class, PathInits.DIRECT2);

    public final SetPath<BasicGroup, QBasicGroup> groupsForUserSearchInMenu = this.<BasicGroup, QBasicGroup>createSet("groupsForUserSearchInMenu", BasicGroup.class, QBasicGroup.class, PathInits.DIRECT2);

    public final SetPath<BasicGroup, QBasicGroup> groupsForViewProfile = this.<BasicGroup, QBasicGroup>createSet("groupsForViewProfile", BasicGroup.class, QBasicGroup.class, PathInits.DIRECT2);

    protected QGuestHomeContent guestHomeContent;

    public final SetPath<ConfigurationGuestProfileField, QConfigurationGuestProfileField> guestProfileFields = this.<ConfigurationGuestProfileField, QConfigurationGuestProfileField>createSet("guestProfileFields", ConfigurationGuestProfileField.class, QConfigurationGuestProfileField.class, PathInits.DIRECT2);

    public final EnumPath<MenuType> guestsMenuType = createEnum("guestsMenuType", MenuType.class);

    protected QTheme guestsTheme;

    protected QHeaderContent headerContent;

    public final BooleanPath hideAdOwnerToGuests = createBoolean("hideAdOwnerToGuests");

    public final BooleanPath hideAdPriceToGuests = createBoolean("hideAdPriceToGuests");

    //inherited
    public final NumberPath<Long> id = _super.id;

    /**
     * Date property wrapped in ext.java.util.QDate on the property path, in the same way the
     * integer properties use QInteger.
     */
    public final ext.java.util.QDate imagesLastModified = new ext.java.util.QDate(forProperty("imagesLastModified"));

    public final BooleanPath includeInSitemap = createBoolean("includeInSitemap");

    public final StringPath individualDocumentDirectory = createString("individualDocumentDirectory");

    //inherited
    public final StringPath internalName = _super.internalName;

    public final ext.java.lang.QInteger invalidPosPayerAttempts = new ext.java.lang.QInteger(forProperty("invalidPosPayerAttempts"));

    public final ext.java.lang.QInteger invalidUsernameAttempts = new ext.java.lang.QInteger(forProperty("invalidUsernameAttempts"));

    public final ext.java.lang.QInteger jpegQuality = new ext.java.lang.QInteger(forProperty("jpegQuality"));

    public final BooleanPath landLineEnableExtension = createBoolean("landLineEnableExtension");

    public final BooleanPath landLineRequired = createBoolean("landLineRequired");

    public final EnumPath<ListSeparator> listSeparator = createEnum("listSeparator", ListSeparator.class);

    public final SetPath<String, StringPath> lockedProperties = this.<String, StringPath>createSet("lockedProperties", String.class, StringPath.class, PathInits.DIRECT2);

    public final BooleanPath logServicesForGuests = createBoolean("logServicesForGuests");

    public final BooleanPath logServicesParameters = createBoolean("logServicesParameters");

    public final BooleanPath logServicesResults = createBoolean("logServicesResults");

    public final BooleanPath logServicesWritesOnly = createBoolean("logServicesWritesOnly");

    protected QLoggedUserHomeContent loggedUserHomeContent;

    protected QLoginFooterContent loginFooterContent;

    protected QLoginHeaderContent loginHeaderContent;

    public final StringPath loginUrl = createString("loginUrl");

    public final StringPath logoutUrl = createString("logoutUrl");

    public final StringPath mapBrowserApiKey = createString("mapBrowserApiKey");

    protected QUserCustomField mapDirectoryField;

    public final StringPath mapServerApiKey = createString("mapServerApiKey");

    public final StringPath marketplaceMenuLabel = createString("marketplaceMenuLabel");

    public final ext.java.lang.QInteger maxBlockedUsers = new ext.java.lang.QInteger(forProperty("maxBlockedUsers"));

    public final ext.java.lang.QInteger maxGuestTempImages = new ext.java.lang.QInteger(forProperty("maxGuestTempImages"));

    public final ext.java.lang.QInteger maxLeftBanners = new ext.java.lang.QInteger(forProperty("maxLeftBanners"));

    public final ext.java.lang.QInteger maxLogEntries = new ext.java.lang.QInteger(forProperty("maxLogEntries"));

    public final ext.java.lang.QInteger maxResults = new ext.java.lang.QInteger(forProperty("maxResults"));

    public final ext.java.lang.QInteger maxResultsOnMap = new ext.java.lang.QInteger(forProperty("maxResultsOnMap"));

    public final ext.java.lang.QInteger maxRightBanners = new ext.java.lang.QInteger(forProperty("maxRightBanners"));

    public final ext.java.lang.QInteger maxUserTempImages = new ext.java.lang.QInteger(forProperty("maxUserTempImages"));

    protected QMobileHelpContent mobileHelpContent;

    protected QMobilePosHelpContent mobilePosHelpContent;

    public final BooleanPath mobileRequireSmsConfirmation = createBoolean("mobileRequireSmsConfirmation");

    public final BooleanPath mobileRequired = createBoolean("mobileRequired");

    protected QTheme mobileTheme;

    public final BooleanPath mobileUnique = createBoolean("mobileUnique");

    //inherited
    public final StringPath name = _super.name;

    public final StringPath nameHierarchy = createString("nameHierarchy");

    public final StringPath nameLabel = createString("nameLabel");

    protected QNetwork network;

    public final EnumPath<NumberFormat> numberFormat = createEnum("numberFormat", NumberFormat.class);

    /**
     * Self-referencing association typed as this class. Its eager depth is limited by the inits
     * passed down, and parent() builds further levels one at a time.
     */
    protected QConfiguration parent;

    public final StringPath path = createString("path");

    protected QPayFooterContent payFooterContent;

    protected QPayHeaderContent payHeaderContent;

    protected QTheme payTheme;

    public final StringPath playStoreUrlMobile = createString("playStoreUrlMobile");

    public final SetPath<UserGroup, QUserGroup> possibleInitialGroups = this.<UserGroup, QUserGroup>createSet("possibleInitialGroups", UserGroup.class, QUserGroup.class, PathInits.DIRECT2);

    public final ext.java.lang.QInteger receivedVeryBadRefs = new ext.java.lang.QInteger(forProperty("receivedVeryBadRefs"));

    public final StringPath regexForUsername = createString("regexForUsername");

    /**
     * QTimeInterval, like QSmtpConfiguration, is built from the property path alone, so no nested
     * inits are passed on to it.
     */
    protected QTimeInterval remoteAddressBlockTime;

    protected QTimeInterval remoteAddressBlockTimeByBlockedUsers;

    public final BooleanPath requiredAddress = createBoolean("requiredAddress");

    public final StringPath rootUrl = createString("rootUrl");

    public final ext.java.util.QDate sitemapLastModified = new ext.java.util.QDate(forProperty("sitemapLastModified"));

    public final BooleanPath skipTotalCount = createBoolean("skipTotalCount");

    protected QSmtpConfiguration smtpConfiguration;

    public final EnumPath<TimeFormat> timeFormat = createEnum("timeFormat", TimeFormat.class);

    public final StringPath timeZoneId = createString("timeZoneId");

    public final BooleanPath useLeftSpaceForGuests = createBoolean("useLeftSpaceForGuests");

    public final BooleanPath useMap = createBoolean("useMap");

    protected QUserFormatConfiguration userFormatForManagers;

    protected QUserFormatConfiguration userFormatForOthers;

    protected QUserHelpContent userHelpContent;

    public final EnumPath<UserSearchInMenuMode> userSearchInMenuMode = createEnum("userSearchInMenuMode", UserSearchInMenuMode.class);

    protected QUserFormatConfiguration userShortFormatConfiguration;

    public final EnumPath<MenuType> usersMenuType = createEnum("usersMenuType", MenuType.class);

    public final EnumPath<ResultType> usersResultType = createEnum("usersResultType", ResultType.class);

    public final EnumPath<UserOrderBy> usersSortOrder = createEnum("usersSortOrder", UserOrderBy.class);

    protected QTheme usersTheme;

    //inherited
    public final ext.java.lang.QInteger version = new ext.java.lang.QInteger(_super.version);

    public final SetPath<BasicGroup, QBasicGroup> visibleAdGroups = this.<BasicGroup, QBasicGroup>createSet("visibleAdGroups", BasicGroup.class, QBasicGroup.class, PathInits.DIRECT2);

    /**
     * Builds a root path for the given variable name and applies INITS unchanged.
     */
    public QConfiguration(String variable) {
        this(Configuration.class, PathMetadataFactory.forVariable(variable), INITS);
    }

    /**
     * Rebuilds from another path of this entity or a subtype, keeping its type and metadata.
     * PathInits.getFor returns INITS when that metadata is a root variable and a shallower setting
     * when it is a property path.
     */
    public QConfiguration(Path<? extends Configuration> path) {
        this(path.getType(), path.getMetadata(), PathInits.getFor(path.getMetadata(), INITS));
    }

    /**
     * Used by parent() here and by configuration() in QConfigurationGuestProfileField. The inits
     * depth is chosen from where the metadata sits, as in the Path constructor.
     */
    public QConfiguration(PathMetadata metadata) {
        this(metadata, PathInits.getFor(metadata, INITS));
    }

    /**
     * Takes explicit inits; the eager parent path below calls it with the nested inits for the
     * parent property.
     */
    public QConfiguration(PathMetadata metadata, PathInits inits) {
        this(Configuration.class, metadata, inits);
    }

    /**
     * Association fields are set eagerly only here. For each field, isInitialized decides whether
     * to build it now, and inits.get hands the nested setting one level down. That step-down is
     * what keeps the self-referencing parent from recursing without end. The type argument lets a
     * subtype's query class reuse these paths.
     */
    public QConfiguration(Class<? extends Configuration> type, PathMetadata metadata, PathInits inits) {
        super(type, metadata, inits);
        this.adminHelpContent = inits.isInitialized("adminHelpContent") ? new QAdminHelpContent(forProperty("adminHelpContent"), inits.get("adminHelpContent")) : null;
        this.defaultLanguage = inits.isInitialized("defaultLanguage") ? new QLanguage(forProperty("defaultLanguage"), inits.get("defaultLanguage")) : null;
        this.emailTemplate = inits.isInitialized("emailTemplate") ? new QEmailTemplate(forProperty("emailTemplate"), inits.get("emailTemplate")) : null;
        this.footerContent = inits.isInitialized("footerContent") ? new QFooterContent(forProperty("footerContent"), inits.get("footerContent")) : null;
        this.guestHomeContent = inits.isInitialized("guestHomeContent") ? new QGuestHomeContent(forProperty("guestHomeContent"), inits.get("guestHomeContent")) : null;
        this.guestsTheme = inits.isInitialized("guestsTheme") ? new QTheme(forProperty("guestsTheme"), inits.get("guestsTheme")) : null;
        this.headerContent = inits.isInitialized("headerContent") ? new QHeaderContent(forProperty("headerContent"), inits.get("headerContent")) : null;
        this.loggedUserHomeContent = inits.isInitialized("loggedUserHomeContent") ? new QLoggedUserHomeContent(forProperty("loggedUserHomeContent"), inits.get("loggedUserHomeContent")) : null;
        this.loginFooterContent = inits.isInitialized("loginFooterContent") ? new QLoginFooterContent(forProperty("loginFooterContent"), inits.get("loginFooterContent")) : null;
        this.loginHeaderContent = inits.isInitialized("loginHeaderContent") ? new QLoginHeaderContent(forProperty("loginHeaderContent"), inits.get("loginHeaderContent")) : null;
        this.mapDirectoryField = inits.isInitialized("mapDirectoryField") ? new QUserCustomField(forProperty("mapDirectoryField"), inits.get("mapDirectoryField")) : null;
        this.mobileHelpContent = inits.isInitialized("mobileHelpContent") ? new QMobileHelpContent(forProperty("mobileHelpContent"), inits.get("mobileHelpContent")) : null;
        this.mobilePosHelpContent = inits.isInitialized("mobilePosHelpContent") ? new QMobilePosHelpContent(forProperty("mobilePosHelpContent"), inits.get("mobilePosHelpContent")) : null;
        this.mobileTheme = inits.isInitialized("mobileTheme") ? new QTheme(forProperty("mobileTheme"), inits.get("mobileTheme")) : null;
        this.network = inits.isInitialized("network") ? new QNetwork(forProperty("network"), inits.get("network")) : null;
        // Worked example with INITS: the root builds parent with the one-level setting, and that
        // instance builds its own parent with the empty setting. The third parent is therefore
        // left null here and exists only after parent() is called on the second one.
        this.parent = inits.isInitialized("parent") ? new QConfiguration(forProperty("parent"), inits.get("parent")) : null;
        this.payFooterContent = inits.isInitialized("payFooterContent") ? new QPayFooterContent(forProperty("payFooterContent"), inits.get("payFooterContent")) : null;
        this.payHeaderContent = inits.isInitialized("payHeaderContent") ? new QPayHeaderContent(forProperty("payHeaderContent"), inits.get("payHeaderContent")) : null;
        this.payTheme = inits.isInitialized("payTheme") ? new QTheme(forProperty("payTheme"), inits.get("payTheme")) : null;
        // No inits argument is given here, so whether this path is built depends only on
        // isInitialized for its own name.
        this.remoteAddressBlockTime = inits.isInitialized("remoteAddressBlockTime") ? new QTimeInterval(forProperty("remoteAddressBlockTime")) : null;
        this.remoteAddressBlockTimeByBlockedUsers = inits.isInitialized("remoteAddressBlockTimeByBlockedUsers") ? new QTimeInterval(forProperty("remoteAddressBlockTimeByBlockedUsers")) : null;
        this.smtpConfiguration = inits.isInitialized("smtpConfiguration") ? new QSmtpConfiguration(forProperty("smtpConfiguration")) : null;
        this.userFormatForManagers = inits.isInitialized("userFormatForManagers") ? new QUserFormatConfiguration(forProperty("userFormatForManagers"), inits.get("userFormatForManagers")) : null;
        this.userFormatForOthers = inits.isInitialized("userFormatForOthers") ? new QUserFormatConfiguration(forProperty("userFormatForOthers"), inits.get("userFormatForOthers")) : null;
        this.userHelpContent = inits.isInitialized("userHelpContent") ? new QUserHelpContent(forProperty("userHelpContent"), inits.get("userHelpContent")) : null;
        this.userShortFormatConfiguration = inits.isInitialized("userShortFormatConfiguration") ? new QUserFormatConfiguration(forProperty("userShortFormatConfiguration"), inits.get("userShortFormatConfiguration")) : null;
        this.usersTheme = inits.isInitialized("usersTheme") ? new QTheme(forProperty("usersTheme"), inits.get("usersTheme")) : null;
    }

    /**
     * Returns the eagerly built path if the constructor made one. Otherwise it builds the path on
     * first call from the property metadata and stores it, so later calls return the same
     * instance. All the accessors below follow this pattern.
     */
    public QAdminHelpContent adminHelpContent() {
        if (adminHelpContent == null) {
            adminHelpContent = new QAdminHelpContent(forProperty("adminHelpContent"));
        }
        return adminHelpContent;
    }

    public QLanguage defaultLanguage() {
        if (defaultLanguage == null) {
            defaultLanguage = new QLanguage(forProperty("defaultLanguage"));
        }
        return defaultLanguage;
    }

    public QEmailTemplate emailTemplate() {
        if (emailTemplate == null) {
            emailTemplate = new QEmailTemplate(forProperty("emailTemplate"));
        }
        return emailTemplate;
    }

    public QFooterContent footerContent() {
        if (footerContent == null) {
            footerContent = new QFooterContent(forProperty("footerContent"));
        }
        return footerContent;
    }

    public QGuestHomeContent guestHomeContent() {
        if (guestHomeContent == null) {
            guestHomeContent = new QGuestHomeContent(forProperty("guestHomeContent"));
        }
        return guestHomeContent;
    }

    /**
     * One of four QTheme associations (guests, mobile, pay, users). Each is keyed by its own
     * property name, so they address different associations even though they share a type.
     */
    public QTheme guestsTheme() {
        if (guestsTheme == null) {
            guestsTheme = new QTheme(forProperty("guestsTheme"));
        }
        return guestsTheme;
    }

    public QHeaderContent headerContent() {
        if (headerContent == null) {
            headerContent = new QHeaderContent(forProperty("headerContent"));
        }
        return headerContent;
    }

    public QLoggedUserHomeContent loggedUserHomeContent() {
        if (loggedUserHomeContent == null) {
            loggedUserHomeContent = new QLoggedUserHomeContent(forProperty("loggedUserHomeContent"));
        }
        return loggedUserHomeContent;
    }

    public QLoginFooterContent loginFooterContent() {
        if (loginFooterContent == null) {
            loginFooterContent = new QLoginFooterContent(forProperty("loginFooterContent"));
        }
        return loginFooterContent;
    }

    public QLoginHeaderContent loginHeaderContent() {
        if (loginHeaderContent == null) {
            loginHeaderContent = new QLoginHeaderContent(forProperty("loginHeaderContent"));
        }
        return loginHeaderContent;
    }

    /**
     * QUserCustomField is built from the property metadata alone here, so PathInits.getFor picks
     * its inits depth from where that metadata sits.
     */
    public QUserCustomField mapDirectoryField() {
        if (mapDirectoryField == null) {
            mapDirectoryField = new QUserCustomField(forProperty("mapDirectoryField"));
        }
        return mapDirectoryField;
    }

    public QMobileHelpContent mobileHelpContent() {
        if (mobileHelpContent == null) {
            mobileHelpContent = new QMobileHelpContent(forProperty("mobileHelpContent"));
        }
        return mobileHelpContent;
    }

    public QMobilePosHelpContent mobilePosHelpContent() {
        if (mobilePosHelpContent == null) {
            mobilePosHelpContent = new QMobilePosHelpContent(forProperty("mobilePosHelpContent"));
        }
        return mobilePosHelpContent;
    }

    public QTheme mobileTheme() {
        if (mobileTheme == null) {
            mobileTheme = new QTheme(forProperty("mobileTheme"));
        }
        return mobileTheme;
    }

    public QNetwork network() {
        if (network == null) {
            network = new QNetwork(forProperty("network"));
        }
        return network;
    }

    /**
     * Lets a query reach past the eagerly built depth. When this instance's parent field is null,
     * it creates one from the property metadata, and each call on the result goes one level
     * further up.
     */
    public QConfiguration parent() {
        if (parent == null) {
            parent = new QConfiguration(forProperty("parent"));
        }
        return parent;
    }

    public QPayFooterContent payFooterContent() {
        if (payFooterContent == null) {
            payFooterContent = new QPayFooterContent(forProperty("payFooterContent"));
        }
        return payFooterContent;
    }

    public QPayHeaderContent payHeaderContent() {
        if (payHeaderContent == null) {
            payHeaderContent = new QPayHeaderContent(forProperty("payHeaderContent"));
        }
        return payHeaderContent;
    }

    public QTheme payTheme() {
        if (payTheme == null) {
            payTheme = new QTheme(forProperty("payTheme"));
        }
        return payTheme;
    }

    /**
     * Built from the property path alone, matching how the constructor builds this field.
     */
    public QTimeInterval remoteAddressBlockTime() {
        if (remoteAddressBlockTime == null) {
            remoteAddressBlockTime = new QTimeInterval(forProperty("remoteAddressBlockTime"));
        }
        return remoteAddressBlockTime;
    }

    public QTimeInterval remoteAddressBlockTimeByBlockedUsers() {
        if (remoteAddressBlockTimeByBlockedUsers == null) {
            remoteAddressBlockTimeByBlockedUsers = new QTimeInterval(forProperty("remoteAddressBlockTimeByBlockedUsers"));
        }
        return remoteAddressBlockTimeByBlockedUsers;
    }

    public QSmtpConfiguration smtpConfiguration() {
        if (smtpConfiguration == null) {
            smtpConfiguration = new QSmtpConfiguration(forProperty("smtpConfiguration"));
        }
        return smtpConfiguration;
    }

    /**
     * The three user-format accessors return the same type for different property names.
     * Conditions on one do not apply to the others, because each path renders its own property.
     */
    public QUserFormatConfiguration userFormatForManagers() {
        if (userFormatForManagers == null) {
            userFormatForManagers = new QUserFormatConfiguration(forProperty("userFormatForManagers"));
        }
        return userFormatForManagers;
    }

    public QUserFormatConfiguration userFormatForOthers() {
        if (userFormatForOthers == null) {
            userFormatForOthers = new QUserFormatConfiguration(forProperty("userFormatForOthers"));
        }
        return userFormatForOthers;
    }

    public QUserHelpContent userHelpContent() {
        if (userHelpContent == null) {
            userHelpContent = new QUserHelpContent(forProperty("userHelpContent"));
        }
        return userHelpContent;
    }

    public QUserFormatConfiguration userShortFormatConfiguration() {
        if (userShortFormatConfiguration == null) {
            userShortFormatConfiguration = new QUserFormatConfiguration(forProperty("userShortFormatConfiguration"));
        }
        return userShortFormatConfiguration;
    }

    /**
     * Last of the lazy accessors; after this call the field is non-null, and the constructor's
     * eager choice no longer matters.
     */
    public QTheme usersTheme() {
        if (usersTheme == null) {
            usersTheme = new QTheme(forProperty("usersTheme"));
        }
        return usersTheme;
    }

    /**
     * The path to sort configurations as a tree
     */
    public StringPath nameHierarchy() {
        // Returns the same instance as the public field, so the method and the field can be used
        // interchangeably in queries.
        return nameHierarchy;
    }

}
