/*
 * Manages PINs, which are short credentials bound to a user and a channel, stored as BCrypt hashes
 * and found by a random principal. set() creates or replaces a PIN after checking the channel's
 * PIN configuration and the new value, plus one of three things: the current password, a session
 * PIN creation token, or the current PIN. It returns the principal and a fresh salt. checkPin()
 * and getIfActive() check channel, access password type, expiry and principal validity, and
 * FailedActionHandler counts failed matches, which can lead to the PIN's removal. Cleanup runs
 * through relatedEntityRemoved(), when phones, tokens or accounts go away, and through
 * removeExpired(), which bulk-deletes PINs past each group's configured expiration.
 */
package org.alnovel.impl.access;

import static org.alnovel.model.NestedProperty.nested;
import static org.alnovel.model.access.pins.SetPinParams.NEW_AND_CURRENT_CREDENTIALS;

import com.querydsl.jpa.impl.JPAQuery;

import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.function.Supplier;

import javax.annotation.PostConstruct;
import javax.validation.constraints.NotNull;

import org.apache.commons.lang3.mutable.MutableLong;
import org.alnovel.entities.NetworkedEntity;
import org.alnovel.entities.access.BuiltInPrincipalType;
import org.alnovel.entities.access.Channel;
import org.alnovel.entities.access.CustomFieldPrincipalType;
import org.alnovel.entities.access.PasswordType;
import org.alnovel.entities.access.Pin;
import org.alnovel.entities.access.PrincipalType;
import org.alnovel.entities.access.QChannel;
import org.alnovel.entities.access.QPin;
import org.alnovel.entities.access.Session;
import org.alnovel.entities.access.Token;
import org.alnovel.entities.banking.UserAccount;
import org.alnovel.entities.system.ChannelConfiguration;
import org.alnovel.entities.system.PinChannelConfiguration;
import org.alnovel.entities.users.BasicUser;
import org.alnovel.entities.users.Group;
import org.alnovel.entities.users.MobilePhone;
import org.alnovel.entities.users.QGroup;
import org.alnovel.entities.users.QOperator;
import org.alnovel.entities.users.QUser;
import org.alnovel.entities.users.UserCustomField;
import org.alnovel.entities.users.UserCustomFieldValue;
import org.alnovel.entities.utils.TimeInterval;
import org.alnovel.impl.BaseServiceImpl;
import org.alnovel.impl.system.ChannelAccessAccessor;
import org.alnovel.impl.system.ConfigurationAccessor;
import org.alnovel.impl.users.OperatorServiceLocal;
import org.alnovel.impl.utils.PasswordHelper;
import org.alnovel.impl.utils.persistence.DBQuery;
import org.alnovel.impl.utils.persistence.NetworkPathRegistry;
import org.alnovel.impl.utils.persistence.RawEntityManagerHandler;
import org.alnovel.impl.utils.validation.Property;
import org.alnovel.impl.utils.validation.ValidationError;
import org.alnovel.impl.utils.validation.Validator;
import org.alnovel.impl.utils.validation.validations.BasePropertyValidation;
import org.alnovel.impl.utils.validation.validations.UniqueValueKey;
import org.alnovel.model.EntityNotFoundException;
import org.alnovel.model.FrameworkException;
import org.alnovel.model.IllegalActionException;
import org.alnovel.model.NamedEntityDTO;
import org.alnovel.model.ValidationException;
import org.alnovel.model.access.AccessKeys;
import org.alnovel.model.access.CredentialUsage;
import org.alnovel.model.access.ExpiredPasswordException;
import org.alnovel.model.access.InvalidPasswordException;
import org.alnovel.model.access.InvalidPinRemovedException;
import org.alnovel.model.access.passwords.PasswordInputDTO;
import org.alnovel.model.access.passwords.PasswordStatus;
import org.alnovel.model.access.pins.CreatePinDTO;
import org.alnovel.model.access.pins.CurrentCredentialsForPinManage;
import org.alnovel.model.access.pins.NewCredentialsForPinManage;
import org.alnovel.model.access.pins.PinDTO;
import org.alnovel.model.access.pins.PinData;
import org.alnovel.model.access.pins.PinDetailedVO;
import org.alnovel.model.access.pins.PinLocatorVO;
import org.alnovel.model.access.pins.PinVO;
import org.alnovel.model.access.pins.SetPinParams;
import org.alnovel.model.access.pins.UserPinsData;
import org.alnovel.model.access.principaltypes.ExistingBuiltInPrincipalType;
import org.alnovel.model.general.GeneralKeys;
import org.alnovel.model.system.fields.ICustomFieldValue;
import org.alnovel.model.users.users.UserLocatorVO;
import org.alnovel.server.utils.DateHelper;
import org.alnovel.server.utils.SecureRandomHelper;
import org.alnovel.utils.CustomFieldHelper;
import org.alnovel.utils.MessageKey;
import org.alnovel.utils.ObjectHelper;
import org.alnovel.utils.Pair;
import org.alnovel.utils.StringHelper;
import org.alnovel.utils.ValidationResult;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.crypto.bcrypt.BCryptPasswordEncoder;
import org.springframework.stereotype.Service;

