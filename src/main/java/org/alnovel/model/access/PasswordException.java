/*
 * Reports a wrong or unusable password and may name its type. The type is set only through the
 * constructor and stays null with the no-argument one.
 */
package org.alnovel.model.access;

import org.alnovel.model.FrameworkException;
import org.alnovel.model.access.passwordtypes.PasswordTypeVO;

/**
 * A password given was wrong or can't be used.
 */
public class PasswordException extends FrameworkException {

    private static final long serialVersionUID = 1L;

    private PasswordTypeVO passwordType;

    public PasswordException() {
    }

    public PasswordException(final PasswordTypeVO passwordType) {
        this.passwordType = passwordType;
    }

    public PasswordTypeVO getPasswordType() {
        return passwordType;
    }

}
