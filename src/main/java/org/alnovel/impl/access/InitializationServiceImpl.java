/*
 * Builds the startup payloads a client asks for: basic data (configuration, language, theme,
 * formats, map settings), the same plus header, footer and banners, home page data with dashboard
 * counters and password prompts, and the full initialization data. Each public entry point reads
 * the current SessionData and its ConfigurationAccessor, creates a fresh data object and fills it.
 * The two private fill overloads hold the fields every payload shares, and getInitializationData
 * calls fill after building either setup, guest or user data. The resource cache key is computed
 * on first use and then kept in a field that every caller shares.
 */
package org.alnovel.impl.access;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import org.apache.commons.codec.binary.Hex;
import org.alnovel.AlnovelVersion;
import org.alnovel.entities.access.PasswordType;
import org.alnovel.entities.contentmanagement.BaseHomeContent;
import org.alnovel.entities.contentmanagement.Theme;
import org.alnovel.entities.system.AccountNumberConfiguration;
import org.alnovel.entities.system.Language;
import org.alnovel.entities.users.AdminGroup;
import org.alnovel.entities.users.BasicUser;
import org.alnovel.entities.users.OperatorGroup;
import org.alnovel.entities.users.QProductRecordType;
import org.alnovel.entities.users.RecordType;
import org.alnovel.entities.users.SystemRecord;
import org.alnovel.entities.users.SystemRecordType;
import org.alnovel.entities.users.User;
import org.alnovel.entities.users.UserRecord;
import org.alnovel.entities.users.UserRecordType;
import org.alnovel.entities.utils.DateRange;
import org.alnovel.impl.BaseServiceImpl;
import org.alnovel.impl.banking.AccountServiceLocal;
import org.alnovel.impl.banking.CurrencyServiceLocal;
import org.alnovel.impl.contentmanagement.BannerServiceLocal;
import org.alnovel.impl.contentmanagement.DocumentCategoryServiceLocal;
import org.alnovel.impl.contentmanagement.DocumentServiceLocal;
import org.alnovel.impl.contentmanagement.MenuEntryServiceLocal;
import org.alnovel.impl.contentmanagement.SystemImageCategoryServiceLocal;
import org.alnovel.impl.marketplace.AdServiceLocal;
import org.alnovel.impl.marketplace.OrderServiceLocal;
import org.alnovel.impl.messaging.AlertServiceLocal;
import org.alnovel.impl.messaging.ErrorLogServiceLocal;
import org.alnovel.impl.messaging.MessageServiceLocal;
import org.alnovel.impl.messaging.NotificationServiceLocal;
import org.alnovel.impl.system.ConfigurationAccessor;
import org.alnovel.impl.system.ConfigurationImageServiceLocal;
import org.alnovel.impl.system.ConfigurationServiceLocal;
import org.alnovel.impl.system.CustomOperationServiceLocal;
import org.alnovel.impl.system.LicenseServiceLocal;
import org.alnovel.impl.system.NetworkServiceLocal;
import org.alnovel.impl.system.SetupServiceLocal;
import org.alnovel.impl.users.ConnectedUserServiceLocal;
import org.alnovel.impl.users.ContactInfoServiceLocal;
import org.alnovel.impl.users.GeneralReferenceServiceLocal;
import org.alnovel.impl.users.OperatorGroupServiceLocal;
import org.alnovel.impl.users.PhoneServiceLocal;
import org.alnovel.impl.users.ProductServiceLocal;
import org.alnovel.impl.users.ProductsAccessor;
import org.alnovel.impl.users.ProfileFieldHandler;
import org.alnovel.impl.users.RecordServiceLocal;
import org.alnovel.impl.users.RecordTypeServiceLocal;
import org.alnovel.impl.users.TransactionFeedbackServiceLocal;
import org.alnovel.impl.users.UserDashboardActionsServiceLocal;
import org.alnovel.impl.users.UserRegionalSettingsServiceLocal;
import org.alnovel.impl.utils.cluster.ClusterHandler;
import org.alnovel.impl.utils.persistence.NetworkPathRegistry;
import org.alnovel.model.FrameworkException;
import org.alnovel.model.access.BasicInitializationData;
import org.alnovel.model.access.BasicInitializationWithContentData;
import org.alnovel.model.access.GuestInitializationData;
import org.alnovel.model.access.InitializationData;
import org.alnovel.model.access.Permission;
import org.alnovel.model.access.Role;
import org.alnovel.model.access.UserInitializationData;
import org.alnovel.model.access.identityproviders.IdentityProviderVO;
import org.alnovel.model.access.passwords.PasswordAction;
import org.alnovel.model.access.passwords.PasswordStatus;
import org.alnovel.model.access.passwordtypes.PasswordTypeVO;
import org.alnovel.model.access.pins.PinLocatorVO;
import org.alnovel.model.access.principaltypes.PrincipalTypeVO;
import org.alnovel.model.banking.accounts.AccountVO;
import org.alnovel.model.banking.currencies.CurrencyVO;
import org.alnovel.model.contentmanagement.contentitems.BannerDetailedVO;
import org.alnovel.model.contentmanagement.documentcategories.DocumentCategoryVO;
import org.alnovel.model.contentmanagement.imagecategories.SystemImageCategoryVO;
import org.alnovel.model.contentmanagement.staticcontents.FooterContentVO;
import org.alnovel.model.contentmanagement.staticcontents.HeaderContentVO;
import org.alnovel.model.contentmanagement.staticcontents.HomeContentVO;
import org.alnovel.model.marketplace.advertisements.AdType;
import org.alnovel.model.marketplace.webshoporders.OrderStatus;
import org.alnovel.model.system.configurations.ConfigurationDetailedVO;
import org.alnovel.model.system.configurations.ConfigurationImageType;
import org.alnovel.model.system.licensing.LicenseVO;
import org.alnovel.model.system.networks.NetworkQuery;
import org.alnovel.model.system.networks.NetworkVO;
import org.alnovel.model.system.operations.RunnableCustomOperationVO;
import org.alnovel.model.system.setup.SetupData;
import org.alnovel.model.users.dashboard.DashboardStatusLinkType;
import org.alnovel.model.users.phones.PhoneNature;
import org.alnovel.model.users.records.RecordVO;
import org.alnovel.model.users.records.SystemRecordVO;
import org.alnovel.model.users.records.UserRecordVO;
import org.alnovel.model.users.recordtypes.RecordTypeResultsLayout;
import org.alnovel.model.users.recordtypes.RecordTypeVO;
import org.alnovel.model.users.recordtypes.SystemRecordTypeVO;
import org.alnovel.model.users.recordtypes.UserRecordTypeVO;
import org.alnovel.model.users.references.TransactionsAwaitingFeedbackQuery;
import org.alnovel.model.users.users.ConnectedUserSearchData;
import org.alnovel.model.users.users.HomeData;
import org.alnovel.model.users.users.ProfileField;
import org.alnovel.model.users.users.ProfileFieldAction;
import org.alnovel.model.users.users.UserVO;
import org.alnovel.model.utils.DimensionsDTO;
import org.alnovel.model.utils.FileSizeDTO;
import org.alnovel.model.utils.LatLongDTO;
import org.alnovel.model.utils.LocaleVO;
import org.alnovel.server.utils.AlnovelProperties;
import org.alnovel.server.utils.DateHelper;
import org.alnovel.utils.CollectionHelper;
import org.alnovel.utils.Pair;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * Registered as a Spring bean, so under the default singleton scope one instance serves every
 * request, and the cached resource key field below is shared by all of them.
 */