@Service
public class PinServiceImpl extends BaseServiceImpl implements PinServiceLocal {

    /**
     * BCrypt strength used to hash PINs.
     * <p/>
     * Notice that higher values increase the cost exponentially. For example, a strength of 12 means 4096 'rounds'.
     */
    private static final int PIN_BCRYPT_DEFAULT_STRENGTH = 4;

    /**
     * Shared Pin query alias used by the from($) and update($) queries below; the local QPin
     * aliases declared in some methods hold this same QPin.pin instance.
     */
    private static QPin $ = QPin.pin;

    @Autowired
    private TrustedDeviceServiceLocal trustedDeviceService;
    @Autowired
    private FailedActionHandler failedActionHandler;
    @Autowired
    private UserChannelServiceLocal userChannelService;
    @Autowired
    private RawEntityManagerHandler rawEntityManagerHandler;
    @Autowired
    private PasswordHandler passwordHandler;
    @Autowired
    private SessionHandler sessionHandler;

    @Override
    public void checkPin(Pin pin, String pinValue, ChannelAccessAccessor channelAccess) {
        // Throws IllegalActionException only when the channel has no PIN configuration at all; a
        // configuration without a PIN length still passes here.
        PinChannelConfiguration pinConfiguration = ensurePinEnabledForCurrentChannel(channelAccess);
        // Expiry is checked before the value, so an expired PIN fails with
        // ExpiredPasswordException even when the value is right, and no failure is recorded.
        if (hasExpired(pinConfiguration.getPinExpiresAfter(), pin.getDate())) {
            throw new ExpiredPasswordException(null, PasswordStatus.EXPIRED);
        }
        PasswordType accessPassword = channelAccess.getAccessPassword();
        Channel channel = channelAccess.getChannel();

        // Check the PIN
        boolean matches = pin.getChannel().equals(channel)
                && pin.getPasswordType().equals(accessPassword)
                && new BCryptPasswordEncoder(PIN_BCRYPT_DEFAULT_STRENGTH).matches(pinValue, pin.getValue());
        // All three conditions must hold: same channel, same access password type as the channel
        // now uses, and a BCrypt match of the given value against the stored hash. Because set()
        // hashes the salt followed by the PIN, the value given here must carry that same salt
        // prefix to match.
        if (matches) {
            // A successful match resets the failure count kept for this PIN.
            failedActionHandler.clearPinFailures(pin);
            return;
        } else {
            // A mismatch is recorded against the channel's maximum tries, with a callback that
            // removes the PIN; when the handler reports the maximum reached, the caller gets
            // InvalidPinRemovedException instead of InvalidPasswordException.
            boolean maxReached = failedActionHandler.recordPinFailure(pin, pinConfiguration.getMaxPinTries(),
                    () -> remove(pin));
            throw maxReached ? new InvalidPinRemovedException() : new InvalidPasswordException();
        }
    }

    @Override
    public Pin ensurePin(PinLocatorVO locator) {
        // A null locator falls back to the PIN bound to the current session, so callers without a
        // locator act on the session's PIN.
        Pin pin = locator == null ? getSessionData().getPin() : conversionHandler.convert(Pin.class, locator);
        // Either source can yield null, for example a session that never set a PIN; this is
        // reported as a required-field validation error.
        if (pin == null) {
            throw new ValidationException(message(GeneralKeys.Errors.REQUIRED, "PIN"));
        }
        return pin;
    }

    @Override
    public UserPinsData getData(UserLocatorVO locator) throws FrameworkException {
        BasicUser user = userLocatorHandler.toBasicUserOrCurrent(locator);
        UserPinsData data = new UserPinsData();
        // True when any channel the user can access has a PIN length configured; see pinEnabled.
        data.setEnabled(pinEnabled(user));
        return data;
    }

    @Override
    public PinData getEditData(PinLocatorVO locator) throws FrameworkException {
        Pin pin = ensurePin(locator);
        PinData data = new PinData();
        data.setPin(conversionHandler.convert(PinDTO.class, pin));
        // canManage is set to true for every PIN that ensurePin resolves.
        data.setCanManage(true);
        return data;
    }

