/*
 * Assembles the authentication snapshot sent to clients after login or on request: the logged
 * user, language, configuration, session details and a large tree of permission flags. The login
 * methods hand credential checks to the login service and receive a new Session. They then rebuild
 * the snapshot inside invokerHandler.runAs with stateful session data for that session, so every
 * lookup sees the new session rather than the caller's request. toPermissionsVO does most of the
 * work, reading the session's role checks, granted permissions and product settings into one VO
 * per functional area. Reading or writing session properties requires the request to be
 * authenticated through a session.
 */
package org.alnovel.impl.access;

import static org.alnovel.model.access.Permission.*;

import com.querydsl.core.types.Path;

import java.util.Date;
import java.util.List;
import java.util.stream.Collectors;

import javax.validation.constraints.NotNull;

import org.alnovel.entities.SimpleEntity;
import org.alnovel.entities.access.PasswordType;
import org.alnovel.entities.access.Session;
import org.alnovel.entities.access.SessionProperties;
import org.alnovel.entities.banking.Account;
import org.alnovel.entities.banking.UserAccount;
import org.alnovel.entities.banking.VoucherConfiguration;
import org.alnovel.entities.system.Configuration;
import org.alnovel.entities.system.CustomOperation;
import org.alnovel.entities.users.BasicUser;
import org.alnovel.entities.users.QAdminProductAuthorizationRole;
import org.alnovel.entities.users.QProductAdminVoucher;
import org.alnovel.entities.users.QProductMemberVoucher;
import org.alnovel.entities.users.QProductMyRecordType;
import org.alnovel.entities.users.QProductPasswordAction;
import org.alnovel.entities.users.Record;
import org.alnovel.entities.users.RecordType;
import org.alnovel.entities.users.SystemRecordType;
import org.alnovel.entities.users.UserRecordType;
import org.alnovel.entities.utils.TimeInterval;
import org.alnovel.impl.BaseServiceImpl;
import org.alnovel.impl.InvokerHandler;
import org.alnovel.impl.banking.AccountServiceLocal;
import org.alnovel.impl.banking.VoucherConfigurationServiceLocal;
import org.alnovel.impl.system.ChannelAccessAccessor;
import org.alnovel.impl.system.ConfigurationAccessor;
import org.alnovel.impl.system.CustomOperationServiceLocal;
import org.alnovel.impl.users.ContactCustomFieldServiceLocal;
import org.alnovel.impl.users.OperatorServiceLocal;
import org.alnovel.impl.users.ProductsAccessor;
import org.alnovel.impl.users.RecordServiceLocal;
import org.alnovel.impl.users.RecordTypeServiceLocal;
import org.alnovel.impl.utils.BooleanProperties;
import org.alnovel.impl.utils.BooleanPropertiesHolder;
import org.alnovel.impl.utils.PermissionHelper;
import org.alnovel.impl.utils.persistence.NetworkPathRegistry;
import org.alnovel.model.FrameworkException;
import org.alnovel.model.IllegalActionException;
import org.alnovel.model.access.LoginException;
import org.alnovel.model.access.Permission;
import org.alnovel.model.access.RemoteAddressBlockedException;
import org.alnovel.model.access.clients.AccessClientVO;
import org.alnovel.model.access.identityproviders.IdentityProviderNotLinkReason;
import org.alnovel.model.access.passwordtypes.PasswordTypeVO;
import org.alnovel.model.access.principaltypes.PrincipalTypeVO;
import org.alnovel.model.access.principaltypes.TokenPermissionsVO;
import org.alnovel.model.banking.accounts.AccountPermissionsData;
import org.alnovel.model.banking.accounts.AccountVO;
import org.alnovel.model.banking.voucherconfigurations.VoucherConfigurationVO;
import org.alnovel.model.contentmanagement.documentcategories.DocumentCategoryVO;
import org.alnovel.model.contentmanagement.imagecategories.SystemImageCategoryVO;
import org.alnovel.model.system.configurations.ConfigurationVO;
import org.alnovel.model.system.languages.LanguageVO;
import org.alnovel.model.system.operations.RunnableCustomOperationVO;
import org.alnovel.model.users.groups.GroupVO;
import org.alnovel.model.users.recordtypes.RecordTypeResultsLayout;
import org.alnovel.model.users.recordtypes.RecordTypeVO;
import org.alnovel.model.users.users.BasicProfileField;
import org.alnovel.model.users.users.BasicUserVO;
import org.alnovel.model.users.users.OperatorGroupAccountAccess;
import org.alnovel.model.users.users.ProfileField;
import org.alnovel.model.users.users.ProfileFieldAction;
import org.alnovel.model.users.users.UserLoginDTO;
import org.alnovel.model.utils.TimeIntervalDTO;
import org.alnovel.server.model.access.login.AccountPermissionsVO;
import org.alnovel.server.model.access.login.AgreementsPermissionsVO;
import org.alnovel.server.model.access.login.AuthVO;
import org.alnovel.server.model.access.login.BankingPermissionsVO;
import org.alnovel.server.model.access.login.ConnectedUsersPermissionsVO;
import org.alnovel.server.model.access.login.ContactsPermissionsVO;
import org.alnovel.server.model.access.login.DocumentsPermissionsVO;
import org.alnovel.server.model.access.login.ExternalPaymentsPermissionsVO;
import org.alnovel.server.model.access.login.IdentityProvidersPermissionsVO;
import org.alnovel.server.model.access.login.ImagesPermissionsVO;
import org.alnovel.server.model.access.login.MarketplacePermissionsVO;
import org.alnovel.server.model.access.login.NotificationSettingsPermissionsVO;
import org.alnovel.server.model.access.login.NotificationsPermissionsVO;
import org.alnovel.server.model.access.login.OperationPermissionsVO;
import org.alnovel.server.model.access.login.OperationsPermissionsVO;
import org.alnovel.server.model.access.login.OperatorsPermissionsVO;
import org.alnovel.server.model.access.login.PasswordPermissionsVO;
import org.alnovel.server.model.access.login.PasswordsPermissionsVO;
import org.alnovel.server.model.access.login.PaymentRequestsPermissionsVO;
import org.alnovel.server.model.access.login.PaymentsPermissionsVO;
import org.alnovel.server.model.access.login.PermissionsVO;
import org.alnovel.server.model.access.login.PrivacySettingsPermissionsVO;
import org.alnovel.server.model.access.login.ProfilePermissionsVO;
import org.alnovel.server.model.access.login.RecordPermissionsVO;
import org.alnovel.server.model.access.login.RecordsPermissionsVO;
import org.alnovel.server.model.access.login.ScheduledPaymentsPermissionsVO;
import org.alnovel.server.model.access.login.SessionPropertiesVO;
import org.alnovel.server.model.access.login.SetSessionPropertiesDTO;
import org.alnovel.server.model.access.login.TicketsPermissionsVO;
import org.alnovel.server.model.access.login.TokensPermissionsVO;
import org.alnovel.server.model.access.login.TransactionAuthorizationsPermissionsVO;
import org.alnovel.server.model.access.login.UserAlertsPermissionsVO;
import org.alnovel.server.model.access.login.UsersPermissionsVO;
import org.alnovel.server.model.access.login.VoucherPermissionsVO;
import org.alnovel.server.model.access.login.VouchersPermissionsVO;
import org.alnovel.utils.CollectionHelper;
import org.alnovel.utils.Pair;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * Holds no per-request fields; every call reads its context from getSessionData(), so the same
 * snapshot code serves the current request and, through runAs, a freshly created session.
 */
