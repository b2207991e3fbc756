/*
 * Holds one channel's settings as a serializable data object, as plain fields: references to the
 * channel and configuration, password types, principal type choices and sets, device and
 * confirmation options, an IP whitelist, a session timeout and PIN settings. Each field also has a
 * public static descriptor that ties its property name and value type to its getter and setter, so
 * generic code can read and write a value through the descriptor instead of calling the accessor
 * by name. The accessors keep no rules of their own: each getter returns the field as stored and
 * each setter overwrites it, with no validation and no copying. Set fields start as empty
 * HashSets, object fields as null and flags as false.
 */
package org.alnovel.model.system.channelconfigurations;

import java.util.HashSet;
import java.util.Set;

import org.alnovel.model.Availability;
import org.alnovel.model.BasicProperty;
import org.alnovel.model.EntityDTO;
import org.alnovel.model.SetProperty;
import org.alnovel.model.access.channels.ChannelVO;
import org.alnovel.model.access.channels.IdentificationMethod;
import org.alnovel.model.access.identityproviders.IdentityProviderVO;
import org.alnovel.model.access.passwordtypes.PasswordTypeVO;
import org.alnovel.model.access.principaltypes.PrincipalTypeVO;
import org.alnovel.model.system.configurations.ConfigurationVO;
import org.alnovel.model.utils.TimeIntervalDTO;

/**
 * How a channel is used by the users of a configuration
 */
public class ChannelConfigurationDTO extends EntityDTO {