@Service
public class InitializationServiceImpl extends BaseServiceImpl implements InitializationServiceLocal {

    /**
     * Gives each connected-user role the dashboard link that shows its count.
     * getDashboardStatusCounters looks up every role offered by the connected-user search data and
     * throws IllegalStateException for a role with no entry, so any Role that can appear there
     * needs a line in the static block below.
     */
    private static final Map<Role, DashboardStatusLinkType> CONNECTED_USERS_LINK_TYPES;

    static {
        CONNECTED_USERS_LINK_TYPES = new HashMap<Role, DashboardStatusLinkType>();
        CONNECTED_USERS_LINK_TYPES.put(Role.ADMIN, DashboardStatusLinkType.CONNECTED_ADMINISTRATORS);
        CONNECTED_USERS_LINK_TYPES.put(Role.BROKER, DashboardStatusLinkType.CONNECTED_BROKERS);
        CONNECTED_USERS_LINK_TYPES.put(Role.MEMBER, DashboardStatusLinkType.CONNECTED_MEMBERS);
        CONNECTED_USERS_LINK_TYPES.put(Role.OPERATOR, DashboardStatusLinkType.CONNECTED_OPERATORS);
    }

    @Autowired
    private ClusterHandler clusterHandler;
    @Autowired
    private AdServiceLocal adService;
    @Autowired
    private GeneralReferenceServiceLocal generalReferenceService;
    @Autowired
    private TransactionFeedbackServiceLocal transactionFeedbackService;
    @Autowired
    private AccountServiceLocal accountService;
    @Autowired
    private DocumentServiceLocal documentService;
    @Autowired
    private RecordServiceLocal recordService;
    @Autowired
    private DocumentCategoryServiceLocal documentCategoryService;
    @Autowired
    private RecordTypeServiceLocal recordTypeService;
    @Autowired
    private CurrencyServiceLocal currencyService;
    @Autowired
    private SystemImageCategoryServiceLocal systemImageCategoryService;
    @Autowired
    private MenuEntryServiceLocal menuEntryService;
    @Autowired
    private MessageServiceLocal messageService;
    @Autowired
    private NotificationServiceLocal notificationService;
    @Autowired
    private BannerServiceLocal bannerService;
    @Autowired
    private UserDashboardActionsServiceLocal userDashboardActionService;
    @Autowired
    private AlertServiceLocal alertService;
    @Autowired
    private OrderServiceLocal orderService;
    @Autowired
    private IdentityProviderServiceLocal identityProviderService;
    @Autowired
    private ErrorLogServiceLocal errorLogService;
    @Autowired
    private NetworkServiceLocal networkService;
    @Autowired
    private ContactInfoServiceLocal contactInfoService;
    @Autowired
    private ConfigurationServiceLocal configurationService;
    @Autowired
    private ConnectedUserServiceLocal connectedUserService;
    @Autowired
    private SetupServiceLocal setupService;
    @Autowired
    private LicenseServiceLocal licenseService;
    @Autowired
    private CustomOperationServiceLocal customOperationService;
    @Autowired
    private PrincipalTypeServiceLocal principalTypeService;
    @Autowired
    private UserRegionalSettingsServiceLocal userRegionalSettingsService;
    @Autowired
    private LoginServiceLocal loginService;
    /**
     * Filled by getResourceCacheKey on its first call and returned unchanged after that for the
     * life of this instance; unlike its neighbours it is not injected.
     */
    private String _resourceCacheKey;
    @Autowired
    private ProfileFieldHandler profileFieldHandler;
    @Autowired
    private PhoneServiceLocal phoneService;
    @Autowired
    private PasswordServiceLocal passwordService;
    @Autowired
    private ProductServiceLocal productService;
    @Autowired
    private ConfigurationImageServiceLocal configurationImageService;
    @Autowired
    private AlnovelProperties alnovelProperties;
    @Autowired
    private OperatorGroupServiceLocal operatorGroupService;
    @Autowired
    private TrustedDeviceServiceLocal trustedDeviceService;

