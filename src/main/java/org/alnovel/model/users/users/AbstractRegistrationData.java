/*
 * Adds a list of security questions to the simpler registration data. Subclasses therefore receive
 * both the fields of AbstractSimpleRegistrationData and the questions. The constant pairs the list
 * with its getter and setter through ListProperty.
 */
package org.alnovel.model.users.users;

import java.util.List;

import org.alnovel.model.ListProperty;
import org.alnovel.model.access.passwords.SecurityQuestionVO;

/**
 * What is needed to show abstract registration
 */
public abstract class AbstractRegistrationData extends AbstractSimpleRegistrationData {

    private static final long serialVersionUID = 1541861462L;

    public static final ListProperty<SecurityQuestionVO, AbstractRegistrationData> SECURITY_QUESTIONS = new ListProperty<>(AbstractRegistrationData.class, "securityQuestions", SecurityQuestionVO.class, AbstractRegistrationData::getSecurityQuestions, AbstractRegistrationData::setSecurityQuestions);

    /**
     * Null until set. The getter returns the list itself, not a copy.
     */
    private List<SecurityQuestionVO> securityQuestions;

    public List<SecurityQuestionVO> getSecurityQuestions() {
        return securityQuestions;
    }

    public void setSecurityQuestions(final List<SecurityQuestionVO> securityQuestions) {
        this.securityQuestions = securityQuestions;
    }

}
