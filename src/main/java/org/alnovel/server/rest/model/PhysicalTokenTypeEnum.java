/*
 * Lists physical token kinds; toString, marked @JsonValue, gives each its camel-case JSON string,
 * so NFC_TAG serializes as "nfcTag" and QR_CODE as "qrCode".
 */
package org.alnovel.server.rest.model;

import com.fasterxml.jackson.annotation.JsonValue;

/**
 * The physical kinds of token
 */
public enum PhysicalTokenTypeEnum implements ValuedEnum {

    /**
     * Constants are in alphabetical order of name.
     */
    BARCODE("barcode"),
    NFC_TAG("nfcTag"),
    OTHER("other"),
    QR_CODE("qrCode"),
    SWIPE("swipe");

    private final String value;

    PhysicalTokenTypeEnum(final String value) {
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