    /**
     * Carries only the fields every client view shares, all set by the base fill overload from the
     * current session's configuration.
     */
    @Override
    public BasicInitializationData getBasicInitializationData() throws FrameworkException {
        SessionData sessionData = getSessionData();
        BasicInitializationData data = new BasicInitializationData();
        fill(sessionData, data);
        return data;
    }

    /**
     * Because of the static type of data, this resolves to the fill overload that first sets the
     * basic fields and then adds header, footer and banner content.
     */
    @Override
    public BasicInitializationWithContentData getBasicInitializationWithContentData() throws FrameworkException {
        SessionData sessionData = getSessionData();
        BasicInitializationWithContentData data = new BasicInitializationWithContentData();
        fill(sessionData, data);
        return data;
    }

    /**
     * A logged user gets last login, license (global admins only), dashboard actions, status
     * counters, visible accounts and password prompts; a guest gets none of these. In both cases
     * the home content chosen in the branch is converted at the end.
     */
    @Override
    public HomeData getHomeData() {
        SessionData sessionData = getSessionData();
        BasicUser loggedUser = sessionData.getLoggedBasicUser();
        ConfigurationAccessor configuration = sessionData.getConfiguration();
        HomeData data = new HomeData();
        BaseHomeContent homeContent;
        if (loggedUser != null) {
            // The upper end of the login date range is taken as the last login; a null range
            // leaves lastLogin null, and that null is passed on to toDateTime.
            DateRange login = loginService.getFirstAndLastLogin(loggedUser);
            Date lastLogin = login == null ? null : login.getMax();
            data.setLastLogin(toDateTime(lastLogin));
            // Counters and account status are measured from the last login, or from the user's
            // creation date when there is none; e.g. a user created on day 1 with no recorded
            // login gets counters covering everything since day 1.
            Date countersDate = lastLogin == null ? loggedUser.getCreationDate() : lastLogin;

            // The license is set only for a global admin, and only when the license service
            // returns one; otherwise the field stays unset.
            if (loggedUser.isGlobalAdmin()) {
                LicenseVO license = licenseService.getLicense();
                if (license != null) {
                    data.setLicense(license);
                }
            }
            data.setDashboardActions(userDashboardActionService.listAssigned(getLoggedUser()));
            data.setDashboardStatusCounters(getDashboardStatusCounters(sessionData, countersDate));
            // countersDate is passed here too, so account status uses the same reference date as
            // the dashboard counters.
            data.setVisibleAccounts(accountService.getAccountsWithStatus(accountHandler.getAccountOwner(), null, countersDate, false));

            homeContent = configuration.getLoggedUserHomeContent();
            // For a global admin working inside a network, the three password lists and the
            // security question flag are all left unset.
            if (!isGlobalAdminInNetwork()) {
                List<PasswordTypeVO> pendingPasswords = new ArrayList<>();
                List<PasswordTypeVO> expiredPasswords = new ArrayList<>();
                List<PasswordTypeVO> resetPasswords = new ArrayList<>();
                // Each configured password type is checked in turn. Types whose actions include
                // neither CHANGE nor ACTIVATE are skipped, so the lists only ever hold types the
                // user may change or activate.
                for (PasswordType passwordType : configuration.getPasswords()) {
                    Pair<PasswordStatus, Set<PasswordAction>> passwordData = passwordService.getStatusAndActions(loggedUser, passwordType);
                    PasswordStatus status = passwordData.getFirst();
                    Set<PasswordAction> actions = passwordData.getSecond();
                    boolean canChange = CollectionHelper.containsAny(actions, PasswordAction.CHANGE, PasswordAction.ACTIVATE);
                    if (!canChange) {
                        continue;
                    }
                    // NEVER_CREATED and PENDING both go to the pending list, EXPIRED and RESET
                    // each have their own list, and a type with any other status is left out of
                    // all three.
                    if (status == PasswordStatus.NEVER_CREATED || status == PasswordStatus.PENDING) {
                        pendingPasswords.add(conversionHandler.convert(PasswordTypeVO.class, passwordType));
                    } else if (status == PasswordStatus.EXPIRED) {
                        expiredPasswords.add(conversionHandler.convert(PasswordTypeVO.class, passwordType));
                    } else if (status == PasswordStatus.RESET) {
                        resetPasswords.add(conversionHandler.convert(PasswordTypeVO.class, passwordType));
                    }
                }
                data.setPendingPasswords(pendingPasswords);
                data.setExpiredPasswords(expiredPasswords);
                data.setResetPasswords(resetPasswords);
                data.setPendingSecurityQuestion(passwordService.isPendingSecurityQuestion());
            }
        } else {
            // Guests get the guest home content only; last login, counters, accounts and password
            // fields stay unset.
            homeContent = configuration.getGuestHomeContent();
        }
        data.setHomeContent(conversionHandler.convert(HomeContentVO.class, homeContent));
        return data;
    }

