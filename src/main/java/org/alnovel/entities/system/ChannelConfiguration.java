/*
 * Holds, for one channel within one Configuration, the access and payment settings for that
 * configuration's users: passwords for access, confirmation and secondary use, the principal types
 * accepted for login, payment and receiving payment with their defaults, device and QR code
 * options, a session timeout and an IP whitelist. Rows share one table in which the subclass
 * column tells this basic kind from any subclass. The network and the whitelist flag are not
 * stored but derived from the linked Configuration and whitelist.
 */
package org.alnovel.entities.system;

import java.util.HashSet;
import java.util.Set;

import javax.persistence.AttributeOverride;
import javax.persistence.AttributeOverrides;
import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.DiscriminatorColumn;
import javax.persistence.DiscriminatorValue;
import javax.persistence.Embedded;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.FetchType;
import javax.persistence.Inheritance;
import javax.persistence.InheritanceType;
import javax.persistence.JoinColumn;
import javax.persistence.JoinTable;
import javax.persistence.ManyToMany;
import javax.persistence.ManyToOne;
import javax.persistence.OneToOne;
import javax.persistence.Table;

import org.alnovel.entities.BaseEntity;
import org.alnovel.entities.access.Channel;
import org.alnovel.entities.access.IdentityProvider;
import org.alnovel.entities.access.PasswordType;
import org.alnovel.entities.access.PrincipalType;
import org.alnovel.entities.utils.TimeInterval;
import org.alnovel.impl.system.ChannelAccessAccessor;
import org.alnovel.impl.system.ChannelSettingsAccessor;
import org.alnovel.model.Availability;
import org.alnovel.model.access.channels.IdentificationMethod;
import org.alnovel.model.system.channelconfigurations.RegistrationWithIdentityProviders;
import org.alnovel.model.system.channelconfigurations.UserChannelAccess;
import org.alnovel.utils.StringHelper;

/**
 * How a channel is used by the users of a configuration. When not defined, the configuration inherits its parent's
 * settings for the channel; when locked, the descendant configurations can not change them.
 */
@Entity
@Inheritance(strategy = InheritanceType.SINGLE_TABLE)
@DiscriminatorColumn(name = "subclass", length = 20)
@DiscriminatorValue("basic")
@Table(name = "channel_configurations")
public class ChannelConfiguration extends BaseEntity implements ChannelAccessAccessor, ChannelSettingsAccessor {

    private static final long serialVersionUID = 1L;

    /**
     * Lazily loaded and optional, like every password type link here; a null column means no
     * password type is set for that purpose.
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "access_password_id")
    private PasswordType accessPassword;

    /**
     * Primitive flag, so an unset value reads as false, unlike the nullable Boolean fields of
     * Configuration.
     */
    @Column(name = "allow_login")
    private boolean allowLogin;

    @Column(name = "allow_scan_qr_code_on_payment")
    private boolean allowScanQrCodeOnPayment;

    @Column(name = "allow_scan_qr_code_on_receive_payment")
    private boolean allowScanQrCodeOnReceivePayment;

    @Column(name = "autocomplete_on_payment")
    private boolean autocompleteOnPayment;

    @Column(name = "autocomplete_on_receive_payment")
    private boolean autocompleteOnReceivePayment;

    /**
     * Required and lazily loaded; Configuration.getChannelConfiguration calls equals on this
     * value, so it must be set before the entry is searched.
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "channel_id", nullable = false)
    private Channel channel;

    /**
     * Owning side of Configuration.channelConfigurations, which is mapped by this field: a new
     * entry is stored under a configuration only when this is set, not merely when it is added to
     * that set.
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "configuration_id", nullable = false)
    private Configuration configuration;

    /**
     * Starts as DISABLED, so a new instance has an availability before one is chosen; stored by
     * enum constant name.
     */
    @Enumerated(EnumType.STRING)
    @Column(name = "confirmation_device_availability")
    private Availability confirmationDeviceAvailability = Availability.DISABLED;

