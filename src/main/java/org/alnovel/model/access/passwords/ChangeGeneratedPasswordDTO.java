package org.alnovel.model.access.passwords;

import org.alnovel.model.Bean;
import org.alnovel.model.access.passwordtypes.PasswordTypeVO;

public class ChangeGeneratedPasswordDTO extends Bean {

    private static final long serialVersionUID = 1L;

    private String confirmationPassword;
    private PasswordTypeVO type;

    public String getConfirmationPassword() {
        return confirmationPassword;
    }

    public void setConfirmationPassword(final String confirmationPassword) {
        this.confirmationPassword = confirmationPassword;
    }

    public PasswordTypeVO getType() {
        return type;
    }

    public void setType(final PasswordTypeVO type) {
        this.type = type;
    }

}
