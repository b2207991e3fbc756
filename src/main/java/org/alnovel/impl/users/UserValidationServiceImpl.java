/*
 * Registers users and operators and validates their profile data, registrations and e-mails. A
 * registration runs preProcessRegistration, which builds a pending entity from the DTO, then
 * processRegistration, which creates passwords and either mails a registration key or changes the
 * status as the system and activates the user. A key is a random value unique among users, stored
 * on the user with its type; the key type makes registration, e-mail change and forgotten-password
 * keys unable to stand for one another, and validating clears the key. addValidations and
 * addRegistrationValidations fill a Validator, with ElementAccess giving each element of a list
 * its own path for errors.
 */
package org.alnovel.impl.users;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.alnovel.entities.access.Channel;
import org.alnovel.entities.access.PasswordType;
import org.alnovel.entities.access.PrincipalType;
import org.alnovel.entities.messaging.MailContext;
import org.alnovel.entities.messaging.OutboundSms;
import org.alnovel.entities.system.ChannelConfiguration;
import org.alnovel.entities.users.BasicUser;
import org.alnovel.entities.users.Group;
import org.alnovel.entities.users.Operator;
import org.alnovel.entities.users.Phone;
import org.alnovel.entities.users.QBasicUser;
import org.alnovel.entities.users.QUserActivity;
import org.alnovel.entities.users.QUserCustomFieldValue;
import org.alnovel.entities.users.User;
import org.alnovel.entities.users.UserActivity;
import org.alnovel.entities.users.UserCustomField;
import org.alnovel.entities.users.UserCustomFieldValue;
import org.alnovel.entities.users.ValidationKeyType;
import org.alnovel.entities.utils.IntegerRange;
import org.alnovel.impl.BaseServiceImpl;
import org.alnovel.impl.InvokerHandler;
import org.alnovel.impl.access.PasswordHandler;
import org.alnovel.impl.access.PasswordServiceLocal;
import org.alnovel.impl.access.SessionDataFactory;
import org.alnovel.impl.access.UserPrincipal;
import org.alnovel.impl.search.UserSearchHandler;
import org.alnovel.impl.system.ConfigurationAccessor;
import org.alnovel.impl.system.ConfigurationServiceLocal;
import org.alnovel.impl.utils.LinkGeneratorHandler;
import org.alnovel.impl.utils.notifications.MailHandler;
import org.alnovel.impl.utils.persistence.DBQuery;
import org.alnovel.impl.utils.sms.OutboundSmsHandler;
import org.alnovel.impl.utils.validation.BasePropertyAccess;
import org.alnovel.impl.utils.validation.Property;
import org.alnovel.impl.utils.validation.ValidationError;
import org.alnovel.impl.utils.validation.Validator;
import org.alnovel.impl.utils.validation.validations.UniqueValueKey;
import org.alnovel.model.CRUDOperation;
import org.alnovel.model.EntityNotFoundException;
import org.alnovel.model.IllegalActionException;
import org.alnovel.model.access.passwords.PasswordData;
import org.alnovel.model.access.passwords.PasswordStatus;
import org.alnovel.model.access.passwordtypes.PasswordMode;
import org.alnovel.model.access.passwordtypes.PasswordTypeDetailedVO;
import org.alnovel.model.access.passwordtypes.PasswordTypeVO;
import org.alnovel.model.access.principaltypes.PrincipalTypeVO;
import org.alnovel.model.access.principaltypes.PrincipalVO;
import org.alnovel.model.contentmanagement.ContentManagementKeys;
import org.alnovel.model.messaging.sms.OutboundSmsType;
import org.alnovel.model.system.fields.CustomFieldValueVO;
import org.alnovel.model.system.images.ImageVO;
import org.alnovel.model.users.UsersKeys;
import org.alnovel.model.users.groups.GroupVO;
import org.alnovel.model.users.operators.OperatorDTO;
import org.alnovel.model.users.operators.OperatorRegistrationDTO;
import org.alnovel.model.users.operators.OperatorRegistrationData;
import org.alnovel.model.users.phones.LandLinePhoneDTO;
import org.alnovel.model.users.phones.LandLinePhoneData;
import org.alnovel.model.users.phones.MobilePhoneDTO;
import org.alnovel.model.users.phones.MobilePhoneData;
import org.alnovel.model.users.phones.PhoneDTO;
import org.alnovel.model.users.phones.PhoneDataParams;
import org.alnovel.model.users.phones.PhoneNature;
import org.alnovel.model.users.users.AbstractSimpleRegistrationData;
import org.alnovel.model.users.users.AbstractSimpleUserRegistrationDTO;
import org.alnovel.model.users.users.AbstractUserRegistrationDTO;
import org.alnovel.model.users.users.AbstractViewProfileData;
import org.alnovel.model.users.users.BasicProfileField;
import org.alnovel.model.users.users.BasicUserDTO;
import org.alnovel.model.users.users.BasicUserEditProfileData;
import org.alnovel.model.users.users.BasicUserVO;
import org.alnovel.model.users.users.ChangeUserStatusParams;
import org.alnovel.model.users.users.EmailValidation;
import org.alnovel.model.users.users.PasswordRegistrationDTO;
import org.alnovel.model.users.users.ProfileField;
import org.alnovel.model.users.users.ProfileFieldAction;
import org.alnovel.model.users.users.UserActivityType;
import org.alnovel.model.users.users.UserLocatorVO;
import org.alnovel.model.users.users.UserRegistration;
import org.alnovel.model.users.users.UserRegistrationDTO;
import org.alnovel.model.users.users.RegistrationStatus;
import org.alnovel.model.users.users.UserRegistrationResult;
import org.alnovel.model.users.users.UserStatus;
import org.alnovel.model.users.users.UserVO;
import org.alnovel.model.users.users.ViewProfileData;
import org.alnovel.model.utils.SendMedium;
import org.alnovel.server.utils.DateHelper;
import org.alnovel.utils.CollectionHelper;
import org.alnovel.utils.StringHelper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Service;

