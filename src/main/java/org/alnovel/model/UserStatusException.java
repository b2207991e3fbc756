package org.alnovel.model;

import org.alnovel.model.users.users.UserStatus;

/**
 * Thrown when a user cannot be used because of its status
 */
public class UserStatusException extends FrameworkException {

    private static final long serialVersionUID = 1L;

    private UserStatus userStatus;

    public UserStatusException() {
    }

    public UserStatusException(final UserStatus userStatus) {
        super("Invalid user status: " + userStatus);
        this.userStatus = userStatus;
    }

    public UserStatus getUserStatus() {
        return userStatus;
    }
}
