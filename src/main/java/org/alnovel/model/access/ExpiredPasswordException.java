/*
 * Carries a PasswordStatus alongside the password type, which the two-argument constructor hands
 * to the PasswordException constructor.
 */
package org.alnovel.model.access;

import org.alnovel.model.access.passwords.PasswordStatus;
import org.alnovel.model.access.passwordtypes.PasswordTypeVO;

/**
 * The password has expired, or was reset and must be changed.
 */
public class ExpiredPasswordException extends PasswordException {

    private static final long serialVersionUID = 1L;

    private PasswordStatus passwordStatus;

    /**
     * Leaves passwordStatus null and passes no password type up, so getPasswordStatus returns null
     * for exceptions built this way.
     */
    public ExpiredPasswordException() {
    }

    public ExpiredPasswordException(final PasswordTypeVO passwordType, final PasswordStatus passwordStatus) {
        super(passwordType);
        this.passwordStatus = passwordStatus;
    }

    public PasswordStatus getPasswordStatus() {
        return passwordStatus;
    }

}
