/*
 * Identifies a forgotten-password request, by user and code or by validation key, through
 * IForgotPasswordParams as ChangeForgottenPasswordDTO does, but without that DTO's new-password
 * fields.
 */
package org.alnovel.model.access.passwords;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.Bean;
import org.alnovel.model.users.users.UserLocatorVO;

public class GetChangeForgottenPasswordDataParams extends Bean implements IForgotPasswordParams {

    private static final long serialVersionUID = 1L;

    /**
     * Only code has a property constant; user and validationKey are reached through their
     * accessors alone.
     */
    public static final BasicProperty<String, GetChangeForgottenPasswordDataParams> CODE = new BasicProperty<>(GetChangeForgottenPasswordDataParams.class, "code", String.class, GetChangeForgottenPasswordDataParams::getCode, GetChangeForgottenPasswordDataParams::setCode);

    private String code;
    private UserLocatorVO user;
    private String validationKey;

    public String getCode() {
        return code;
    }

    public void setCode(final String code) {
        this.code = code;
    }

    public UserLocatorVO getUser() {
        return user;
    }

    public void setUser(final UserLocatorVO user) {
        this.user = user;
    }

    public String getValidationKey() {
        return validationKey;
    }

    public void setValidationKey(final String validationKey) {
        this.validationKey = validationKey;
    }

}
