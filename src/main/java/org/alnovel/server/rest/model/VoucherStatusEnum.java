package org.alnovel.server.rest.model;

import com.fasterxml.jackson.annotation.JsonValue;

/**
 * Lists the five voucher statuses: canceled, expired, open, pending and redeemed; toString and
 * Jackson both use the lowercase value string.
 */
public enum VoucherStatusEnum implements ValuedEnum {

  CANCELED("canceled"),
  EXPIRED("expired"),
  OPEN("open"),
  PENDING("pending"),
  REDEEMED("redeemed");

  
  private final String value;

  VoucherStatusEnum(String v) {
    value = v;
  }

  @Override
  @JsonValue
  public String toString() {
    return value;
  }

}
