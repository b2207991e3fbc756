/*
 * Carries the data a client needs to build the login form: the principal types a user can identify
 * with, the login password input, the device confirmation, the identity providers and the
 * forgot-password options. It only holds state behind plain getters and setters. List fields start
 * as empty lists, so a new instance reads them as empty, while the other fields stay null until
 * set.
 */
package org.alnovel.server.rest.model;

import java.util.ArrayList;
import java.util.List;

/**
 * The data of the login form
 */
public class DataForLogin implements RestModel {

    /**
     * Starts as an empty mutable list, so the getter returns an empty list and not null unless the
     * setter is given null. The setter keeps the caller's list object itself, so later changes to
     * that list show here.
     */
    private List<PrincipalTypeInput> principalTypes = new ArrayList<>();
    /**
     * Held as a plain String rather than as one of the PrincipalTypeInput entries, and nothing
     * here checks that it matches any of them.
     */
    private String defaultPrincipalType;
    private PasswordInput loginPasswordInput;
    private EntityReference accessPasswordType;
    /**
     * Stays null when no device confirmation has been set.
     */
    private DeviceConfirmationView deviceConfirmation;
    private List<IdentityProvider> identityProviders = new ArrayList<>();
    /**
     * A separate list from principalTypes that also starts empty. Nothing here merges the two
     * lists or removes duplicates between them.
     */
    private List<PrincipalTypeInput> extraForgotPasswordPrincipalTypes = new ArrayList<>();
    private List<SendMediumEnum> forgotPasswordMediums = new ArrayList<>();
    private CaptchaProviderEnum forgotPasswordCaptchaProvider;
    /**
     * A Boolean wrapper, so it has three states: true, false, and null when never set. Unboxing a
     * null into a boolean throws NullPointerException.
     */
    private Boolean pinActive;

    public List<PrincipalTypeInput> getPrincipalTypes() {
        return principalTypes;
    }

    public void setPrincipalTypes(final List<PrincipalTypeInput> principalTypes) {
        this.principalTypes = principalTypes;
    }

    public String getDefaultPrincipalType() {
        return defaultPrincipalType;
    }

    public void setDefaultPrincipalType(final String defaultPrincipalType) {
        this.defaultPrincipalType = defaultPrincipalType;
    }

    public PasswordInput getLoginPasswordInput() {
        return loginPasswordInput;
    }

    public void setLoginPasswordInput(final PasswordInput loginPasswordInput) {
        this.loginPasswordInput = loginPasswordInput;
    }

    public EntityReference getAccessPasswordType() {
        return accessPasswordType;
    }

    public void setAccessPasswordType(final EntityReference accessPasswordType) {
        this.accessPasswordType = accessPasswordType;
    }

    public DeviceConfirmationView getDeviceConfirmation() {
        return deviceConfirmation;
    }

    public void setDeviceConfirmation(final DeviceConfirmationView deviceConfirmation) {
        this.deviceConfirmation = deviceConfirmation;
    }

    public List<IdentityProvider> getIdentityProviders() {
        return identityProviders;
    }

    public void setIdentityProviders(final List<IdentityProvider> identityProviders) {
        this.identityProviders = identityProviders;
    }

    public List<PrincipalTypeInput> getExtraForgotPasswordPrincipalTypes() {
        return extraForgotPasswordPrincipalTypes;
    }

    public void setExtraForgotPasswordPrincipalTypes(final List<PrincipalTypeInput> extraForgotPasswordPrincipalTypes) {
        this.extraForgotPasswordPrincipalTypes = extraForgotPasswordPrincipalTypes;
    }

    public List<SendMediumEnum> getForgotPasswordMediums() {
        return forgotPasswordMediums;
    }

    public void setForgotPasswordMediums(final List<SendMediumEnum> forgotPasswordMediums) {
        this.forgotPasswordMediums = forgotPasswordMediums;
    }

    public CaptchaProviderEnum getForgotPasswordCaptchaProvider() {
        return forgotPasswordCaptchaProvider;
    }

    public void setForgotPasswordCaptchaProvider(final CaptchaProviderEnum forgotPasswordCaptchaProvider) {
        this.forgotPasswordCaptchaProvider = forgotPasswordCaptchaProvider;
    }

    public Boolean getPinActive() {
        return pinActive;
    }

    public void setPinActive(final Boolean pinActive) {
        this.pinActive = pinActive;
    }
}
