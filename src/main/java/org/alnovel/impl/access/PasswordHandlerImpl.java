/*
 * Checks, encodes and describes user credentials for the current channel and session: access,
 * secondary and confirmation passwords, PINs, trusted-device confirmations and one-time passwords.
 * Each credential usage is first resolved into a CredentialResult that holds the channel's
 * password type and device availability. That result is wrapped in a CredentialAccessorImpl, which
 * decides whether a credential is required, builds its validations, and hands checks and input
 * descriptions back to checkPassword and getPasswordInput. A password check validates the format,
 * then verifies by PIN, device or password, records failures under the blocking rules, and may
 * mark the session so that later confirmations are skipped. Two invocation-context attributes
 * carry per-call state: a flag that suppresses confirmation, and the kind of confirmation last
 * accepted.
 */
package org.alnovel.impl.access;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutionException;
import java.util.function.Function;
import java.util.function.Supplier;
import java.util.stream.Collectors;

import javax.validation.constraints.NotNull;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.lang3.ArrayUtils;
import org.apache.commons.lang3.StringUtils;
import org.alnovel.entities.access.OidcAccessToken;
import org.alnovel.entities.access.Password;
import org.alnovel.entities.access.PasswordType;
import org.alnovel.entities.access.Pin;
import org.alnovel.entities.access.Session;
import org.alnovel.entities.access.TrustedDevice;
import org.alnovel.entities.access.VirtualKeyboardInput;
import org.alnovel.entities.messaging.OutboundSms;
import org.alnovel.entities.system.PinChannelConfiguration;
import org.alnovel.entities.users.BasicUser;
import org.alnovel.entities.users.Group;
import org.alnovel.entities.users.MobilePhone;
import org.alnovel.entities.users.QMyProductPasswordAction;
import org.alnovel.entities.utils.IntegerRange;
import org.alnovel.entities.utils.TimeInterval;
import org.alnovel.impl.ApplicationHandler;
import org.alnovel.impl.BaseNetworkedHandlerImpl;
import org.alnovel.impl.InvocationContext;
import org.alnovel.impl.InvokerHandler;
import org.alnovel.impl.system.ChannelAccessAccessor;
import org.alnovel.impl.system.ConfigurationAccessor;
import org.alnovel.impl.system.CustomScriptServiceLocal;
import org.alnovel.impl.users.ProductsAccessor;
import org.alnovel.impl.utils.PasswordHelper;
import org.alnovel.impl.utils.formatting.ShortFormat;
import org.alnovel.impl.utils.notifications.MailHandler;
import org.alnovel.impl.utils.persistence.RawEntityManagerHandler;
import org.alnovel.impl.utils.sms.OutboundSmsHandler;
import org.alnovel.impl.utils.validation.BeanPropertyAccess;
import org.alnovel.impl.utils.validation.PropertyAccess;
import org.alnovel.impl.utils.validation.ValidationError;
import org.alnovel.impl.utils.validation.Validator;
import org.alnovel.impl.utils.validation.validations.GeneralValidations;
import org.alnovel.impl.utils.validation.validations.ValidationErrors;
import org.alnovel.model.Availability;
import org.alnovel.model.FrameworkException;
import org.alnovel.model.IllegalActionException;
import org.alnovel.model.Property;
import org.alnovel.model.UnexpectedDataAccessException;
import org.alnovel.model.ValidationException;
import org.alnovel.model.access.AccessKeys;
import org.alnovel.model.access.CredentialUsage;
import org.alnovel.model.access.ExpiredPasswordException;
import org.alnovel.model.access.IndefinitelyBlockedPasswordException;
import org.alnovel.model.access.InvalidPasswordException;
import org.alnovel.model.access.PasswordException;
import org.alnovel.model.access.RemoteAddressBlockedException;
import org.alnovel.model.access.TemporarilyBlockedPasswordException;
import org.alnovel.model.access.devices.CreateDeviceConfirmationParams;
import org.alnovel.model.access.passwords.PasswordInputDTO;
import org.alnovel.model.access.passwords.PasswordStatus;
import org.alnovel.model.access.passwordtypes.PasswordInputMethod;
import org.alnovel.model.access.passwordtypes.PasswordMode;
import org.alnovel.model.access.passwordtypes.PasswordTypeVO;
import org.alnovel.model.access.pins.PinInputDTO;
import org.alnovel.model.contentmanagement.ContentManagementKeys;
import org.alnovel.model.general.GeneralKeys;
import org.alnovel.model.messaging.sms.OutboundSmsStatus;
import org.alnovel.model.messaging.sms.OutboundSmsType;
import org.alnovel.model.messaging.sms.SmsSendingException;
import org.alnovel.model.users.users.UserLocatorVO;
import org.alnovel.model.users.users.UserRegistration;
import org.alnovel.model.utils.SendMedium;
import org.alnovel.model.utils.TransactionLevel;
import org.alnovel.utils.MessageFormat;
import org.alnovel.utils.ObjectHelper;
import org.alnovel.utils.Pair;
import org.alnovel.utils.StringHelper;
import org.alnovel.utils.TranslationMessageSpecification;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.crypto.bcrypt.BCryptPasswordEncoder;
import org.springframework.security.crypto.password.PasswordEncoder;
import org.springframework.stereotype.Component;

@Component
public class PasswordHandlerImpl extends BaseNetworkedHandlerImpl implements PasswordHandler {

    /**
     * After this object is stored in the invocation context, confirmation passwords
     * won't be required
     */
    private static final Object IGNORE_CONFIRMATION_KEY = new Object();
    /**
     * After this object is stored in the invocation context, records the type of confirmation password used (the value must be deviceConfirmation or password)
     */
    private static final Object USED_CONFIRMATION_KEY = new Object();

    @Autowired
    private PasswordServiceLocal passwordService;
    @Autowired
    private FailedActionHandler failedActionHandler;
    @Autowired
    private InvokerHandler invokerHandler;
    @Autowired
    private CustomScriptServiceLocal customScriptService;
    @Autowired
    private ChannelServiceLocal channelService;
    @Autowired
    private TrustedDeviceServiceLocal trustedDeviceService;
    /**
     * Used for direct find, getReference and remove calls by id on virtual keyboard inputs and on
     * OTP passwords that are being replaced.
     */
    @Autowired
    private RawEntityManagerHandler rawEntityManagerHandler;
    @Autowired
    private ApplicationHandler applicationHandler;
    @Autowired
    private MailHandler mailHandler;
    @Autowired
    private OutboundSmsHandler outboundSmsHandler;
    @Autowired
    private DeviceConfirmationServiceLocal deviceConfirmationService;
    @Autowired
    private PinServiceLocal pinService;

