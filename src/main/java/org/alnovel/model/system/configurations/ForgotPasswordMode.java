package org.alnovel.model.system.configurations;

/**
 * Whether and how users may recover a forgotten password
 */
public enum ForgotPasswordMode {

    DISABLED,

    /**
     * Users answer their security question, after a captcha
     */
    SECURITY_QUESTION,

    /**
     * Users request a reset after a captcha
     */
    WITH_CAPTCHA,

    /**
     * Users request a reset without a captcha
     */
    WITHOUT_CAPTCHA;

    public boolean requestCaptcha() {
        return this == SECURITY_QUESTION || this == WITH_CAPTCHA;
    }

    public boolean showForgotPassword() {
        return this != DISABLED;
    }
}