    /**
     * Fixed at 1 so Java serialization sees every build of this class as the same version; a
     * stream written with a different value fails to deserialize with InvalidClassException.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Each descriptor passes its constructor this class as owner, the property name as a string,
     * the value type, and the getter and setter as method references. The compiler checks the
     * method references but not the string, so renaming a field or accessor means updating the
     * name string here by hand.
     */
    public static final BasicProperty<PasswordTypeVO, ChannelConfigurationDTO> ACCESS_PASSWORD = new BasicProperty<>(ChannelConfigurationDTO.class, "accessPassword", PasswordTypeVO.class, ChannelConfigurationDTO::getAccessPassword, ChannelConfigurationDTO::setAccessPassword);
    /**
     * The value type is Boolean while the field and accessors use primitive boolean, so the method
     * references box on read and unbox on write; a null handed to this setter reference throws
     * NullPointerException instead of storing false.
     */
    public static final BasicProperty<Boolean, ChannelConfigurationDTO> ALLOW_LOGIN = new BasicProperty<>(ChannelConfigurationDTO.class, "allowLogin", Boolean.class, ChannelConfigurationDTO::isAllowLogin, ChannelConfigurationDTO::setAllowLogin);
    public static final BasicProperty<Boolean, ChannelConfigurationDTO> ALLOW_SCAN_QR_CODE_ON_PAYMENT = new BasicProperty<>(ChannelConfigurationDTO.class, "allowScanQrCodeOnPayment", Boolean.class, ChannelConfigurationDTO::isAllowScanQrCodeOnPayment, ChannelConfigurationDTO::setAllowScanQrCodeOnPayment);
    public static final BasicProperty<Boolean, ChannelConfigurationDTO> ALLOW_SCAN_QR_CODE_ON_RECEIVE_PAYMENT = new BasicProperty<>(ChannelConfigurationDTO.class, "allowScanQrCodeOnReceivePayment", Boolean.class, ChannelConfigurationDTO::isAllowScanQrCodeOnReceivePayment, ChannelConfigurationDTO::setAllowScanQrCodeOnReceivePayment);
    public static final BasicProperty<Boolean, ChannelConfigurationDTO> AUTOCOMPLETE_ON_PAYMENT = new BasicProperty<>(ChannelConfigurationDTO.class, "autocompleteOnPayment", Boolean.class, ChannelConfigurationDTO::isAutocompleteOnPayment, ChannelConfigurationDTO::setAutocompleteOnPayment);
    public static final BasicProperty<Boolean, ChannelConfigurationDTO> AUTOCOMPLETE_ON_RECEIVE_PAYMENT = new BasicProperty<>(ChannelConfigurationDTO.class, "autocompleteOnReceivePayment", Boolean.class, ChannelConfigurationDTO::isAutocompleteOnReceivePayment, ChannelConfigurationDTO::setAutocompleteOnReceivePayment);
    /**
     * CHANNEL and CONFIGURATION are plain references like any other property here; nothing in this
     * class requires either one to be set before the others.
     */
    public static final BasicProperty<ChannelVO, ChannelConfigurationDTO> CHANNEL = new BasicProperty<>(ChannelConfigurationDTO.class, "channel", ChannelVO.class, ChannelConfigurationDTO::getChannel, ChannelConfigurationDTO::setChannel);
    public static final BasicProperty<ConfigurationVO, ChannelConfigurationDTO> CONFIGURATION = new BasicProperty<>(ChannelConfigurationDTO.class, "configuration", ConfigurationVO.class, ChannelConfigurationDTO::getConfiguration, ChannelConfigurationDTO::setConfiguration);
    /**
     * Availability values for the confirmation device and the secondary device are stored as given
     * and are null in a new record.
     */
    public static final BasicProperty<Availability, ChannelConfigurationDTO> CONFIRMATION_DEVICE_AVAILABILITY = new BasicProperty<>(ChannelConfigurationDTO.class, "confirmationDeviceAvailability", Availability.class, ChannelConfigurationDTO::getConfirmationDeviceAvailability, ChannelConfigurationDTO::setConfirmationDeviceAvailability);
    public static final BasicProperty<Boolean, ChannelConfigurationDTO> CONFIRMATION_ONCE_PER_SESSION = new BasicProperty<>(ChannelConfigurationDTO.class, "confirmationOncePerSession", Boolean.class, ChannelConfigurationDTO::isConfirmationOncePerSession, ChannelConfigurationDTO::setConfirmationOncePerSession);
    public static final BasicProperty<PasswordTypeVO, ChannelConfigurationDTO> CONFIRMATION_PASSWORD = new BasicProperty<>(ChannelConfigurationDTO.class, "confirmationPassword", PasswordTypeVO.class, ChannelConfigurationDTO::getConfirmationPassword, ChannelConfigurationDTO::setConfirmationPassword);
    /**
     * The confirmation password type and its required flag are separate fields, and setting either
     * one leaves the other unchanged.
     */
    public static final BasicProperty<Boolean, ChannelConfigurationDTO> CONFIRMATION_PASSWORD_REQUIRED = new BasicProperty<>(ChannelConfigurationDTO.class, "confirmationPasswordRequired", Boolean.class, ChannelConfigurationDTO::isConfirmationPasswordRequired, ChannelConfigurationDTO::setConfirmationPasswordRequired);
    public static final BasicProperty<Boolean, ChannelConfigurationDTO> CONTACTS_ON_PAYMENT = new BasicProperty<>(ChannelConfigurationDTO.class, "contactsOnPayment", Boolean.class, ChannelConfigurationDTO::isContactsOnPayment, ChannelConfigurationDTO::setContactsOnPayment);
    public static final BasicProperty<Boolean, ChannelConfigurationDTO> CONTACTS_ON_RECEIVE_PAYMENT = new BasicProperty<>(ChannelConfigurationDTO.class, "contactsOnReceivePayment", Boolean.class, ChannelConfigurationDTO::isContactsOnReceivePayment, ChannelConfigurationDTO::setContactsOnReceivePayment);
    /**
     * The payment side and the receive payment side each have their own default identification
     * method and default principal type, four independent fields that start as null.
     */
    public static final BasicProperty<IdentificationMethod, ChannelConfigurationDTO> DEFAULT_PAYMENT_ID_METHOD = new BasicProperty<>(ChannelConfigurationDTO.class, "defaultPaymentIdMethod", IdentificationMethod.class, ChannelConfigurationDTO::getDefaultPaymentIdMethod, ChannelConfigurationDTO::setDefaultPaymentIdMethod);
    public static final BasicProperty<PrincipalTypeVO, ChannelConfigurationDTO> DEFAULT_PAYMENT_PRINCIPAL_TYPE = new BasicProperty<>(ChannelConfigurationDTO.class, "defaultPaymentPrincipalType", PrincipalTypeVO.class, ChannelConfigurationDTO::getDefaultPaymentPrincipalType, ChannelConfigurationDTO::setDefaultPaymentPrincipalType);
    /**
     * The default principal type is kept apart from PRINCIPAL_TYPES, and this class does not check
     * that the default is a member of that set.
     */
    public static final BasicProperty<PrincipalTypeVO, ChannelConfigurationDTO> DEFAULT_PRINCIPAL_TYPE = new BasicProperty<>(ChannelConfigurationDTO.class, "defaultPrincipalType", PrincipalTypeVO.class, ChannelConfigurationDTO::getDefaultPrincipalType, ChannelConfigurationDTO::setDefaultPrincipalType);
    public static final BasicProperty<IdentificationMethod, ChannelConfigurationDTO> DEFAULT_RECEIVE_PAYMENT_ID_METHOD = new BasicProperty<>(ChannelConfigurationDTO.class, "defaultReceivePaymentIdMethod", IdentificationMethod.class, ChannelConfigurationDTO::getDefaultReceivePaymentIdMethod, ChannelConfigurationDTO::setDefaultReceivePaymentIdMethod);
    public static final BasicProperty<PrincipalTypeVO, ChannelConfigurationDTO> DEFAULT_RECEIVE_PAYMENT_PRINCIPAL_TYPE = new BasicProperty<>(ChannelConfigurationDTO.class, "defaultReceivePaymentPrincipalType", PrincipalTypeVO.class, ChannelConfigurationDTO::getDefaultReceivePaymentPrincipalType, ChannelConfigurationDTO::setDefaultReceivePaymentPrincipalType);
    public static final BasicProperty<Boolean, ChannelConfigurationDTO> DEFINED = new BasicProperty<>(ChannelConfigurationDTO.class, "defined", Boolean.class, ChannelConfigurationDTO::isDefined, ChannelConfigurationDTO::setDefined);
    public static final BasicProperty<Boolean, ChannelConfigurationDTO> ENABLED = new BasicProperty<>(ChannelConfigurationDTO.class, "enabled", Boolean.class, ChannelConfigurationDTO::isEnabled, ChannelConfigurationDTO::setEnabled);
    /**
     * Set-valued fields use SetProperty and pass the element class, because a class literal cannot
     * express a generic type such as Set<IdentityProviderVO>.
     */
    public static final SetProperty<IdentityProviderVO, ChannelConfigurationDTO> IDENTITY_PROVIDERS = new SetProperty<>(ChannelConfigurationDTO.class, "identityProviders", IdentityProviderVO.class, ChannelConfigurationDTO::getIdentityProviders, ChannelConfigurationDTO::setIdentityProviders);
    /**
     * The whitelist is one raw string; this class neither parses it nor ties it to
     * USE_IP_WHITELIST, so the text and the flag are set independently.
     */
    public static final BasicProperty<String, ChannelConfigurationDTO> IP_WHITELIST = new BasicProperty<>(ChannelConfigurationDTO.class, "ipWhitelist", String.class, ChannelConfigurationDTO::getIpWhitelist, ChannelConfigurationDTO::setIpWhitelist);
    public static final BasicProperty<Boolean, ChannelConfigurationDTO> LOCKED = new BasicProperty<>(ChannelConfigurationDTO.class, "locked", Boolean.class, ChannelConfigurationDTO::isLocked, ChannelConfigurationDTO::setLocked);
    public static final SetProperty<PrincipalTypeVO, ChannelConfigurationDTO> PAYMENT_PRINCIPAL_TYPES = new SetProperty<>(ChannelConfigurationDTO.class, "paymentPrincipalTypes", PrincipalTypeVO.class, ChannelConfigurationDTO::getPaymentPrincipalTypes, ChannelConfigurationDTO::setPaymentPrincipalTypes);
    /**
     * The PIN settings are a nested object of their own type; the getter hands out that object
     * itself, so changes made to it show up in this record.
     */
    public static final BasicProperty<PinChannelConfigurationDTO, ChannelConfigurationDTO> PIN_CONFIGURATION = new BasicProperty<>(ChannelConfigurationDTO.class, "pinConfiguration", PinChannelConfigurationDTO.class, ChannelConfigurationDTO::getPinConfiguration, ChannelConfigurationDTO::setPinConfiguration);
    public static final SetProperty<PrincipalTypeVO, ChannelConfigurationDTO> PRINCIPAL_TYPES = new SetProperty<>(ChannelConfigurationDTO.class, "principalTypes", PrincipalTypeVO.class, ChannelConfigurationDTO::getPrincipalTypes, ChannelConfigurationDTO::setPrincipalTypes);
    public static final SetProperty<PrincipalTypeVO, ChannelConfigurationDTO> PRINCIPAL_TYPES_ALLOWING_QR_CODE = new SetProperty<>(ChannelConfigurationDTO.class, "principalTypesAllowingQrCode", PrincipalTypeVO.class, ChannelConfigurationDTO::getPrincipalTypesAllowingQrCode, ChannelConfigurationDTO::setPrincipalTypesAllowingQrCode);
    public static final SetProperty<PrincipalTypeVO, ChannelConfigurationDTO> RECEIVE_PAYMENT_PRINCIPAL_TYPES = new SetProperty<>(ChannelConfigurationDTO.class, "receivePaymentPrincipalTypes", PrincipalTypeVO.class, ChannelConfigurationDTO::getReceivePaymentPrincipalTypes, ChannelConfigurationDTO::setReceivePaymentPrincipalTypes);
    /**
     * RegistrationWithIdentityProviders and UserChannelAccess values are stored as given and are
     * null until set.
     */
    public static final BasicProperty<RegistrationWithIdentityProviders, ChannelConfigurationDTO> REGISTRATION_WITH_IDENTITY_PROVIDERS = new BasicProperty<>(ChannelConfigurationDTO.class, "registrationWithIdentityProviders", RegistrationWithIdentityProviders.class, ChannelConfigurationDTO::getRegistrationWithIdentityProviders, ChannelConfigurationDTO::setRegistrationWithIdentityProviders);
    public static final BasicProperty<Boolean, ChannelConfigurationDTO> REQUIRE_AUTHENTICATION_FOR_DEVICE_CONFIRMATION = new BasicProperty<>(ChannelConfigurationDTO.class, "requireAuthenticationForDeviceConfirmation", Boolean.class, ChannelConfigurationDTO::isRequireAuthenticationForDeviceConfirmation, ChannelConfigurationDTO::setRequireAuthenticationForDeviceConfirmation);
    public static final BasicProperty<Boolean, ChannelConfigurationDTO> REQUIRE_TRUSTED_DEVICE_FOR_LOGIN = new BasicProperty<>(ChannelConfigurationDTO.class, "requireTrustedDeviceForLogin", Boolean.class, ChannelConfigurationDTO::isRequireTrustedDeviceForLogin, ChannelConfigurationDTO::setRequireTrustedDeviceForLogin);
    public static final BasicProperty<Availability, ChannelConfigurationDTO> SECONDARY_DEVICE_AVAILABILITY = new BasicProperty<>(ChannelConfigurationDTO.class, "secondaryDeviceAvailability", Availability.class, ChannelConfigurationDTO::getSecondaryDeviceAvailability, ChannelConfigurationDTO::setSecondaryDeviceAvailability);
    public static final BasicProperty<PasswordTypeVO, ChannelConfigurationDTO> SECONDARY_PASSWORD = new BasicProperty<>(ChannelConfigurationDTO.class, "secondaryPassword", PasswordTypeVO.class, ChannelConfigurationDTO::getSecondaryPassword, ChannelConfigurationDTO::setSecondaryPassword);
    public static final BasicProperty<Boolean, ChannelConfigurationDTO> SECONDARY_PASSWORD_REQUIRED = new BasicProperty<>(ChannelConfigurationDTO.class, "secondaryPasswordRequired", Boolean.class, ChannelConfigurationDTO::isSecondaryPasswordRequired, ChannelConfigurationDTO::setSecondaryPasswordRequired);
    /**
     * A TimeIntervalDTO reference, null until set; this class does not check its amount for zero
     * or negative values.
     */
    public static final BasicProperty<TimeIntervalDTO, ChannelConfigurationDTO> SESSION_TIMEOUT = new BasicProperty<>(ChannelConfigurationDTO.class, "sessionTimeout", TimeIntervalDTO.class, ChannelConfigurationDTO::getSessionTimeout, ChannelConfigurationDTO::setSessionTimeout);
    public static final BasicProperty<Boolean, ChannelConfigurationDTO> SKIP_CONFIRMATION_FOR_TRUSTED_DEVICES = new BasicProperty<>(ChannelConfigurationDTO.class, "skipConfirmationForTrustedDevices", Boolean.class, ChannelConfigurationDTO::isSkipConfirmationForTrustedDevices, ChannelConfigurationDTO::setSkipConfirmationForTrustedDevices);
    public static final BasicProperty<Boolean, ChannelConfigurationDTO> USE_IP_WHITELIST = new BasicProperty<>(ChannelConfigurationDTO.class, "useIpWhitelist", Boolean.class, ChannelConfigurationDTO::isUseIpWhitelist, ChannelConfigurationDTO::setUseIpWhitelist);
    /**
     * The fields below follow the same order as these constants, so a new property needs a
     * constant, a field, and a getter and setter whose names the constant's method references
     * point to.
     */
    public static final BasicProperty<UserChannelAccess, ChannelConfigurationDTO> USER_ACCESS = new BasicProperty<>(ChannelConfigurationDTO.class, "userAccess", UserChannelAccess.class, ChannelConfigurationDTO::getUserAccess, ChannelConfigurationDTO::setUserAccess);

