/*
 * Pairs a SecurityQuestion value with a display label on an EntityVO, with plain accessors and no
 * checks.
 */
package org.alnovel.model.access.passwords;

import org.alnovel.model.EntityVO;
import org.alnovel.model.access.SecurityQuestion;

public class SecurityQuestionVO extends EntityVO {

    private static final long serialVersionUID = 1L;

    /**
     * Set independently of securityQuestion and not derived from it, so the two can disagree
     * unless whoever fills the object keeps them in step.
     */
    private String label;
    private SecurityQuestion securityQuestion;

    public String getLabel() {
        return label;
    }

    public void setLabel(final String label) {
        this.label = label;
    }

    public SecurityQuestion getSecurityQuestion() {
        return securityQuestion;
    }

    public void setSecurityQuestion(final SecurityQuestion securityQuestion) {
        this.securityQuestion = securityQuestion;
    }

}