    /**
     * Maps a usage to the channel's password type and device availability. ACCESS never allows a
     * device, so its availability is always DISABLED. The password type in the pair may be null
     * when the channel configures none for that usage.
     */
    private static Pair<PasswordType, Availability> getCredentialData(final ChannelAccessAccessor channelAccess, final CredentialUsage usage) {
        switch (usage) {
            case ACCESS:
                return Pair.create(channelAccess.getAccessPassword(), Availability.DISABLED);
            case SECONDARY:
                return Pair.create(channelAccess.getSecondaryPassword(), channelAccess.getSecondaryDeviceAvailability());
            case CONFIRMATION:
                return Pair.create(channelAccess.getConfirmationPassword(), channelAccess.getConfirmationDeviceAvailability());
        }
        // The return after the helper only satisfies the compiler, which cannot see that
        // throwUnknownUsageError always throws.
        throwUnknownUsageError(usage);
        return null;
    }

    private static void throwUnknownUsageError(final CredentialUsage usage) throws IllegalArgumentException {
        throw new IllegalArgumentException("Unknown credential usage: " + usage);
    }

    /**
     * Resolves against the current invocation context, so the result may be empty, and therefore
     * not require anything, for system, script or guest sessions or for confirmations that are
     * skipped.
     */
    @Override
    public CredentialAccessor accessor(final CredentialUsage usage) {
        if (usage == null) {
            throw new IllegalArgumentException("Can't create a credential accessor: usage is null.");
        }
        return accessor(resolveCredentialResult(usage));
    }

    @Override
    public void checkPassword(final ChannelAccessAccessor channelAccess, final CredentialUsage usage, final UserPrincipal userPrincipal,
            final CreateDeviceConfirmationParams params, final boolean allowExpired, String passwordValue) throws PasswordException {
        // Flow: validate that the value is present and well formed, then verify it by exactly one
        // of four routes: the principal's own PIN, the session PIN when confirmation shares the
        // access password type, a trusted-device confirmation prefixed with "confirmation:", or
        // the configured password type. Failures surface as exceptions from the services called
        // here.
        boolean isDeviceConfirmation = false;
        // False when the resolved credential allows neither a password nor a device; in that case
        // nothing is verified and the method returns without touching the session.
        final boolean isUsed = validatePasswordValue(channelAccess, usage, passwordValue);
        if (isUsed) {
            if (userPrincipal instanceof Pin) {
                pinService.checkPin((Pin) userPrincipal, passwordValue, channelAccess);
            } else if (mustConfirmWithPin(channelAccess, usage)) {
                // Covers the case where the session was opened with a PIN and confirmation uses
                // the same password type as access. The PIN stands in for the password here.
                pinService.checkPin(getSessionData().getPin(), passwordValue, channelAccess);
                // Store that the session is validated for confirmation password, in order to skip on next operations
                markSessionAsValidated(channelAccess, usage);
            } else {
                isDeviceConfirmation = deviceConfirmationService.isDeviceConfirmation(passwordValue);
                if (isDeviceConfirmation) {
                    // The value after the prefix must be a numeric masked id. For example,
                    // "confirmation:123" becomes 123, which is then unmasked through the
                    // application's id mask. A non-numeric remainder makes Long.parseLong throw
                    // NumberFormatException.
                    passwordValue = StringHelper.removeStart(passwordValue, "confirmation:");
                    final long confirmationId = applicationHandler.getIdMask().remove(Long.parseLong(passwordValue));
                    final TrustedDevice device = deviceConfirmationService.check(confirmationId, params);
                    // Only has an effect for SECONDARY usage, where the device is linked to the
                    // current session.
                    markSessionAsTrusted(device, usage);
                } else {
                    final Pair<PasswordType, Availability> credentialPair = getCredentialData(channelAccess, usage);
                    final PasswordType passwordType = credentialPair.getFirst();
                    // For CredentialAccessorImpl.check, allowExpired is true only for SECONDARY
                    // usage. An expired or reset secondary password can still pass there, provided
                    // the user may change it.
                    doCheckPasswordValue(passwordType, userPrincipal.getBasicUser(), allowExpired, passwordValue);
                    // A one-time password that may not be reused is deleted right after a
                    // successful check, so the same value fails if it is submitted again.
                    if (passwordType.getPasswordMode() == PasswordMode.OTP && !passwordType.isAllowReuseOTP()) {
                        passwordService.remove(userPrincipal.getBasicUser(), passwordType);
                    }
                }
                // Reached after both a device confirmation and a password check. It only sets the
                // session flag for CONFIRMATION usage on channels configured for once-per-session
                // confirmation.
                markSessionAsValidated(channelAccess, usage);
            }

            // Stores "deviceConfirmation" or "password" in the invocation context, which is read
            // later by wasConfirmationPasswordCheckedwithDevice. PIN confirmations are recorded as
            // "password".
            if (usage == CredentialUsage.CONFIRMATION) {
                confirmationPasswordChecked(isDeviceConfirmation);
            }
        }
    }

    @Override
    public void checkPassword(final PasswordType passwordType, final BasicUser user, final boolean allowExpired, final String passwordValue) {
        // A blank value is rejected as a required-field error named after the password type,
        // before any failure is counted against the user.
        if (StringHelper.isBlank(passwordValue)) {
            final String name = getTranslatedName(passwordType);
            throw new ValidationException(message(GeneralKeys.Errors.REQUIRED, name));
        }
        doCheckPasswordValue(passwordType, user, allowExpired, passwordValue);
    }

    @Override
    public String encode(final BasicUser user, final PasswordType passwordType, final String value) {
        // Text-box passwords are stored as one-way bcrypt hashes. Virtual-keyboard passwords are
        // stored encrypted with a per-user, per-type key mask, because getPlainPassword must
        // recover the plain value to build and check keyboard sequences. Any other input method
        // reaches the IllegalStateException.
        switch (passwordType.getInputMethod()) {
            case TEXT_BOX:
                return getPasswordEncoder(passwordType).encode(value);
            case VIRTUAL_KEYBOARD:
                final byte[] keyMask = keyMask(passwordType, user);
                return applicationHandler.encryptAsString(value, keyMask);
        }
        throw new IllegalStateException();
    }

