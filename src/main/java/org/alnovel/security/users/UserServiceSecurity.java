/*
 * Enforces access rules in front of the user service: most public operations check the session's
 * permissions, strip or rewrite request data the caller may not set, and then delegate to the
 * injected UserServiceLocal. Searches and exports pass through checkQuery, which classifies the
 * query into a search mode, picks the group list that limits the selectable groups, lets brokers
 * fall back to a search of their own users, and normalizes statuses, agreements and
 * management-only criteria in place. Registrations pass through checkDTO and checkRegistration,
 * which validate the target group, drop basic fields the group may not edit, reset phone
 * verification for public sign-ups, and check NFC and broker choices. The CRUD base class calls
 * canPerformOperation, checkCreateNew and onBeforeSave around generic entity operations.
 */
package org.alnovel.security.users;

import java.util.Collection;
import java.util.EnumSet;
import java.util.List;
import java.util.Set;
import java.util.function.Supplier;

import org.alnovel.entities.access.NFCTokenPrincipalType;
import org.alnovel.entities.users.Group;
import org.alnovel.entities.users.Product;
import org.alnovel.entities.users.User;
import org.alnovel.entities.users.UserGroup;
import org.alnovel.impl.access.SessionData;
import org.alnovel.impl.system.ConfigurationAccessor;
import org.alnovel.impl.users.GroupList;
import org.alnovel.impl.users.GroupListViewFactory;
import org.alnovel.impl.users.GroupListViewFactoryAccessor;
import org.alnovel.impl.users.InternalBasicUserServiceLocal;
import org.alnovel.impl.users.UserServiceLocal;
import org.alnovel.model.CRUDOperation;
import org.alnovel.model.EntityNotFoundException;
import org.alnovel.model.EntityVO;
import org.alnovel.model.FrameworkException;
import org.alnovel.model.QueryParseException;
import org.alnovel.model.ValidationException;
import org.alnovel.model.access.PasswordException;
import org.alnovel.model.access.Permission;
import org.alnovel.model.access.PermissionDeniedException;
import org.alnovel.model.access.tokens.NFCTagWithChallengeDTO;
import org.alnovel.model.system.configurations.ActiveConfigurationData;
import org.alnovel.model.system.exportformats.ExportFormatVO;
import org.alnovel.model.users.groups.BasicGroupVO;
import org.alnovel.model.users.groups.InitialGroupVO;
import org.alnovel.model.users.phones.MobilePhoneDTO;
import org.alnovel.model.users.products.UserProfileFieldActions;
import org.alnovel.model.users.users.AbstractSimpleUserRegistrationDTO;
import org.alnovel.model.users.users.AbstractUserQuery;
import org.alnovel.model.users.users.BasicProfileField;
import org.alnovel.model.users.users.ProfileFieldAction;
import org.alnovel.model.users.users.PublicRegistrationDTO;
import org.alnovel.model.users.users.PublicRegistrationData;
import org.alnovel.model.users.users.UserDTO;
import org.alnovel.model.users.users.UserData;
import org.alnovel.model.users.users.UserDataParams;
import org.alnovel.model.users.users.UserLocatorVO;
import org.alnovel.model.users.users.UserQuery;
import org.alnovel.model.users.users.UserRegistrationByMemberDTO;
import org.alnovel.model.users.users.UserRegistrationDTO;
import org.alnovel.model.users.users.UserRegistrationResult;
import org.alnovel.model.users.users.UserSearchContext;
import org.alnovel.model.users.users.UserSearchData;
import org.alnovel.model.users.users.UserStatus;
import org.alnovel.model.users.users.UserVO;
import org.alnovel.model.users.users.UserWithFieldsVO;
import org.alnovel.model.users.users.UserWithRolesVO;
import org.alnovel.model.users.users.ValidateRegistrationFieldParams;
import org.alnovel.model.users.users.ViewProfileData;
import org.alnovel.model.utils.FileInfo;
import org.alnovel.security.CRUDServiceSecurity;
import org.alnovel.security.Security;
import org.alnovel.security.access.TokenServiceSecurity;
import org.alnovel.security.system.EntityLogServiceSecurity;
import org.alnovel.services.users.UserService;
import org.alnovel.utils.CollectionHelper;
import org.alnovel.utils.ObjectHelper;
import org.alnovel.utils.Page;
import org.alnovel.utils.PageImpl;
import org.springframework.beans.factory.annotation.Autowired;