    /**
     * Object-valued fields start as null. Readers of accessPassword, channel, configuration and
     * the other references must handle null for a record that has not been filled in.
     */
    private PasswordTypeVO accessPassword;
    /**
     * Primitive flags default to false, so a freshly built record has every option off. For
     * example, isEnabled and isAllowLogin both return false, getPrincipalTypes returns an empty
     * set, and getChannel returns null.
     */
    private boolean allowLogin;
    private boolean allowScanQrCodeOnPayment;
    private boolean allowScanQrCodeOnReceivePayment;
    private boolean autocompleteOnPayment;
    private boolean autocompleteOnReceivePayment;
    private ChannelVO channel;
    private ConfigurationVO configuration;
    private Availability confirmationDeviceAvailability;
    private boolean confirmationOncePerSession;
    private PasswordTypeVO confirmationPassword;
    private boolean confirmationPasswordRequired;
    private boolean contactsOnPayment;
    private boolean contactsOnReceivePayment;
    private IdentificationMethod defaultPaymentIdMethod;
    private PrincipalTypeVO defaultPaymentPrincipalType;
    private PrincipalTypeVO defaultPrincipalType;
    private IdentificationMethod defaultReceivePaymentIdMethod;
    private PrincipalTypeVO defaultReceivePaymentPrincipalType;
    /**
     * No code here sets defined or derives it from other fields; it changes only through
     * setDefined or the DEFINED descriptor.
     */
    private boolean defined;
    private boolean enabled;
    /**
     * Sets start empty instead of null, so a new record can be filled with add calls straight
     * away. HashSet leaves iteration order unspecified and uses the elements' equals and hashCode
     * to drop duplicates.
     */
    private Set<IdentityProviderVO> identityProviders = new HashSet<>();
    private String ipWhitelist;
    private boolean locked;
    private Set<PrincipalTypeVO> paymentPrincipalTypes = new HashSet<>();
    private PinChannelConfigurationDTO pinConfiguration;
    /**
     * The general principal types sit apart from the payment, receive payment and QR code sets,
     * and nothing here keeps those sets consistent with one another.
     */
    private Set<PrincipalTypeVO> principalTypes = new HashSet<>();
    private Set<PrincipalTypeVO> principalTypesAllowingQrCode = new HashSet<>();
    private Set<PrincipalTypeVO> receivePaymentPrincipalTypes = new HashSet<>();
    private RegistrationWithIdentityProviders registrationWithIdentityProviders;
    private boolean requireAuthenticationForDeviceConfirmation;
    private boolean requireTrustedDeviceForLogin;
    private Availability secondaryDeviceAvailability;
    private PasswordTypeVO secondaryPassword;
    private boolean secondaryPasswordRequired;
    private TimeIntervalDTO sessionTimeout;
    private boolean skipConfirmationForTrustedDevices;
    private boolean useIpWhitelist;
    private UserChannelAccess userAccess;