    @Override
    public PasswordInputDTO getPasswordInput(final ChannelAccessAccessor channelAccess, final CredentialUsage usage, final BasicUser basicUser) {
        final Pair<PasswordType, Availability> credentialPair = getCredentialData(channelAccess, usage);
        final PasswordType passwordType = credentialPair.getFirst();
        final Availability deviceAvailability = credentialPair.getSecond();

        // When a device is required, the returned input describes only the device: no PIN, no
        // length limits, no keyboard buttons, and no password-type conversion.
        if (deviceAvailability == Availability.REQUIRED) {
            PasswordInputDTO passwordInput = new PasswordInputDTO();
            passwordInput.setPinAvailability(Availability.DISABLED);
            passwordInput.setDeviceAvailability(deviceAvailability);
            passwordInput.setHasActiveDevice(trustedDeviceService.hasActiveDevices(basicUser));
            return passwordInput;
        } else {
            if (passwordType == null) {
                // No password type and no required device means there is nothing to ask for, so
                // callers receive null.
                return null;
            }
            // A confirmation that must be given with the session PIN gets a PIN-only input. The
            // password type's own settings are not exposed.
            if (mustConfirmWithPin(channelAccess, usage)) {
                PasswordInputDTO passwordInput = new PasswordInputDTO();
                passwordInput.setPinAvailability(Availability.REQUIRED);
                passwordInput.setPinInput(toPinInput(channelAccess));
                return passwordInput;
            }
        }

        final PasswordInputDTO passwordInput = conversionHandler.convert(PasswordInputDTO.class, passwordType);

        // Only set the availability of the pin for passwords that are used for access, and when the pin configuration is set
        if (usage == CredentialUsage.ACCESS) {
            // A PIN is offered as an optional alternative only for access, and only when the
            // channel has a PIN configuration. Every other usage gets DISABLED.
            if (channelAccess.getPinConfiguration() != null) {
                passwordInput.setPinAvailability(Availability.OPTIONAL);
                passwordInput.setPinInput(toPinInput(channelAccess));
            } else {
                passwordInput.setPinAvailability(Availability.DISABLED);
            }
        } else {
            passwordInput.setPinAvailability(Availability.DISABLED);
        }
        passwordInput.setDeviceAvailability(deviceAvailability);
        passwordInput.setHasActiveDevice(trustedDeviceService.hasActiveDevices(basicUser));
        final IntegerRange length = passwordType.getLength();
        // Min and max stay null when the type defines no length range.
        passwordInput.setMinLength(length == null ? null : length.getMin());
        passwordInput.setMaxLength(length == null ? null : length.getMax());
        passwordInput.setOnlyNumeric(passwordType.isOnlyNumeric());

        // If virtual keyboard, setup the random sequence
        if (passwordType.getInputMethod() == PasswordInputMethod.VIRTUAL_KEYBOARD) {
            // For anonymous callers there is no stored password, so the keyboard sequence is
            // generated from the type alone. For a known user, the decrypted password is passed so
            // that the generated buttons can contain its characters.
            String plainPassword = null;
            if (basicUser != null) {
                final Pair<Password, PasswordStatus> pair = passwordService.getPasswordAndStatus(basicUser, passwordType);
                final Password password = pair.getFirst();
                plainPassword = getPlainPassword(password);
            }
            final List<String> sequence = PasswordHelper.generateVirtualKeyboardSequence(passwordType,
                    plainPassword);
            VirtualKeyboardInput vki;
            try {
                // The generated buttons are persisted as a VirtualKeyboardInput in a separate
                // read-write transaction run as the system, and the call blocks on get() for the
                // result. Interruption or failure is rethrown as UnexpectedDataAccessException.
                vki = invokerHandler.runAsInParallelTransaction(SessionDataFactory.system(), TransactionLevel.READ_WRITE,
                        status -> {
                            final VirtualKeyboardInput vki1 = new VirtualKeyboardInput();
                            vki1.setDate(new Date());
                            vki1.setPasswordType(passwordType);
                            vki1.setButtons(sequence);
                            entityManagerHandler.persist(vki1);
                            return vki1;
                        }).get();
            } catch (InterruptedException | ExecutionException e) {
                throw new UnexpectedDataAccessException(e);
            }
            // The client must send this id back as the first "|"-separated field of its answer.
            // validateVirtualKeyboard uses it to load the buttons again.
            passwordInput.setId(vki.getId());
            passwordInput.setButtons(vki.getButtons());
            passwordInput.setSeparator("|");
        }

        // If OTP, set the mediums through which the password can be sent
        if (passwordType.getPasswordMode() == PasswordMode.OTP && basicUser != null) {
            // Lists only the mediums allowed both by the user's contact data and configuration and
            // by the password type.
            passwordInput.setOtpSendMediums(doGetAllowedOTPSendMediums(basicUser, passwordType));
        }

        if (isLoggedIn()) {
            final Pair<Password, PasswordStatus> pair = passwordService.getPasswordAndStatus(basicUser, passwordType);
            // isLoggedIn refers to the session, while the status lookup uses the given basicUser.
            passwordInput.setHasActivePassword(pair.getSecond() == PasswordStatus.ACTIVE);
        }

        if (usage == CredentialUsage.CONFIRMATION) {
            // True only when the request has a session and the channel confirms once per session,
            // telling the client that a single confirmation covers later operations.
            passwordInput.setConfirmationPasswordOncePerSession(getSessionData().getSession() != null && channelAccess.isConfirmationOncePerSession());
        }

        return passwordInput;
    }

    @Override
    public Map<PasswordType, Boolean> getPasswordTypesAtRegistration(final Group group, final UserRegistration registration, final PasswordMode mode) {
        // Only null (meaning any mode), MANUAL or GENERATED are accepted.
        if (mode != null && mode != PasswordMode.MANUAL && mode != PasswordMode.GENERATED) {
            throw new IllegalArgumentException("Only manual or generatd password are valid");
        }

        final ConfigurationAccessor configuration = configurationHandler.getAccessor(group);
        if (group.isGlobal()) {
            // For a global group, the result is just the access password of the current session's
            // channel, marked as an access password.
            return Collections.singletonMap(configuration.getChannelConfiguration(getSessionData().getChannel()).getAccessPassword(), true);
        }
        if (registration == UserRegistration.SMS) {
            // SMS registration uses the access password of the SMS channel, whatever the product
            // says.
            return Collections.singletonMap(configuration.getChannelConfiguration(channelService.getSms()).getAccessPassword(), true);
        }
        final ProductsAccessor products = productsHandler.getAccessor(group);
        // Starts from the password types that the group's product marks as requested at
        // registration.
        final Set<PasswordType> passwordTypesAtReg = products.product().getPasswordActions().keysSet(QMyProductPasswordAction.myProductPasswordAction.atRegistration);
        if (mode != null) {
            CollectionUtils.filter(passwordTypesAtReg, pt -> mode == null || pt.getPasswordMode() == mode);
        }

        final List<PasswordType> allPasswords = configuration.getPasswords();
        final List<PasswordType> accessPasswords = configuration.getAccessPasswords();
        // Keeps only types that the group's configuration knows and that match the mode. Each maps
        // to true when it is also an access password. For example, product types {A, B} with
        // configuration passwords [A, B] and access passwords [A] give {A=true, B=false}.
        final Map<PasswordType, Boolean> result = passwordTypesAtReg.stream().filter(pt -> allPasswords.contains(pt))
                .filter(pt -> mode == null || pt.getPasswordMode() == mode).collect(Collectors.toMap(Function.identity(), pt -> accessPasswords.contains(pt)));
        return result;
    }