    /**
     * Branches three ways: while setup is unfinished only setupData is built; with no logged user,
     * guest data and the guests' menu type are set; otherwise user data and the users' menu type.
     * The fields after the branch are filled in every case.
     */
    @Override
    public InitializationData getInitializationData(Long deviceId, PinLocatorVO pinLocator) {
        SessionData sessionData = getSessionData();
        ConfigurationAccessor configuration = sessionData.getConfiguration();
        BasicUser loggedBasicUser = sessionData.getLoggedBasicUser();
        User loggedUser = loggedBasicUser == null ? null : loggedBasicUser.getUser();
        InitializationData data = new InitializationData();

        GuestInitializationData guestData = null;
        UserInitializationData userData = null;
        SetupData setupData = null;

        // The four capability flags start false, so while setup is unfinished none of them is
        // granted; each of the other branches sets them from its own source.
        boolean canSearchUsers = false;
        boolean canViewMapDirectory = false;
        boolean canViewUserProfile = false;
        boolean canSearchAds = false;
        // The setup check comes first, so before setup is done guest and user data both stay null
        // even when someone is logged in, and no menu type is set.
        if (!setupService.isSetupDone()) {
            setupData = setupService.getSetupData();
        } else if (loggedBasicUser == null) {
            // For guests the capabilities come from configured group lists: a non-empty list
            // enables the matching feature. Ad search additionally needs viewing of user ads or of
            // user web shops to be allowed.
            canSearchUsers = CollectionHelper.isNotEmpty(configuration.getGroupsForUserSearch());
            canViewMapDirectory = CollectionHelper.isNotEmpty(configuration.getGroupsForUserDirectory());
            canViewUserProfile = CollectionHelper.isNotEmpty(configuration.getGroupsForViewProfile());
            canSearchAds = CollectionHelper.isNotEmpty(configuration.getVisibleAdGroups()) && (configuration.isAllowViewUserAd() || configuration.isAllowViewUserWebShop());
            guestData = new GuestInitializationData();
            // deviceId and pinLocator are used only here, for the guest login data; in the setup
            // and logged-user branches they are ignored.
            guestData.setLoginData(loginService.getLoginData(sessionData.getChannel(), deviceId, pinLocator));
            guestData.setUseLeftSpace(configuration.isUseLeftSpaceForGuests());
            guestData.setPossibleInitialGroups(groupsHandler.getPossiblePublicInitialGroups());
            guestData.setCommunityMenuLabel(configuration.getCommunityMenuLabel());
            guestData.setMarketplaceMenuLabel(configuration.getMarketplaceMenuLabel());
            data.setMenuType(configuration.getGuestsMenuType());
        } else {
            // Computed once and reused below for the access client types and the admin fields.
            boolean globalAdminInNetwork = isGlobalAdminInNetwork();
            canSearchUsers = groupsHandler.users().basic().isNotEmpty();
            canViewMapDirectory = groupsHandler.directory().basic().isNotEmpty();
            // Brokers can always view user profiles; other users need at least one group whose
            // profiles they may view.
            canViewUserProfile = sessionData.isBroker() || CollectionHelper.isNotEmpty(groupsHandler.getViewProfileOnGroups());
            canSearchAds = sessionData.hasPermission(Permission.USER_ADS_VIEW) || sessionData.hasPermission(Permission.USER_WEB_SHOP_VIEW);

            userData = new UserInitializationData();
            // The profile fields the logged user may view, converted to VOs further down.
            List<ProfileField> visibleProfileFields = profileFieldHandler.getFieldsByAction(loggedUser, ProfileFieldAction.VIEW);
            ProductsAccessor products = sessionData.getProducts();
            userData.setUser(sessionData.getAuthenticatedUser());
            userData.setGlobal(loggedUser.isGlobal());
            userData.setGlobalSystemAdmin(loggedUser.isGlobalAdmin());
            userData.setHasTrustedDevices(trustedDeviceService.hasActiveDevices(loggedBasicUser));
            userData.setHasDocuments(documentService.hasDocuments(loggedUser));
            userData.setCanSearchSharedRecordFields(!recordService.getSharedSearchableRecordTypes().isEmpty());
            userData.setCanSendMessage(messageService.canSendMessage(null));
            userData.setCanViewMessages(messageService.canViewMessages());
            userData.setCanViewProducts(productService.canViewProducts());
            userData.setMyVisibleProfileFields(profileFieldHandler.toVOs(visibleProfileFields));
            userData.setCanHaveContactInfos(contactInfoService.canHaveContactInfos(loggedUser));
            userData.setRegionalSettings(userRegionalSettingsService.get());
            userData.setDocumentCategoryView(conversionHandler.convertList(DocumentCategoryVO.class, documentCategoryService.getDocumentCategoriesView()));
            userData.setDocumentCategoryManage(conversionHandler.convertList(DocumentCategoryVO.class, documentCategoryService.getDocumentCategoriesManage()));
            userData.setCurrencies(conversionHandler.convertList(CurrencyVO.class, currencyService.listAccessible(loggedUser)));
            userData.setMaxProfileImages(products.product().getMaxProfileImages());
            userData.setMaxCustomImages(products.product().getMaxCustomImages());
            // System single-form types are looked up with no user, and the logged user's own types
            // with loggedUser; addSingleFormRecords skips user types when the user is null.
            List<RecordVO> singleFormRecords = new ArrayList<>();
            addSingleFormRecords(singleFormRecords, recordTypeService.listVisibleSystemTypes(), null);
            addSingleFormRecords(singleFormRecords, recordTypeService.listVisibleMyTypes(), loggedUser);
            userData.setSingleFormRecords(singleFormRecords);

            // recordTypes hides single-form types that have no record yet and that the user's
            // product does not let them create.
            userData.setSystemRecordTypes(recordTypes(SystemRecordTypeVO.class, recordTypeService.listVisibleSystemTypes()));

            userData.setVisibleAccounts(conversionHandler.convertList(AccountVO.class, accountService.listVisible(loggedUser)));
            List<UserRecordType> userRecordTypes = recordTypeService.listVisibleUserTypes();
            // Only user record types flagged for general search are kept, so the converted list
            // set below holds just those.
            userRecordTypes.removeIf(recordType -> !recordType.isGeneralSearch());
            // Two token principal type lists: one from the call with a null user and one for the
            // logged user. Each permission is reduced to its type.
            userData.setUserTokenPrincipalTypes(principalTypeService.listUserTokenPermissions((BasicUser) null).stream().map(p -> p.getType()).collect(Collectors.toList()));
            userData.setMyTokenPrincipalTypes(principalTypeService.listUserTokenPermissions(loggedBasicUser).stream().map(p -> p.getType()).collect(Collectors.toList()));
            userData.setUserRecordTypes(conversionHandler.convertList(UserRecordTypeVO.class, userRecordTypes));
            userData.setMyRecordTypes(recordTypes(UserRecordTypeVO.class, recordTypeService.listVisibleMyTypes()));
            userData.setIdentityProviders(conversionHandler.convertList(IdentityProviderVO.class, identityProviderService.listEnabled(loggedBasicUser)));
            userData.setUserAccessClientTypes(conversionHandler.convertList(PrincipalTypeVO.class, principalTypeService.listVisibleAccessClients(null)));
            userData.setSystemImageCategoriesManage(conversionHandler.convertList(SystemImageCategoryVO.class, systemImageCategoryService.listManageable()));
            userData.setSystemImageCategoriesView(conversionHandler.convertList(SystemImageCategoryVO.class, systemImageCategoryService.listVisible()));
            userData.setNewMessages(messageService.countNewMessages());
            userData.setNotificationsStatus(notificationService.getNotificationsStatus());
            // The logged user's own access client types are left out for a global admin inside a
            // network, while the general list above is always set.
            if (!globalAdminInNetwork) {
                userData.setMyAccessClientTypes(conversionHandler.convertList(PrincipalTypeVO.class, principalTypeService.listVisibleAccessClients(loggedUser)));
            }
            userData.setHasDashboardActions(CollectionHelper.isNotEmpty(userDashboardActionService.listAvailable(loggedUser)));
            // Only global users get network lists. A global admin gets every enabled network with
            // no page limit; any other global user gets the networks their group manages, sorted
            // by NetworkVO's natural order. The cast needs that group to be an AdminGroup, or it
            // throws ClassCastException.
            if (loggedUser.isGlobal()) {
                List<NetworkVO> networks;
                if (loggedUser.isGlobalAdmin()) {
                    NetworkQuery query = new NetworkQuery();
                    query.setUnlimited();
                    query.setReturnDisabled(false);
                    networks = networkService.search(query).getPageItems();
                } else {
                    AdminGroup group = (AdminGroup) loggedUser.getGroup();
                    networks = conversionHandler.convertList(NetworkVO.class, group.getManagedNetworks());
                    Collections.sort(networks);
                }
                userData.setNetworks(networks);
                userData.setCurrentNetwork(conversionHandler.convert(NetworkVO.class, sessionData.getNetwork()));
            }
            // Admins get the configuration list, the global-admin-in-network flag and the license
            // server URL; otherwise members get their cart item count; all other users get
            // neither.
            if (loggedUser.isAdmin()) {
                userData.setConfigurations(conversionHandler.convertList(ConfigurationDetailedVO.class, configurationService.list()));
                userData.setGlobalAdminOnNetwork(globalAdminInNetwork);
                userData.setLicenseServerUrl(alnovelProperties.getLicenseUrl());
            } else if (sessionData.isMember()) {
                userData.setCartItems(orderService.countCartItems());
            }

            // A restricted operator gets two flags from their own operator group. Otherwise a user
            // allowed to enable operators gets a flag saying whether any of their operator groups
            // requires payment authorization.
            if (sessionData.isRestrictedOperator()) {
                OperatorGroup group = sessionData.getLoggedOperator().getGroup();
                userData.setRestrictedOperatorAuthorize(operatorGroupService.canAuthorizeAnyPayment(group));
                userData.setRestrictedOperatorRequiresAuthorization(operatorGroupService.anyRequiresAuthorization(group));
            } else if (sessionData.hasPermission(Permission.MY_OPERATORS_ENABLE)) {
                userData.setHasOperatorGroupsRequiringPaymentAuthorization(operatorGroupService.anyRequiresAuthorization(loggedUser));
            }

            userData.setCustomOperations(conversionHandler.convertList(RunnableCustomOperationVO.class, customOperationService.listAllowedToRun()));
            data.setMenuType(configuration.getUsersMenuType());
        }
        // Runs after the branch, so the basic fields are present for setup, guest and logged-user
        // payloads alike.
        fill(sessionData, data);
        data.setDevelopment(alnovelProperties.isDevelopment());
        // Global mode means the session is not inside any network.
        data.setGlobalMode(sessionData.getNetwork() == null);
        data.setGuestData(guestData);
        data.setUserData(userData);
        data.setSetupData(setupData);

        data.setLoginUrl(configuration.getLoginUrl());
        data.setLogoutUrl(configuration.getLogoutUrl());
        data.setApplicationUsername(configuration.getApplicationUsername());
        data.setMaxUploadSize(conversionHandler.convert(FileSizeDTO.class, configuration.getMaxUploadSize()));
        data.setMaxMediumThumbDimensions(conversionHandler.convert(DimensionsDTO.class, configuration.getMaxMediumThumbDimensions()));
        data.setMaxSmallThumbDimensions(conversionHandler.convert(DimensionsDTO.class, configuration.getMaxSmallThumbDimensions()));
        data.setMaxTinyThumbDimensions(conversionHandler.convert(DimensionsDTO.class, configuration.getMaxTinyThumbDimensions()));
        data.setMaxResults(configuration.getMaxResults());
        data.setAutocompleteResults(configuration.getAutocompleteResults());
        data.setCurrentLocale(conversionHandler.convert(LocaleVO.class, configuration.getLanguage()));
        data.setDefaultLocale(conversionHandler.convert(LocaleVO.class, configuration.getDefaultLanguage()));
        data.setAllowedLocales(userRegionalSettingsService.getAllowedLocales());
        data.setListSeparator(configuration.getListSeparator());
        data.setDistanceUnit(configuration.getDistanceUnit());

        data.setMobilePhoneExample(phoneService.getExampleNumber(PhoneNature.MOBILE));
        data.setLandlinePhoneExample(phoneService.getExampleNumber(PhoneNature.LANDLINE));
        data.setMaxResultsOnMap(configuration.getMaxResultsOnMap());

        data.setMenuEntries(menuEntryService.getMenu());
        data.setCanSearchUsers(canSearchUsers);
        data.setCanViewUserProfile(canViewUserProfile);
        // isHideUserSearchInMenu works out search capability again from the session rather than
        // reusing canSearchUsers.
        data.setHideUserSearchInMenu(isHideUserSearchInMenu());
        data.setCanSearchAds(canSearchAds);
        // The map directory is offered only when maps are enabled in the configuration and the
        // user may view the directory.
        data.setUseMapDirectory(configuration.isUseMap() && canViewMapDirectory);

        // The mask is sent only when an account number configuration exists and is enabled;
        // otherwise the field stays unset.
        AccountNumberConfiguration accountNumberConfiguration = configuration.getAccountNumberConfiguration();
        if (accountNumberConfiguration != null && accountNumberConfiguration.isEnabled()) {
            data.setAccountNumberMask(accountNumberConfiguration.getMask());
        }
        return data;
    }