    /**
     * Returns the stored reference, which is null until setAccessPassword is called with a value.
     */
    public PasswordTypeVO getAccessPassword() {
        return accessPassword;
    }

    public ChannelVO getChannel() {
        return channel;
    }

    public ConfigurationVO getConfiguration() {
        return configuration;
    }

    public Availability getConfirmationDeviceAvailability() {
        return confirmationDeviceAvailability;
    }

    public PasswordTypeVO getConfirmationPassword() {
        return confirmationPassword;
    }

    public IdentificationMethod getDefaultPaymentIdMethod() {
        return defaultPaymentIdMethod;
    }

    public PrincipalTypeVO getDefaultPaymentPrincipalType() {
        return defaultPaymentPrincipalType;
    }

    public PrincipalTypeVO getDefaultPrincipalType() {
        return defaultPrincipalType;
    }

    public IdentificationMethod getDefaultReceivePaymentIdMethod() {
        return defaultReceivePaymentIdMethod;
    }

    public PrincipalTypeVO getDefaultReceivePaymentPrincipalType() {
        return defaultReceivePaymentPrincipalType;
    }

    /**
     * Returns the live set, not a copy, so callers that add or remove providers change this record
     * directly. After setIdentityProviders(null) this returns null, not an empty set.
     */
    public Set<IdentityProviderVO> getIdentityProviders() {
        return identityProviders;
    }

