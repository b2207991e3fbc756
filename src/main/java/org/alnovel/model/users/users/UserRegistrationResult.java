package org.alnovel.model.users.users;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.Bean;

/**
 * The result of a user registration
 */
public class UserRegistrationResult extends Bean {

    private static final long serialVersionUID = -1188760893L;

    public static final BasicProperty<UserVO, UserRegistrationResult> USER = new BasicProperty<>(UserRegistrationResult.class, "user", UserVO.class, UserRegistrationResult::getUser, UserRegistrationResult::setUser);
    public static final BasicProperty<UserStatus, UserRegistrationResult> STATUS = new BasicProperty<>(UserRegistrationResult.class, "status", UserStatus.class, UserRegistrationResult::getStatus, UserRegistrationResult::setStatus);
    public static final BasicProperty<String, UserRegistrationResult> GENERATED_PASSWORD = new BasicProperty<>(UserRegistrationResult.class, "generatedPassword", String.class, UserRegistrationResult::getGeneratedPassword, UserRegistrationResult::setGeneratedPassword);

    private UserVO user;
    private UserStatus status;
    private String generatedPassword;

    public String getGeneratedPassword() {
        return generatedPassword;
    }

    public void setGeneratedPassword(final String generatedPassword) {
        this.generatedPassword = generatedPassword;
    }

    public UserStatus getStatus() {
        return status;
    }

    public void setStatus(final UserStatus status) {
        this.status = status;
    }

    public UserVO getUser() {
        return user;
    }

    public void setUser(final UserVO user) {
        this.user = user;
    }

}