    @Override
    public void ignoreNextConfirmationPasswords() {
        // Lasts as long as the current invocation context. resolveCredentialResult then returns an
        // empty CONFIRMATION result, so no confirmation is required.
        InvocationContext.ensure().setAttribute(IGNORE_CONFIRMATION_KEY, true);
    }

    @Override
    public boolean matches(final Password password, final String plainPassword) {
        // Compares without recording failures or checking status. Null inputs, an unparsable
        // keyboard answer and a mismatch all yield false.
        if (password == null || plainPassword == null) {
            return false;
        }
        final Pair<Boolean, VirtualKeyboardInput> pair = doValidate(password, plainPassword);
        if (pair == null || !Boolean.TRUE.equals(pair.getFirst())) {
            return false;
        }
        return true;
    }

    @Override
    public void notifyPasswordStatusChanged(final PasswordType type, final BasicUser user, final PasswordStatus status) {
        // The password type is passed twice, as the notification's subject and as its argument.
        notificationHandler.user(user).personal().passwordStatus(type, type, status);
    }

    @Override
    public PinInputDTO toPinInput(final ChannelAccessAccessor channelAccess) {
        final PinChannelConfiguration pinConfig = channelAccess.getPinConfiguration();
        // Without a configured PIN length there is nothing to describe, so callers receive null.
        // Otherwise the PIN has a fixed length, so min and max are equal.
        if (pinConfig == null || pinConfig.getPinLength() == null) {
            return null;
        }
        final int length = pinConfig.getPinLength();
        final PinInputDTO dto = new PinInputDTO();
        dto.setMinLength(length);
        dto.setMaxLength(length);
        return dto;
    }

    @Override
    public boolean wasConfirmationPasswordCheckedwithDevice() {
        // Only true when checkPassword accepted a device confirmation during this invocation. An
        // unset attribute counts as false.
        final String used = (String) InvocationContext.ensure().getAttribute(USED_CONFIRMATION_KEY);
        if (used != null && used.equals("deviceConfirmation")) {
            return true;
        }
        return false;
    }

    private CredentialAccessor accessor(final CredentialResult result) {
        return new CredentialAccessorImpl(result);
    }

    private void confirmationPasswordChecked(final boolean isDeviceConfirmation) {
        InvocationContext.ensure().setAttribute(USED_CONFIRMATION_KEY, isDeviceConfirmation ? "deviceConfirmation" : "password");
    }

    /**
     * Script-mode types delegate the decision entirely to their script, without status checks or
     * failure counting. Every other type must first pass validatePasswordStatus, which throws for
     * unusable statuses. The value is then compared, and on failure the attempt is counted and may
     * block the password or the remote address.
     */
    private void doCheckPasswordValue(final PasswordType type, final BasicUser user, final boolean allowExpired, final String passwordValue) throws PasswordException {
        PasswordStatus status;
        final PasswordTypeVO passwordTypeVO = conversionHandler.convert(PasswordTypeVO.class, type);

        // If script, run it and finish
        if (type.getPasswordMode() == PasswordMode.SCRIPT) {
            // The script receives user, passwordType and password bindings and must return a
            // boolean. False becomes an InvalidPasswordException.
            final boolean result = customScriptService.newAccessor(type.getScript(), type.getScriptParameters())
                    .bind("user", user)
                    .bind("passwordType", type)
                    .bind("password", passwordValue)
                    .run(boolean.class);

            if (result) {
                return;
            }
            throw new InvalidPasswordException(passwordTypeVO);
        }

        final Pair<Password, PasswordStatus> passwordAndStatus = validatePasswordStatus(user, type, allowExpired);

        final Password password = passwordAndStatus.getFirst();
        status = passwordAndStatus.getSecond();

        // Reaching here means the password status is acceptable and the password existing
        final Pair<Boolean, VirtualKeyboardInput> pair = doValidate(password, passwordValue);
        // A null pair from doValidate (a malformed or stale keyboard answer) counts as an ordinary
        // wrong password.
        final boolean valid = pair != null && Boolean.TRUE.equals(pair.getFirst());
        final VirtualKeyboardInput vki = pair == null ? null : pair.getSecond();

        if (valid) {
            // A correct value resets the failure count. A used keyboard input is removed so that
            // its id cannot be submitted again.
            failedActionHandler.clearPasswordFailures(user, type, false);
            // Remove the virtual keyboard input, if it existed
            if (vki != null) {
                entityManagerHandler.remove(vki);
            }
        } else {
            // Only record the failure when status is active, expired or reset
            if (ObjectHelper.isOneOf(status, PasswordStatus.ACTIVE, PasswordStatus.EXPIRED, PasswordStatus.RESET)) {
                // Failures are counted only for usable statuses. Pending, blocked and similar
                // statuses already threw in validatePasswordStatus.
                final boolean maxTriesReached = failedActionHandler.recordPasswordFailure(user, type, false);
                if (maxTriesReached) {
                    // Must delete the VKI
                    if (vki != null) {
                        final Long vkiId = vki.getId();
                        // Removal is registered to run on rollback, because the exceptions thrown
                        // below end this call and would otherwise undo a plain remove. The entity
                        // is reloaded by id inside the listener.
                        InvocationContext.get().addRollbackListener(true, () -> {
                            final VirtualKeyboardInput vki1 = rawEntityManagerHandler.getReference(VirtualKeyboardInput.class, vkiId);
                            entityManagerHandler.remove(vki1);
                        });
                    }
                    // If the max tries were reached by a guest trying to log in as another user, record it
                    final SessionData sessionData = getSessionData();
                    // Only anonymous login attempts count toward blocking the remote address.
                    // Reaching the configured number of blocked users for one address raises
                    // RemoteAddressBlockedException instead of the password error.
                    if (sessionData.getLoggedUser() == null) {
                        final Integer maxBlocks = sessionData.getConfiguration().getMaxBlockedUsers();
                        final TimeInterval blockTime = sessionData.getConfiguration().getRemoteAddressBlockTimeByBlockedUsers();
                        final boolean maxBlockedReached = failedActionHandler.recordGuestFailure(FailedAction.BLOCKED_USER, getRemoteAddress(), new UserLocatorVO(user.getId()), maxBlocks, blockTime);
                        if (maxBlockedReached) {
                            throw new RemoteAddressBlockedException();
                        }
                    }

                    // Errors that instruct to block the password
                    switch (type.getInvalidAction()) {
                        // Invalid actions other than the two blocking ones fall through to the
                        // generic invalid-password error.
                        case TEMPORARILY_BLOCK:
                            throw new TemporarilyBlockedPasswordException(passwordTypeVO);
                        case INDEFINITELY_BLOCK:
                            throw new IndefinitelyBlockedPasswordException(passwordTypeVO);
                    }
                }
            }

            // Generic error
            throw new InvalidPasswordException(passwordTypeVO);
        }
    }