    /**
     * Returns the whitelist text exactly as stored, or null when never set; no trimming or
     * splitting happens here.
     */
    public String getIpWhitelist() {
        return ipWhitelist;
    }

    public Set<PrincipalTypeVO> getPaymentPrincipalTypes() {
        return paymentPrincipalTypes;
    }

    /**
     * Returns the nested PIN object itself, or null; no default PIN settings are created on read.
     */
    public PinChannelConfigurationDTO getPinConfiguration() {
        return pinConfiguration;
    }

    public Set<PrincipalTypeVO> getPrincipalTypes() {
        return principalTypes;
    }

    public Set<PrincipalTypeVO> getPrincipalTypesAllowingQrCode() {
        return principalTypesAllowingQrCode;
    }

    public Set<PrincipalTypeVO> getReceivePaymentPrincipalTypes() {
        return receivePaymentPrincipalTypes;
    }

    public RegistrationWithIdentityProviders getRegistrationWithIdentityProviders() {
        return registrationWithIdentityProviders;
    }

    public Availability getSecondaryDeviceAvailability() {
        return secondaryDeviceAvailability;
    }

    public PasswordTypeVO getSecondaryPassword() {
        return secondaryPassword;
    }

    public TimeIntervalDTO getSessionTimeout() {
        return sessionTimeout;
    }

