package org.alnovel.server.rest.model;

import com.fasterxml.jackson.annotation.JsonValue;

/**
 * Tells bought vouchers from generated ones; each constant's JSON and toString form is its
 * lowercase value string.
 */
public enum VoucherCreationTypeEnum implements ValuedEnum {

  BOUGHT("bought"),
  GENERATED("generated");

  
  private final String value;

  VoucherCreationTypeEnum(String v) {
    value = v;
  }

  @Override
  @JsonValue
  public String toString() {
    return value;
  }

}
