/*
 * Holds a request to start password recovery: which user, how the code should be sent, and a
 * captcha id with its typed answer. Each of its four fields has a BasicProperty constant binding
 * name, type, getter and setter, so generic code can reach them by descriptor.
 */
package org.alnovel.model.access.passwords;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.Bean;
import org.alnovel.model.users.users.UserLocatorVO;
import org.alnovel.model.utils.SendMedium;

public class ForgotPasswordRequestDTO extends Bean {

    private static final long serialVersionUID = 1L;

    /**
     * The id is a boxed Long, so it can be null when no captcha is set, and the constant is typed
     * Long to match.
     */
    public static final BasicProperty<Long, ForgotPasswordRequestDTO> CAPTCHA_ID = new BasicProperty<>(ForgotPasswordRequestDTO.class, "captchaId", Long.class, ForgotPasswordRequestDTO::getCaptchaId, ForgotPasswordRequestDTO::setCaptchaId);
    public static final BasicProperty<String, ForgotPasswordRequestDTO> CAPTCHA_TEXT = new BasicProperty<>(ForgotPasswordRequestDTO.class, "captchaText", String.class, ForgotPasswordRequestDTO::getCaptchaText, ForgotPasswordRequestDTO::setCaptchaText);
    public static final BasicProperty<SendMedium, ForgotPasswordRequestDTO> SEND_MEDIUM = new BasicProperty<>(ForgotPasswordRequestDTO.class, "sendMedium", SendMedium.class, ForgotPasswordRequestDTO::getSendMedium, ForgotPasswordRequestDTO::setSendMedium);
    public static final BasicProperty<UserLocatorVO, ForgotPasswordRequestDTO> USER = new BasicProperty<>(ForgotPasswordRequestDTO.class, "user", UserLocatorVO.class, ForgotPasswordRequestDTO::getUser, ForgotPasswordRequestDTO::setUser);

    private Long captchaId;
    private String captchaText;
    /**
     * Null until set; ForgotPasswordRequestResponse carries a SendMedium field of the same type.
     */
    private SendMedium sendMedium;
    private UserLocatorVO user;

    public Long getCaptchaId() {
        return captchaId;
    }

    public void setCaptchaId(final Long captchaId) {
        this.captchaId = captchaId;
    }

    public String getCaptchaText() {
        return captchaText;
    }

    public void setCaptchaText(final String captchaText) {
        this.captchaText = captchaText;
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

}
