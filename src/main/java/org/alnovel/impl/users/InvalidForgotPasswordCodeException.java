/*
 * Checked exception that carries a BasicUser, returned by getUser, so a handler can act on that
 * user after catching it.
 */
package org.alnovel.impl.users;

import org.alnovel.entities.users.BasicUser;

public class InvalidForgotPasswordCodeException extends Exception {
    private static final long serialVersionUID = 1L;
    private BasicUser user;

    public InvalidForgotPasswordCodeException(BasicUser user) {
        this.user = user;
    }

    public BasicUser getUser() {
        return user;
    }
}
