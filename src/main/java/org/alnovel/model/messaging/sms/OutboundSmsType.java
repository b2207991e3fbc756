package org.alnovel.model.messaging.sms;

/**
 * Why an SMS message is sent
 */
public enum OutboundSmsType {
    DEVICE_ACTIVATION,
    MOBILE_PHONE_NO_LONGER_VALID_FOR_SMS_OPERATIONS,
    NOTIFICATION,
    OTP,
    PASSWORD_RESET,
    PHONE_VERIFICATION;
}
