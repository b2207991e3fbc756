/*
 * Lists the six physical forms a token can take, such as barcode, NFC tag or swipe. Each is
 * written to JSON in lower camel case, for example nfcDevice.
 */
package org.alnovel.server.rest.model;

import com.fasterxml.jackson.annotation.JsonValue;

/**
 * The kinds of token
 */
public enum TokenTypeEnum implements ValuedEnum {

    BARCODE("barcode"),
    NFC_DEVICE("nfcDevice"),
    NFC_TAG("nfcTag"),
    OTHER("other"),
    QRCODE("qrcode"),
    SWIPE("swipe");

    private final String value;

    TokenTypeEnum(final String value) {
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