    @Override
    public Pair<Pin, ChannelAccessAccessor> getIfActive(final PinLocatorVO pinLocator, Channel channel) {
        // Most rejections below return null rather than throwing. A locator with neither id nor
        // principal throws IllegalActionException, and an EntityNotFoundException from the lookup
        // is caught below and turned into null.
        try {
            Pin pin;
            if (pinLocator.getId() != null) {
                pin = rawEntityManagerHandler.find(Pin.class, pinLocator.getId());
            } else if (StringHelper.isNotBlank(pinLocator.getPrincipal())) {
                QPin p = QPin.pin;
                pin = rawEntityManagerHandler.from(p).where(p.pinPrincipal.eq(pinLocator.getPrincipal())).requiredUniqueResult(p);
            } else {
                throw new IllegalActionException();
            }
            // Validate the channel
            if (!pin.getChannel().equals(channel)) {
                return null;
            }
            // Channel access comes from the configuration of the PIN's owner rather than from the
            // current session.
            ChannelAccessAccessor channelAccess = configurationHandler.getAccessAccessor(pin.getBasicUser()).getChannelConfiguration(channel);
            PinChannelConfiguration pinConfiguration = channelAccess.getPinConfiguration();
            // A PIN counts as active only if all of these hold: the owner's channel still has a
            // PIN configuration, still uses the same access password type and still allows the
            // PIN's principal type, the PIN has not expired, and the value behind its principal
            // type still exists.
            if (pinConfiguration == null
                    || !pin.getPasswordType().equals(channelAccess.getAccessPassword())
                    || !channelAccess.getPrincipalTypes().contains(pin.getPrincipalType())
                    || hasExpired(pinConfiguration.getPinExpiresAfter(), pin.getDate())
                    || !isPrincipalStillValid(pin)) {
                return null;
            }
            // The accessor is returned with the PIN because checkPin takes one as its third
            // argument.
            return Pair.create(pin, channelAccess);
        } catch (EntityNotFoundException e) {
            return null;
        }
    }

    @Override
    public PasswordInputDTO getPasswordInputForCreate() throws FrameworkException {
        PinChannelConfiguration pinConfiguration = getSessionData().getChannelAccessAccessor().getPinConfiguration();
        // Requires a PIN length, which is stricter than ensurePinEnabledForCurrentChannel; then
        // returns the password input description from the ACCESS credential accessor.
        if (pinConfiguration == null || pinConfiguration.getPinLength() == null) {
            throw new IllegalActionException("Pin is not enabled");
        }
        return passwordHandler.accessor(CredentialUsage.ACCESS).getPasswordInput();
    }

    /**
     * Runs once after injection. Maps each nested credential path under
     * NEW_AND_CURRENT_CREDENTIALS to a flat REST property name, for example the nested PIN path to
     * pin, matching the paths validated in validate(SessionData, SetPinParams, Pin).
     */
    @PostConstruct
    public void initialize() {
        restBeanPropertyMapping.register(nested(NEW_AND_CURRENT_CREDENTIALS, NewCredentialsForPinManage.PIN), "pin");
        restBeanPropertyMapping.register(nested(NEW_AND_CURRENT_CREDENTIALS, NewCredentialsForPinManage.PIN_CONFIRMATION), "pinConfirmation");
        restBeanPropertyMapping.register(nested(NEW_AND_CURRENT_CREDENTIALS, NewCredentialsForPinManage.CURRENT_PIN), "currentPin");
        restBeanPropertyMapping.register(nested(NEW_AND_CURRENT_CREDENTIALS, NewCredentialsForPinManage.CURRENT_PASSWORD), "currentPassword");
    }

    @Override
    public List<PinVO> list(UserLocatorVO locator) throws FrameworkException {
        // A null locator lists the logged user's PINs, otherwise the located user's, sorted by
        // name ascending.
        BasicUser user = locator == null ? getLoggedBasicUser() : userLocatorHandler.locate(locator).getBasicUser();
        return from($).where($.user().eq(user)).orderBy($.name.asc()).list(PinVO.class, $);
    }

    @Override
    public PinDetailedVO locate(PinLocatorVO locator) {
        // ownPin is false, so any PIN the locator resolves is returned, not only the logged
        // user's.
        Pin pin = locatePin(locator, false);
        return toPinDetaileVo(pin);
    }

