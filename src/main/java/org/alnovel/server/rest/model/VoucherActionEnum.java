package org.alnovel.server.rest.model;

import com.fasterxml.jackson.annotation.JsonValue;

/**
 * Names the two voucher actions, cancel and change expiration; Jackson writes each constant as its
 * camel-case value string.
 */
public enum VoucherActionEnum implements ValuedEnum {

  CANCEL("cancel"),
  CHANGE_EXPIRATION("changeExpiration");

  
  private final String value;

  VoucherActionEnum(String v) {
    value = v;
  }

  @Override
  @JsonValue
  public String toString() {
    return value;
  }

}