@Security
public class UserServiceSecurity extends CRUDServiceSecurity<UserDTO, User, UserData, UserDataParams> implements UserService {

    /**
     * Result of getSearchMode. checkQuery uses it to choose the permission test and the group
     * list, and exportUsers uses it to tell brokered exports from general ones.
     */
    private enum SearchMode {
        GENERAL, BROKERED, CONTACTS, DIRECTORY, MENU
    }

    /**
     * Implementation that every operation delegates to after its checks. getImplementation also
     * hands it to the CRUD base class.
     */
    @Autowired
    private UserServiceLocal userService;
    /**
     * Strips basic fields the target user's group may not edit, both on save and during
     * registration checks.
     */
    @Autowired
    private InternalBasicUserServiceLocal internalBasicUserService;
    /**
     * Decides whether an NFC token may be personalized while registering a user.
     */
    @Autowired
    private TokenServiceSecurity tokenServiceSecurity;
    /**
     * Supplies the view-history-log flag that getViewProfileData adds to the profile data.
     */
    @Autowired
    private EntityLogServiceSecurity entityLogServiceSecurity;

    public UserServiceSecurity() {
        super(User.class);
    }

    /**
     * Generic CRUD creation is always refused here, so new users come only through the register
     * methods. Updates need an editable, non-removed profile. Deletes are allowed only for users
     * still pending validation, and only with PENDING_USERS_MANAGE.
     */
    @Override
    public boolean canPerformOperation(final User user, final CRUDOperation operation) {
        switch (operation) {
            case CREATE:
                return false;
            case UPDATE:
                if (!canEditProfile(user) || user.isRemoved()) {
                    return false;
                }
                return true;
            case DELETE:
                if (!user.isPendingValidation() || !hasPermission(Permission.PENDING_USERS_MANAGE)) {
                    return false;
                } else {
                    return true;
                }
            default:
                return super.canPerformOperation(user, operation);
        }
    }

    /**
     * Viewing full data requires manage access, so a removed user's data is never viewable through
     * this check.
     */
    @Override
    public boolean canViewData(final User user) {
        return doHasManageAccess(user);
    }

