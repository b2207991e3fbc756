/*
 * Manages the logged user's trusted devices: creating pending devices and sending them a numeric
 * activation code by email or SMS, activating them, checking login confirmations, and listing,
 * renaming, removing and purging them. A device is pending while its activation code is non-null;
 * activate clears the code and stores a random secret key, which is what exists, hasActiveDevices
 * and loadForOperate test for. requestActivationCode must run before activate, since activate
 * finds the device by that code or id among the user's devices. When login requires a trusted
 * device and the user already owns an active one, both steps switch to a device confirmation path
 * and no code is sent. Failed activations and failed login confirmations are recorded through the
 * failed action handler, which can block the user or the remote address.
 */
package org.alnovel.impl.access;

import java.util.Date;
import java.util.EnumSet;
import java.util.List;
import java.util.Set;

import javax.validation.constraints.NotNull;

import org.apache.commons.lang3.mutable.MutableLong;
import org.alnovel.entities.access.Pin;
import org.alnovel.entities.access.QTrustedDevice;
import org.alnovel.entities.access.Session;
import org.alnovel.entities.access.SessionProperties;
import org.alnovel.entities.access.TrustedDevice;
import org.alnovel.entities.messaging.OutboundSms;
import org.alnovel.entities.users.BasicUser;
import org.alnovel.entities.users.MobilePhone;
import org.alnovel.entities.users.Phone;
import org.alnovel.entities.utils.TimeInterval;
import org.alnovel.impl.BaseServiceImpl;
import org.alnovel.impl.system.ConfigurationAccessor;
import org.alnovel.impl.users.PhoneServiceLocal;
import org.alnovel.impl.utils.notifications.MailHandler;
import org.alnovel.impl.utils.persistence.DBQuery;
import org.alnovel.impl.utils.persistence.NetworkPathRegistry;
import org.alnovel.impl.utils.persistence.RawEntityManagerHandler;
import org.alnovel.impl.utils.sms.OutboundSmsHandler;
import org.alnovel.impl.utils.validation.Validator;
import org.alnovel.impl.utils.validation.validations.UniqueValueKey;
import org.alnovel.impl.utils.validation.validations.ValidationErrors;
import org.alnovel.model.EntityNotFoundException;
import org.alnovel.model.FrameworkException;
import org.alnovel.model.INamedEntity;
import org.alnovel.model.IllegalActionException;
import org.alnovel.model.ValidationException;
import org.alnovel.model.access.AccessKeys;
import org.alnovel.model.access.CredentialUsage;
import org.alnovel.model.access.DeviceActivationException;
import org.alnovel.model.access.InvalidDeviceConfirmationException;
import org.alnovel.model.access.RemoteAddressBlockedException;
import org.alnovel.model.access.devices.ActivateTrustedDeviceConfirmationField;
import org.alnovel.model.access.devices.ActivateTrustedDeviceDTO;
import org.alnovel.model.access.devices.RequestActivationResult;
import org.alnovel.model.access.devices.RequestDeviceActivationParams;
import org.alnovel.model.access.devices.TrustedDeviceAction;
import org.alnovel.model.access.devices.TrustedDeviceActivationData;
import org.alnovel.model.access.devices.TrustedDeviceActivationParams;
import org.alnovel.model.access.devices.TrustedDeviceDTO;
import org.alnovel.model.access.devices.TrustedDeviceData;
import org.alnovel.model.access.devices.TrustedDeviceVO;
import org.alnovel.model.access.passwords.PasswordInputDTO;
import org.alnovel.model.access.pins.PinLocatorVO;
import org.alnovel.model.access.principaltypes.ExistingBuiltInPrincipalType;
import org.alnovel.model.contentmanagement.ContentManagementKeys;
import org.alnovel.model.messaging.alerts.UserAlertType;
import org.alnovel.model.messaging.sms.OutboundSmsStatus;
import org.alnovel.model.messaging.sms.OutboundSmsType;
import org.alnovel.model.messaging.sms.SmsSendingException;
import org.alnovel.model.users.phones.PhoneNature;
import org.alnovel.model.users.phones.PhoneVO;
import org.alnovel.model.users.users.UserLocatorVO;
import org.alnovel.model.utils.SendMedium;
import org.alnovel.server.utils.SecureRandomHelper;
import org.alnovel.utils.CollectionHelper;
import org.alnovel.utils.ObjectHelper;
import org.alnovel.utils.StringHelper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class TrustedDeviceServiceImpl extends BaseServiceImpl implements TrustedDeviceServiceLocal {

    /**
     * Number of failed activations after which the user is blocked and alerted; a successful
     * activation clears the count, so only consecutive failures add up.
     */
    private static int MAX_ACTIVATION_ATTEMPTS = 10;

    /**
     * Query root shared by every query here; a null activationCode in a filter selects active
     * devices, a non-null one pending devices.
     */
    private static QTrustedDevice $ = QTrustedDevice.trustedDevice;


    @Autowired
    private PhoneServiceLocal phoneService;
    @Autowired
    private PinServiceLocal pinService;
    @Autowired
    private DeviceConfirmationServiceLocal deviceConfirmationService;
    @Autowired
    private MailHandler mailHandler;
    @Autowired
    private OutboundSmsHandler outboundSmsHandler;
    @Autowired
    private FailedActionHandler failedActionHandler;
    @Autowired
    private RawEntityManagerHandler rawEntityManagerHandler;
    @Autowired
    private SessionHandler sessionHandler;
    @Autowired
    private PasswordHandler passwordHandler;

    @Override
    public ActivateTrustedDeviceDTO activate(TrustedDeviceActivationParams params) {
        // Validation fixes the mode: on the confirmation path it requires device id and
        // confirmation id and rejects a code; otherwise it requires a code and rejects both ids,
        // so exactly one branch below has its inputs.
        validate(params);
        BasicUser loggedUser = getLoggedBasicUser();
        // A wrong code, a device id not owned by this user, or a confirmation that does not match
        // all end in the catch below and count as one failed attempt.
        try {
            TrustedDevice device;
            if (params.getDeviceId() != null) {
                // Confirmation activation for existing device
                deviceConfirmationService.check(params.getDeviceConfirmationId(),
                        ActivateTrustedDeviceConfirmationField.confirmation(new TrustedDeviceVO(params.getDeviceId()), TrustedDeviceAction.ACTIVATE));
                // Looked up by id among the logged user's devices. The confirmation checked above
                // is bound to this same device id and the ACTIVATE action.
                device = from($).where($.id.eq(params.getDeviceId()), $.user().eq(loggedUser))
                        .requiredUniqueResult($);
            } else {
                // Regular activation using activation code
                device = from($).where($.activationCode.eq(params.getCode()), $.user().eq(loggedUser))
                        .requiredUniqueResult($);
            }
            // Activation was successful - reset the attempts counter
            failedActionHandler.clearUserFailures(FailedAction.FAILED_DEVICE_ACTIVATION, loggedUser);
            // Everything was OK - we can make it active generating the secret key and clearing the activation code
            String key = SecureRandomHelper.randomAlphanumeric(SECRET_KEY_LENGTH);
            // The device becomes usable only now: the key is the secret returned to the caller,
            // and clearing the code marks the device active for every other query.
            device.setKey(key);
            device.setActivationCode(null);
            // The date is reset to the activation time; purgePendingActivations ignores this
            // device anyway, because its code is now null.
            device.setDate(new Date());

            // Mark the number as verified if verified by code with SMS (not our confirmation)
            if (device.getTargetMobilePhone() != null) {
                // The target phone is set only when the code went out by SMS, so receiving the
                // code proves the number; it is cleared so a later activation does not verify it
                // again.
                phoneService.markVerified(device.getTargetMobilePhone());
                device.setTargetMobilePhone(null);
            }

            // Prepare result object
            ActivateTrustedDeviceDTO result = new ActivateTrustedDeviceDTO();
            result.setDevice(conversionHandler.convert(TrustedDeviceVO.class, device));
            // The caller gets the plain key here alongside the device.
            result.setKey(key);

            // Associate this session with the validated device
            Session session = getSessionData().getSession();
            // Without a current session there is nothing to bind, and the activation still
            // succeeds.
            if (session != null) {
                SessionProperties properties = new SessionProperties();
                properties.setTrustedDevice(device);
                sessionHandler.setProperties(session, properties);
            }

            return result;
        } catch (EntityNotFoundException | InvalidDeviceConfirmationException e) {
            // Record the failure and block this user if the maximum attempts were reached
            boolean maxReached = failedActionHandler.recordAndBlockUserIfMaxReached(
                    FailedAction.FAILED_DEVICE_ACTIVATION, loggedUser,
                    MAX_ACTIVATION_ATTEMPTS, UserAlertType.MAX_DEVICE_ACTIVATION_ATTEMPTS_REACHED);
            // maxReached tells the caller whether this failure caused the user to be blocked.
            throw new DeviceActivationException(maxReached);
        }
    }

    /**
     * Checks run in a set order: a blocked address fails before anything else, the session must
     * already carry a trusted device, and both arguments must be present before the HMAC is
     * tested.
     */
    @Override
    public void checkForLogin(String remoteAddress, Long deviceConfirmationId, String hmac) {
        // Ensure the remote address is not blocked
        if (failedActionHandler.isBlocked(remoteAddress)) {
            throw new RemoteAddressBlockedException();
        }

        TrustedDevice trustedDevice = getSessionData().getTrustedDevice();
        if (trustedDevice == null) {
            throw new IllegalActionException("The trusted device associated to the session data is null");
        }

        // Validate the arguments
        if (ObjectHelper.anyIsNull(deviceConfirmationId, StringHelper.trimToNull(hmac))) {
            throw new IllegalActionException("Both device confirmation id and HMAC are required");
        }

        // Validate the HMAC
        try {
            // The HMAC is validated against the given confirmation and the session's device id, so
            // a confirmation issued for another device does not pass.
            deviceConfirmationService.validate(deviceConfirmationId, trustedDevice.getId(), hmac);
        } catch (InvalidDeviceConfirmationException e) {
            // A failed HMAC counts as a failed login for the remote address, using the configured
            // invalid username attempts and block time, with the device's formatted name as
            // principal.
            ConfigurationAccessor config = getSessionData().getConfiguration();
            Integer failures = config.getInvalidUsernameAttempts();
            TimeInterval blockTime = config.getRemoteAddressBlockTime();

            UserLocatorVO locator = new UserLocatorVO();
            locator.setPrincipal(getFormatter().format((INamedEntity) trustedDevice));
            locator.setPrincipalType(ExistingBuiltInPrincipalType.TRUSTED_DEVICE.getInternalName());
            boolean isBlocked = failedActionHandler.recordGuestFailure(FailedAction.FAILED_PRINCIPAL, remoteAddress, locator, failures, blockTime);
            if (isBlocked) {
                // If this failure reaches the limit, the caller gets the block exception instead
                // of the confirmation error; otherwise the original exception is rethrown.
                throw new RemoteAddressBlockedException();
            }
            throw e;
        }
    }

    @Override
    public boolean exists(long id) {
        // Only active devices count; the id of a device still awaiting activation returns false.
        return from($).where($.id.eq(id), $.activationCode.isNull()).hasResults();
    }

    /**
     * Starts from an empty medium set and adds EMAIL when allowed, and SMS only when allowed and
     * the user has at least one mobile phone. With SMS enabled but no mobile phone, only EMAIL is
     * offered.
     */
    @Override
    public TrustedDeviceActivationData getActivationData() {
        TrustedDeviceActivationData data = new TrustedDeviceActivationData();
        Set<SendMedium> availableMediums = getAvailableSendMediums();
        data.setSendMediums(EnumSet.noneOf(SendMedium.class));

        SessionData sessionData = getSessionData();
        BasicUser loggedBasicUser = sessionData.getLoggedBasicUser();

        if (availableMediums.contains(SendMedium.EMAIL)) {
            data.setEmail(loggedBasicUser.getEmail());
            data.getSendMediums().add(SendMedium.EMAIL);
        }
        List<Phone> phones = phoneService.listByUser(loggedBasicUser, PhoneNature.MOBILE);
        if (availableMediums.contains(SendMedium.SMS) && !CollectionHelper.isEmpty(phones)) {
            data.setMobilePhones(conversionHandler.convertList(PhoneVO.class, phones));
            data.getSendMediums().add(SendMedium.SMS);
        }

        return data;
    }

    @Override
    public PasswordInputDTO getConfirmationPasswordInputForRemove(@NotNull Long id) throws FrameworkException {
        // The looked-up device is discarded; the lookup runs before the confirmation password
        // input is returned.
        find(TrustedDevice.class, id);
        return passwordHandler.accessor(CredentialUsage.CONFIRMATION).getPasswordInput();
    }

    @Override
    public TrustedDeviceData getData(long id) throws FrameworkException {
        TrustedDevice device = find(TrustedDevice.class, id);
        TrustedDeviceData data = new TrustedDeviceData();
        data.setDevice(conversionHandler.convert(TrustedDeviceDTO.class, device));
        // The flag is set to true for every device that find returns.
        data.setCanManage(true);
        return data;
    }

    @Override
    public boolean hasActiveDevices(BasicUser user) {
        // A null user has no devices, so the query is skipped.
        if (user == null) {
            return false;
        } else {
            return from($).where($.user().eq(user), $.activationCode.isNull()).hasResults();
        }
    }

    /**
     * Applies the same rule as getActivationData: SMS counts only when the user has a mobile
     * phone. The set comes fresh from getAvailableSendMediums, so removing from it changes nothing
     * shared.
     */
    @Override
    public boolean hasAvailableSendMediums() {
        BasicUser loggedBasicUser = getLoggedBasicUser();
        Set<SendMedium> availableMediums = getAvailableSendMediums();
        List<Phone> phones = phoneService.listByUser(loggedBasicUser, PhoneNature.MOBILE);
        if (availableMediums.contains(SendMedium.SMS) && CollectionHelper.isEmpty(phones)) {
            availableMediums.remove(SendMedium.SMS);
        }
        return !availableMediums.isEmpty();
    }

    @Override
    public boolean isRequireTrustedDeviceForLogin() {
        ConfigurationAccessor configuration = configurationHandler.getAccessAccessor(getLoggedBasicUser());
        // True when any channel configured for the user requires a trusted device for login; with
        // no channels it is false.
        return configuration.getChannels().stream()
                .anyMatch(ch -> configuration.getChannelConfiguration(ch).isRequireTrustedDeviceForLogin());
    }

    @Override
    public List<TrustedDeviceVO> list(UserLocatorVO locator) {
        // A null locator means the logged user; the list has both pending and active devices,
        // ordered by name.
        BasicUser user = locator == null ? getLoggedBasicUser() : userLocatorHandler.locate(locator).getBasicUser();
        return from($).where($.user().eq(user))
                .orderBy($.name.asc())
                .list(TrustedDeviceVO.class, $);
    }

    @Override
    public TrustedDevice loadForOperate(long id) {
        // Only the logged user's active devices can be loaded; a pending device, or another
        // user's, finds no result.
        return from($).where($.id.eq(id), $.user().eq(getLoggedBasicUser()), $.activationCode.isNull())
                .requiredUniqueResult($);
    }

    /**
     * Deletes pending devices whose date is before the given one and returns how many were
     * deleted. The count is a MutableLong because the lambda cannot assign a local variable.
     */
    @Override
    public long purgePendingActivations(Date before) {
        MutableLong count = new MutableLong(0);
        selectFrom($).where($.date.lt(before).and($.activationCode.isNotNull()))
                .fetch()
                .forEach(it -> {
                    if (it.getPin() != null) {
                        // Unlinks the pin first so it no longer points at the device being
                        // removed.
                        it.getPin().setTrustedDevice(null);
                    }
                    remove(it);
                    count.increment();
                });
        return count.getValue();
    }

    @Override
    public void remove(Long id, String confirmationPassword) {
        // The confirmation password is checked against a REMOVE confirmation for this device id
        // before anything is loaded or deleted.
        passwordHandler.accessor(CredentialUsage.CONFIRMATION).check(confirmationPassword,
                ActivateTrustedDeviceConfirmationField.confirmation(new TrustedDeviceVO(id), TrustedDeviceAction.REMOVE));
        TrustedDevice trustedDevice = find(TrustedDevice.class, id);
        // Sessions bound to this device are ended together with it.
        trustedDevice.getSessions().forEach(sessionHandler::remove);
        if (trustedDevice.getPin() != null) {
            // Unbind the pin from the device before removing it
            trustedDevice.getPin().setTrustedDevice(null);
            // Flushing writes the pin update before the device delete, so the pin no longer
            // references the device when the row goes.
            entityManagerHandler.flush();
        }
        rawEntityManagerHandler.remove(trustedDevice);
    }

    @Override
    public RequestActivationResult requestActivationCode(RequestDeviceActivationParams params) {
        // The returned flag is true only when the user already has an active device and login
        // requires a trusted device; in that case no code is sent below.
        boolean isRequireTrustedDeviceForLogin = validate(params);

        TrustedDevice device = null;

        if (params.getDeviceId() != null) {
            // We are requesting an activation code for an existing device
            // Check that activation of existing device is not mandatory at login
            if (isRequireTrustedDeviceForLogin) {
                // A code cannot be requested again for an existing device on the confirmation
                // path.
                throw new IllegalActionException("Retry request an activation code is not allowed");
            }
            device = find(TrustedDevice.class, params.getDeviceId());
            // Retrying is only for pending devices; a device without a code is already active.
            if (StringHelper.isBlank(device.getActivationCode())) {
                throw new IllegalActionException("Device already active");
            }
        } else {
            // We are creating a new trusted device and asking for an activation code
            SessionData sessionData = getSessionData();
            BasicUser user = sessionData.getLoggedBasicUser();
            device = new TrustedDevice();
            // The code is unique among this user's devices, which activate relies on when it looks
            // a device up by code and user.
            device.setActivationCode(getNewActivationCode(user));
            device.setDate(new Date());
            // If there is a pin used, associate it with the device
            if (sessionData.getPin() != null) {
                // Use the pin name as the device name
                device.setName(sessionData.getPin().getName());
                // The name comes from the session's pin first, then from a pin chosen by id, and
                // only otherwise from the user, made unique; pin names are taken as they are.
                sessionData.getPin().setTrustedDevice(device);
            } else if (params.getPinId() != null) {
                Pin pin = pinService.locatePin(new PinLocatorVO(params.getPinId()), true);
                // Use the pin name as the device name
                device.setName(pin.getName());
                pin.setTrustedDevice(device);
            } else {
                // Use the name passed by the user
                device.setName(getUniqueDeviceName(user, params.getName()));
            }

            device.setUser(user);
            // The pin link is set on the new device before it is persisted, so both are saved
            // consistently.
            persist(device);
        }

        // Prepare the result
        RequestActivationResult result = new RequestActivationResult();
        // On the confirmation path a new device is still created with a code, but no code is sent
        // and codeSentTo stays unset.
        result.setDevice(conversionHandler.convert(TrustedDeviceVO.class, device));

        // Send the request device activation if it does not need a trusted device for login
        if (!isRequireTrustedDeviceForLogin) {
            SendMedium medium = params.getMedium();
            MobilePhone mobilePhone = conversionHandler.convert(MobilePhone.class, params.getMobilePhone());

            // The target phone is remembered only for SMS, so activate can later mark it verified.
            device.setTargetMobilePhone(medium == SendMedium.SMS ? mobilePhone : null);

            // Sending happens after the device is persisted; for SMS a status other than success
            // raises SmsSendingException.
            String codeSentTo = sendActivationCode(medium, mobilePhone, device.getActivationCode());
            result.setCodeSentTo(codeSentTo);
        }

        // Return the result
        return result;
    }

    @Override
    public void save(TrustedDeviceDTO dto) {
        // Only existing devices can be saved here; new ones are created through
        // requestActivationCode.
        if (dto.isTransient()) {
            throw new IllegalActionException("This method only supports updating a trusted device. To create a new one, use the requestActivationCode() method");
        }

        validate(dto);

        // After conversion, a linked pin is given the device name, keeping pin and device names
        // equal just as requestActivationCode names a device after its pin.
        TrustedDevice device = conversionHandler.convert(TrustedDevice.class, dto);
        if (device.getPin() != null) {
            device.getPin().setName(device.getName());
        }
    }

    @Override
    protected void registerNetworkMappings(NetworkPathRegistry networkPathRegistry) {
        // Devices are scoped to a network through the network of their user.
        networkPathRegistry.register($.user().network(), true);
    }

    /**
     * Retrieve the available {@link SendMedium} of the logged basic user.
     *
     * @return the available {@link SendMedium}, never <code>null</code>
     */
    private Set<SendMedium> getAvailableSendMediums() {

        SessionData sessionData = getSessionData();

        ConfigurationAccessor configuration = configurationHandler
                .getAccessAccessor(sessionData.getLoggedBasicUser());

        // Determine if the SMS medium is allowed
        EnumSet<SendMedium> allowedMediums = EnumSet.noneOf(SendMedium.class);
        // SMS is allowed when an outbound SMS configuration exists and is enabled.
        boolean allowed = configuration.getOutboundSmsConfiguration() != null
                && configuration.getOutboundSmsConfiguration().isEnabled();
        if (allowed) {
            allowedMediums.add(SendMedium.SMS);
        }

        // Determine if the EMAIL medium is allowed
        allowed = StringHelper.isNotBlank(sessionData.getLoggedBasicUser().getEmail())
                && StringHelper.isNotBlank(configuration.getSmtpConfiguration().getHost());
        // EMAIL is allowed when the user has an email and an SMTP host is configured. A new set is
        // built on each call, so callers may change it.
        if (allowed) {
            allowedMediums.add(SendMedium.EMAIL);
        }

        return allowedMediums;
    }

    /**
     * Returns a new activation code that's not used for the user
     */
    private String getNewActivationCode(BasicUser user) {
        // Draws random numeric codes of ACTIVATION_CODE_LENGTH digits until one is not used by
        // this user's devices; the null start forces the first draw. With 4 digits there are 10000
        // codes per user.
        java.util.function.Predicate<String> codeExists = candidate ->
                from($).where($.user().eq(user), $.activationCode.eq(candidate)).hasResults();
        String code = null;
        while (code == null || codeExists.test(code)) {
            code = StringHelper.randomNumeric(ACTIVATION_CODE_LENGTH);
        }
        return code;
    }

    /**
     * @param user User to which the device will be related
     * @param suggestedName Name requested by the user
     * @return The name of the device, guaranteeing it is unique for the user
     */
    private String getUniqueDeviceName(BasicUser user, String suggestedName) {
        // While the name is taken, the text after the last underscore is replaced with a counter,
        // or an underscore and counter is appended. Example: "Phone" taken gives "Phone_1"; if
        // that is taken, the underscore at index 5 gives "Phone_2".
        java.util.function.Predicate<String> nameExists = candidate ->
                from($).where($.user().eq(user), $.name.eq(candidate)).hasResults();
        int suffix = 1;
        while (nameExists.test(suggestedName)) {
            int idx = suggestedName.lastIndexOf("_");

            if (idx != -1) {
                suggestedName = suggestedName.substring(0, idx + 1) + suffix++;
            } else {
                suggestedName += "_" + suffix++;
            }
        }
        return suggestedName;
    }

    /**
     * @return true if the logged basic user has active devices and a trusted device is required for login
     */
    private boolean isRequireTrustedDeviceForActivation() {
        // A user with no active device never needs the confirmation path, so the first device can
        // always be activated with a code.
        if (!hasActiveDevices(getLoggedBasicUser())) {
            return false;
        }
        return isRequireTrustedDeviceForLogin();
    }

    private String sendActivationCode(SendMedium medium, MobilePhone mobilePhone, String activationCode) throws SmsSendingException {
        // Returns the address the code was sent to. A null medium fails at the switch with
        // NullPointerException, and other media reach the final throw.
        switch (medium) {
            case EMAIL: {
                BasicUser user = getLoggedBasicUser();
                if (StringHelper.isNotBlank(user.getEmail())) {
                    mailHandler.send(null, user, mailContentBuilder()
                            .subject(ContentManagementKeys.Emails.DEVICE_ACTIVATION_SUBJECT)
                            .body(ContentManagementKeys.Emails.DEVICE_ACTIVATION_BODY, activationCode));
                    return user.getEmail();
                } else {
                    throw new IllegalActionException("Empty email");
                }
            }
            case SMS: {
                String message = message(AccessKeys.Devices.ACTIVATION_CODE_BY_SMS, getConfiguration().getApplicationName(), activationCode);
                // The SMS is sent even when SMS sending is disabled, and any status but success
                // fails the request.
                OutboundSms sms = outboundSmsHandler.sendEvenIfDisabled(mobilePhone, message, OutboundSmsType.DEVICE_ACTIVATION);
                if (sms.getStatus() != OutboundSmsStatus.SUCCESS) {
                    throw new SmsSendingException(sms.getStatus());
                }
                return mobilePhone.getNormalizedNumber();
            }
        }
        throw new IllegalArgumentException("Unsupported send medium: " + medium);
    }

    /**
     * @return true if it is required a trusted device for activation
     */
    private boolean validate(RequestDeviceActivationParams params) {
        Validator validator = new Validator();

        // On the confirmation path no parameters are validated here; only the active device check
        // applies.
        boolean isRequireTrustedDeviceForActivation = isRequireTrustedDeviceForActivation();
        if (isRequireTrustedDeviceForActivation) {
            if (!hasActiveDevices(getLoggedBasicUser())) {
                throw new ValidationException(message(AccessKeys.Devices.ERROR_REQUIRED_DEVICE_FOR_ACTIVATION));
            }
        } else {
            // The medium must be chosen and available to the user, and EMAIL also needs a
            // non-blank user email.
            validator.property(RequestDeviceActivationParams.MEDIUM, AccessKeys.Devices.SEND_MEDIUM).required()
                    .add((object, property, value) -> {
                        SendMedium medium = (SendMedium) value;
                        if (!getAvailableSendMediums().contains(medium) || (medium == SendMedium.EMAIL && StringHelper.isBlank(getLoggedBasicUser().getEmail()))) {
                            return ValidationErrors.invalid();
                        } else {
                            return null;
                        }
                    });

            // A name is required only when a new device is being created.
            if (params.getDeviceId() == null) {
                validator.property(RequestDeviceActivationParams.NAME, AccessKeys.Devices.NAME).required();
            }

            // A mobile phone is required only when the code goes by SMS.
            if (params.getMedium() == SendMedium.SMS) {
                validator.property(RequestDeviceActivationParams.MOBILE_PHONE, AccessKeys.Devices.MOBILE_PHONE).required();
            }
            validate(validator, params);
        }
        return isRequireTrustedDeviceForActivation;
    }

    private void validate(TrustedDeviceActivationParams params) {
        Validator validator = new Validator();
        // Each mode requires its own fields and rejects the other's, so a request cannot mix a
        // code with a confirmation.
        if (isRequireTrustedDeviceForActivation()) {
            // Activation of existing device

            // Ensure confirmation id has been specified
            validator.property(TrustedDeviceActivationParams.DEVICE_CONFIRMATION_ID, AccessKeys.Devices.CONFIRMATION).required();
            // Ensure device id has been specified
            validator.property(TrustedDeviceActivationParams.DEVICE_ID, AccessKeys.Devices.DEVICE_ID).required();
            // Ensure activation code has not been specified
            validator.property(TrustedDeviceActivationParams.CODE, AccessKeys.Devices.ACTIVATION_CODE).invalid();
        } else {
            // Regular activation with code
            // Ensure activation code has been specified
            validator.property(TrustedDeviceActivationParams.CODE, AccessKeys.Devices.ACTIVATION_CODE).required();
            // Ensure confirmation id has not been specified
            validator.property(TrustedDeviceActivationParams.DEVICE_CONFIRMATION_ID, AccessKeys.Devices.CONFIRMATION).invalid();
            // Ensure device id has not been specified
            validator.property(TrustedDeviceActivationParams.DEVICE_ID, AccessKeys.Devices.ACTIVATION_CODE).invalid();
        }
        // Runs the rules chosen above against the parameters.
        validate(validator, params);
    }

    private void validate(TrustedDeviceDTO dto) {
        Validator validator = new Validator();
        BasicUser user = getLoggedBasicUser();

        // The query leaves out the device itself by id, so saving with an unchanged name passes;
        // the key is scoped to the user's id, so names are unique per user.
        DBQuery<?> uniqueQuery = from($).where($.user().eq(user), $.name.eq(dto.getName()), $.id.ne(dto.getId()));
        UniqueValueKey uniqueKey = new UniqueValueKey("trustedDeviceName_" + user.getId(), dto.getName());
        validator.property(TrustedDeviceDTO.NAME, AccessKeys.Devices.NAME).required().unique(uniqueKey, uniqueQuery);

        validate(validator, dto);
    }

}