    /**
     * Computed on the first call and reused afterwards. In development, or when the build's commit
     * id is unknown, the cluster startup time is written as 8 big-endian bytes and hex encoded,
     * e.g. a startup time of 1 gives 0000000000000001. Otherwise the commit id is the key.
     */
    @Override
    public String getResourceCacheKey() {
        if (_resourceCacheKey == null) {
            if (alnovelProperties.isDevelopment() || !AlnovelVersion.isCommitIdKnown()) {
                long startTime = clusterHandler.getStartupTime();
                _resourceCacheKey = Hex.encodeHexString(ByteBuffer.allocate(8).putLong(startTime).array());
            } else {
                _resourceCacheKey = AlnovelVersion.getCommitId();
            }
        }
        return _resourceCacheKey;
    }

    /**
     * Returns false only when the user can search users and the configured menu mode does not hide
     * the search. E.g. a guest with no user-search groups gets true whatever the mode; a logged
     * user with searchable groups and a non-hiding mode gets false.
     */
    @Override
    public boolean isHideUserSearchInMenu() {
        SessionData sessionData = getSessionData();
        ConfigurationAccessor configuration = sessionData.getConfiguration();
        boolean canSearchUsers;
        if (sessionData.isGuest()) {
            canSearchUsers = CollectionHelper.isNotEmpty(configuration.getGroupsForUserSearch());
        } else {
            canSearchUsers = groupsHandler.users().basic().isNotEmpty();
        }
        if (canSearchUsers && !configuration.getUserSearchInMenuMode().isHideUserSearchInMenu()) {
            return false;
        }
        return true;
    }