    @Column(name = "confirmation_once_per_session")
    private boolean confirmationOncePerSession;

    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "confirmation_password_id")
    private PasswordType confirmationPassword;

    @Column(name = "contacts_on_payment")
    private boolean contactsOnPayment;

    @Column(name = "contacts_on_receive_payment")
    private boolean contactsOnReceivePayment;

    @Enumerated(EnumType.STRING)
    @Column(name = "default_payment_id_method")
    private IdentificationMethod defaultPaymentIdMethod;

    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "default_payment_principal_type_id")
    private PrincipalType defaultPaymentPrincipalType;

    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "default_principal_type_id")
    private PrincipalType defaultPrincipalType;

    @Enumerated(EnumType.STRING)
    @Column(name = "default_receive_payment_id_method")
    private IdentificationMethod defaultReceivePaymentIdMethod;

    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "default_receive_payment_principal_type_id")
    private PrincipalType defaultReceivePaymentPrincipalType;

    /**
     * Read by Configuration.getChannels, which lists the channel of an entry only when this flag
     * is true.
     */
    @Column(name = "defined")
    private boolean defined;

    @Column(name = "enabled")
    private boolean enabled;

    /**
     * Owning many-to-many through its own join table with no cascade, so each IdentityProvider
     * must already be stored.
     */
    @ManyToMany
    @JoinTable(name = "channel_configurations_identity_providers", joinColumns = @JoinColumn(name = "channel_configuration_id"), inverseJoinColumns = @JoinColumn(name = "identity_provider_id"))
    private Set<IdentityProvider> identityProviders = new HashSet<IdentityProvider>();

    @Column(name = "locked")
    private boolean locked;

    /**
     * Each of the four principal type sets has its own join table keyed by
     * channel_configuration_id, so the same PrincipalType can sit in several of them at once.
     */
    @ManyToMany
    @JoinTable(name = "channel_configurations_payment_principal_types", joinColumns = @JoinColumn(name = "channel_configuration_id"), inverseJoinColumns = @JoinColumn(name = "principal_type_id"))
    private Set<PrincipalType> paymentPrincipalTypes = new HashSet<PrincipalType>();

    /**
     * Embedded, so the pin settings are columns of this same row rather than a separate entity.
     */
    @Embedded
    private PinChannelConfiguration pinConfiguration;

    @ManyToMany
    @JoinTable(name = "channel_configurations_principal_types", joinColumns = @JoinColumn(name = "channel_configuration_id"), inverseJoinColumns = @JoinColumn(name = "principal_type_id"))
    private Set<PrincipalType> principalTypes = new HashSet<PrincipalType>();

    @ManyToMany
    @JoinTable(name = "channel_configurations_qr_code_principal_types", joinColumns = @JoinColumn(name = "channel_configuration_id"), inverseJoinColumns = @JoinColumn(name = "principal_type_id"))
    private Set<PrincipalType> principalTypesAllowingQrCode = new HashSet<PrincipalType>();

    @ManyToMany
    @JoinTable(name = "channel_configurations_receive_payment_principal_types", joinColumns = @JoinColumn(name = "channel_configuration_id"), inverseJoinColumns = @JoinColumn(name = "principal_type_id"))
    private Set<PrincipalType> receivePaymentPrincipalTypes = new HashSet<PrincipalType>();

    /**
     * Starts as DISABLED, so registration through identity providers is off until set.
     */
    @Enumerated(EnumType.STRING)
    @Column(name = "registration_with_identity_providers")
    private RegistrationWithIdentityProviders registrationWithIdentityProviders = RegistrationWithIdentityProviders.DISABLED;

    @Column(name = "require_authentication_for_device_confirmation")
    private boolean requireAuthenticationForDeviceConfirmation;

    @Column(name = "require_trusted_device_for_login")
    private boolean requireTrustedDeviceForLogin;

    /**
     * Starts as DISABLED, like the confirmation device availability.
     */
    @Enumerated(EnumType.STRING)
    @Column(name = "secondary_device_availability")
    private Availability secondaryDeviceAvailability = Availability.DISABLED;

    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "secondary_password_id")
    private PasswordType secondaryPassword;

    /**
     * TimeInterval's amount and field are remapped to session_timeout_ columns, so the
     * embeddable's own column names are not used here.
     */
    @Embedded
    @AttributeOverrides({@AttributeOverride(name = "amount", column = @Column(name = "session_timeout_amount")), @AttributeOverride(name = "field", column = @Column(name = "session_timeout_field"))})
    private TimeInterval sessionTimeout;

    @Column(name = "skip_confirmation_for_trusted_devices")
    private boolean skipConfirmationForTrustedDevices;

    @Enumerated(EnumType.STRING)
    @Column(name = "user_access")
    private UserChannelAccess userAccess;

    /**
     * Owned one-to-one with cascade and orphan removal: the whitelist row is saved with this
     * entry, and replacing or clearing this field deletes the previous InternetAddressList on
     * flush.
     */
    @OneToOne(cascade = CascadeType.ALL, orphanRemoval = true)
    @JoinColumn(name = "whitelist_id")
    private InternetAddressList whitelist;

    public PasswordType getAccessPassword() {
        return accessPassword;
    }

    public Channel getChannel() {
        return channel;
    }

    public Configuration getConfiguration() {
        return configuration;
    }

    public Availability getConfirmationDeviceAvailability() {
        return confirmationDeviceAvailability;
    }

    public PasswordType getConfirmationPassword() {
        return confirmationPassword;
    }

    public IdentificationMethod getDefaultPaymentIdMethod() {
        return defaultPaymentIdMethod;
    }

    public PrincipalType getDefaultPaymentPrincipalType() {
        return defaultPaymentPrincipalType;
    }

    public PrincipalType getDefaultPrincipalType() {
        return defaultPrincipalType;
    }

    public IdentificationMethod getDefaultReceivePaymentIdMethod() {
        return defaultReceivePaymentIdMethod;
    }

    public PrincipalType getDefaultReceivePaymentPrincipalType() {
        return defaultReceivePaymentPrincipalType;
    }

    public Set<IdentityProvider> getIdentityProviders() {
        return identityProviders;
    }

    public Set<PrincipalType> getPaymentPrincipalTypes() {
        return paymentPrincipalTypes;
    }

    public PinChannelConfiguration getPinConfiguration() {
        return pinConfiguration;
    }

    public Set<PrincipalType> getPrincipalTypes() {
        return principalTypes;
    }

    public Set<PrincipalType> getPrincipalTypesAllowingQrCode() {
        return principalTypesAllowingQrCode;
    }

    public Set<PrincipalType> getReceivePaymentPrincipalTypes() {
        return receivePaymentPrincipalTypes;
    }

    public RegistrationWithIdentityProviders getRegistrationWithIdentityProviders() {
        return registrationWithIdentityProviders;
    }

    public Availability getSecondaryDeviceAvailability() {
        return secondaryDeviceAvailability;
    }

    public PasswordType getSecondaryPassword() {
        return secondaryPassword;
    }

    public TimeInterval getSessionTimeout() {
        return sessionTimeout;
    }

    public UserChannelAccess getUserAccess() {
        return userAccess;
    }

    public InternetAddressList getWhitelist() {
        return whitelist;
    }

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

    public boolean isContactsOnPayment() {
        return contactsOnPayment;
    }

    public boolean isContactsOnReceivePayment() {
        return contactsOnReceivePayment;
    }

    public boolean isDefined() {
        return defined;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public boolean isLocked() {
        return locked;
    }

    public boolean isRequireAuthenticationForDeviceConfirmation() {
        return requireAuthenticationForDeviceConfirmation;
    }

    public boolean isRequireTrustedDeviceForLogin() {
        return requireTrustedDeviceForLogin;
    }

    public boolean isSkipConfirmationForTrustedDevices() {
        return skipConfirmationForTrustedDevices;
    }

    public void setAccessPassword(final PasswordType accessPassword) {
        this.accessPassword = accessPassword;
    }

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

    public void setChannel(final Channel channel) {
        this.channel = channel;
    }

    /**
     * Sets only this side of the link; the entry shows in the configuration's
     * channelConfigurations before a reload only if it is also added to that set.
     */
    public void setConfiguration(final Configuration configuration) {
        this.configuration = configuration;
    }

    public void setConfirmationDeviceAvailability(final Availability confirmationDeviceAvailability) {
        this.confirmationDeviceAvailability = confirmationDeviceAvailability;
    }

    public void setConfirmationOncePerSession(final boolean confirmationOncePerSession) {
        this.confirmationOncePerSession = confirmationOncePerSession;
    }

    public void setConfirmationPassword(final PasswordType confirmationPassword) {
        this.confirmationPassword = confirmationPassword;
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

    public void setDefaultPaymentPrincipalType(final PrincipalType defaultPaymentPrincipalType) {
        this.defaultPaymentPrincipalType = defaultPaymentPrincipalType;
    }

    public void setDefaultPrincipalType(final PrincipalType defaultPrincipalType) {
        this.defaultPrincipalType = defaultPrincipalType;
    }

    public void setDefaultReceivePaymentIdMethod(final IdentificationMethod defaultReceivePaymentIdMethod) {
        this.defaultReceivePaymentIdMethod = defaultReceivePaymentIdMethod;
    }

    public void setDefaultReceivePaymentPrincipalType(final PrincipalType defaultReceivePaymentPrincipalType) {
        this.defaultReceivePaymentPrincipalType = defaultReceivePaymentPrincipalType;
    }

    public void setDefined(final boolean defined) {
        this.defined = defined;
    }

    public void setEnabled(final boolean enabled) {
        this.enabled = enabled;
    }

    public void setIdentityProviders(final Set<IdentityProvider> identityProviders) {
        this.identityProviders = identityProviders;
    }

    public void setLocked(final boolean locked) {
        this.locked = locked;
    }

    public void setPaymentPrincipalTypes(final Set<PrincipalType> paymentPrincipalTypes) {
        this.paymentPrincipalTypes = paymentPrincipalTypes;
    }

    public void setPinConfiguration(final PinChannelConfiguration pinConfiguration) {
        this.pinConfiguration = pinConfiguration;
    }

    public void setPrincipalTypes(final Set<PrincipalType> principalTypes) {
        this.principalTypes = principalTypes;
    }

    public void setPrincipalTypesAllowingQrCode(final Set<PrincipalType> principalTypesAllowingQrCode) {
        this.principalTypesAllowingQrCode = principalTypesAllowingQrCode;
    }

    public void setReceivePaymentPrincipalTypes(final Set<PrincipalType> receivePaymentPrincipalTypes) {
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

    public void setSecondaryPassword(final PasswordType secondaryPassword) {
        this.secondaryPassword = secondaryPassword;
    }

    public void setSessionTimeout(final TimeInterval sessionTimeout) {
        this.sessionTimeout = sessionTimeout;
    }

    public void setSkipConfirmationForTrustedDevices(final boolean skipConfirmationForTrustedDevices) {
        this.skipConfirmationForTrustedDevices = skipConfirmationForTrustedDevices;
    }

    public void setUserAccess(final UserChannelAccess userAccess) {
        this.userAccess = userAccess;
    }

    /**
     * Replacing the list here makes the old InternetAddressList an orphan, removed on the next
     * flush.
     */
    public void setWhitelist(final InternetAddressList whitelist) {
        this.whitelist = whitelist;
    }

    /**
     * Derives the network from the owning Configuration instead of storing it, returning null
     * while no configuration is linked, as on a fresh instance.
     */
    @Override
    public Network getNetwork() {
        return configuration == null ? null : configuration.getNetwork();
    }

    /**
     * Returns the text of the IP whitelist, or null when there is none
     */
    public String getIpWhitelist() {
        // Returns the stored text as is, so a non-null result does not by itself mean the
        // whitelist is in use; isUseIpWhitelist makes that decision.
        return whitelist == null ? null : whitelist.getAddresses();
    }

    /**
     * Returns whether this configuration is stored
     */
    public boolean isPersistent() {
        // Negates the inherited isTransient, so callers can test the positive case directly.
        return !isTransient();
    }

    /**
     * A null list gives false without calling the helper; otherwise the result is
     * StringHelper.isNotBlank applied to the list's address text.
     */
    @Override
    public boolean isUseIpWhitelist() {
        return whitelist != null && StringHelper.isNotBlank(whitelist.getAddresses());
    }

}