    /**
     * Returns true or throws PermissionDeniedException, and it rewrites the query in place.
     * Callers must therefore pass on the same object they validated. The brokers are converted
     * before any rewrite, so the broker check below judges the caller's original selection, not
     * the value set by the fallback.
     */
    public boolean checkQuery(final AbstractUserQuery query) {
        // Do basic permission checks
        final SessionData sessionData = getSessionData();
        final ConfigurationAccessor configuration = sessionData.getConfiguration();
        // Null when the query is another AbstractUserQuery type. getSearchMode then cannot return
        // DIRECTORY, MENU or CONTACTS, which keeps the userQuery dereferences in the CONTACTS
        // branch from being reached with null.
        final UserQuery userQuery = ObjectHelper.ifType(query, UserQuery.class);
        final boolean isBroker = sessionData.isBroker();
        final User loggedUser = sessionData.getLoggedUser();
        final Set<User> brokers = conversionHandler.convertSet(User.class, query.getBrokers());
        SearchMode searchMode = getSearchMode(userQuery);
        boolean hasPermission = false;
        // USERS is the default group list, kept for GENERAL searches and for contact searches that
        // exclude contacts.
        GroupList groupList = GroupList.USERS;
        switch (searchMode) {
            case GENERAL:
                hasPermission = true;
                break;
            case BROKERED:
                groupList = GroupList.ACCESSIBLE;
                hasPermission = sessionData.isBroker();
                break;
            case CONTACTS:
                // Guests never get contact permission, and the broker fallback below skips
                // CONTACTS, so a guest's contact search always ends in PermissionDeniedException.
                if (!sessionData.isGuest()) {
                    // Without an explicit owner, the contacts searched are the logged user's own.
                    if (userQuery.getContactsOwner() == null) {
                        userQuery.setContactsOwner(new UserLocatorVO(sessionData.getLoggedUser().getId()));
                    }
                    if (!userQuery.isExcludeContacts()) {
                        // Contacts only should be true, except when excludeContacts was specified
                        userQuery.setOnlyContacts(true);
                    }
                    final User owner = conversionHandler.convert(User.class, userQuery.getContactsOwner());
                    // A global owner searched from inside a network is refused outright. The
                    // broker fallback does not apply to contact searches, so this path throws.
                    if (owner.isGlobal() && sessionData.getNetwork() != null) {
                        hasPermission = false;
                    } else {
                        // The permission builder combines MY_CONTACTS_ENABLE and
                        // USER_CONTACTS_VIEW for the owner. When granted, the group list becomes
                        // USERS for excluded contacts and ACCESSIBLE otherwise.
                        final boolean enabled = permission(owner)
                                .my(Permission.MY_CONTACTS_ENABLE)
                                .user(Permission.USER_CONTACTS_VIEW).granted();
                        if (enabled) {
                            groupList = userQuery.isExcludeContacts() ? GroupList.USERS : GroupList.ACCESSIBLE;
                            hasPermission = true;
                        }
                    }
                }
                break;
            case DIRECTORY:
                groupList = GroupList.DIRECTORY;
                // A directory search is only allowed when the map is enabled in the configuration.
                hasPermission = configuration.isUseMap();
                break;
            case MENU:
                hasPermission = true;
                groupList = GroupList.MENU;
                break;
        }
        // For example, a broker whose directory search is refused because the map is off gets a
        // BROKERED search with brokers set to just themselves, instead of an exception.
        if (!hasPermission && isBroker && searchMode != SearchMode.CONTACTS) {
            // Brokers are allowed to do a general search - but, at this case, should still select only the brokered users
            searchMode = SearchMode.BROKERED;
            groupList = GroupList.ACCESSIBLE;
            query.setBrokers(CollectionHelper.asSet(new UserVO(loggedUser.getId())));
            hasPermission = true;
        }
        if (!hasPermission) {
            throw new PermissionDeniedException();
        }

        // Check the brokers
        if (CollectionHelper.isNotEmpty(brokers)) {
            // Admins and system sessions may filter by any brokers. For a broker session the
            // broker rule replaces that result, so a broker passing {self, another broker} (size
            // 2) is denied. Anyone else is always denied a broker filter.
            boolean allowed = sessionData.isAdmin() || sessionData.isSystem();
            if (sessionData.isBroker()) {
                // For brokers, it's only allowed when the broker is the current user
                allowed = brokers.size() == 1 && CollectionHelper.first(brokers).equals(loggedUser);
            }
            if (!allowed) {
                throw new PermissionDeniedException();
            }
        }

        // Normalize query data
        if (userQuery != null) {
            // Global users can appear in results only when a logged-in global user searches.
            if (sessionData.isGuest() || !loggedUser.isGlobal()) {
                userQuery.setIncludeGlobal(false);
            }
        }

        // Validate selected groups
        checkSelectedGroups(groupList, searchMode, query.getGroups());

        // Validate selected products
        checkIds(Product.class, EntityVO.getIds(query.getProducts()));

        // Validate user selections
        checkIds(User.class, EntityVO.getIds(query.getUsersToExclude()));
        checkIds(User.class, EntityVO.getIds(query.getUsersToInclude()));

        // Normalize user statuses
        final Set<UserStatus> statuses = query.getUserStatus();
        // The statuses set is edited in place. For example, a query asking only for {PENDING}
        // without PENDING_USERS_VIEW becomes empty and is then reset to ACTIVE and BLOCKED by the
        // next block.
        if (CollectionHelper.isNotEmpty(statuses)) {
            if (!sessionData.hasPermission(Permission.PENDING_USERS_VIEW)) {
                statuses.remove(UserStatus.PENDING);
            }
            if (!sessionData.hasPermission(Permission.DISABLED_USERS_VIEW)) {
                statuses.remove(UserStatus.DISABLED);
            }
            if (!sessionData.hasPermission(Permission.REMOVED_USERS_VIEW)) {
                statuses.remove(UserStatus.REMOVED);
            }
            if (!sessionData.hasPermission(Permission.PURGED_USERS_VIEW)) {
                statuses.remove(UserStatus.PURGED);
            }
        }
        if (CollectionHelper.isEmpty(statuses)) {
            // When no user status was selected, include only active or blocked users
            query.setUserStatus(EnumSet.of(UserStatus.ACTIVE, UserStatus.BLOCKED));
        }

        // Normalize distance variable
        if (!configuration.isUseMap()) {
            // Distance filtering makes sense only with the map, so it is cleared when the map is
            // disabled.
            query.setDistance(null);
        }

        // Accepted / not accepted agreements
        final boolean managed = searchMode == SearchMode.GENERAL && sessionData.isAdmin() || searchMode == SearchMode.BROKERED;
        if (CollectionHelper.isNotEmpty(query.getAcceptedAgreements()) || CollectionHelper.isNotEmpty(query.getNotAcceptedAgreements())) {
            // Agreement filters survive only with USER_AGREEMENT_LOG_VIEW plus either an admin
            // session or a broker in brokered mode. Otherwise both the accepted and the
            // not-accepted filters are dropped together.
            if (!sessionData.hasPermission(Permission.USER_AGREEMENT_LOG_VIEW)
                    || !sessionData.isAdmin() && !(sessionData.isBroker() && searchMode == SearchMode.BROKERED)) {
                query.setAcceptedAgreements(null);
                query.setNotAcceptedAgreements(null);
            }
        }

        // Some criteria can only be set by managing users
        if (!managed) {
            query.setActivated(null);
            query.setCreated(null);
            query.setBrokers(null);
            query.setProducts(null);
            query.setLastLogin(null);
            query.setRoles(null);
        }

        // OK: the user is allowed to search
        return true;
    }

