/*
 * Manages each user's stored passwords for the password types configured for them. It works out a
 * password's effective status and the actions the current session may take on it. On top of that
 * it supports change, activation, generation, reset-and-send, blocking, enable/disable, the
 * forgotten-password flow and security questions. Most public operations convert or load the user
 * and type, then pass through checkAllowedAction. That check calls getAllowedActions, which
 * depends on getPasswordAndStatus reading the newest non-OLD Password row. Changes retire the
 * current row with makeOld before create persists a new one, so earlier values stay as OLD rows
 * for the history check. updateUser caches a compact status string on the user, and getStatus
 * reads that string back. The forgotten-password flow is driven in the order
 * forgotPasswordRequest, then getChangeForgottenPasswordData, then changeForgottenPassword.
 */
package org.alnovel.impl.access;

import java.nio.ByteBuffer;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.EnumSet;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import javax.validation.constraints.NotNull;

import org.apache.commons.lang3.StringUtils;
import org.alnovel.entities.access.Channel;
import org.alnovel.entities.access.Password;
import org.alnovel.entities.access.PasswordType;
import org.alnovel.entities.access.PrincipalType;
import org.alnovel.entities.access.QPassword;
import org.alnovel.entities.access.Session;
import org.alnovel.entities.messaging.OutboundSms;
import org.alnovel.entities.system.ChannelConfiguration;
import org.alnovel.entities.users.BasicUser;
import org.alnovel.entities.users.Group;
import org.alnovel.entities.users.MobilePhone;
import org.alnovel.entities.users.Operator;
import org.alnovel.entities.users.QProductPasswordAction;
import org.alnovel.entities.users.User;
import org.alnovel.entities.users.ValidationKeyType;
import org.alnovel.entities.utils.TimeInterval;
import org.alnovel.impl.ApplicationHandler;
import org.alnovel.impl.BaseServiceImpl;
import org.alnovel.impl.InvocationContext;
import org.alnovel.impl.InvokerHandler;
import org.alnovel.impl.messaging.AlertServiceLocal;
import org.alnovel.impl.system.CaptchaServiceLocal;
import org.alnovel.impl.system.ChannelAccessAccessor;
import org.alnovel.impl.system.ConfigurationAccessor;
import org.alnovel.impl.users.InvalidForgotPasswordCodeException;
import org.alnovel.impl.users.LocateUserOption;
import org.alnovel.impl.users.LocateUserResult;
import org.alnovel.impl.users.ProductsAccessor;
import org.alnovel.impl.users.UserValidationServiceLocal;
import org.alnovel.impl.utils.BooleanProperties;
import org.alnovel.impl.utils.BooleanPropertiesHolder;
import org.alnovel.impl.utils.PasswordHelper;
import org.alnovel.impl.utils.PhoneNumberHelper;
import org.alnovel.impl.utils.notifications.MailHandler;
import org.alnovel.impl.utils.persistence.NetworkPathRegistry;
import org.alnovel.impl.utils.persistence.RawEntityManagerHandler;
import org.alnovel.impl.utils.sms.OutboundSmsHandler;
import org.alnovel.impl.utils.validation.Property;
import org.alnovel.impl.utils.validation.ValidationError;
import org.alnovel.impl.utils.validation.Validator;
import org.alnovel.impl.utils.validation.validations.BasePropertyValidation;
import org.alnovel.model.EntityNotFoundException;
import org.alnovel.model.FrameworkException;
import org.alnovel.model.IllegalActionException;
import org.alnovel.model.ValidationException;
import org.alnovel.model.access.AccessKeys;
import org.alnovel.model.access.CredentialUsage;
import org.alnovel.model.access.IndefinitelyBlockedPasswordException;
import org.alnovel.model.access.InvalidPasswordException;
import org.alnovel.model.access.InvalidSecurityAnswerException;
import org.alnovel.model.access.Permission;
import org.alnovel.model.access.RemoteAddressBlockedException;
import org.alnovel.model.access.SecurityQuestion;
import org.alnovel.model.access.TemporarilyBlockedPasswordException;
import org.alnovel.model.access.passwords.ChangeForgottenPasswordDTO;
import org.alnovel.model.access.passwords.ChangeForgottenPasswordData;
import org.alnovel.model.access.passwords.ChangeGeneratedPasswordDTO;
import org.alnovel.model.access.passwords.ChangePasswordDTO;
import org.alnovel.model.access.passwords.ChangePasswordData;
import org.alnovel.model.access.passwords.ForgotPasswordRequestDTO;
import org.alnovel.model.access.passwords.ForgotPasswordRequestResponse;
import org.alnovel.model.access.passwords.GenerateNewPasswordConfirmationField;
import org.alnovel.model.access.passwords.GetChangeForgottenPasswordDataParams;
import org.alnovel.model.access.passwords.IForgotPasswordParams;
import org.alnovel.model.access.passwords.PasswordAction;
import org.alnovel.model.access.passwords.PasswordActionDTO;
import org.alnovel.model.access.passwords.PasswordData;
import org.alnovel.model.access.passwords.PasswordStatus;
import org.alnovel.model.access.passwords.ResetAndSendPasswordDTO;
import org.alnovel.model.access.passwords.SecurityQuestionVO;
import org.alnovel.model.access.passwords.SetSecurityQuestionDTO;
import org.alnovel.model.access.passwords.SetSecurityQuestionData;
import org.alnovel.model.access.passwords.UserPasswordsData;
import org.alnovel.model.access.passwordtypes.InvalidPasswordAction;
import org.alnovel.model.access.passwordtypes.PasswordCharacterPolicy;
import org.alnovel.model.access.passwordtypes.PasswordInputMethod;
import org.alnovel.model.access.passwordtypes.PasswordMode;
import org.alnovel.model.access.passwordtypes.PasswordTypeDetailedVO;
import org.alnovel.model.access.passwordtypes.PasswordTypeVO;
import org.alnovel.model.contentmanagement.ContentManagementKeys;
import org.alnovel.model.general.GeneralKeys;
import org.alnovel.model.messaging.MessagingKeys;
import org.alnovel.model.messaging.alerts.UserAlertType;
import org.alnovel.model.messaging.sms.OutboundSmsStatus;
import org.alnovel.model.messaging.sms.OutboundSmsType;
import org.alnovel.model.messaging.sms.SmsSendingException;
import org.alnovel.model.system.configurations.ForgotPasswordMode;
import org.alnovel.model.users.UsersKeys;
import org.alnovel.model.users.users.BasicUserVO;
import org.alnovel.model.users.users.UserLocatorVO;
import org.alnovel.model.users.users.UserVO;
import org.alnovel.model.utils.ModelHelper;
import org.alnovel.model.utils.SendMedium;
import org.alnovel.model.utils.TimeField;
import org.alnovel.server.utils.DateHelper;
import org.alnovel.server.utils.SecureRandomHelper;
import org.alnovel.utils.CollectionHelper;
import org.alnovel.utils.DateTime;
import org.alnovel.utils.MessageKey;
import org.alnovel.utils.ObjectHelper;
import org.alnovel.utils.Pair;
import org.alnovel.utils.StringHelper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class PasswordServiceImpl extends BaseServiceImpl implements PasswordServiceLocal {

    /**
     * Query path for product password actions. Its change, enable, reset and unblock properties
     * are the keys passed to BooleanProperties.isSet when reading a product's flags for one
     * password type.
     */
    private static final QProductPasswordAction ppa = QProductPasswordAction.productPasswordAction;

    @Autowired
    private ApplicationHandler applicationHandler;
    @Autowired
    private PasswordHandler passwordHandler;
    /**
     * Counts failed attempts for users, guests and passwords. Its record methods return true once
     * the configured maximum is reached, which the callers here turn into blocking exceptions.
     */
    @Autowired
    private FailedActionHandler failedActionHandler;
    @Autowired
    private MailHandler mailHandler;
    @Autowired
    private ChannelServiceLocal channelService;
    @Autowired
    private UserValidationServiceLocal userValidationService;
    @Autowired
    private RawEntityManagerHandler rawEntityManagerHandler;
    @Autowired
    private CaptchaServiceLocal captchaService;
    @Autowired
    private OutboundSmsHandler outboundSmsHandler;
    @Autowired
    private PrincipalTypeServiceLocal principalTypeService;
    @Autowired
    private PinServiceLocal pinService;
    @Autowired
    private InvokerHandler invokerHandler;
    @Autowired
    private AlertServiceLocal alertService;

    /**
     * Activates a password for the logged user and returns the new plain value. The stored copy is
     * encoded, so this return value is the only place the clear text is available.
     */
    @Override
    public String activate(final PasswordTypeVO passwordTypeVO) throws FrameworkException, IllegalActionException {
        BasicUser user = getLoggedBasicUser();
        PasswordType passwordType = conversionHandler.convert(PasswordType.class, passwordTypeVO);
        final PasswordAction action = PasswordAction.ACTIVATE;
        checkAllowedAction(user, passwordType, action);
        Pair<Password, PasswordStatus> passwordAndStatus = getPasswordAndStatus(user, passwordType);
        final PasswordStatus status = passwordAndStatus.getSecond();
        // True only for a generated type whose derived status is EXPIRED or RESET. An expired or
        // reset generated password may be re-activated even when the type requires admin
        // authorization.
        final boolean generatedAndExpiredOrReset = passwordType.getPasswordMode() == PasswordMode.GENERATED && (status == PasswordStatus.EXPIRED || status == PasswordStatus.RESET);
        final boolean requiresAuth = passwordType.isRequiresAdminAuthorization();
        final boolean requiresAdminAndPending = requiresAuth && status == PasswordStatus.PENDING;
        // The guard only applies when the type requires admin authorization. Example:
        // requiresAdminAuthorization true, generated mode, status ACTIVE gives both flags false,
        // so this throws. Without admin authorization the method proceeds for any status that
        // checkAllowedAction accepted.
        if (!generatedAndExpiredOrReset && !requiresAdminAndPending && requiresAuth) {
            // If the password does not allow to reset and pass status is not
            // pending activation, fail
            throw new IllegalActionException();
        }
        Password password = passwordAndStatus.getFirst();
        // Generated once before branching, so the value encoded into the row and the value
        // returned are the same string.
        String value = generatePassword(passwordType);
        if (password == null) {
            // There is no password - create anew with new random value
            create(user, passwordType, value, PasswordStatus.ACTIVE);
        } else {
            // There is already a password - replace the value, and set as active
            String encoded = passwordHandler.encode(user, passwordType, value);
            // The existing row is overwritten in place, with no OLD history row. This differs from
            // change, which retires the old row and creates a new one.
            password.setValue(encoded);
            password.setStatus(PasswordStatus.ACTIVE);
            password.setDate(DateHelper.now());

            // notify password status changed
            passwordHandler.notifyPasswordStatusChanged(passwordType, user, PasswordStatus.ACTIVE);
        }
        // The secondary password of the session is no longer pending
        validateSecondaryPassword(passwordType);
        return value;
    }

    /**
     * Appends policy rules for a new password value to the given validator property. Types that
     * are not in MANUAL mode get no rules, because their values are produced by generatePassword.
     * With atRegistration true the history check is left out.
     */
    @Override
    public void addValidations(final Property property, final BasicUser user, final String username, final PasswordType passwordType, final boolean atRegistration) {
        // Only manual passwords are validated
        if (passwordType.getPasswordMode() != PasswordMode.MANUAL) {
            return;
        }
        // Length bounds come straight from the type. The obviousness check follows and is a no-op
        // unless the type has avoidObvious set.
        property.length(passwordType.getLength());
        property.add(new PasswordObviousValidation(user, passwordType));
        StringBuilder possibleCharacters = new StringBuilder();
        // For a text box, each character class gets a rule. REQUIRED means at least one character
        // from the class, NOT_ALLOWED means none. ALLOWED and a null policy both pass.
        if (passwordType.getInputMethod() == PasswordInputMethod.TEXT_BOX) {
            // Add the character set validations
            MessageKey lowerCaseErrorKey = passwordType.getLowerCaseLetters() == PasswordCharacterPolicy.REQUIRED ? GeneralKeys.Errors.LOWER_CASE_LETTERS_REQUIRED : GeneralKeys.Errors.LOWER_CASE_LETTERS_NOT_ALLOWED;
            MessageKey upperCaseErrorKey = passwordType.getUpperCaseLetters() == PasswordCharacterPolicy.REQUIRED ? GeneralKeys.Errors.UPPER_CASE_LETTERS_REQUIRED : GeneralKeys.Errors.UPPER_CASE_LETTERS_NOT_ALLOWED;
            MessageKey numberErrorKey = passwordType.getNumbers() == PasswordCharacterPolicy.REQUIRED ? GeneralKeys.Errors.NUMBERS_REQUIRED : GeneralKeys.Errors.NUMBERS_NOT_ALLOWED;
            MessageKey specialCharsErrorKey = passwordType.getSpecialCharacters() == PasswordCharacterPolicy.REQUIRED ? GeneralKeys.Errors.SPECIAL_CHARACTERS_REQUIRED : GeneralKeys.Errors.SPECIAL_CHARACTERS_NOT_ALLOWED;
            property.add(new CharsetValidation(passwordType.getLowerCaseLetters(), StringHelper.LOWERCASE_LETTERS, lowerCaseErrorKey));
            property.add(new CharsetValidation(passwordType.getUpperCaseLetters(), StringHelper.UPPERCASE_LETTERS, upperCaseErrorKey));
            property.add(new CharsetValidation(passwordType.getNumbers(), StringHelper.NUMBERS, numberErrorKey));
            // This special-character string must stay identical to the one appended to
            // possibleCharacters below. Otherwise a character could be required here and yet be
            // rejected by the custom-characters rule.
            property.add(new CharsetValidation(passwordType.getSpecialCharacters(), "`@!\"#$%&'()*+,-./:;<=>?[\\]^_{}~", specialCharsErrorKey));

            // Every class whose policy is not NOT_ALLOWED, including a null policy, joins the set
            // of characters a value may contain. Example: lowercase REQUIRED, uppercase
            // NOT_ALLOWED, numbers ALLOWED, special NOT_ALLOWED gives lowercase letters plus
            // digits.
            if (passwordType.getLowerCaseLetters() != PasswordCharacterPolicy.NOT_ALLOWED) {
                possibleCharacters.append(StringHelper.LOWERCASE_LETTERS);
            }
            if (passwordType.getUpperCaseLetters() != PasswordCharacterPolicy.NOT_ALLOWED) {
                possibleCharacters.append(StringHelper.UPPERCASE_LETTERS);
            }
            if (passwordType.getNumbers() != PasswordCharacterPolicy.NOT_ALLOWED) {
                possibleCharacters.append(StringHelper.NUMBERS);
            }
            if (passwordType.getSpecialCharacters() != PasswordCharacterPolicy.NOT_ALLOWED) {
                possibleCharacters.append("`@!\"#$%&'()*+,-./:;<=>?[\\]^_{}~");
            }
        } else if (passwordType.getInputMethod() == PasswordInputMethod.VIRTUAL_KEYBOARD) {
            // As the password can only be entered through virtual keyboard, use that
            possibleCharacters.append(passwordType.getPossibleCharacters());
        }

        // The builder is captured by this anonymous rule and read when the rule runs. The error is
        // built with the same character set as its message argument, so the user is told which
        // characters are accepted.
        property.add(new BasePropertyValidation(new ValidationError(AccessKeys.Passwords.ERROR_CUSTOM_CHARACTERS, possibleCharacters)) {
            @Override
            protected boolean isValid(final Object object, final Object property, final Object value) {
                return StringUtils.containsOnly(value.toString(), possibleCharacters.toString());
            }
        });

        // Add the avoid repeated validation
        if (!atRegistration && passwordType.isAvoidRepeatedValue()) {
            property.add(new BasePropertyValidation(new ValidationError(AccessKeys.Passwords.ERROR_USED_IN_PAST)) {
                @Override
                protected boolean isValid(final Object object, final Object property, final Object value) {
                    return !existsInHistory(user, value.toString(), passwordType);
                }
            });
        }
    }

    /**
     * Puts the password into PENDING so the owner can then activate it. When the user has no
     * stored row, setStatus creates one with a null value.
     */
    @Override
    public void allowActivation(final PasswordActionDTO params) throws FrameworkException, IllegalActionException {
        Pair<BasicUser, PasswordType> pair = load(params);
        BasicUser user = pair.getFirst();
        PasswordType passwordType = pair.getSecond();
        checkAllowedAction(user, passwordType, PasswordAction.ALLOW_ACTIVATION);
        setStatus(user, passwordType, PasswordStatus.PENDING);
    }

    /**
     * Applies the type's invalid-attempt action to a password. Temporary blocking only sets
     * blockedUntil and leaves the stored status alone; getPasswordAndStatus reports
     * TEMPORARILY_BLOCKED while that instant lies in the future. Indefinite blocking changes the
     * stored status. Any other action leaves the password as it is.
     */
    @Override
    public void blockByTries(final Password password) {
        BasicUser user = password.getUser();
        PasswordType type = password.getType();
        String name = getTranslatedName(type);
        switch (type.getInvalidAction()) {
            case TEMPORARILY_BLOCK:
                TimeInterval blockTime = type.getBlockTime();
                int amount;
                TimeField field;
                // Any exception while reading the interval is treated as a zero amount. Then
                // nothing is blocked, no alert is raised and no status change is notified.
                try {
                    amount = blockTime.getAmount();
                    field = blockTime.getField();
                } catch (Exception e) {
                    // The block time interval is not valid
                    amount = 0;
                    field = null;
                }
                // Example: a block time of 15 minutes gives blockedUntil = now + 15 minutes. Once
                // that passes, the password reads as ACTIVE again without any write.
                if (amount > 0) {
                    // Temporarily block
                    Date blockedUntil = DateHelper.add(DateHelper.now(), field, amount);
                    password.setBlockedUntil(blockedUntil);
                    // Alerts are created only for User instances; other BasicUser kinds such as
                    // operators get only the status notification. The alert carries the translated
                    // type name, the configured attempt count and the session's remote address.
                    if (user instanceof User) {
                        alertService.create((User) user, UserAlertType.PASSWORD_TEMPORARILY_BLOCKED, name, type.getInvalidAttempts(), getSessionData().getRemoteAddress());
                    }
                    passwordHandler.notifyPasswordStatusChanged(type, user, PasswordStatus.TEMPORARILY_BLOCKED);
                }
                break;
            case INDEFINITELY_BLOCK:
                // Indefinitely block
                password.setStatus(PasswordStatus.INDEFINITELY_BLOCKED);
                if (user instanceof User) {
                    alertService.create((User) user, UserAlertType.PASSWORD_DISABLED_BY_TRIES, name, type.getInvalidAttempts(), getSessionData().getRemoteAddress());
                }
                passwordHandler.notifyPasswordStatusChanged(type, user, PasswordStatus.INDEFINITELY_BLOCKED);
                break;
            default:
                break;
        }
    }

    /**
     * Changes a manual password for the user and type in the DTO. Order matters: the DTO is
     * validated first, which includes the policy rules and the confirmation match. Then the mode
     * and the allowed action are checked, then the old password when shouldCheckOldPassword asks
     * for it. Last, a new row replaces the current one.
     */
    @Override
    public void change(final ChangePasswordDTO dto) {
        validate(dto);
        BasicUser user = conversionHandler.convert(BasicUser.class, dto.getUser());
        PasswordType passwordType = conversionHandler.convert(PasswordType.class, dto.getType());
        if (passwordType.getPasswordMode() != PasswordMode.MANUAL) {
            throw new IllegalActionException();
        }
        checkAllowedAction(user, passwordType, PasswordAction.CHANGE);
        if (shouldCheckOldPassword(user, passwordType)) {
            passwordHandler.checkPassword(passwordType, user, true, dto.getOldPassword());
        }
        // With forceChange the new row is stored as RESET rather than ACTIVE. getAllowedActions
        // handles RESET like EXPIRED, and for the access password shouldCheckOldPassword then no
        // longer asks for the old value.
        change(user, passwordType, dto.getNewPassword(), dto.isForceChange() ? PasswordStatus.RESET : PasswordStatus.ACTIVE);
        // If the changed type is the session's secondary password, the session stops flagging it
        // as pending.
        validateSecondaryPassword(passwordType);
    }

    /**
     * Completes a forgotten-password request. The user is resolved from user plus code or from a
     * validation key, and the channel's access password type is used. The method validates the
     * DTO, re-checks forgot-password eligibility and checks the security answer when that mode is
     * on. Then it clears the validation key and either sends a generated password or stores the
     * chosen manual one as ACTIVE.
     */
    @Override
    public void changeForgottenPassword(final ChangeForgottenPasswordDTO dto) throws FrameworkException, InvalidSecurityAnswerException {
        final SessionData sessionData = getSessionData();
        BasicUser user = getUserForForgotPassword(sessionData, dto);
        ConfigurationAccessor configuration = configurationHandler.getAccessor(user);
        PasswordType passwordType = configuration.getChannelConfiguration(sessionData.getChannel()).getAccessPassword();
        validate(configuration, user, passwordType, dto);
        validateForgotPassword(sessionData, user);

        // Validate the security answer
        if (configuration.getForgotPasswordMode() == ForgotPasswordMode.SECURITY_QUESTION) {
            String correctAnswer = user.getSecurityAnswer();
            boolean correct = false;
            if (StringHelper.isNotBlank(correctAnswer) && StringHelper.isNotBlank(dto.getSecurityAnswer())) {
                // The mask is the user id written as 8 bytes by ByteBuffer, big-endian by default.
                // setSecurityQuestion builds the identical mask when encrypting, and decryption
                // only succeeds if both sides use the same one.
                byte[] mask = ByteBuffer.allocate(8).putLong(user.getId()).array();
                String plainAnswer = applicationHandler.decrypt(correctAnswer, mask);
                String securityAnswer = dto.getSecurityAnswer();
                // The comparison ignores case, so an answer stored as "Paris" accepts "paris".
                correct = plainAnswer.equalsIgnoreCase(securityAnswer);
            }
            if (!correct) {
                // Let invalid attempts be managed
                Integer maxAttempts = passwordType.getInvalidAttempts();
                // The callback runs only when the limit is reached. It loads the user again by id
                // and clears that instance's validation key, so the key cannot be used for further
                // attempts.
                boolean maxReached = failedActionHandler.recordUserFailure(FailedAction.FAILED_SECURITY_ANSWER, user, maxAttempts, () -> {
                    // When max failed attempts were reached for security answer, invalidate the validation key
                    BasicUser theUser = rawEntityManagerHandler.find(BasicUser.class, user.getId());
                    userValidationService.clearValidationKey(theUser);
                });
                // On invalid security answer, throw an InvalidSecurityAnswerException
                throw new InvalidSecurityAnswerException(maxReached);
            } else {
                // On success, clear the invalid count
                failedActionHandler.clearUserFailures(FailedAction.FAILED_SECURITY_ANSWER, user);
            }
        }
        // Reached only when every check above passed. The key is cleared before the password is
        // replaced.
        userValidationService.clearValidationKey(user);
        if (passwordType.getPasswordMode() == PasswordMode.GENERATED) {
            // For a generated type, no new value comes from the DTO. A new one is created and sent
            // through the single medium the DTO names.
            resetAndSend(user, passwordType, CollectionHelper.asSet(dto.getSendMedium()));
        } else {
            change(user, passwordType, dto.getNewPassword(), PasswordStatus.ACTIVE);
        }
    }

    /**
     * Persists a new password row and returns the plain value together with the entity. A null
     * user or type raises NullPointerException, and a type not configured for the user raises
     * IllegalActionException. The caller must already have retired any previous current row, since
     * findPassword reads the newest non-OLD row.
     */
    @Override
    public Pair<String, Password> create(final BasicUser user, final PasswordType passwordType, final String value, final PasswordStatus status) throws FrameworkException, IllegalActionException {
        if (user == null || passwordType == null) {
            throw new NullPointerException();
        }
        checkHasPasswordType(user, passwordType);
        Password password = new Password();
        password.setUser(user);
        password.setDate(DateHelper.now());
        password.setType(passwordType);
        password.setStatus(status);
        String retVal = value;
        // A value is generated only for statuses that need a usable secret. Example:
        // setStatus(user, type, PENDING) with no row calls create with a null value, and the
        // stored value stays null.
        if (retVal == null && ObjectHelper.isOneOf(status, PasswordStatus.ACTIVE, PasswordStatus.EXPIRED, PasswordStatus.RESET)) {
            retVal = generatePassword(passwordType);
        }
        password.setValue(retVal == null ? null : passwordHandler.encode(user, passwordType, retVal));
        persist(password);
        // Keeps the user's in-memory password collection consistent with the row just persisted.
        user.getPasswords().add(password);
        return Pair.create(retVal, password);
    }

    /**
     * Marks the password DISABLED, creating a valueless row if none exists, and then notifies the
     * status change.
     */
    @Override
    public void disable(final PasswordActionDTO params) {
        Pair<BasicUser, PasswordType> pair = load(params);
        BasicUser user = pair.getFirst();
        PasswordType passwordType = pair.getSecond();
        checkAllowedAction(user, passwordType, PasswordAction.DISABLE);
        setStatus(user, passwordType, PasswordStatus.DISABLED);
        // notify password is disabled.
        passwordHandler.notifyPasswordStatusChanged(passwordType, user, PasswordStatus.DISABLED);
    }

    /**
     * Re-enables a disabled password. ENABLE is only offered for DISABLED status, which implies a
     * stored row exists, so password is not null here.
     */
    @Override
    public void enable(final PasswordActionDTO params) {
        Pair<BasicUser, PasswordType> pair = load(params);
        BasicUser user = pair.getFirst();
        PasswordType passwordType = pair.getSecond();
        PasswordMode passwordMode = passwordType.getPasswordMode();
        checkAllowedAction(user, passwordType, PasswordAction.ENABLE);

        final Password password = findPassword(user, passwordType);
        // A generated or OTP password with a blank value was never issued, so it goes back to
        // PENDING without any notification.
        if (EnumSet.of(PasswordMode.GENERATED, PasswordMode.OTP).contains(passwordMode) && StringHelper.isBlank(password.getValue())) {
            // If the generated password has not been generated, leave at
            // pending
            password.setStatus(PasswordStatus.PENDING);
        } else {
            PasswordStatus status;
            // Only a null value leads here; an empty manual value is not null and is re-activated.
            // Removing the row makes the status read as NEVER_CREATED again.
            if (password.getValue() == null) {
                // If the password never has been created, then remove the
                // password
                status = PasswordStatus.NEVER_CREATED;
                remove(password);
            } else {
                // With a generated password that has been sent, or a manual password
                status = PasswordStatus.ACTIVE;
                password.setStatus(status);
            }
            passwordHandler.notifyPasswordStatusChanged(passwordType, user, status);
        }
    }

    /**
     * True for any current row whatever its status, including DISABLED or PENDING; rows marked OLD
     * are ignored.
     */
    @Override
    public boolean exists(final BasicUser user, final PasswordType type) {
        final Password password = findPassword(user, type);
        if (password != null) {
            return true;
        }
        return false;
    }

    /**
     * First step of the forgotten-password flow. It locates the user, validates captcha and
     * medium, checks eligibility, works out where the code goes and asks for it to be sent. The
     * response lists the targets, masked unless they are the identifier the user typed.
     */
    @Override
    public ForgotPasswordRequestResponse forgotPasswordRequest(final ForgotPasswordRequestDTO params) throws FrameworkException {
        basicValidate(params);
        SessionData sessionData = getSessionData();
        UserLocatorVO locator = params.getUser();
        LocateUserResult locate;
        try {
            // An unknown or invalid identifier counts as a failure for the remote address. Once
            // the guest limit is reached, RemoteAddressBlockedException replaces the not-found
            // error.
            locate = locateUserForForgotPassword(locator, sessionData);
        } catch (EntityNotFoundException e) {
            boolean maxReached = failedActionHandler.recordGuestFailure(FailedAction.FORGOT_PASSWORD_REQUEST, sessionData.getRemoteAddress(), locator, sessionData.getConfiguration().getInvalidUsernameAttempts(), sessionData.getConfiguration().getRemoteAddressBlockTime());
            if (maxReached) {
                throw new RemoteAddressBlockedException();
            } else {
                throw e;
            }
        }
        BasicUser user = locate.getBasicUser();
        ConfigurationAccessor configuration = configurationHandler.getAccessor(user);
        clearAlreadyValidated(params);
        validate(params, configuration);
        validateForgotPassword(sessionData, user);
        // Find the send medium
        SendMedium sendMedium = params.getSendMedium();
        if (sendMedium == null) {
            SendMedium configMedium = configurationHandler.getAccessAccessor(user).getForgotPasswordSendMedium();
            sendMedium = ObjectHelper.defaultValue(configMedium, SendMedium.EMAIL);
        }
        List<String> sentTo = new ArrayList<>();
        switch (sendMedium) {
            case EMAIL:
                // Test if the user has an e-mail
                if (StringHelper.isBlank(user.getEmail())) {
                    // This is a user problem, show the error
                    throw new ValidationException(message(AccessKeys.Passwords.CHANGE_FORGOTTEN_ERROR_NO_EMAIL));
                }
                String email = user.getEmail();
                // The address is shown in full only when the user was located by the email
                // principal type. That means the caller already typed it.
                if (!principalTypeService.getEmail().equals(locate.getPrincipalType())) {
                    // If the email was not used, mask it
                    email = StringHelper.maskEmail(email);
                }
                sentTo.add(email);
                break;
            case SMS:
                // Test if the user has a mobile
                List<MobilePhone> smsEnabledPhones = user.getMobilePhones().stream().filter(MobilePhone::isEnabledForSms).collect(Collectors.toList());
                if (smsEnabledPhones.isEmpty()) {
                    // This is a user problem, show the error
                    throw new ValidationException(message(AccessKeys.Passwords.CHANGE_FORGOTTEN_ERROR_NO_MOBILE));
                } else {
                    // Let the sentTo contain all mobile phones, masking those not used
                    final String usedPhone = PhoneNumberHelper.format(locate.getMobilePhone(), false);
                    smsEnabledPhones.stream()
                            .map(p -> PhoneNumberHelper.format(p, false))
                            .map(n -> n.equals(usedPhone) ? n : StringHelper.maskPhone(n))
                            .sorted()
                            .forEach(sentTo::add);
                }
                break;
        }
        // Sending happens only after all checks passed. For SMS at least one message must have
        // status SUCCESS, otherwise the user gets a cannot-send error.
        List<OutboundSms> sms = userValidationService.setForgotPasswordValidation(user, sendMedium);
        if (sendMedium == SendMedium.SMS && (CollectionHelper.isEmpty(sms) || sms.stream().noneMatch(s -> s.getStatus() == OutboundSmsStatus.SUCCESS))) {
            // We could not send the sms
            throw new ValidationException(message(GeneralKeys.Errors.CAN_NOT_SEND_SMS));
        }
        // The captcha was already checked during validation, and it is removed only after the
        // request succeeded.
        if (configuration.getForgotPasswordMode() != ForgotPasswordMode.WITHOUT_CAPTCHA && params.getCaptchaId() != null) {
            // If the Captcha was copied through DTO, remove it now
            captchaService.remove(params.getCaptchaId());
        }
        final ForgotPasswordRequestResponse result = new ForgotPasswordRequestResponse();
        result.setSentTo(sentTo);
        result.setSendMedium(sendMedium);
        return result;
    }

    /**
     * Replaces the logged user's generated password with a new random value and returns it in
     * plain form. The confirmation credential is checked before anything changes. The row is
     * overwritten in place rather than retired, so no history row is left.
     */
    @Override
    public String generateNew(final ChangeGeneratedPasswordDTO params) {
        BasicUser user = getLoggedBasicUser();
        PasswordType passwordType = conversionHandler.convert(PasswordType.class, params.getType());
        if (passwordType.getPasswordMode() != PasswordMode.GENERATED) {
            throw new IllegalActionException();
        }
        // For a generated type, CHANGE is only granted through canGenerateNew, which requires the
        // user's own change flag. It also needs effective status ACTIVE, or a system session.
        checkAllowedAction(user, passwordType, PasswordAction.CHANGE);
        Pair<Password, PasswordStatus> passwordAndStatus = getPasswordAndStatus(user, passwordType);
        Password password = passwordAndStatus.getFirst();
        passwordHandler.accessor(CredentialUsage.CONFIRMATION).check(params.getConfirmationPassword(), GenerateNewPasswordConfirmationField.confirmation(new PasswordTypeVO(passwordType.getId())));
        String value = generatePassword(passwordType);
        if (password == null) {
            throw new IllegalActionException();
        }
        String encoded = passwordHandler.encode(user, passwordType, value);
        password.setValue(encoded);
        password.setStatus(PasswordStatus.ACTIVE);
        password.setDate(DateHelper.now());
        return value;
    }

    /**
     * Builds the form for the second step of the forgotten-password flow. It returns the user,
     * principal data, the access password type and, in security question mode, the translated
     * question. The DTO carries the user, code and validation key so changeForgottenPassword can
     * resolve the same user again.
     */
    @Override
    public ChangeForgottenPasswordData getChangeForgottenPasswordData(@NotNull final GetChangeForgottenPasswordDataParams params) throws FrameworkException {
        final SessionData sessionData = getSessionData();
        BasicUser user = getUserForForgotPassword(sessionData, params);

        Channel channel = sessionData.getChannel();
        ConfigurationAccessor configuration = configurationHandler.getAccessor(user);
        PasswordType passwordType = configuration.getChannelConfiguration(channel).getAccessPassword();
        // Only MANUAL and GENERATED types can be recovered this way; any other mode is rejected
        // with its name in the message.
        if (ObjectHelper.isNotOneOf(passwordType.getPasswordMode(), PasswordMode.MANUAL, PasswordMode.GENERATED)) {
            throw new IllegalActionException("Cannot change a forgotten password with mode " + passwordType.getPasswordMode());
        }
        ForgotPasswordMode forgotPasswordMode = configuration.getForgotPasswordMode();
        if (forgotPasswordMode == ForgotPasswordMode.DISABLED) {
            throw new IllegalActionException();
        }
        if (forgotPasswordMode == ForgotPasswordMode.SECURITY_QUESTION) {
            // Security question mode cannot proceed when no question or answer is on record,
            // because the next step would have nothing to compare against.
            if (user.getSecurityQuestion() == null || StringUtils.isEmpty(user.getSecurityAnswer())) {
                // Call only allowed if there's security answer
                throw new IllegalActionException();
            }
        }
        ChangeForgottenPasswordData data = new ChangeForgottenPasswordData();
        data.setUser(conversionHandler.convert(BasicUserVO.class, user));
        data.setPrincipalsData(userValidationService.getPrincipalsData(user, channel));
        data.setPasswordType(conversionHandler.convert(PasswordTypeVO.class, passwordType));
        if (forgotPasswordMode == ForgotPasswordMode.SECURITY_QUESTION) {
            SecurityQuestion securityQuestion = user.getSecurityQuestion();
            data.setSecurityQuestion(message(securityQuestion.getMessageKey()));
        }
        ChangeForgottenPasswordDTO changeDTO = new ChangeForgottenPasswordDTO();
        changeDTO.setUser(params.getUser());
        changeDTO.setCode(params.getCode());
        changeDTO.setValidationKey(params.getValidationKey());
        data.setChangeDTO(changeDTO);
        return data;
    }

    /**
     * Prepares the change form for the channel's access password, or its secondary one when the
     * flag is set. A generated type needs ACTIVATE to be allowed and any other type needs CHANGE.
     * A channel without the requested password type leads to a "Missing password type" error.
     */
    @Override
    public ChangePasswordData getChangePasswordData(final boolean changeSecondaryPassword) throws FrameworkException {
        final SessionData sessionData = getSessionData();
        final ChannelAccessAccessor channelAccess = sessionData.getChannelAccessAccessor();
        BasicUser loggedBasicUser = getLoggedBasicUser();
        PasswordType passwordType = !changeSecondaryPassword ? channelAccess.getAccessPassword() : channelAccess.getSecondaryPassword();
        final PasswordAction action = passwordType != null && passwordType.getPasswordMode() == PasswordMode.GENERATED ? PasswordAction.ACTIVATE : PasswordAction.CHANGE;
        checkAllowedAction(loggedBasicUser, passwordType, action);
        ChangePasswordDTO dto = new ChangePasswordDTO();
        dto.setUser(conversionHandler.convert(UserVO.class, loggedBasicUser));
        dto.setType(conversionHandler.convert(PasswordTypeVO.class, passwordType));
        ChangePasswordData data = new ChangePasswordData();
        data.setRequireOldPassword(shouldCheckOldPassword(loggedBasicUser, passwordType));
        data.setChangePassword(dto);
        return data;
    }

    /**
     * Collects, for the located user, data for every password type configured for them, the sorted
     * send mediums and PIN data. Confirmation input and pending security question data are added
     * only when the located user is the logged one.
     */
    @Override
    public UserPasswordsData getData(final UserLocatorVO locator) {
        BasicUser user = userLocatorHandler.locate(locator).getBasicUser();
        BasicUser loggedBasicUser = getLoggedBasicUser();
        UserPasswordsData data = new UserPasswordsData();
        data.setUser(conversionHandler.convert(BasicUserVO.class, user));
        List<PasswordData> passwords = new ArrayList<>();
        ConfigurationAccessor configuration = configurationHandler.getAccessor(user);
        List<PasswordType> passwordTypes = configuration.getPasswords();
        for (PasswordType passwordType : passwordTypes) {
            passwords.add(getPasswordData(user, passwordType));
        }
        data.setPasswords(passwords);
        data.setSendMediums(CollectionHelper.sort(profileFieldHandler.getSendMediums(user)));
        data.setPins(pinService.getData(locator));
        if (user.equals(loggedBasicUser)) {
            data.setConfirmationPasswordInput(passwordHandler.accessor(CredentialUsage.CONFIRMATION).getPasswordInput());
            // If the user may have to set or reset his pending security question
            if (isPendingSecurityQuestion(user)) {
                data.setSecurityQuestionData(getSetSecurityQuestionData());
            }
        }
        return data;
    }

    /**
     * Returns null when the type has no valid expiration interval.
     */
    @Override
    public Date getExpirationDate(final Password password) {
        return getExpirationDate(password.getType(), password.getDate());
    }

    /**
     * Derives the effective status from the current row. Only a stored ACTIVE status is refined.
     * An unexpired blockedUntil gives TEMPORARILY_BLOCKED, checked before expiry, and a date past
     * the type's expiration gives EXPIRED. Any other stored status is returned as is, and the
     * absence of a row gives NEVER_CREATED with a null password.
     */
    @Override
    public Pair<Password, PasswordStatus> getPasswordAndStatus(final BasicUser user, final PasswordType passwordType) {
        PasswordStatus status = null;
        Password password = findPassword(user, passwordType);
        if (password != null) {
            status = password.getStatus();
            if (status == PasswordStatus.ACTIVE) {
                // Example: a stored ACTIVE row with blockedUntil 10 minutes ahead reads
                // TEMPORARILY_BLOCKED even if it has also expired. A blockedUntil on a row that is
                // not ACTIVE is ignored.
                if (password.getBlockedUntil() != null && password.getBlockedUntil().after(new Date())) {
                    // The password is blocked
                    status = PasswordStatus.TEMPORARILY_BLOCKED;
                } else if (hasExpired(passwordType, password.getDate())) {
                    // Disregard active status on expired passwords
                    status = PasswordStatus.EXPIRED;
                }
            }
        } else {
            status = PasswordStatus.NEVER_CREATED;
        }
        return Pair.create(password, status);
    }

    /**
     * The date is set only when a row exists, so NEVER_CREATED entries carry none.
     */
    @Override
    public PasswordData getPasswordData(final BasicUser user, final PasswordType passwordType) throws FrameworkException {
        PasswordData data = new PasswordData();
        data.setType(conversionHandler.convert(PasswordTypeDetailedVO.class, passwordType));
        Pair<Password, PasswordStatus> pair = getPasswordAndStatus(user, passwordType);
        PasswordStatus status = pair.getSecond();
        data.setStatus(status);
        if (pair.getFirst() != null) {
            data.setDate(conversionHandler.toDateTime(pair.getFirst().getDate()));
        }
        data.setActions(getAllowedActions(user, passwordType));
        data.setRequireOldPasswordForChange(shouldCheckOldPassword(user, passwordType));
        return data;
    }

    @Override
    public PasswordData getPasswordData(final UserLocatorVO locator, final PasswordTypeVO passwordTypeVO) throws FrameworkException {
        PasswordType passwordType = conversionHandler.convert(PasswordType.class, passwordTypeVO);
        BasicUser user = userLocatorHandler.locate(locator).getBasicUser();
        return getPasswordData(user, passwordType);
    }

    /**
     * Offers every SecurityQuestion value with its translated label and preselects A in the
     * returned DTO.
     */
    @Override
    public SetSecurityQuestionData getSetSecurityQuestionData() throws FrameworkException {
        SetSecurityQuestionData data = new SetSecurityQuestionData();
        data.setSecurityQuestions(EnumSet.allOf(SecurityQuestion.class).stream().map(this::toSecurityQuestionVO).collect(Collectors.toList()));
        SetSecurityQuestionDTO dto = new SetSecurityQuestionDTO();
        dto.setSecurityQuestion(SecurityQuestion.A);
        data.setDto(dto);
        return data;
    }

    /**
     * Reads the cached string written by updateUser instead of querying rows. Parts are separated
     * by "|" and each holds "typeId,dateTime,STATUS", for example "12,<date-time>,ACTIVE" for type
     * 12. Only ACTIVE is refined by the expiry check. Unlike getPasswordAndStatus, blockedUntil is
     * not consulted, and a type without a part reads NEVER_CREATED.
     */
    @Override
    public PasswordStatus getStatus(final BasicUser user, final PasswordType type, final boolean forAccess) {
        if (forAccess) {
            // OTP types are skipped by updateUser, so without this early return they would read
            // NEVER_CREATED during access.
            if (type.getPasswordMode() == PasswordMode.OTP) {
                // For OTP types, it's always active
                return PasswordStatus.ACTIVE;
            }
        }
        List<String> parts = StringHelper.split(user.getPasswordStatuses(), "|");
        for (String part : parts) {
            List<String> subParts = StringHelper.split(part, ",");
            if (type.getId().toString().equals(subParts.get(0))) {
                PasswordStatus status = PasswordStatus.valueOf(subParts.get(2));
                if (status == PasswordStatus.ACTIVE) {
                    DateTime dateTime = DateTime.parse(subParts.get(1));
                    // Date-times without a zone are read in the server's default zone before the
                    // expiry check.
                    if (StringHelper.isBlank(dateTime.getTimeZone())) {
                        // Legacy value
                        dateTime.setTimeZone(ZoneId.systemDefault().getId());
                    }
                    return hasExpired(type, conversionHandler.toDate(dateTime)) ? PasswordStatus.EXPIRED : PasswordStatus.ACTIVE;
                } else {
                    return status;
                }
            }
        }
        return PasswordStatus.NEVER_CREATED;
    }

    /**
     * Pairs the derived status with the actions allowed for the current session.
     */
    @Override
    public Pair<PasswordStatus, Set<PasswordAction>> getStatusAndActions(final BasicUser user, final PasswordType passwordType) throws FrameworkException {
        final Pair<Password, PasswordStatus> pair = getPasswordAndStatus(user, passwordType);
        final PasswordStatus status = pair.getSecond();
        final Set<PasswordAction> actions = getAllowedActions(user, passwordType);
        return Pair.create(status, actions);
    }

    /**
     * Guests always get false; for a logged user the decision is the private overload's.
     */
    @Override
    public boolean isPendingSecurityQuestion() {
        SessionData sessionData = getSessionData();
        if (!sessionData.isLoggedIn()) {
            return false;
        }
        return isPendingSecurityQuestion(sessionData.getLoggedBasicUser());
    }

    /**
     * Looks only at the user's own product change flag for this type. Unlike getAllowedActions, it
     * ignores the mode, the status and who is logged in.
     */
    @Override
    public boolean isUserCanChangePassword(final BasicUser user, final PasswordType passwordType) throws FrameworkException {
        final ProductsAccessor products = productsHandler.getAccessor(user.getUser());
        final BooleanProperties actions = products.product().getPasswordActions().get(passwordType);
        if (actions == null || !actions.isSet(ppa.change)) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * Deletes only the current row; rows already marked OLD stay in the database.
     */
    @Override
    public boolean remove(final BasicUser user, final PasswordType passwordType) throws FrameworkException {
        Password password = findPassword(user, passwordType);
        if (password != null) {
            rawEntityManagerHandler.remove(password);
            return true;
        }
        return false;
    }

    /**
     * A non-blank channel name that differs from the session's channel runs the request under a
     * session for that channel. The confirmation accessor then applies that channel's settings. A
     * blank or equal name uses the current session.
     */
    @Override
    public List<String> requestNewOTP(final SendMedium medium, final String channel) throws FrameworkException {
        if (!StringHelper.isBlank(channel) && !getSessionData().getChannelName().equals(channel)) {
            // The user is trying to request the OTP for another channel
            return invokerHandler.runAs(SessionDataFactory.inChannel(channel), () -> passwordHandler.accessor(CredentialUsage.CONFIRMATION).requestNewOTP(medium));
        } else {
            return passwordHandler.accessor(CredentialUsage.CONFIRMATION).requestNewOTP(medium);
        }
    }

    @Override
    public List<String> requestNewOTPForSecondaryPassword(final SendMedium medium) throws FrameworkException, SmsSendingException {
        return passwordHandler.accessor(CredentialUsage.SECONDARY).requestNewOTP(medium);
    }

    /**
     * Retires the current row, then lets setStatus store PENDING. When no other non-OLD row
     * exists, that creates a fresh row with no value.
     */
    @Override
    public void reset(final PasswordActionDTO params) {
        Pair<BasicUser, PasswordType> pair = load(params);
        BasicUser user = pair.getFirst();
        PasswordType passwordType = pair.getSecond();
        checkAllowedAction(user, passwordType, PasswordAction.RESET);
        makeOld(user, passwordType);
        setStatus(user, passwordType, PasswordStatus.PENDING);
    }

    /**
     * Checks RESET_AND_SEND for the loaded user and type, then generates and sends a new value
     * through the requested or allowed mediums.
     */
    @Override
    public void resetAndSend(final ResetAndSendPasswordDTO params) {
        Pair<BasicUser, PasswordType> pair = load(params);
        BasicUser user = pair.getFirst();
        PasswordType passwordType = pair.getSecond();
        checkAllowedAction(user, passwordType, PasswordAction.RESET_AND_SEND);
        resetAndSend(user, passwordType, params.getSendMediums());

    }

    /**
     * Clears both question and answer, after which the user counts as pending a security question
     * if their network matches their group's. Only allowed when the user's forgot-password mode is
     * SECURITY_QUESTION.
     */
    @Override
    public void resetSecurityQuestion(final UserLocatorVO locator) throws FrameworkException {
        BasicUser user = userLocatorHandler.locate(locator).getBasicUser();
        ConfigurationAccessor configuration = configurationHandler.getAccessor(user);
        if (configuration.getForgotPasswordMode() != ForgotPasswordMode.SECURITY_QUESTION) {
            // Only reset when using the security question
            throw new IllegalActionException();
        }
        user.setSecurityQuestion(null);
        user.setSecurityAnswer(null);
    }

    /**
     * A transient user is rejected because the encryption mask is built from the user id. That id
     * must exist and must match the one used later when changeForgottenPassword decrypts the
     * answer.
     */
    @Override
    public void setSecurityQuestion(final BasicUser user, final SetSecurityQuestionDTO params) {
        validate(params);
        if (user == null || user.isTransient()) {
            throw new IllegalActionException();
        }
        user.setSecurityQuestion(params.getSecurityQuestion());
        final byte[] mask = ByteBuffer.allocate(8).putLong(user.getId()).array();
        final String encryptedAnswer = applicationHandler.encryptAsString(params.getSecurityAnswer(), mask);
        user.setSecurityAnswer(encryptedAnswer);
    }

    /**
     * Sets the security question of the logged user, rejecting calls without one.
     */
    @Override
    public void setSecurityQuestion(final SetSecurityQuestionDTO params) throws FrameworkException {
        BasicUser user = getLoggedBasicUser();
        if (user == null) {
            throw new IllegalActionException();
        }
        setSecurityQuestion(user, params);
    }

    /**
     * Clears both a temporary block and an indefinite one by resetting blockedUntil and the status
     * to ACTIVE. UNBLOCK is only offered in the blocked statuses, which require a stored row, so
     * findPassword returns one here. The password failure count is cleared as well, so the next
     * wrong attempt starts from zero.
     */
    @Override
    public void unblock(final PasswordActionDTO params) {
        Pair<BasicUser, PasswordType> pair = load(params);
        BasicUser user = pair.getFirst();
        PasswordType passwordType = pair.getSecond();
        checkAllowedAction(user, passwordType, PasswordAction.UNBLOCK);
        Password password = findPassword(user, passwordType);
        password.setBlockedUntil(null);
        password.setStatus(PasswordStatus.ACTIVE);

        // notify that the password is active.
        passwordHandler.notifyPasswordStatusChanged(passwordType, user, PasswordStatus.ACTIVE);

        // Clear the block tries
        failedActionHandler.clearPasswordFailures(user, passwordType, false);
    }

    /**
     * Rebuilds the cached status string that getStatus parses. The private change calls it after
     * every change, and getStatus sees only what the last call wrote. Stored statuses are written
     * unrefined; expiry is recomputed from the date at read time.
     */
    @Override
    public void updateUser(final BasicUser user) {
        ConfigurationAccessor configuration = configurationHandler.getAccessAccessor(user);
        List<PasswordType> passwordTypes = configuration.getPasswords();
        List<String> parts = new ArrayList<>(passwordTypes.size());
        for (PasswordType passwordType : passwordTypes) {
            // OTP types are not cached; getStatus answers ACTIVE for them during access.
            if (passwordType.getPasswordMode() == PasswordMode.OTP) {
                // Skip OTP
                continue;
            }
            Password password = findPassword(user, passwordType);
            if (password != null) {
                parts.add(passwordType.getId() + "," + conversionHandler.toDateTime(password.getDate()) + "," + password.getStatus());
            }
        }
        user.setPasswordStatuses(CollectionHelper.join(parts, "|"));
    }

    @Override
    protected void registerNetworkMappings(final NetworkPathRegistry networkPathRegistry) {
        networkPathRegistry.register(QPassword.password.user().network(), true);
    }

    /**
     * Last gate for every action added by getAllowedActions: the action itself must accept the
     * mode and status pair.
     */
    private void addAction(final PasswordMode mode, final PasswordStatus status, final Set<PasswordAction> actions, final PasswordAction action) {
        if (action.allowed(mode, status)) {
            actions.add(action);
        }
    }

    /**
     * Adds a character class to a generated password. A null policy counts as ALLOWED. REQUIRED
     * puts one random character of the class into the seed and makes the class available.
     * NOT_ALLOWED contributes nothing. Example: lowercase REQUIRED and numbers ALLOWED give a
     * one-letter seed and an allowed set of letters plus digits.
     */
    private void addPasswordChars(final StringBuilder password, final StringBuilder allowed, PasswordCharacterPolicy policy, final String charset) {
        if (policy == null) {
            policy = PasswordCharacterPolicy.ALLOWED;
        }
        switch (policy) {
            case ALLOWED:
                allowed.append(charset);
                break;
            case REQUIRED:
                password.append(SecureRandomHelper.random(1, charset));
                allowed.append(charset);
                break;
        }
    }

    /**
     * Only the locator is required at this point; captcha and medium are validated once the user
     * and their configuration are known.
     */
    private void basicValidate(final ForgotPasswordRequestDTO params) {
        Validator validator = new Validator();
        validator.property(ForgotPasswordRequestDTO.USER, AccessKeys.Login.PRINCIPAL).required();
        validate(validator, params);
    }

    /**
     * makeOld runs first so the new row becomes the only current one, while the previous value
     * stays as an OLD row for existsInHistory. updateUser runs last so the cached status string
     * includes the new row.
     */
    private void change(final BasicUser user, final PasswordType passwordType, final String newValue, final PasswordStatus status) {
        makeOld(user, passwordType);
        create(user, passwordType, newValue, status);
        updateUser(user);
    }

    /**
     * A null type and an action missing from getAllowedActions both raise IllegalActionException,
     * with different messages.
     */
    private void checkAllowedAction(final BasicUser user, final PasswordType passwordType, final PasswordAction action) {
        if (passwordType == null) {
            throw new IllegalActionException("Missing password type");
        }
        if (!getAllowedActions(user, passwordType).contains(action)) {
            throw new IllegalActionException("Not allowed password action: " + action);
        }
    }

    private void checkHasPasswordType(final BasicUser user, final PasswordType passwordType) {
        if (!hasPasswordType(user, passwordType)) {
            throw new IllegalActionException();
        }
    }

    /**
     * Compares the candidate against every row of the type for the user, both OLD rows and the
     * current one, using the handler's match on encoded values.
     */
    private boolean existsInHistory(final BasicUser user, final String newPassword, final PasswordType type) {
        if (user == null || user.isTransient()) {
            return false;
        }
        QPassword p = QPassword.password;
        List<Password> passwords = from(p).where(p.user().eq(user), p.type().eq(type)).list(p);
        for (Password password : passwords) {
            if (passwordHandler.matches(password, newPassword)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Current password: the newest row by date for the user and type, excluding OLD rows. Returns
     * null when none exists.
     */
    private Password findPassword(final BasicUser user, final PasswordType type) {
        QPassword p = QPassword.password;
        return from(p).where(p.user().eq(user), p.type().eq(type), p.status.ne(PasswordStatus.OLD)).orderBy(p.date.desc()).singleResult(p);
    }

    /**
     * Builds a random value for the type. For a text box, required lowercase and digit characters
     * are seeded first and the seed is filled up to the minimum length from the allowed
     * characters. Then as many characters as collected are drawn from the collected string.
     * Example: minimum 8 with both classes REQUIRED gives 2 seeded, 6 added, then 8 drawn. Other
     * input methods draw the minimum length from the type's possible characters.
     */
    private String generatePassword(final PasswordType type) {
        String newPassword;
        if (type.getInputMethod() == PasswordInputMethod.TEXT_BOX) {
            StringBuilder password = new StringBuilder();
            StringBuilder allowed = new StringBuilder();
            addPasswordChars(password, allowed, type.getLowerCaseLetters(), StringHelper.LOWERCASE_LETTERS);
            addPasswordChars(password, allowed, type.getNumbers(), StringHelper.NUMBERS);
            if (type.getLength().getMin() - password.length() > 0) {
                password.append(SecureRandomHelper.random(type.getLength().getMin() - password.length(), allowed.toString()));
            }
            newPassword = SecureRandomHelper.random(password.length(), password.toString());
        } else {
            newPassword = SecureRandomHelper.random(type.getLength().getMin(), type.getPossibleCharacters());
        }
        return newPassword;
    }

    /**
     * Computes which actions the current session may perform on the user's password of this type.
     * The result is empty when the type is not configured for the user. It combines the effective
     * status, the mode, whether the session acts on its own user, the relevant product flags or
     * operator permissions, and the type's role as a main channel login password.
     */
    private Set<PasswordAction> getAllowedActions(final BasicUser user, final PasswordType passwordType) {
        PasswordMode passwordMode = passwordType.getPasswordMode();
        if (!hasPasswordType(user, passwordType)) {
            return Collections.emptySet();
        }

        final SessionData sessionData = getSessionData();
        Pair<Password, PasswordStatus> pair = getPasswordAndStatus(user, passwordType);
        final PasswordStatus status = pair.getSecond();

        final boolean generated = passwordMode == PasswordMode.GENERATED;
        // A guest session is treated as acting on its own user, as in the forgotten-password flow.
        final boolean isOwnUser = !sessionData.isLoggedIn() ? true : sessionData.getLoggedBasicUser().equals(user);
        final boolean isOperator = user instanceof Operator;
        final boolean requiresAdminAuthorization = passwordType.isRequiresAdminAuthorization();

        final ChannelConfiguration mainChannelConfiguration = configurationHandler.getAccessor(user).getChannelConfiguration(channelService.getMain());
        // True when the type is the access or secondary password of the main channel for this
        // user; false when the user has no main channel configuration.
        final boolean isLoginPasswordOnMainChannel = mainChannelConfiguration == null ? false : ObjectHelper.isOneOf(passwordType, mainChannelConfiguration.getAccessPassword(), mainChannelConfiguration.getSecondaryPassword());

        boolean hasAction;
        boolean canGenerateNew;
        boolean canUnblock;
        boolean canReset;
        boolean canDisable;
        boolean canEnable;
        boolean canChange;
        if (sessionData.isSystem()) {
            // With system, any action is allowed
            hasAction = true;
            canGenerateNew = true;
            canUnblock = true;
            canReset = true;
            canDisable = true;
            canEnable = true;
            canChange = true;
        } else {
            BooleanPropertiesHolder<PasswordType> passwordActions;
            // Own passwords follow the user's own product. Another user's passwords follow the
            // logged user's user-management product.
            if (isOwnUser) {
                passwordActions = productsHandler.getAccessor(user).product().getPasswordActions();
            } else {
                passwordActions = sessionData.getProducts().userManagement().getUserPasswordActions();
            }

            BooleanProperties passwordAction = passwordActions.get(passwordType);
            // Another user who is an operator is governed by the operator management permission
            // alone, not by the product flags.
            if (isOperator && !isOwnUser) {
                // Check permission to manage operators
                final boolean canManageOperators = permission(user).my(Permission.MY_OPERATORS_MANAGE_OPERATORS).user(Permission.USER_OPERATORS_MANAGE).granted();
                hasAction = canManageOperators;
                canChange = canManageOperators && !generated;
                canEnable = canManageOperators;
                canDisable = canManageOperators;
                canReset = canManageOperators && !isOwnUser;
                canUnblock = canManageOperators;
                canGenerateNew = canManageOperators && generated;
            } else {
                hasAction = passwordAction != null;
                canChange = hasAction && passwordAction.isSet(ppa.change) && !generated;
                canEnable = hasAction && passwordAction.isSet(ppa.enable);
                // Users may not disable their own main channel login passwords; managers of other
                // users may.
                canDisable = canEnable && (!isOwnUser || !isLoginPasswordOnMainChannel);
                canReset = hasAction && passwordAction.isSet(ppa.reset) && !isOwnUser;
                canUnblock = hasAction && passwordAction.isSet(ppa.unblock);
                // Generating a new value is only for the own user of a generated type, and it
                // reuses the change flag.
                canGenerateNew = hasAction && passwordAction.isSet(ppa.change) && isOwnUser && generated;
            }
        }

        Set<PasswordAction> actions = new HashSet<>();
        // A generated type that is not a main channel login password resets to RESET, which leaves
        // it for the owner to activate again. Every other type resets by sending a new value as
        // RESET_AND_SEND.
        final PasswordAction resetAction = generated && !isLoginPasswordOnMainChannel ? PasswordAction.RESET : PasswordAction.RESET_AND_SEND;
        // RESET_AND_SEND is withdrawn when the user has no send medium at all, since resetAndSend
        // would then have nowhere to deliver the value.
        if (canReset && resetAction == PasswordAction.RESET_AND_SEND) {
            // If resetting and sending through sms / e-mail, make sure the user has at least one valid address
            if (profileFieldHandler.getSendMediums(user).isEmpty()) {
                canReset = false;
            }
        }
        switch (status) {
            case NEVER_CREATED:
                // For a missing generated password, the owner may activate it directly unless
                // admin authorization is required. When it is required, an admin with enable
                // rights may allow activation instead.
                if (generated) {
                    if (isOwnUser && !requiresAdminAuthorization) {
                        addAction(passwordMode, status, actions, PasswordAction.ACTIVATE);
                    }
                    if (requiresAdminAuthorization && isAdmin() && canEnable) {
                        addAction(passwordMode, status, actions, PasswordAction.ALLOW_ACTIVATION);
                    }
                } else {
                    if (canChange) {
                        addAction(passwordMode, status, actions, PasswordAction.CHANGE);
                    }
                    if (canDisable) {
                        addAction(passwordMode, status, actions, PasswordAction.DISABLE);
                    }
                }
                if (canReset) {
                    addAction(passwordMode, status, actions, resetAction);
                }
                break;
            case PENDING:
                if (canDisable) {
                    addAction(passwordMode, status, actions, PasswordAction.DISABLE);
                }
                // A pending password is activated by its owner only; managers get disable at most.
                if (isOwnUser) {
                    addAction(passwordMode, status, actions, PasswordAction.ACTIVATE);
                }
                break;
            case ACTIVE:
                // CHANGE stands both for changing a manual value and for generating a new one,
                // since canGenerateNew feeds the same action.
                if (canChange || canGenerateNew) {
                    addAction(passwordMode, status, actions, PasswordAction.CHANGE);
                }
                if (canReset) {
                    addAction(passwordMode, status, actions, resetAction);
                }
                if (canDisable) {
                    addAction(passwordMode, status, actions, PasswordAction.DISABLE);
                }
                break;
            case DISABLED:
                if (canEnable) {
                    addAction(passwordMode, status, actions, PasswordAction.ENABLE);
                }
                if (canReset) {
                    addAction(passwordMode, status, actions, resetAction);
                }
                // A disabled password may only be changed when enabling is also allowed.
                if (canEnable && canChange) {
                    addAction(passwordMode, status, actions, PasswordAction.CHANGE);
                }
                break;
            case RESET:
            case EXPIRED:
                if (canChange) {
                    addAction(passwordMode, status, actions, PasswordAction.CHANGE);
                }
                // Applies even to types requiring admin authorization, matching the guard in
                // activate.
                if (isOwnUser && generated) {
                    // Own reset / expired generated password can always be activated
                    addAction(passwordMode, status, actions, PasswordAction.ACTIVATE);
                }
                if (canReset) {
                    addAction(passwordMode, status, actions, resetAction);
                }
                break;
            case TEMPORARILY_BLOCKED:
            // Blocked passwords, temporary or indefinite, share the same actions.
            case INDEFINITELY_BLOCKED:
                if (canUnblock) {
                    addAction(passwordMode, status, actions, PasswordAction.UNBLOCK);
                }
                if (canChange) {
                    addAction(passwordMode, status, actions, PasswordAction.CHANGE);
                }
                if (canReset) {
                    addAction(passwordMode, status, actions, resetAction);
                }
                if (canDisable) {
                    // Blocked passwords may be disabled
                    addAction(passwordMode, status, actions, PasswordAction.DISABLE);
                }
                break;
        }
        return actions;
    }

    /**
     * Expiration is the password date plus the type's interval. Null means the password never
     * expires.
     */
    private Date getExpirationDate(final PasswordType type, final Date date) {
        TimeInterval expiresAfter = type.getExpiresAfter();
        if (expiresAfter != null && expiresAfter.isValid()) {
            return DateHelper.add(date, expiresAfter);
        } else {
            return null;
        }
    }

    /**
     * Resolves the user for the forgotten-password steps, either from user plus code or from a
     * validation key. Neither present raises ValidationException.
     */
    private BasicUser getUserForForgotPassword(final SessionData sessionData, final IForgotPasswordParams params) {
        BasicUser user;
        if (params.getUser() != null && params.getCode() != null) {
            try {
                user = userValidationService.getUserForForgotPassword(params.getUser(), params.getCode());
            } catch (InvalidForgotPasswordCodeException e) {
                // A wrong code counts as a failed attempt on the user's access password for this
                // channel. Depending on whether that blocks it, the caller gets the matching
                // blocked exception or an invalid password exception.
                BasicUser user1 = e.getUser();
                ConfigurationAccessor configuration = configurationHandler.getAccessor(user1);
                PasswordType passwordType = configuration.getChannelConfiguration(sessionData.getChannel()).getAccessPassword();
                boolean blocked = failedActionHandler.recordPasswordFailure(user1, passwordType, true);
                PasswordTypeVO vo = conversionHandler.convert(PasswordTypeVO.class, passwordType);
                if (blocked) {
                    if (passwordType.getInvalidAction() == InvalidPasswordAction.INDEFINITELY_BLOCK) {
                        throw new IndefinitelyBlockedPasswordException(vo);
                    } else {
                        throw new TemporarilyBlockedPasswordException(vo);
                    }
                } else {
                    throw new InvalidPasswordException(vo);
                }
            }
        } else if (params.getValidationKey() != null) {
            user = userValidationService.getUserForValidationKey(ValidationKeyType.FORGOT_PASSWORD, params.getValidationKey());
        } else {
            throw new ValidationException();
        }
        return user;
    }

    /**
     * The check is strict: a password expiring exactly now is not yet expired. A type without
     * expiration never expires.
     */
    private boolean hasExpired(final PasswordType type, final Date date) {
        Date expiresAt = getExpirationDate(type, date);
        if (expiresAt != null && expiresAt.before(new Date())) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Based on the user's access configuration; a null type counts as not configured.
     */
    private boolean hasPasswordType(final BasicUser user, final PasswordType passwordType) {
        if (passwordType == null || !configurationHandler.getAccessAccessor(user).getPasswords().contains(passwordType)) {
            return false;
        }
        return true;
    }

    /**
     * True when the user's group uses security question mode, the user has no answer stored, and
     * the user's network equals the group's, with two null networks counting as equal. Uses a
     * ConfigurationHandler bean looked up through InvocationContext and the group's configuration,
     * not the user's.
     */
    private boolean isPendingSecurityQuestion(final BasicUser user) {
        ConfigurationHandler configurationHandler = InvocationContext.bean(ConfigurationHandler.class);
        Group group = user.getUser().getGroup();
        ConfigurationAccessor configuration = configurationHandler.getAccessor(group);
        if (configuration.getForgotPasswordMode() == ForgotPasswordMode.SECURITY_QUESTION && StringHelper.isBlank(user.getSecurityAnswer()) && ObjectHelper.equalsOrBothNull(user.getNetwork(), group.getNetwork())) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * The DTO's user and type are converted without restricting the user kind.
     */
    private Pair<BasicUser, PasswordType> load(final PasswordActionDTO action) {
        // We don't restrict the types of users, as the user can encapsulate a User or Operator
        return Pair.create(conversionHandler.convert(BasicUser.class, action.getUser()), conversionHandler.convert(PasswordType.class, action.getType()));
    }

    /**
     * Looks up an active, non-hidden user in the session's network by any principal type the
     * channel accepts, plus email when emails are unique. An invalid locator raises the same
     * not-found error as an unknown user, so forgotPasswordRequest counts both as guest failures.
     */
    @Override
    public LocateUserResult locateUserForForgotPassword(final UserLocatorVO locator, final SessionData sessionData) {
        if (!ModelHelper.isValid(locator)) {
            throw new EntityNotFoundException(BasicUser.class);
        }
        // Collect the possible principal types
        Set<PrincipalType> possiblePrincipalTypes = new HashSet<>();
        possiblePrincipalTypes.addAll(sessionData.getChannelAccessAccessor().getPrincipalTypes());
        if (sessionData.getConfiguration().isEmailUnique()) {
            possiblePrincipalTypes.add(principalTypeService.getEmail());
        }
        return userLocatorHandler.locate(sessionData.getNetwork(), locator, EnumSet.<LocateUserOption>of(LocateUserOption.ACTIVE_ONLY, LocateUserOption.IGNORE_HIDDEN), possiblePrincipalTypes, null);
    }

    /**
     * Marks only the current row OLD; findPassword then skips it and existsInHistory still sees
     * it.
     */
    private void makeOld(final BasicUser user, final PasswordType passwordType) {
        Password password = findPassword(user, passwordType);
        if (password != null) {
            password.setStatus(PasswordStatus.OLD);
        }
    }

    /**
     * Generates a new value for the user and sends it. Explicit mediums must all be usable by the
     * user. An empty or null set means every usable medium, and there must be at least one. The
     * mediums are checked before makeOld, so a rejected medium leaves the current password
     * untouched.
     */
    private void resetAndSend(final BasicUser user, final PasswordType passwordType, Set<SendMedium> sendMediums) {
        // Get the allowed send mediums
        Set<SendMedium> allowedSendMediums = profileFieldHandler.getSendMediums(user);
        if (!CollectionHelper.isEmpty(sendMediums)) {
            // Check if the supplied send mediums are allowed
            for (SendMedium sendMedium : sendMediums) {
                if (!allowedSendMediums.contains(sendMedium)) {
                    throw new IllegalActionException("The specified send medium is not usable: " + sendMedium);
                }
            }
        } else {
            sendMediums = allowedSendMediums;
            if (CollectionHelper.isEmpty(sendMediums)) {
                // It's not possible to send the reset password to any send medium
                throw new IllegalActionException("No possible send mediums");
            }
        }

        makeOld(user, passwordType);
        final PasswordStatus status;
        // Generated passwords become ACTIVE. A manual password becomes RESET when the user's
        // product lets them change it, so they are led to choose their own. Otherwise it is
        // ACTIVE.
        if (passwordType.getPasswordMode() == PasswordMode.GENERATED) {
            status = PasswordStatus.ACTIVE;
        } else {
            // If the user can change, so after sending the reset password
            // the user status will be RESET
            boolean canChange = productsHandler.getAccessor(user).product().getPasswordActions().isSet(passwordType, QProductPasswordAction.productPasswordAction.change);
            status = canChange ? PasswordStatus.RESET : PasswordStatus.ACTIVE;
        }
        // With a null value and status ACTIVE or RESET, create generates the value, and this plain
        // text is what gets sent.
        String value = create(user, passwordType, null, status).getFirst();
        final boolean sendEmail = sendMediums.contains(SendMedium.EMAIL);
        final boolean sendSms = sendMediums.contains(SendMedium.SMS);
        // Mail and SMS are built and sent under a session for the target user.
        DirectUserSessionData runAs = new DirectUserSessionData(user, getSessionData());
        invokerHandler.runAs(runAs, () -> {
            if (sendEmail) {
                mailHandler.send(null, user, mailContentBuilder().subject(ContentManagementKeys.Emails.PASSWORD_RESET_SUBJECT, passwordType).body(ContentManagementKeys.Emails.PASSWORD_RESET_BODY, passwordType, value));
            }
            if (sendSms) {
                String message = message(MessagingKeys.Notifications.SMS_PASSWORD_RESET, user, passwordType, value);
                outboundSmsHandler.send(user, message, OutboundSmsType.PASSWORD_RESET);
            }
            return null;
        });
    }

    /**
     * Updates the current row's status, or creates a valueless row with that status when there is
     * none.
     */
    private void setStatus(final BasicUser user, final PasswordType passwordType, final PasswordStatus status) {
        Password password = findPassword(user, passwordType);
        if (password == null) {
            create(user, passwordType, null, status);
        } else {
            password.setStatus(status);
        }
    }

    /**
     * Only a user changing their own non-generated password has to give the old value. A
     * NEVER_CREATED password has none, and the access password in EXPIRED or RESET status is
     * exempt. Example: own manual access password EXPIRED gives false, while the same status on
     * another manual type gives true.
     */
    private boolean shouldCheckOldPassword(final BasicUser user, final PasswordType type) {
        if (user.equals(getLoggedBasicUser()) && type.getPasswordMode() != PasswordMode.GENERATED) {
            boolean isAccessPassword = passwordHandler.accessor(CredentialUsage.ACCESS).getPasswordType().equals(type);
            PasswordStatus status = getPasswordAndStatus(user, type).getSecond();
            // The old password is only needed if the status is not NEVER_CREATED, and if it's not the access password with state EXPIRED or RESET
            return status != PasswordStatus.NEVER_CREATED && (!isAccessPassword || ObjectHelper.isNotOneOf(status, PasswordStatus.EXPIRED, PasswordStatus.RESET));
        } else {
            return false;
        }
    }

    private SecurityQuestionVO toSecurityQuestionVO(final SecurityQuestion sq) {
        SecurityQuestionVO vo = new SecurityQuestionVO();
        vo.setSecurityQuestion(sq);
        vo.setLabel(message(sq.getMessageKey()));
        return vo;
    }

    /**
     * Required fields come first. The confirmation match, old password and policy rules are added
     * only when both user and type resolve, since those rules need them. Policy rules run with
     * atRegistration false, so the history check applies.
     */
    private void validate(final ChangePasswordDTO dto) {
        BasicUser user = conversionHandler.convert(BasicUser.class, dto.getUser());
        PasswordType passwordType = conversionHandler.convert(PasswordType.class, dto.getType());
        Validator validator = new Validator();
        validator.property(ChangePasswordDTO.USER, UsersKeys.Users.USER).required();
        validator.property(ChangePasswordDTO.TYPE, AccessKeys.Passwords.TYPE).required();
        if (user != null && passwordType != null) {
            validator.property(ChangePasswordDTO.NEW_PASSWORD, AccessKeys.Passwords.ACTION_CHANGE_NEW_PASSWORD).required();
            validator.property(ChangePasswordDTO.CONFIRM_NEW_PASSWORD, AccessKeys.Passwords.ACTION_CHANGE_NEW_PASSWORD_CONFIRM).required().add((Object object, Object property, Object value) -> {
                if (!ObjectHelper.equalsOrBothNull(dto.getNewPassword(), dto.getConfirmNewPassword())) {
                    return new ValidationError(AccessKeys.Passwords.ERROR_PASSWORD_DOES_NOT_MATCH);
                }
                return null;
            });
            if (shouldCheckOldPassword(user, passwordType)) {
                validator.property(ChangePasswordDTO.OLD_PASSWORD, AccessKeys.Passwords.ACTION_CHANGE_OLD_PASSWORD).required();
            }
            addValidations(validator.property(ChangePasswordDTO.NEW_PASSWORD, AccessKeys.Passwords.NEW_PASSWORD), user, user.getUsername(), passwordType, false);
        }
        validate(validator, dto);
    }

    /**
     * Without a validation key, both the user and the code are required. Manual types also need a
     * new password that passes the policy rules and equals its confirmation; a mismatch marks the
     * confirmation invalid.
     */
    private void validate(final ConfigurationAccessor configuration, final BasicUser user, final PasswordType passwordType, final ChangeForgottenPasswordDTO dto) {
        Validator validator = new Validator();
        if (StringHelper.isBlank(dto.getValidationKey())) {
            validator.property(ChangeForgottenPasswordDTO.USER, AccessKeys.Passwords.CHANGE_FORGOTTEN_USER).required();
            validator.property(ChangeForgottenPasswordDTO.CODE, AccessKeys.Passwords.CHANGE_FORGOTTEN_CODE).required();
        }
        if (configuration.getForgotPasswordMode() == ForgotPasswordMode.SECURITY_QUESTION) {
            validator.property(ChangeForgottenPasswordDTO.SECURITY_ANSWER, AccessKeys.Passwords.SECURITY_ANSWER).required();
        }
        PasswordMode passwordMode = passwordType.getPasswordMode();
        if (passwordMode == PasswordMode.MANUAL) {
            Property newPassword = validator.property(ChangeForgottenPasswordDTO.NEW_PASSWORD, AccessKeys.Passwords.ACTION_CHANGE_NEW_PASSWORD).required();
            addValidations(newPassword, user, user.getUsername(), passwordType, false);
            Property confirmPassword = validator.property(ChangeForgottenPasswordDTO.CONFIRM_NEW_PASSWORD, AccessKeys.Passwords.ACTION_CHANGE_NEW_PASSWORD_CONFIRM).required();
            if (!ObjectHelper.equalsOrBothNull(dto.getNewPassword(), dto.getConfirmNewPassword())) {
                confirmPassword.invalid();
            }
        }
        validate(validator, dto);
    }

    /**
     * The captcha is required and checked against its id unless the mode is WITHOUT_CAPTCHA. A
     * configured send medium restricts the requested one to that value only.
     */
    private void validate(final ForgotPasswordRequestDTO params, final ConfigurationAccessor configuration) {
        Validator validator = new Validator();
        if (configuration.getForgotPasswordMode() != ForgotPasswordMode.WITHOUT_CAPTCHA) {
            validator.property(ForgotPasswordRequestDTO.CAPTCHA_ID, AccessKeys.Passwords.CAPTCHA_ID).required();
            validator.property(ForgotPasswordRequestDTO.CAPTCHA_TEXT, AccessKeys.Passwords.CAPTCHA_TEXT).required().captcha(params.getCaptchaId());
        }
        SendMedium sendMedium = configuration.getForgotPasswordSendMedium();
        if (sendMedium != null) {
            validator.property(ForgotPasswordRequestDTO.SEND_MEDIUM, AccessKeys.Passwords.CHANGE_FORGOTTEN_SEND_MEDIUM).anyOf(sendMedium);
        }
        validate(validator, params);
    }

    private void validate(final SetSecurityQuestionDTO params) {
        Validator validator = new Validator();
        validator.property(SetSecurityQuestionDTO.SECURITY_QUESTION, AccessKeys.Passwords.SECURITY_QUESTION).required();
        // The answer is limited to 200 characters before it is encrypted.
        validator.property(SetSecurityQuestionDTO.SECURITY_ANSWER, AccessKeys.Passwords.SECURITY_ANSWER).required().maxLength(200);
        validate(validator, params);
    }

    /**
     * Re-checks that the user may use the forgotten-password flow. A disabled mode answers like an
     * unknown user. Security question mode needs a stored question and answer. The effective
     * status of the channel's access password must permit recovery, given whether the type
     * requires admin authorization.
     */
    private void validateForgotPassword(final SessionData sessionData, final BasicUser user) {
        ConfigurationAccessor configuration = configurationHandler.getAccessAccessor(user);
        ForgotPasswordMode forgotPasswordMode = configuration.getForgotPasswordMode();
        if (forgotPasswordMode == null || !forgotPasswordMode.showForgotPassword()) {
            // Forgot password is disabled
            throw new EntityNotFoundException(BasicUser.class);
        }
        if (forgotPasswordMode == ForgotPasswordMode.SECURITY_QUESTION && (user.getSecurityQuestion() == null || StringHelper.isBlank(user.getSecurityAnswer()))) {
            throw new ValidationException(message(AccessKeys.Passwords.CHANGE_FORGOTTEN_ERROR_NO_SECURITY_QUESTION));
        }
        final ChannelConfiguration channelConfiguration = configuration.getChannelConfiguration(sessionData.getChannel());
        final PasswordType passwordType = channelConfiguration.getAccessPassword();
        final PasswordStatus passwordStatus = getPasswordAndStatus(user, passwordType).getSecond();
        if (!passwordStatus.allowForgotPassword(passwordType.isRequiresAdminAuthorization())) {
            throw new ValidationException(message(AccessKeys.Passwords.CHANGE_FORGOTTEN_ERROR_PASSWORD_STATUS, passwordStatus));
        }
    }

    /**
     * Clears the session's pending secondary password flag when the given type is the channel's
     * secondary password; without a session nothing happens.
     */
    private void validateSecondaryPassword(final PasswordType passwordType) {
        // Check if the given type is the secondary password of the current channel
        final Session session = getSessionData().getSession();
        if (session != null && passwordType.equals(getSessionData().getChannelAccessAccessor().getSecondaryPassword())) {
            // Mark it no longer pending
            session.setPendingSecondaryPassword(false);
        }
    }

    /**
     * Checks one character class against its policy: NOT_ALLOWED means no character of the set,
     * REQUIRED at least one, and ALLOWED or a null policy always passes.
     */
    protected class CharsetValidation extends BasePropertyValidation {

        private String charset;
        private PasswordCharacterPolicy policy;

        public CharsetValidation(final PasswordCharacterPolicy policy, final String charset, final MessageKey errorKey) {
            super(new ValidationError(errorKey));
            this.charset = charset;
            this.policy = policy;
        }

        @Override
        protected boolean isValid(final Object object, final Object property, final Object value) {
            String password = (String) value;
            if (policy == null) {
                return true;
            }
            switch (policy) {
                case NOT_ALLOWED:
                    return StringUtils.containsNone(password, charset);
                case ALLOWED:
                    return true;
                case REQUIRED:
                    return StringUtils.containsAny(password, charset);
                default:
                    throw new IllegalArgumentException("Unknown password policy: " + policy);
            }
        }
    }

    /**
     * Rejects values that PasswordHelper finds too obvious against the username, the email and the
     * email's part before "@". The rule passes every value when the type does not set
     * avoidObvious.
     */
    private final class PasswordObviousValidation extends BasePropertyValidation {

        private final BasicUser user;
        private final PasswordType passwordType;

        private PasswordObviousValidation(final BasicUser user, final PasswordType passwordType) {
            super(new ValidationError(GeneralKeys.Errors.TOO_OBVIOUS));
            this.user = user;
            this.passwordType = passwordType;
        }

        @Override
        protected boolean isValid(final Object object, final Object property, final Object value) {
            return !passwordType.isAvoidObvious() || !PasswordHelper.isTooObvious(value.toString(), Arrays.asList(user.getUsername(), user.getEmail(), StringUtils.substringBefore(user.getEmail(), "@")));
        }
    }

}
