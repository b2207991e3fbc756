package org.alnovel.model.access;

import org.alnovel.model.access.passwordtypes.PasswordTypeVO;

/**
 * The password is blocked until an administrator unblocks it.
 */
public class IndefinitelyBlockedPasswordException extends PasswordException {

    private static final long serialVersionUID = 1L;

    public IndefinitelyBlockedPasswordException() {
    }

    public IndefinitelyBlockedPasswordException(final PasswordTypeVO passwordType) {
        super(passwordType);
    }

}