    /**
     * A removed user is never manageable here, whatever canManage returns.
     */
    @Override
    public boolean doHasManageAccess(final User user) {
        if (!user.isRemoved() && canManage(user)) {
            return true;
        }
        return false;
    }

    @Override
    public boolean doHasViewAccess(final User user) {
        return isRelatedToUser(user);
    }

    /**
     * checkQuery runs first, so the query is normalized before the mode is recomputed from it.
     * Only a query with exactly the logged user as broker and no directory, menu or contacts flag
     * counts as BROKERED. Anything else needs an admin or system session.
     */
    @Override
    public FileInfo exportUsers(final ExportFormatVO format, final UserQuery params) throws FrameworkException {
        checkQuery(params);
        final SearchMode mode = getSearchMode(params);
        final SessionData sessionData = getSessionData();
        if (mode != SearchMode.BROKERED && !(sessionData.isAdmin() || sessionData.isSystem())) {
            // Only administrators or system can export general users selection
            throw new PermissionDeniedException();
        }
        return userService.exportUsers(format, params);
    }

    @Override
    public ActiveConfigurationData getActiveConfiguration(final UserLocatorVO locator) throws EntityNotFoundException {
        // Refuses with PermissionDeniedException when the implementation's
        // canViewActiveConfiguration rejects the located user.
        checkViewActiveConfiguration(locator);
        return userService.getActiveConfiguration(locator);
    }

    @Override
    public UserWithRolesVO getCurrentUser() throws FrameworkException {
        // No permission check is made here. The result depends only on the implementation.
        return userService.getCurrentUser();
    }

    @Override
    public PublicRegistrationData getPublicRegistrationData(final InitialGroupVO group) throws FrameworkException {
        // Only guest sessions may read public registration data.
        checkGuest();
        return userService.getPublicRegistrationData(group);
    }

    @Override
    public List<InitialGroupVO> getPublicRegistrationGroups() throws FrameworkException {
        // Public registration groups are offered only to guest sessions.
        checkGuest();
        return userService.getPublicRegistrationGroups();
    }

    /**
     * PENDING needs PENDING_USERS_VIEW. BROKERED is open to admins and brokers who manage the
     * given broker, and denied to everyone else. MAP_DIRECTORY needs the map enabled. Any other
     * context is passed through unchecked.
     */
    @Override
    public UserSearchData getSearchData(final UserSearchContext context, final UserLocatorVO brokerVO) throws FrameworkException {
        if (context == UserSearchContext.PENDING) {
            checkPermission(Permission.PENDING_USERS_VIEW);
        } else if (context == UserSearchContext.BROKERED) {
            final SessionData sessionData = getSessionData();
            final User broker = userLocatorHandler.toUserOrCurrent(brokerVO);
            if (sessionData.isAdmin() || sessionData.isBroker()) {
                checkManagesUser(broker);
            } else {
                throw new PermissionDeniedException();
            }
        } else if (context == UserSearchContext.MAP_DIRECTORY) {
            final boolean hasPermission = getConfiguration().isUseMap();
            if (!hasPermission) {
                throw new PermissionDeniedException();
            }
        }
        return userService.getSearchData(context, brokerVO);
    }

