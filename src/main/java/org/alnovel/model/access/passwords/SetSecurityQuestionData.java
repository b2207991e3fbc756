package org.alnovel.model.access.passwords;

import java.util.ArrayList;
import java.util.List;
import org.alnovel.model.EntityData;

public class SetSecurityQuestionData extends EntityData<SetSecurityQuestionDTO> {

    private static final long serialVersionUID = 1L;

    private List<SecurityQuestionVO> securityQuestions = new ArrayList<>();

    public List<SecurityQuestionVO> getSecurityQuestions() {
        return securityQuestions;
    }

    public void setSecurityQuestions(final List<SecurityQuestionVO> securityQuestions) {
        this.securityQuestions = securityQuestions;
    }

}
