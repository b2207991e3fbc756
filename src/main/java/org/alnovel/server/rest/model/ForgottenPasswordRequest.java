/*
 * Carries a user identifier string, the medium through which the code should be sent, and a
 * captcha response.
 */
package org.alnovel.server.rest.model;

/**
 * A request of a user who forgot the password
 */
public class ForgottenPasswordRequest implements RestModel {

    private String user;
    private SendMediumEnum sendMedium;
    /**
     * Stays null when no captcha response was sent; nothing here checks it.
     */
    private CaptchaResponse captcha;

    public String getUser() {
        return user;
    }

    public void setUser(final String user) {
        this.user = user;
    }

    public SendMediumEnum getSendMedium() {
        return sendMedium;
    }

    public void setSendMedium(final SendMediumEnum sendMedium) {
        this.sendMedium = sendMedium;
    }

    public CaptchaResponse getCaptcha() {
        return captcha;
    }

    public void setCaptcha(final CaptchaResponse captcha) {
        this.captcha = captcha;
    }
}