@Service
public class InternalAuthServiceImpl extends BaseServiceImpl implements
        InternalAuthServiceLocal {

    /**
     * Performs the actual credential checks; login and loginUser only turn the Session it returns
     * into an AuthVO.
     */
    @Autowired
    private LoginServiceLocal loginService;
    /**
     * Used by toPermissionsVO to list the logged user's accounts and to resolve permissions for
     * each account by id.
     */
    @Autowired
    private AccountServiceLocal accountService;
    @Autowired
    private RecordTypeServiceLocal recordTypeService;
    @Autowired
    private RecordServiceLocal recordService;
    @Autowired
    private CustomOperationServiceLocal customOperationService;
    @Autowired
    private ContactCustomFieldServiceLocal contactCustomFieldService;
    @Autowired
    private PrincipalTypeServiceLocal principalTypeService;
    /**
     * Consulted per visible user account to decide whether an operator may see the account status.
     */
    @Autowired
    private OperatorServiceLocal operatorService;
    @Autowired
    private VoucherConfigurationServiceLocal voucherConfigurationService;
    @Autowired
    private PasswordHandler passwordHandler;
    @Autowired
    private IdentityProviderServiceLocal identityProviderService;
    @Autowired
    private AgreementLogServiceLocal agreementLogService;
    /**
     * Switches the active session data so that getAuthVO(Session) can build a snapshot for a
     * session other than the one on the current request.
     */
    @Autowired
    private InvokerHandler invokerHandler;
    @Autowired
    private SessionHandler sessionHandler;
    /**
     * Supplies the absolute expiration of a session token; getSessionProperties returns null when
     * it has none.
     */
    @Autowired
    private SessionTimeoutHandler sessionTimeoutHandler;

    /**
     * Builds the snapshot from the current request's session data without switching context; for a
     * guest the logged user is null, so only the user, language, configuration and permission
     * parts are filled.
     */
    @Override
    public AuthVO getCurrentAuth() throws FrameworkException {
        return getAuthVO();
    }

    @Override
    public SessionPropertiesVO getSessionProperties() throws FrameworkException {
        // The session is null when the request was not authenticated through a session, for
        // example with another principal type.
        Session session = getSessionData().getSession();
        // Session is checked before its token is read; expiration is a Long read as epoch
        // milliseconds by the Date constructor on the last lines.
        Long expiration = session == null ? null : sessionTimeoutHandler.getExpiration(session.getSessionToken());
        // Both cases give null rather than an exception, so callers must treat a null result as
        // "no session properties available".
        if (session == null || expiration == null) {
            return null;
        }
        // Stored properties are converted first; the timing fields below are then set on top of
        // that result.
        SessionPropertiesVO vo = conversionHandler.convert(SessionPropertiesVO.class, session.getProperties());
        vo.setCreatedAt(conversionHandler.toDateTime(session.getCreationDate()));
        // The interval is the timeout configured for this session, while expiresAt is the absolute
        // instant from the timeout handler; a client gets both the length and the deadline.
        vo.setExpirationInterval(conversionHandler.convert(TimeIntervalDTO.class, sessionHandler.getSessionTimeout(session)));
        vo.setExpiresAt(conversionHandler.toDateTime(new Date(expiration)));
        return vo;
    }

    @Override
    public AuthVO login(TimeIntervalDTO customSessionTimeout, Long deviceConfirmationId, Long deviceId, String hmac, String identityProviderRequestId) throws FrameworkException, LoginException, RemoteAddressBlockedException {
        // The client's optional custom timeout is converted to the entity type the login service
        // expects.
        TimeInterval sessionTimeout = conversionHandler.convert(TimeInterval.class, customSessionTimeout);
        // The first element of the pair is the new session; the second is passed straight through
        // as the identity provider not-link reason.
        Pair<Session, IdentityProviderNotLinkReason> pair = loginService.doLogin(sessionTimeout, deviceConfirmationId, deviceId, hmac, identityProviderRequestId);
        // The snapshot is built as the new session, because the current request is still
        // unauthenticated at this point.
        AuthVO auth = getAuthVO(pair.getFirst());
        // These two fields are set after getAuthVO because that method never fills them; they only
        // make sense right after a login.
        auth.setIdentityProviderNotLinkReason(pair.getSecond());
        auth.setPinCreationToken(sessionHandler.getPinCreationToken(pair.getFirst()));
        return auth;
    }

    @Override
    public AuthVO loginUser(UserLoginDTO params) throws FrameworkException, LoginException, RemoteAddressBlockedException {
        // Same flow as login but for the user-login DTO, without the identity provider reason or
        // the PIN creation token.
        Session session = loginService.doLoginUser(params);
        return getAuthVO(session);
    }

    @Override
    public void setSessionProperties(@NotNull SetSessionPropertiesDTO properties) throws FrameworkException {
        // Only session-based authentication has properties to change, so other principals are
        // rejected with an IllegalActionException.
        Session session = getSessionData().getSession();
        if (session == null) {
            throw new IllegalActionException("Not authenticated via session");
        }
        // The DTO is converted to the entity type and the session handler applies it to the live
        // session.
        sessionHandler.setProperties(session, conversionHandler.convert(SessionProperties.class, properties));
    }

    /**
     * Registers no network path mappings for this service.
     */
    @Override
    protected void registerNetworkMappings(final NetworkPathRegistry networkPathRegistry) {
    }

    /**
     * Retrieves the auth for the current session
     */
    private AuthVO getAuthVO() {
        // Session data is read once, and every field below comes from it, so calling this inside
        // runAs yields the snapshot for the switched session.
        final SessionData sessionData = getSessionData();
        BasicUser loggedUser = sessionData.getLoggedBasicUser();
        ConfigurationAccessor configuration = sessionData.getConfiguration();
        Configuration config = configuration.getConfiguration();

        AuthVO auth = new org.alnovel.server.model.access.login.AuthVO();
        auth.setUser(conversionHandler.convert(BasicUserVO.class, loggedUser));
        auth.setLanguage(conversionHandler.convert(LanguageVO.class, configuration.getLanguage()));
        // The language and configuration versions are sent next to their converted VOs.
        auth.setLanguageVersion(configuration.getLanguage().getVersion());
        auth.setConfiguration(conversionHandler.convert(org.alnovel.model.system.configurations.ConfigurationVO.class, config));
        auth.setConfigurationVersion(config.getVersion());
        // Permissions are computed for guests too; toPermissionsVO itself restricts most areas to
        // logged users.
        auth.setPermissions(toPermissionsVO(sessionData));
        // Everything below describes the logged user and the channel, so a guest snapshot leaves
        // these properties unset.
        if (loggedUser != null) {
            ChannelAccessAccessor channelAccess = sessionData.getChannelAccessAccessor();

            auth.setGlobal(loggedUser.isGlobal());
            // The group is taken from the underlying user of the basic user.
            auth.setGroup(conversionHandler.convert(GroupVO.class, loggedUser.getUser().getGroup()));
            auth.setRoles(PermissionHelper.allRoles(sessionData));
            // The channel access gives the primary access password type and the optional secondary
            // one; both are converted separately.
            auth.setPasswordType(conversionHandler.convert(org.alnovel.model.access.passwordtypes.PasswordTypeVO.class, channelAccess.getAccessPassword()));
            auth.setSecondaryPasswordType(conversionHandler.convert(PasswordTypeVO.class, channelAccess.getSecondaryPassword()));

            // Only session-based authentication has a token; other principals leave sessionToken
            // null while still getting the rest of the snapshot.
            Session session = sessionData.getSession();
            if (session != null) {
                auth.setSessionToken(session.getSessionToken());
            }
            auth.setTrustedSession(sessionData.isTrusted());
            auth.setAccessClient(conversionHandler.convert(AccessClientVO.class, sessionData.getAccessClient()));
            auth.setPrincipalType(conversionHandler.convert(PrincipalTypeVO.class, sessionData.getPrincipalType()));
            auth.setPrincipal(sessionData.getPrincipal());
            // The PIN input is derived from the same channel access that supplied the password
            // types.
            auth.setPinInput(passwordHandler.toPinInput(channelAccess));

            // Password-expiry and agreement flags exist only on UserSessionData; other session
            // data kinds leave them at their defaults.
            if (sessionData instanceof UserSessionData) {
                UserSessionData userSessionData = (UserSessionData) sessionData;
                auth.setExpiredPassword(userSessionData.hasExpiredPassword());
                auth.setExpiredSecondaryPassword(userSessionData.hasExpiredSecondaryPassword());
                auth.setPendingSecondaryPassword(userSessionData.hasPengingSecondaryPassword());
                auth.setPendingAgreements(userSessionData.hasPendingAgreements());
                // Operators are skipped here, so everAcceptedAgreements is only computed for a
                // non-operator, via the logged user rather than the basic user.
                if (!sessionData.isOperator()) {
                    auth.setEverAcceptedAgreements(agreementLogService.isAnyAgreementAccepted(sessionData.getLoggedUser()));
                }
            }
        }
        return auth;
    }

    /**
     * Retrieves the auth for a given session
     */
    private AuthVO getAuthVO(final Session session) {
        // Stateful session data is built from the given session plus the current request data, and
        // the no-arg getAuthVO runs under it. Without runAs, a login call would describe the
        // still-anonymous request instead of the new session.
        return invokerHandler.runAs(SessionDataFactory.stateful(session, getSessionData().getRequestData()), () -> getAuthVO());
    }

    /**
     * Converts a custom operation into an operation permission
     */
    private OperationPermissionsVO toOperationPermissions(SessionData sessionData, CustomOperation operation) {
        // sessionData is not used; run is always true because every caller passes only operations
        // taken from the "runnable" operation lists.
        OperationPermissionsVO permissions = new OperationPermissionsVO();
        permissions.setOperation(conversionHandler.convert(RunnableCustomOperationVO.class, operation));
        permissions.setRun(true);
        return permissions;
    }

    /**
     * Converts a password type into a password permission
     */
    private PasswordPermissionsVO toPasswordPermissions(SessionData sessionData, PasswordType type) {
        // Flags come from the product's password-action map, keyed by password type; each of the
        // four actions is then read through its QProductPasswordAction path.
        BooleanProperties flags = sessionData.getProducts().product().getPasswordActions().get(type);
        PasswordPermissionsVO vo = new PasswordPermissionsVO();
        vo.setType(conversionHandler.convert(PasswordTypeVO.class, type));
        QProductPasswordAction $ = QProductPasswordAction.productPasswordAction;
        // The paths are cast to raw Path before isSet; change, enable, reset and unblock map one
        // to one onto the VO.
        vo.setChange(flags.isSet((Path) $.change));
        vo.setEnable(flags.isSet((Path) $.enable));
        vo.setReset(flags.isSet((Path) $.reset));
        vo.setUnblock(flags.isSet((Path) $.unblock));
        return vo;
    }

    /**
     * The users, my-profile and marketplace sections are built for every session, guests included.
     * Banking and every later section are created only when a user is logged in. For a guest,
     * those properties stay unset on the returned PermissionsVO.
     */
    private PermissionsVO toPermissionsVO(SessionData sessionData) {
        BasicUser loggedUser = sessionData.getLoggedBasicUser();
        ConfigurationAccessor configuration = sessionData.getConfiguration();
        ProductsAccessor products = sessionData.getProducts();

        PermissionsVO permissions = new PermissionsVO();

        // Users
        UsersPermissionsVO users = new UsersPermissionsVO();
        permissions.setUsers(users);
        // Searching users and the map directory are allowed whenever the groups handler yields at
        // least one group for each.
        users.setSearch(groupsHandler.users().basic().isNotEmpty());
        users.setMap(groupsHandler.directory().basic().isNotEmpty());
        // Brokers can always view profiles; anyone else needs at least one group whose profiles
        // are viewable.
        users.setViewProfile(sessionData.isBroker()
                || CollectionHelper.isNotEmpty(groupsHandler.getViewProfileOnGroups()));
        // Each registration flag is set only for its matching role and stays at its default
        // otherwise. Members call getPossibleRegistrationGroups with true as the second argument,
        // while admins and brokers pass false.
        if (sessionData.isAdmin()) {
            users.setRegisterAsAdmin(CollectionHelper.isNotEmpty(groupsHandler.getPossibleRegistrationGroups(false, false)));
        }
        if (sessionData.isBroker()) {
            users.setRegisterAsBroker(CollectionHelper.isNotEmpty(groupsHandler.getPossibleRegistrationGroups(false, false)));
        }
        if (sessionData.isMember()) {
            users.setRegisterAsMember(CollectionHelper.isNotEmpty(groupsHandler.getPossibleRegistrationGroups(false, true)));
        }

        // My Profile
        ProfilePermissionsVO myProfile = new ProfilePermissionsVO();
        permissions.setMyProfile(myProfile);
        // Profile limits are skipped for guests and for global admins in a network, leaving the
        // my-profile VO empty for them.
        if (loggedUser != null && !sessionData.isGlobalAdminInNetwork()) {
            myProfile.setEditProfile(profileFieldHandler.canEditProfile(loggedUser));
            myProfile.setMaxLandlines(products.product().getMaxLandlinePhones());
            myProfile.setMaxMobiles(products.product().getMaxMobilePhones());
            myProfile.setMaxAddresses(products.product().getMaxAddresses());
            myProfile.setMaxProfileImages(products.product().getMaxProfileImages());
            // The contact info limit is read from the member product, while the phone, address and
            // image limits come from the general product.
            myProfile.setMaxContactInfos(products.member().getMaxContactInfos());
            myProfile.setAddressRequired(configuration.isRequiredAddress());
            myProfile.setLandLineRequired(configuration.isLandLineRequired());
            myProfile.setMobileRequired(configuration.isMobileRequired());
            List<ProfileField> editableFields = profileFieldHandler.getFieldsByAction(loggedUser, ProfileFieldAction.EDIT);
            // Managing phones, addresses and images depends on whether that basic field is in the
            // user's editable-field list, not on the limits above.
            myProfile.setManagePhones(editableFields.contains(BasicProfileField.PHONE));
            myProfile.setManageAddresses(editableFields.contains(BasicProfileField.ADDRESS));
            myProfile.setManageImages(editableFields.contains(BasicProfileField.IMAGE));
            // Derived from the limit just set: a maximum of 0 gives false, and a maximum of 3
            // gives true.
            myProfile.setManageContactInfos(myProfile.getMaxContactInfos() > 0);
        }

        // Marketplace
        MarketplacePermissionsVO marketplace = new MarketplacePermissionsVO();
        permissions.setMarketplace(marketplace);
        boolean viewWebshop, viewAd;
        // Guests depend on configuration: with no visible ad groups both flags are false whatever
        // the settings; otherwise each follows its allow flag. Logged users use their own view
        // permissions instead.
        if (sessionData.isGuest()) {
            if (CollectionHelper.isEmpty(configuration.getVisibleAdGroups())) {
                viewWebshop = viewAd = false;
            } else {
                viewAd = configuration.isAllowViewUserAd();
                viewWebshop = configuration.isAllowViewUserWebShop();
            }
        } else {
            viewAd = sessionData.hasPermission(Permission.USER_ADS_VIEW);
            viewWebshop = sessionData.hasPermission(Permission.USER_WEB_SHOP_VIEW);
        }
        // The remaining marketplace flags map one permission each and are evaluated for guests
        // too; with no granted permissions they are all false.
        marketplace.setAdvertisementEnabled(sessionData.hasPermission(Permission.MY_ADS_ENABLE));
        marketplace.setManageAdvertisement(sessionData.hasPermission(Permission.MY_ADS_MANAGE));
        marketplace.setWebshopEnabled(sessionData.hasPermission(Permission.MY_WEB_SHOP_ENABLE));
        marketplace.setManageWebshop(sessionData.hasPermission(Permission.MY_WEB_SHOP_MANAGE));
        marketplace.setViewAdvertisement(viewAd);
        marketplace.setViewWebshop(viewWebshop);
        marketplace.setPurchase(sessionData.hasPermission(Permission.USER_WEB_SHOP_PURCHASE));
        marketplace.setAdvertisementQuestions(sessionData.hasPermission(Permission.MY_AD_QUESTIONS_ENABLE));
        marketplace.setWebshopQuestions(sessionData.hasPermission(Permission.MY_WEB_SHOP_QUESTIONS_ENABLE));
        marketplace.setInterests(sessionData.hasPermission(Permission.MY_AD_INTERESTS_ENABLE));
        marketplace.setManageUserAdvertisement(sessionData.hasPermission(Permission.USER_ADS_MANAGE));
        marketplace.setManageUserPendingAdvertisement(sessionData.hasPermission(Permission.USER_PENDING_ADS_MANAGE));
        marketplace.setViewUserPendingAdvertisement(sessionData.hasPermission(Permission.USER_PENDING_ADS_VIEW));
        marketplace.setManageUserWebshop(sessionData.hasPermission(Permission.USER_WEB_SHOP_MANAGE));
        marketplace.setManageUserPendingWebshop(sessionData.hasPermission(Permission.USER_PENDING_WEB_SHOP_MANAGE));
        marketplace.setViewUserPendingWebshop(sessionData.hasPermission(Permission.USER_PENDING_WEB_SHOP_VIEW));
        marketplace.setViewUserPurchases(sessionData.hasPermission(Permission.USER_WEB_SHOP_PURCHASES_VIEW));
        marketplace.setViewUserSales(sessionData.hasPermission(Permission.USER_WEB_SHOP_SALES_VIEW));
        marketplace.setViewUserWebshopSettings(sessionData.hasPermission(Permission.USER_WEB_SHOP_SETTINGS_VIEW));
        marketplace.setManageUserWebshopSettings(sessionData.hasPermission(Permission.USER_WEB_SHOP_SETTINGS_MANAGE));

        // Banking
        if (loggedUser != null) {
            // The banking VO is always attached for a logged user. The general search flags below
            // are set only for user managers and stay unset for everyone else.
            BankingPermissionsVO banking = new BankingPermissionsVO();
            // General Transfer Enquiry
            if (sessionData.isUserManager()) {
                // User and system account visibility are tracked apart because balance and payment
                // limit searches need user accounts, while the other general searches accept
                // either.
                boolean hasVisibleUserAccounts = sessionData.hasPermission(Permission.USER_ACCOUNTS_VIEW);
                boolean hasVisibleSystemAccounts = sessionData.hasPermission(Permission.SYSTEM_ACCOUNTS_VIEW);
                boolean hasAnyVisibleAccounts = hasVisibleUserAccounts || hasVisibleSystemAccounts;
                banking.setSearchUsersWithBalances(hasVisibleUserAccounts);
                banking.setSearchGeneralTransfers(hasAnyVisibleAccounts);
                // Each general search needs some visible account plus the two-argument
                // hasPermission check for the user-side and system-side permission pair.
                banking.setSearchGeneralAuthorizedPayments(hasAnyVisibleAccounts && sessionData.hasPermission(Permission.BROKER_AUTHORIZED_PAYMENTS_VIEW, Permission.ADMIN_AUTHORIZATIONS_VIEW));
                banking.setSearchGeneralScheduledPayments(hasAnyVisibleAccounts && sessionData.hasPermission(Permission.USER_SCHEDULED_PAYMENTS_VIEW, Permission.SYSTEM_SCHEDULED_PAYMENTS_VIEW));
                banking.setSearchGeneralExternalPayments(hasAnyVisibleAccounts && sessionData.hasPermission(Permission.USER_EXTERNAL_PAYMENTS_VIEW, Permission.SYSTEM_EXTERNAL_PAYMENTS_VIEW));
                banking.setSearchGeneralPaymentRequests(hasAnyVisibleAccounts && sessionData.hasPermission(Permission.USER_PAYMENT_REQUESTS_VIEW, Permission.SYSTEM_PAYMENT_REQUESTS_VIEW));
                banking.setSearchGeneralBalanceLimits(hasVisibleUserAccounts && sessionData.hasPermission(Permission.USER_ACCOUNT_LIMIT_VIEW));
                banking.setSearchGeneralPaymentLimits(hasVisibleUserAccounts && sessionData.hasPermission(Permission.USER_ACCOUNT_PAYMENT_LIMIT_VIEW));
            }
            permissions.setBanking(banking);

            // Account permissions
            List<Account> accounts = accountService.list(loggedUser);
            // Permissions are fetched per account by id, which makes one accountService call for
            // each account of the logged user.
            banking.setAccounts(accounts.stream().map(a -> {
                AccountPermissionsData perms = accountService.getPermissions(new AccountVO(a.getId()));
                AccountPermissionsVO vo = new AccountPermissionsVO();
                vo.setAccount(perms.getAccount());
                vo.setUserPayments(perms.getUserPayments());
                vo.setSystemPayments(perms.getSystemPayments());
                vo.setVisible(perms.isVisible());
                // For user accounts, the status is shown only when the account is visible and the
                // operator access is absent or ALL_PAYMENTS. An invisible user account leaves
                // viewStatus unset. Any other account kind gets viewStatus equal to its
                // visibility.
                if (a instanceof UserAccount) {
                    if (vo.isVisible()) {
                        // Operators only view the status when they have access to all payments
                        boolean viewStatus = true;
                        // A null result means no operator restriction applies, so viewStatus stays
                        // true.
                        OperatorGroupAccountAccess operatorAccess = operatorService.accountAccess(a);
                        if (operatorAccess != null && operatorAccess != OperatorGroupAccountAccess.ALL_PAYMENTS) {
                            viewStatus = false;
                        }
                        vo.setViewStatus(viewStatus);
                    }
                    // Self and POS payment options exist only for user accounts; the POS flag is
                    // filled from the receive-payments permission.
                    vo.setSelfPayments(perms.getSelfPayments());
                    vo.setPosPayments(perms.getReceivePayments());
                } else {
                    vo.setViewStatus(vo.isVisible());
                }
                return vo;
            }).collect(Collectors.toList()));

            // Payment permissions
            PaymentsPermissionsVO payments = new PaymentsPermissionsVO();
            banking.setPayments(payments);
            // Each payment flag is true when either the own ("my") permission or the system-side
            // permission is granted. Self and POS have only the own permission.
            payments.setUser(sessionData.hasPermission(MY_PAYMENTS_PAY_TO_USER) || sessionData.hasPermission(SYSTEM_PAYMENTS_PAY_TO_USER));
            payments.setSystem(sessionData.hasPermission(MY_PAYMENTS_PAY_TO_SYSTEM) || sessionData.hasPermission(SYSTEM_PAYMENTS_PAY_TO_SYSTEM));
            payments.setSelf(sessionData.hasPermission(MY_PAYMENTS_PAY_TO_SELF));
            payments.setPos(sessionData.hasPermission(MY_PAYMENTS_RECEIVE));

            // Authorize payment permissions
            TransactionAuthorizationsPermissionsVO authorization = new TransactionAuthorizationsPermissionsVO();
            QAdminProductAuthorizationRole par = QAdminProductAuthorizationRole.adminProductAuthorizationRole;
            banking.setAuthorizations(authorization);
            // Viewing authorizations is allowed by the own permission or by any admin
            // authorization role with its view flag set; authorizing works the same with the
            // manage flag.
            authorization.setView(sessionData.hasPermission(MY_AUTHORIZED_PAYMENTS_VIEW) || products.admin().getAuthorizationRoles().isAnyKeySet((Path) par.view));
            // If has any of the authorize permissions, the deny will be true as well
            authorization.setAuthorize(sessionData.hasPermission(MY_AUTHORIZED_PAYMENTS_AUTHORIZE) || products.admin().getAuthorizationRoles().isAnyKeySet((Path) par.manage));
            // There is no separate deny permission; deny always equals authorize.
            authorization.setDeny(authorization.isAuthorize());
            authorization.setCancel(sessionData.hasPermission(MY_AUTHORIZED_PAYMENTS_CANCEL) || sessionData.hasPermission(SYSTEM_AUTHORIZED_PAYMENTS_CANCEL));

            // Scheduled payment permissions
            ScheduledPaymentsPermissionsVO scheduledPayments = new ScheduledPaymentsPermissionsVO();
            banking.setScheduledPayments(scheduledPayments);
            scheduledPayments.setView(sessionData.hasPermission(MY_SCHEDULED_PAYMENTS_VIEW) || sessionData.hasPermission(SYSTEM_SCHEDULED_PAYMENTS_VIEW));
            scheduledPayments.setBlock(sessionData.hasPermission(MY_SCHEDULED_PAYMENTS_BLOCK) || sessionData.hasPermission(SYSTEM_SCHEDULED_PAYMENTS_BLOCK));
            // Unblocking is granted exactly when blocking is.
            scheduledPayments.setUnblock(scheduledPayments.isBlock());
            scheduledPayments.setCancel(sessionData.hasPermission(MY_SCHEDULED_PAYMENTS_CANCEL) || sessionData.hasPermission(SYSTEM_SCHEDULED_PAYMENTS_CANCEL));
            scheduledPayments.setSettle(sessionData.hasPermission(MY_SCHEDULED_PAYMENTS_SETTLE_INSTALLMENT) || sessionData.hasPermission(SYSTEM_SCHEDULED_PAYMENTS_SETTLE_INSTALLMENT));
            scheduledPayments.setProcess(sessionData.hasPermission(MY_SCHEDULED_PAYMENTS_PROCESS_INSTALLMENT) || sessionData.hasPermission(SYSTEM_SCHEDULED_PAYMENTS_PROCESS_INSTALLMENT));

            // External payment permissions
            ExternalPaymentsPermissionsVO externalPayments = new ExternalPaymentsPermissionsVO();
            banking.setExternalPayments(externalPayments);
            externalPayments.setView(sessionData.hasPermission(MY_EXTERNAL_PAYMENTS_VIEW) || sessionData.hasPermission(SYSTEM_EXTERNAL_PAYMENTS_VIEW));

            // Payment request permissions
            PaymentRequestsPermissionsVO paymentRequests = new PaymentRequestsPermissionsVO();
            banking.setPaymentRequests(paymentRequests);
            paymentRequests.setView(sessionData.hasPermission(MY_PAYMENT_REQUESTS_VIEW) || sessionData.hasPermission(SYSTEM_PAYMENT_REQUESTS_VIEW));
            paymentRequests.setAccept(sessionData.hasPermission(MY_PAYMENT_REQUESTS_ACCEPT) || sessionData.hasPermission(SYSTEM_PAYMENT_REQUESTS_ACCEPT));
            // Rejecting and rescheduling both mirror accept, so only accept, cancel and expiration
            // change have their own permissions.
            paymentRequests.setReject(paymentRequests.isAccept());
            paymentRequests.setCancel(sessionData.hasPermission(MY_PAYMENT_REQUESTS_CANCEL) || sessionData.hasPermission(SYSTEM_PAYMENT_REQUESTS_CANCEL));
            paymentRequests.setChangeExpiration(sessionData.hasPermission(MY_PAYMENT_REQUESTS_CHANGE_EXPIRATION_DATE) || sessionData.hasPermission(SYSTEM_PAYMENT_REQUESTS_CHANGE_EXPIRATION_DATE));
            paymentRequests.setReschedule(paymentRequests.isAccept());

            // Payment ticket permissions
            TicketsPermissionsVO tickets = new TicketsPermissionsVO();
            banking.setTickets(tickets);
            // Payment ticket flags use only the own permissions; there is no system-side
            // alternative here.
            tickets.setView(sessionData.hasPermission(MY_PAYMENT_TICKETS_VIEW));
            tickets.setCreate(sessionData.hasPermission(MY_PAYMENT_TICKETS_CREATE));
            tickets.setCancel(sessionData.hasPermission(MY_PAYMENT_TICKETS_CANCEL));
            tickets.setApprove(sessionData.hasPermission(MY_PAYMENT_TICKETS_APPROVE));

            // Records
            RecordsPermissionsVO records = new RecordsPermissionsVO();
            permissions.setRecords(records);
            // Own record types are listed for every logged user. User-management types are added
            // only for user managers and only when the type allows general search. System types
            // are added only for admins.
            records.setUser(recordTypeService.listVisibleMyTypes().stream()
                    .map(t -> toRecordPermissions(sessionData, t))
                    .collect(Collectors.toList()));
            if (sessionData.isUserManager()) {
                records.setUserManagement(recordTypeService.listVisibleUserTypes().stream()
                        .filter(t -> t.isGeneralSearch())
                        .map(t -> toRecordPermissions(sessionData, t))
                        .collect(Collectors.toList()));
            }
            if (sessionData.isAdmin()) {
                records.setSystem(recordTypeService.listVisibleSystemTypes().stream()
                        .map(t -> toRecordPermissions(sessionData, t))
                        .collect(Collectors.toList()));
            }

            // Custom Operations
            OperationsPermissionsVO operations = new OperationsPermissionsVO();
            permissions.setOperations(operations);
            // Runnable operations are looked up for the underlying user of the logged basic user;
            // system operations are added only for admins.
            operations.setUser(customOperationService.getRunnableOperationsForUser(loggedUser.getUser()).stream()
                    .map(op -> toOperationPermissions(sessionData, op))
                    .collect(Collectors.toList()));
            if (sessionData.isAdmin()) {
                operations.setSystem(customOperationService.getRunnableCustomOperationsForSystem().stream()
                        .map(op -> toOperationPermissions(sessionData, op))
                        .collect(Collectors.toList()));
            }

            // Passwords
            PasswordsPermissionsVO passwords = new PasswordsPermissionsVO();
            permissions.setPasswords(passwords);
            passwords.setManage(sessionData.hasPermission(MY_PASSWORDS_MANAGE));
            // One entry is produced per password type in the configuration, each with its own
            // action flags.
            passwords.setPasswords(configuration.getPasswords().stream()
                    .map(t -> toPasswordPermissions(sessionData, t))
                    .collect(Collectors.toList()));

            // Identity providers
            IdentityProvidersPermissionsVO identityProviders = new IdentityProvidersPermissionsVO();
            permissions.setIdentityProviders(identityProviders);
            // Identity providers are enabled only when both the permission is granted and at least
            // one provider is enabled for this user.
            identityProviders.setEnabled(sessionData.hasPermission(MY_IDENTITY_PROVIDERS_ENABLE) && CollectionHelper.isNotEmpty(identityProviderService.listEnabled(loggedUser)));

            // Contacts
            ContactsPermissionsVO contacts = new ContactsPermissionsVO();
            contacts.setEnable(sessionData.hasPermission(Permission.MY_CONTACTS_ENABLE));
            // Field lookups use the logged user from session data, not the basic user; either
            // empty list gives false.
            contacts.setHasVisibleFields(CollectionHelper.isNotEmpty(contactCustomFieldService.listVisible(sessionData.getLoggedUser())));
            contacts.setHasEditableFields(CollectionHelper.isNotEmpty(contactCustomFieldService.listEditable(sessionData.getLoggedUser())));
            permissions.setContacts(contacts);

            // Operators
            OperatorsPermissionsVO operators = new OperatorsPermissionsVO();
            operators.setEnable(sessionData.hasPermission(MY_OPERATORS_ENABLE));
            operators.setManageOperators(sessionData.hasPermission(MY_OPERATORS_MANAGE_OPERATORS));
            operators.setManageGroups(sessionData.hasPermission(MY_OPERATORS_MANAGE_GROUPS));
            permissions.setOperators(operators);

            // Notifications
            NotificationsPermissionsVO notifications = new NotificationsPermissionsVO();
            notifications.setEnable(sessionData.hasPermission(MY_NOTIFICATIONS_ENABLE));
            permissions.setNotifications(notifications);

            // Notification settings
            NotificationSettingsPermissionsVO notificationSettings = new NotificationSettingsPermissionsVO();
            notificationSettings.setEnable(sessionData.hasPermission(MY_NOTIFICATION_SETTINGS_ENABLE));
            permissions.setNotificationSettings(notificationSettings);

            // Tokens
            TokensPermissionsVO tokens = new TokensPermissionsVO();
            // Token types for NFC personalisation are kept only when their type is an NFC tag and
            // activation is allowed; only the types are kept, not the permission objects.
            List<TokenPermissionsVO> nfc = principalTypeService.listUserTokenPermissions(null, true);
            tokens.setPersonalizeNfcTokensAsMember(nfc.stream().filter(
                    p -> p.getType().getTokenType().isNFCTag() && p.isActivate()).map(TokenPermissionsVO::getType).collect(Collectors.toList()));
            // The cast on the next call picks the single-argument BasicUser overload with a null
            // user, which differs from the two-argument call above.
            tokens.setMy(principalTypeService.listUserTokenPermissions(loggedUser));
            tokens.setUser(principalTypeService.listUserTokenPermissions((BasicUser) null));
            permissions.setTokens(tokens);

            // Connected users
            ConnectedUsersPermissionsVO connectedUsers = new ConnectedUsersPermissionsVO();
            connectedUsers.setLogin(sessionData.hasPermission(CONNECTED_USERS_LOGIN));
            connectedUsers.setManage(sessionData.hasPermission(CONNECTED_USERS_MANAGE));
            connectedUsers.setView(sessionData.hasPermission(CONNECTED_USERS_VIEW));
            permissions.setConnectedUsers(connectedUsers);

            // User alerts
            UserAlertsPermissionsVO userAlerts = new UserAlertsPermissionsVO();
            userAlerts.setView(sessionData.hasPermission(USER_ALERTS_VIEW));
            permissions.setUserAlerts(userAlerts);

            // Voucher permissions
            VouchersPermissionsVO vouchers = new VouchersPermissionsVO();
            // Voucher flags are resolved per voucher configuration in toVoucherPermissions.
            vouchers.setVouchers(toVoucherPermissions(sessionData));
            permissions.setVouchers(vouchers);

            // Privacy settings
            PrivacySettingsPermissionsVO privacySettings = new PrivacySettingsPermissionsVO();
            privacySettings.setView(sessionData.hasPermission(MY_PRIVACY_SETTINGS_VIEW));
            privacySettings.setManage(sessionData.hasPermission(MY_PRIVACY_SETTINGS_MANAGE));
            permissions.setPrivacySettings(privacySettings);

            // Agreements
            AgreementsPermissionsVO agreements = new AgreementsPermissionsVO();
            agreements.setView(sessionData.hasPermission(MY_AGREEMENT_LOG_VIEW));
            permissions.setAgreements(agreements);

            // Images
            ImagesPermissionsVO images = new ImagesPermissionsVO();
            images.setMyCustom(sessionData.hasPermission(MY_CUSTOM_IMAGES_ENABLE));
            // This check uses the basic user's own admin flag; only admins get view and manage
            // lists of system image categories from the admin product.
            if (loggedUser.isAdmin()) {
                images.setViewCategories(conversionHandler.convertList(SystemImageCategoryVO.class, products.admin().getSystemImageCategoriesView()));
                images.setManageCategories(conversionHandler.convertList(SystemImageCategoryVO.class, products.admin().getSystemImageCategoriesManage()));
            }
            permissions.setImages(images);

            // Documents
            DocumentsPermissionsVO documents = new DocumentsPermissionsVO();
            documents.setViewIndividual(sessionData.hasPermission(MY_INDIVIDUAL_DOCUMENTS_VIEW));
            // Shared document categories come from the member product and are converted as a list.
            documents.setViewShared(conversionHandler.convertList(DocumentCategoryVO.class, products.member().getDocumentCategoryView()));
            permissions.setDocuments(documents);
        }

        return permissions;
    }

    private RecordPermissionsVO toRecordPermissions(SessionData sessionData, RecordType type) {
        // The flags object depends on the record type kind: system types read admin product
        // settings, user types read the product's own-record settings, and any other kind gets
        // empty flags, so create, update and remove are all false.
        ProductsAccessor products = sessionData.getProducts();
        final QProductMyRecordType $ = QProductMyRecordType.productMyRecordType;
        BooleanProperties flags;
        if (type instanceof SystemRecordType) {
            flags = products.admin().getSystemRecordTypes().get((SystemRecordType) type);
        } else if (type instanceof UserRecordType) {
            flags = products.product().getMyRecordTypes().get((UserRecordType) type);
        } else {
            flags = BooleanProperties.empty();
        }
        RecordPermissionsVO permissions = new RecordPermissionsVO();
        permissions.setType(conversionHandler.convert(RecordTypeVO.class, type));
        // Every kind of flags is read through QProductMyRecordType paths; update maps to the edit
        // path.
        permissions.setCreate(flags.isSet((Path) $.create));
        permissions.setUpdate(flags.isSet((Path) $.edit));
        permissions.setRemove(flags.isSet((Path) $.remove));
        // Only single-form types get a single record id. For system types the record is looked up
        // globally, for user types it is looked up for the logged user, and other kinds keep
        // single as null.
        if (type.getResultsLayout() == RecordTypeResultsLayout.SINGLE_FORM) {
            Record single = null;
            if (type instanceof SystemRecordType) {
                single = recordService.getSingleFormRecord((SystemRecordType) type);
            } else if (type instanceof UserRecordType) {
                single = recordService.getSingleFormRecord((UserRecordType) type, sessionData.getLoggedUser());
            }
            permissions.setSingleId(SimpleEntity.getId(single));
        }
        return permissions;
    }

    /**
     * One VO is produced per entry of the resolved map, keyed by voucher configuration, in that
     * map's iteration order.
     */
    private List<VoucherPermissionsVO> toVoucherPermissions(SessionData sessionData) {
        QProductAdminVoucher admin = QProductAdminVoucher.productAdminVoucher;
        QProductMemberVoucher member = QProductMemberVoucher.productMemberVoucher;
        BooleanPropertiesHolder<VoucherConfiguration> permissions = voucherConfigurationService.resolveVoucherConfigurationPermissions(sessionData.getLoggedUser());
        return permissions.getBooleansMap().entrySet().stream().map(e -> {
            // One flags object is read through two path classes: admin actions from
            // QProductAdminVoucher and the member view and enable flags from
            // QProductMemberVoucher.
            BooleanProperties flags = e.getValue();
            VoucherPermissionsVO vo = new VoucherPermissionsVO();
            vo.setConfiguration(conversionHandler.convert(VoucherConfigurationVO.class, e.getKey()));
            vo.setBuy(flags.isSet((Path) admin.buy));
            vo.setRedeem(flags.isSet((Path) admin.redeem));
            vo.setRefund(flags.isSet((Path) admin.refund));
            vo.setCancel(flags.isSet((Path) admin.cancel));
            vo.setChangeExpirationDate(flags.isSet((Path) admin.changeExpirationDate));
            vo.setGenerate(flags.isSet((Path) admin.generate));
            vo.setView(flags.isSet((Path) admin.view));
            vo.setViewBought(flags.isSet((Path) member.viewBought));
            vo.setViewRedeemed(flags.isSet((Path) member.viewRedeemed));
            // The enabled flag is read from the member enable path.
            vo.setEnabled(flags.isSet((Path) member.enable));
            return vo;
        }).collect(Collectors.toList());
    }

}
