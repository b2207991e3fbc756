/*
 * Holds the input for setting a new password after the old one was forgotten: how the request is
 * identified, the new password typed twice, a security answer and a send medium. It implements
 * IForgotPasswordParams, so code that reads getCode, getUser and getValidationKey from
 * GetChangeForgottenPasswordDataParams can read them from this class the same way. Five fields
 * have a BasicProperty constant; sendMedium and validationKey have only accessors.
 */
package org.alnovel.model.access.passwords;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.Bean;
import org.alnovel.model.users.users.UserLocatorVO;
import org.alnovel.model.utils.SendMedium;

public class ChangeForgottenPasswordDTO extends Bean implements IForgotPasswordParams {

    private static final long serialVersionUID = 1L;

    public static final BasicProperty<String, ChangeForgottenPasswordDTO> CODE = new BasicProperty<>(ChangeForgottenPasswordDTO.class, "code", String.class, ChangeForgottenPasswordDTO::getCode, ChangeForgottenPasswordDTO::setCode);
    public static final BasicProperty<String, ChangeForgottenPasswordDTO> CONFIRM_NEW_PASSWORD = new BasicProperty<>(ChangeForgottenPasswordDTO.class, "confirmNewPassword", String.class, ChangeForgottenPasswordDTO::getConfirmNewPassword, ChangeForgottenPasswordDTO::setConfirmNewPassword);
    public static final BasicProperty<String, ChangeForgottenPasswordDTO> NEW_PASSWORD = new BasicProperty<>(ChangeForgottenPasswordDTO.class, "newPassword", String.class, ChangeForgottenPasswordDTO::getNewPassword, ChangeForgottenPasswordDTO::setNewPassword);
    public static final BasicProperty<String, ChangeForgottenPasswordDTO> SECURITY_ANSWER = new BasicProperty<>(ChangeForgottenPasswordDTO.class, "securityAnswer", String.class, ChangeForgottenPasswordDTO::getSecurityAnswer, ChangeForgottenPasswordDTO::setSecurityAnswer);
    public static final BasicProperty<UserLocatorVO, ChangeForgottenPasswordDTO> USER = new BasicProperty<>(ChangeForgottenPasswordDTO.class, "user", UserLocatorVO.class, ChangeForgottenPasswordDTO::getUser, ChangeForgottenPasswordDTO::setUser);

    /**
     * IForgotPasswordParams describes two ways to identify the request: user together with code,
     * or validationKey alone.
     */
    private String code;
    /**
     * Both copies of the new password are only stored here; nothing in this class compares them.
     */
    private String confirmNewPassword;
    private String newPassword;
    private String securityAnswer;
    /**
     * Typed SendMedium, like the matching fields in ForgotPasswordRequestDTO and
     * ForgotPasswordRequestResponse.
     */
    private SendMedium sendMedium;
    private UserLocatorVO user;
    /**
     * Reached only through its getter and setter, since no property constant is declared for it.
     */
    private String validationKey;

    public String getCode() {
        return code;
    }

    public void setCode(final String code) {
        this.code = code;
    }

    public String getConfirmNewPassword() {
        return confirmNewPassword;
    }

    public void setConfirmNewPassword(final String confirmNewPassword) {
        this.confirmNewPassword = confirmNewPassword;
    }

    public String getNewPassword() {
        return newPassword;
    }

    public void setNewPassword(final String newPassword) {
        this.newPassword = newPassword;
    }

    public String getSecurityAnswer() {
        return securityAnswer;
    }

    public void setSecurityAnswer(final String securityAnswer) {
        this.securityAnswer = securityAnswer;
    }

    public SendMedium getSendMedium() {
        return sendMedium;
    }

    public void setSendMedium(final SendMedium sendMedium) {
        this.sendMedium = sendMedium;
    }

    public UserLocatorVO getUser() {
        return user;
    }

    public void setUser(final UserLocatorVO user) {
        this.user = user;
    }

    public String getValidationKey() {
        return validationKey;
    }

    public void setValidationKey(final String validationKey) {
        this.validationKey = validationKey;
    }

}