    public UserChannelAccess getUserAccess() {
        return userAccess;
    }

    /**
     * Boolean getters use the is prefix, which the descriptors above point to; each returns false
     * until its setter is called with true.
     */
    public boolean isAllowLogin() {
        return allowLogin;
    }

    public boolean isAllowScanQrCodeOnPayment() {
        return allowScanQrCodeOnPayment;
    }

    public boolean isAllowScanQrCodeOnReceivePayment() {
        return allowScanQrCodeOnReceivePayment;
    }

    public boolean isAutocompleteOnPayment() {
        return autocompleteOnPayment;
    }

    public boolean isAutocompleteOnReceivePayment() {
        return autocompleteOnReceivePayment;
    }

    public boolean isConfirmationOncePerSession() {
        return confirmationOncePerSession;
    }

    public boolean isConfirmationPasswordRequired() {
        return confirmationPasswordRequired;
    }

    public boolean isContactsOnPayment() {
        return contactsOnPayment;
    }

    public boolean isContactsOnReceivePayment() {
        return contactsOnReceivePayment;
    }

    /**
     * Reports the stored flag only; it is not computed from whether channel or configuration are
     * present.
     */
    public boolean isDefined() {
        return defined;
    }

    public boolean isEnabled() {
        return enabled;
    }

