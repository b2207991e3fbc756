package org.alnovel.server.rest.model;

import com.fasterxml.jackson.annotation.JsonValue;

/**
 * The statuses of a recurring payment
 */
public enum RecurringPaymentStatusEnum implements ValuedEnum {

    OPEN("open");

    private final String value;

    RecurringPaymentStatusEnum(final String value) {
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
