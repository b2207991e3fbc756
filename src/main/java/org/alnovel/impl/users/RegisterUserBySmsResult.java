package org.alnovel.impl.users;

import org.alnovel.model.users.users.UserRegistrationResult;

/**
 * The result of a registration by SMS, with the generated access password, if any
 */
public class RegisterUserBySmsResult {

    private UserRegistrationResult result;
    private String generatedPassword;

    public String getGeneratedPassword() {
        return generatedPassword;
    }

    public UserRegistrationResult getResult() {
        return result;
    }

    public void setGeneratedPassword(final String generatedPassword) {
        this.generatedPassword = generatedPassword;
    }

    public void setResult(final UserRegistrationResult result) {
        this.result = result;
    }
}