    /**
     * Reads the stored flag only; no setter in this class checks it, so a record with locked true
     * can still be changed through any setter or descriptor.
     */
    public boolean isLocked() {
        return locked;
    }

    public boolean isRequireAuthenticationForDeviceConfirmation() {
        return requireAuthenticationForDeviceConfirmation;
    }

    public boolean isRequireTrustedDeviceForLogin() {
        return requireTrustedDeviceForLogin;
    }

    public boolean isSecondaryPasswordRequired() {
        return secondaryPasswordRequired;
    }

    public boolean isSkipConfirmationForTrustedDevices() {
        return skipConfirmationForTrustedDevices;
    }

    public boolean isUseIpWhitelist() {
        return useIpWhitelist;
    }

    /**
     * Setters overwrite without checks, and passing null clears the reference.
     */
    public void setAccessPassword(final PasswordTypeVO accessPassword) {
        this.accessPassword = accessPassword;
    }

    /**
     * Takes a primitive, so null can reach it only through the Boolean descriptor, which fails on
     * unboxing before this body runs.
     */
    public void setAllowLogin(final boolean allowLogin) {
        this.allowLogin = allowLogin;
    }

    public void setAllowScanQrCodeOnPayment(final boolean allowScanQrCodeOnPayment) {
        this.allowScanQrCodeOnPayment = allowScanQrCodeOnPayment;
    }

    public void setAllowScanQrCodeOnReceivePayment(final boolean allowScanQrCodeOnReceivePayment) {
        this.allowScanQrCodeOnReceivePayment = allowScanQrCodeOnReceivePayment;
    }

    public void setAutocompleteOnPayment(final boolean autocompleteOnPayment) {
        this.autocompleteOnPayment = autocompleteOnPayment;
    }

    public void setAutocompleteOnReceivePayment(final boolean autocompleteOnReceivePayment) {
        this.autocompleteOnReceivePayment = autocompleteOnReceivePayment;
    }

    public void setChannel(final ChannelVO channel) {
        this.channel = channel;
    }

    public void setConfiguration(final ConfigurationVO configuration) {
        this.configuration = configuration;
    }

    public void setConfirmationDeviceAvailability(final Availability confirmationDeviceAvailability) {
        this.confirmationDeviceAvailability = confirmationDeviceAvailability;
    }

    public void setConfirmationOncePerSession(final boolean confirmationOncePerSession) {
        this.confirmationOncePerSession = confirmationOncePerSession;
    }

    public void setConfirmationPassword(final PasswordTypeVO confirmationPassword) {
        this.confirmationPassword = confirmationPassword;
    }

    public void setConfirmationPasswordRequired(final boolean confirmationPasswordRequired) {
        this.confirmationPasswordRequired = confirmationPasswordRequired;
    }

    public void setContactsOnPayment(final boolean contactsOnPayment) {
        this.contactsOnPayment = contactsOnPayment;
    }

    public void setContactsOnReceivePayment(final boolean contactsOnReceivePayment) {
        this.contactsOnReceivePayment = contactsOnReceivePayment;
    }

    public void setDefaultPaymentIdMethod(final IdentificationMethod defaultPaymentIdMethod) {
        this.defaultPaymentIdMethod = defaultPaymentIdMethod;
    }

    public void setDefaultPaymentPrincipalType(final PrincipalTypeVO defaultPaymentPrincipalType) {
        this.defaultPaymentPrincipalType = defaultPaymentPrincipalType;
    }

    public void setDefaultPrincipalType(final PrincipalTypeVO defaultPrincipalType) {
        this.defaultPrincipalType = defaultPrincipalType;
    }

    public void setDefaultReceivePaymentIdMethod(final IdentificationMethod defaultReceivePaymentIdMethod) {
        this.defaultReceivePaymentIdMethod = defaultReceivePaymentIdMethod;
    }

    public void setDefaultReceivePaymentPrincipalType(final PrincipalTypeVO defaultReceivePaymentPrincipalType) {
        this.defaultReceivePaymentPrincipalType = defaultReceivePaymentPrincipalType;
    }

