package org.alnovel.model.users.users;

import org.alnovel.model.users.KeyResolver;
import org.alnovel.model.users.UsersKeys;

/**
 * The status of a user
 */
public enum UserStatus {

    ACTIVE,
    BLOCKED,
    DISABLED,
    PENDING,
    REMOVED,
    PURGED;

    /**
     * Returns the key of the action label that changes a user to each status
     */
    public static KeyResolver<UserStatus> resolverForChangeStatus() {
        return status -> {
            switch (status) {
                case ACTIVE:
                    return UsersKeys.Users.CHANGE_STATUS_ACTIVATE;
                case BLOCKED:
                    return UsersKeys.Users.CHANGE_STATUS_BLOCK;
                case DISABLED:
                    return UsersKeys.Users.CHANGE_STATUS_DISABLE;
                case REMOVED:
                    return UsersKeys.Users.CHANGE_STATUS_REMOVE;
                case PURGED:
                    return UsersKeys.Users.CHANGE_STATUS_PURGE;
                default:
                    return UsersKeys.Users.CHANGE_STATUS_PENDING;
            }
        };
    }

    /**
     * Returns whether a user with this status is removed, or purged after being removed
     */
    public boolean isRemoved() {
        return this == REMOVED || this == PURGED;
    }
}
