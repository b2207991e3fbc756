package org.alnovel.model.access.passwords;

/**
 * The status of a password.
 */
public enum PasswordStatus {

    ACTIVE,
    DISABLED,
    EXPIRED,
    INDEFINITELY_BLOCKED,
    NEVER_CREATED,
    OLD,
    PENDING,
    RESET,
    TEMPORARILY_BLOCKED;

    /**
     * Returns whether a password in this status may be recovered through forgot password. A disabled, indefinitely blocked or
     * old password never may. One that was never created, or awaits activation, only may when no administrator has to
     * authorize it.
     */
    public boolean allowForgotPassword(final boolean requiresAdminAuthorization) {
        switch (this) {
            case DISABLED:
            case INDEFINITELY_BLOCKED:
            case OLD:
                return false;
            case NEVER_CREATED:
            case PENDING:
                return !requiresAdminAuthorization;
            default:
                return true;
        }
    }

}