    @Override
    public List<InitialGroupVO> getUserRegistrationGroups(final boolean asMember) throws FrameworkException {
        // Any logged-in session may list registration groups. Which groups it gets is left to the
        // implementation.
        checkLoggedIn();
        return userService.getUserRegistrationGroups(asMember);
    }

    @Override
    public ViewProfileData getViewProfileData(final UserLocatorVO locator) {
        // A null locator means the logged user's own profile.
        final User user = (locator == null) ? getLoggedUser() : userLocatorHandler.locate(locator).getUser();
        if (!userService.canViewProfile(user)) {
            throw new PermissionDeniedException();
        }
        // The edit and history-log flags are set after the implementation returns, so these
        // security checks override whatever it put there.
        final ViewProfileData viewProfileData = userService.getViewProfileData(locator);
        // The current user can edit the profile?
        viewProfileData.setCanEditProfile(canEditProfile(user));
        // The current user can view the history log of the user?
        viewProfileData.getActions().setViewHistoryLog(entityLogServiceSecurity.canViewEntityLog(user));
        return viewProfileData;
    }

    @Override
    public boolean isAccessible(final SessionData sessionData, final User entity) {
        // On a POS channel, a logged user related to the entity through authHandler is enough.
        // Otherwise the session's own relation decides.
        if (sessionData.getChannel().isPos() && sessionData.isLoggedIn()) {
            if (authHandler.relatesTo(entity, sessionData.getLoggedUser())) {
                return true;
            }
        }
        return sessionData.relatesTo(entity);
    }

    @Override
    public UserVO locate(final UserLocatorVO locator) throws FrameworkException {
        // No permission check is made here, so any caller can resolve a locator.
        return userService.locate(locator);
    }

    @Override
    public UserRegistrationResult publicRegister(final PublicRegistrationDTO dto) throws FrameworkException {
        // Public registration is only for callers who are not logged in.
        checkDTO(dto, () -> !isLoggedIn());
        return userService.publicRegister(dto);
    }

    @Override
    public UserRegistrationResult register(final UserRegistrationDTO dto) throws ValidationException, PasswordException {
        // Registering requires USERS_REGISTER. checkRegistration then also validates the group and
        // any broker.
        checkDTO(dto, () -> hasPermission(Permission.USERS_REGISTER));
        return userService.register(dto);
    }

    @Override
    public UserRegistrationResult registerByMember(final UserRegistrationByMemberDTO dto) throws FrameworkException {
        // Registering by a member uses the same USERS_REGISTER gate. checkRegistration treats this
        // DTO type as a registration by a member.
        checkDTO(dto, () -> hasPermission(Permission.USERS_REGISTER));
        return userService.registerByMember(dto);
    }

    @Override
    public Page<UserWithFieldsVO> search(final UserQuery query) throws QueryParseException {
        // checkQuery signals refusal by throwing, so the empty page is returned only if it reports
        // false.
        if (!checkQuery(query)) {
            return PageImpl.empty();
        }
        return userService.search(query);
    }

    @Override
    public String validateRegistrationField(final ValidateRegistrationFieldParams params) throws FrameworkException {
        // The group is validated before the field, so a disallowed group yields
        // EntityNotFoundException instead of a validation message.
        final Group group = conversionHandler.convert(Group.class, params.getGroup());
        validateRegistrationGroup(group, params.isAsMember());
        return userService.validateRegistrationField(params);
    }

    /**
     * Here a broker may be assigned only by an admin of that broker who has USER_BROKER_MANAGE.
     * Unlike checkRegistration, no branch lets a broker name themselves.
     */
    @Override
    protected void checkCreateNew(final UserDataParams params) {
        final SessionData sessionData = getSessionData();

        final Group group = conversionHandler.convert(Group.class, params.getGroup());
        validateRegistrationGroup(group, params.isAsMember());

        final User broker = conversionHandler.convert(User.class, params.getBroker());
        if (broker != null) {
            if (!sessionData.isAdminOf(broker) || !sessionData.hasPermission(Permission.USER_BROKER_MANAGE)) {
                throw new PermissionDeniedException();
            }
        }
    }