/**
 * Implementation for {@link UserValidationServiceLocal}. A user has at most one validation key at a time: the one sent to
 * validate its registration, its new e-mail or a request to change a forgotten password.
 */
@Service
public class UserValidationServiceImpl extends BaseServiceImpl implements UserValidationServiceLocal {

    /**
     * Length of the alphanumeric keys sent in links for registration, e-mail change and forgotten
     * password by e-mail.
     */
    private static final int VALIDATION_KEY_LENGTH = 32;
    /**
     * Length of the numeric code sent by SMS for a forgotten password, compared by
     * getUserForForgotPassword with the key of the located user.
     */
    private static final int FORGOT_PASSWORD_CODE_LENGTH = 6;

    /**
     * Lazy injection hands out proxies, so these services are resolved on first use rather than
     * when this service is built.
     */
    @Autowired
    @Lazy
    private UserServiceLocal userService;
    @Autowired
    @Lazy
    private OperatorServiceLocal operatorService;
    @Autowired
    @Lazy
    private PhoneServiceLocal phoneService;
    @Autowired
    @Lazy
    private UserAddressServiceLocal addressService;
    @Autowired
    @Lazy
    private PasswordServiceLocal passwordService;
    @Autowired
    @Lazy
    private UserStatusServiceLocal userStatusService;
    @Autowired
    private ConfigurationServiceLocal configurationService;
    @Autowired
    private PasswordHandler passwordHandler;
    @Autowired
    private LinkGeneratorHandler linkGeneratorHandler;
    @Autowired
    private MailHandler mailHandler;
    @Autowired
    private OutboundSmsHandler outboundSmsHandler;
    @Autowired
    private UserSearchHandler userSearchHandler;
    @Autowired
    private InvokerHandler invokerHandler;

    @Override
    public void addNameValidations(final Property name, final BasicUserDTO dto) {
        // Only the length is bounded here; whether the name is required is decided in
        // addValidations.
        name.maxLength(200);
    }

    @Override
    public void addRegistrationValidations(final Validator validator, final BasicUserDTO dto, final UserRegistration registration, final BasicUser user) {
        // Passwords typed at registration: required ones must be given, and each one confirmed and valid for its type
        final Group group = user.getUser().getGroup();
        // The map tells, for each password type offered at registration, whether it is required; a
        // user without a group gets no password types, so no passwords are checked or required.
        final Map<PasswordType, Boolean> types = group == null ? Collections.emptyMap()
                : passwordHandler.getPasswordTypesAtRegistration(group, registration, PasswordMode.MANUAL);
        final List<PasswordRegistrationDTO> passwords = passwords(dto);
        final Set<PasswordType> given = new HashSet<>();
        for (int i = 0; i < passwords.size(); i++) {
            final PasswordRegistrationDTO password = passwords.get(i);
            final PasswordType type = conversionHandler.convert(PasswordType.class, password.getType());
            // Entries with an unknown type, or a type not offered at registration, are skipped and
            // do not count as given.
            if (type == null || !types.containsKey(type)) {
                continue;
            }
            given.add(type);
            final boolean required = Boolean.TRUE.equals(types.get(type));
            final Validator passwordValidator = new Validator();
            // Checks the value with the rules of its type, naming the type in errors.
            passwordService.addValidations(passwordValidator.property(PasswordRegistrationDTO.VALUE, type.getName()), user, password.getValue(), type, required);
            // The confirmation is required and compared only when a value was typed; a blank value
            // is left to the checks added just above.
            if (StringHelper.isNotBlank(password.getValue())) {
                passwordValidator.property(PasswordRegistrationDTO.CONFIRMATION_VALUE, type.getName()).required().add((object, property, value) -> {
                    return password.getValue().equals(value) ? null : new ValidationError(UsersKeys.Users.ERROR_PASSWORD_CONFIRMATION, type.getName());
                });
            }
            // Errors of this password are reported under the path passwords[i], so the form can
            // place them.
            validator.nested(new ElementAccess("passwords", i, password), passwordValidator);
        }
        // A required type with no entry, or whose only entry had an unknown type, gets one general
        // error naming the type.
        for (final Map.Entry<PasswordType, Boolean> entry : types.entrySet()) {
            if (Boolean.TRUE.equals(entry.getValue()) && !given.contains(entry.getKey())) {
                final String typeName = entry.getKey().getName();
                validator.general(object -> new ValidationError(UsersKeys.Users.ERROR_PASSWORD_REQUIRED, typeName));
            }
        }

        // Phones: each one valid for the user, and the required ones present when the user may have them
        final ConfigurationAccessor configuration = configurationHandler.getAccessor(user);
        // DTOs other than the registration ones give empty lists here.
        final List<MobilePhoneDTO> mobilePhones = mobilePhones(dto);
        final List<LandLinePhoneDTO> landLinePhones = landLinePhones(dto);
        // When the user may not edit phones, no phone is validated or required, even if the
        // configuration requires one.
        final boolean editsPhones = profileFieldHandler.isAllowed(user, BasicProfileField.PHONE, ProfileFieldAction.EDIT);
        if (editsPhones) {
            for (int i = 0; i < mobilePhones.size(); i++) {
                validator.nested(new ElementAccess("mobilePhones", i, mobilePhones.get(i)), phoneService.getValidator(mobilePhones.get(i), user));
            }
            for (int i = 0; i < landLinePhones.size(); i++) {
                validator.nested(new ElementAccess("landLinePhones", i, landLinePhones.get(i)), phoneService.getValidator(landLinePhones.get(i), user));
            }
            // The mobile phone is required only when the product allows at least one; with a
            // maximum of 0 an empty list passes.
            if (configuration.isMobileRequired() && mobilePhones.isEmpty() && productsHandler.getAccessor(user).product().getMaxMobilePhones() > 0) {
                validator.general(object -> new ValidationError(UsersKeys.Users.ERROR_MOBILE_PHONE_REQUIRED));
            }
            if (configuration.isLandLineRequired() && landLinePhones.isEmpty() && productsHandler.getAccessor(user).product().getMaxLandlinePhones() > 0) {
                validator.general(object -> new ValidationError(UsersKeys.Users.ERROR_LAND_LINE_PHONE_REQUIRED));
            }
        }
    }