    /**
     * Does no work and reads no session data; a call simply completes.
     */
    public void ping() throws FrameworkException {
        // Do nothing
    }

    /**
     * Appends the existing record of each single-form type in types to records; other layouts are
     * ignored. System types are looked up without a user, user types only when user is non-null,
     * and a type with no record adds nothing. The caller passes a null user for the system type
     * list.
     */
    protected <T extends RecordType> void addSingleFormRecords(List<RecordVO> records, List<T> types, User user) {
        for (T rt : types) {
            if (rt.getResultsLayout() == RecordTypeResultsLayout.SINGLE_FORM) {
                if (rt instanceof SystemRecordType) {
                    SystemRecord record = recordService.getSingleFormRecord((SystemRecordType) rt);
                    if (record != null) {
                        records.add(conversionHandler.convert(SystemRecordVO.class, record));
                    }
                } else if (rt instanceof UserRecordType && user != null) {
                    UserRecord record = recordService.getSingleFormRecord((UserRecordType) rt, user);
                    if (record != null) {
                        records.add(conversionHandler.convert(UserRecordVO.class, record));
                    }
                }
            }
        }
    }

    /**
     * Registers no network-specific paths for this service.
     */
    @Override
    protected void registerNetworkMappings(NetworkPathRegistry networkPathRegistry) {
    }

