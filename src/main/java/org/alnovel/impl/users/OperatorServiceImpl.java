/*
 * Manages operators, the sub-users that act on behalf of a user, on top of the generic CRUD base.
 * New operators go through register, which resolves the owner user and the kind of registration
 * from the session, builds a validator, checks the owner's product limit, persists and then writes
 * the status and group history logs. Updates go through the base save, where onBeforeSave rejects
 * unsaved operators and handles e-mail changes, and onAfterSave processes custom values. The
 * remaining methods build view, edit and search data, list or iterate operators by owner, and
 * decide account and payment authorization access for operators.
 */
package org.alnovel.impl.users;

import com.mysema.commons.lang.CloseableIterator;

import java.util.ArrayList;
import java.util.Collections;
import java.util.EnumSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.stream.Collectors;

import org.alnovel.entities.access.PasswordType;
import org.alnovel.entities.banking.Account;
import org.alnovel.entities.banking.PaymentTransferType;
import org.alnovel.entities.banking.UserAccount;
import org.alnovel.entities.messaging.QUserNotificationSettings;
import org.alnovel.entities.messaging.QUserNotificationTypeSettings;
import org.alnovel.entities.users.BasicUser;
import org.alnovel.entities.users.Group;
import org.alnovel.entities.users.Operator;
import org.alnovel.entities.users.OperatorGroup;
import org.alnovel.entities.users.OperatorGroupAccountType;
import org.alnovel.entities.users.Phone;
import org.alnovel.entities.users.QOperator;
import org.alnovel.entities.users.QOperatorGroupLog;
import org.alnovel.entities.users.QOperatorGroupPaymentType;
import org.alnovel.entities.users.QProductOperatorProfileField;
import org.alnovel.entities.users.User;
import org.alnovel.entities.users.UserCustomField;
import org.alnovel.entities.utils.DatePeriod;
import org.alnovel.impl.CRUDServiceImpl;
import org.alnovel.impl.access.PrincipalTypeServiceLocal;
import org.alnovel.impl.access.SessionData;
import org.alnovel.impl.access.TokenServiceLocal;
import org.alnovel.impl.system.ConfigurationAccessor;
import org.alnovel.impl.system.ConfigurationServiceLocal;
import org.alnovel.impl.system.CustomFieldValueHandler;
import org.alnovel.impl.utils.QueryHelper;
import org.alnovel.impl.utils.formatting.FormatterImpl;
import org.alnovel.impl.utils.persistence.DBQuery;
import org.alnovel.impl.utils.persistence.NetworkPathRegistry;
import org.alnovel.impl.utils.validation.Validator;
import org.alnovel.model.CRUDOperation;
import org.alnovel.model.EntityNotFoundException;
import org.alnovel.model.FrameworkException;
import org.alnovel.model.IllegalActionException;
import org.alnovel.model.MaxItemsException;
import org.alnovel.model.access.Permission;
import org.alnovel.model.access.devices.CreateDeviceConfirmationParams;
import org.alnovel.model.messaging.notifications.UserNotificationType;
import org.alnovel.model.system.configurations.ForgotPasswordMode;
import org.alnovel.model.system.fields.CustomFieldValueVO;
import org.alnovel.model.users.UsersKeys;
import org.alnovel.model.users.operatorgroups.OperatorGroupVO;
import org.alnovel.model.users.operators.EditOperatorProfileData;
import org.alnovel.model.users.operators.OperatorDTO;
import org.alnovel.model.users.operators.OperatorData;
import org.alnovel.model.users.operators.OperatorDataParams;
import org.alnovel.model.users.operators.OperatorProfileActionsData;
import org.alnovel.model.users.operators.OperatorQuery;
import org.alnovel.model.users.operators.OperatorRegistrationDTO;
import org.alnovel.model.users.operators.OperatorRegistrationData;
import org.alnovel.model.users.operators.OperatorVO;
import org.alnovel.model.users.operators.OperatorWithFieldsVO;
import org.alnovel.model.users.operators.OperatorsSearchData;
import org.alnovel.model.users.operators.ViewOperatorProfileData;
import org.alnovel.model.users.products.UserBasicFieldActions;
import org.alnovel.model.users.products.UserProfileFieldActions;
import org.alnovel.model.users.users.AbstractUserRegistrationDTO;
import org.alnovel.model.users.users.BasicProfileField;
import org.alnovel.model.users.users.ChangeUserStatusParams;
import org.alnovel.model.users.users.EditProfileConfirmationField;
import org.alnovel.model.users.users.EmailValidation;
import org.alnovel.model.users.users.OperatorGroupAccountAccess;
import org.alnovel.model.users.users.PasswordRegistrationDTO;
import org.alnovel.model.users.users.ProfileField;
import org.alnovel.model.users.users.ProfileFieldAction;
import org.alnovel.model.users.users.UserLocatorVO;
import org.alnovel.model.users.users.UserRegistration;
import org.alnovel.model.users.users.UserRegistrationResult;
import org.alnovel.model.users.users.UserStatus;
import org.alnovel.model.users.users.UserVO;
import org.alnovel.server.utils.CloseableIteratorAdapter;
import org.alnovel.server.utils.CloseableIteratorHelper;
import org.alnovel.utils.CollectionHelper;
import org.alnovel.utils.ObjectHelper;
import org.alnovel.utils.Page;
import org.alnovel.utils.PageImpl;
import org.alnovel.utils.Pair;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class OperatorServiceImpl extends CRUDServiceImpl<Operator, QOperator, OperatorDTO, OperatorData, OperatorDataParams> implements OperatorServiceLocal {

    /**
     * Phone lists and passwords are left out of the generic DTO-to-entity property copy. Both
     * getExcludedPropertiesToEntity overloads return this same array instance. register instead
     * passes the whole DTO to the validation service after the operator is persisted.
     */
    private static final Object[]                     EXCLUDED_PROPERTIES_TO_ENTITY  = new Object[] {
            AbstractUserRegistrationDTO.LAND_LINE_PHONES,
            AbstractUserRegistrationDTO.MOBILE_PHONES,
            AbstractUserRegistrationDTO.PASSWORDS
    };
    @Autowired
    private OperatorGroupServiceLocal                 operatorGroupService;
    @Autowired
    private PrincipalTypeServiceLocal                 principalTypeService;
    @Autowired
    private CustomFieldValueHandler                   customFieldValueHandler;
    @Autowired
    private UserStatusServiceLocal                    userStatusService;
    @Autowired
    private UserValidationServiceLocal                userValidationService;
    @Autowired
    private TokenServiceLocal                         tokenService;
    @Autowired
    private ConnectedUserServiceLocal                 connectedUserService;
    @Autowired
    private ProfileFieldHandler                       profileFieldHandler;
    @Autowired
    private PhoneServiceLocal                         phoneService;
    @Autowired
    private ConfigurationServiceLocal                 configurationService;

    /**
     * Registers the entity and DTO types with the generic CRUD base.
     */
    public OperatorServiceImpl() {
        super(Operator.class, op, OperatorDTO.class);
    }

    @Override
    public OperatorGroupAccountAccess accountAccess(final Account account) {
        final SessionData sessionData = getSessionData();
        if (!sessionData.isRestrictedOperator()) {
            return null;
        }
        if (!(account instanceof UserAccount)) {
            return OperatorGroupAccountAccess.NONE;
        }

        final UserAccount userAccount = (UserAccount) account;
        final User user = userAccount.getUser();
        final Operator operator = sessionData.getLoggedOperator();
        // Ownership is compared through the operator's user, not the operator, because operators
        // hold no accounts of their own.
        if (operator.getUser().equals(user)) {
            // The account belongs to the operator's owner - get the operator group permission
            final OperatorGroup group = operator.getGroup();
            // The group may have no setting for this account type, or a setting without access.
            // Both cases fall back to NONE, so a restricted operator with an unconfigured account
            // type cannot use it.
            final OperatorGroupAccountType gat = group.getAccountType(userAccount.getType());
            final OperatorGroupAccountAccess access = gat == null ? null : gat.getAccess();
            return ObjectHelper.defaultValue(access, OperatorGroupAccountAccess.NONE);
        } else if (operator.getGroup().isBrokering() && sessionData.isBrokerOf(user)) {
            // An operator whose group has brokering acts as the broker of the account owner, who is allowed all payments
            return OperatorGroupAccountAccess.ALL_PAYMENTS;
        }
        return OperatorGroupAccountAccess.NONE;
    }

    @Override
    public boolean canViewOperators(final User user) {
        // Ensure the user has the definite products for the operator list
        final MemberOrBrokerProductAccessor userProducts = productsHandler.getAccessor(user).memberOrBroker();
        if (!userProducts.hasPermission(Permission.MY_OPERATORS_ENABLE)) {
            return false;
        }
        // Check broker permissions for the users own product
        final boolean brokerCanViewOperators = permission(user).
                my(Permission.MY_OPERATORS_ENABLE).
                        user(Permission.USER_OPERATORS_VIEW).
                        granted();
        return brokerCanViewOperators;
    }

    @Override
    public Object[] getExcludedPropertiesToEntity() {
        return EXCLUDED_PROPERTIES_TO_ENTITY;
    }

    @Override
    public OperatorsSearchData getSearchData(final UserLocatorVO locator) throws FrameworkException {
        final User user = locator == null ? null : userLocatorHandler.locate(locator).getUser();
        final OperatorsSearchData data = new OperatorsSearchData();

        // Without a user there is no product to take the list's profile fields from, so an empty
        // list is used.
        final List<ProfileField> profileFields = user == null ? Collections.<ProfileField> emptyList() : profileFieldHandler
                .getProfileFieldsInOperatorsList(user);
        data.setProfileFieldsInList(profileFieldHandler.toVOs(profileFields));
        profileFieldHandler.fill(data);

        // A specific user gets their own operator groups for filtering. A global search instead
        // offers the visible, accessible basic user groups to filter owners by.
        if (user != null) {
            data.setRemovedUser(user.isRemoved());
            data.setUser(conversionHandler.convert(UserVO.class, user));
            data.setOperatorGroups(conversionHandler.convertList(OperatorGroupVO.class, operatorGroupService.list(user)));
        } else {
            data.setUserGroups(groupsHandler.visibles().accessibles().basicUsers().sorted());
        }
        final OperatorQuery query = QueryHelper.newQuery(OperatorQuery.class);
        query.setUser(locator);
        // For an active owner, the default query shows only ACTIVE and BLOCKED operators. When the
        // owner is removed, no status filter is set, so operators in any status appear.
        if (!data.isRemovedUser()) {
            query.setUserStatus(EnumSet.of(UserStatus.ACTIVE, UserStatus.BLOCKED));
        }
        // A global search skips per-user profile fields and returns the owner with each operator,
        // since rows from different users are mixed.
        if (user == null) {
            query.setIgnoreProfileFieldsInList(true);
            query.setReturnUser(true);
        }
        data.setQuery(query);
        return data;
    }

    @Override
    public ViewOperatorProfileData getViewProfileData(final UserLocatorVO locator) throws FrameworkException {
        final BasicUser basicUser = userLocatorHandler.locate(locator).getBasicUser();
        if (!(basicUser instanceof Operator)) {
            throw new EntityNotFoundException();
        }
        final SessionData sessionData = getSessionData();
        final Operator operator = (Operator) basicUser;
        final OperatorGroup group = operator.getGroup();
        boolean canManage = sessionData.manages(operator);
        // Managers may edit the profile. When the operator views their own profile, that result is
        // replaced: an operator with no group may always edit, and a grouped operator may edit
        // only if the group allows editing its own profile. For example, a self-view in a group
        // with editOwnProfile false gives false, regardless of canManage.
        boolean canEditProfile = canManage;
        if (sessionData.getLoggedBasicUser().equals(operator)) {
            canEditProfile = group == null || group.isEditOwnProfile();
        }
        final ViewOperatorProfileData data = new ViewOperatorProfileData();
        data.setDisplay(getFormatter().format(operator));
        data.setShortDisplay(getFormatter().formatShort(operator));
        data.setCanEditProfile(canEditProfile);
        data.setCanManage(canManage);
        data.setUser(conversionHandler.convert(UserVO.class, operator.getUser()));
        data.setOwnOperator(operator.getUser().equals(sessionData.getLoggedUser()));
        data.setGroup(conversionHandler.convert(OperatorGroupVO.class, group));
        data.setEnabledProfileFields(profileFieldHandler.toBasicVOs(profileFieldHandler.getEnabledProfileFields(operator)));
        // A relationship is only computed for a logged-in session, because it is derived from the
        // logged basic user.
        if (sessionData.isLoggedIn()) {
            data.setRelationship(authHandler.getRelationship(sessionData.getLoggedBasicUser(), operator));
        }
        data.setId(operator.getId());
        userValidationService.fillProfileFields(operator, data);
        data.setStatus(operator.getStatus());
        // Actions are built after the other fields are set on the view data.
        data.setActions(getProfileActions(data, operator));
        // The creation date and any e-mail still pending validation are shown only to those who
        // manage the operator.
        if (canManage) {
            data.setUserCreationDate(toDateTime(operator.getCreationDate()));
            data.setEmailPendingValidation(operator.getNewEmail());
        }
        return data;
    }

    @Override
    public boolean hasOperators(final User user) {
        return from($).where($.user().eq(user)).hasResults();
    }

    @Override
    public CloseableIterator<Operator> iterateOperatorsToNotify(final BasicUser destination, final UserNotificationType type, final boolean aliasesOnly) {
        final QUserNotificationSettings ns = QUserNotificationSettings.userNotificationSettings;
        final QUserNotificationTypeSettings ts = QUserNotificationTypeSettings.userNotificationTypeSettings;
        return from(ts)
                .join(ts.notificationSettings(), ns)
                .join(ns.user(), $._super)
                .where(
                        ts.type.eq(type),
                        ts.notifyByInternal.isTrue(),
                        $.user().eq(destination.getUser()),
                        aliasesOnly ? $.group().isNull() : $.id.isNotNull(),
                        destination.isOperator() ? ns.user().ne(destination) : $.id.isNotNull()).iterate($);
    }

    @Override
    public CloseableIterator<BasicUser> iteratePossibleAuthorizers(final Operator operator, final PaymentTransferType type) {
        final User user = operator.getUser();
        final CloseableIterator<BasicUser> owner = CloseableIteratorHelper.singleton(user);
        final CloseableIterator<Operator> aliases = new CloseableIteratorAdapter<Operator>(listAliases(user).iterator());
        final CloseableIterator<Operator> restricted = iterateRestrictedAuthorizers(operator, type);
        return CloseableIteratorHelper.chained(owner, aliases, restricted);
    }

    @Override
    public List<Operator> list(final User user) throws FrameworkException {
        return from($).where(
                $.user().eq(user),
                $.status.notIn(UserStatus.REMOVED, UserStatus.PURGED)).orderBy($.displayForManagers.asc()).list($);
    }

    @Override
    public List<Operator> listAliases(final User user) throws FrameworkException {
        return from($)
                .where($.user().eq(user),
                        $.group().isNull(),
                        $.status.notIn(UserStatus.REMOVED, UserStatus.PURGED))
                .orderBy($.displayForManagers.asc()).list($);
    }

    @Override
    public Operator newEntity(final OperatorDataParams params) {
        final User user = conversionHandler.convert(User.class, params.getUser());
        final OperatorGroup group = params.getGroupId() == null ? null : find(OperatorGroup.class, params.getGroupId());
        final Operator operator = new Operator();
        operator.setUser(user);
        operator.setGroup(group);
        // The editable-field lookup receives the operator itself, so its user and group are set
        // first. Default values are then added only for custom fields the operator may edit.
        final List<UserCustomField> fields = profileFieldHandler.getCustomFields(profileFieldHandler.getFieldsByAction(operator, ProfileFieldAction.EDIT));
        customFieldValueHandler.addDefaultValues(operator, fields, operator.getCustomValues());
        return operator;
    }

    @Override
    public void onRegistrationValidation(final Operator operator) {
        tokenService.generateOnRegistrationTokens(operator);
    }

    @Override
    public UserRegistrationResult register(final OperatorRegistrationDTO dto) throws FrameworkException {

        final User user = resolveUser(dto);
        final UserRegistration registration = resolveUserRegistration(user);
        final Validator validator = resolveValidator(dto, registration);
        validate(validator, dto);

        // Check for max operators
        final int maxOperators = productsHandler.getAccessor(user).memberOrBroker().getMaxOperators();
        // The count excludes removed and purged operators. For example, with a limit of 3, two
        // active operators and one removed give a count of 2, so registration proceeds. A third
        // active operator makes the count 3, which throws MaxItemsException(3).
        if (count(user) >= maxOperators) {
            throw new MaxItemsException(maxOperators);
        }

        final Operator operator = (Operator) userValidationService.preProcessRegistration(dto, registration);
        // Editable fields are taken before persisting and are handed to the additional-data step
        // below.
        final List<ProfileField> editableFields = profileFieldHandler.getFieldsByAction(operator, ProfileFieldAction.EDIT);
        persist(operator);

        customFieldValueHandler.processAfterSave(operator);

        userValidationService.persistAdditionalRegistrationData(operator, dto, editableFields);
        persistAdditionalRegistrationData(operator);
        // Only the types of the generated passwords reach the result, not their values.
        final Map<PasswordType, String> generatedPasswords = userValidationService.processRegistration(operator, dto);
        return userValidationService.buildRegistrationResult(operator, generatedPasswords.keySet());
    }

    @Override
    public void removeAll(final User user, final boolean purge) {
        final CloseableIterator<Long> operatorIds = from($).where(
                $.user().eq(user),
                $.status.notIn(UserStatus.REMOVED, UserStatus.PURGED)).iterate($.id);
        processBatch(operatorIds, id -> {
            final ChangeUserStatusParams params = new ChangeUserStatusParams();
            params.setUser(new OperatorVO(id));
            params.setStatus(purge ? UserStatus.PURGED : UserStatus.REMOVED);
            userStatusService.changeStatus(params);
        });
    }

    @Override
    public Page<OperatorWithFieldsVO> search(final OperatorQuery params) throws FrameworkException {
        final DBQuery<?> query = from();

        final User user = conversionHandler.convert(User.class, params.getUser());
        final ProductsAccessor userProducts = user == null ? null : productsHandler.getAccessor(user);
        // A specific user whose products lack the operators permission yields an empty page rather
        // than an error.
        if (user != null) {
            // Check if this can query for the specific user
            if (!userProducts.memberOrBroker().hasPermission(Permission.MY_OPERATORS_ENABLE)) {
                return PageImpl.empty();
            }
            query.where($.user().eq(user));
        }

        // User groups filter
        final Set<Group> userGroups = conversionHandler.convertSet(Group.class, params.getUserGroups());
        if (CollectionHelper.isNotEmpty(userGroups)) {
            query.where($.user().group().in(userGroups));
        }

        // Filter only operators visible
        query.visibility($.user()).onlySelf();

        // Broker filter
        final User broker = conversionHandler.convert(User.class, params.getBroker());
        if (broker != null) {
            query.where($.user().brokers.contains(broker));
        }

        // Operator groups filter
        final Set<OperatorGroup> operatorGroups = conversionHandler.convertSet(OperatorGroup.class, params.getOperatorGroups());
        if (CollectionHelper.isNotEmpty(operatorGroups)) {
            query.where($.group().in(operatorGroups));
        }

        // User status filter
        final Set<UserStatus> statuses = params.getUserStatus();
        // With no statuses given, operators in every status are returned, including removed ones.
        if (CollectionHelper.isNotEmpty(statuses)) {
            query.where($.status.in(statuses));
        }

        // Date filter
        final DatePeriod creationPeriod = conversionHandler.convert(DatePeriod.class, params.getCreated());
        if (creationPeriod != null) {
            query.where($.creationDate.period(creationPeriod));
        }

        // Results are sorted by operator name ascending and paged using the paging settings
        // carried by the query parameters.
        final Page<Operator> page = query.orderBy($.name.asc()).page(params, $);
        final Set<ProfileField> profileFieldsInList;
        // Profile field columns come from the owner's product operator profile fields, selected by
        // the operatorList property. They are only used for a single-user search that does not ask
        // to ignore them; otherwise each row gets its display text instead.
        if (!params.isIgnoreProfileFieldsInList() && user != null) {
            final QProductOperatorProfileField po = QProductOperatorProfileField.productOperatorProfileField;
            //noinspection unchecked
            profileFieldsInList = userProducts.memberOrBroker().getOperatorProfileFields()
                    .keysSet(po.operatorList);
        } else {
            profileFieldsInList = Collections.emptySet();
        }

        // The formatter is fetched once and reused for every row of the page.
        final FormatterImpl formatter = getFormatter();
        return PageImpl.transformed(page, o -> toOperatorWithFieldsVO(o, params.isReturnUser(), profileFieldsInList, formatter));
    }

    @Override
    public OperatorDTO toDTO(final Operator entity) {
        final Class<? extends OperatorDTO> dtoType = entity.isTransient() ? OperatorRegistrationDTO.class : OperatorDTO.class;
        return conversionHandler.convert(dtoType, entity);
    }

    @Override
    protected void addCustomNameValidations(final org.alnovel.impl.utils.validation.Property name, final OperatorDTO dto) {
        userValidationService.addNameValidations(name, dto);
    }

    @Override
    protected void doRemove(final Operator operator, final boolean flush) {
        customFieldValueHandler.removeAll(operator);
        super.doRemove(operator, flush);
    }

    @Override
    protected OperatorData getData(final Operator operator) {
        if (operator.getUser().isRemoved()) {
            throw new IllegalActionException();
        }
        final OperatorDTO dto = toDTO(operator);
        final SessionData sessionData = getSessionData();
        final List<UserProfileFieldActions> fieldActions = profileFieldHandler.getFieldActions(operator);
        final OperatorData data;
        if (operator.isTransient()) {
            final OperatorRegistrationData regData = new OperatorRegistrationData();
            final OperatorRegistrationDTO regDTO = (OperatorRegistrationDTO) dto;
            regData.setProfileFieldActions(fieldActions);
            userValidationService.fillRegistrationData(regData, resolveUserRegistration(operator.getUser()), operator);
            final ConfigurationAccessor configuration = configurationHandler.getAccessor(operator);

            // Fill the phone configuration, only when the phone is visible
            final Set<BasicProfileField> visibleBasicFields = fieldActions.stream()
                    .map(a -> ObjectHelper.ifType(a, UserBasicFieldActions.class))
                    .filter(Objects::nonNull)
                    .filter(UserBasicFieldActions::isView)
                    .map(UserBasicFieldActions::getBasicField)
                    .collect(Collectors.toSet());
            if (visibleBasicFields.contains(BasicProfileField.PHONE)) {
                regData.setPhoneConfiguration(configurationService.toPhoneConfiguration(configuration));
            }

            // Retrieve the operator groups for the user
            final List<OperatorGroup> groups;
            // An operator with no group yet may be placed in any of the owner's groups, while a
            // preset group limits the choice to that one.
            if (operator.getGroup() == null) {
                groups = operatorGroupService.list(operator.getUser());
            } else {
                groups = Collections.singletonList(operator.getGroup());
            }
            regData.setGroups(groups.stream()
                    .map(conversionHandler.<OperatorGroup, OperatorGroupVO> convertingFunction(OperatorGroupVO.class, OperatorGroupVO.USER))
                    .collect(Collectors.toList()));

            // Fill whether to send the activation email
            final boolean byAdmin = sessionData.isAdmin();
            final boolean byBroker = sessionData.isBrokerOf(operator.getUser());
            final boolean byOwner = operator.getUser().equals(sessionData.getLoggedUser());
            final Set<EmailValidation> emailValidation = sessionData.getConfiguration().getEmailValidation();
            final boolean willValidateEmail =
                    (byAdmin && emailValidation.contains(EmailValidation.REGISTRATION_BY_ADMIN)) ||
                            (byBroker && emailValidation.contains(EmailValidation.REGISTRATION_BY_BROKER)) ||
                            (byOwner && emailValidation.contains(EmailValidation.OPERATOR_REGISTRATION_BY_MEMBER));
            regData.setAllowSetSendActivationEmail(!willValidateEmail);

            // Fill the password types
            regDTO.setPasswords(regData.getPasswordsData().stream()
                    .map(pd -> {
                        PasswordRegistrationDTO pr = new PasswordRegistrationDTO();
                        pr.setType(pd.getType());
                        return pr;
                    })
                    .collect(Collectors.toList()));
            data = regData;
        } else {
            final EditOperatorProfileData editData = new EditOperatorProfileData();
            final FormatterImpl formatter = getFormatter();
            editData.setDisplay(formatter.format(operator));
            editData.setShortDisplay(formatter.formatShort(operator));
            editData.setProfileFieldActions(fieldActions);
            editData.setEmailPendingValidation(operator.getNewEmail());
            // The phone list is loaded only when the phone field is enabled for this operator.
            if (profileFieldHandler.isEnabled(operator, BasicProfileField.PHONE)) {
                editData.setPhoneListData(phoneService.getPhoneListData(new UserLocatorVO(operator.getId())));
            }
            data = editData;
        }
        data.setDto(dto);
        data.setEnablePrivacy(profileFieldHandler.enablePrivacy(operator));
        return data;
    }

    @Override
    protected CreateDeviceConfirmationParams getDeviceConfirmationParams(final OperatorDTO dto, final Operator operator, final CRUDOperation operation) {
        return EditProfileConfirmationField.confirmation();
    }

    @Override
    protected Object[] getExcludedPropertiesToEntity(final OperatorDTO dto) {
        return getExcludedPropertiesToEntity();
    }

    @Override
    protected Pair<DBQuery<?>, String> getUniqueNameQuery(final OperatorDTO dto) {
        // Duplicated operator names are allowed
        return null;
    }

    @Override
    protected boolean isNameRequired(final OperatorDTO dto) {
        return userValidationService.isNameRequired(dto);
    }

    @Override
    protected void onAfterSave(final Operator operator, final Operator currentCopy, final Object dataFromOnBeforeSave) {
        customFieldValueHandler.processAfterSave(operator);
    }

    @Override
    protected void onBeforeRemove(final Operator operator) {
        if (!operator.isPendingValidation()) {
            throw new IllegalActionException();
        }
    }

    @Override
    protected Object onBeforeSave(final Operator operator, final Operator currentCopy) {
        if (operator.isTransient()) {
            throw new IllegalActionException("This method only supports updating an operator. For new operators, use the register() method");
        }
        userValidationService.updateDisplay(operator);
        // Runs only for validated operators whose e-mail actually changed, compared null-safely.
        // Either an e-mail change validation is started using the previous address, or the new
        // address is just marked unverified. Returning null passes nothing to onAfterSave.
        if (!operator.isPendingValidation() && !ObjectHelper.equalsOrBothNull(operator.getEmail(), currentCopy.getEmail())) {
            if (userValidationService.requiresEmailChangeValidation(operator)) {
                userValidationService.setEmailChangeValidation(operator, currentCopy.getEmail());
            } else {
                operator.setEmailVerified(false);
            }
        }
        return null;
    }

    @Override
    protected void registerNetworkMappings(final NetworkPathRegistry networkPathRegistry) {
        networkPathRegistry.register(QOperatorGroupLog.operatorGroupLog.operator().network());
    }

    @Override
    protected Validator resolveValidator(final OperatorDTO dto) {
        if (dto.isTransient()) {
            throw new IllegalActionException("This method only supports updating an operator. For new operators, use the register() method");
        }
        return resolveValidator(dto, null);
    }

    @Override
    protected boolean shouldCheckConfirmationPassword(final Operator operator, final CRUDOperation operation) {
        return userValidationService.shouldCheckConfirmationPassword(operator, operation);
    }

    private int count(final User user) {
        // Counts operators not removed or purged; register compares this count with the product's
        // maximum.
        return from($)
                .where($.user().eq(user),
                        $.status.notIn(UserStatus.REMOVED, UserStatus.PURGED)).count();
    }

    private OperatorProfileActionsData getProfileActions(final ViewOperatorProfileData viewData, final Operator operator) {
        // Returns empty actions when the operator is the logged user or the session cannot manage
        // them. Management requires both the user-operators manage permission and the own
        // manage-operators permission on the owner.
        final OperatorProfileActionsData data = new OperatorProfileActionsData();
        final SessionData sessionData = getSessionData();

        // Sanity check - should not display action links for self or non manager
        final BasicUser loggedBasicUser = sessionData.getLoggedBasicUser();
        final boolean manages = permission(operator.getUser()).user(Permission.USER_OPERATORS_MANAGE).my(Permission.MY_OPERATORS_MANAGE_OPERATORS).granted();

        if (!operator.equals(loggedBasicUser) && manages) {
            // Token permissions for the operator
            data.setTokens(principalTypeService.listUserTokenPermissions(operator));
            final ProductAccessor product = productsHandler.getAccessor(operator).product();
            final ConfigurationAccessor operatorConfiguration = configurationHandler.getAccessor(operator);

            final boolean asAdmin = sessionData.isAdminOf(operator.getUser());
            final boolean asBroker = sessionData.isBrokerOf(operator.getUser());
            // The session counts as the owner when it is neither admin nor broker of the
            // operator's owner.
            final boolean isOwner = !asAdmin && !asBroker;
            if (!operator.isRemoved() && manages) {
                data.setManagePhones(profileFieldHandler.isAllowed(operator, BasicProfileField.PHONE, ProfileFieldAction.EDIT));
            }
            // An operator pending validation only gets registration actions. Re-sending the
            // validation is offered, and manual validation is offered only to admins and brokers.
            if (operator.isPendingValidation()) {
                final boolean canResendRegistrationValidation = true;
                data.setResendRegistrationValidationEmail(canResendRegistrationValidation);
                data.setManuallyValidateRegistration(asAdmin || asBroker);
            } else if (!operator.isRemoved()) {
                final OperatorGroup group = operator.getGroup();
                data.setManagePasswords(manages);
                data.setViewOidcAuthorizations(manages && permission(operator).
                        my(Permission.MY_OIDC_AUTHORIZATIONS_ENABLE).
                        user(Permission.USER_OIDC_AUTHORIZATIONS_VIEW).
                        granted());
                data.setViewIdentityProviders(manages && permission(operator).
                        my(Permission.MY_IDENTITY_PROVIDERS_ENABLE).
                        user(Permission.USER_IDENTITY_PROVIDERS_VIEW).
                        granted());
                // The owner may view trusted devices without further permission, while admins and
                // brokers also need USER_TRUSTED_DEVICES_VIEW.
                data.setViewTrustedDevices(manages && (isOwner || sessionData.hasPermission(Permission.USER_TRUSTED_DEVICES_VIEW)));
                data.setDisconnect(manages && connectedUserService.isOnline(operator));
                data.setViewGroupHistory(manages);
                data.setViewStatusHistory(manages);
                data.setPossibleNewStatuses(userStatusService.getPossibleNewStatuses(operator));
                // Resetting the security question is offered only when the operator's
                // configuration recovers forgotten passwords through a security question.
                data.setResetSecurityQuestion(operatorConfiguration.getForgotPasswordMode() == ForgotPasswordMode.SECURITY_QUESTION);
                // Notification settings require an alias or a group with notifications enabled,
                // plus a product permission for notifications or for forwarding messages to
                // e-mail.
                data.setViewNotificationSettings(manages && (group == null || group.isNotifications()) && (product
                        .hasPermission(Permission.MY_NOTIFICATIONS_ENABLE) || product.hasPermission(Permission.MY_MESSAGES_FORWARD_TO_EMAIL)));
                // A pending new e-mail can be re-sent, and manual validation of it is offered only
                // to admins and brokers.
                if (operator.isPendingNewEmailValidation()) {
                    data.setResendEmailChangeEmail(true);
                    data.setManuallyValidateEmail(asAdmin || asBroker);
                }
            }
            return data;
        } else {
            return data;
        }
    }

    private CloseableIterator<Operator> iterateRestrictedAuthorizers(final Operator except, final PaymentTransferType type) {
        // Get the operators, based on the operator groups which authorize the given type
        final QOperatorGroupPaymentType ogpt = QOperatorGroupPaymentType.operatorGroupPaymentType;
        return from($)
                .where($.ne(except), $.group().id.in(
                        from(ogpt).where(
                                ogpt.group().user().eq(except.getUser()),
                                ogpt.paymentType().eq(type),
                                ogpt.authorize.isTrue()
                                ).select(ogpt.group().id)
                        ))
                .iterate($);
    }

    private void persistAdditionalRegistrationData(final Operator operator) {
        // Writes the initial status log and group history for a newly persisted operator.
        userStatusService.createStatusLog(operator);
        operatorGroupService.createInitialGroupHistoryLog(operator);
    }

    private User resolveUser(final OperatorDTO dto) {
        // For a saved operator, the owner is taken from the stored entity and any user in the DTO
        // is ignored. For a new one, the DTO's user is used. A removed owner is rejected, while a
        // null owner is returned as is.
        final User user;
        if (dto.isPersistent()) {
            final Operator operator = find(dto.getId());
            user = operator.getUser();
        } else {
            user = conversionHandler.convert(User.class, dto.getUser());
        }
        if (user != null && user.isRemoved()) {
            throw new IllegalActionException();
        }
        return user;
    }

    private UserRegistration resolveUserRegistration(final User user) {
        // Checks run in a fixed order, and the first match wins: system session, then the owner
        // themselves, then an admin, then a broker. A session that is both admin and broker of the
        // user gets ADMIN. A null user gives null, and any other session is rejected.
        final SessionData sessionData = getSessionData();
        if (user == null) {
            return null;
        } else if (sessionData.isSystem()) {
            return UserRegistration.POPULATOR;
        } else if (user.equals(sessionData.getLoggedUser())) {
            return UserRegistration.USER;
        } else if (sessionData.isAdminOf(user)) {
            return UserRegistration.ADMIN;
        } else if (sessionData.isBrokerOf(user)) {
            return UserRegistration.BROKER;
        } else {
            throw new IllegalActionException();
        }
    }

    private Validator resolveValidator(final OperatorDTO dto, final UserRegistration registration) {

        final User user = resolveUser(dto);

        if (user == null) {
            // Return a partial validator, since these validations sometimes require an user. This validator will fail anyway, because the user is required
            final Validator validator = new Validator();
            validator.property(OperatorDTO.USER, UsersKeys.Users.USER).required();
            return validator;
        }

        final Operator operator;
        if (dto.isPersistent()) {
            operator = find(dto.getId());
        } else {
            // We need some operator instance for validation purposes
            operator = new Operator(user);
            operator.setEmail(dto.getEmail());
            operator.setUsername(dto.getUsername());
            operator.setRegistrationType(registration);
        }
        final Validator validator = new Validator();
        userValidationService.addValidations(validator, dto, operator);
        // Registration rules are added only for registration DTOs; a plain DTO gets just the
        // common rules.
        if (dto instanceof OperatorRegistrationDTO) {
            final OperatorRegistrationDTO regDTO = (OperatorRegistrationDTO) dto;
            userValidationService.addRegistrationValidations(validator, regDTO, registration, operator);
        }
        return validator;
    }

    private OperatorWithFieldsVO toOperatorWithFieldsVO(final Operator operator, final boolean returnUser, final Set<ProfileField> profileFieldsInList,
            final FormatterImpl formatter) {
        final OperatorWithFieldsVO vo = new OperatorWithFieldsVO();
        vo.setId(operator.getId());
        vo.setGroup(conversionHandler.convert(OperatorGroupVO.class, operator.getGroup()));
        if (returnUser) {
            vo.setUser(conversionHandler.convert(UserVO.class, operator.getUser()));
        }
        // When no profile fields, return the display
        if (CollectionHelper.isEmpty(profileFieldsInList)) {
            vo.setDisplay(formatter.format(operator));
            vo.setShortDisplay(formatter.formatShort(operator));
            return vo;
        }
        // Set each profile field value
        for (final ProfileField profileField : profileFieldsInList) {
            if (profileField instanceof BasicProfileField) {
                switch ((BasicProfileField) profileField) {
                    case FULL_NAME:
                        vo.setName(operator.getName());
                        break;
                    case LOGIN_NAME:
                        vo.setUsername(operator.getUsername());
                        break;
                    case EMAIL:
                        vo.setEmail(operator.getEmail());
                        break;
                    case PHONE:
                        final Phone phone = phoneService.getDefaultPhone(operator);
                        // An operator without a default phone keeps an empty phone value.
                        if (phone != null) {
                            vo.setPhone(formatter.format(phone));
                        }
                        break;
                }
            } else {
                final Object value = profileFieldHandler.getFieldValue(operator, profileField);
                if (value != null) {
                    // The custom value list is created on the first non-null value, so it stays
                    // null when no custom field has a value.
                    if (vo.getCustomValues() == null) {
                        vo.setCustomValues(new ArrayList<CustomFieldValueVO>());
                    }
                    vo.getCustomValues().add(conversionHandler.convert(CustomFieldValueVO.class, value));
                }
            }
        }
        return vo;
    }
}