    @Override
    public void addValidations(final Validator validator, final BasicUserDTO dto, final BasicUser user) {
        // Each check below applies only to fields the logged user may edit for this user, with
        // operators always checked for name and login name.
        final ConfigurationAccessor configuration = configurationHandler.getAccessor(user);
        final List<ProfileField> editable = profileFieldHandler.getFieldsByAction(user, ProfileFieldAction.EDIT);
        final QBasicUser u = QBasicUser.basicUser;

        // The full name, required wherever it is edited, as the profile form shows it, and always for operators, as their form has it
        if (editable.contains(BasicProfileField.FULL_NAME) || user.isOperator()) {
            // Required only; the maximum length comes from addNameValidations.
            validator.property(BasicUserDTO.NAME, BasicProfileField.FULL_NAME.getMessageKey()).required();
        }

        // The login name, unless it is generated for new users; operators always have one
        if ((editable.contains(BasicProfileField.LOGIN_NAME) || user.isOperator()) && !(user.isTransient() && configuration.isGeneratedUsername())) {
            // A new user whose username is generated is skipped, as preProcessRegistration fills
            // it in.
            final Property username = validator.property(BasicUserDTO.USERNAME, BasicProfileField.LOGIN_NAME.getMessageKey()).required();
            // A null range leaves the length unchecked.
            final IntegerRange length = configuration.getUsernameLength();
            if (length != null) {
                username.length(length);
            }
            if (StringHelper.isNotBlank(configuration.getRegexForUsername())) {
                username.regex(configuration.getRegexForUsername());
            }
            // The check is case-insensitive on the trimmed value and ignores purged users; a saved
            // user is excluded from the query, so saving it with its own name passes. For example,
            // "Ana " conflicts with a stored "ana".
            if (StringHelper.isNotBlank(dto.getUsername())) {
                final DBQuery<?> query = from(u).where(u.username.equalsIgnoreCase(dto.getUsername().trim()), u.status.ne(UserStatus.PURGED));
                if (user.isPersistent()) {
                    query.where(u.id.ne(user.getId()));
                }
                // The key uses the trimmed lower-cased value, matching the case-insensitive query.
                username.unique(new UniqueValueKey("username", dto.getUsername().trim().toLowerCase()), query);
            }
        }

        // The e-mail, required for users when so configured, and unique when so configured
        if (editable.contains(BasicProfileField.EMAIL)) {
            final Property email = validator.property(BasicUserDTO.EMAIL, BasicProfileField.EMAIL.getMessageKey()).email().maxLength(200);
            // Operators are never required to have an e-mail, even when the configuration requires
            // one for users.
            if (configuration.isEmailRequired() && !user.isOperator()) {
                email.required();
            }
            // Blank e-mails skip the uniqueness check, so any number of users may have none.
            if (configuration.isEmailUnique() && StringHelper.isNotBlank(dto.getEmail())) {
                final DBQuery<?> query = from(u).where(u.email.equalsIgnoreCase(dto.getEmail().trim()), u.status.ne(UserStatus.PURGED));
                if (user.isPersistent()) {
                    query.where(u.id.ne(user.getId()));
                }
                email.unique(new UniqueValueKey("email", dto.getEmail().trim().toLowerCase()), query);
            }
        }

        // The custom fields
        final Map<String, Object> bindings = Collections.singletonMap("user", user);
        // Only editable custom fields are checked, each able to read the user through the binding
        // named user.
        for (final UserCustomField field : profileFieldHandler.getCustomFields(editable)) {
            customFieldValueHandler.addValueValidation(validator, field, QUserCustomFieldValue.userCustomFieldValue, bindings);
        }
    }

    @Override
    public UserRegistrationResult buildRegistrationResult(final BasicUser user, final Collection<PasswordType> generatedPasswords) {
        // Builds what a registration returns: the user, its registration status and the types of
        // passwords generated for it.
        final UserRegistrationResult result = new UserRegistrationResult();
        result.setUser(conversionHandler.convert(BasicUserVO.class, user));
        // ACTIVE comes first; a pending registration key means EMAIL_VALIDATION, and anything
        // else, such as a group whose initial status is DISABLED, gives INACTIVE.
        if (user.getStatus() == UserStatus.ACTIVE) {
            result.setStatus(RegistrationStatus.ACTIVE);
        } else if (user.getValidationKeyType() == ValidationKeyType.REGISTRATION) {
            result.setStatus(RegistrationStatus.EMAIL_VALIDATION);
        } else {
            result.setStatus(RegistrationStatus.INACTIVE);
        }
        // A null collection gives an empty list.
        result.setGeneratedPasswords(conversionHandler.convertList(PasswordTypeVO.class, CollectionHelper.orEmpty(generatedPasswords)));
        return result;
    }

    @Override
    public boolean canViewProfile(final BasicUser user) {
        // An operator is visible when the operators of its owner can be viewed; anything else is
        // cast to User.
        if (user instanceof Operator) {
            return operatorService.canViewOperators(user.getUser());
        }
        return userService.canViewProfile((User) user);
    }

    @Override
    public void clearValidationKey(final BasicUser user) {
        // Key and type are cleared together, so a key type never refers to a missing key.
        user.setValidationKey(null);
        user.setValidationKeyType(null);
    }

