/*
 * Gathers, for one user, the state of each password as PasswordData entries, along with the
 * confirmation password input settings, PIN data, security question data and a list of send
 * mediums. Both lists start empty and each setter stores the reference it is given. The other
 * fields stay null until set.
 */
package org.alnovel.model.access.passwords;

import java.util.ArrayList;
import java.util.List;
import org.alnovel.model.Bean;
import org.alnovel.model.access.pins.UserPinsData;
import org.alnovel.model.users.users.BasicUserVO;
import org.alnovel.model.utils.SendMedium;

public class UserPasswordsData extends Bean {

    private static final long serialVersionUID = 1L;

    /**
     * The same PasswordInputDTO type that carries length, input method and button settings; null
     * when never set.
     */
    private PasswordInputDTO confirmationPasswordInput;
    /**
     * One PasswordData per entry, kept in list order. Nothing here prevents two entries for the
     * same password type.
     */
    private List<PasswordData> passwords = new ArrayList<>();
    private UserPinsData pins;
    private SetSecurityQuestionData securityQuestionData;
    /**
     * A List rather than the Set used by the DTOs, so duplicates and order are kept exactly as
     * given.
     */
    private List<SendMedium> sendMediums = new ArrayList<>();
    private BasicUserVO user;

    public PasswordInputDTO getConfirmationPasswordInput() {
        return confirmationPasswordInput;
    }

    public void setConfirmationPasswordInput(final PasswordInputDTO confirmationPasswordInput) {
        this.confirmationPasswordInput = confirmationPasswordInput;
    }

    public List<PasswordData> getPasswords() {
        return passwords;
    }

    public void setPasswords(final List<PasswordData> passwords) {
        this.passwords = passwords;
    }

    public UserPinsData getPins() {
        return pins;
    }

    public void setPins(final UserPinsData pins) {
        this.pins = pins;
    }

    public SetSecurityQuestionData getSecurityQuestionData() {
        return securityQuestionData;
    }

    public void setSecurityQuestionData(final SetSecurityQuestionData securityQuestionData) {
        this.securityQuestionData = securityQuestionData;
    }

    public List<SendMedium> getSendMediums() {
        return sendMediums;
    }

    public void setSendMediums(final List<SendMedium> sendMediums) {
        this.sendMediums = sendMediums;
    }

    public BasicUserVO getUser() {
        return user;
    }

    public void setUser(final BasicUserVO user) {
        this.user = user;
    }

}
