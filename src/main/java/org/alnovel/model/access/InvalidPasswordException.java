/*
 * A PasswordException subtype with no fields of its own; the password type goes to the parent
 * constructor.
 */
package org.alnovel.model.access;

import org.alnovel.model.access.passwordtypes.PasswordTypeVO;

/**
 * The password given is wrong.
 */
public class InvalidPasswordException extends PasswordException {

    private static final long serialVersionUID = 1L;

    public InvalidPasswordException() {
    }

    public InvalidPasswordException(final PasswordTypeVO passwordType) {
        super(passwordType);
    }

}
