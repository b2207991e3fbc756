/*
 * Lists failure reasons for a voucher purchase, each serialized by Jackson as its string. As
 * declared, it has no constants, so values() is empty.
 */
package org.alnovel.server.rest.model;

import com.fasterxml.jackson.annotation.JsonValue;

/**
 * Why buying vouchers failed
 */
public enum BuyVoucherErrorCode implements ValuedEnum {

   ;

    private final String value;

    BuyVoucherErrorCode(final String value) {
        this.value = value;
    }

    /**
     * The JSON value
     */
    @Override
    @JsonValue
    public String toString() {
        return value;
    }
}
