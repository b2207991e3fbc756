package org.alnovel.model.access;

import org.alnovel.model.access.passwordtypes.PasswordTypeVO;

/**
 * The password is temporarily blocked after too many wrong attempts.
 */
public class TemporarilyBlockedPasswordException extends PasswordException {

    private static final long serialVersionUID = 1L;

    public TemporarilyBlockedPasswordException() {
    }

    public TemporarilyBlockedPasswordException(final PasswordTypeVO passwordType) {
        super(passwordType);
    }

}