    @Override
    public void fillProfileFields(final BasicUser user, final AbstractViewProfileData data) {
        final List<ProfileField> visible = profileFieldHandler.getVisibleProfileFields(user);
        // Viewers allowed to see hidden data get the e-mail and custom values even when the user
        // marked them hidden.
        final boolean canViewHidden = profileFieldHandler.canViewHidden(user);
        if (visible.contains(BasicProfileField.FULL_NAME)) {
            data.setName(user.getName());
        }
        if (visible.contains(BasicProfileField.LOGIN_NAME)) {
            data.setUsername(user.getUsername());
        }
        if (visible.contains(BasicProfileField.EMAIL) && (canViewHidden || !profileFieldHandler.isHidden(user, BasicProfileField.EMAIL, user.getEmail()))) {
            data.setEmail(user.getEmail());
        }
        // The e-mail waiting for validation is shown only to those managing the user, or the owner
        // of an operator.
        if (getSessionData().manages(user.getUser())) {
            data.setEmailPendingValidation(user.getNewEmail());
        }
        final Set<UserCustomField> visibleFields = new HashSet<>(profileFieldHandler.getCustomFields(visible));
        final List<UserCustomFieldValue> values = new ArrayList<>();
        // A value is kept when its field is visible and, unless hidden data may be seen, the value
        // is not hidden.
        for (final UserCustomFieldValue value : user.getCustomValues()) {
            if (visibleFields.contains(value.getField()) && (canViewHidden || !value.isHidden())) {
                values.add(value);
            }
        }
        data.setCustomValues(conversionHandler.convertList(CustomFieldValueVO.class, values));

        // Images, addresses and phones are filled only for full profile data of a User, never for
        // operators.
        if (data instanceof ViewProfileData && user instanceof User) {
            final User theUser = (User) user;
            final ViewProfileData viewData = (ViewProfileData) data;
            final ProductAccessor product = productsHandler.getAccessor(theUser).product();
            // Whether images are possible comes from the product, even when images themselves are
            // not visible.
            viewData.setCanHaveImages(product.getMaxProfileImages() > 0);
            if (visible.contains(BasicProfileField.IMAGE)) {
                viewData.setImages(conversionHandler.convertList(ImageVO.class, theUser.getImages()));
            }
            if (visible.contains(BasicProfileField.ADDRESS)) {
                viewData.setAddressConfiguration(configurationService.toAddressConfiguration(configurationHandler.getAccessor(theUser)));
                viewData.setAddressListData(addressService.getAddressListData(new UserLocatorVO(theUser.getId())));
            }
            if (visible.contains(BasicProfileField.PHONE)) {
                viewData.setPhoneListData(phoneService.getPhoneListData(theUser));
            }
        }
    }

    @Override
    public void fillRegistrationData(final BasicUserEditProfileData<?> data, final UserRegistration registration, final BasicUser user) {
        final ConfigurationAccessor configuration = configurationHandler.getAccessor(user);
        final Group group = user.getUser().getGroup();
        // Only the password types are used here; whether each is required is checked in
        // addRegistrationValidations.
        final List<PasswordType> passwordTypes = group == null ? Collections.emptyList()
                : new ArrayList<>(passwordHandler.getPasswordTypesAtRegistration(group, registration, PasswordMode.MANUAL).keySet());
        final List<PasswordData> passwordsData = new ArrayList<>();
        for (final PasswordType type : passwordTypes) {
            final PasswordData passwordData = new PasswordData();
            passwordData.setType(conversionHandler.convert(PasswordTypeDetailedVO.class, type));
            // A new user has no passwords yet, so each type starts as never created.
            passwordData.setStatus(PasswordStatus.NEVER_CREATED);
            passwordsData.add(passwordData);
        }
        final boolean editsPhones = profileFieldHandler.isAllowed(user, BasicProfileField.PHONE, ProfileFieldAction.EDIT);
        final ProductAccessor product = productsHandler.getAccessor(user).product();
        final PhoneDataParams params = new PhoneDataParams();
        // An operator's phone data is based on its owner, a user's on its group; a user without
        // group sets neither.
        if (user instanceof Operator) {
            params.setOperatorOwner(new UserVO(user.getUser().getId()));
        } else if (group != null) {
            params.setGroup(new GroupVO(group.getId()));
        }
        final boolean canCreateMobilePhone = editsPhones && product.getMaxMobilePhones() > 0;
        final boolean canCreateLandLinePhone = editsPhones && product.getMaxLandlinePhones() > 0;
        MobilePhoneData mobilePhoneData = null;
        LandLinePhoneData landLinePhoneData = null;
        // The same params are reused, so the nature is set right before each call; each call sees
        // only the nature set just before it.
        if (canCreateMobilePhone) {
            params.setNature(PhoneNature.MOBILE);
            mobilePhoneData = (MobilePhoneData) phoneService.getDataForNew(params);
        }
        if (canCreateLandLinePhone) {
            params.setNature(PhoneNature.LANDLINE);
            landLinePhoneData = (LandLinePhoneData) phoneService.getDataForNew(params);
        }
        // Matches addValidations: only users, never operators, must give an e-mail.
        data.setEmailRequired(configuration.isEmailRequired() && !user.isOperator());
        if (data instanceof AbstractSimpleRegistrationData) {
            final AbstractSimpleRegistrationData registrationData = (AbstractSimpleRegistrationData) data;
            registrationData.setPasswordsData(passwordsData);
            registrationData.setGeneratedUsername(configuration.isGeneratedUsername());
            registrationData.setCanCreateMobilePhone(canCreateMobilePhone);
            // A phone is required only where it can be created, so a product allowing no mobile
            // phones never requires one.
            registrationData.setMobileRequired(canCreateMobilePhone && configuration.isMobileRequired());
            registrationData.setMobilePhoneData(mobilePhoneData);
            registrationData.setCanCreateLandlinePhone(canCreateLandLinePhone);
            registrationData.setLandLineRequired(canCreateLandLinePhone && configuration.isLandLineRequired());
            registrationData.setLandLinePhoneData(landLinePhoneData);
        } else if (data instanceof OperatorRegistrationData) {
            final OperatorRegistrationData registrationData = (OperatorRegistrationData) data;
            // Operator data gets passwords and phone data, but neither required flags nor the
            // generated username flag.
            registrationData.setPasswordsData(passwordsData);
            registrationData.setMobilePhoneData(mobilePhoneData);
            registrationData.setLandLinePhoneData(landLinePhoneData);
        }
    }