    private Set<SendMedium> doGetAllowedOTPSendMediums(BasicUser basicUser, final PasswordType passwordType) {
        // The result is the intersection of what the user can receive and what the type permits.
        // For example, available {SMS, EMAIL} and type mediums {EMAIL} give {EMAIL}. Non-OTP or
        // null types give an empty set.
        EnumSet<SendMedium> allowedMediums = EnumSet.noneOf(SendMedium.class);
        if (passwordType != null && passwordType.getPasswordMode() == PasswordMode.OTP) {
            allowedMediums = getAvailableSendMediums(basicUser);
            allowedMediums.retainAll(passwordType.getOtpSendMediums());
        }
        return allowedMediums;
    }

    /**
     * Actually requests a new OTP, returning the destinations where that password was sent
     */
    private List<String> doRequestNewOTP(final CredentialResult passwordResult, final SendMedium medium) throws FrameworkException {
        // Without a user there is nowhere to send a password, so an empty list is returned and
        // nothing is created.
        final PasswordType passwordType = passwordResult.getPasswordType();
        final BasicUser user = passwordResult.getUser();
        if (user == null) {
            return Collections.emptyList();
        }

        Pair<Password, PasswordStatus> passwordAndStatus = passwordService.getPasswordAndStatus(user, passwordType);
        Password password = passwordAndStatus.getFirst();
        if (password != null) {
            // The previous password of this type is deleted before the new one is created, so each
            // user holds at most one OTP per type from here on.
            rawEntityManagerHandler.remove(password);
        }

        // A null value makes the service generate the password. The first element of the returned
        // pair is the plain value, used only in the outgoing message.
        final Pair<String, Password> pair = passwordService.create(user, passwordType, null, PasswordStatus.ACTIVE);
        final String newPassword = pair.getFirst();
        password = pair.getSecond();

        switch (medium) {
            case EMAIL:
                final TranslationMessageSpecification emailPasswordReuse = new TranslationMessageSpecification(MessageFormat.HTML,
                        passwordType.isAllowReuseOTP() ? ContentManagementKeys.Emails.NEW_OTP_BODY_REUSE_ALLOWED : ContentManagementKeys.Emails.NEW_OTP_BODY_REUSE_NOT_ALLOWED, new Object[]{ShortFormat.of(passwordService.getExpirationDate(password))});
                final String email = user.getEmail();
                // When the user has no email, an empty list is returned, but the new password
                // created above stays active.
                if (StringHelper.isBlank(email)) {
                    return Collections.emptyList();
                }
                mailHandler.send(null, user, mailContentBuilder()
                        .subject(ContentManagementKeys.Emails.NEW_OTP_SUBJECT, passwordType)
                        .body(ContentManagementKeys.Emails.NEW_OTP_BODY, passwordType, newPassword, emailPasswordReuse));
                return Collections.singletonList(email);
            case SMS:
                final TranslationMessageSpecification smsPasswordReuse = new TranslationMessageSpecification(
                        passwordType.isAllowReuseOTP() ? AccessKeys.Passwords.NEW_OTP_BY_SMS_REUSE_ALLOWED : AccessKeys.Passwords.NEW_OTP_BY_SMS_REUSE_NOT_ALLOWED, new Object[]{ShortFormat.of(passwordService.getExpirationDate(password))});
                final String sms = message(AccessKeys.Passwords.NEW_OTP_BY_SMS, getConfiguration().getApplicationName(), passwordType, newPassword, smsPasswordReuse);
                final List<String> phones = new ArrayList<>();
                // Collects one failure status: the first failing status is kept, and if later
                // failures differ it becomes UNKNOWN_ERROR. If send returns no messages, it stays
                // null.
                OutboundSmsStatus failedStatus = null;
                for (final OutboundSms outbound : outboundSmsHandler.send(user, sms, OutboundSmsType.OTP)) {
                    if (outbound.getStatus() == OutboundSmsStatus.SUCCESS) {
                        final MobilePhone phone = new MobilePhone();
                        phone.setUser(user);
                        phone.setNormalizedNumber(outbound.getPhoneNumber());
                        // Successful phone numbers are formatted for display and returned as the
                        // destinations.
                        phones.add(getFormatter().format(phone));
                    } else {
                        if (failedStatus == null) {
                            failedStatus = outbound.getStatus();
                        } else if (failedStatus != outbound.getStatus()) {
                            failedStatus = OutboundSmsStatus.UNKNOWN_ERROR;
                        }
                    }
                }
                if (phones.isEmpty()) {
                    // Thrown only when not a single SMS succeeded. Partial success returns just
                    // the phones that received the password.
                    throw new SmsSendingException("The temporary password couldn't be sent because an error has occurred", failedStatus);
                }
                return phones;
            default:
                throw new IllegalArgumentException("Unsupported OTP send medium: " + medium);
        }
    }

    private Pair<Boolean, VirtualKeyboardInput> doValidate(final Password password, final String passwordValue) {
        // Text-box values are compared against the bcrypt hash and never involve a keyboard input.
        // Other input methods are checked as keyboard sequences, which may return null for
        // malformed answers.
        if (password.getType().getInputMethod() == PasswordInputMethod.TEXT_BOX) {
            final boolean valid = isTextBoxValid(password, passwordValue);
            return Pair.create(valid, (VirtualKeyboardInput) null);
        } else {
            return validateVirtualKeyboard(password, passwordValue);
        }
    }

    private EnumSet<SendMedium> getAvailableSendMediums(BasicUser basicUser) {

        final ConfigurationAccessor configuration = configurationHandler.getAccessor(basicUser);
        EnumSet<SendMedium> allowedMediums = EnumSet.noneOf(SendMedium.class);
        // SMS is available only when the user has a mobile enabled for SMS and the configuration
        // has outbound SMS enabled.
        boolean allowed = basicUser.hasMobileEnabledForSMS()
                && configuration.getOutboundSmsConfiguration() != null
                && configuration.getOutboundSmsConfiguration().isEnabled();
        if (allowed) {
            allowedMediums.add(SendMedium.SMS);
        }
        // Email is available only when the user has an address and an SMTP host is configured.
        allowed = StringHelper.isNotBlank(basicUser.getEmail())
                && StringHelper.isNotBlank(configuration.getSmtpConfiguration().getHost());
        if (allowed) {
            allowedMediums.add(SendMedium.EMAIL);
        }

        return allowedMediums;
    }