    @Override
    protected UserServiceLocal getImplementation() {
        return userService;
    }

    @Override
    protected void onBeforeSave(final UserDTO dto, final User user) {
        // Removes changes to basic fields the current session may not make on this user, before
        // the base class saves.
        internalBasicUserService.applyPermissionsToBasicFields(dto, user);
    }

    /**
     * Requires that the session manages the user, that the user is not removed, and that at least
     * one profile field allows editing or privacy management. An empty field-action list gives
     * false.
     */
    private boolean canEditProfile(final User user) {
        if (!getSessionData().manages(user) || user.isRemoved()) {
            return false;
        }
        for (final UserProfileFieldActions fieldActions : profileFieldHandler.getFieldActions(user)) {
            if (fieldActions.isEdit() || fieldActions.isManagePrivacy()) {
                return true;
            }
        }
        return false;
    }

    /**
     * The gate runs before checkRegistration, so the DTO is inspected and rewritten only for
     * callers who pass it.
     */
    private void checkDTO(final AbstractSimpleUserRegistrationDTO dto, final Supplier<Boolean> requiredCheck) {
        if (!requiredCheck.get()) {
            throw new PermissionDeniedException();
        }
        checkRegistration(dto);
    }

    /**
     * Without an NFC token nothing is checked. Only groups that are UserGroup instances go through
     * the token permission test, so other Group types pass.
     */
    private void checkNfcPersonalizationAtRegistration(final AbstractSimpleUserRegistrationDTO dto,
            final boolean asMember, final Group group) {

        final NFCTagWithChallengeDTO nfcToken = dto.getNfcToken();
        if (nfcToken == null) {
            return;
        }

        final NFCTokenPrincipalType type = conversionHandler.convert(NFCTokenPrincipalType.class, nfcToken.getTokenType());

        if (group instanceof UserGroup) {
            if (!tokenServiceSecurity.hasPermissionToPersonalizeAtRegistration((UserGroup) group, type, asMember)) {
                throw new PermissionDeniedException();
            }
        }
    }

    /**
     * With no group, the group-based checks are skipped and only the broker rule at the end
     * applies.
     */
    private void checkRegistration(final AbstractSimpleUserRegistrationDTO dto) {
        final Group group = conversionHandler.convert(Group.class, dto.getGroup());
        if (group != null) {

            // A by-member registration checks the group against the groups a member may register
            // into.
            final boolean asMember = dto instanceof UserRegistrationByMemberDTO;

            validateRegistrationGroup(group, asMember);

            // A transient user carrying only the target group lets field permissions be evaluated
            // as for a new member of that group. The DTO is changed in place.
            final User fakeUser = new User();
            fakeUser.setGroup(group);
            // Check for permissions on the basic fields (may disallow such fields).
            internalBasicUserService.applyPermissionsToBasicFields(dto, fakeUser);

            // Check fields..
            checkRegistrationFields(dto, fakeUser);

            // Remove any validated phone
            if (dto instanceof PublicRegistrationDTO && dto.getMobilePhones() != null) {
                // Public sign-ups cannot arrive with pre-verified or SMS-enabled phones, so the
                // verification state is reset before saving.
                for (final MobilePhoneDTO phoneDTO : dto.getMobilePhones()) {
                    phoneDTO.setEnabledForSms(false);
                    phoneDTO.setVerified(false);
                    phoneDTO.setVerificationCodeSendDate(null);
                }
            }

            checkNfcPersonalizationAtRegistration(dto, asMember, group);
        }

        // An admin may name a broker only if they are admin of that broker and hold
        // USER_BROKER_MANAGE. A non-admin must be a broker naming themselves.
        if (dto instanceof UserRegistrationDTO) {
            final SessionData sessionData = getSessionData();
            final UserRegistrationDTO regDTO = (UserRegistrationDTO) dto;
            final User broker = conversionHandler.convert(User.class, regDTO.getBroker());
            if (broker != null) {
                if (sessionData.isAdmin()) {
                    if (!sessionData.isAdminOf(broker) || !sessionData.hasPermission(Permission.USER_BROKER_MANAGE)) {
                        throw new PermissionDeniedException();
                    }
                } else {
                    if (!sessionData.isBroker() || !broker.equals(sessionData.getLoggedUser())) {
                        throw new PermissionDeniedException();
                    }
                }
            }
        }
    }

