package org.alnovel.model.system.channelconfigurations;

/**
 * Whether users may register through an identity provider, and whether the registration completes at once
 */
public enum RegistrationWithIdentityProviders {

    DISABLED,

    /**
     * The profile from the provider fills the registration form, which the user still submits
     */
    ENABLED,

    /**
     * The user is registered directly from the provider profile whenever possible
     */
    ENABLED_DIRECT;

    public boolean enabled() {
        return this != DISABLED;
    }
}