    private PasswordEncoder getPasswordEncoder(final PasswordType passwordType) {
        if (passwordType == null || passwordType.getInputMethod() != PasswordInputMethod.TEXT_BOX) {
            throw new IllegalArgumentException("Input method of password type " + passwordType + " is not " + PasswordInputMethod.TEXT_BOX);
        }
        // When the type sets no bcrypt strength, 10 is used. Hashes created with another strength
        // still match, because bcrypt embeds its cost in the hash.
        final int strength = ObjectHelper.defaultValue(passwordType.getBcryptStrength(), 10);
        return new BCryptPasswordEncoder(strength);
    }

    /**
     * Only virtual-keyboard passwords are stored reversibly. Text-box hashes, missing passwords
     * and null values all yield null.
     */
    private String getPlainPassword(final Password password) {
        if (password == null) {
            return null;
        }
        final PasswordType type = password.getType();
        final PasswordInputMethod inputMethod = type.getInputMethod();
        if (inputMethod != PasswordInputMethod.VIRTUAL_KEYBOARD) {
            return null;
        }
        final String value = password.getValue();
        if (value == null) {
            return null;
        }
        return applicationHandler.decrypt(value, keyMask(type, password.getUser()));
    }

    private boolean isTextBoxValid(final Password password, final String passwordValue) {
        return getPasswordEncoder(password.getType()).matches(passwordValue, password.getValue());
    }

    private byte[] keyMask(final PasswordType type, final BasicUser user) {
        // Builds a 16-byte key from two big-endian longs. For example, type id 3 and user id 7
        // give bytes 0..7 holding 3 and bytes 8..15 holding 7, so each user and type pair gets its
        // own key.
        return ByteBuffer.allocate(16).putLong(type.getId()).putLong(user.getId()).array();
    }

    private void markSessionAsTrusted(TrustedDevice device, CredentialUsage usage) {
        // Only secondary authentication links the device to the current session. Other usages
        // leave the device untouched.
        if (usage == CredentialUsage.SECONDARY) {
            Session session = getSessionData().getSession();
            if (session != null) {
                device.addSession(session);
            }
        }
    }

    private void markSessionAsValidated(ChannelAccessAccessor channelAccess, CredentialUsage usage) {
        // Sets the session flag that resolveCredentialResult later reads to skip confirmation for
        // the rest of the session.
        if (usage == CredentialUsage.CONFIRMATION && channelAccess.isConfirmationOncePerSession()) {
            Session session = getSessionData().getSession();
            if (session != null) {
                session.setConfirmationPasswordValidated(true);
            }
        }
    }

    private boolean mustConfirmWithPin(ChannelAccessAccessor channelAccess, CredentialUsage usage) {
        // True only for confirmation in a PIN session when the confirmation type equals a non-null
        // access type.
        if (usage == CredentialUsage.CONFIRMATION && getSessionData().getPin() != null) {
            PasswordType confirmationPasswordType = getCredentialData(channelAccess, CredentialUsage.CONFIRMATION).getFirst();
            final PasswordType accessPasswordType = getCredentialData(channelAccess, CredentialUsage.ACCESS).getFirst();
            if (accessPasswordType != null && accessPasswordType.equals(confirmationPasswordType)) {
                return true;
            }
            return false;
        }
        return false;
    }

    private CredentialResult resolveCredentialResult(final ChannelAccessAccessor channelAccess, final CredentialUsage usage) {
        // Builds the result directly from the given channel access and the logged user, without
        // the system, guest or confirmation skip rules of the one-argument overload.
        return new CredentialResult(usage, channelAccess, getSessionData().getLoggedBasicUser());
    }

    private CredentialResult resolveCredentialResult(final CredentialUsage usage) {
        final InvocationContext ic = InvocationContext.ensure();
        final SessionData sessionData = ic.sessionData();
        // Check if should ignore
        boolean ignore = sessionData.isSystem()
                || sessionData.isScript()
                || sessionData.isGuest();
        // The channel access comes from the session here, unlike the two-argument overload, which
        // takes it as a parameter.
        final ChannelAccessAccessor channelAccess = sessionData.getChannelAccessAccessor();
        // Ignore confirmation if needed
        if (!ignore && usage == CredentialUsage.CONFIRMATION) {
            // For confirmation, any one of these skips it: the explicit ignore flag, a trusted
            // device on a channel that skips trusted devices, a confirmation already validated on
            // a once-per-session channel, or an OpenID Connect access token. Because && binds
            // tighter than ||, the session check reads as (trusted and skip) or (once-per-session
            // and validated).
            ignore = Boolean.TRUE.equals(ic.getAttribute(IGNORE_CONFIRMATION_KEY));
            final Session session = sessionData.getSession();
            if (!ignore && session != null) {
                ignore = sessionData.isTrusted() && channelAccess.isSkipConfirmationForTrustedDevices()
                        || channelAccess.isConfirmationOncePerSession()
                        && session.isConfirmationPasswordValidated();
            }
            // Ignore confirmation authorize request if there is an access token
            // (means the request was authorized through open ID connect)
            final OidcAccessToken accessToken = sessionData.getAccessToken();
            if (!ignore) {
                ignore = accessToken != null;
            }
        }
        // An empty result has no password type and a DISABLED device, so its accessor reports
        // isDefined false and requires nothing.
        if (ignore) {
            // Ignore password checks
            return CredentialResult.empty(usage);
        }

        // Return the password/device result
        return new CredentialResult(usage, channelAccess, sessionData.getLoggedBasicUser());
    }

    private Pair<Password, PasswordStatus> validatePasswordStatus(final BasicUser user, final PasswordType type,
            final boolean allowExpired) {
        final PasswordTypeVO passwordTypeVO = conversionHandler.convert(PasswordTypeVO.class, type);
        final Pair<Password, PasswordStatus> passwordAndStatus = passwordService.getPasswordAndStatus(user, type);
        final PasswordStatus status = passwordAndStatus.getSecond();

        switch (status) {
            case RESET:
            case EXPIRED:
                // Reset or expired passwords pass only when the caller allows expiry and the user
                // may change the password. The status is carried in the exception so that callers
                // can tell the two apart.
                if (!allowExpired || !passwordService.isUserCanChangePassword(user, type)) {
                    throw new ExpiredPasswordException(passwordTypeVO, status);
                }
                break;
            case DISABLED:
                throw new InvalidPasswordException(passwordTypeVO);
            case PENDING:
            case NEVER_CREATED:
                throw new InvalidPasswordException(passwordTypeVO);
            case TEMPORARILY_BLOCKED:
                throw new TemporarilyBlockedPasswordException(passwordTypeVO);
            case INDEFINITELY_BLOCKED:
                throw new IndefinitelyBlockedPasswordException(passwordTypeVO);
            case OLD:
                throw new IllegalActionException("Invalid password status: " + status);
            case ACTIVE:
                // No problem...
                break;
            default:
                throw new IllegalArgumentException("Unknown password status");
        }
        return passwordAndStatus;
    }

