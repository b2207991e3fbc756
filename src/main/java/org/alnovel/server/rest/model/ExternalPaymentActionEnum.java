package org.alnovel.server.rest.model;

import com.fasterxml.jackson.annotation.JsonValue;

/**
 * The actions over an external payment
 */
public enum ExternalPaymentActionEnum implements ValuedEnum {

    CANCEL("cancel");

    private final String value;

    ExternalPaymentActionEnum(final String value) {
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
