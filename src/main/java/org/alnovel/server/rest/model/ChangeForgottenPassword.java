/*
 * Carries what a client submits to replace a forgotten password: the user, the code and key it
 * received, the new password with its confirmation, a security answer and the medium the code went
 * by. Every field is left null until set, and the class makes no checks of its own.
 */
package org.alnovel.server.rest.model;

/**
 * The change of a forgotten password
 */
public class ChangeForgottenPassword implements RestModel {

    private String user;
    private String code;
    private String key;
    private String newPassword;
    /**
     * Kept apart from newPassword; this class never compares the two, so a mismatch passes through
     * unchanged.
     */
    private String newPasswordConfirmation;
    /**
     * A Boolean wrapper, so null is a third state distinct from both true and false.
     */
    private Boolean checkConfirmation;
    private String securityAnswer;
    /**
     * Names the medium as a SendMediumEnum constant rather than free text.
     */
    private SendMediumEnum sendMedium;

    public String getUser() {
        return user;
    }

    public void setUser(final String user) {
        this.user = user;
    }

    public String getCode() {
        return code;
    }

    public void setCode(final String code) {
        this.code = code;
    }

    public String getKey() {
        return key;
    }

    public void setKey(final String key) {
        this.key = key;
    }

    public String getNewPassword() {
        return newPassword;
    }

    public void setNewPassword(final String newPassword) {
        this.newPassword = newPassword;
    }

    public String getNewPasswordConfirmation() {
        return newPasswordConfirmation;
    }

    public void setNewPasswordConfirmation(final String newPasswordConfirmation) {
        this.newPasswordConfirmation = newPasswordConfirmation;
    }

    public Boolean getCheckConfirmation() {
        return checkConfirmation;
    }

    public void setCheckConfirmation(final Boolean checkConfirmation) {
        this.checkConfirmation = checkConfirmation;
    }

    public String getSecurityAnswer() {
        return securityAnswer;
    }

    public void setSecurityAnswer(final String securityAnswer) {
        this.securityAnswer = securityAnswer;
    }

    public SendMediumEnum getSendMedium() {
        return sendMedium;
    }

    public void setSendMedium(final SendMediumEnum sendMedium) {
        this.sendMedium = sendMedium;
    }
}