    @Override
    public Pin locatePin(PinLocatorVO locator, boolean ownPin) {
        Pin pin = null;
        // Resolution order is a Pin cached on the locator under the attribute "pin", then the id,
        // then the principal; the result is cached back, so repeated calls with the same locator
        // reuse it.
        if (locator != null) {
            pin = (Pin) locator.getAttribute("pin");
            if (pin == null) {
                if (locator.getId() != null) {
                    pin = find(Pin.class, locator.getId());
                } else if (StringHelper.isNotBlank(locator.getPrincipal())) {
                    // Only the principal path calls checkAccess explicitly on the result.
                    pin = from($).where($.pinPrincipal.eq(locator.getPrincipal())).requiredUniqueResult($);
                    entityManagerHandler.checkAccess(pin);
                }
            }
        }
        // Throws when nothing was resolved, including for a null locator or one with neither id
        // nor principal, and, when ownPin is set, when the PIN belongs to another user; this is
        // also what keeps a null locator from reaching setAttribute.
        if (pin == null || (ownPin && !pin.getBasicUser().equals(getLoggedBasicUser()))) {
            throw new EntityNotFoundException(Pin.class);
        } else {
            locator.setAttribute("pin", pin);
            return pin;
        }
    }

    @Override
    public boolean pinEnabled(final BasicUser user) {
        // Returns true at the first accessible channel whose PIN configuration has a length; a
        // configuration without a length does not count, and a user with no accessible channels
        // gets false.
        ConfigurationAccessor configuration = configurationHandler.getAccessAccessor(user);
        List<Channel> channels = userChannelService.getAccessibleChannels(user);
        for (Channel channel : channels) {
            ChannelConfiguration channelConfiguration = configuration.getChannelConfiguration(channel);
            PinChannelConfiguration pinConfig = channelConfiguration.getPinConfiguration();
            if (pinConfig != null && pinConfig.getPinLength() != null) {
                return true;
            }
        }
        return false;
    }

    @Override
    public <T extends NetworkedEntity> void relatedEntityRemoved(T entity, Supplier<T> newEntitySupplier) {
        // The supplier is consulted only when some PIN references the removed phone, and at most
        // once. With no replacement those PINs are removed one by one; otherwise they are
        // repointed with a single bulk update.
        if (entity instanceof MobilePhone) {
            MobilePhone removedPhone = (MobilePhone) entity;
            if (from($).where($.mobilePhone().eq(removedPhone)).hasResults()) {
                MobilePhone newPhone = (MobilePhone) newEntitySupplier.get();
                if (newPhone == null) {
                    from($).where($.mobilePhone().eq(removedPhone)).stream($).forEach(p -> rawEntityManagerHandler.remove(p));
                } else {
                    update($).set($.mobilePhone(), newPhone).where($.mobilePhone().eq(removedPhone)).execute();
                }
            }
        } else if (entity instanceof Token) {
            // Just delete the PINs
            from($).where($.token().id.eq(entity.getId())).stream($).forEach(p -> rawEntityManagerHandler.remove(p));
        } else if (entity instanceof UserAccount) {
            // Just delete the PINs
            from($).where($.userAccount().eq((UserAccount) entity)).stream($).forEach(p -> rawEntityManagerHandler.remove(p));
        } else if (entity instanceof UserCustomFieldValue) {
            // Nothing to do for user custom field values
        }
    }

    @Override
    public void remove(PinLocatorVO locator, CurrentCredentialsForPinManage currentCredentials) throws FrameworkException {
        Pin pin = ensurePin(locator);
        // The credential check is skipped when the PIN belongs to another user; see
        // checkCurrentCredentials(Pin, ...).
        checkCurrentCredentials(pin, currentCredentials);

        // Deassociate with the session
        Session session = getSessionData().getSession();
        // If the current session uses this PIN, the reference is cleared and flushed first, so the
        // session update is written before the PIN is removed.
        if (session != null && pin.equals(session.getPin())) {
            session.setPin(null);
            entityManagerHandler.flush();
        }

        rawEntityManagerHandler.remove(pin);
    }

    @Override
    public long removeExpired() {
        // Channels are loaded once and shared by every group; groups are iterated in batches, and
        // each group's deleted count is added to the total.
        QChannel c = QChannel.channel;
        List<Channel> channels = rawEntityManagerHandler.selectFrom(c).fetch();
        // MutableLong is used because a lambda cannot reassign a local long.
        final MutableLong affected = new MutableLong();
        QGroup g = QGroup.group;
        processBatch(rawEntityManagerHandler.selectFrom(g).iterate(),
                group -> affected.add(removeExpired(group, channels)));
        return affected.longValue();

    }

