/*
 * Entity view of a pin that also carries a PasswordInputDTO, stored and returned by reference with
 * no checks.
 */
package org.alnovel.model.access.pins;

import org.alnovel.model.EntityVO;
import org.alnovel.model.access.passwords.PasswordInputDTO;

public class PinDetailedVO extends EntityVO {

    private static final long serialVersionUID = 1L;

    private PasswordInputDTO passwordInput;

    public PasswordInputDTO getPasswordInput() {
        return passwordInput;
    }

    public void setPasswordInput(final PasswordInputDTO passwordInput) {
        this.passwordInput = passwordInput;
    }

}