    @Override
    public void finishActivation(final BasicUser user) {
        // A user without e-mail gets no activation mail.
        if (StringHelper.isBlank(user.getEmail())) {
            return;
        }
        // The mail carries a link to the login page, built with the user's configuration.
        final String loginLink = linkGeneratorHandler.login(configurationHandler.getAccessor(user));
        mailHandler.send(null, user, MailContext.OTHER, mailContentBuilder()
                .subject(ContentManagementKeys.Emails.USER_ACTIVATION_SUBJECT)
                .body(ContentManagementKeys.Emails.USER_ACTIVATION_BODY, loginLink));
    }

    @Override
    public List<PrincipalVO> getPrincipalsData(final BasicUser user, final Channel channel) {
        final List<PrincipalVO> result = new ArrayList<>();
        // Principal types come from the channel's configuration in order; a type with no value for
        // the user is left out.
        final ChannelConfiguration channelConfiguration = configurationHandler.getAccessor(user).getChannelConfiguration(channel);
        for (final PrincipalType type : channelConfiguration.getPrincipalTypes()) {
            final UserPrincipal principal = profileFieldHandler.getPrincipal(user, type);
            final String value = principal == null ? null : principal.getPrincipal();
            if (value != null) {
                final PrincipalVO vo = new PrincipalVO();
                vo.setType(conversionHandler.convert(PrincipalTypeVO.class, type));
                vo.setValue(value);
                result.add(vo);
            }
        }
        return result;
    }

    @Override
    public BasicUser getUserForForgotPassword(final UserLocatorVO locator, final String code) throws InvalidForgotPasswordCodeException {
        // Locating the user is left to the password service; the stored key must be a
        // forgotten-password key equal to the trimmed code, so a registration key or a blank code
        // fails with an exception carrying the user.
        final BasicUser user = passwordService.locateUserForForgotPassword(locator, getSessionData()).getBasicUser();
        if (user.getValidationKeyType() != ValidationKeyType.FORGOT_PASSWORD || user.getValidationKey() == null
                || !user.getValidationKey().equals(StringHelper.trimToNull(code))) {
            throw new InvalidForgotPasswordCodeException(user);
        }
        return user;
    }

    @Override
    public BasicUser getUserForValidationKey(final ValidationKeyType type, final String key) {
        final QBasicUser u = QBasicUser.basicUser;
        // A blank key fails without a query; otherwise the trimmed key must match along with its
        // type, so an e-mail change key never validates a registration.
        final BasicUser user = StringHelper.isBlank(key) ? null
                : from(u).where(u.validationKey.eq(key.trim()), u.validationKeyType.eq(type)).singleResult(u);
        // An unknown key and a blank one fail alike, with EntityNotFoundException.
        if (user == null) {
            throw new EntityNotFoundException(BasicUser.class, key);
        }
        return user;
    }

    @Override
    public boolean isNameRequired(final BasicUserDTO dto) {
        // A new DTO is turned into an unsaved entity to learn its editable fields; a missing saved
        // user makes the name required.
        final BasicUser user = dto.isPersistent() ? find(BasicUser.class, dto.getId()) : newUser(dto);
        return user == null || profileFieldHandler.getFieldsByAction(user, ProfileFieldAction.EDIT).contains(BasicProfileField.FULL_NAME);
    }

