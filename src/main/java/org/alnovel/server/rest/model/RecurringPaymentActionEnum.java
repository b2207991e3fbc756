package org.alnovel.server.rest.model;

import com.fasterxml.jackson.annotation.JsonValue;

/**
 * The actions over a recurring payment
 */
public enum RecurringPaymentActionEnum implements ValuedEnum {

    CANCEL("cancel");

    private final String value;

    RecurringPaymentActionEnum(final String value) {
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
