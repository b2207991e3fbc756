/*
 * Handles users for the rest of the service layer: it registers them, turns them into DTOs and
 * view data, decides which profile actions the logged user may take, and builds the user search
 * screens. Every registration entry point fills a DTO and passes it to doRegister. doRegister
 * validates through resolveValidator, persists the user, then stores linked data, generated
 * passwords, extension point events and the search index entry in a fixed order. Updates go
 * through the inherited save flow, where onBeforeSave and onAfterSave reject transient users and
 * deal with email changes and reindexing. Read methods such as getViewProfileData and getData
 * build their results from the current session's roles and permissions and from the viewed user's
 * products and configuration.
 */
package org.alnovel.impl.users;

import com.mysema.commons.lang.CloseableIterator;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.function.Consumer;
import java.util.stream.Collectors;

import javax.validation.constraints.NotNull;

import org.apache.commons.collections4.CollectionUtils;
import org.alnovel.entities.SimpleEntity;
import org.alnovel.entities.access.Agreement;
import org.alnovel.entities.access.BuiltInPrincipalType;
import org.alnovel.entities.access.Channel;
import org.alnovel.entities.access.CustomFieldPrincipalType;
import org.alnovel.entities.access.OidcAccessToken;
import org.alnovel.entities.access.OidcAuthorization;
import org.alnovel.entities.access.PasswordType;
import org.alnovel.entities.access.PrincipalType;
import org.alnovel.entities.banking.ExternalPayment;
import org.alnovel.entities.banking.PaymentTransferType;
import org.alnovel.entities.banking.UserAccount;
import org.alnovel.entities.banking.UserAccountType;
import org.alnovel.entities.banking.UserRegistrationAccountConfiguration;
import org.alnovel.entities.contentmanagement.DocumentCategory;
import org.alnovel.entities.messaging.MailContext;
import org.alnovel.entities.system.AccountNumberConfiguration;
import org.alnovel.entities.system.ChannelConfiguration;
import org.alnovel.entities.system.Configuration;
import org.alnovel.entities.system.CustomOperation;
import org.alnovel.entities.system.ExportFormat;
import org.alnovel.entities.users.AdminGroup;
import org.alnovel.entities.users.BasicGroup;
import org.alnovel.entities.users.Brokering;
import org.alnovel.entities.users.Contact;
import org.alnovel.entities.users.Group;
import org.alnovel.entities.users.GroupSet;
import org.alnovel.entities.users.MobilePhone;
import org.alnovel.entities.users.Operator;
import org.alnovel.entities.users.Phone;
import org.alnovel.entities.users.Product;
import org.alnovel.entities.users.QAdminProductNotification;
import org.alnovel.entities.users.QBasicUser;
import org.alnovel.entities.users.QPhone;
import org.alnovel.entities.users.QProductMyProfileField;
import org.alnovel.entities.users.QUser;
import org.alnovel.entities.users.QUserActivity;
import org.alnovel.entities.users.QUserImage;
import org.alnovel.entities.users.User;
import org.alnovel.entities.users.UserAddress;
import org.alnovel.entities.users.UserCustomField;
import org.alnovel.entities.users.UserCustomFieldValue;
import org.alnovel.entities.users.UserGroup;
import org.alnovel.entities.users.UserImage;
import org.alnovel.impl.CRUDServiceImpl;
import org.alnovel.impl.InvokerHandler;
import org.alnovel.impl.access.AgreementLogServiceLocal;
import org.alnovel.impl.access.AgreementServiceLocal;
import org.alnovel.impl.access.ChannelServiceLocal;
import org.alnovel.impl.access.GuestSessionData;
import org.alnovel.impl.access.IdentityProviderServiceLocal;
import org.alnovel.impl.access.InternalIdentityProviderServiceLocal;
import org.alnovel.impl.access.LoginServiceLocal;
import org.alnovel.impl.access.PasswordServiceLocal;
import org.alnovel.impl.access.PrincipalTypeServiceLocal;
import org.alnovel.impl.access.SessionData;
import org.alnovel.impl.access.SessionDataFactory;
import org.alnovel.impl.access.SimpleUserPrincipal;
import org.alnovel.impl.access.TokenServiceLocal;
import org.alnovel.impl.access.UserChannelServiceLocal;
import org.alnovel.impl.banking.AccountServiceLocal;
import org.alnovel.impl.banking.ExternalPaymentServiceLocal;
import org.alnovel.impl.banking.TransferTypeServiceLocal;
import org.alnovel.impl.contentmanagement.DocumentServiceLocal;
import org.alnovel.impl.marketplace.AdServiceLocal;
import org.alnovel.impl.marketplace.OrderServiceLocal;
import org.alnovel.impl.messaging.MessageServiceLocal;
import org.alnovel.impl.messaging.NotificationSettingsServiceLocal;
import org.alnovel.impl.search.UserSearchHandler;
import org.alnovel.impl.system.CaptchaServiceLocal;
import org.alnovel.impl.system.ConfigurationAccessor;
import org.alnovel.impl.system.ConfigurationServiceLocal;
import org.alnovel.impl.system.CustomOperationServiceLocal;
import org.alnovel.impl.system.ExportFormatServiceLocal;
import org.alnovel.impl.system.ExtensionPointAccessor;
import org.alnovel.impl.system.ExtensionPointFilter;
import org.alnovel.impl.system.ExtensionPointServiceLocal;
import org.alnovel.impl.system.LicenseHandler;
import org.alnovel.impl.utils.BooleanPropertiesHolder;
import org.alnovel.impl.utils.QueryHelper;
import org.alnovel.impl.utils.formatting.FormatterImpl;
import org.alnovel.impl.utils.notifications.MailHandler;
import org.alnovel.impl.utils.persistence.DBQuery;
import org.alnovel.impl.utils.persistence.NetworkPathRegistry;
import org.alnovel.impl.utils.persistence.RawEntityManagerHandler;
import org.alnovel.impl.utils.validation.ValidationError;
import org.alnovel.impl.utils.validation.Validator;
import org.alnovel.model.CRUDOperation;
import org.alnovel.model.EntityNotFoundException;
import org.alnovel.model.FrameworkException;
import org.alnovel.model.IllegalActionException;
import org.alnovel.model.QueryParseException;
import org.alnovel.model.ValidationException;
import org.alnovel.model.access.AccessKeys;
import org.alnovel.model.access.PasswordException;
import org.alnovel.model.access.Permission;
import org.alnovel.model.access.Role;
import org.alnovel.model.access.SecurityQuestion;
import org.alnovel.model.access.agreements.AgreementVO;
import org.alnovel.model.access.agreements.AgreementWithContentVO;
import org.alnovel.model.access.channels.ChannelVO;
import org.alnovel.model.access.devices.CreateDeviceConfirmationParams;
import org.alnovel.model.access.identityproviders.IdentityProviderVO;
import org.alnovel.model.access.oidcclients.Scope;
import org.alnovel.model.access.passwords.SetSecurityQuestionDTO;
import org.alnovel.model.access.passwords.SetSecurityQuestionData;
import org.alnovel.model.access.passwordtypes.PasswordMode;
import org.alnovel.model.access.passwordtypes.PasswordTypeVO;
import org.alnovel.model.access.principaltypes.ExistingBuiltInPrincipalType;
import org.alnovel.model.access.principaltypes.PrincipalTypeNature;
import org.alnovel.model.access.principaltypes.PrincipalTypeVO;
import org.alnovel.model.access.principaltypes.TokenPermissionsVO;
import org.alnovel.model.access.tokens.NFCTagWithChallengeDTO;
import org.alnovel.model.banking.BankingKeys;
import org.alnovel.model.banking.accounts.AccountWithCurrencyVO;
import org.alnovel.model.banking.accounts.InternalAccountOwner;
import org.alnovel.model.banking.accounts.SystemAccountOwner;
import org.alnovel.model.banking.accounts.UserRegistrationAccountConfigurationVO;
import org.alnovel.model.banking.accounttypes.AccountTypeNature;
import org.alnovel.model.banking.transfertypes.TransferTypeDirection;
import org.alnovel.model.banking.transfertypes.TransferTypeQuery;
import org.alnovel.model.banking.transfertypes.TransferTypeVO;
import org.alnovel.model.banking.voucherconfigurations.VoucherConfigurationVO;
import org.alnovel.model.contentmanagement.ContentManagementKeys;
import org.alnovel.model.general.GeneralKeys;
import org.alnovel.model.marketplace.advertisements.AdType;
import org.alnovel.model.messaging.messagecategories.MessageCategoryVO;
import org.alnovel.model.messaging.notifications.AdminNotificationType;
import org.alnovel.model.messaging.notifications.INotificationType;
import org.alnovel.model.messaging.notificationsettings.AdminNotificationSettingsDTO;
import org.alnovel.model.messaging.notificationsettings.AdminNotificationSettingsData;
import org.alnovel.model.messaging.notificationsettings.NotificationTypeSettingsDTO;
import org.alnovel.model.system.configurations.ActiveConfigurationData;
import org.alnovel.model.system.configurations.ConfigurationVO;
import org.alnovel.model.system.configurations.ForgotPasswordMode;
import org.alnovel.model.system.configurations.ResultType;
import org.alnovel.model.system.exportformats.ExportFormatContext;
import org.alnovel.model.system.exportformats.ExportFormatVO;
import org.alnovel.model.system.extensionpoints.UserExtensionPointEvent;
import org.alnovel.model.system.fields.CustomFieldDetailedVO;
import org.alnovel.model.system.fields.CustomFieldVO;
import org.alnovel.model.system.fields.ICustomFieldValue;
import org.alnovel.model.system.images.ImageVO;
import org.alnovel.model.system.operations.RunnableCustomOperationVO;
import org.alnovel.model.system.scripts.LoadValuesScriptFunction;
import org.alnovel.model.users.UsersKeys;
import org.alnovel.model.users.addresses.UserAddressDTO;
import org.alnovel.model.users.addresses.UserAddressData;
import org.alnovel.model.users.addresses.UserAddressDataParams;
import org.alnovel.model.users.addresses.UserAddressResult;
import org.alnovel.model.users.brokering.BrokeringVO;
import org.alnovel.model.users.contactinfos.ContactInfoDTO;
import org.alnovel.model.users.fields.UserCustomFieldValueDTO;
import org.alnovel.model.users.groups.BasicGroupNature;
import org.alnovel.model.users.groups.BasicGroupVO;
import org.alnovel.model.users.groups.GroupSetVO;
import org.alnovel.model.users.groups.GroupVO;
import org.alnovel.model.users.groups.InitialGroupVO;
import org.alnovel.model.users.phones.LandLinePhoneDTO;
import org.alnovel.model.users.phones.MobilePhoneDTO;
import org.alnovel.model.users.phones.MobilePhoneData;
import org.alnovel.model.users.products.BrokerVisibility;
import org.alnovel.model.users.products.ProductLevel;
import org.alnovel.model.users.products.ProductLevelData;
import org.alnovel.model.users.products.ProductVO;
import org.alnovel.model.users.products.ProductWithUserAccountVO;
import org.alnovel.model.users.products.UserBasicFieldActions;
import org.alnovel.model.users.products.UserCustomFieldActions;
import org.alnovel.model.users.products.UserProfileFieldActions;
import org.alnovel.model.users.references.ReferencePeriodStatisticsVO;
import org.alnovel.model.users.references.ReferenceStatisticsParams;
import org.alnovel.model.users.references.ReferenceType;
import org.alnovel.model.users.users.AbstractRegistrationData;
import org.alnovel.model.users.users.AbstractSimpleRegistrationData;
import org.alnovel.model.users.users.AbstractSimpleUserRegistrationDTO;
import org.alnovel.model.users.users.AbstractUserRegistrationDTO;
import org.alnovel.model.users.users.AbstractUserSearchData;
import org.alnovel.model.users.users.ActivitiesData;
import org.alnovel.model.users.users.BasicProfileField;
import org.alnovel.model.users.users.EditProfileConfirmationField;
import org.alnovel.model.users.users.EditProfileData;
import org.alnovel.model.users.users.EmailValidation;
import org.alnovel.model.users.users.GroupVisibility;
import org.alnovel.model.users.users.PasswordRegistrationDTO;
import org.alnovel.model.users.users.ProfileActionsData;
import org.alnovel.model.users.users.ProfileField;
import org.alnovel.model.users.users.ProfileFieldAction;
import org.alnovel.model.users.users.PublicRegistrationDTO;
import org.alnovel.model.users.users.PublicRegistrationData;
import org.alnovel.model.users.users.SecurityAnswerStatus;
import org.alnovel.model.users.users.UserActivitiesData;
import org.alnovel.model.users.users.UserDTO;
import org.alnovel.model.users.users.UserData;
import org.alnovel.model.users.users.UserDataParams;
import org.alnovel.model.users.users.UserLocatorVO;
import org.alnovel.model.users.users.UserMapDirectoryData;
import org.alnovel.model.users.users.UserOrderBy;
import org.alnovel.model.users.users.UserQuery;
import org.alnovel.model.users.users.UserRegistration;
import org.alnovel.model.users.users.UserRegistrationByMemberDTO;
import org.alnovel.model.users.users.UserRegistrationByMemberData;
import org.alnovel.model.users.users.UserRegistrationDTO;
import org.alnovel.model.users.users.UserRegistrationData;
import org.alnovel.model.users.users.UserRegistrationResult;
import org.alnovel.model.users.users.UserSearchContext;
import org.alnovel.model.users.users.UserSearchData;
import org.alnovel.model.users.users.UserStatus;
import org.alnovel.model.users.users.UserVO;
import org.alnovel.model.users.users.UserWithFieldsVO;
import org.alnovel.model.users.users.UserWithRolesVO;
import org.alnovel.model.users.users.ValidateRegistrationFieldParams;
import org.alnovel.model.users.users.ViewProfileData;
import org.alnovel.model.utils.DatePeriodDTO;
import org.alnovel.model.utils.FileInfo;
import org.alnovel.model.utils.LatLongDTO;
import org.alnovel.model.utils.ModelHelper;
import org.alnovel.model.utils.Range;
import org.alnovel.server.utils.ClassHelper;
import org.alnovel.server.utils.DateHelper;
import org.alnovel.server.utils.SortHelper;
import org.alnovel.utils.CollectionHelper;
import org.alnovel.utils.CustomFieldHelper;
import org.alnovel.utils.MaskHelper;
import org.alnovel.utils.ObjectHelper;
import org.alnovel.utils.Page;
import org.alnovel.utils.Pair;
import org.alnovel.utils.StringHelper;
import org.alnovel.utils.ValidationResult;
import org.pac4j.core.profile.CommonProfile;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * Fills in the generic CRUD base with the user entity, its query root and UserDTO. The base drives
 * create, update and remove and calls the protected hooks overridden here.
 */
@Service
public class UserServiceImpl extends CRUDServiceImpl<User, QUser, UserDTO, UserData, UserDataParams> implements UserServiceLocal {

    /**
     * Properties the generic DTO-to-entity copy must skip. Addresses are saved one by one in
     * persistAdditionalRegistrationData after persist has given the user an id; the other
     * collections are left to the registration steps that follow persist.
     */
    private static final Object[] EXCLUDED_PROPERTIES_TO_ENTITY = {AbstractSimpleUserRegistrationDTO.ADDRESSES, AbstractSimpleUserRegistrationDTO.LAND_LINE_PHONES, AbstractSimpleUserRegistrationDTO.MOBILE_PHONES, AbstractUserRegistrationDTO.PASSWORDS};

    /**
     * Holds most validation and registration detail: validators, preprocessing, display updates,
     * email change checks and building registration results.
     */
    @Autowired
    private UserValidationServiceLocal userValidationService;
    /**
     * Used for direct lookups by id and for the total user count query.
     */
    @Autowired
    private RawEntityManagerHandler rawEntityManagerHandler;
    @Autowired
    private MessageServiceLocal messageService;
    @Autowired
    private AgreementLogServiceLocal agreementLogService;
    @Autowired
    private PrincipalTypeServiceLocal principalTypeService;
    @Autowired
    private UserAddressServiceLocal addressService;
    @Autowired
    private CustomOperationServiceLocal customOperationService;
    @Autowired
    private PhoneServiceLocal phoneService;
    @Autowired
    private ContactInfoServiceLocal contactInfoService;
    @Autowired
    private ContactServiceLocal contactService;
    @Autowired
    private BrokeringServiceLocal brokeringService;
    @Autowired
    private AccountServiceLocal accountService;
    @Autowired
    private ProductServiceLocal productService;
    @Autowired
    private DocumentServiceLocal documentService;
    @Autowired
    private RecordServiceLocal recordService;
    @Autowired
    private GeneralReferenceServiceLocal generalReferenceService;
    @Autowired
    private TransactionFeedbackServiceLocal transactionFeedbackService;
    @Autowired
    private AdServiceLocal adService;
    @Autowired
    private UserImageServiceLocal userImageService;
    @Autowired
    private ExternalPaymentServiceLocal externalPaymentService;
    @Autowired
    private UserGroupServiceLocal userGroupService;
    @Autowired
    private OrderServiceLocal orderService;
    /**
     * Tells whether a user is online; feeds the activities block and the disconnect action.
     */
    @Autowired
    private ConnectedUserServiceLocal connectedUserService;
    /**
     * Search backend: runs searches and exports, and is updated after every save and indexed after
     * every registration.
     */
    @Autowired
    private UserSearchHandler userSearchHandler;
    @Autowired
    private ConfigurationServiceLocal configurationService;
    @Autowired
    private TransferTypeServiceLocal transferTypeService;
    @Autowired
    private CaptchaServiceLocal captchaService;
    @Autowired
    private UserStatusServiceLocal userStatusService;
    @Autowired
    private TokenServiceLocal tokenService;
    @Autowired
    private UserChannelServiceLocal userChannelService;
    @Autowired
    private ChannelServiceLocal channelService;
    @Autowired
    private LicenseHandler licenseHandler;
    @Autowired
    private ExtensionPointServiceLocal extensionPointService;
    @Autowired
    private ProductsUserServiceLocal productsUserService;
    @Autowired
    private PasswordServiceLocal passwordService;
    @Autowired
    private LoginServiceLocal loginService;
    @Autowired
    private OperatorServiceLocal operatorService;
    @Autowired
    private MailHandler mailHandler;
    @Autowired
    private ExportFormatServiceLocal exportFormatService;
    @Autowired
    private NotificationSettingsServiceLocal notificationSettingsService;
    /**
     * Runs code under another principal; createAdminNotificationSettings uses it to read settings
     * as the newly registered admin.
     */
    @Autowired
    private InvokerHandler invokerHandler;
    @Autowired
    private IdentityProviderServiceLocal identityProviderService;
    /**
     * Supplies the external identity profile that lets a public registration skip agreements and
     * captcha, and completes that registration afterwards.
     */
    @Autowired
    private InternalIdentityProviderServiceLocal internalIdentityProviderService;
    @Autowired
    private AgreementServiceLocal agreementService;