    /**
     * Asks only for the total count of transactions from the given user that await feedback.
     * Unlike the other dashboard counters it has no since date, so every pending transaction is
     * counted whenever it happened.
     */
    private int countPaymentsToQualify(User user) {
        TransactionsAwaitingFeedbackQuery query = new TransactionsAwaitingFeedbackQuery();
        query.setCountOnly();
        query.setFrom(new UserVO(user.getId()));
        return transactionFeedbackService.searchTransactionsAwaitingFeedback(query).getTotalCount();
    }

    /**
     * Sets the fields that all three payloads share, reading everything from the session's
     * configuration except the version values and the resource cache key.
     */
    private void fill(SessionData sessionData, BasicInitializationData data) {
        ConfigurationAccessor configuration = sessionData.getConfiguration();
        data.setConfigurationId(configuration.getConfiguration().getId());
        data.setConfigurationVersion(configuration.getConfiguration().getVersion());

        Language language = configuration.getLanguage();
        data.setLanguage(language.getTemplate().getIsoLanguage());
        data.setLanguageId(language.getId());
        data.setLanguageVersion(language.getVersion());
        data.setLanguageLastModified(language.getLastModifiedInMillis());

        data.setResourceCacheKey(getResourceCacheKey());
        data.setCurrentClientTime(toDateTime(DateHelper.now()));
        data.setDateFormat(configuration.getDateFormat());
        data.setNumberFormat(configuration.getNumberFormat());
        data.setTimeFormat(configuration.getTimeFormat());
        data.setTimeZoneId(configuration.getTimeZoneId());
        data.setCountry(configuration.getCountry());
        data.setRootUrl(configuration.getFullUrl());

        // The users' theme when logged in and the guests' theme otherwise; a null theme leaves
        // theme id, version and last modified unset.
        Theme theme = isLoggedIn() ? configuration.getUsersTheme() : configuration.getGuestsTheme();
        if (theme != null) {
            data.setThemeId(theme.getId());
            data.setThemeVersion(theme.getVersion());
            data.setThemeLastModified(theme.getLastModifiedInMillis());
        }

        data.setApplicationName(configuration.getApplicationName());
        data.setApplicationVersion(AlnovelVersion.get());
        data.setApplicationCommitId(AlnovelVersion.getCommitId());
        data.setApplicationDescription(configuration.getApplicationDescription());
        data.setMaxUploadSize(conversionHandler.convert(FileSizeDTO.class, configuration.getMaxUploadSize()));
        data.setMaxImageDimensions(conversionHandler.convert(DimensionsDTO.class, configuration.getMaxImageDimensions()));
        data.setJpegQuality(configuration.getJpegQuality());
        data.setBuiltinLanguage(language.getTemplate());
        data.setShortcutIconUrl(configurationImageService.getUrl(configuration.getConfiguration(), ConfigurationImageType.SHORTCUT_ICON));

        data.setUseMap(configuration.isUseMap());
        data.setMapBrowserApiKey(configuration.getMapBrowserApiKey());
        data.setDefaultMapLocation(conversionHandler.convert(LatLongDTO.class, configuration.getDefaultMapLocation()));
        data.setDefaultMapZoomWeb(configuration.getDefaultMapZoomWeb());
        data.setDefaultMapZoomMobile(configuration.getDefaultMapZoomMobile());
    }

    private void fill(SessionData sessionData, BasicInitializationWithContentData data) {
        // The cast is needed: without it this call would resolve to this same overload, the more
        // specific one, and recurse without end. The basic fields are set first, then the content
        // fields.
        fill(sessionData, (BasicInitializationData) data);
        ConfigurationAccessor configuration = sessionData.getConfiguration();
        data.setHeaderContent(conversionHandler.convert(HeaderContentVO.class, configuration.getHeaderContent()));
        data.setFooterContent(conversionHandler.convert(FooterContentVO.class, configuration.getFooterContent()));

        data.setBanners(conversionHandler.convertList(BannerDetailedVO.class, bannerService.getBanners()));
        data.setMaxLeftBanners(configuration.getMaxLeftBanners());
        data.setMaxRightBanners(configuration.getMaxRightBanners());
        data.setBannerRotateSeconds(configuration.getBannerRotateSeconds());
    }

