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

}
