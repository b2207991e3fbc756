/*
 * Extends the simple registration data with password entries, a security question and its answer,
 * each again exposed through a property constant that wraps its getter and setter. As a subclass
 * of AbstractSimpleUserRegistrationDTO it also carries the address, phone, contact, image and NFC
 * fields. The inherited constants accept instances of this class, because their method references
 * take the parent type.
 */
package org.alnovel.model.users.users;

import java.util.List;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.ListProperty;
import org.alnovel.model.access.SecurityQuestion;

/**
 * The data of abstract user registration that is saved
 */
public abstract class AbstractUserRegistrationDTO extends AbstractSimpleUserRegistrationDTO {

    private static final long serialVersionUID = 379797684L;

    public static final ListProperty<PasswordRegistrationDTO, AbstractUserRegistrationDTO> PASSWORDS = new ListProperty<>(AbstractUserRegistrationDTO.class, "passwords", PasswordRegistrationDTO.class, AbstractUserRegistrationDTO::getPasswords, AbstractUserRegistrationDTO::setPasswords);
    public static final BasicProperty<SecurityQuestion, AbstractUserRegistrationDTO> SECURITY_QUESTION = new BasicProperty<>(AbstractUserRegistrationDTO.class, "securityQuestion", SecurityQuestion.class, AbstractUserRegistrationDTO::getSecurityQuestion, AbstractUserRegistrationDTO::setSecurityQuestion);
    /**
     * The answer is kept as a plain String reference, stored and returned as given, without
     * trimming or checks.
     */
    public static final BasicProperty<String, AbstractUserRegistrationDTO> SECURITY_ANSWER = new BasicProperty<>(AbstractUserRegistrationDTO.class, "securityAnswer", String.class, AbstractUserRegistrationDTO::getSecurityAnswer, AbstractUserRegistrationDTO::setSecurityAnswer);

    private List<PasswordRegistrationDTO> passwords;
    private SecurityQuestion securityQuestion;
    private String securityAnswer;

    public List<PasswordRegistrationDTO> getPasswords() {
        return passwords;
    }

    /**
     * Keeps the caller's list reference without copying; the field is null until this is called.
     */
    public void setPasswords(final List<PasswordRegistrationDTO> passwords) {
        this.passwords = passwords;
    }

    public String getSecurityAnswer() {
        return securityAnswer;
    }

    public void setSecurityAnswer(final String securityAnswer) {
        this.securityAnswer = securityAnswer;
    }

    public SecurityQuestion getSecurityQuestion() {
        return securityQuestion;
    }

    public void setSecurityQuestion(final SecurityQuestion securityQuestion) {
        this.securityQuestion = securityQuestion;
    }

}
