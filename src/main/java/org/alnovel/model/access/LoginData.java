/*
 * Groups values about logging in: the access password type, principal types with their defaults,
 * the forgotten-password mode with its principal types and send mediums, identity providers, a
 * password input, a device confirmation and a pin flag. Every field is read and written through a
 * plain getter and setter with no checks. The four lists start as empty ArrayLists, so their
 * getters return non-null lists unless a setter is given null; the single-value fields start null.
 */
package org.alnovel.model.access;

import java.util.ArrayList;
import java.util.List;
import org.alnovel.model.Bean;
import org.alnovel.model.access.devices.DeviceConfirmationVO;
import org.alnovel.model.access.identityproviders.IdentityProviderVO;
import org.alnovel.model.access.passwords.PasswordInputDTO;
import org.alnovel.model.access.passwordtypes.PasswordTypeVO;
import org.alnovel.model.access.principaltypes.PrincipalTypeInputVO;
import org.alnovel.model.system.configurations.ForgotPasswordMode;
import org.alnovel.model.utils.SendMedium;

public class LoginData extends Bean {

    private static final long serialVersionUID = 1L;

    private PasswordTypeVO accessPasswordType;
    /**
     * Nothing here checks that this default is one of forgotPasswordPrincipalTypes;
     * defaultPrincipalType and principalTypes are likewise not linked.
     */
    private PrincipalTypeInputVO defaultForgotPasswordPrincipalType;
    private PrincipalTypeInputVO defaultPrincipalType;
    /**
     * May stay null, since nothing here creates a DeviceConfirmationVO.
     */
    private DeviceConfirmationVO deviceConfirmation;
    /**
     * The ForgotPasswordMode is stored as given; the principal type and send medium lists are not
     * cleared or checked against it.
     */
    private ForgotPasswordMode forgotPasswordMode;
    /**
     * The getters return these lists themselves, so code may fill them in place; a setter replaces
     * a list with the caller's reference, null included.
     */
    private List<PrincipalTypeInputVO> forgotPasswordPrincipalTypes = new ArrayList<>();
    private List<SendMedium> forgotPasswordSendMediums = new ArrayList<>();
    private List<IdentityProviderVO> identityProviders = new ArrayList<>();
    /**
     * The PasswordInputDTO is kept by reference; accessPasswordType is set separately and is not
     * matched to it.
     */
    private PasswordInputDTO loginPasswordInput;
    /**
     * A Boolean wrapper, so it has three states: true, false, and null when never set.
     */
    private Boolean pinActive;
    private List<PrincipalTypeInputVO> principalTypes = new ArrayList<>();

    public PasswordTypeVO getAccessPasswordType() {
        return accessPasswordType;
    }

    public void setAccessPasswordType(final PasswordTypeVO accessPasswordType) {
        this.accessPasswordType = accessPasswordType;
    }

    public PrincipalTypeInputVO getDefaultForgotPasswordPrincipalType() {
        return defaultForgotPasswordPrincipalType;
    }

    public void setDefaultForgotPasswordPrincipalType(final PrincipalTypeInputVO defaultForgotPasswordPrincipalType) {
        this.defaultForgotPasswordPrincipalType = defaultForgotPasswordPrincipalType;
    }

    public PrincipalTypeInputVO getDefaultPrincipalType() {
        return defaultPrincipalType;
    }

    public void setDefaultPrincipalType(final PrincipalTypeInputVO defaultPrincipalType) {
        this.defaultPrincipalType = defaultPrincipalType;
    }

    public DeviceConfirmationVO getDeviceConfirmation() {
        return deviceConfirmation;
    }

    public void setDeviceConfirmation(final DeviceConfirmationVO deviceConfirmation) {
        this.deviceConfirmation = deviceConfirmation;
    }

    public ForgotPasswordMode getForgotPasswordMode() {
        return forgotPasswordMode;
    }

    public void setForgotPasswordMode(final ForgotPasswordMode forgotPasswordMode) {
        this.forgotPasswordMode = forgotPasswordMode;
    }

    public List<PrincipalTypeInputVO> getForgotPasswordPrincipalTypes() {
        return forgotPasswordPrincipalTypes;
    }

    public void setForgotPasswordPrincipalTypes(final List<PrincipalTypeInputVO> forgotPasswordPrincipalTypes) {
        this.forgotPasswordPrincipalTypes = forgotPasswordPrincipalTypes;
    }

    public List<SendMedium> getForgotPasswordSendMediums() {
        return forgotPasswordSendMediums;
    }

    public void setForgotPasswordSendMediums(final List<SendMedium> forgotPasswordSendMediums) {
        this.forgotPasswordSendMediums = forgotPasswordSendMediums;
    }

    public List<IdentityProviderVO> getIdentityProviders() {
        return identityProviders;
    }

    public void setIdentityProviders(final List<IdentityProviderVO> identityProviders) {
        this.identityProviders = identityProviders;
    }

    public PasswordInputDTO getLoginPasswordInput() {
        return loginPasswordInput;
    }

    public void setLoginPasswordInput(final PasswordInputDTO loginPasswordInput) {
        this.loginPasswordInput = loginPasswordInput;
    }

    public Boolean getPinActive() {
        return pinActive;
    }

    public void setPinActive(final Boolean pinActive) {
        this.pinActive = pinActive;
    }

    public List<PrincipalTypeInputVO> getPrincipalTypes() {
        return principalTypes;
    }

    /**
     * Stores the given list itself; passing null makes getPrincipalTypes return null and ends the
     * empty-list default.
     */
    public void setPrincipalTypes(final List<PrincipalTypeInputVO> principalTypes) {
        this.principalTypes = principalTypes;
    }

}
