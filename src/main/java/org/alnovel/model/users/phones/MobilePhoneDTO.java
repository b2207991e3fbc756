package org.alnovel.model.users.phones;

import org.alnovel.model.BasicProperty;
import org.alnovel.utils.DateTime;

/**
 * The data of mobile phone that is saved
 */
public class MobilePhoneDTO extends PhoneDTO {

    private static final long serialVersionUID = 95372333L;

    public static final BasicProperty<Boolean, MobilePhoneDTO> VERIFIED = new BasicProperty<>(MobilePhoneDTO.class, "verified", Boolean.class, MobilePhoneDTO::isVerified, MobilePhoneDTO::setVerified);
    public static final BasicProperty<Boolean, MobilePhoneDTO> ENABLED_FOR_SMS = new BasicProperty<>(MobilePhoneDTO.class, "enabledForSms", Boolean.class, MobilePhoneDTO::isEnabledForSms, MobilePhoneDTO::setEnabledForSms);
    public static final BasicProperty<DateTime, MobilePhoneDTO> VERIFICATION_CODE_SEND_DATE = new BasicProperty<>(MobilePhoneDTO.class, "verificationCodeSendDate", DateTime.class, MobilePhoneDTO::getVerificationCodeSendDate, MobilePhoneDTO::setVerificationCodeSendDate);
    public static final BasicProperty<String, MobilePhoneDTO> VERIFICATION_CODE = new BasicProperty<>(MobilePhoneDTO.class, "verificationCode", String.class, MobilePhoneDTO::getVerificationCode, MobilePhoneDTO::setVerificationCode);

    private boolean verified;
    private boolean enabledForSms;
    private DateTime verificationCodeSendDate;
    private String verificationCode;

    public boolean isEnabledForSms() {
        return enabledForSms;
    }

    public void setEnabledForSms(final boolean enabledForSms) {
        this.enabledForSms = enabledForSms;
    }

    public String getVerificationCode() {
        return verificationCode;
    }

    public void setVerificationCode(final String verificationCode) {
        this.verificationCode = verificationCode;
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
