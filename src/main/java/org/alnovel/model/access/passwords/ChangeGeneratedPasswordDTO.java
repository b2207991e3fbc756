/*
 * Adds a confirmation password to the type and user inherited from PasswordActionDTO; unlike
 * ChangePasswordDTO, it declares no property constant for its own field.
 */
package org.alnovel.model.access.passwords;

public class ChangeGeneratedPasswordDTO extends PasswordActionDTO {

    private static final long serialVersionUID = 1L;

    private String confirmationPassword;

    public String getConfirmationPassword() {
        return confirmationPassword;
    }

    public void setConfirmationPassword(final String confirmationPassword) {
        this.confirmationPassword = confirmationPassword;
    }

}
