package org.alnovel.server.rest.model;

import com.fasterxml.jackson.annotation.JsonValue;

/**
 * Holds two voucher relations, bought and redeemed, and Jackson writes each as its value string.
 */
public enum VoucherRelationEnum implements ValuedEnum {

  BOUGHT("bought"),
  REDEEMED("redeemed");

  
  private final String value;

  VoucherRelationEnum(String v) {
    value = v;
  }

  @Override
  @JsonValue
  public String toString() {
    return value;
  }

}
