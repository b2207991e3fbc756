package org.alnovel.model.access;

/**
 * What a credential (password, pin, device) is being used for.
 */
public enum CredentialUsage {

    /**
     * Logging in: only a password is accepted
     */
    ACCESS(true, false),

    /**
     * Confirming an operation: a password or a trusted device
     */
    CONFIRMATION(true, true),

    /**
     * The secondary step of a login: a password or a trusted device
     */
    SECONDARY(true, true);

    private final boolean allowPassword;
    private final boolean allowDevice;

    private CredentialUsage(final boolean allowPassword, final boolean allowDevice) {
        this.allowPassword = allowPassword;
        this.allowDevice = allowDevice;
    }

    /**
     * Returns whether a trusted device may be used instead of a password
     */
    public boolean allowDevice() {
        return allowDevice;
    }

    /**
     * Returns whether a password may be given
     */
    public boolean allowPassword() {
        return allowPassword;
    }

}
