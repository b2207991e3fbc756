package org.alnovel.server.rest.model;

import com.fasterxml.jackson.annotation.JsonValue;

/**
 * Lists six voucher sort orders, by creation, expiration or redeem date, each ascending or
 * descending; toString returns the value string, which Jackson also writes as JSON.
 */
public enum VoucherOrderByEnum implements ValuedEnum {

  CREATION_DATE_ASC("creationDateAsc"),
  CREATION_DATE_DESC("creationDateDesc"),
  EXPIRATION_DATE_ASC("expirationDateAsc"),
  EXPIRATION_DATE_DESC("expirationDateDesc"),
  REDEEM_DATE_ASC("redeemDateAsc"),
  REDEEM_DATE_DESC("redeemDateDesc");

  
  private final String value;

  VoucherOrderByEnum(String v) {
    value = v;
  }

  @Override
  @JsonValue
  public String toString() {
    return value;
  }

}
