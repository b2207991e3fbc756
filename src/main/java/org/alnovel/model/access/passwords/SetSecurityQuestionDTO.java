/*
 * Carries a chosen security question and its answer. Each can be read and written through the
 * plain accessors or through the BasicProperty constants SECURITY_ANSWER and SECURITY_QUESTION,
 * which wrap those same accessors.
 */
package org.alnovel.model.access.passwords;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.Bean;
import org.alnovel.model.access.SecurityQuestion;

public class SetSecurityQuestionDTO extends Bean {

    private static final long serialVersionUID = 1L;

    /**
     * Each constant ties a field name string and its class to the getter and setter. The name
     * strings are kept in line with the field names by hand, since nothing links them at compile
     * time.
     */
    public static final BasicProperty<String, SetSecurityQuestionDTO> SECURITY_ANSWER = new BasicProperty<>(SetSecurityQuestionDTO.class, "securityAnswer", String.class, SetSecurityQuestionDTO::getSecurityAnswer, SetSecurityQuestionDTO::setSecurityAnswer);
    public static final BasicProperty<SecurityQuestion, SetSecurityQuestionDTO> SECURITY_QUESTION = new BasicProperty<>(SetSecurityQuestionDTO.class, "securityQuestion", SecurityQuestion.class, SetSecurityQuestionDTO::getSecurityQuestion, SetSecurityQuestionDTO::setSecurityQuestion);

    /**
     * Held exactly as given, with no trimming, hashing or check in this class.
     */
    private String securityAnswer;
    private SecurityQuestion securityQuestion;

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