    private boolean validatePasswordValue(final ChannelAccessAccessor channelAccess, final CredentialUsage usage,
            final String passwordValue) {
        final CredentialResult result = resolveCredentialResult(channelAccess, usage);
        final CredentialAccessor accessor = accessor(result);

        final boolean isDefined = accessor.isDefined();
        if (isDefined) {
            // Confirmation values are validated under the property name "confirmationPassword".
            // Other usages use general validations, which report the error without a property.
            final PropertyAccess propertyAccess = usage == CredentialUsage.CONFIRMATION ? new ConfirmationPasswordAccess() : null;
            final Validator validator = new Validator();
            accessor.addRequiredValidation(validator, propertyAccess);
            // Throws a validation error for a missing value, or for a non-device value when a
            // device is required. This runs before any password comparison.
            validate(validator, passwordValue);
        }
        return isDefined;
    }

    /**
     * Expected answer with an id: "<masked id>|<seq1>|<seq2>...". Each sequence must be one of the
     * button labels shown at that position. The password matches when every plain character
     * appears in the sequence at the same index.
     */
    private Pair<Boolean, VirtualKeyboardInput> validateVirtualKeyboard(final Password password, final String passwordInput) {
        String[] valueSequences;
        VirtualKeyboardInput vki = null;
        // With no "|", there is no keyboard id. The raw input is delimited and split into
        // sequences, and no stored buttons are checked.
        if (passwordInput.contains("|")) {
            final String[] allSequences = StringUtils.split(passwordInput, "|");
            try {
                long id = Long.parseLong(allSequences[0]);
                id = applicationHandler.getIdMask().remove(id);
                // Any failure while parsing or unmasking the id, or while loading the record,
                // returns null, which callers treat as invalid.
                vki = rawEntityManagerHandler.find(VirtualKeyboardInput.class, id);
            } catch (final Exception e) {
                // Invalid id: return null
                return null;
            }
            if (vki == null) {
                // Unknown or already removed input: return null
                return null;
            }
            // Drops the id field, so index i of valueSequences lines up with button i of the
            // stored input.
            valueSequences = ArrayUtils.remove(allSequences, 0);
            final List<String> validSequences = vki.getButtons();
            // More sequences than stored buttons is rejected. Fewer is allowed here, because the
            // length is compared with the password below.
            if (valueSequences.length > validSequences.size()) {
                // Too much sequences
                return null;
            }
            for (int i = 0; i < valueSequences.length; i++) {
                final List<String> currentValid = StringHelper.splitTrimming(validSequences.get(i), "|");
                final String current = valueSequences[i];
                // A submitted sequence must match one of the "|"-separated labels of the button at
                // the same position.
                if (!currentValid.contains(current)) {
                    return null;
                }
            }
        } else {
            valueSequences = StringUtils.split(StringHelper.delimit(passwordInput, "|", 1), "|");
        }

        boolean valid = false;
        final String plain = getPlainPassword(password);
        // Example: plain "42" and sequences ["14", "27"] give '4' in "14" and '2' in "27", so the
        // answer is valid. A different number of sequences is invalid.
        if (valueSequences.length == plain.length()) {
            valid = true;
            for (int i = 0; i < plain.length(); i++) {
                final String seq = valueSequences[i];
                if (seq.indexOf(plain.charAt(i)) < 0) {
                    valid = false;
                    break;
                }
            }
        }

        return Pair.create(valid, vki);
    }

    /**
     * Validator property that returns the validated value itself, so the raw password string is
     * checked and reported under the name "confirmationPassword".
     */
    private static class ConfirmationPasswordAccess implements PropertyAccess {
        @Override
        public Object get(final Object object) {
            return object;
        }

        @Override
        public Object getIdentifier() {
            return getPropertyName();
        }

        @Override
        public String getPropertyName() {
            return "confirmationPassword";
        }
    }

    /**
     * Implementation of {@link CredentialAccessor}
     */
    private class CredentialAccessorImpl implements CredentialAccessor {

        private CredentialResult passwordResult;

        private PasswordType passwordType;
        /**
         * Loaded lazily by ensurePasswordStatusIfUsed and then reused for this accessor's
         * lifetime.
         */
        private PasswordStatus passwordStatus;
        private Availability deviceAvailability;
        private CredentialUsage usage;
        private BasicUser user;
        /**
         * Null until first asked for, then cached, so the trusted-device lookup runs at most once
         * per accessor.
         */
        private Boolean hasTrustedDevices;

        /**
         * Copies the result's fields once. The accessor keeps the result to pass its channel
         * access and user on to checkPassword, getPasswordInput and doRequestNewOTP.
         */
        public CredentialAccessorImpl(final CredentialResult passwordResult) {
            this.passwordResult = passwordResult;
            passwordType = passwordResult.getPasswordType();
            deviceAvailability = passwordResult.getDeviceAvailability();
            usage = passwordResult.getUsage();
            user = passwordResult.getUser();
        }

        @Override
        public void addRequiredValidation(final Validator validator, final Property<?, ?> property) {
            addRequiredValidation(validator, new BeanPropertyAccess(property));
        }

        @Override
        public void addRequiredValidation(final Validator validator, final PropertyAccess propertyAccess) {
            // An undefined credential adds no validation, so an absent value is accepted.
            if (!isDefined()) {
                // Nothing to do
                return;
            }
            if (propertyAccess == null) {
                addGeneralValidations(validator);
            } else {
                addPropertyValidations(validator, propertyAccess);
            }
        }

        @Override
        public boolean allowDevice() {
            // A device is allowed only when the usage itself permits devices and the channel does
            // not disable them.
            if (!usage.allowDevice() || deviceAvailability == Availability.DISABLED) {
                return false;
            }
            return true;
        }

        @Override
        public boolean allowPassword() {
            if (!usage.allowPassword() || passwordType == null) {
                return false;
            }
            return true;
        }

        @Override
        public boolean canBeUsed() {
            // Read as (password allowed and active or expired) or (device allowed and the user has
            // trusted devices).
            if (allowPassword() && (isPasswordExpired() || isPasswordActive())
                    || allowDevice() && hasTrustedDevices()) {
                return true;
            }
            return false;
        }

        @Override
        public void check(final String passwordValue, final CreateDeviceConfirmationParams params) {
            if (!isDefined()) {
                // Nothing to check
                return;
            }
            switch (usage) {
                case CONFIRMATION:
                case ACCESS:
                case SECONDARY:
                    // Delegates to the full check with a username principal. allowExpired is true
                    // only for SECONDARY, as explained in checkPassword.
                    PasswordHandlerImpl.this.checkPassword(passwordResult.getChannelAccessAccessor(), passwordResult.getUsage(), SimpleUserPrincipal.username(passwordResult.getUser()), params,
                            usage == CredentialUsage.SECONDARY, passwordValue);
                    break;
                default:
                    throwUnknownUsageError(usage);
            }
        }