    @Override
    public void save(PinDTO dto) throws FrameworkException {
        // Only persisted PINs are accepted here; new ones are created through set().
        if (dto.isTransient()) {
            throw new IllegalActionException("This method only supports updating a device PIN. To create a new one, use the set() " +
                    "method");
        }

        // Validate the given properties
        validate(dto);

        Pin pin = conversionHandler.convert(Pin.class, dto);

        // Update the trusted device
        if (pin.getTrustedDevice() != null) {
            // Keeps the device's name equal to the PIN's, as set() does when it names a
            // device-bound PIN after its device.
            pin.getTrustedDevice().setName(pin.getName());
        }
    }

    @Override
    public CreatePinDTO set(final SetPinParams params) throws FrameworkException {
        SessionData sessionData = getSessionData();
        // The channel check runs first, then access clients are rejected both by parameter and by
        // session type, before any lookup or validation.
        ensurePinEnabledForCurrentChannel(sessionData.getChannelAccessAccessor());
        if (params.getAccessClient() != null) {
            throw new IllegalArgumentException("Pin for Access Clients is not supported");
        }
        if (sessionData instanceof AccessClientSessionData) {
            throw new IllegalArgumentException("Can not set a Pin when using an Access client");
        }

        Pin pin;

        // The session's PIN takes precedence. The locator is used only when the session has none,
        // and then only for the logged user's own PINs.
        pin = sessionData.getPin();
        if (pin == null && params.getPinLocator() != null) {
            pin = locatePin(params.getPinLocator(), true);
        }

        // Validate the given properties
        validate(sessionData, params, pin);

        Session session = sessionData.getSession();
        BasicUser user= sessionData.getLoggedBasicUser();
        // A new PIN needs exactly one of the session's PIN creation token and the current
        // password. Replacing a PIN needs the current PIN or the current password instead.
        if (pin == null) {
            checkCurrentCredentials(session, params.getPinCreationToken(), params.getNewAndCurrentCredentials().getCurrentPassword());

            // A new PIN is being created
            pin = new Pin();
            // With a device id, the PIN takes the trusted device's name; otherwise the requested
            // name gets a numeric suffix if this user already uses it.
            if (params.getDeviceId() != null) {
                // Trusted device
                pin.setTrustedDevice(trustedDeviceService.loadForOperate(params.getDeviceId()));
                pin.setName(pin.getTrustedDevice().getName());
            } else {
                // Pin not bound to a trusted device
                pin.setName(getUniquePinName(user, params.getName()));
            }
            // Binds the PIN to the current channel and its access password type, which checkPin
            // and getIfActive later require to match.
            initFrom(pin, sessionData);
        } else {
            // A PIN already exists. Ensure the current pin or current password is correct
            checkCurrentCredentials(pin, params.getNewAndCurrentCredentials());
        }

        // A fresh 32-character salt and principal are generated on every call, so replacing a PIN
        // also changes both.
        String salt = SecureRandomHelper.randomAlphanumeric(32);
        pin.setPinPrincipal(generatePrincipal(user));
        // The hash covers the salt followed by the PIN; the salt itself is only handed back in the
        // result.
        pin.setValue(encode(params.getNewAndCurrentCredentials().getPin(), salt));

        // Update the date, just to reset the expiration period
        pin.setDate(new Date());

        // Persist and associate with the session, if needed
        if (pin.isTransient()) {
            // Only new PINs are persisted here; an existing one is changed in place.
            persist(pin);
        }
        // Only a persistent session gets the PIN bound, and its creation token is cleared at the
        // same time, so that token cannot create another PIN.
        if (session != null && session.isPersistent()) {
            session.setPin(pin);
            sessionHandler.clearPinCreationToken(session);
        }

        // Return the result object
        CreatePinDTO result = new CreatePinDTO();
        PinDetailedVO pinVo = toPinDetaileVo(pin);
        result.setPin(pinVo);
        result.setPrincipal(pin.getPinPrincipal());
        result.setSalt(salt);
        return result;
    }

    @Override
    public ValidationResult validate(@NotNull String value) {
        SessionData sessionData = getSessionData();
        PinChannelConfiguration pinConfiguration = sessionData.getChannelAccessAccessor().getPinConfiguration();
        if (pinConfiguration == null || pinConfiguration.getPinLength() == null) {
            throw new IllegalActionException("Pin is not enabled");
        }
        // Builds throwaway params with a placeholder name and the value as both PIN and
        // confirmation, so only the PIN rules can fail. Passing null as the current PIN makes the
        // name rule apply, and the placeholder satisfies it.
        SetPinParams params = new SetPinParams();
        params.setName("Fake name");
        NewCredentialsForPinManage credentials = new NewCredentialsForPinManage();
        credentials.setPin(value);
        credentials.setPinConfirmation(value);
        params.setNewAndCurrentCredentials(credentials);
        try {
            validate(sessionData, params, null);
            // null means the value is valid; otherwise the exception's validation result is
            // returned.
            return null;
        } catch (ValidationException e) {
            return e.getValidation();
        }
    }