    /**
     * Each disallowed field group is nulled, so its data is silently dropped instead of rejected.
     * The PHONE permission covers both mobile and landline phones.
     */
    private void checkRegistrationFields(final AbstractSimpleUserRegistrationDTO dto, final User fakeUser) {
        // Check phones
        if (!profileFieldHandler.isAllowed(fakeUser, BasicProfileField.PHONE, ProfileFieldAction.EDIT)) {
            dto.setMobilePhones(null);
            dto.setLandLinePhones(null);
        }

        // Check addresses
        if (!profileFieldHandler.isAllowed(fakeUser, BasicProfileField.ADDRESS, ProfileFieldAction.EDIT)) {
            dto.setAddresses(null);
        }

        // Check images
        if (!profileFieldHandler.isAllowed(fakeUser, BasicProfileField.IMAGE, ProfileFieldAction.EDIT)) {
            dto.setUploadedImages(null);
        }
    }

    /**
     * Maps the group list to the visible-groups view factory and lets it check the selection. The
     * exception is reached only if a GroupList value has no case here.
     */
    private void checkSelectedGroups(final GroupList groupList, final SearchMode searchMode, final Set<BasicGroupVO> selection) {
        // Determine the group view factory to validate the selections
        final GroupListViewFactoryAccessor gVisibles = groupsHandler.visibles();
        GroupListViewFactory viewFactory = null;
        switch (groupList) {
            case ACCESSIBLE:
                viewFactory = gVisibles.accessibles();
                break;
            case USERS:
                viewFactory = gVisibles.users();
                break;
            case DIRECTORY:
                viewFactory = gVisibles.directory();
                break;
            case MENU:
                viewFactory = gVisibles.menu();
                break;
        }
        if (viewFactory == null) {
            throw new IllegalArgumentException("Unknown group list: " + groupList);
        }
        // Only groups visible in the list can be selected
        viewFactory.basic().check(selection);
    }

    /**
     * A null locator is converted as given, so the implementation's canViewActiveConfiguration
     * decides that case.
     */
    private void checkViewActiveConfiguration(final UserLocatorVO user) {
        final User userEntity = conversionHandler.convert(User.class, user);
        if (!userService.canViewActiveConfiguration(userEntity)) {
            throw new PermissionDeniedException();
        }
    }

    /**
     * Checks run in priority order: directory, menu, contacts, brokered, general. For example, a
     * query flagged both fromMenu and onlyContacts is MENU, and brokers {logged user} become
     * BROKERED only when no earlier flag matches.
     */
    private SearchMode getSearchMode(final UserQuery query) {
        if (query != null && query.isMapDirectory()) {
            return SearchMode.DIRECTORY;
        } else if (query != null && query.isFromMenu()) {
            return SearchMode.MENU;
        } else if (query != null && (query.isOnlyContacts() || query.isExcludeContacts() || query.getContactsOwner() != null)) {
            return SearchMode.CONTACTS;
        } else {
            final Set<User> brokers = query == null ? null : conversionHandler.convertSet(User.class, query.getBrokers());
            if (CollectionHelper.size(brokers) == 1 && brokers.contains(getLoggedUser())) {
                return SearchMode.BROKERED;
            }
        }
        return SearchMode.GENERAL;
    }

    /**
     * Guests may register only into the configured initial groups. Logged users use the groups
     * handler's registration groups for the given member mode.
     */
    private boolean isGroupAllowedForRegistration(final Group group, final boolean asMember) {
        Collection<Group> allowedGroups;
        if (isGuest()) {
            allowedGroups = (Collection<Group>) (Collection<?>) getConfiguration().getPossibleInitialGroups();
        } else {
            allowedGroups = groupsHandler.getPossibleRegistrationGroups(false, asMember);
        }
        return allowedGroups.contains(group);
    }

    /**
     * Each registration path (validateRegistrationField, checkCreateNew, checkRegistration) runs
     * this before its other checks.
     */
    private void validateRegistrationGroup(final Group group, final boolean asMember) {
        if (!isGroupAllowedForRegistration(group, asMember)) {
            // When trying to register for a disallowed group, give an entity not found error
            throw new EntityNotFoundException(Group.class);
        }
    }

}