    /**
     * Gives the base class the entity type, query root and DTO type it uses for generic
     * conversions and queries.
     */
    public UserServiceImpl() {
        super(User.class, QUser.user, UserDTO.class);
    }

    /**
     * Public form that always sends the activation email. onRegistrationValidation calls the
     * private overload with false instead.
     */
    @Override
    public void activateUserIfNeeded(final User user) {
        activateUserIfNeeded(user, true);
    }

    @Override
    public boolean canViewActiveConfiguration(final User user) {
        // A null user cannot be viewed, so callers may pass an unresolved user without checking
        // first.
        if (user == null) {
            return false;
        }
        final SessionData sessionData = getSessionData();
        // Both parts are required: the session must manage the user, and it must hold either the
        // products permission or the system configuration view permission. A manager without
        // either gets false.
        if (sessionData.manages(user)
                && (sessionData.hasPermission(Permission.USERS_ACTIVE_CONFIGURATION_AND_PRODUCTS) || sessionData.hasPermission(Permission.SYSTEM_CONFIGURATION_VIEW))) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public boolean canViewProfile(final User user) {
        // Handle null
        if (user == null) {
            return false;
        }
        final SessionData sessionData = getSessionData();

        // Checks for profile read authorization
        final OidcAccessToken accessToken = sessionData.getAccessToken();
        // The access token check runs before the manager check on purpose. A session acting
        // through an OIDC token is limited to its own profile, even when its user would otherwise
        // manage the target.
        if (accessToken != null) {
            final OidcAuthorization authorization = accessToken.getAuthorization();
            if (user.equals(authorization.getBasicUser())) {
                // Allow the user to view itself if the profile read scope is granted
                return authorization.getScopes().contains(Scope.PROFILE_READ);
            } else {
                // OIDC clients cannot view other users
                return false;
            }
        }

        // Managers can always view profiles
        if (sessionData.manages(user)) {
            // Managers skip the group rules below.
            return true;
        }
        // Check the allowed groups to view profiles
        final Set<BasicGroup> allowedGroups = groupsHandler.getViewProfileOnGroups();
        // Access is granted when the target's group, or its group set, is among the groups whose
        // profiles may be viewed. With allowed groups {SetA} and a user in group G inside SetA,
        // the group check fails but the set check passes, so the result is true.
        final Group group = user.getGroup();
        // Only user groups belong to a group set. For admin groups this is null and never matches
        // the allowed set.
        final GroupSet groupSet = group instanceof UserGroup ? ((UserGroup) group).getGroupSet() : null;
        if (!allowedGroups.contains(group) && !allowedGroups.contains(groupSet)) {
            return false;
        } else {
            return true;
        }
    }

    @Override
    public int countTotalUsers() {
        // Counts only users of member and broker groups, so admins are left out; removed and
        // purged users are left out as well.
        return rawEntityManagerHandler.from($)
                .where(
                        $.group().nature.in(BasicGroupNature.MEMBER_GROUP, BasicGroupNature.BROKER_GROUP),
                        $.status.notIn(UserStatus.REMOVED, UserStatus.PURGED)
                ).count();
    }

    @Override
    public int countUsersInGroups(final Collection<? extends Group> groups, final UserStatus... statuses) {
        // With no statuses given, the count covers active, blocked and disabled users and leaves
        // out pending, removed and purged ones. countUsersInGroups(groups, UserStatus.PENDING)
        // counts only pending users.
        return from()
                .where(
                        $.group().in(groups),
                        CollectionHelper.isNotEmpty(statuses) ? $.status.in(statuses) :
                                $.status.in(UserStatus.ACTIVE, UserStatus.BLOCKED, UserStatus.DISABLED)
                )
                .count();
    }

    @Override
    public boolean existsUserWithEmail(final String email) {
        // The email must match exactly. Removed and purged users do not count, so their emails do
        // not block reuse.
        return from($).where(
                $.email.eq(email),
                $.status.notIn(UserStatus.REMOVED, UserStatus.PURGED)
        ).hasResults();
    }

    @Override
    public boolean existsUserWithMobilePhone(final String normalizedMobilePhone) {
        final QPhone p = QPhone.phone;
        // Matches on the stored normalized number, so callers must normalize the phone first; a
        // raw number with different formatting will not match.
        return from($)
                .leftJoin(p).on($.eq(p.user()))
                .where(
                        $.phones.contains(p)
                                .and(p.normalizedNumber.eq(normalizedMobilePhone))
                )
                .hasResults();
    }

    @Override
    public FileInfo exportUsers(@NotNull final ExportFormatVO formatVO, @NotNull final UserQuery params) throws FrameworkException {
        // Entities are streamed through a closeable iterator rather than loaded as a page, so
        // large result sets are exported without holding them all in memory.
        CloseableIterator<User> iterator = userSearchHandler.iterateEntities(params);
        final ExportFormat format = conversionHandler.convert(ExportFormat.class, formatVO);
        return exportFormatService.exportMultiple(format, ExportFormatContext.USERS_SEARCH, params, iterator);
    }

    @Override
    public void fill(final AbstractUserSearchData data, final boolean searchOverBrokeredUsers) throws FrameworkException {
        // Public form of doFill, always using the regular user filter context.
        doFill(data, searchOverBrokeredUsers, ProfileFieldSearchContext.USER_FILTER);
    }

    @Override
    public ActiveConfigurationData getActiveConfiguration(final UserLocatorVO locator) throws EntityNotFoundException {
        // Fails with EntityNotFoundException when the locator matches no user. The returned data
        // reflects the configuration that applies to that user, not to the logged one.
        User user = userLocatorHandler.locate(locator).getUser();
        ConfigurationAccessor accessor = configurationHandler.getAccessor(user);
        return configurationService.toActiveConfiguration(ActiveConfigurationData.class, accessor);
    }

    @Override
    public UserWithRolesVO getCurrentUser() throws FrameworkException {
        // Converts the logged basic user, which may be an operator or admin as well as a member.
        return conversionHandler.convert(UserWithRolesVO.class, getLoggedBasicUser());
    }

    @Override
    public Object[] getExcludedPropertiesToEntity() {
        // The same array is returned on every call; callers must not modify it.
        return EXCLUDED_PROPERTIES_TO_ENTITY;
    }

    @Override
    public PublicRegistrationData getPublicRegistrationData(final InitialGroupVO groupVO) throws FrameworkException {
        // Only the id and internal name are copied into a fresh GroupVO, which is all the group
        // conversion needs.
        UserDataParams params = new UserDataParams();
        GroupVO group = new GroupVO();
        group.setId(groupVO.getId());
        group.setInternalName(groupVO.getInternalName());
        params.setGroup(group);
        // The cast relies on getData returning PublicRegistrationData, which happens only when the
        // new user's registration type is PUBLIC. resolveUserRegistration assigns that type in
        // guest sessions.
        return (PublicRegistrationData) getDataForNew(params);
    }

    @Override
    public List<InitialGroupVO> getPublicRegistrationGroups() throws FrameworkException {
        // Groups a guest may pick on the public registration form.
        return groupsHandler.getPossiblePublicInitialGroups();
    }

    @Override
    public UserSearchData getSearchData(final UserSearchContext context, final UserLocatorVO brokerVO) throws FrameworkException {
        final SessionData sessionData = getSessionData();
        final boolean isBroker = sessionData.isBroker();
        final boolean mapDirectory = context == UserSearchContext.MAP_DIRECTORY;
        final boolean brokered = context == UserSearchContext.BROKERED;
        // && binds tighter than ||. The BROKERED context always searches over brokered users,
        // while PENDING and BULK_ACTION do so only for a broker. A broker in the REGULAR context
        // gets false.
        final boolean overBrokeredUsers = brokered || isBroker
                && ObjectHelper.isOneOf(context, UserSearchContext.PENDING, UserSearchContext.BULK_ACTION);
        final boolean contacts = context == UserSearchContext.CONTACTS;
        // The map directory needs extra map fields, so it uses the subclass; all other contexts
        // use the plain data.
        final UserSearchData data = mapDirectory ? new UserMapDirectoryData() : new UserSearchData();
        final ProfileFieldSearchContext profileFieldsContext = context == UserSearchContext.MAP_DIRECTORY ? ProfileFieldSearchContext.MAP_DIRECTORY_FILTER : ProfileFieldSearchContext.USER_FILTER;
        // Profile filters must be filled first, because the map directory step below reorders
        // data.getProfileFields().
        doFill(data, overBrokeredUsers, profileFieldsContext);

        // Load the broker
        User broker = null;
        if (context == UserSearchContext.BROKERED) {
            // A null broker locator means the logged user. Because brokered is always true inside
            // this branch, the check fails whenever the resolved user is missing or is not a
            // broker.
            broker = userLocatorHandler.toUserOrCurrent(brokerVO);
            if (brokered && (broker == null || !broker.isBroker())) {
                throw new IllegalActionException("Invalid broker: " + broker);
            }
            data.setBroker(conversionHandler.convert(UserVO.class, broker));
        }

        final ConfigurationAccessor configuration = sessionData.getConfiguration();

        // Parsed as ((REGULAR or MENU) and admin) or brokered. Only admins in those two contexts,
        // or anyone in the brokered context, get the list of groups in which new users may be
        // created.
        if ((context == UserSearchContext.REGULAR || context == UserSearchContext.MENU)
                && (sessionData.isAdmin())
                || brokered) {
            // When searching as admin or brokered users, we have to populate the initial groups that can be created
            Set<Group> initialGroups = groupsHandler.getPossibleRegistrationGroups(false, false);

            // Add all initial group sets and user groups as subsets of the initial user groups
            Set<BasicGroup> initialBasicGroups = new HashSet<BasicGroup>();
            // Each initial user group's group set is added too, so the offered list can hold a set
            // next to its groups. Admin groups have no set and are added alone.
            for (Group group : initialGroups) {
                initialBasicGroups.add(group);
                if (group instanceof UserGroup) {
                    GroupSet groupSet = ((UserGroup) group).getGroupSet();
                    if (groupSet != null) {
                        initialBasicGroups.add(groupSet);
                    }
                }
            }

            // This applies only when an admin looks at a broker's users.
            if (broker != null && sessionData.isAdmin()) {
                // Without the broker-manage permission the admin cannot register on the broker's
                // behalf, so the list is emptied and canCreateNew becomes false.
                if (sessionData.hasPermission(Permission.USER_BROKER_MANAGE)) {
                    // Brokered users cannot be created in admin groups
                    initialBasicGroups.removeIf(g -> (g instanceof AdminGroup));
                } else {
                    // The admin cannot create new members/brokers
                    initialBasicGroups = Collections.emptySet();
                }
            }

            data.setInitialGroups(groupsHandler.viewFactory(initialBasicGroups).basic().sorted());
            // Both conditions are needed: a session with the register permission but no creatable
            // group cannot create.
            data.setCanCreateNew(hasPermission(Permission.USERS_REGISTER) && CollectionHelper.isNotEmpty(initialBasicGroups));
        }

        // Load the possible groups
        Set<BasicGroupVO> defaultGroupFilter = null;
        // The menu and other contexts draw their group lists from different visible sets; contexts
        // that do not allow group filtering get none.
        if (context.allowFilterByGroup()) {
            final GroupListViewFactoryAccessor visibles = groupsHandler.visibles();
            GroupListView<BasicGroup, BasicGroupVO> basic = (context == UserSearchContext.MENU
                    ? visibles.menu()
                    : visibles.users()
            ).basic();
            data.setGroups(basic.sorted());
            // In the brokered context the search starts with no group filter, so all of the
            // broker's users are shown.
            if (context != UserSearchContext.BROKERED) {
                defaultGroupFilter = basic.defaultFilter();
            }
        }

        // Load the statuses
        data.setStatuses(userStatusService.getStatusesForUserSearch(brokered));

        // Chooses the columns shown for each result: the map result fields for the directory, the
        // user list fields otherwise.
        List<ProfileField> profileFieldsInList = mapDirectory ?
                profileFieldHandler.getFieldsInMapResult() :
                profileFieldHandler.getFieldsInUserList();
        data.setProfileFieldsInList(profileFieldHandler.toVOs(profileFieldsInList));

        if (data instanceof UserMapDirectoryData) {
            UserMapDirectoryData mapDirectoryData = (UserMapDirectoryData) data;
            // Map directory results always use the map result type. The optional directory field
            // is moved to the top of the filters.
            UserCustomField mapDirectoryField = configuration.getMapDirectoryField();
            data.setResultType(ResultType.MAP);
            if (mapDirectoryField != null) {
                mapDirectoryData.setMapDirectoryField(conversionHandler.convert(CustomFieldDetailedVO.class, mapDirectoryField));
                CustomFieldVO fieldVO = null;
                // Looks for the directory field among the filters already loaded, matched by id.
                for (ProfileField profileField : data.getProfileFields()) {
                    if (!(profileField instanceof CustomFieldVO)) {
                        continue;
                    }
                    CustomFieldVO customField = (CustomFieldVO) profileField;
                    if (mapDirectoryField.getId().equals(customField.getId())) {
                        // The map directory custom field is already among the filters
                        fieldVO = customField;
                        break;
                    }
                }
                // When the field is not among the filters it is converted fresh. When it is, it is
                // removed first so the insert at index 0 does not list it twice.
                if (fieldVO == null) {
                    fieldVO = conversionHandler.convert(CustomFieldDetailedVO.class, mapDirectoryField);
                } else {
                    data.getProfileFields().remove(fieldVO);
                }
                // The custom field used as the map listing should be showed on the top, emphasizing it
                data.getProfileFields().add(0, fieldVO);
            }
            // The map's starting location and zoom levels come from the session configuration.
            mapDirectoryData.setDefaultMapLocation(conversionHandler.convert(LatLongDTO.class, configuration.getDefaultMapLocation()));
            mapDirectoryData.setDefaultMapZoomWeb(configuration.getDefaultMapZoomWeb());
            mapDirectoryData.setDefaultMapZoomMobile(configuration.getDefaultMapZoomMobile());
        } else {
            // Export formats are offered only to admins and in the brokered context.
            data.setResultType(configuration.getUsersResultType());
            if (sessionData.isAdmin() || brokered) {
                data.setExportFormats(conversionHandler.convertList(ExportFormatVO.class, exportFormatService.listByContext(ExportFormatContext.USERS_SEARCH)));
            }
        }

        // The default query
        UserQuery query = QueryHelper.newQuery(UserQuery.class);
        // The map page size is capped at the configured maximum number of results on the map.
        if (mapDirectory) {
            query.setPageSize(configuration.getMaxResultsOnMap());
        }
        query.setMapDirectory(mapDirectory);
        query.setFromMenu(context == UserSearchContext.MENU);
        query.setOnlyContacts(contacts);
        // Contact searches are always alphabetical; every other context uses the configured sort
        // order.
        query.setOrderBy(contacts ? UserOrderBy.ALPHABETICALLY_ASC : configuration.getUsersSortOrder());
        // The pending context shows only pending users; every other context starts with active and
        // blocked ones.
        if (context == UserSearchContext.PENDING) {
            query.setUserStatus(EnumSet.of(UserStatus.PENDING));
        } else {
            query.setUserStatus(EnumSet.of(UserStatus.ACTIVE, UserStatus.BLOCKED));
        }
        // A broker searching over brokered users is restricted to their own brokered users.
        if (isBroker && overBrokeredUsers) {
            query.setBrokers(CollectionHelper.asSet(conversionHandler.convert(UserVO.class, sessionData.getLoggedUser())));
        }
        // Null unless a group filter was allowed and the context is not BROKERED.
        query.setGroups(defaultGroupFilter);
        data.setQuery(query);

        return data;
    }

    @Override
    public List<InitialGroupVO> getUserRegistrationGroups(final boolean asMember) {
        // asMember selects the groups a member (or a broker acting as member) may register users
        // into.
        return groupsHandler.getPossibleRegistrationInitialGroups(asMember);
    }

    @Override
    public ViewProfileData getViewProfileData(final UserLocatorVO locator) {
        // Fails with EntityNotFoundException when nothing matches. Every visibility decision below
        // is made relative to this user and the current session.
        final User user = userLocatorHandler.locate(locator).getUser();

        final ConfigurationAccessor configuration = configurationHandler.getAccessor(user);
        final ProductsAccessor products = productsHandler.getAccessor(user);
        final ProductAccessor product = products.product();
        final SessionData sessionData = getSessionData();
        // The manager, broker and admin relations are computed once and reused throughout the
        // method.
        boolean canManage = sessionData.manages(user);
        final boolean asBroker = sessionData.isBrokerOf(user);
        final boolean asAdmin = sessionData.isAdminOf(user);
        final ViewProfileData data = new ViewProfileData();
        data.setNameLabel(getNameLabelByConfiguration(configuration));
        data.setDisplay(getFormatter().format(user));
        data.setShortDisplay(getFormatter().formatShort(user));
        data.setId(user.getId());
        data.setAdmin(user.isAdmin());
        data.setBroker(user.isBroker());
        data.setEnabledProfileFields(profileFieldHandler.toBasicVOs(profileFieldHandler.getEnabledProfileFields(user)));

        // Guests have no relationship to the viewed user, so it is left unset for them.
        if (sessionData.isLoggedIn()) {
            data.setRelationship(authHandler.getRelationship(sessionData.getLoggedBasicUser(), user));
        }

        // Contact data is loaded only when the session may use contacts and the viewed user is
        // already one of its contacts. getProfileActionsData reads this later to choose between
        // add and remove.
        if (sessionData.hasPermission(Permission.MY_CONTACTS_ENABLE)) {
            Contact contact = contactService.getByOwnerAndContact(sessionData.getLoggedUser(), user);
            if (contact != null) {
                data.setContactData(contactService.getData(contact.getId()));
            }
        }

        // True only when the session manages the user, holds the pending-users permission and the
        // user is still pending validation.
        if (canRemovePendingUser(user)) {
            data.setCanPhysicallyRemove(true);
        }

        Group group = user.getGroup();
        GroupSet groupSet = group instanceof UserGroup ? ((UserGroup) group).getGroupSet() : null;

        // asBroker selects which product's visibility applies. GROUP shows both group and group
        // set, any value except NONE shows the group set, and NONE shows neither. With GROUP_SET,
        // for example, only the set is shown.
        GroupVisibility groupVisibility = groupsHandler.getGroupVisibility(asBroker);
        if (groupVisibility == GroupVisibility.GROUP) {
            data.setGroup(conversionHandler.convert(GroupVO.class, group));
        }

        if (groupVisibility != GroupVisibility.NONE) {
            data.setGroupSet(conversionHandler.convert(GroupSetVO.class, groupSet));
        }

        // The status is only visible for admins and brokers
        if (asBroker || asAdmin) {
            // Other viewers never receive the status.
            data.setStatus(user.getStatus());
        }

        // Profile field values are filled by the validation service according to what this session
        // may view.
        userValidationService.fillProfileFields(user, data);

        // The contact info list is loaded only when the user's member product allows at least one
        // contact info.
        if (products.member().getMaxContactInfos() > 0) {
            data.setContactInfoListData(contactInfoService.getContactInfoListData(locator, true));
        }
        // Must run after the contact data is set, because getProfileActionsData reads it to decide
        // the add and remove contact actions.
        data.setActions(getProfileActionsData(data, user));
        data.setCanManage(canManage);
        data.setHasVisibleDocuments(documentService.hasDocuments(user));

        // Compared with the viewed user below to decide whether this is the owner's own profile.
        final User loggedUser = sessionData.getLoggedUser();
        // Populate brokers only when viewing a member
        setBrokersData(user, products, sessionData, canManage, data);

        // The configuration hierarchy is shown only to managers holding one of the permissions
        // checked in canViewActiveConfiguration.
        if (canViewActiveConfiguration(user)) {
            final List<Configuration> configurationTreePath = configurationService.getConfigurationTreePath(configuration.getConfiguration());
            data.setConfigurationHierarchy(conversionHandler.convertList(ConfigurationVO.class, configurationTreePath));
        }

        // Products are shown level by level, and each level leaves out those already shown below
        // it. For a user with A, a group with A and B, and a set with B and C, the levels are
        // individual [A], group [B] and set [C].
        if (productsUserService.canViewActiveProducts(user) && !user.isAdmin()) {
            ProductLevelData productsData = new ProductLevelData();
            // removeAll below relies on the VO equality of converted products.
            List<ProductWithUserAccountVO> individualProducts = conversionHandler.convertList(ProductWithUserAccountVO.class, user.getProducts());
            productsData.setLevel(ProductLevel.INDIVIDUAL);
            productsData.setThisLevelsProducts(CollectionHelper.sort(individualProducts));

            // Group products are read from the group directly, so a user without a group set still
            // gets a group level.
            List<ProductWithUserAccountVO> groupProducts = conversionHandler.convertList(ProductWithUserAccountVO.class, group.getProducts());
            groupProducts.removeAll(individualProducts);
            ProductLevelData groupProductsData = new ProductLevelData();
            groupProductsData.setLevel(ProductLevel.GROUP);
            groupProductsData.setThisLevelsProducts(CollectionHelper.sort(groupProducts));
            productsData.setLevelUp(groupProductsData);

            // The group set level is chained through levelUp from the group level, giving
            // individual, then group, then group set.
            if (groupSet != null) {
                List<ProductWithUserAccountVO> groupSetProducts = conversionHandler.convertList(ProductWithUserAccountVO.class, groupSet.getProducts());
                groupSetProducts.removeAll(groupProducts);
                groupSetProducts.removeAll(individualProducts);
                ProductLevelData groupSetProductsData = new ProductLevelData();
                groupSetProductsData.setLevel(ProductLevel.GROUP_SET);
                groupSetProductsData.setThisLevelsProducts(CollectionHelper.sort(groupSetProducts));
                groupProductsData.setLevelUp(groupSetProductsData);
            }

            data.setProducts(productsData);
        }

        // Creation date, pending agreements and security answer status are shown only to managers.
        // The last two are skipped for removed users.
        if (canManage) {
            data.setUserCreationDate(toDateTime(user.getCreationDate()));
            if (!user.isRemoved()) {
                // Pending agreements are only shown for users that are not removed
                data.setPendingAgreements(conversionHandler.convertList(AgreementVO.class, agreementLogService.getUserPendingAgreements(user)));
                data.setSecurityAnswerStatus(getSecurityAnswerStatus(user));
            }
        }

        // Load the activities data when:
        // - Logged in
        // - The user is a member or a user manager
        // - The user is not pending validation
        // - The user is not purged
        if (!isGuest() && (user.isMember() || user.isUserManager()) && !user.isPendingValidation() && !user.isPurged()) {
            // Apply visibility rules
            boolean lastLoginVisible = canManage;
            // Activities are built only outside guest sessions, for members or user managers that
            // are neither pending validation nor purged. The activation date is visible to
            // managers or when the member product allows it; the last login only to managers.
            boolean userActivationDateVisible = canManage || products.member().isShowActivationDateInProfile();
            boolean isOwner = user.equals(loggedUser);

            ActivitiesData activitiesData;
            // Admins get only the base activities, with no reference, feedback, ad or web shop
            // statistics.
            if (user.isAdmin()) {
                activitiesData = new ActivitiesData();
            } else {
                UserActivitiesData userActivities = new UserActivitiesData();
                activitiesData = userActivities;
                // Calculate the permissions for each activity type
                final boolean hasReferencePermission;
                final boolean hasFeedbackPermission;
                final boolean hasAdsPermission;
                final boolean hasWebshopPermission;
                // Permissions depend on the relationship. The owner uses its own my.* permissions.
                // A manager needs the user.* manage or view permission and the viewed user's
                // product permission. Anyone else needs the my.* view permission and the viewed
                // user's product permission, and for ads and web shop also a member session.
                if (isOwner) {
                    // Owner: use my.* permissions
                    hasReferencePermission = hasPermission(Permission.MY_REFERENCES_VIEW, Permission.MY_REFERENCES_RECEIVE);
                    hasFeedbackPermission = hasPermission(Permission.MY_TRANSACTION_FEEDBACKS_VIEW, Permission.MY_TRANSACTION_FEEDBACKS_RECEIVE);
                    hasAdsPermission = sessionData.hasPermission(Permission.MY_ADS_ENABLE);
                    hasWebshopPermission = sessionData.hasPermission(Permission.MY_WEB_SHOP_ENABLE);
                } else if (canManage) {
                    // Manager: use user.* permissions
                    hasReferencePermission = sessionData.hasPermission(Permission.USER_REFERENCES_MANAGE) && product.hasPermission(Permission.MY_REFERENCES_RECEIVE);
                    hasFeedbackPermission = sessionData.hasPermission(Permission.USER_TRANSACTION_FEEDBACKS_MANAGE) && product.hasPermission(Permission.MY_TRANSACTION_FEEDBACKS_RECEIVE);
                    hasAdsPermission = sessionData.hasPermission(Permission.USER_ADS_VIEW) && product.hasPermission(Permission.MY_ADS_ENABLE);
                    hasWebshopPermission = sessionData.hasPermission(Permission.USER_WEB_SHOP_VIEW) && product.hasPermission(Permission.MY_WEB_SHOP_ENABLE);
                } else {
                    // Under this rule a member who may view references sees another member's
                    // received reference statistics only when that member's product lets them
                    // receive references.
                    hasReferencePermission = sessionData.hasPermission(Permission.MY_REFERENCES_VIEW) && product.hasPermission(Permission.MY_REFERENCES_RECEIVE);
                    hasFeedbackPermission = sessionData.hasPermission(Permission.MY_TRANSACTION_FEEDBACKS_VIEW) && product.hasPermission(Permission.MY_TRANSACTION_FEEDBACKS_RECEIVE);
                    hasAdsPermission = sessionData.hasPermission(Permission.USER_ADS_VIEW) && isMember() && product.hasPermission(Permission.MY_ADS_ENABLE);
                    hasWebshopPermission = sessionData.hasPermission(Permission.USER_WEB_SHOP_VIEW) && isMember() && product.hasPermission(Permission.MY_WEB_SHOP_ENABLE);
                }

                // Resolve the accounts, statistics and ads counts
                data.setAccountsData(accountService.getUserAccountsData(user));
                // Account data is attached to the view data, not to the activities, whatever the
                // permissions above.
                userActivities.setReferenceStatisticsVisible(hasReferencePermission);
                // Statistics and counts are queried only when visible, so hidden sections cost no
                // query.
                userActivities.setReferenceStatistics(userActivities.isReferenceStatisticsVisible() ? getGeneralReferenceStatisticsVO(user.getId()) : null);
                userActivities.setFeedbackStatisticsVisible(hasFeedbackPermission);
                userActivities.setFeedbackStatistics(userActivities.isFeedbackStatisticsVisible() ? getTransactionFeedbackStatisticsVO(user.getId()) : null);
                userActivities.setAdvertisementsVisible(hasAdsPermission);
                userActivities.setAdvertisements(userActivities.isAdvertisementsVisible() ? adService.getAdvertisementsCount(user, AdType.ADVERTISEMENT) : null);
                userActivities.setWebshopProductsVisible(hasWebshopPermission);
                userActivities.setWebshopProducts(userActivities.isWebshopProductsVisible() ? adService.getAdvertisementsCount(user, AdType.WEB_SHOP) : null);
                // Marks the activities block hidden when none of its parts may be shown, leaving
                // nothing to render.
                userActivities.setHidden(
                        !userActivationDateVisible &&
                                !lastLoginVisible &&
                                !userActivities.isReferenceStatisticsVisible() &&
                                !userActivities.isFeedbackStatisticsVisible() &&
                                !userActivities.isAdvertisementsVisible() &&
                                !userActivities.isWebshopProductsVisible());
            }

            // If the user activation date is visible, set the activation date
            activitiesData.setUserActivationDateVisible(userActivationDateVisible);
            // Stays null when hidden, and also when the user has no activation date yet.
            activitiesData.setUserActivationDate(userActivationDateVisible ? toDateTime(user.getActivationDate()) : null);

            // If the last login is set, resolve the online / offline status, first and last logins
            activitiesData.setLastLoginVisible(lastLoginVisible);
            // Online state and login times are computed only for managers.
            if (lastLoginVisible) {
                boolean isOnline = connectedUserService.isOnline(user);
                activitiesData.setOnline(isOnline);

                // When this is null the first and last login stay unset.
                Range<Date> login = loginService.getFirstAndLastLogin(user);
                if (login != null) {
                    activitiesData.setFirstLogin(toDateTime(login.getMin()));
                    activitiesData.setLastLogin(toDateTime(login.getMax()));
                }
            }

            data.setActivities(activitiesData);
        }

        return data;
    }

    @Override
    public User importUser(final UserRegistrationDTO dto) {
        // Imported users take the IMPORT registration type, which later makes activateUserIfNeeded
        // use the creation date and stops onRegistrationValidation from notifying admins.
        // Generated passwords are not returned.
        final Pair<User, Map<PasswordType, String>> pair = doRegister(dto, UserRegistration.IMPORT);
        return pair.getFirst();
    }

    @Override
    public CloseableIterator<Long> iterateIds(final UserQuery params) throws QueryParseException {
        // Lets callers walk matching ids without loading whole users.
        return userSearchHandler.iterateIds(params);
    }

    @Override
    public UserVO locate(final UserLocatorVO locator) throws FrameworkException {
        // Fails with EntityNotFoundException when no user matches.
        final User user = userLocatorHandler.locate(locator).getUser();
        return conversionHandler.convert(UserVO.class, user);
    }

    @Override
    public User newEntity(final UserDataParams params) {
        final SessionData sessionData = getSessionData();
        // The group is taken from the params and passed to the User constructor, so every rule
        // below that depends on the group sees it.
        final Group group = conversionHandler.convert(Group.class, params.getGroup());
        final User user = new User(group);
        // Broker choice: registering as a member gives no broker, a broker session uses the logged
        // broker, and anyone else uses the broker from the params, which may be null.
        final User broker = params.isAsMember() ? null : sessionData.isBroker() ? sessionData.getLoggedUser() : conversionHandler.convert(User.class, params.getBroker());
        if (broker != null) {
            user.setBrokers(Collections.singleton(broker));
        }
        // The registration type must be set before the profile fields are read, because field
        // actions and the later getData/resolveDTOType dispatch depend on it.
        user.setRegistrationType(resolveUserRegistration(params.isAsMember()));
        List<ProfileField> profileFields = profileFieldHandler.getFieldsByAction(user, ProfileFieldAction.EDIT);
        List<UserCustomField> customFields = profileFieldHandler.getCustomFields(profileFields);
        // Default values are added only for fields editable on this registration.
        customFieldValueHandler.addDefaultValues(user, customFields, user.getCustomValues());

        // Runs after the default values are in place, so a custom field principal can be written
        // into an existing value entry.
        fillExternalPaymentInfo(params, user);

        return user;
    }

    /**
     * Called once a pending registration is validated. Activation runs without the activation
     * email, and only imported users are kept out of the admin notification.
     */
    @Override
    public void onRegistrationValidation(final User user) throws FrameworkException {
        // Activate the user's accounts and generate tokens
        activateUserIfNeeded(user, false);

        // Trigger the agreement extension points for the activated user
        agreementLogService.triggerActivatedExtensionPoints(user);

        if (user.getRegistrationType() != UserRegistration.IMPORT) {
            notificationHandler.admin().userRegistration(user);
        }
    }

    /**
     * Public self-registration, run in the guest session.
     */
    @Override
    public UserRegistrationResult publicRegister(final PublicRegistrationDTO dto) throws FrameworkException {
        final Pair<User, Map<PasswordType, String>> pair = doRegister(dto, UserRegistration.PUBLIC);
        final User user = pair.getFirst();
        final ProductsAccessor products = productsHandler.getAccessor(user);
        final List<Agreement> agreements = products.product().getAgreements();
        Collection<Agreement> accepted;
        // When the product has agreements, a true agreement flag accepts all of them. Otherwise
        // only the chosen agreements that belong to the product are accepted: with product
        // agreements {A,B} and a choice of {B,C}, only B is logged. Products without agreements
        // skip this step.
        if (CollectionHelper.isNotEmpty(agreements)) {
            if (dto.isAgreement()) {
                accepted = agreements;
            } else {
                accepted = conversionHandler.convertSet(Agreement.class, dto.getAgreements());
                accepted.retainAll(agreements);
            }
            for (Agreement agreement : accepted) {
                agreementLogService.accept(agreement, user);
            }
        }
        // Lets the internal identity provider finish a registration that started from an external
        // profile.
        internalIdentityProviderService.finishRegistration(user, dto);
        // The keys of the generated password map tell the result which password types were
        // generated.
        return userValidationService.buildRegistrationResult(user, pair.getSecond().keySet());
    }

    @Override
    public UserRegistrationResult register(final UserRegistrationDTO dto) throws PasswordException {
        final UserRegistration userRegistration;
        // The role is checked broker first, then admin, then system. Guests and members must use
        // publicRegister or registerByMember and get IllegalStateException here.
        if (isBroker()) {
            userRegistration = UserRegistration.BROKER;
        } else if (isAdmin()) {
            userRegistration = UserRegistration.ADMIN;
        } else if (isSystem()) {
            userRegistration = UserRegistration.POPULATOR;
        } else {
            throw new IllegalStateException("Unexpected context for registering a user");
        }

        final Pair<User, Map<PasswordType, String>> pair = doRegister(dto, userRegistration);

        // Accept the agreements when registering without a logged user
        final User user = pair.getFirst();
        // Only a system session without a logged user reaches this. With nobody to accept on the
        // user's behalf, all of the product's agreements are accepted automatically.
        if (!isLoggedIn()) {
            final List<Agreement> agreements = productsHandler.getAccessor(user).product().getAgreements();
            if (CollectionHelper.isNotEmpty(agreements)) {
                for (Agreement agreement : agreements) {
                    agreementLogService.accept(agreement, user);
                }
            }
        }
        return userValidationService.buildRegistrationResult(user, pair.getSecond().keySet());
    }

    @Override
    public UserRegistrationResult registerByMember(final UserRegistrationByMemberDTO dto) throws FrameworkException {
        final Pair<User, Map<PasswordType, String>> pair = doRegister(dto, UserRegistration.MEMBER);
        final User user = pair.getFirst();
        // No password types are passed on to the result in this flow.
        return userValidationService.buildRegistrationResult(user, null);
    }

    @Override
    public User registerByPopulator(final UserRegistrationDTO dto) throws FrameworkException {
        // Returns the entity itself and drops any generated passwords.
        return doRegister(dto, UserRegistration.POPULATOR).getFirst();
    }

    @Override
    public RegisterUserBySmsResult registerBySms(final RegisterUserBySmsParams params) throws FrameworkException {
        // The access password type is the one configured for the SMS channel in the target group.
        final Channel smsChannel = channelService.getSms();
        final PasswordType passwordType = configurationHandler.getAccessor(params.getGroup()).getChannelConfiguration(smsChannel).getAccessPassword();
        final UserRegistrationDTO dto = new UserRegistrationDTO();
        // With a manual password the given value is registered for that type, with the
        // confirmation copied from the value so the confirmation check passes. Other modes send no
        // password, and the generated value is returned below.
        if (passwordType.getPasswordMode() == PasswordMode.MANUAL) {
            final PasswordRegistrationDTO passwordRegDto = new PasswordRegistrationDTO();
            passwordRegDto.setAssign(true);
            passwordRegDto.setValue(params.getPassword());
            passwordRegDto.setType(new PasswordTypeVO(passwordType.getId()));
            passwordRegDto.setConfirmationValue(passwordRegDto.getValue());
            dto.setPasswords(Arrays.asList(passwordRegDto));
        }
        // Only the group id is carried over into the DTO.
        dto.setGroup(new GroupVO(SimpleEntity.getId(params.getGroup())));
        dto.setUsername(params.getUsername());
        dto.setName(params.getName());
        // Registration by SMS never sends the activation email.
        dto.setSkipActivationEmail(true);
        MobilePhoneDTO mobilePhone = new MobilePhoneDTO();
        // The single mobile phone is named from a message key, with 1 as its argument.
        mobilePhone.setName(message(UsersKeys.Phones.MOBILE_DEFAULT_NAME, 1));
        mobilePhone.setRawNumber(params.getPhoneNumber());
        dto.setMobilePhones(Arrays.asList(mobilePhone));

        // SMS registrations always use the SMS registration type.
        final Pair<User, Map<PasswordType, String>> pair = doRegister(dto, UserRegistration.SMS);
        final RegisterUserBySmsResult result = new RegisterUserBySmsResult();
        final User user = pair.getFirst();

        // Enable the SMS channel for the registered user
        userChannelService.enableChannel(user, smsChannel);
        // Verify the registered mobile phone and enable it for SMS
        final MobilePhone mobilePhoneRegistered = (MobilePhone) CollectionHelper.first(user.getPhones());
        // The cast relies on the mobile phone built above being the user's only phone after
        // registration.
        phoneService.verifyAndEnableForSms(mobilePhoneRegistered);

        result.setResult(userValidationService.buildRegistrationResult(user, pair.getSecond().keySet()));
        // Null when the password was set manually, because only generated passwords are in the
        // map.
        result.setGeneratedPassword(pair.getSecond().get(passwordType));
        return result;
    }

    @Override
    public Page<UserWithFieldsVO> search(final UserQuery params) {
        // With locate-first on and keywords present, the keywords are first tried as a user
        // principal.
        if (params.isLocateFirst() && StringHelper.isNotBlank(params.getKeywords())) {
            // Locate by principal first
            UserLocatorVO locator = new UserLocatorVO(UserLocatorVO.PRINCIPAL, params.getKeywords());
            // When they identify a user allowed by the include and exclude lists, the search is
            // narrowed to that user's id and the keywords are dropped. A principal that matches
            // nobody falls through to a normal keyword search.
            try {
                final User user = userLocatorHandler.locate(locator).getUser();
                boolean canBeUsed = true;
                // A non-empty include list must contain the located user, and a non-empty exclude
                // list must not; otherwise the keywords are kept.
                if (CollectionHelper.isNotEmpty(params.getUsersToInclude())) {
                    Set<User> toInclude = conversionHandler.convertSet(User.class, params.getUsersToInclude());
                    canBeUsed = toInclude.contains(user);
                }
                if (CollectionHelper.isNotEmpty(params.getUsersToExclude())) {
                    Set<User> toExclude = conversionHandler.convertSet(User.class, params.getUsersToExclude());
                    canBeUsed = canBeUsed && !toExclude.contains(user);
                }
                if (canBeUsed) {
                    params.setUsersToInclude(CollectionHelper.asSet(new UserVO(user.getId())));
                    params.setKeywords(null);
                }
            } catch (EntityNotFoundException e) {
                // Not found. Fallback to a normal query
            }
        }
        // NEAREST_ADDRESS needs a valid distance; without one the default address is used. Map
        // searches without an explicit choice return all located addresses.
        if (params.getAddressResult() == UserAddressResult.NEAREST_ADDRESS && !ModelHelper.isValid(params.getDistance())) {
            params.setAddressResult(UserAddressResult.DEFAULT_ADDRESS);
        } else if (params.isMapDirectory() && params.getAddressResult() == null) {
            params.setAddressResult(UserAddressResult.ALL_LOCATED_ADDRESSES);
        }
        // Any search that may return several addresses per user is capped at the configured
        // maximum results on the map.
        if (params.isMapDirectory() || params.getAddressResult() == UserAddressResult.ALL_LOCATED_ADDRESSES) {
            QueryHelper.applyMaxResultsOnMap(getSessionData(), params);
        }
        return userSearchHandler.search(params);
    }

    @Override
    public UserDTO toDTO(final User user) {
        if (user == null) {
            return null;
        }
        // Transient users map to a registration DTO subclass based on their registration type;
        // persistent ones map to plain UserDTO.
        final Class<? extends UserDTO> dtoType = resolveDTOType(user);

        // Load the excluded fields
        final Set<Object> excluded = new HashSet<Object>();

        // Admins / system should always have access to the group of all users
        final SessionData sessionData = getSessionData();
        // Group visibility: admins and system sessions always see the group. Guests see it only
        // for groups they may register into. Otherwise the owner or an unrelated viewer follows
        // the member product; a manager follows the broker product for existing users and always
        // sees the group while registering a new one.
        boolean groupVisible = false;
        if (sessionData.isAdmin() || sessionData.isSystem()) {
            groupVisible = true;
        } else if (sessionData.isGuest()) {
            groupVisible = sessionData.getConfiguration().getPossibleInitialGroups().contains(user.getGroup());
        } else {
            final boolean manages = sessionData.manages(user);
            if (user.equals(sessionData.getLoggedUser()) || !manages) {
                groupVisible = sessionData.getProducts().member().getGroupVisibility() == GroupVisibility.GROUP;
            } else {
                // Always true at this point, because the else branch is reached only when the
                // session manages the user.
                if (manages) {
                    if (user.isPersistent()) {
                        groupVisible = sessionData.getProducts().broker().getGroupVisibility() == GroupVisibility.GROUP;
                    } else {
                        groupVisible = true;
                    }
                }
            }
        }
        if (!groupVisible) {
            excluded.add(UserDTO.GROUP);
        }

        // Basic fields the session may not view are left out of the conversion, by their DTO
        // property.
        final List<ProfileField> visibleFields = profileFieldHandler.getFieldsByAction(user, ProfileFieldAction.VIEW);
        // Customize some simple properties
        for (BasicProfileField field : BasicProfileField.simple()) {
            // Only the simple basic fields are handled here.
            if (!visibleFields.contains(field)) {
                excluded.add(field.property());
            }
        }
        // Subclasses may use addition exclusions
        excluded.add(UserDTO.CUSTOM_VALUES);
        // Subclass exclusions are added on top of the visibility ones.
        excluded.addAll(CollectionHelper.asSet(getExcludedPropertiesToDTO(user)));

        // Convert
        final List<ProfileField> editableFields = profileFieldHandler.getFieldsByAction(user, ProfileFieldAction.EDIT);
        // A new user whose email is editable starts with the email hidden or shown according to
        // the group's default.
        if (user.isTransient() && editableFields.contains(BasicProfileField.EMAIL)) {
            user.setHideEmail(profileFieldHandler.isDefaultHidden(user.getGroup(), BasicProfileField.EMAIL));
        }
        Collection<UserCustomFieldValue> customValues = new ArrayList<UserCustomFieldValue>();
        // Only values of viewable custom fields are copied. Fields with no stored value produce
        // null, which is filtered out.
        profileFieldHandler.getCustomFields(visibleFields).stream()
                .map(f -> CustomFieldHelper.findValue(f, user.getCustomValues()))
                .filter(f -> f != null)
                .forEach(v -> customValues.add(v));

        // Default values are then added for the editable fields, so a registration form shows them
        // prefilled.
        customFieldValueHandler.addDefaultValues(user, profileFieldHandler.getCustomFields(editableFields), customValues);
        // The generic conversion runs with the exclusions, and custom values are set explicitly
        // afterwards from the filtered list.
        final UserDTO dto = conversionHandler.convertExcluding(dtoType, user, excluded.toArray());
        dto.setCustomValues(conversionHandler.convertList(UserCustomFieldValueDTO.class, customValues));

        // Admins registering a user see the broker. Only the first broker from the user's broker
        // set is shown.
        if (sessionData.isAdmin() && dto instanceof UserRegistrationDTO) {
            UserRegistrationDTO reg = (UserRegistrationDTO) dto;
            User broker = CollectionHelper.first(user.getBrokers());
            reg.setBroker(conversionHandler.convert(UserVO.class, broker));
        }
        return dto;
    }

    @Override
    public <VO extends UserVO> VO toUserVO(final Class<VO> type, final SessionData sessionData, final Long id, final String displayForManagers, final String displayForOthers, final String shortDisplay, final String brokerIds, final ImageVO image) {
        // The display is resolved from the session, so managers and others can get different
        // strings. Blank values are turned into null here.
        final String display = StringHelper.trimToNull(QueryHelper.getUserDisplay(sessionData, id, brokerIds, displayForManagers, displayForOthers));
        final VO vo = ClassHelper.instantiate(type);
        vo.setId(id);
        // When no display may be shown, the generic user label is used instead.
        vo.setDisplay(display == null ? message(GeneralKeys.Ui.USER) : display);
        vo.setShortDisplay(shortDisplay);
        vo.setImage(image);
        return vo;
    }

    @Override
    public UserVO toUserVO(final SessionData sessionData, final Long id, final String displayForManagers, final String displayForOthers, final String shortDisplay, final String brokerIds, final ImageVO image) {
        // Convenience overload that returns a plain UserVO.
        return toUserVO(UserVO.class, sessionData, id, displayForManagers, displayForOthers, shortDisplay, brokerIds, image);
    }

    @Override
    public void validate(final UserDTO dto, final UserRegistration registration) {
        // The registration type selects which registration rules are added to the validator.
        validate(resolveValidator(dto, registration), dto);
    }

    @Override
    public String validateRegistrationField(final ValidateRegistrationFieldParams params) throws FrameworkException {
        // Group, field name and value are required before anything else runs.
        final Validator validator = new Validator();
        validator.property(ValidateRegistrationFieldParams.GROUP, UsersKeys.Users.GROUP).required();
        validator.property(ValidateRegistrationFieldParams.FIELD, GeneralKeys.Ui.FIELD).required();
        validator.property(ValidateRegistrationFieldParams.VALUE, GeneralKeys.Ui.VALUE).required();
        validate(validator, params);
        final SessionData sessionData = getSessionData();

        // Build the DTO
        AbstractSimpleUserRegistrationDTO dto;
        UserRegistration registration;
        // The DTO and registration type copy the real flow for this session: member registration,
        // admin or broker registration, or public registration for guests.
        if (sessionData.isLoggedIn()) {
            if (params.isAsMember()) {
                dto = new UserRegistrationByMemberDTO();
                registration = UserRegistration.MEMBER;
            } else {
                dto = new UserRegistrationDTO();
                registration = sessionData.isAdmin() ? UserRegistration.ADMIN : UserRegistration.BROKER;
            }
        } else {
            dto = new PublicRegistrationDTO();
            registration = UserRegistration.PUBLIC;
        }
        dto.setGroup(params.getGroup());

        // Check the group and resolve the field to validate
        final Group group = conversionHandler.convert(Group.class, params.getGroup());
        // The group's products decide which fields are editable at registration.
        final ProductsAccessor products = productsHandler.getAccessor(group);

        // Validate the field
        final List<ProfileField> fieldsOnRegistration = profileFieldHandler.getMatchingFields(products.product().getMyProfileFields(), QProductMyProfileField.productMyProfileField.editableAtRegistration);
        // The field name is a DTO property name, landLinePhone, mobilePhone, or a custom field's
        // internal name.
        String name = params.getField();
        String value = params.getValue();
        String dtoProperty = null;
        boolean validField = false;
        // Only the property being checked is filled into the DTO; the rest stays empty.
        if (AbstractSimpleUserRegistrationDTO.NAME.getName().equals(name)) {
            validField = fieldsOnRegistration.contains(BasicProfileField.FULL_NAME);
            dtoProperty = AbstractSimpleUserRegistrationDTO.NAME.getName();
            dto.setName(value);
        } else if (AbstractSimpleUserRegistrationDTO.USERNAME.getName().equals(name)) {
            // A username can only be validated when the group does not generate usernames.
            validField = fieldsOnRegistration.contains(BasicProfileField.LOGIN_NAME) && !configurationHandler.getAccessor(group).isGeneratedUsername();
            dtoProperty = AbstractSimpleUserRegistrationDTO.USERNAME.getName();
            dto.setUsername(value);
        } else if (AbstractSimpleUserRegistrationDTO.EMAIL.getName().equals(name)) {
            validField = fieldsOnRegistration.contains(BasicProfileField.EMAIL);
            dtoProperty = AbstractSimpleUserRegistrationDTO.EMAIL.getName();
            dto.setEmail(value);
        } else if ("landLinePhone".equals(name)) {
            // Phones are checked through a one-element list. Errors are read back under the
            // phones' number property.
            validField = fieldsOnRegistration.contains(BasicProfileField.PHONE);
            dtoProperty = "landLinePhones.number";
            LandLinePhoneDTO phone = new LandLinePhoneDTO();
            // The phone gets a fixed name, since only the number is being checked.
            phone.setName("temp");
            phone.setRawNumber(value);
            dto.setLandLinePhones(Arrays.asList(phone));
        } else if ("mobilePhone".equals(name)) {
            validField = fieldsOnRegistration.contains(BasicProfileField.PHONE);
            dtoProperty = "mobilePhones.number";
            MobilePhoneDTO phone = new MobilePhoneDTO();
            phone.setName("temp");
            phone.setRawNumber(value);
            dto.setMobilePhones(Arrays.asList(phone));
        } else {
            List<UserCustomField> customFields = profileFieldHandler.getCustomFields(fieldsOnRegistration);
            // Any other name is taken as the internal name of a custom field editable at
            // registration.
            UserCustomField customField = customFields.stream().filter(cf -> cf.getInternalName().equals(name)).findFirst().orElse(null);
            // An unknown internal name gives null, which the list never contains, so the field is
            // rejected.
            validField = customFields.contains(customField);
            if (customField != null) {
                UserCustomFieldValueDTO valueDTO = new UserCustomFieldValueDTO();
                valueDTO.setField(new CustomFieldVO(customField.getId()));
                valueDTO.setReferenceValue(value);
                dto.setCustomValues(Arrays.asList(valueDTO));
            }
        }
        // Names that match no editable registration field are rejected up front with a field
        // error.
        if (!validField) {
            throw new ValidationException(ValidateRegistrationFieldParams.FIELD.getName(), message(GeneralKeys.Errors.INVALID, GeneralKeys.Ui.FIELD));
        }

        // Do the actual validation
        try {
            // The whole DTO is validated, so errors will appear for the empty fields as well. Only
            // errors for the requested field are returned, and null means the value is valid.
            validate(dto, registration);
            return null;
        } catch (ValidationException e) {
            ValidationResult validation = e.getValidation();
            List<String> errors;
            // Custom field errors are keyed by internal name; basic field errors by DTO property
            // path.
            if (CollectionHelper.isNotEmpty(dto.getCustomValues())) {
                errors = validation.getCustomFieldErrors(name);
            } else {
                errors = validation.getPropertyErrors(dtoProperty);
            }
            return CollectionHelper.first(errors);
        }
    }

    @Override
    protected void addCustomNameValidations(final org.alnovel.impl.utils.validation.Property name, final UserDTO dto) {
        // Replaces the base class's unique name query; see getUniqueNameQuery.
        userValidationService.addNameValidations(name, dto);
    }

    @Override
    protected void doRemove(final User user, final boolean flush) {
        // The user's images and custom field values are removed before the base removal deletes
        // the user row.
        userImageService.removeAll(user);
        customFieldValueHandler.removeAll(user);
        super.doRemove(user, flush);
    }

    /**
     * May copy external payment info to the newly created user
     */
    protected void fillExternalPaymentInfo(final UserDataParams params, final User user) {
        // The new user is prefilled from the recipient of an external payment, so the user who
        // registers can receive it.
        if (params.getExternalPaymentId() != null) {
            // The payment id is expected to exist; a missing payment would fail on the next line.
            ExternalPayment externalPayment = rawEntityManagerHandler.find(ExternalPayment.class, params.getExternalPaymentId());
            PrincipalType principalType = externalPayment.getToPrincipalType();
            // A built-in mobile phone principal adds a phone with that number. An email principal
            // sets the email. Other built-in types change nothing.
            if (principalType.getNature() == PrincipalTypeNature.BUILT_IN) {
                BuiltInPrincipalType builtin = (BuiltInPrincipalType) principalType;
                if (builtin.getBuiltInType() == ExistingBuiltInPrincipalType.MOBILE_PHONE) {
                    MobilePhone m = new MobilePhone();
                    m.setRawNumber(externalPayment.getToPrincipalValue());
                    user.getPhones().add(m);
                } else if (builtin.getBuiltInType() == ExistingBuiltInPrincipalType.EMAIL) {
                    user.setEmail(externalPayment.getToPrincipalValue());
                }
            } else if (principalType.getNature() == PrincipalTypeNature.CUSTOM_FIELD) {
                // A custom field principal writes its value into the user's existing value entry
                // for that field. No new entry is created, so the field must already have one,
                // such as those added in newEntity.
                CustomFieldPrincipalType cfpt = (CustomFieldPrincipalType) principalType;
                UserCustomField customField = cfpt.getCustomField();
                Set<UserCustomFieldValue> customValues = user.getCustomValues();
                for (UserCustomFieldValue ucfv : customValues) {
                    if (ucfv.getField().equals(customField)) {
                        CustomFieldHelper.setCustomFieldValue((ICustomFieldValue) ucfv, externalPayment.getToPrincipalValue());
                        break;
                    }
                }
            }
        }
    }

    /**
     * Copies the raw number of the first mobile phone into the registration form's mobile phone.
     * Phones are a set, so with several mobiles the chosen one follows set iteration order.
     */
    protected void fillFirstMobilePhone(final User user, final MobilePhoneData mobilePhoneData) {
        Set<Phone> phones = user.getPhones();
        for (Phone phone : phones) {
            if (phone instanceof MobilePhone) {
                mobilePhoneData.getDto().setRawNumber(phone.getRawNumber());
                break;
            }
        }
    }

    @Override
    protected UserData getData(final User user) {
        // Existing users get edit data. New users get the registration data that matches their
        // registration type.
        if (user.isPersistent()) {
            // For existing users, return the edit data
            return getEditProfileData(user);
        } else {
            // For new users, return the registration data
            switch (user.getRegistrationType()) {
                case PUBLIC:
                    return getPublicRegistrationData(user);
                case ADMIN:
                case BROKER:
                case POPULATOR:
                    return getUserRegistrationData(user);
                case MEMBER:
                    return getUserRegistrationByMemberData(user);
            }
            // Registration types not listed above, such as IMPORT or SMS, have no form data and
            // end here.
            throw new IllegalArgumentException("Invalid user registration when getting UserData: " + user.getRegistrationType());
        }
    }

    @Override
    protected CreateDeviceConfirmationParams getDeviceConfirmationParams(final UserDTO dto, final User user, final CRUDOperation operation) {
        // The same confirmation parameters apply to every operation and user.
        return EditProfileConfirmationField.confirmation();
    }

    @Override
    protected Object[] getExcludedPropertiesToEntity(final UserDTO dto) {
        // Ignores the DTO and always returns the fixed exclusions.
        return getExcludedPropertiesToEntity();
    }

    @Override
    protected String getNameLabel(final UserDTO dto) {
        // The label follows the configuration of the group named in the DTO.
        return getNameLabelByConfiguration(configurationHandler.getAccessor(conversionHandler.convert(Group.class, dto.getGroup())));
    }

    /**
     * No query is returned, so the base class adds no name check of its own.
     */
    @Override
    protected Pair<DBQuery<?>, String> getUniqueNameQuery(final UserDTO dto) {
        // Customized in addCustomNameValidations
        return null;
    }

    @Override
    protected boolean isNameRequired(final UserDTO dto) {
        // Whether the name is required is decided by the validation service.
        return userValidationService.isNameRequired(dto);
    }

    @Override
    protected void onAfterSave(final User user, final User currentCopy, final Object dataFromOnBeforeSave) {
        // A null current copy means the base save created the user. That is refused, because
        // registrations must go through doRegister.
        if (currentCopy == null) {
            throw new IllegalActionException("Cannot persist users with the save() methd");
        }
        // After an update, custom field values are post-processed, the user is reindexed, and the
        // search fields are refreshed in that order.
        customFieldValueHandler.processAfterSave(user);
        userValidationService.reindex(user);

        // Apply the attributes to the user search
        userSearchHandler.updateUserFields(user);
    }

    @Override
    protected void onBeforeRemove(final User user) {
        // Only pending users can be removed
        if (!user.isPendingValidation()) {
            // Removal is limited to users still pending validation. Active users are expected to
            // change status instead.
            throw new IllegalActionException();
        }
    }

    @Override
    protected Object onBeforeSave(final User user, final User currentCopy) {
        // Updates only; a transient user here means a create attempt through save.
        if (user.isTransient()) {
            throw new IllegalActionException("This method only supports updating a user. For new users, use the register() method");
        }
        // The stored display is updated before the save.
        userValidationService.updateDisplay(user);
        // Pending users may change their email freely, since they are still unvalidated.
        if (!user.isPendingValidation()) {
            // Runs only when the email actually changed, with two nulls counting as unchanged.
            if (!ObjectHelper.equalsOrBothNull(user.getEmail(), currentCopy.getEmail())) {
                // When the change needs validation, the new email is held pending. Otherwise a
                // non-blank new email is marked unverified and the old address, taken from the
                // current copy, is told of the change. Clearing the email triggers neither.
                if (userValidationService.requiresEmailChangeValidation(user)) {
                    userValidationService.setEmailChangeValidation(user, currentCopy.getEmail());
                } else if (StringHelper.isNotBlank(user.getEmail())) {
                    // The notice goes to the old address, which currentCopy still holds.
                    user.setEmailVerified(false);

                    // The user is changing it's email. Send a message to the email being removed
                    mailHandler.send(null, currentCopy, MailContext.EMAIL_CHANGE, mailContentBuilder()
                            .subject(ContentManagementKeys.Emails.CHANGE_OF_EMAIL_NOTIFICATION_SUBJECT)
                            .body(ContentManagementKeys.Emails.CHANGE_OF_EMAIL_NOTIFICATION_BODY, user.getEmail()));
                }
            }
        }
        // Pending external payments are processed after every update.
        externalPaymentService.processExternalPayments(user);
        return null;
    }

    @Override
    protected void preProcessCurrentCopy(final UserDTO dto, final User currentCopy) {
        // Initialize the lazy collections of the current copy
        currentCopy.getCustomValues().size();
        // Touching each lazy collection makes it load now, while the persistence session is still
        // open.
        if (CollectionHelper.isNotEmpty(currentCopy.getCustomValues())) {
            for (UserCustomFieldValue cfv : currentCopy.getCustomValues()) {
                cfv.getEnumeratedValues().size();
                cfv.getFileValues().size();
                cfv.getImageValues().size();
            }
        }
    }

    @Override
    protected void registerNetworkMappings(final NetworkPathRegistry networkPathRegistry) {
        // Both user rows and user activity rows are registered with their network path, flagged
        // true.
        networkPathRegistry.register(QBasicUser.basicUser.network(), true);
        networkPathRegistry.register(QUserActivity.userActivity.basicUser().network(), true);
    }

    @Override
    protected Class<? extends UserDTO> resolveDTOType(final User user) {
        // Same type switch as getData, so the DTO type always matches the data built for a
        // registration form.
        if (user.isTransient()) {
            switch (user.getRegistrationType()) {
                case PUBLIC:
                    return PublicRegistrationDTO.class;
                case ADMIN:
                case BROKER:
                case POPULATOR:
                    return UserRegistrationDTO.class;
                case MEMBER:
                    return UserRegistrationByMemberDTO.class;
            }
            // IMPORT and SMS registrations have no DTO subclass.
            throw new IllegalArgumentException("Invalid user registration when resolving UserDTO subclass: " + user.getRegistrationType());
        } else {
            return UserDTO.class;
        }
    }

    @Override
    protected ExtensionPointAccessor resolveExtensionPointAccessor(final CRUDOperation operation, final User user) {
        // Extension points fire only on create and update. Other operations get null, so callers
        // must check. doRegister always passes CREATE and gets a non-null accessor.
        if (operation != CRUDOperation.CREATE && operation != CRUDOperation.UPDATE) {
            return null;
        }
        // Extension points are chosen by event and by the user's group.
        UserExtensionPointEvent event = (operation == CRUDOperation.CREATE) ? UserExtensionPointEvent.CREATE : UserExtensionPointEvent.UPDATE;
        return extensionPointService.newAccessor(event, new ExtensionPointFilter(user.getGroup())).attribute("user", user);
    }

    @Override
    protected Validator resolveValidator(final UserDTO dto) {
        // The two-argument resolveValidator with a null registration covers updates; registrations
        // pass their type directly.
        if (dto.isTransient()) {
            throw new IllegalActionException("This method only supports updating a user. For new users, use the register(), registerByMmber() or publicRegister() methods");
        }
        return resolveValidator(dto, null);
    }

    @Override
    protected boolean shouldCheckConfirmationPassword(final User user, final CRUDOperation operation) {
        // Decided by the validation service per user and operation.
        return userValidationService.shouldCheckConfirmationPassword(user, operation);
    }

    private void activateUserIfNeeded(final User user, boolean sendActivationEmail) {
        // Accounts are adjusted and external payments processed for any non-pending user, even one
        // activated before.
        if (!user.isPendingValidation()) {
            accountService.adjustAccounts(user);

            // Process the external payments for the user
            externalPaymentService.processExternalPayments(user);
        }

        // Activation itself happens only once: a null activation date means the user was never
        // activated, and setting it below keeps later calls from repeating the tokens, events and
        // email.
        if (user.isActive()) {
            Date activationDate = user.getActivationDate();
            if (activationDate == null) {
                // Registration tokens are generated before the activate event fires.
                tokenService.generateOnRegistrationTokens(user);
                ExtensionPointAccessor extensionPoints = extensionPointService.newAccessor(UserExtensionPointEvent.ACTIVATE, new ExtensionPointFilter(user.getGroup())).attribute("user", user);
                // The validated event fires before the activation date is set, and the saved event
                // fires after it.
                extensionPoints.fireValidated();
                // Imported users keep their creation date as activation date so they do not look
                // newly activated; everyone else gets the current time.
                if (user.getRegistrationType() == UserRegistration.IMPORT) {
                    user.setActivationDate(user.getCreationDate());
                } else {
                    user.setActivationDate(DateHelper.now());
                }
                extensionPoints.fireSaved();
                // The activation email is skipped when the caller already handles it, as
                // onRegistrationValidation does.
                if (sendActivationEmail) {
                    userValidationService.finishActivation(user);
                }
            }
        }
    }

    private void addAccountNumberValidations(final UserDTO userDTO, final Validator validator, final ConfigurationAccessor configuration) {
        // The cast holds because resolveValidator calls this only for UserRegistrationDTO. A null
        // list adds no rules.
        final List<UserRegistrationAccountConfigurationVO> accountConfigurations = ((UserRegistrationDTO) userDTO).getAccountConfigurations();
        if (accountConfigurations == null) {
            return;
        }
        final AccountNumberConfiguration accountNumberConfiguration = configuration.getAccountNumberConfiguration();
        // A missing configuration leaves the mask null.
        final String mask = accountNumberConfiguration == null ? null : accountNumberConfiguration.getMask();

        for (final UserRegistrationAccountConfigurationVO vo : accountConfigurations) {
            // Entries without a number need no check, so the number will be assigned
            // automatically.
            if (vo.getAccountNumber() == null) {
                continue;
            }
            // Each number gets its own general rule, run when the validator runs rather than now.
            validator.general((object) -> {
                String accountNumber = vo.getAccountNumber();
                // A value that does not fit the mask is first given the mask. If it still does not
                // fit, or numbering is off or unconfigured, the number is rejected as invalid.
                if (mask != null && !MaskHelper.isValidMaskedValue(mask, accountNumber)) {
                    // When no mask is used, just check the unmasked value.
                    // Otherwise, apply the mask value, and toggle a validation error when the user didn't played by the rules
                    accountNumber = MaskHelper.applyMask(mask, accountNumber);
                }
                if (accountNumberConfiguration == null || !accountNumberConfiguration.isEnabled()
                        || mask != null && !MaskHelper.isValidMaskedValue(mask, accountNumber)) {
                    return new ValidationError(BankingKeys.Accounts.ERROR_INVALID_ACCOUNT_NUMBER);
                }
                // The mask is stripped before the existence check, so numbers are compared in
                // their stored unmasked form.
                accountNumber = MaskHelper.removeMask(mask, accountNumber);
                // A number already in use or reserved is rejected.
                if (accountService.accountNumberExistsOrIsReserved(accountNumberConfiguration, accountNumber)) {
                    return new ValidationError(BankingKeys.Accounts.ERROR_ACCOUNT_NUMBER_EXISTS);
                }
                return null;
            });
        }
    }

    private <T> void applyDefaultsNotifications(final NotificationTypeSettingsDTO typeSetting, final BooleanPropertiesHolder<AdminNotificationType> prodNotification,
                                                final Collection<T> defaults, final Collection<T> available, Consumer<Set<T>> consumer) {

        boolean byInternal = true;
        // Without a consumer, the type has no sub-selection, and the product's mail and SMS
        // defaults are applied directly.
        if (consumer != null) {
            // With a consumer, the sub-selection is the intersection of product defaults and what
            // this admin may choose. Null collections count as empty. Defaults {A,B} and available
            // {B,C} give {B}.
            Set<T> intersection = CollectionHelper.asSet(CollectionUtils.intersection(CollectionHelper.orEmpty(defaults), CollectionHelper.orEmpty(available)));
            if (CollectionHelper.isNotEmpty(intersection)) {
                consumer.accept(intersection);
            } else {
                // An empty intersection leaves the type's settings untouched, with no
                // sub-selection and no channel flags.
                byInternal = false;
            }
        }
        // Mail and SMS follow the product's default flags for this type. The internal notification
        // is always switched on here.
        if (byInternal) {
            QAdminProductNotification apn = QAdminProductNotification.adminProductNotification;
            boolean byMail = prodNotification.get((AdminNotificationType) typeSetting.getType()).isSet(apn.defaultMail);
            boolean bySms = prodNotification.get((AdminNotificationType) typeSetting.getType()).isSet(apn.defaultSms);
            typeSetting.setNotifyByEmail(byMail);
            typeSetting.setNotifyBySms(bySms);
            typeSetting.setNotifyByInternal(byInternal);
        }
    }

    private boolean canRemovePendingUser(final User user) {
        if (!canManage(user)) {
            return false;
        }

        // Needs management of the user, the pending-users permission, and a user still pending
        // validation.
        if (getSessionData().hasPermission(Permission.PENDING_USERS_MANAGE) && user.isPendingValidation()) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Create a NotificationSettings after register a admin
     */
    private void createAdminNotificationSettings(final User user) {
        // Get the data as the new admin
        AdminNotificationSettingsData data = invokerHandler.runAs(
                SessionDataFactory.direct(SimpleUserPrincipal.username(user)).build(),
                () -> notificationSettingsService.getData(new UserLocatorVO(user.getId())));

        // Default notification settings for a new admin are read in a session built for that
        // admin, so only the options that admin may choose are offered. Product defaults are then
        // intersected with those options and saved. With no notification types available, nothing
        // is saved.
        if (CollectionHelper.isEmpty(data.getNotificationSettings().getNotificationTypeSettings()))
            // No notification type settings available
            return;

        // Get AdminProduct default notification
        AdminProductAccessor adminAccessor = productsHandler.getAccessor(user).admin();

        AdminNotificationSettingsDTO notificationSettings = data.getNotificationSettings();
        // Forwarded message categories keep only the defaults this admin may choose.
        Set<MessageCategoryVO> defaultMessageCategories = conversionHandler.convertSet(MessageCategoryVO.class, adminAccessor.getFwdMessageCategoriesToEmailToNotify());
        Set<MessageCategoryVO> intersection = CollectionHelper.asSet(CollectionUtils.intersection(defaultMessageCategories, data.getMessageCategories()));
        notificationSettings.setFwdMessageCategoriesToEmail(intersection);

        // Settings are indexed by type. Collectors.toMap throws IllegalStateException if two
        // settings share a type.
        Map<INotificationType, NotificationTypeSettingsDTO> availableSettings = notificationSettings.getNotificationTypeSettings()
                .stream()
                .collect(Collectors.toMap(typeSetting -> typeSetting.getType(), typeSetting -> typeSetting));

        // Only default types that also appear in the admin's available settings are processed.
        BooleanPropertiesHolder<AdminNotificationType> defaultNotifications = adminAccessor.getDefaultNotifications();
        defaultNotifications.keys().stream()
                .filter(type -> availableSettings.containsKey(type))
                .forEach(type -> {
                    NotificationTypeSettingsDTO typeSetting = availableSettings.get(type);
                    switch (type) {
                        // These two types have no sub-selection, so only their channel defaults
                        // are copied.
                        case APPLICATION_ERROR:
                        case AD_PENDING_AUTHORIZATION:
                            applyDefaultsNotifications(typeSetting, defaultNotifications, null, null, null);
                            break;
                        // Each payment type case intersects the product's default transfer types
                        // with those available in the matching list, and stores the result through
                        // the given setter.
                        case PAYMENT_PERFORMED:
                            Set<TransferTypeVO> defaultTransferTypes = conversionHandler.convertSet(TransferTypeVO.class, adminAccessor.getPaymentsToNotify());
                            applyDefaultsNotifications(typeSetting, defaultNotifications, defaultTransferTypes, data.getPayments(), t -> notificationSettings.setPayments(t));
                            break;
                        case PAYMENT_AWAITING_AUTHORIZATION:
                            defaultTransferTypes = conversionHandler.convertSet(TransferTypeVO.class, adminAccessor.getAuthorizablePaymentsToNotify());
                            applyDefaultsNotifications(typeSetting, defaultNotifications, defaultTransferTypes, data.getNewPendingPayments(), t -> notificationSettings.setAuthorizablePayments(t));
                            break;
                        case EXTERNAL_PAYMENT_PERFORMED_FAILED:
                            defaultTransferTypes = conversionHandler.convertSet(TransferTypeVO.class, adminAccessor.getExternalPaymentsFailedToNotify());
                            applyDefaultsNotifications(typeSetting, defaultNotifications, defaultTransferTypes, data.getExternalPayments(), t -> notificationSettings.setExternalPaymentsFailed(t));
                            break;
                        case EXTERNAL_PAYMENT_EXPIRED:
                            defaultTransferTypes = conversionHandler.convertSet(TransferTypeVO.class, adminAccessor.getExternalPaymentsExpiredToNotify());
                            applyDefaultsNotifications(typeSetting, defaultNotifications, defaultTransferTypes, data.getExternalPayments(), t -> notificationSettings.setExternalPaymentsExpired(t));
                            break;
                        case GENERATED_VOUCHERS_EXPIRED:
                            Set<VoucherConfigurationVO> defaultVoucherConfigs = conversionHandler.convertSet(VoucherConfigurationVO.class, adminAccessor.getVoucherConfigurationsToNotify());
                            applyDefaultsNotifications(typeSetting, defaultNotifications, defaultVoucherConfigs, data.getVoucherConfigurations(), t -> notificationSettings.setVoucherConfigurations(t));
                            break;
                        case VOUCHER_BUYING_ABOUT_TO_EXPIRE:
                            defaultVoucherConfigs = conversionHandler.convertSet(VoucherConfigurationVO.class, adminAccessor.getVoucherConfigurationsBuyingToNotify());
                            applyDefaultsNotifications(typeSetting, defaultNotifications, defaultVoucherConfigs, data.getVoucherConfigurations(), t -> notificationSettings.setVoucherConfigurationsBuying(t));
                            break;
                        case USER_REGISTRATION:
                            Set<GroupVO> defaultGroups = conversionHandler.convertSet(GroupVO.class, adminAccessor.getUserGroupsToNotify());
                            applyDefaultsNotifications(typeSetting, defaultNotifications, defaultGroups, data.getNewUsers(), t -> notificationSettings.setUserGroups(t));
                            break;
                        case USER_ALERT:
                            // Alert types pass the product's alert defaults as they are, without
                            // converting them.
                            applyDefaultsNotifications(typeSetting, defaultNotifications, adminAccessor.getUserAlertsToNotify(), data.getUserAlerts(), t -> notificationSettings.setUserAlerts(t));
                            break;
                        case SYSTEM_ALERT:
                            applyDefaultsNotifications(typeSetting, defaultNotifications, adminAccessor.getSystemAlertsToNotify(), data.getSystemAlerts(), t -> notificationSettings.setSystemAlerts(t));
                            break;
                        // Types with no case here keep the settings returned by getData.
                        default:
                            break;
                    }
                });
        // The changed settings are saved once, after every type has been handled.
        notificationSettingsService.save(notificationSettings);
    }

    private void doFill(final AbstractUserSearchData data, final boolean searchOverBrokeredUsers, final ProfileFieldSearchContext context) {
        final SessionData sessionData = getSessionData();
        // Fills the general profile field data before the parts specific to this context.
        profileFieldHandler.fill(data);

        // Keyword search is allowed only when at least one field can be searched by keyword.
        List<ProfileField> keywordFields = profileFieldHandler.getSearchFilters(ProfileFieldSearchContext.USER_KEYWORDS, searchOverBrokeredUsers, null);
        data.setAllowKeywords(CollectionHelper.isNotEmpty(keywordFields));

        // Brokers exist when the session can access any broker group.
        data.setBrokersExist(groupsHandler.accessibles().brokers().isNotEmpty());
        data.setSearchByDistanceData(addressService.getSearchByDistanceData());
        // For admins, the product filter lists all member and broker products with the
        // configuration view permission, the individually manageable products with the assign
        // permission, and otherwise nothing.
        if (sessionData.isAdmin()) {
            List<Product> products = new ArrayList<Product>();
            if (sessionData.hasPermission(Permission.USER_CONFIGURATION_VIEW)) {
                // All member and broker products
                products = productService.listByRoles(EnumSet.of(Role.MEMBER, Role.BROKER));
            } else if (sessionData.hasPermission(Permission.PRODUCTS_ASSIGN_TO_USER)) {
                // The admin can manage individual products
                products = productsHandler.getAccessor(getLoggedUser()).admin().getManageIndividualProducts();
            }
            data.setProducts(conversionHandler.convertList(ProductVO.class, products));
        }
        // Agreements are loaded only for admins or brokers (when searching over brokered users)
        if (sessionData.hasPermission(Permission.USER_AGREEMENT_LOG_VIEW) && (sessionData.isAdmin() || (sessionData.isBroker() && searchOverBrokeredUsers))) {
            // Agreements are loaded for admins, or for brokers searching over their users, and
            // only with the agreement log view permission.
            data.setAgreements(agreementService.list());
        }
        // The search filters depend on the context and on whether brokered users are searched.
        List<ProfileField> searchFilters = profileFieldHandler.getSearchFilters(context, searchOverBrokeredUsers, Collections.emptyMap());
        data.setProfileFields(searchFilters);
        // Address sub-fields are sent only when the address filter is among the filters.
        if (searchFilters.contains(BasicProfileField.ADDRESS)) {
            data.setAddressFields(profileFieldHandler.getAddressQueryFields());
        }
    }

    /**
     * Shared by every registration path. Returns the persisted user with the passwords generated
     * for it, keyed by password type; that map is empty unless the processing step generates
     * passwords.
     */
    private Pair<User, Map<PasswordType, String>> doRegister(final AbstractSimpleUserRegistrationDTO dto, final UserRegistration registration) {
        final SessionData sessionData = getSessionData();
        // Validation runs before anything is built or stored. A DTO without a group gets a
        // validator that only requires the group, so that error is raised first.
        validate(resolveValidator(dto, registration), dto);

        // Builds the transient user entity from the validated DTO.
        final User user = userValidationService.preProcessRegistration(dto, registration);

        final ConfigurationAccessor configuration = configurationHandler.getAccessor(user);

        // CREATE always gives a non-null accessor. The validated event fires before persist, and
        // the saved event fires only after all data has been stored.
        final ExtensionPointAccessor extensionPoints = resolveExtensionPointAccessor(CRUDOperation.CREATE, user);
        extensionPoints.fireValidated();
        // Editable fields are read while the user is still transient and are reused for the later
        // steps.
        final List<ProfileField> editableFields = profileFieldHandler.getFieldsByAction(user, ProfileFieldAction.EDIT);

        // Persist assigns the id that the security question, brokering, address and contact info
        // steps all need.
        persist(user);

        // A security question is stored only for registration DTOs that carry one, when the forgot
        // password mode uses questions, and when the answer is not blank.
        if (dto instanceof AbstractUserRegistrationDTO && configuration.getForgotPasswordMode() == ForgotPasswordMode.SECURITY_QUESTION) {
            final AbstractUserRegistrationDTO userDTO = (AbstractUserRegistrationDTO) dto;
            final SecurityQuestion securityQuestion = userDTO.getSecurityQuestion();
            final String securityAnswer = userDTO.getSecurityAnswer();
            if (securityQuestion != null && StringHelper.isNotBlank(securityAnswer)) {
                SetSecurityQuestionDTO sq = new SetSecurityQuestionDTO();
                sq.setSecurityQuestion(securityQuestion);
                sq.setSecurityAnswer(securityAnswer);
                passwordService.setSecurityQuestion(user, sq);
                // Flushes so the stored answer is written before the later steps.
                flush();
            }
        }

        // Custom field values are processed only after the user has an id.
        customFieldValueHandler.processAfterSave(user);

        if (dto instanceof UserRegistrationDTO) {
            final UserRegistrationDTO regDTO = (UserRegistrationDTO) dto;
            // A broker session always becomes the broker. Otherwise the broker comes from the DTO
            // and may be null.
            final User broker = sessionData.isBroker() ? sessionData.getLoggedUser() : conversionHandler.convert(User.class, regDTO.getBroker());
            if (broker != null) {
                brokeringService.addBroker(user, broker, true, false);
            }
        }

        // Reloads the user so the rest works on the state written so far.
        refresh(user);
        // Guest sessions remember the new user's id.
        if (sessionData instanceof GuestSessionData) {
            ((GuestSessionData) sessionData).setPublicRegisteredUserId(user.getId());
        }

        // The validation service stores its part of the registration data before the local step
        // stores addresses, contact infos, images and logs.
        userValidationService.persistAdditionalRegistrationData(user, dto, editableFields);

        persistAdditionalRegistrationData(dto, user, editableFields);
        // Passwords are processed after the other data is stored.
        final Map<PasswordType, String> generatedPasswords = userValidationService.processRegistration(user, dto);
        extensionPoints.fireSaved();
        // Indexing is the last step, once the user and all linked data exist.
        userSearchHandler.index(user);

        return Pair.create(user, generatedPasswords);
    }

    /**
     * Shared by edit data and registration data: group set, name label, field actions, images, and
     * the address, phone and image settings.
     */
    private void fill(final UserData data, final User user, final ProductsAccessor products) {
        final ConfigurationAccessor configuration = configurationHandler.getAccessor(user);
        final SessionData sessionData = getSessionData();
        final Group group = user.getGroup();

        // Only user groups have a group set; admin users skip this step.
        final GroupSet groupSet = group instanceof UserGroup ? ((UserGroup) group).getGroupSet() : null;
        if (groupSet != null) {
            // Admins always see the group set. Others see it on their own profile if the member
            // product visibility is not NONE, and on other profiles if the broker product
            // visibility is not NONE.
            boolean groupSetVisible = sessionData.isAdmin();
            if (!groupSetVisible) {
                if (user.equals(sessionData.getLoggedUser())) {
                    groupSetVisible = sessionData.getProducts().member().getGroupVisibility() != GroupVisibility.NONE;
                } else {
                    groupSetVisible = sessionData.getProducts().broker().getGroupVisibility() != GroupVisibility.NONE;
                }
            }
            if (groupSetVisible) {
                data.setGroupSet(conversionHandler.convert(GroupSetVO.class, groupSet));
            }
        }

        // Whether email is required follows the configuration of the edited user.
        data.setEmailRequired(configuration.isEmailRequired());
        data.setNameLabel(getNameLabelByConfiguration(configuration));

        // Field actions decide which basic fields are visible below.
        final List<UserProfileFieldActions> fieldsActions = profileFieldHandler.getFieldActions(user);
        data.setProfileFieldActions(fieldsActions);
        data.setEnablePrivacy(profileFieldHandler.enablePrivacy(user));

        // Resolve the visible basic fields and the custom fields
        Set<BasicProfileField> visibleBasicFields = fieldsActions.stream()
                .map(a -> ObjectHelper.ifType(a, UserBasicFieldActions.class))
                .filter(Objects::nonNull)
                .filter(a -> a.isView())
                .map(a -> a.getBasicField())
                .collect(Collectors.toSet());
        // Visible basic fields are those whose actions allow viewing. Custom fields are collected
        // from every custom field action, whatever its view flag, so scripted values can be loaded
        // for them with the user as script variable.
        Set<CustomFieldDetailedVO> customFieldVOs = fieldsActions.stream()
                .filter(UserCustomFieldActions.class::isInstance)
                .map(UserCustomFieldActions.class::cast)
                .map(UserCustomFieldActions::getCustomField)
                .collect(Collectors.toSet());
        Map<String, Object> fieldVariables = new HashMap<String, Object>();
        fieldVariables.put("user", user);
        customFieldValueHandler.fillValuesFromScript(UserCustomField.class, LoadValuesScriptFunction.ENTITY, fieldVariables, customFieldVOs);

        // Images are sorted by their order before conversion.
        List<UserImage> images = SortHelper.sortBy(user.getImages(), QUserImage.userImage.order);
        data.setImages(conversionHandler.convertList(ImageVO.class, images));

        // Persistent users always reach this from getEditProfileData, so the cast to edit data
        // holds.
        if (user.isPersistent()) {
            // Edit data adds the pending new email, and the address, phone and contact info lists,
            // each only when that field is visible or allowed.
            EditProfileData editData = (EditProfileData) data;
            UserLocatorVO locator = new UserLocatorVO(user.getId());

            if (visibleBasicFields.contains(BasicProfileField.EMAIL)) {
                editData.setEmailPendingValidation(user.getNewEmail());
            }

            if (visibleBasicFields.contains(BasicProfileField.ADDRESS)) {
                editData.setAddressListData(addressService.getAddressListData(locator));
            }

            if (visibleBasicFields.contains(BasicProfileField.PHONE)) {
                editData.setPhoneListData(phoneService.getPhoneListData(locator));
            }

            // Contact infos are loaded when the member product allows at least one.
            if (productsHandler.getAccessor(user).member().getMaxContactInfos() > 0) {
                editData.setContactInfoListData(contactInfoService.getContactInfoListData(locator, false));
            }
        }

        // The address, phone and image settings go to both edit and registration data, each gated
        // by the field's visibility.
        if (visibleBasicFields.contains(BasicProfileField.ADDRESS)) {
            data.setAddressConfiguration(configurationService.toAddressConfiguration(configuration));
        }

        if (visibleBasicFields.contains(BasicProfileField.PHONE)) {
            data.setPhoneConfiguration(configurationService.toPhoneConfiguration(configuration));
        }

        if (visibleBasicFields.contains(BasicProfileField.IMAGE)) {
            data.setMaxImages(products.product().getMaxProfileImages());
        }
    }

    private void fillRegistrationData(final AbstractSimpleRegistrationData data, final User user, final UserRegistration userRegistration) {
        final SessionData sessionData = getSessionData();
        final Group group = user.getGroup();
        final ProductsAccessor products = productsHandler.getAccessor(group);
        final ConfigurationAccessor configuration = configurationHandler.getAccessor(group);
        final ProductAccessor product = products.product();

        data.setGroup(conversionHandler.convert(GroupVO.class, group));

        // The DTO must be built before fill so that the form data carries it.
        data.setDto(toDTO(user));
        fill(data, user, products);
        // Actions for address and image are read back from the data fill just populated.
        UserProfileFieldActions addressActions = CustomFieldHelper.findActions(BasicProfileField.ADDRESS, data.getProfileFieldActions());
        UserProfileFieldActions imageActions = CustomFieldHelper.findActions(BasicProfileField.IMAGE, data.getProfileFieldActions());

        // The temporary image limit differs for guests and logged users. With no temp images
        // allowed, image editing is switched off for the registration.
        int maxImages = sessionData.isGuest() ? sessionData.getConfiguration().getMaxGuestTempImages() : sessionData.getConfiguration().getMaxUserTempImages();
        if (maxImages <= 0 && imageActions != null) {
            imageActions.setEdit(false);
        }

        // Runs after the image actions are adjusted, so the validation service sees the final
        // actions.
        userValidationService.fillRegistrationData(data, userRegistration, user);

        // Creating an address needs the address field to be editable and the product to allow at
        // least one address.
        boolean canCreateAddress = addressActions != null && addressActions.isEdit() && product.getMaxAddresses() > 0;
        data.setCanCreateAddress(canCreateAddress);
        data.setMaxImages(products.product().getMaxAddresses());
        // Only the group id is passed on to the address data.
        final GroupVO groupVO = new GroupVO(group.getId());
        if (canCreateAddress) {
            UserAddressDataParams params = new UserAddressDataParams();
            params.setGroup(groupVO);
            params.setSuggestAddressName(true);
            UserAddressData addressData = addressService.getDataForNew(params);
            // The suggested first address is marked as the user's default address.
            addressData.getDto().setDefaultAddress(true);
            data.setAddressData(addressData);
        }

        // The mobile phone form is prefilled, for example with a number added from an external
        // payment.
        if (data.isCanCreateMobilePhone()) {
            fillFirstMobilePhone(user, data.getMobilePhoneData());
        }

        // Contact info form data is added only when the member product allows at least one contact
        // info.
        int maxContactInfos = products.member().getMaxContactInfos();
        if (maxContactInfos > 0) {
            data.setCanCreateContactInfos(maxContactInfos > 0);
            data.setMaxContactInfos(maxContactInfos);
            data.setContactInfoData(contactInfoService.getDataForNew(group));
        }

        // Images can be created only when the image field is editable and the product allows
        // profile images.
        boolean canCreateImages = imageActions != null && imageActions.isEdit() && product.getMaxProfileImages() > 0;
        data.setCanCreateImages(canCreateImages);

        // For members, only NFC tag token types that may be activated in this registration mode
        // are offered. The cast holds because members belong to user groups.
        if (user.isMember()) {
            boolean asMember = data instanceof UserRegistrationByMemberData;
            List<TokenPermissionsVO> nfc = principalTypeService.listUserTokenPermissions((UserGroup) group, asMember);
            data.setNfcTokenTypes(nfc.stream().filter(p -> p.getType().getTokenType().isNFCTag() && p.isActivate()).map(TokenPermissionsVO::getType).collect(Collectors.toList()));
        }

        // In self-registrations, set the forgot password mode questions
        if (data instanceof AbstractRegistrationData && configuration.getForgotPasswordMode() == ForgotPasswordMode.SECURITY_QUESTION) {
            // Security questions are offered only on self-registration forms when the group's
            // forgot password mode uses them.
            SetSecurityQuestionData securityQuestionData = passwordService.getSetSecurityQuestionData();
            ((AbstractRegistrationData) data).setSecurityQuestions(securityQuestionData.getSecurityQuestions());
        }
    }

    private EditProfileData getEditProfileData(final User user) {
        final ProductsAccessor products = productsHandler.getAccessor(user);
        final EditProfileData data = new EditProfileData();
        fill(data, user, products);
        FormatterImpl formatter = getFormatter();
        data.setDisplay(formatter.format(user));
        data.setShortDisplay(formatter.formatShort(user));
        // The DTO follows the view rules in toDTO, so hidden fields are absent from the edit form.
        data.setDto(toDTO(user));
        return data;
    }

    private ReferencePeriodStatisticsVO getGeneralReferenceStatisticsVO(final Long userId) {
        ReferenceStatisticsParams params = new ReferenceStatisticsParams();
        params.setOwner(new UserLocatorVO(userId));
        params.setReferenceType(ReferenceType.RECEIVED);
        // A list with one null period is requested, and only the first returned period is used.
        params.setPeriods(Arrays.asList((DatePeriodDTO) null));
        return CollectionHelper.first(generalReferenceService.getStatistics(params).getPeriods());
    }

    private String getNameLabelByConfiguration(final ConfigurationAccessor configuration) {
        final String nameLabel = configuration.getNameLabel();
        // A blank configured label falls back to the standard name label.
        return StringHelper.isBlank(nameLabel) ? message(UsersKeys.Users.NAME) : nameLabel;
    }

    /**
     * Sets the profile actions flag by flag. The pending validation actions are set first, so they
     * stay set even when the method returns early. Transient users, guest sessions and the owner's
     * own profile get only those.
     */
    private ProfileActionsData getProfileActionsData(final ViewProfileData viewData, final User user) {
        ProfileActionsData data = new ProfileActionsData();
        final SessionData sessionData = getSessionData();
        final boolean isOwner = user.equals(sessionData.getLoggedUser());
        boolean manages = sessionData.manages(user);
        boolean isRemoved = user.isRemoved();
        if (user.isPendingValidation() && sessionData.hasPermission(Permission.PENDING_USERS_MANAGE)) {
            data.setResendRegistrationValidationEmail(true);
            data.setManuallyValidateRegistration(true);
        }

        if (user.isTransient() || sessionData.isGuest() || isOwner) {
            return data;
        }

        // Custom operations are listed for non-removed users, including pending ones, before the
        // pending early return.
        if (!isRemoved) {
            final List<CustomOperation> customOperations = customOperationService.getRunnableOperationsForUser(user);
            data.setCustomOperations(conversionHandler.convertList(RunnableCustomOperationVO.class, customOperations));
        }

        // Pending users get only the actions set above.
        if (user.isPendingValidation()) {
            // When pending validation, nothing else is available
            return data;
        }

        final ProductsAccessor loggedProducts = sessionData.getProducts();
        final ProductsAccessor userProducts = productsHandler.getAccessor(user);
        final ConfigurationAccessor userConfiguration = configurationHandler.getAccessor(user);
        final ProductAccessor product = userProducts.product();

        // Owner used for the payment checks from the logged user's side.
        final InternalAccountOwner loggedAccountOwner = accountHandler.getAccountOwner();

        if (!isRemoved) {
            // Managing addresses, phones and images follows the edit permission of each field on
            // the viewed user.
            if (manages) {
                data.setManageAddresses(profileFieldHandler.isAllowed(user, BasicProfileField.ADDRESS, ProfileFieldAction.EDIT));
                data.setManagePhones(profileFieldHandler.isAllowed(user, BasicProfileField.PHONE, ProfileFieldAction.EDIT));
                data.setManageUserImages(profileFieldHandler.isAllowed(user, BasicProfileField.IMAGE, ProfileFieldAction.EDIT));

                data.setViewChannelsAccess(sessionData.hasPermission(Permission.USER_CHANNELS_ACCESS_VIEW));
                data.setViewPrivacySettings(sessionData.hasPermission(Permission.USER_PRIVACY_SETTINGS_VIEW));
            }
            // Contact list actions need a network and the contacts permission; whether adding or
            // removing applies depends on the contact data set earlier.
            if (sessionData.getNetwork() != null && sessionData.hasPermission(Permission.MY_CONTACTS_ENABLE)) {
                boolean isContact = viewData.getContactData() != null;
                data.setAddToContactList(!isContact);
                data.setRemoveFromContactList(isContact);
            }
            data.setSendMessage(messageService.canSendMessageToUser(user));

            // A restricted operator may pay only the users listed for its group, or anyone when
            // that list is empty.
            boolean paymentToUser = true;
            if (sessionData.isRestrictedOperator()) {
                final Operator operator = (Operator) sessionData.getLoggedBasicUser();
                Set<User> allowedUsers = operator.getGroup().getRestrictPaymentsToUsers();
                paymentToUser = CollectionHelper.isEmpty(allowedUsers) || allowedUsers.contains(user);
            }
            // Each payment or request action needs the permission and at least one matching
            // transfer type among those the logged user's product allows for that action.
            data.setPaymentUserToUser(
                    paymentToUser
                            && sessionData.hasPermission(Permission.MY_PAYMENTS_PAY_TO_USER)
                            && hasTransferTypes(loggedAccountOwner, user, TransferTypeDirection.USER_TO_USER, loggedProducts.member().getMyPaymentTypes())
            );
            data.setRequestPaymentUserToUser(
                    sessionData.hasPermission(Permission.MY_PAYMENT_REQUESTS_SEND_TO_USER)
                            && hasTransferTypes(loggedAccountOwner, user, TransferTypeDirection.USER_TO_USER, loggedProducts.member().getMyPaymentRequestsSendToUser())
            );
            data.setPaymentSystemToUser(
                    sessionData.hasPermission(Permission.SYSTEM_PAYMENTS_PAY_TO_USER)
                            && hasTransferTypes(loggedAccountOwner, user, TransferTypeDirection.SYSTEM_TO_USER, loggedProducts.admin().getSystemToUserPayments())
            );
            // A system payment request makes the user pay the system, so the transfer is checked
            // from the user to the logged account owner.
            data.setRequestPaymentSystemToUser(
                    sessionData.hasPermission(Permission.SYSTEM_PAYMENT_REQUESTS_SEND_TO_USER)
                            && hasTransferTypes(user, loggedAccountOwner, TransferTypeDirection.USER_TO_SYSTEM, loggedProducts.admin().getSystemPaymentRequestsSendToUser())
            );

            final boolean viewAds = sessionData.hasPermission(Permission.USER_ADS_VIEW) && product.hasPermission(Permission.MY_ADS_ENABLE);
            final boolean viewWebShop = sessionData.hasPermission(Permission.USER_WEB_SHOP_VIEW) && product.hasPermission(Permission.MY_WEB_SHOP_ENABLE);
            data.setViewAds(viewAds);
            data.setViewWebShop(viewWebShop);
            // The user ads view shows when either ads or the web shop can be viewed.
            data.setViewUserAds(viewAds || viewWebShop);
            // Lists the access client types visible for this user.
            data.setAccessClientTypes(conversionHandler.convertList(PrincipalTypeVO.class, principalTypeService.listVisibleAccessClients(user)));
        }

        // Only show the actions when the user was never purged
        boolean referencesAvailable = !user.isPurged() && product.hasPermission(Permission.MY_REFERENCES_RECEIVE);
        // References and feedback actions need the viewed user's product to allow receiving them,
        // and the user must not be purged.
        boolean feedbackAvailable = !user.isPurged() && product.hasPermission(Permission.MY_TRANSACTION_FEEDBACKS_RECEIVE);

        // Managers need the user.* manage permissions; others need the my.* view permissions.
        if (manages) {
            data.setViewReferences(sessionData.hasPermission(Permission.USER_REFERENCES_MANAGE) && referencesAvailable);
            data.setViewTransactionFeedbacks(sessionData.hasPermission(Permission.USER_TRANSACTION_FEEDBACKS_MANAGE) && feedbackAvailable);
            // Disconnecting needs the user to be online now and the connected users permission.
            data.setDisconnect(connectedUserService.isOnline(user) && hasPermission(Permission.CONNECTED_USERS_MANAGE));
            if (user.isMember() && sessionData.hasPermission(Permission.USER_OPERATORS_VIEW)) {
                // Active members show operators when their product enables them; removed members
                // show them only when operators exist.
                data.setViewOperators((!user.isRemoved() && userProducts.memberOrBroker().hasPermission(Permission.MY_OPERATORS_ENABLE)) || (user.isRemoved() && operatorService.hasOperators(user)));
            }
        } else {
            data.setViewReferences(sessionData.hasPermission(Permission.MY_REFERENCES_VIEW) && referencesAvailable);
            data.setViewTransactionFeedbacks(sessionData.hasPermission(Permission.MY_TRANSACTION_FEEDBACKS_VIEW) && feedbackAvailable);
        }

        // Products, configuration, passwords, trusted devices and email validation actions are
        // offered only to managers of non-removed users.
        if (manages && !isRemoved) {
            data.setViewProducts(productsUserService.canViewActiveProducts(user));
            data.setViewConfiguration(canViewActiveConfiguration(user));
            data.setManagePasswords(sessionData.hasPermission(Permission.USER_PASSWORDS_MANAGE));
            data.setViewTrustedDevices(sessionData.hasPermission(Permission.USER_TRUSTED_DEVICES_VIEW));

            // Reset the security question when passwords are managed and security questions are used
            data.setResetSecurityQuestion(data.isManagePasswords() && userConfiguration.getForgotPasswordMode() == ForgotPasswordMode.SECURITY_QUESTION);
            // Check if a email is waiting for a change validation
            if (user.isPendingNewEmailValidation()) {
                // When a new email awaits validation, the email can be resent. Manual validation
                // also needs the email field to be editable.
                data.setResendEmailChangeEmail(true);
                // Can he change email?
                boolean editEmail = profileFieldHandler.isAllowed(user, BasicProfileField.EMAIL, ProfileFieldAction.EDIT);
                data.setManuallyValidateEmail(editEmail);
            }
        }

        // These history and authorization views depend only on session permissions, not on
        // managing the user.
        data.setViewGroupHistory(sessionData.hasPermission(Permission.USER_GROUP_VIEW));
        data.setViewOidcAuthorizations(sessionData.hasPermission(Permission.USER_OIDC_AUTHORIZATIONS_VIEW));
        data.setViewIdentityProviders(sessionData.hasPermission(Permission.USER_IDENTITY_PROVIDERS_VIEW));

        // The status history is visible with any of the status related permissions
        data.setViewStatusHistory(
                sessionData.hasPermission(Permission.BLOCKED_USERS_MANAGE)
                        || sessionData.hasPermission(Permission.DISABLED_USERS_VIEW)
                        || sessionData.hasPermission(Permission.REMOVED_USERS_VIEW)
                        || sessionData.hasPermission(Permission.PURGED_USERS_VIEW)
        );

        // Status changes and record type counts come from their own services.
        data.setPossibleNewStatuses(userStatusService.getPossibleNewStatuses(user));
        data.setViewRecordTypes(recordService.getRecordTypeCount(user));

        // Account, payment, token and document actions are offered only to managers, and never for
        // admin users.
        if (manages && !user.isAdmin()) {
            // View accounts
            boolean viewAnyAccount = false;
            // With the accounts permission, account-based actions below are offered only when the
            // user has at least one account; without it, all of them are false.
            if (sessionData.hasPermission(Permission.USER_ACCOUNTS_VIEW)) {
                List<UserAccount> visibleAccounts = accountService.list(user);
                viewAnyAccount = !visibleAccounts.isEmpty();
                data.setViewAccounts(viewAnyAccount);
                data.setAccounts(conversionHandler.convertList(AccountWithCurrencyVO.class, visibleAccounts));
            }
            data.setViewScheduledPayments(
                    viewAnyAccount &&
                            sessionData.hasPermission(Permission.USER_SCHEDULED_PAYMENTS_VIEW)
            );
            data.setViewPendingTransactions(
                    viewAnyAccount && (
                            sessionData.hasPermission(Permission.BROKER_AUTHORIZED_PAYMENTS_VIEW)
                                    || sessionData.hasPermission(Permission.ADMIN_AUTHORIZATIONS_VIEW)
                    )
            );
            data.setViewPaymentRequests(
                    viewAnyAccount &&
                            sessionData.hasPermission(Permission.USER_PAYMENT_REQUESTS_VIEW)
            );
            data.setViewExternalPayments(
                    viewAnyAccount &&
                            sessionData.hasPermission(Permission.USER_EXTERNAL_PAYMENTS_VIEW)
            );
            data.setViewBoughtVouchers(
                    viewAnyAccount &&
                            sessionData.hasPermission(Permission.USER_VOUCHERS_VIEW_BOUGHT)
            );
            data.setViewRedeemedVouchers(
                    viewAnyAccount &&
                            sessionData.hasPermission(Permission.USER_VOUCHERS_VIEW_REDEEMED)
            );
            data.setImportedPayments(
                    viewAnyAccount &&
                            sessionData.hasPermission(Permission.USER_IMPORTED_PAYMENTS_VIEW)
            );
            // Limits, payments as the user, configuration actions and product management are
            // offered only for non-removed users.
            if (!isRemoved) {
                data.setViewCreditLimit(
                        viewAnyAccount && sessionData.hasPermission(Permission.USER_ACCOUNT_LIMIT_VIEW)
                );
                data.setViewPaymentLimits(
                        viewAnyAccount && sessionData.hasPermission(Permission.USER_ACCOUNT_PAYMENT_LIMIT_VIEW)
                );
                // Perform payments as user
                List<PaymentTransferType> paymentTypesAsUser = loggedProducts.userManagement().getPaymentsAsUser();
                // Payments performed as the user must use transfer types the logged user's user
                // management product allows for acting as users.
                data.setPaymentAsUserToUser(
                        sessionData.hasPermission(Permission.USER_PAYMENTS_PAY_TO_USER)
                                && hasTransferTypes(user, AccountTypeNature.USER, TransferTypeDirection.USER_TO_USER, paymentTypesAsUser)
                );
                data.setPaymentAsUserToSystem(sessionData.hasPermission(Permission.USER_PAYMENTS_PAY_TO_SYSTEM)
                        && hasTransferTypes(user, AccountTypeNature.SYSTEM, TransferTypeDirection.USER_TO_SYSTEM, paymentTypesAsUser)
                );
                data.setPaymentAsUserToSelf(sessionData.hasPermission(Permission.USER_PAYMENTS_PAY_TO_SELF)
                        && hasTransferTypes(user, user, TransferTypeDirection.USER_TO_SELF, paymentTypesAsUser)
                );
                // Request payments as user
                data.setRequestPaymentAsUserToUser(sessionData.hasPermission(Permission.USER_PAYMENT_REQUESTS_SEND_TO_USER)
                        && hasTransferTypes(user, AccountTypeNature.USER, TransferTypeDirection.USER_TO_USER, loggedProducts.userManagement().getUserPaymentRequestsSendToUser())
                );
                // A request to the system is paid by the system to the user, so the check runs
                // from the system owner with SYSTEM_TO_USER.
                data.setRequestPaymentAsUserToSystem(sessionData.hasPermission(Permission.USER_PAYMENT_REQUESTS_SEND_TO_SYSTEM)
                        && hasTransferTypes(SystemAccountOwner.instance(), user, TransferTypeDirection.SYSTEM_TO_USER, loggedProducts.userManagement().getUserPaymentRequestsSendToSystem())
                );
                data.setViewTickets(sessionData.hasPermission(Permission.USER_PAYMENT_TICKETS_VIEW));

                // Miscellaneous transactions
                data.setExternalPaymentAsUserToUser(sessionData.hasPermission(Permission.USER_EXTERNAL_PAYMENTS_PAY_TO_USER)
                        && hasTransferTypes(user, AccountTypeNature.USER, TransferTypeDirection.USER_TO_USER, loggedProducts.userManagement().getExternalPaymentsAsUser())
                );
                data.setBuyVouchers(viewAnyAccount && sessionData.hasPermission(Permission.USER_VOUCHERS_BUY));
                data.setRedeemVoucher(viewAnyAccount && sessionData.hasPermission(Permission.USER_VOUCHERS_REDEEM));

                // Configuration
                data.setViewNotificationSettings(
                        (product.hasPermission(Permission.MY_NOTIFICATIONS_ENABLE)
                                || product.hasPermission(Permission.MY_MESSAGES_FORWARD_TO_EMAIL))
                                && sessionData.hasPermission(Permission.USER_NOTIFICATION_SETTINGS_VIEW)
                );
                data.setManageProducts(sessionData.hasPermission(Permission.PRODUCTS_ASSIGN_TO_USER));
            }

            // Tokens
            data.setTokens(principalTypeService.listUserTokenPermissions(user));

            // Documents
            boolean viewSharedDocs = false;
            // Documents for active users follow product permissions. For removed users they are
            // offered only when documents already exist.
            boolean viewIndividualDocs = false;
            if (!isRemoved) {
                final List<DocumentCategory> documentCategories = loggedProducts.product().getDocumentCategoryView();
                // Shared documents need a category visible to both the logged user's product and
                // the viewed user's product.
                documentCategories.retainAll(product.getDocumentCategoryView());
                viewSharedDocs = sessionData.hasPermission(Permission.DOCUMENTS_VIEW) && CollectionHelper.isNotEmpty(documentCategories);
                viewIndividualDocs = sessionData.hasPermission(Permission.USER_DOCUMENTS_VIEW) && product.hasPermission(Permission.MY_INDIVIDUAL_DOCUMENTS_VIEW);
                data.setViewWebShopSettings(sessionData.hasPermission(Permission.USER_WEB_SHOP_SETTINGS_VIEW) &&
                        product.hasPermission(Permission.MY_WEB_SHOP_ENABLE));
                data.setViewBrokers(sessionData.hasPermission(Permission.USER_BROKER_VIEW));
                data.setViewBrokeredUsers(user.isBroker() && sessionData.isAdmin());
                data.setManageWebShopSettings(sessionData.hasPermission(Permission.USER_WEB_SHOP_SETTINGS_MANAGE) &&
                        product.hasPermission(Permission.MY_WEB_SHOP_ENABLE));
                data.setManageAds(sessionData.hasPermission(Permission.USER_ADS_MANAGE) && product.hasPermission(Permission.MY_ADS_ENABLE));
                data.setManagePendingAds(sessionData.hasPermission(Permission.USER_PENDING_ADS_MANAGE) && userProducts.member().isAdsRequireAuthorization());
                data.setViewPendingAds(sessionData.hasPermission(Permission.USER_PENDING_ADS_VIEW) && userProducts.member().isAdsRequireAuthorization());
                data.setManageWebShop(sessionData.hasPermission(Permission.USER_WEB_SHOP_MANAGE) && product.hasPermission(Permission.MY_WEB_SHOP_ENABLE));
                data.setManagePendingWebShop(sessionData.hasPermission(Permission.USER_PENDING_WEB_SHOP_MANAGE) && userProducts.member().isWebShopAdsRequireAuthorization());
                data.setViewPendingWebShop(sessionData.hasPermission(Permission.USER_PENDING_ADS_VIEW) && userProducts.member().isWebShopAdsRequireAuthorization());
                data.setPurchase(sessionData.hasPermission(Permission.USER_WEB_SHOP_PURCHASE) && product.hasPermission(Permission.MY_WEB_SHOP_ENABLE));
                data.setViewPurchases(sessionData.hasPermission(Permission.USER_WEB_SHOP_PURCHASES_VIEW) && product.hasPermission(Permission.USER_WEB_SHOP_VIEW));
                data.setViewSales(sessionData.hasPermission(Permission.USER_WEB_SHOP_SALES_VIEW) && product.hasPermission(Permission.MY_WEB_SHOP_ENABLE));
                data.setViewAdInterests(sessionData.hasPermission(Permission.USER_AD_INTERESTS_VIEW) && product.hasPermission(Permission.MY_AD_INTERESTS_ENABLE));
                data.setManageAdInterests(sessionData.hasPermission(Permission.USER_AD_INTERESTS_MANAGE) && product.hasPermission(Permission.MY_AD_INTERESTS_ENABLE));
                data.setViewContacts(sessionData.hasPermission(Permission.USER_CONTACTS_VIEW) && product.hasPermission(Permission.MY_CONTACTS_ENABLE));
            } else {
                // Removed users show documents, purchases and sales only when such data already
                // exists.
                viewSharedDocs = sessionData.hasPermission(Permission.DOCUMENTS_VIEW) && documentService.hasSharedDocuments(user);
                viewIndividualDocs = sessionData.hasPermission(Permission.USER_DOCUMENTS_VIEW) && documentService.hasIndividualDocuments(user);
                data.setViewDocuments(viewSharedDocs || viewIndividualDocs);
                data.setViewPurchases(sessionData.hasPermission(Permission.USER_WEB_SHOP_PURCHASES_VIEW) && orderService.hasPurchases(user));
                data.setViewSales(sessionData.hasPermission(Permission.USER_WEB_SHOP_SALES_VIEW) && orderService.hasSales(user));
            }
            // Documents are marked visible with a count whenever either kind is viewable.
            if (viewSharedDocs || viewIndividualDocs) {
                data.setViewDocuments(true);
                data.setDocumentCount(documentService.getDocumentCount(user));
            }
            data.setViewAgreementLog(sessionData.hasPermission(Permission.USER_AGREEMENT_LOG_VIEW));
            data.setManageUserCustomImages(sessionData.hasPermission(Permission.USER_CUSTOM_IMAGES_MANAGE));
        }
        return data;
    }

    private PublicRegistrationData getPublicRegistrationData(final User user) {
        final PublicRegistrationData data = new PublicRegistrationData();
        fillRegistrationData(data, user, UserRegistration.PUBLIC);
        final ProductsAccessor products = productsHandler.getAccessor(user);
        // The agreements to accept come from the new user's product, with their content for
        // display.
        data.setAgreements(conversionHandler.convertList(AgreementWithContentVO.class, products.product().getAgreements()));

        final ConfigurationAccessor configuration = configurationHandler.getAccessor(user);
        // The registration form's captcha and identity providers follow the configuration of the
        // session's channel.
        final ChannelConfiguration channelConfiguration = configuration.getChannelConfiguration(getSessionData().getChannel());
        data.setUseCaptcha(configuration.isCaptchaOnPublicRegistration());
        // Identity providers are listed only when registration through them is enabled for this
        // channel.
        if (channelConfiguration.getRegistrationWithIdentityProviders().enabled()) {
            data.setIdentityProviders(conversionHandler.convertList(IdentityProviderVO.class, identityProviderService.listEnabled(user)));
        }
        return data;
    }

    private SecurityAnswerStatus getSecurityAnswerStatus(final User user) {
        final Group group = user.getGroup();
        final ConfigurationAccessor configuration = configurationHandler.getAccessor(group);
        // Without the security question mode the answer is NOT_USED. With it, a blank answer is
        // PENDING and any other answer is ACTIVE.
        if (configuration.getForgotPasswordMode() != ForgotPasswordMode.SECURITY_QUESTION) {
            return SecurityAnswerStatus.NOT_USED;
        } else {
            return StringHelper.isBlank(user.getSecurityAnswer()) ? SecurityAnswerStatus.PENDING : SecurityAnswerStatus.ACTIVE;
        }
    }

    private ReferencePeriodStatisticsVO getTransactionFeedbackStatisticsVO(final Long userId) {
        ReferenceStatisticsParams params = new ReferenceStatisticsParams();
        params.setOwner(new UserLocatorVO(userId));
        params.setReferenceType(ReferenceType.RECEIVED);
        params.setPeriods(Arrays.asList((DatePeriodDTO) null));
        // Same single-period request as for references, but for transaction feedback.
        return CollectionHelper.first(transactionFeedbackService.getStatistics(params).getPeriods());
    }

    private UserRegistrationByMemberData getUserRegistrationByMemberData(final User user) {
        final UserRegistrationByMemberData data = new UserRegistrationByMemberData();
        // The member registration form has no further specific parts.
        fillRegistrationData(data, user, UserRegistration.MEMBER);
        return data;
    }

    private UserRegistrationData getUserRegistrationData(final User user) {
        final SessionData sessionData = getSessionData();
        final boolean byAdmin = sessionData.isAdmin();
        final boolean byBroker = sessionData.isBroker();

        // Email validation settings come from the new user's group configuration.
        final Set<EmailValidation> emailValidation = configurationHandler.getAccessor(user).getEmailValidation();
        // When the registration by an admin, or by a broker, will validate the email, the form
        // does not offer the send activation email option. An admin with REGISTRATION_BY_ADMIN
        // configured gets false.
        final boolean willValidateEmail = byAdmin && emailValidation.contains(EmailValidation.REGISTRATION_BY_ADMIN) ||
                byBroker && emailValidation.contains(EmailValidation.REGISTRATION_BY_BROKER);
        final UserRegistrationData data = new UserRegistrationData();
        data.setAllowSetSendActivationEmail(!willValidateEmail);
        // Sessions that are not admin sessions fill the form as a broker registration.
        fillRegistrationData(data, user, byAdmin ? UserRegistration.ADMIN : UserRegistration.BROKER);
        return data;
    }

    /**
     * Tells whether at least one permitted transfer type exists from the given owner to accounts
     * of the given nature, in the given direction and on the current channel.
     */
    private boolean hasTransferTypes(final InternalAccountOwner from, final AccountTypeNature toNature, final TransferTypeDirection direction, final Collection<PaymentTransferType> transferTypesWithPermission) {
        final TransferTypeQuery query = new TransferTypeQuery();
        // Only the count is needed, so results are not loaded.
        query.setCountOnly();
        query.setFromOwner(from);
        query.setToNature(toNature);
        query.setDirection(direction);
        query.setChannel(new ChannelVO(getSessionData().getChannel().getId()));
        query.setPossibleTransferTypes(conversionHandler.convertSet(TransferTypeVO.class, transferTypesWithPermission));
        // One matching type is enough.
        if (transferTypeService.search(query).getTotalCount() > 0) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Same check as the nature overload, but with a specific owner as destination.
     */
    private boolean hasTransferTypes(final InternalAccountOwner from, final InternalAccountOwner to, final TransferTypeDirection direction, final Collection<PaymentTransferType> transferTypesWithPermission) {
        final TransferTypeQuery query = new TransferTypeQuery();
        query.setCountOnly();
        query.setFromOwner(from);
        query.setToOwner(to);
        query.setDirection(direction);
        query.setChannel(new ChannelVO(getSessionData().getChannel().getId()));
        query.setPossibleTransferTypes(conversionHandler.convertSet(TransferTypeVO.class, transferTypesWithPermission));
        if (transferTypeService.search(query).getTotalCount() > 0) {
            return true;
        } else {
            return false;
        }
    }

    private void persistAdditionalRegistrationData(final AbstractSimpleUserRegistrationDTO dto, final User user, final List<ProfileField> editableFields) {
        // Links the saved addresses and contact infos to the new user by id.
        final UserVO userVO = new UserVO(user.getId());
        // Store addresses
        if (editableFields.contains(BasicProfileField.ADDRESS) && CollectionHelper.isNotEmpty(dto.getAddresses())) {
            // Addresses are stored only when the field was editable at registration. Each one is
            // saved through the address service, then loaded back and added to the user's
            // collection.
            for (UserAddressDTO addressDTO : dto.getAddresses()) {
                addressDTO.setUser(userVO);
                Long addressId = addressService.save(addressDTO);
                UserAddress address = rawEntityManagerHandler.find(UserAddress.class, addressId);
                user.getAddresses().add(address);
            }
        }

        // Store the contact infos
        if (productsHandler.getAccessor(user).member().getMaxContactInfos() > 0 && CollectionHelper.isNotEmpty(dto.getContactInfos())) {
            // Contact infos are stored only when the product allows at least one.
            for (ContactInfoDTO contactInfoDTO : dto.getContactInfos()) {
                contactInfoDTO.setUser(userVO);
                contactInfoService.save(contactInfoDTO);
            }
        }

        // Create a default notification settings when registering an admin
        if (user.isAdmin()) {
            // New admins get default notification settings from their admin product.
            createAdminNotificationSettings(user);
        }

        // Remove the captcha, if in the DTO
        if (dto instanceof PublicRegistrationDTO) {
            // A public registration removes its captcha once the registration is done. Admin or
            // broker registrations store the account configurations instead.
            PublicRegistrationDTO pdto = (PublicRegistrationDTO) dto;
            Long captchaId = pdto.getCaptchaId();
            if (captchaId != null) {
                captchaService.remove(captchaId);
            }
        } else if (dto instanceof UserRegistrationDTO) {
            saveAccountConfigurations((UserRegistrationDTO) dto, user);
        }

        // Import temporary images
        if (editableFields.contains(BasicProfileField.IMAGE)) {
            // Temporary images uploaded during registration are kept only when the image field was
            // editable.
            userImageService.importTempImages(user, user.getUploadedImages());
        }
        // An NFC tag sent with the registration is personalized for the new user.
        final NFCTagWithChallengeDTO nfcToken = dto.getNfcToken();
        if (nfcToken != null) {
            tokenService.personalizeNFCTag(nfcToken, user);
        }

        // The creation log, initial group history and initial status log are written last.
        logEntity(null, user);
        userGroupService.createInitialGroupHistoryLog(user);
        userStatusService.createStatusLog(user);
    }

    private UserRegistration resolveUserRegistration(final boolean asMember) {
        final SessionData sessionData = getSessionData();
        // The order matters: system, then guest, admin, broker and member. A broker registering as
        // a member gets MEMBER; other sessions get IllegalArgumentException.
        if (sessionData.isSystem()) {
            return UserRegistration.POPULATOR;
        } else if (sessionData.isGuest()) {
            return UserRegistration.PUBLIC;
        } else if (sessionData.isAdmin()) {
            return UserRegistration.ADMIN;
        } else if (sessionData.isBroker()) {
            return asMember ? UserRegistration.MEMBER : UserRegistration.BROKER;
        } else if (sessionData.isMember()) {
            return UserRegistration.MEMBER;
        }
        throw new IllegalArgumentException();
    }

    /**
     * Builds the validator for a DTO, using a user entity with the group and identity the rules
     * depend on.
     */
    private Validator resolveValidator(final UserDTO dto, final UserRegistration registration) {
        final User user;
        // For updates, the stored user is loaded and its group written into the DTO, so the rules
        // use the group in the database and not one sent by the client.
        if (dto.isPersistent()) {
            user = find(dto.getId());
            Group group = user.getGroup();
            dto.setGroup(new GroupVO(group.getId()));
        } else {
            Group group = conversionHandler.convert(Group.class, dto.getGroup());
            // With no group, only the group is checked, since every other rule depends on it.
            if (group == null) {
                final Validator validator = new Validator();
                validator.property(UserDTO.GROUP, UsersKeys.Users.GROUP).required();
                return validator;
            } else {
                if (group instanceof UserGroup) {
                    // The license is checked only for registrations into user groups, not admin
                    // groups.
                    licenseHandler.checkUserRegistration();
                }
            }
            // A temporary transient user carries the group, email, username and registration type
            // that the rules read.
            user = new User(group);
            user.setEmail(dto.getEmail());
            user.setUsername(dto.getUsername());
            user.setRegistrationType(registration);
        }
        final Validator validator = new Validator();
        final ProductsAccessor products = productsHandler.getAccessor(user);
        final ConfigurationAccessor configuration = configurationHandler.getAccessor(user);

        // Common rules for updates and registrations.
        userValidationService.addValidations(validator, dto, user);

        if (dto instanceof AbstractSimpleUserRegistrationDTO) {
            final AbstractSimpleUserRegistrationDTO regDTO = (AbstractSimpleUserRegistrationDTO) dto;
            // Registration-specific rules are added after the common ones.
            userValidationService.addRegistrationValidations(validator, regDTO, registration, user);

            if (regDTO instanceof AbstractUserRegistrationDTO) {
                final AbstractUserRegistrationDTO userDTO = (AbstractUserRegistrationDTO) regDTO;
                // The answer is required only when a question was chosen under the security
                // question mode.
                if (configuration.getForgotPasswordMode() == ForgotPasswordMode.SECURITY_QUESTION && userDTO.getSecurityQuestion() != null) {
                    validator.property(PublicRegistrationDTO.SECURITY_ANSWER, UsersKeys.Users.PUBLIC_REGISTRATION_SECURITY_QUESTION_ANSWER).required();
                }

                if (regDTO instanceof PublicRegistrationDTO) {
                    final PublicRegistrationDTO pubDTO = (PublicRegistrationDTO) regDTO;

                    // A registration that comes with an external identity profile skips agreements
                    // and captcha.
                    CommonProfile profile = internalIdentityProviderService.getRegistrationProfile(pubDTO);
                    if (profile == null) {
                        // Only ask for agreements when not performing an external, pre-profiled registration
                        final List<Agreement> agreements = products.product().getAgreements();
                        // Agreement rules apply only when the product has agreements and the DTO
                        // does not accept them all at once.
                        if (!agreements.isEmpty() && !pubDTO.isAgreement()) {
                            agreementLogService.appendValidations(validator, agreements, pubDTO.getAgreements());
                        }
                    }

                    // Captcha is required for public registration, when the captcha setting is enabled
                    if (configuration.isCaptchaOnPublicRegistration() && profile == null) {
                        // Both the captcha id and text are required, and the text must solve the
                        // captcha with that id.
                        validator.property(PublicRegistrationDTO.CAPTCHA_ID, AccessKeys.Passwords.CAPTCHA_ID).required();
                        validator.property(PublicRegistrationDTO.CAPTCHA_TEXT, UsersKeys.Users.CAPTCHA_TEXT).
                                required().
                                captcha(pubDTO.getCaptchaId());
                    }
                } else if (dto instanceof UserRegistrationDTO) {
                    // Account number rules apply only to admin and broker registration DTOs.
                    addAccountNumberValidations(dto, validator, configuration);
                }
            }
        }
        return validator;
    }

    private void saveAccountConfigurations(final AbstractUserRegistrationDTO dto, final User user) {
        final List<UserRegistrationAccountConfigurationVO> accountConfigurations = ((UserRegistrationDTO) dto).getAccountConfigurations();
        // An empty or null list stores nothing.
        if (CollectionHelper.isNotEmpty(accountConfigurations)) {
            ConfigurationAccessor configuration = configurationHandler.getAccessor(user);
            for (UserRegistrationAccountConfigurationVO vo : accountConfigurations) {
                UserRegistrationAccountConfiguration conf = new UserRegistrationAccountConfiguration();
                AccountNumberConfiguration accountNumberConfiguration = configuration.getAccountNumberConfiguration();
                // A number is stored only when account numbering is enabled. The mask is stripped
                // only from values that fit it; other values are stored as given.
                if (accountNumberConfiguration != null && accountNumberConfiguration.isEnabled()) {
                    String mask = accountNumberConfiguration.getMask();
                    String accountNumber = vo.getAccountNumber();
                    if (mask != null && accountNumber != null && MaskHelper.isValidMaskedValue(mask, accountNumber)) {
                        accountNumber = MaskHelper.removeMask(mask, accountNumber);
                    }
                    conf.setAccountNumber(accountNumber);
                }
                // Type and credit limits are copied as given. Each configuration is persisted
                // separately, linked to the user.
                conf.setAccountType(conversionHandler.convert(UserAccountType.class, vo.getAccountType()));
                conf.setCreditLimit(vo.getCreditLimit());
                conf.setCreditLimitFromProduct(vo.isCreditLimitFromProducts());
                conf.setUpperCreditLimit(vo.getUpperCreditLimit());
                conf.setUpperCreditLimitFromProduct(vo.isUpperCreditLimitFromProducts());
                conf.setUser(user);
                persist(conf);
            }
        }
    }

    /**
     * Broker data is filled only for a member with a main broker, when the session manages that
     * member.
     */
    private void setBrokersData(final User user, final ProductsAccessor products, final SessionData sessionData, final boolean canManage, final ViewProfileData data) {
        final User loggedUser = getLoggedUser();
        // Populate brokers only when viewing a member
        boolean canViewMainBroker = false;
        boolean canViewOtherBrokers = false;
        final User mainBroker = user.getMainBroker();
        if (canManage && user.isMember() && mainBroker != null) {
            final Set<User> userBrokers = user.getBrokers();
            // On their own profile a member sees brokers as the member product allows: ALL shows
            // main and other brokers, ONLY_MAIN shows just the main one.
            if (user.equals(loggedUser)) {
                BrokerVisibility brokerVisibility = products.member().getShowBrokers();
                canViewMainBroker = brokerVisibility == BrokerVisibility.ALL || brokerVisibility == BrokerVisibility.ONLY_MAIN;
                canViewOtherBrokers = brokerVisibility == BrokerVisibility.ALL;
            } else {
                // Other viewers see the main broker with the broker view permission or when they
                // are that broker; they see other brokers only with the permission.
                canViewMainBroker = sessionData.hasPermission(Permission.USER_BROKER_VIEW) || (mainBroker != null && mainBroker.equals(loggedUser));
                canViewOtherBrokers = sessionData.hasPermission(Permission.USER_BROKER_VIEW);
            }
            if (canViewMainBroker) {
                // The main broker is shown through its active brokering.
                Brokering mainBrokering = brokeringService.getActiveBrokering(user, mainBroker);
                data.setMainBroker(conversionHandler.convert(BrokeringVO.class, mainBrokering));
            }
            List<BrokeringVO> otherBrokers = null;
            if (canViewOtherBrokers) {
                // Other brokers are the user's brokers minus the main one, each converted through
                // its active brokering.
                List<User> brokers = new ArrayList<User>(userBrokers);
                if (mainBroker != null) {
                    brokers.remove(mainBroker);
                }
                otherBrokers = conversionHandler.convertList(BrokeringVO.class,
                        brokers.stream()
                                .map(b -> brokeringService.getActiveBrokering(user, b))
                                .collect(Collectors.toList())
                );
            }
            // Other brokers are sorted by their broker display.
            if (otherBrokers != null) {
                data.setOtherBrokers(
                        CollectionHelper.sort(otherBrokers, Comparator.comparing(vo -> vo.getBroker().getDisplay()))
                );
            }
        }
    }

}
