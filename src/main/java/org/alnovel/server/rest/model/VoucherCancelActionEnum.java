package org.alnovel.server.rest.model;

import com.fasterxml.jackson.annotation.JsonValue;

/**
 * Enumerates four voucher cancel actions, each holding a fixed value string that toString returns
 * and Jackson uses as the constant's JSON form.
 */
public enum VoucherCancelActionEnum implements ValuedEnum {

  CANCEL_AND_REFUND("cancelAndRefund"),
  CANCEL_GENERATED("cancelGenerated"),
  CANCEL_PENDING_PACK("cancelPendingPack"),
  CANCEL_PENDING_SINGLE("cancelPendingSingle");

  
  private final String value;

  VoucherCancelActionEnum(String v) {
    value = v;
  }

  @Override
  @JsonValue
  public String toString() {
    return value;
  }

}