    @Override
    public void persistAdditionalRegistrationData(final BasicUser user, final BasicUserDTO dto, final List<ProfileField> editableFields) {
        // Phones are saved only when PHONE is editable; each is saved through the phone service
        // and then its entity is added to the user.
        if (!editableFields.contains(BasicProfileField.PHONE)) {
            return;
        }
        final List<PhoneDTO> phones = new ArrayList<>(mobilePhones(dto));
        phones.addAll(landLinePhones(dto));
        final BasicUserVO userVO = new BasicUserVO(user.getId());
        for (final PhoneDTO phoneDTO : phones) {
            phoneDTO.setUser(userVO);
            final Long id = phoneService.save(phoneDTO);
            user.getPhones().add(find(Phone.class, id));
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    public <U extends BasicUser> U preProcessRegistration(final BasicUserDTO dto, final UserRegistration registration) {
        final BasicUser user = newUser(dto);
        user.setRegistrationType(registration);
        user.setRegisteredBy(getLoggedBasicUser());
        // Only a user registration DTO may give a creation date; otherwise, or when it is missing,
        // the user is created now.
        final Date creationDate = dto instanceof UserRegistrationDTO ? toDate(((UserRegistrationDTO) dto).getCreationDate()) : null;
        user.setCreationDate(creationDate == null ? DateHelper.now() : creationDate);
        if (user.getNetwork() == null) {
            // The network falls back to that of getUser(), then to the session's.
            user.setNetwork(user.getUser().getNetwork() == null ? getSessionData().getNetwork() : user.getUser().getNetwork());
        }
        final ConfigurationAccessor configuration = configurationHandler.getAccessor(user);
        // A username is generated only when configured and none was given.
        if (configuration.isGeneratedUsername() && StringHelper.isBlank(user.getUsername())) {
            user.setUsername(generateUsername(configuration));
        }
        // Every new user starts PENDING; processRegistration moves it on.
        user.setStatus(UserStatus.PENDING);
        // Display names are set before saving, from the name or the username.
        updateDisplay(user);
        return (U) user;
    }

    @Override
    public Map<PasswordType, String> processRegistration(final BasicUser user, final BasicUserDTO dto) {
        // Passwords
        final Map<PasswordType, String> generated = new LinkedHashMap<>();
        final Group group = user.getUser().getGroup();
        // Only manual types offered at registration may take a typed value; a typed value of any
        // other manual type is ignored.
        final Set<PasswordType> manualTypes = group == null ? Collections.emptySet()
                : passwordHandler.getPasswordTypesAtRegistration(group, user.getRegistrationType(), PasswordMode.MANUAL).keySet();
        for (final PasswordRegistrationDTO password : passwords(dto)) {
            final PasswordType type = conversionHandler.convert(PasswordType.class, password.getType());
            // Types the user already has a password for are skipped, so two entries of the same
            // type create only one password.
            if (type == null || passwordService.exists(user, type)) {
                continue;
            }
            // A generated password is created only when assign is set; the first element of the
            // returned pair is kept as its value, mailed below and returned.
            if (type.getPasswordMode() == PasswordMode.GENERATED) {
                if (password.isAssign()) {
                    generated.put(type, passwordService.create(user, type, null, PasswordStatus.ACTIVE).getFirst());
                }
            } else if (StringHelper.isNotBlank(password.getValue()) && manualTypes.contains(type)) {
                // With forceChange set the password is stored EXPIRED, otherwise ACTIVE.
                final PasswordStatus status = Boolean.TRUE.equals(password.getForceChange()) ? PasswordStatus.EXPIRED : PasswordStatus.ACTIVE;
                passwordService.create(user, type, password.getValue(), status);
            }
        }
        for (final Map.Entry<PasswordType, String> entry : generated.entrySet()) {
            // Each generated password gets its own mail, unless the user registered by SMS or has
            // no e-mail; the map is returned either way.
            if (user.getRegistrationType() != UserRegistration.SMS && StringHelper.isNotBlank(user.getEmail())) {
                mailHandler.send(null, user, mailContentBuilder().subject(ContentManagementKeys.Emails.PASSWORD_RESET_SUBJECT, entry.getKey())
                        .body(ContentManagementKeys.Emails.PASSWORD_RESET_BODY, entry.getKey(), entry.getValue()));
            }
        }

        // Either the e-mail is validated first, or the user is activated now
        if (requiresRegistrationValidation(user)) {
            // The user stays PENDING until the key is validated or the registration is validated
            // manually.
            sendRegistrationValidation(user);
        } else {
            // Runs as the system through changeStatus below, so the permission check of the status
            // service is skipped.
            changeStatus(user, initialStatus(user));
            // Only the two registration DTO types can skip the activation mail; any other DTO
            // sends it when the user is active.
            final boolean skipActivationEmail = dto instanceof UserRegistrationDTO && ((UserRegistrationDTO) dto).isSkipActivationEmail()
                    || dto instanceof OperatorRegistrationDTO && ((OperatorRegistrationDTO) dto).isSkipActivationEmail();
            activate(user, !skipActivationEmail);
        }
        return generated;
    }

    @Override
    public void reindex(final User user) {
        userSearchHandler.index(user);
    }

    @Override
    public boolean requiresEmailChangeValidation(final BasicUser user) {
        // A blank e-mail never needs validation; otherwise it depends on the NEW_EMAIL setting of
        // the user's configuration.
        return StringHelper.isNotBlank(user.getEmail()) && configurationHandler.getAccessor(user).getEmailValidation().contains(EmailValidation.NEW_EMAIL);
    }

    @Override
    public void setEmailChangeValidation(final BasicUser user, final String previousEmail) {
        // The e-mail just set moves to newEmail and the previous one is restored, so the user
        // keeps the old address until validateEmailChange or manual validation applies the new
        // one.
        user.setNewEmail(user.getEmail());
        user.setEmail(previousEmail);
        sendEmailChangeValidation(user);
    }

    @Override
    public List<OutboundSms> setForgotPasswordValidation(final BasicUser user, final SendMedium medium) {
        // By SMS a numeric code is set and the sent messages are returned; by e-mail a unique key
        // is set and sent in a link, and the list is empty.
        if (medium == SendMedium.SMS) {
            user.setValidationKey(StringHelper.randomNumeric(FORGOT_PASSWORD_CODE_LENGTH));
            user.setValidationKeyType(ValidationKeyType.FORGOT_PASSWORD);
            return outboundSmsHandler.send(user, message(ContentManagementKeys.Emails.FORGOT_PASSWORD_SMS, user.getValidationKey()), OutboundSmsType.PASSWORD_RESET);
        }
        setValidationKey(user, ValidationKeyType.FORGOT_PASSWORD);
        final String link = linkGeneratorHandler.forgotPassword(user.getValidationKey(), user);
        mailHandler.send(null, user, mailContentBuilder()
                .subject(ContentManagementKeys.Emails.FORGOT_PASSWORD_SUBJECT)
                .body(ContentManagementKeys.Emails.FORGOT_PASSWORD_BODY, link));
        return Collections.emptyList();
    }

    @Override
    public boolean shouldCheckConfirmationPassword(final BasicUser user, final CRUDOperation operation) {
        // The operation is not used: only changes to the logged user's own account check its
        // confirmation password.
        return user.equals(getLoggedBasicUser());
    }

    @Override
    public void updateDisplay(final BasicUser user) {
        // A blank name falls back to the username, and managers and others see the same text.
        final String display = StringHelper.isBlank(user.getName()) ? user.getUsername() : user.getName();
        user.setDisplayForManagers(display);
        user.setDisplayForOthers(display);
    }

    @Override
    public void updateUserActivity(final UserActivityType type) {
        final BasicUser user = getLoggedBasicUser();
        final QUserActivity a = QUserActivity.userActivity;
        // The activity row is created on first use and linked to the user, then updated below.
        UserActivity activity = from(a).where(a.basicUser().eq(user)).singleResult(a);
        if (activity == null) {
            activity = new UserActivity();
            activity.setBasicUser(user);
            persist(activity);
            user.setActivity(activity);
        }
        // Each type sets one field; with no default, any other type leaves the new or found row as
        // it was.
        switch (type) {
            case MESSAGE:
                activity.setLastMessagesView(DateHelper.now());
                break;
            case NOTIFICATION:
                activity.setLastNotificationsView(DateHelper.now());
                break;
            case CUSTOMIZE_DASHBOARD_ACTIONS:
                activity.setCustomizedDashboardActions(true);
                break;
            case RESTORE_DASHBOARD_ACTIONS:
                activity.setCustomizedDashboardActions(false);
                break;
        }
    }

    @Override
    public void validateEmailChange(final String key) {
        // A key of another type or an unknown key fails with EntityNotFoundException.
        applyNewEmail(getUserForValidationKey(ValidationKeyType.EMAIL_CHANGE, key));
    }

    @Override
    public void validateRegistration(final String key) {
        final BasicUser user = getUserForValidationKey(ValidationKeyType.REGISTRATION, key);
        // Validating by key also marks the e-mail verified; manual validation does not.
        user.setEmailVerified(true);
        completeRegistration(user);
    }

    @Override
    public void manuallyValidateEmailChange(final UserLocatorVO locator) {
        // Fails with IllegalActionException unless the user has a new e-mail waiting.
        applyNewEmail(pendingNewEmail(locator));
    }

    @Override
    public void manuallyValidateRegistration(final UserLocatorVO locator) {
        // Fails with IllegalActionException unless the registration is waiting for validation.
        completeRegistration(pendingValidation(locator));
    }

    @Override
    public void resendEmailChangeEmail(final UserLocatorVO locator) {
        // Resending sets a new key, replacing the old one, so earlier links no longer match.
        sendEmailChangeValidation(pendingNewEmail(locator));
    }

    @Override
    public void resendRegistrationValidationEmail(final UserLocatorVO locator) {
        sendRegistrationValidation(pendingValidation(locator));
    }

    /**
     * Makes the new e-mail of the user its e-mail
     */
    private void applyNewEmail(final BasicUser user) {
        // The new e-mail is copied before it is cleared; the key is cleared too, so the same link
        // cannot apply it again.
        user.setEmail(user.getNewEmail());
        user.setNewEmail(null);
        user.setEmailVerified(true);
        clearValidationKey(user);
        if (user instanceof User) {
            reindex((User) user);
        }
    }

    /**
     * Ends the validation of the registration of the user, activating it
     */
    private void completeRegistration(final BasicUser user) {
        // The key is cleared first, then the status is changed as the system, then the user is
        // activated and mailed if it ended up active.
        clearValidationKey(user);
        changeStatus(user, initialStatus(user));
        activate(user, true);
    }

    /**
     * Returns the located user, which must have a new e-mail waiting for validation
     */
    private BasicUser pendingNewEmail(final UserLocatorVO locator) {
        final BasicUser user = conversionHandler.convert(BasicUser.class, locator);
        // A locator matching no user fails the same way as one without a pending e-mail.
        if (user == null || !user.isPendingNewEmailValidation()) {
            throw new IllegalActionException();
        }
        return user;
    }

    /**
     * Returns the located user, which must be pending the validation of its registration
     */
    private BasicUser pendingValidation(final UserLocatorVO locator) {
        final BasicUser user = conversionHandler.convert(BasicUser.class, locator);
        if (user == null || !user.isPendingValidation()) {
            throw new IllegalActionException();
        }
        return user;
    }

    /**
     * Sends a new key to the new e-mail of the user, to validate it
     */
    private void sendEmailChangeValidation(final BasicUser user) {
        setValidationKey(user, ValidationKeyType.EMAIL_CHANGE);
        final String link = linkGeneratorHandler.emailChange(user.getValidationKey(), user);
        // Sent to the new address itself, as the user's own e-mail is still the old one.
        mailHandler.send(user.getName(), user.getNewEmail(), message(ContentManagementKeys.Emails.EMAIL_CHANGE_VALIDATION_SUBJECT),
                message(ContentManagementKeys.Emails.EMAIL_CHANGE_VALIDATION_BODY, link));
    }

    /**
     * Sends a new key to the e-mail of the user, to validate its registration
     */
    private void sendRegistrationValidation(final BasicUser user) {
        setValidationKey(user, ValidationKeyType.REGISTRATION);
        final String link = linkGeneratorHandler.registrationValidation(user.getValidationKey(), user);
        // Sent to the user's current e-mail, the one being validated.
        mailHandler.send(null, user, MailContext.NEW_EMAIL_VALIDATION, mailContentBuilder()
                .subject(ContentManagementKeys.Emails.REGISTRATION_VALIDATION_SUBJECT)
                .body(ContentManagementKeys.Emails.REGISTRATION_VALIDATION_BODY, link));
    }

    /**
     * Activates the user as its registration is complete, optionally telling it by e-mail
     */
    private void activate(final BasicUser user, final boolean sendActivationEmail) {
        // Anything that is not a User is cast to Operator.
        if (user instanceof User) {
            userService.onRegistrationValidation((User) user);
        } else {
            operatorService.onRegistrationValidation((Operator) user);
        }
        // No activation mail unless the user is now active, so a user whose group starts it
        // BLOCKED gets none.
        if (sendActivationEmail && user.isActive()) {
            finishActivation(user);
        }
    }

    private void changeStatus(final BasicUser user, final UserStatus status) {
        final ChangeUserStatusParams params = new ChangeUserStatusParams();
        // Only the id is passed; the status service converts it back to the entity.
        params.setUser(new BasicUserVO(user.getId()));
        params.setStatus(status);
        invokerHandler.runAs(SessionDataFactory.system(), () -> {
            userStatusService.changeStatus(params);
            return null;
        });
    }

    private String generateUsername(final ConfigurationAccessor configuration) {
        final IntegerRange length = configuration.getUsernameLength();
        // Example: a range of 4 to 6 gives max(4, min(8, 6)) = 6; 10 to 20 gives max(10, 8) = 10;
        // no range or no maximum gives 8, and no minimum counts as 1.
        final int size = length == null || length.getMax() == null ? 8 : Math.max(length.getMin() == null ? 1 : length.getMin(), Math.min(8, length.getMax()));
        final QBasicUser u = QBasicUser.basicUser;
        String username;
        do {
            username = StringHelper.randomNumeric(size);
        } while (from(u).where(u.username.eq(username)).hasResults());
        return username;
    }

    /**
     * The status of an activated user: the initial status of its group, or active
     */
    private UserStatus initialStatus(final BasicUser user) {
        final UserStatus status = user instanceof User && user.getUser().getGroup() != null ? user.getUser().getGroup().getInitialUserStatus() : null;
        // A missing or PENDING initial status becomes ACTIVE; operators always get ACTIVE, as only
        // a User reads its group.
        return status == null || status == UserStatus.PENDING ? UserStatus.ACTIVE : status;
    }

    private List<LandLinePhoneDTO> landLinePhones(final BasicUserDTO dto) {
        // Null phone lists become empty, and other DTO types have no phones.
        if (dto instanceof AbstractSimpleUserRegistrationDTO) {
            return CollectionHelper.orEmpty(((AbstractSimpleUserRegistrationDTO) dto).getLandLinePhones());
        } else if (dto instanceof OperatorRegistrationDTO) {
            return CollectionHelper.orEmpty(((OperatorRegistrationDTO) dto).getLandLinePhones());
        }
        return Collections.emptyList();
    }

    private List<MobilePhoneDTO> mobilePhones(final BasicUserDTO dto) {
        if (dto instanceof AbstractSimpleUserRegistrationDTO) {
            return CollectionHelper.orEmpty(((AbstractSimpleUserRegistrationDTO) dto).getMobilePhones());
        } else if (dto instanceof OperatorRegistrationDTO) {
            return CollectionHelper.orEmpty(((OperatorRegistrationDTO) dto).getMobilePhones());
        }
        return Collections.emptyList();
    }

    /**
     * A new user or operator from the given DTO, without what is saved apart: its phones, addresses and passwords
     */
    private BasicUser newUser(final BasicUserDTO dto) {
        // Each service names the properties it saves apart, which are left out of the conversion.
        if (dto instanceof OperatorDTO) {
            return conversionHandler.convertExcluding(Operator.class, dto, operatorService.getExcludedPropertiesToEntity());
        }
        return conversionHandler.convertExcluding(User.class, dto, userService.getExcludedPropertiesToEntity());
    }

    private List<PasswordRegistrationDTO> passwords(final BasicUserDTO dto) {
        // Null password lists become empty, and other DTO types have no passwords.
        if (dto instanceof AbstractUserRegistrationDTO) {
            return CollectionHelper.orEmpty(((AbstractUserRegistrationDTO) dto).getPasswords());
        } else if (dto instanceof OperatorRegistrationDTO) {
            return CollectionHelper.orEmpty(((OperatorRegistrationDTO) dto).getPasswords());
        }
        return Collections.emptyList();
    }

    /**
     * Whether the e-mail of a new user must be validated before it is activated, according to who registers it
     */
    private boolean requiresRegistrationValidation(final BasicUser user) {
        // A user without e-mail is never validated by mail, so it is activated directly.
        if (StringHelper.isBlank(user.getEmail())) {
            return false;
        }
        final Set<EmailValidation> validations = configurationHandler.getAccessor(user).getEmailValidation();
        // Each registration type has its own setting; USER is the registration of an operator by a
        // member.
        switch (user.getRegistrationType()) {
            case PUBLIC:
                return validations.contains(EmailValidation.PUBLIC_REGISTRATION);
            case ADMIN:
                return validations.contains(EmailValidation.REGISTRATION_BY_ADMIN);
            case BROKER:
                return validations.contains(EmailValidation.REGISTRATION_BY_BROKER);
            case MEMBER:
                return validations.contains(EmailValidation.REGISTRATION_BY_MEMBER);
            case USER:
                return validations.contains(EmailValidation.OPERATOR_REGISTRATION_BY_MEMBER);
            case IMPORT:
                return validations.contains(EmailValidation.IMPORTED_USERS);
            // Any other registration type is activated without validation.
            default:
                return false;
        }
    }

    private void setValidationKey(final BasicUser user, final ValidationKeyType type) {
        final QBasicUser u = QBasicUser.basicUser;
        String key;
        do {
            key = StringHelper.randomAlphanumeric(VALIDATION_KEY_LENGTH);
        } while (from(u).where(u.validationKey.eq(key)).hasResults());
        user.setValidationKey(key);
        user.setValidationKeyType(type);
    }

    /**
     * Reads an element of a list of the validated bean, so each element gets its own validations
     */
    private static class ElementAccess extends BasePropertyAccess {
        /**
         * The list's name, used with the index to build the error path.
         */
        private final String property;
        private final int index;
        private final Object element;

        ElementAccess(final String property, final int index, final Object element) {
            this.property = property;
            this.index = index;
            this.element = element;
        }

        @Override
        public Object get(final Object bean) {
            // The bean is ignored: the element given at construction is always returned.
            return element;
        }

        @Override
        public String getPropertyName() {
            // For example, the third mobile phone is reported as mobilePhones[2].
            return property + "[" + index + "]";
        }
    }
}
