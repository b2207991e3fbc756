/*
 * Extends PhoneDTO with verified and SMS-enabled flags and the time a verification code was sent.
 * Each value is a field with a getter and setter and a static descriptor that binds its name and
 * type. The class does not tie the flags to the send time.
 */
package org.alnovel.model.users.phones;

import org.alnovel.model.BasicProperty;
import org.alnovel.utils.DateTime;

/**
 * The data of mobile phone that is saved
 */
public class MobilePhoneDTO extends PhoneDTO {

    private static final long serialVersionUID = 95372333L;

    /**
     * The getter result is boxed to Boolean, and a null passed through this descriptor's setter
     * throws NullPointerException when it is unboxed; ENABLED_FOR_SMS behaves the same way.
     */
    public static final BasicProperty<Boolean, MobilePhoneDTO> VERIFIED = new BasicProperty<>(MobilePhoneDTO.class, "verified", Boolean.class, MobilePhoneDTO::isVerified, MobilePhoneDTO::setVerified);
    public static final BasicProperty<Boolean, MobilePhoneDTO> ENABLED_FOR_SMS = new BasicProperty<>(MobilePhoneDTO.class, "enabledForSms", Boolean.class, MobilePhoneDTO::isEnabledForSms, MobilePhoneDTO::setEnabledForSms);
    public static final BasicProperty<DateTime, MobilePhoneDTO> VERIFICATION_CODE_SEND_DATE = new BasicProperty<>(MobilePhoneDTO.class, "verificationCodeSendDate", DateTime.class, MobilePhoneDTO::getVerificationCodeSendDate, MobilePhoneDTO::setVerificationCodeSendDate);

    private boolean verified;
    private boolean enabledForSms;
    /**
     * Null until set; the setter stores the given DateTime reference as is.
     */
    private DateTime verificationCodeSendDate;

    public boolean isEnabledForSms() {
        return enabledForSms;
    }

    public void setEnabledForSms(final boolean enabledForSms) {
        this.enabledForSms = enabledForSms;
    }

    public DateTime getVerificationCodeSendDate() {
        return verificationCodeSendDate;
    }

    public void setVerificationCodeSendDate(final DateTime verificationCodeSendDate) {
        this.verificationCodeSendDate = verificationCodeSendDate;
    }

    public boolean isVerified() {
        return verified;
    }

    public void setVerified(final boolean verified) {
        this.verified = verified;
    }

}