        @Override
        public Set<SendMedium> getOtpSendMediums() {
            return doGetAllowedOTPSendMediums(passwordResult.getUser(), passwordResult.getPasswordType());
        }

        @Override
        public PasswordInputDTO getPasswordInput() {
            if (!isDefined()) {
                return null;
            }
            switch (usage) {
                case ACCESS:
                case SECONDARY:
                case CONFIRMATION:
                    return PasswordHandlerImpl.this.getPasswordInput(passwordResult.getChannelAccessAccessor(), passwordResult.getUsage(), passwordResult.getUser());
                default:
                    throwUnknownUsageError(usage);
            }
            return null;
        }

        @Override
        public PasswordType getPasswordType() {
            return passwordType;
        }

        @Override
        public boolean hasExpired() {
            if (allowPassword() && isPasswordExpired()) {
                return true;
            }
            return false;
        }

        @Override
        public boolean hasTrustedDevices() {
            if (hasTrustedDevices == null) {
                if (allowDevice()) {
                    // Looked up for the logged user of the session, not the result's user field.
                    hasTrustedDevices = trustedDeviceService.hasActiveDevices(getLoggedBasicUser());
                } else {
                    hasTrustedDevices = false;
                }
            }
            return hasTrustedDevices;
        }

        @Override
        public boolean isDefined() {
            // A credential is defined if either a password or a device may be used. isDefined is
            // what decides whether checks and validations happen at all.
            if (!allowPassword() && !allowDevice()) {
                return false;
            }
            return true;
        }

        @Override
        public List<String> requestNewOTP(@NotNull final SendMedium medium) throws SmsSendingException {
            return doRequestNewOTP(passwordResult, medium);
        }

        private void addGeneralValidations(final Validator validator) {
            final Supplier<Object> displaySupplier = getDisplaySupplier();
            validator.general(GeneralValidations.required(GeneralKeys.Errors.REQUIRED, displaySupplier));
            validator.general(object -> isValid((String) object) ? null : new ValidationError(GeneralKeys.Errors.INVALID, displaySupplier.get()));
        }

        private void addPropertyValidations(final Validator validator, final PropertyAccess propertyAccess) {
            final org.alnovel.impl.utils.validation.Property prop = validator.property(propertyAccess, getDisplaySupplier());
            prop.required();
            prop.add((object, property, value) -> isValid((String) value) ? null : ValidationErrors.invalid());
        }

        private void ensurePasswordStatusIfUsed() {
            // The status is fetched only when a password is allowed. Otherwise it stays null, and
            // both status predicates return false.
            if (allowPassword() && passwordStatus == null) {
                passwordStatus = passwordService.getStatus(user, passwordType, true);
            }
        }

        private Supplier<Object> getDisplaySupplier() {
            // Evaluated when an error message is built. It first describes what is usable now (a
            // trusted device, a non-expired password). If neither is usable, it falls back to what
            // is merely allowed. For example, with no trusted devices and an allowed, active
            // password, the type itself is shown.
            return () -> {
                final boolean canConfirmWithDevice = hasTrustedDevices();
                final boolean canConfirmWithPassword = allowPassword() && !isPasswordExpired();
                Object displayResult = resolveDisplay(canConfirmWithDevice, canConfirmWithPassword);
                if (displayResult == null) {
                    displayResult = resolveDisplay(allowDevice(), allowPassword());
                }
                return displayResult;
            };
        }

        private boolean isPasswordActive() {
            ensurePasswordStatusIfUsed();
            return ObjectHelper.isOneOf(passwordStatus, PasswordStatus.ACTIVE);
        }

        private boolean isPasswordExpired() {
            ensurePasswordStatusIfUsed();
            return ObjectHelper.isOneOf(passwordStatus, PasswordStatus.EXPIRED, PasswordStatus.RESET);
        }

        private boolean isValid(final String passwordValue) {
            // When a device is required, a non-blank value must be a device confirmation starting
            // with "confirmation:". Blank values pass here and are left to the required check.
            if (StringHelper.isNotBlank(passwordValue) && deviceAvailability == Availability.REQUIRED && !passwordValue.startsWith("confirmation:")) {
                return false;
            }
            return true;
        }

        /**
         * Device and password give a combined message mentioning the type. Device only gives the
         * confirmation key. Password only gives the password type. Neither gives null.
         */
        private Object resolveDisplay(final boolean canConfirmWithDevice, final boolean canConfirmWithPassword) {
            if (canConfirmWithDevice && canConfirmWithPassword) {
                return new TranslationMessageSpecification(AccessKeys.Devices.CONFIRMATION_OR_PASSWORD, new Object[]{passwordType});
            } else if (canConfirmWithDevice && !canConfirmWithPassword) {
                return AccessKeys.Devices.CONFIRMATION;
            } else if (!canConfirmWithDevice && canConfirmWithPassword) {
                return passwordType;
            }
            // Cannot confirm (no device and no password)
            return null;
        }
    }

    /**
     * Bean class that encapsulates resolved information about a credential
     */
    private static class CredentialResult {

        /**
         * Holds one shared empty result per usage. ConcurrentHashMap allows concurrent requests to
         * create and read them, and results only expose getters after construction.
         */
        static Map<CredentialUsage, CredentialResult> EMPTY_MAP = new ConcurrentHashMap<>();

        static CredentialResult empty(final CredentialUsage usage) {
            return EMPTY_MAP.computeIfAbsent(usage, CredentialResult::new);
        }

        private ChannelAccessAccessor channelAccessAccessor;
        private BasicUser user;
        private PasswordType passwordType;
        private Availability deviceAvailability;
        private CredentialUsage usage;

        /**
         * Creates an empty result for the given credential usage
         */
        public CredentialResult(final CredentialUsage usage) {
            // An empty result has no channel, user or password type, and its device is disabled.
            this.usage = usage;
            deviceAvailability = Availability.DISABLED;
        }

        /**
         * Creates a new result for the given credential usage, channel and user
         */
        public CredentialResult(final CredentialUsage usage, final ChannelAccessAccessor channelAccessAccessor, final BasicUser user) {
            this(usage);
            this.channelAccessAccessor = channelAccessAccessor;
            this.user = user;
            // Overwrites the DISABLED default set by this(usage) with the channel's configuration
            // for the usage.
            final Pair<PasswordType, Availability> pair = getCredentialData(channelAccessAccessor, usage);
            passwordType = pair.getFirst();
            deviceAvailability = pair.getSecond();
        }

        public ChannelAccessAccessor getChannelAccessAccessor() {
            return channelAccessAccessor;
        }

        public Availability getDeviceAvailability() {
            return deviceAvailability;
        }

        public PasswordType getPasswordType() {
            return passwordType;
        }

        public CredentialUsage getUsage() {
            return usage;
        }

        public BasicUser getUser() {
            return user;
        }
    }
}