    @Override
    protected void registerNetworkMappings(NetworkPathRegistry networkPathRegistry) {
        // Registers the path from a PIN to its user's network.
        networkPathRegistry.register($.user().network(), true);
    }

    private void checkCurrentCredentials(Pin pin, CurrentCredentialsForPinManage currentCredentials) {
        // Current credentials are only checked for PINs of the logged user
        if (!pin.getUser().equals(getLoggedBasicUser())) {
            return;
        }

        String currentPin = currentCredentials.getCurrentPin();
        String currentPassword = currentCredentials.getCurrentPassword();
        Supplier<CredentialAccessor> accessorSupp = () -> passwordHandler.accessor(CredentialUsage.ACCESS);
        // Exactly one of the current PIN and the current password must be non-blank.
        ensureOnlyOne(currentPin,
                currentPassword,
                AccessKeys.Pins.ERROR_PIN_MANAGE_CURRENT_CREDENTIALS_ALL_NULL,
                AccessKeys.Pins.ERROR_PIN_MANAGE_CURRENT_CREDENTIALS_ALL_NOT_NULL,
                accessorSupp);

        // Ok, one was blank and the other not. Check the not-blank one
        if (StringHelper.isNotBlank(currentPassword)) {
            accessorSupp.get().check(currentPassword, null);
        } else {
            // The current PIN is checked through checkPin, so a wrong value counts as a failure
            // and can get the PIN removed, and an expired PIN fails here.
            checkPin(pin, currentPin, getSessionData().getChannelAccessAccessor());
        }
    }

    private void checkCurrentCredentials(Session session, String pinCreationToken, String currentPassword) {
        Supplier<CredentialAccessor> accessorSupp = () -> passwordHandler.accessor(CredentialUsage.ACCESS);
        ensureOnlyOne(pinCreationToken, currentPassword,
                AccessKeys.Pins.ERROR_PIN_MANAGE_CURRENT_PASSWORD_OR_TOKEN_ALL_NULL,
                AccessKeys.Pins.ERROR_PIN_MANAGE_CURRENT_PASSWORD_OR_TOKEN_ALL_NOT_NULL,
                accessorSupp);

        // Ok, one was blank and the other not. Check the not-blank one
        if (StringHelper.isNotBlank(currentPassword)) {
            accessorSupp.get().check(currentPassword, null);
        } else {
            // The token must be non-blank and equal to the one held for this session; a session
            // holding no token always fails.
            if (StringHelper.isBlank(pinCreationToken) || !pinCreationToken.equals(sessionHandler.getPinCreationToken(session))) {
                throw new ValidationException(message(AccessKeys.Pins.ERROR_PIN_MANAGE_INVALID_CREATION_TOKEN));
            }
        }
    }

    private String encode(String pin, String salt) {
        // Strength 4 means 16 BCrypt rounds. The encoder adds its own internal salt, and the given
        // salt is prefixed to the PIN before hashing.
        return new BCryptPasswordEncoder(PIN_BCRYPT_DEFAULT_STRENGTH).encode(salt + pin);
    }

    /**
     * Ensures the two given string have only one non-blank. Otherwise, throws an exception
     */
    private void ensureOnlyOne(String currentPin,
                               String currentPassword,
                               MessageKey whenBothNullMsgKey,
                               MessageKey whenBothNotNullMsgKey,
                               Supplier<CredentialAccessor> supplier) throws ValidationException {
        // The supplier is invoked only when throwing, to put the access password type into the
        // message.
        if (StringHelper.areAllBlanks(currentPin, currentPassword)) {
            throw new ValidationException(message(whenBothNullMsgKey, supplier.get().getPasswordType()));
        } else if (StringHelper.areAllNotBlanks(currentPin, currentPassword)) {
            throw new ValidationException(message(whenBothNotNullMsgKey, supplier.get().getPasswordType()));
        }
    }

    private PinChannelConfiguration ensurePinEnabledForCurrentChannel(ChannelAccessAccessor channelAccess) {
        PinChannelConfiguration pinConfiguration = channelAccess.getPinConfiguration();
        // Only a missing configuration is rejected; a null PIN length passes here.
        if (pinConfiguration == null) {
            throw new IllegalActionException("PIN is disabled for the current channel");
        }
        return pinConfiguration;
    }

