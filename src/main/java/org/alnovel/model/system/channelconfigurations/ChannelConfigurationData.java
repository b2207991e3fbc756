/*
 * Carries what an edit form for one channel configuration needs besides the editable
 * ChannelConfigurationDTO, which is the type parameter given to EntityData: which credentials are
 * available, the password, principal and identity provider types to offer, flags telling which
 * features apply, and the inherited configuration. It is a plain holder with no logic: each setter
 * stores its value and the matching getter returns it unchanged. Nothing in it checks fields
 * against each other, such as pinSupported against mobileAccessPasswordForPin.
 */
package org.alnovel.model.system.channelconfigurations;

import java.util.List;

import org.alnovel.model.Availability;
import org.alnovel.model.EntityData;
import org.alnovel.model.access.identityproviders.IdentityProviderVO;
import org.alnovel.model.access.passwordtypes.PasswordTypeVO;
import org.alnovel.model.access.principaltypes.PrincipalTypeVO;

/**
 * The data to edit a channel configuration
 */
public class ChannelConfigurationData extends EntityData<ChannelConfigurationDTO> {

    /**
     * Serialization version id; changing it makes instances written with the old value fail to
     * deserialize.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Availability fields keep whatever was set, and one that was never set stays null, so readers
     * must handle null as well as each Availability constant.
     */
    private Availability accessCredential;
    /**
     * Lists are stored by reference in every setter and returned as is by every getter. A caller
     * that mutates a list it passed in or got back therefore changes this object too, and a list
     * that was never set is null rather than empty.
     */
    private List<PasswordTypeVO> accessPasswordTypes;
    private List<PrincipalTypeVO> accessPrincipalTypes;
    /**
     * Boolean flags are primitives, so an instance that was never populated reports false for each
     * of them rather than an unknown state.
     */
    private boolean canActivateTrustedDevice;
    private boolean canDisable;
    private Availability confirmationCredential;
    private boolean confirmationCredentialWithDeviceSupported;
    private List<PasswordTypeVO> confirmationPasswordTypes;
    private Availability defaultPrincipalTypeAvailability;
    private boolean hasIdentificationMethods;
    private boolean hasIpWhitelist;
    private List<IdentityProviderVO> identityProviders;
    /**
     * The configuration this one inherits from, held as the same DTO type as the edited entity; it
     * stays null unless setInherited is called.
     */
    private ChannelConfigurationDTO inherited;
    /**
     * A single password type, unlike the list-valued password fields.
     */
    private PasswordTypeVO mobileAccessPasswordForPin;
    private List<PrincipalTypeVO> paymentPrincipalTypes;
    private boolean pinSupported;
    private List<PrincipalTypeVO> posPrincipalTypes;
    private List<PrincipalTypeVO> principalTypesAllowingQrCode;
    private Availability secondaryCredential;
    private boolean statefulChannel;

    public Availability getAccessCredential() {
        return accessCredential;
    }

    public List<PasswordTypeVO> getAccessPasswordTypes() {
        return accessPasswordTypes;
    }

    public List<PrincipalTypeVO> getAccessPrincipalTypes() {
        return accessPrincipalTypes;
    }

    public Availability getConfirmationCredential() {
        return confirmationCredential;
    }

    public List<PasswordTypeVO> getConfirmationPasswordTypes() {
        return confirmationPasswordTypes;
    }

    public Availability getDefaultPrincipalTypeAvailability() {
        return defaultPrincipalTypeAvailability;
    }

    public List<IdentityProviderVO> getIdentityProviders() {
        return identityProviders;
    }

    /**
     * Returns the held DTO itself, so changes made through it alter the object kept here.
     */
    public ChannelConfigurationDTO getInherited() {
        return inherited;
    }

    public PasswordTypeVO getMobileAccessPasswordForPin() {
        return mobileAccessPasswordForPin;
    }

    public List<PrincipalTypeVO> getPaymentPrincipalTypes() {
        return paymentPrincipalTypes;
    }

    public List<PrincipalTypeVO> getPosPrincipalTypes() {
        return posPrincipalTypes;
    }

    public List<PrincipalTypeVO> getPrincipalTypesAllowingQrCode() {
        return principalTypesAllowingQrCode;
    }

