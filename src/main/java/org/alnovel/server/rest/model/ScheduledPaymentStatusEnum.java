/*
 * Lists the three states a scheduled payment can be in. toString returns each constant's
 * lower-case string, which Jackson uses as the JSON value.
 */
package org.alnovel.server.rest.model;

import com.fasterxml.jackson.annotation.JsonValue;

/**
 * The statuses of a scheduled payment
 */
public enum ScheduledPaymentStatusEnum implements ValuedEnum {

    OPEN("open"),
    BLOCKED("blocked"),
    CANCELED("canceled");

    private final String value;

    ScheduledPaymentStatusEnum(final String value) {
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
