/*
 * Reports the outcome of a registration as a bean of three values: the basic user, a registration
 * status and a list of PasswordTypeVO entries held as generatedPasswords. Static descriptors
 * expose each value by name through the accessors.
 */
package org.alnovel.model.users.users;

import java.util.List;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.Bean;
import org.alnovel.model.ListProperty;
import org.alnovel.model.access.passwordtypes.PasswordTypeVO;

/**
 * The result of a user registration
 */
public class UserRegistrationResult extends Bean {

    private static final long serialVersionUID = -1188760893L;

    public static final BasicProperty<BasicUserVO, UserRegistrationResult> USER = new BasicProperty<>(UserRegistrationResult.class, "user", BasicUserVO.class, UserRegistrationResult::getUser, UserRegistrationResult::setUser);
    public static final BasicProperty<RegistrationStatus, UserRegistrationResult> STATUS = new BasicProperty<>(UserRegistrationResult.class, "status", RegistrationStatus.class, UserRegistrationResult::getStatus, UserRegistrationResult::setStatus);
    public static final ListProperty<PasswordTypeVO, UserRegistrationResult> GENERATED_PASSWORDS = new ListProperty<>(UserRegistrationResult.class, "generatedPasswords", PasswordTypeVO.class, UserRegistrationResult::getGeneratedPasswords, UserRegistrationResult::setGeneratedPasswords);

    /**
     * Typed as BasicUserVO, the wider type that UserVO extends, so an instance of any subclass can
     * be stored here.
     */
    private BasicUserVO user;
    private RegistrationStatus status;
    /**
     * Null and an empty list stay distinct, since nothing converts one to the other; the getter
     * returns the stored reference without copying.
     */
    private List<PasswordTypeVO> generatedPasswords;

    public List<PasswordTypeVO> getGeneratedPasswords() {
        return generatedPasswords;
    }

    public void setGeneratedPasswords(final List<PasswordTypeVO> generatedPasswords) {
        this.generatedPasswords = generatedPasswords;
    }

    public RegistrationStatus getStatus() {
        return status;
    }

    public void setStatus(final RegistrationStatus status) {
        this.status = status;
    }

    public BasicUserVO getUser() {
        return user;
    }

    public void setUser(final BasicUserVO user) {
        this.user = user;
    }

}
