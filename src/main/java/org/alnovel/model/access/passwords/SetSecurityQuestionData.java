/*
 * Bundles a SetSecurityQuestionDTO with a list of SecurityQuestionVO entries, each held through a
 * plain getter and setter.
 */
package org.alnovel.model.access.passwords;

import java.util.ArrayList;
import java.util.List;
import org.alnovel.model.Bean;

public class SetSecurityQuestionData extends Bean {

    private static final long serialVersionUID = 1L;

    private SetSecurityQuestionDTO dto;
    /**
     * Starts as an empty ArrayList, so an unset list reads as empty rather than null.
     * setSecurityQuestions keeps the given list itself.
     */
    private List<SecurityQuestionVO> securityQuestions = new ArrayList<>();

    public SetSecurityQuestionDTO getDto() {
        return dto;
    }

    public void setDto(final SetSecurityQuestionDTO dto) {
        this.dto = dto;
    }

    public List<SecurityQuestionVO> getSecurityQuestions() {
        return securityQuestions;
    }

    public void setSecurityQuestions(final List<SecurityQuestionVO> securityQuestions) {
        this.securityQuestions = securityQuestions;
    }

}
