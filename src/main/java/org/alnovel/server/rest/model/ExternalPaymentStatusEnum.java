/*
 * Lists the four statuses of an external payment. toString, marked @JsonValue, returns the
 * lowercase string Jackson writes, for example canceled for CANCELED.
 */
package org.alnovel.server.rest.model;

import com.fasterxml.jackson.annotation.JsonValue;

/**
 * The statuses of an external payment
 */
public enum ExternalPaymentStatusEnum implements ValuedEnum {

    PENDING("pending"),
    PROCESSED("processed"),
    CANCELED("canceled"),
    EXPIRED("expired");

    private final String value;

    ExternalPaymentStatusEnum(final String value) {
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
