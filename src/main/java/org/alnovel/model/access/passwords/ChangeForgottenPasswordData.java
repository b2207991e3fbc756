/*
 * Gathers what a forgotten-password change works with: the change DTO, the password type, the
 * user, a security question and a list of principals. Only the principal list starts non-null
 * (empty); every other field is null until set.
 */
package org.alnovel.model.access.passwords;

import java.util.ArrayList;
import java.util.List;
import org.alnovel.model.Bean;
import org.alnovel.model.access.passwordtypes.PasswordTypeVO;
import org.alnovel.model.access.principaltypes.PrincipalVO;
import org.alnovel.model.users.users.BasicUserVO;

public class ChangeForgottenPasswordData extends Bean {

    private static final long serialVersionUID = 1L;

    private ChangeForgottenPasswordDTO changeDTO;
    private PasswordTypeVO passwordType;
    /**
     * Returned and stored by reference, so edits made through the getter change this object.
     */
    private List<PrincipalVO> principalsData = new ArrayList<>();
    /**
     * Holds the question text; the answer side is the securityAnswer field of
     * ChangeForgottenPasswordDTO.
     */
    private String securityQuestion;
    private BasicUserVO user;

    public ChangeForgottenPasswordDTO getChangeDTO() {
        return changeDTO;
    }

    public void setChangeDTO(final ChangeForgottenPasswordDTO changeDTO) {
        this.changeDTO = changeDTO;
    }

    public PasswordTypeVO getPasswordType() {
        return passwordType;
    }

    public void setPasswordType(final PasswordTypeVO passwordType) {
        this.passwordType = passwordType;
    }

    public List<PrincipalVO> getPrincipalsData() {
        return principalsData;
    }

    public void setPrincipalsData(final List<PrincipalVO> principalsData) {
        this.principalsData = principalsData;
    }

    public String getSecurityQuestion() {
        return securityQuestion;
    }

    public void setSecurityQuestion(final String securityQuestion) {
        this.securityQuestion = securityQuestion;
    }

    public BasicUserVO getUser() {
        return user;
    }

    public void setUser(final BasicUserVO user) {
        this.user = user;
    }

}