    /**
     * Generate a random alphanumeric pin principal that is not yet taken
     */
    private String generatePrincipal(BasicUser user) {
        // Principal uniqueness is checked only among this user's PINs; new 32-character candidates
        // are drawn until one is free.
        java.util.function.Predicate<String> principalExists = principal -> from($).where($.user().eq(user), $.pinPrincipal.eq(principal)).hasResults();
        String suggestedPrincipal = SecureRandomHelper.randomAlphanumeric(32);
        while (principalExists.test(suggestedPrincipal)) {
            suggestedPrincipal = SecureRandomHelper.randomAlphanumeric(32);
        }
        return suggestedPrincipal;
    }

    /**
     * Find a name for the new PIN that ensures it won't generate duplication
     */
    private String getUniquePinName(BasicUser user, String suggestedName) {
        java.util.function.Predicate<String> nameExists = name -> from($).where($.user().eq(user), $.name.eq(name)).hasResults();

        // Loop while the device name is taken
        int suffix = 1;
        // Example: if "Phone" is taken it becomes "Phone_1", and if that is taken the last
        // underscore is found and it becomes "Phone_2". A taken "My_Phone" becomes "My_1", because
        // the text after the last underscore is replaced.
        while (nameExists.test(suggestedName)) {
            int idx = suggestedName.lastIndexOf("_");
            if (idx != -1) {
                // Increment or replace the suffix
                suggestedName = suggestedName.substring(0, idx + 1) + (suffix++);
            } else {
                // Add a suffix
                suggestedName = suggestedName + "_" + (suffix++);
            }
        }
        return suggestedName;
    }

    private boolean hasExpired(TimeInterval expiresAfter, Date date) {
        // A null or invalid interval means the PIN never expires.
        if (expiresAfter == null || !expiresAfter.isValid()) {
            return false;
        } else {
            // Example: a PIN dated 10 days ago with a 7-day interval expired 3 days ago, so the
            // result is true.
            Date expiresAt = DateHelper.add(date, expiresAfter);
            return expiresAt.before(new Date());
        }
    }

    private void initFrom(Pin pin, SessionData sessionData) {
        pin.initFrom(sessionData);
        pin.setPasswordType(sessionData.getChannelAccessAccessor().getAccessPassword());
        pin.setChannel(sessionData.getChannel());
    }

    private boolean isPrincipalStillValid(Pin pin) {
        PrincipalType principalType = pin.getPrincipalType();
        // An email principal stays valid only while the user has a non-blank email.
        if (principalType instanceof BuiltInPrincipalType && ((BuiltInPrincipalType) principalType).getBuiltInType() == ExistingBuiltInPrincipalType.EMAIL) {
            // Can't have a PIN using e-mail when user no longer has an email
            return StringHelper.isNotBlank(pin.getUser().getEmail());
        } else if (principalType instanceof CustomFieldPrincipalType) {
            // Can't have a PIN using other custom field when it no longer has a value
            UserCustomField customField = ((CustomFieldPrincipalType) principalType).getCustomField();
            // A custom field principal stays valid only while the user's value for that field is
            // not empty.
            UserCustomFieldValue value = CustomFieldHelper.findValue(customField, pin.getUser().getCustomValues());
            return ObjectHelper.isNotEmpty(CustomFieldHelper.getCustomFieldValue((ICustomFieldValue) value));
        } else {
            return true;
        }
    }

    private long removeExpired(Group group, List<Channel> channels) {
        QPin p = QPin.pin;
        QUser u = QUser.user;
        QOperator o = OperatorServiceLocal.op;
        // Uses the group's own configuration, so expiry rules can differ per group.
        ConfigurationAccessor configuration = configurationHandler.getAccessor(group);
        long affected = 0;
        for (Channel channel : channels) {
            // Channels tied to another network are skipped; channels with no network apply to
            // every group.
            if (channel.getNetwork() != null && !channel.getNetwork().equals(group.getNetwork())) {
                continue;
            }
            ChannelConfiguration chConf = configuration.getChannelConfiguration(channel);
            // Disabled channels and channels without a PIN length are skipped, so their PINs are
            // never deleted here.
            if (chConf == null || !chConf.isEnabled()) {
                continue;
            }
            PinChannelConfiguration pinConf = chConf.getPinConfiguration();
            if (pinConf == null || pinConf.getPinLength() == null) {
                continue;
            }
            // PINs without a valid expiration never expire
            TimeInterval expiresAfter = pinConf.getPinExpiresAfter();
            if (expiresAfter == null || !expiresAfter.isValid()) {
                continue;
            }
            // The limit is now minus the interval; with 30 days, PINs dated more than 30 days ago
            // on this channel are deleted.
            Date limit = DateHelper.subtract(new Date(), expiresAfter);
            // A bulk delete limited to this channel and to PINs whose user id is in either
            // subquery: the group's users, or the ids reached through the operator join whose user
            // is in the group. It returns the deleted count.
            affected += rawEntityManagerHandler.delete(p).where(
                    p.date.lt(limit),
                    p.channel().eq(channel),
                    p.user().id.in(new JPAQuery<>().select(u.id).from(u).where(u.group().eq(group)))
                            .or(p.user().id.in(new JPAQuery<>().select(u.id).from(o).innerJoin(o.user(), u).where(u.group().eq(
                                    group))))
            ).execute();
        }
        return affected;
    }