    public Availability getSecondaryCredential() {
        return secondaryCredential;
    }

    /**
     * The getter names keep the is prefix before Can and Has, so bean introspection sees
     * properties named canActivateTrustedDevice, canDisable, hasIdentificationMethods and
     * hasIpWhitelist, matching the field names.
     */
    public boolean isCanActivateTrustedDevice() {
        return canActivateTrustedDevice;
    }

    public boolean isCanDisable() {
        return canDisable;
    }

    public boolean isConfirmationCredentialWithDeviceSupported() {
        return confirmationCredentialWithDeviceSupported;
    }

    public boolean isHasIdentificationMethods() {
        return hasIdentificationMethods;
    }

    public boolean isHasIpWhitelist() {
        return hasIpWhitelist;
    }

    public boolean isPinSupported() {
        return pinSupported;
    }

    public boolean isStatefulChannel() {
        return statefulChannel;
    }

    /**
     * Setters assign without validation or copying and accept null for every reference-typed
     * field.
     */
    public void setAccessCredential(final Availability accessCredential) {
        this.accessCredential = accessCredential;
    }

    public void setAccessPasswordTypes(final List<PasswordTypeVO> accessPasswordTypes) {
        this.accessPasswordTypes = accessPasswordTypes;
    }

    public void setAccessPrincipalTypes(final List<PrincipalTypeVO> accessPrincipalTypes) {
        this.accessPrincipalTypes = accessPrincipalTypes;
    }

    public void setCanActivateTrustedDevice(final boolean canActivateTrustedDevice) {
        this.canActivateTrustedDevice = canActivateTrustedDevice;
    }

    public void setCanDisable(final boolean canDisable) {
        this.canDisable = canDisable;
    }

    public void setConfirmationCredential(final Availability confirmationCredential) {
        this.confirmationCredential = confirmationCredential;
    }

    public void setConfirmationCredentialWithDeviceSupported(final boolean confirmationCredentialWithDeviceSupported) {
        this.confirmationCredentialWithDeviceSupported = confirmationCredentialWithDeviceSupported;
    }

    public void setConfirmationPasswordTypes(final List<PasswordTypeVO> confirmationPasswordTypes) {
        this.confirmationPasswordTypes = confirmationPasswordTypes;
    }

    public void setDefaultPrincipalTypeAvailability(final Availability defaultPrincipalTypeAvailability) {
        this.defaultPrincipalTypeAvailability = defaultPrincipalTypeAvailability;
    }

    public void setHasIdentificationMethods(final boolean hasIdentificationMethods) {
        this.hasIdentificationMethods = hasIdentificationMethods;
    }

    public void setHasIpWhitelist(final boolean hasIpWhitelist) {
        this.hasIpWhitelist = hasIpWhitelist;
    }

    public void setIdentityProviders(final List<IdentityProviderVO> identityProviders) {
        this.identityProviders = identityProviders;
    }

    public void setInherited(final ChannelConfigurationDTO inherited) {
        this.inherited = inherited;
    }

    public void setMobileAccessPasswordForPin(final PasswordTypeVO mobileAccessPasswordForPin) {
        this.mobileAccessPasswordForPin = mobileAccessPasswordForPin;
    }

    public void setPaymentPrincipalTypes(final List<PrincipalTypeVO> paymentPrincipalTypes) {
        this.paymentPrincipalTypes = paymentPrincipalTypes;
    }

    public void setPinSupported(final boolean pinSupported) {
        this.pinSupported = pinSupported;
    }

    public void setPosPrincipalTypes(final List<PrincipalTypeVO> posPrincipalTypes) {
        this.posPrincipalTypes = posPrincipalTypes;
    }

    public void setPrincipalTypesAllowingQrCode(final List<PrincipalTypeVO> principalTypesAllowingQrCode) {
        this.principalTypesAllowingQrCode = principalTypesAllowingQrCode;
    }

    public void setSecondaryCredential(final Availability secondaryCredential) {
        this.secondaryCredential = secondaryCredential;
    }

    public void setStatefulChannel(final boolean statefulChannel) {
        this.statefulChannel = statefulChannel;
    }
}