    public void setDefined(final boolean defined) {
        this.defined = defined;
    }

    public void setEnabled(final boolean enabled) {
        this.enabled = enabled;
    }

    /**
     * Stores the caller's set itself, not a copy: later changes the caller makes to that set show
     * up here, and if an unmodifiable set is passed, adding through the getter throws
     * UnsupportedOperationException. Passing null leaves the field null rather than empty.
     */
    public void setIdentityProviders(final Set<IdentityProviderVO> identityProviders) {
        this.identityProviders = identityProviders;
    }

    /**
     * Leaves useIpWhitelist untouched; clearing the text does not turn the flag off.
     */
    public void setIpWhitelist(final String ipWhitelist) {
        this.ipWhitelist = ipWhitelist;
    }

    public void setLocked(final boolean locked) {
        this.locked = locked;
    }

    /**
     * Like the other set setters, keeps the given set itself, so the record and the caller share
     * one set afterwards.
     */
    public void setPaymentPrincipalTypes(final Set<PrincipalTypeVO> paymentPrincipalTypes) {
        this.paymentPrincipalTypes = paymentPrincipalTypes;
    }

    /**
     * Replaces the nested PIN object as a whole; the previous object is not changed or merged into
     * the new one.
     */
    public void setPinConfiguration(final PinChannelConfigurationDTO pinConfiguration) {
        this.pinConfiguration = pinConfiguration;
    }

    /**
     * Replacing this set does not touch defaultPrincipalType, which may then name a type missing
     * from the new set.
     */
    public void setPrincipalTypes(final Set<PrincipalTypeVO> principalTypes) {
        this.principalTypes = principalTypes;
    }

    public void setPrincipalTypesAllowingQrCode(final Set<PrincipalTypeVO> principalTypesAllowingQrCode) {
        this.principalTypesAllowingQrCode = principalTypesAllowingQrCode;
    }

    public void setReceivePaymentPrincipalTypes(final Set<PrincipalTypeVO> receivePaymentPrincipalTypes) {
        this.receivePaymentPrincipalTypes = receivePaymentPrincipalTypes;
    }

    public void setRegistrationWithIdentityProviders(final RegistrationWithIdentityProviders registrationWithIdentityProviders) {
        this.registrationWithIdentityProviders = registrationWithIdentityProviders;
    }

    public void setRequireAuthenticationForDeviceConfirmation(final boolean requireAuthenticationForDeviceConfirmation) {
        this.requireAuthenticationForDeviceConfirmation = requireAuthenticationForDeviceConfirmation;
    }

    public void setRequireTrustedDeviceForLogin(final boolean requireTrustedDeviceForLogin) {
        this.requireTrustedDeviceForLogin = requireTrustedDeviceForLogin;
    }

    public void setSecondaryDeviceAvailability(final Availability secondaryDeviceAvailability) {
        this.secondaryDeviceAvailability = secondaryDeviceAvailability;
    }

    public void setSecondaryPassword(final PasswordTypeVO secondaryPassword) {
        this.secondaryPassword = secondaryPassword;
    }

    public void setSecondaryPasswordRequired(final boolean secondaryPasswordRequired) {
        this.secondaryPasswordRequired = secondaryPasswordRequired;
    }

    /**
     * Replaces the timeout reference as a whole; the passed object is kept, not copied, so later
     * changes to it apply here.
     */
    public void setSessionTimeout(final TimeIntervalDTO sessionTimeout) {
        this.sessionTimeout = sessionTimeout;
    }

    public void setSkipConfirmationForTrustedDevices(final boolean skipConfirmationForTrustedDevices) {
        this.skipConfirmationForTrustedDevices = skipConfirmationForTrustedDevices;
    }

    /**
     * Changing the flag keeps any stored whitelist text, so turning it back on finds the earlier
     * text still in place.
     */
    public void setUseIpWhitelist(final boolean useIpWhitelist) {
        this.useIpWhitelist = useIpWhitelist;
    }

    /**
     * Stores the value as given; null is accepted and is what getUserAccess then returns.
     */
    public void setUserAccess(final UserChannelAccess userAccess) {
        this.userAccess = userAccess;
    }
}