    private PinDetailedVO toPinDetaileVo(Pin pin) {
        PinDetailedVO pinVo = conversionHandler.convert(PinDetailedVO.class, pin);
        // The password input description is attached only for the logged user's own PINs.
        if (pin.getUser().equals(getLoggedBasicUser())) {
            pinVo.setPasswordInput(passwordHandler.accessor(CredentialUsage.ACCESS).getPasswordInput());
        }
        return pinVo;
    }

    private void validate(PinDTO dto) {
        Validator validator = new Validator();

        // Pin names are unique within user
        BasicUser user = getLoggedBasicUser();
        // Excludes the DTO's own id, so saving a PIN under its current name passes.
        DBQuery<?> uniqueQuery = from($).where($.user().eq(user), $.name.eq(dto.getName()), $.id.ne(dto.getId()));
        // The uniqueness key is scoped per user, matching the per-user query above.
        UniqueValueKey uniqueKey = new UniqueValueKey("devicePin_" + user.getId(), dto.getName());
        validator.property(NamedEntityDTO.NAME, GeneralKeys.Ui.NAME).required().unique(uniqueKey, uniqueQuery);

        // Validate and return
        validate(validator, dto);
    }

    private void validate(final SessionData sessionData, final SetPinParams params, Pin currentPin) {
        Validator validator = new Validator();
        PinChannelConfiguration pinConfiguration = sessionData.getChannelAccessAccessor().getPinConfiguration();
        // A missing configuration or PIN length is rejected before any rule is built, since the
        // PIN mask below needs that length.
        if (pinConfiguration == null || pinConfiguration.getPinLength() == null) {
            throw new IllegalActionException("Pin is not enabled");
        }

        // Name is required only when creating a Pin
        if (currentPin == null) {
            validator.property(SetPinParams.NAME, GeneralKeys.Ui.NAME).required();
        }

        // Validate pins
        Property pin = validator.property(nested(NEW_AND_CURRENT_CREDENTIALS, NewCredentialsForPinManage.PIN), AccessKeys.Pins.PIN).required().maskValue(StringHelper.repeat("#", pinConfiguration.getPinLength()));
        // The PIN property is masked with '#' repeated to the configured length, for example
        // "####" for 4. When the access password type avoids obvious values, a rule is added that
        // rejects PINs that PasswordHelper judges too obvious given the username.
        if (sessionData.getChannelAccessAccessor().getAccessPassword().isAvoidObvious()) {
            pin.add(new BasePropertyValidation(AccessKeys.Pins.ERROR_PIN_TOO_OBVIOUS) {
                @Override
                protected boolean isValid(Object object, Object property, Object value) {
                    BasicUser user = sessionData.getLoggedBasicUser();
                    return !PasswordHelper.isTooObvious((String) value, Collections.singleton(user.getUsername()));
                }
            });
        }
        // The confirmation is required and must equal the new PIN; the comparison also treats two
        // nulls as equal.
        validator.property(nested(NEW_AND_CURRENT_CREDENTIALS, NewCredentialsForPinManage.PIN_CONFIRMATION), AccessKeys.Pins.PIN_CONFIRMATION).required().add((object, property, value) -> {
            if (!ObjectHelper.equalsOrBothNull(params.getNewAndCurrentCredentials().getPin(), params.getNewAndCurrentCredentials().getPinConfirmation())) {
                return new ValidationError(AccessKeys.Pins.ERROR_PIN_DOES_NOT_MATCH);
            } else {
                return null;
            }
        });
        // Any failed rule is raised as ValidationException, which validate(String) catches to
        // return its result.
        validate(validator, params);
    }
}
