package org.alnovel.model.users.users;

/**
 * The possible values of user status
 */
public enum UserStatus {

    ACTIVE,
    BLOCKED,
    DISABLED,
    PENDING,
    PURGED,
    REMOVED;
}
