/*
 * Enumerates user alert kinds, each bound to a fixed camel-case string. Jackson writes each
 * constant as that string through toString.
 */
package org.alnovel.server.rest.model;

import com.fasterxml.jackson.annotation.JsonValue;

public enum UserAlertTypeEnum implements ValuedEnum {
  
  CUSTOM("custom"),
  GIVEN_VERY_BAD_REFS("givenVeryBadRefs"),
  INSUFFICIENT_BALANCE_FOR_INITIAL_CREDIT("insufficientBalanceForInitialCredit"),
  MAX_DEVICE_ACTIVATION_ATTEMPTS_REACHED("maxDeviceActivationAttemptsReached"),
  MAX_DEVICE_CONFIRMATION_CHECK_ATTEMPTS_REACHED("maxDeviceConfirmationCheckAttemptsReached"),
  MAX_TOKEN_ACTIVATION_ATTEMPTS_REACHED("maxTokenActivationAttemptsReached"),
  MAX_USER_LOCALIZATION_ATTEMPTS_REACHED("maxUserLocalizationAttemptsReached"),
  MAX_VOUCHER_REDEEM_ATTEMPTS_REACHED("maxVoucherRedeemAttemptsReached"),
  MOVE_USER_AUTOMATICALLY_FAILED("moveUserAutomaticallyFailed"),
  PASSWORD_DISABLED_BY_TRIES("passwordDisabledByTries"),
  PASSWORD_TEMPORARILY_BLOCKED("passwordTemporarilyBlocked"),
  RECEIVED_VERY_BAD_REFS("receivedVeryBadRefs"),
  SCHEDULED_PAYMENT_FAILED("scheduledPaymentFailed");


  /**
   * Holds the wire string, which differs from name(). For example,
   * MAX_VOUCHER_REDEEM_ATTEMPTS_REACHED is written as maxVoucherRedeemAttemptsReached.
   */
  private final String value;

  UserAlertTypeEnum(String value) {
    this.value = value;
  }

  @Override
  @JsonValue
  public String toString() {
    return value;
  }
}
