/*
 * Lists the five statuses of a payment request. Declaration order, which ordinal() and compareTo
 * follow, puts OPEN first and DENIED last, and JSON uses each lowercase string.
 */
package org.alnovel.server.rest.model;

import com.fasterxml.jackson.annotation.JsonValue;

/**
 * The statuses of a payment request
 */
public enum PaymentRequestStatusEnum implements ValuedEnum {

    OPEN("open"),
    PROCESSED("processed"),
    SCHEDULED("scheduled"),
    CANCELED("canceled"),
    DENIED("denied");

    private final String value;

    PaymentRequestStatusEnum(final String value) {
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