    /**
     * Returns null, not an empty map, when the logged basic user is not a User, including when no
     * one is logged in. Otherwise the map holds one entry per permission the session has, so a
     * missing key means the counter isn't offered rather than zero.
     */
    private Map<DashboardStatusLinkType, Integer> getDashboardStatusCounters(SessionData sessionData, Date since) {
        BasicUser basicUser = sessionData.getLoggedBasicUser();
        if (!(basicUser instanceof User)) {
            return null;
        }
        final User user = (User) basicUser;
        // Used only to gate the pending purchases counter below.
        final boolean hasAccounts = CollectionHelper.isNotEmpty(sessionData.getProducts().member().getUserAccounts());
        final Map<DashboardStatusLinkType, Integer> counters = new HashMap<DashboardStatusLinkType, Integer>();

        if (sessionData.hasPermission(Permission.USER_ALERTS_VIEW)) {
            counters.put(DashboardStatusLinkType.USER_ALERTS, alertService.countUserAlerts(since));
        }

        if (sessionData.hasPermission(Permission.SYSTEM_ALERTS_VIEW)) {
            counters.put(DashboardStatusLinkType.SYSTEM_ALERTS, alertService.countSystemAlerts(since));
        }

        if (sessionData.hasPermission(Permission.ERROR_LOG_VIEW)) {
            counters.put(DashboardStatusLinkType.APPLICATION_ERRORS, errorLogService.countErrors(since));
        }

        // MY_WEB_SHOP_ENABLE yields two counters: pending sales here, counting orders in
        // PENDING_SELLER status since the given date, and the web shop ad count further down.
        if (sessionData.hasPermission(Permission.MY_WEB_SHOP_ENABLE)) {
            counters.put(DashboardStatusLinkType.PENDING_SALES, orderService.countPending(user, true, OrderStatus.PENDING_SELLER, since));
        }

        // Pending purchases count orders in PENDING_BUYER status, and only when the user has at
        // least one account as well as the permission.
        if (sessionData.hasPermission(Permission.USER_WEB_SHOP_VIEW) && hasAccounts) {
            counters.put(DashboardStatusLinkType.PENDING_PURCHASES, orderService.countPending(user, false, OrderStatus.PENDING_BUYER, since));
        }

        if (sessionData.hasPermission(Permission.MY_PAYMENTS_PAY_TO_USER)) {
            counters.put(DashboardStatusLinkType.PAYMENTS_TO_QUALIFY, countPaymentsToQualify(user));
        }

        // Adds one counter per role in the connected-user search data, each under the link type
        // mapped in CONNECTED_USERS_LINK_TYPES; a role without a mapping throws before its count
        // is taken.
        if (sessionData.hasPermission(Permission.CONNECTED_USERS_VIEW)) {
            ConnectedUserSearchData searchData = connectedUserService.getSearchData();
            for (Role role : searchData.getRoles()) {
                DashboardStatusLinkType linkType = CONNECTED_USERS_LINK_TYPES.get(role);
                if (linkType == null) {
                    throw new IllegalStateException("No DashboardStatusLinkType mapped for role " + role);
                }

                counters.put(linkType, connectedUserService.countConnectedUsers(role));
            }
        }

        // Either messages permission alone is enough for the unread count.
        if (sessionData.hasPermission(Permission.MY_MESSAGES_VIEW) || sessionData.hasPermission(Permission.SYSTEM_MESSAGES_VIEW)) {
            counters.put(DashboardStatusLinkType.UNREAD_MESSAGES, messageService.countUnreadMessages());
        }

        // Ads and web shop items are counted separately by ad type, each under its own permission.
        if (sessionData.hasPermission(Permission.MY_ADS_ENABLE)) {
            counters.put(DashboardStatusLinkType.MY_ADS, adService.getAdvertisementsCount(user, AdType.ADVERTISEMENT));
        }

        if (sessionData.hasPermission(Permission.MY_WEB_SHOP_ENABLE)) {
            counters.put(DashboardStatusLinkType.MY_WEBSHOP, adService.getAdvertisementsCount(user, AdType.WEB_SHOP));
        }

        if (sessionData.hasPermission(Permission.MY_REFERENCES_RECEIVE)) {
            counters.put(DashboardStatusLinkType.RECEIVED_REFERENCES, generalReferenceService.countReceived(user));
        }

        if (sessionData.hasPermission(Permission.MY_TRANSACTION_FEEDBACKS_RECEIVE)) {
            counters.put(DashboardStatusLinkType.RECEIVED_TRANSACTION_FEEDBACKS, transactionFeedbackService.countReceived(user));
        }
        return counters;
    }

    /**
     * Converts the record types which should be shown on the initialization data to a list of VOs
     * @param type
     * @param recordTypes
     */
    private <VO extends RecordTypeVO> List<VO> recordTypes(Class<VO> type, List<? extends RecordType> recordTypes) {
        // Drops the types that showRecordTypeOnInitializationData rejects, converts the rest to
        // the requested VO class and keeps their order.
        return CollectionHelper.orEmpty(recordTypes).stream()
                .filter(this::showRecordTypeOnInitializationData)
                .map(conversionHandler.convertingFunction(type))
                .collect(Collectors.toList());
    }

    /**
     * Types with any layout other than single form are always shown, as are single-form types that
     * already have a record. A single-form type with no records is shown only when the product
     * allows creating one: system types are checked against the admin product, and any other type
     * is cast to UserRecordType and checked against the logged user's own record types. E.g. a
     * single-form user type with 0 records and no create flag is hidden.
     */
    private boolean showRecordTypeOnInitializationData(RecordType recordType) {
        if (recordType.getResultsLayout() == RecordTypeResultsLayout.SINGLE_FORM) {
            if (recordType instanceof SystemRecordType) {
                if (recordService.getRecordsCount((SystemRecordType) recordType) == 0) {
                    return getProducts().admin().getSystemRecordTypes().isSet((SystemRecordType) recordType, QProductRecordType.productRecordType.create);
                }
            } else {
                if (recordService.getRecordsCount((UserRecordType) recordType, getLoggedUser()) == 0) {
                    return getProducts().product().getMyRecordTypes().isSet((UserRecordType) recordType, QProductRecordType.productRecordType.create);
                }
            }
        }
        return true;
    }
}
