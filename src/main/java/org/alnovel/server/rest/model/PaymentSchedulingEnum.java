/*
 * Names three ways a payment can be scheduled: not scheduled, on a future date, or in several
 * installments. Each is written to JSON as its camel-case string.
 */
package org.alnovel.server.rest.model;

import com.fasterxml.jackson.annotation.JsonValue;

/**
 * How a payment is scheduled
 */
public enum PaymentSchedulingEnum implements ValuedEnum {

    NOT_SCHEDULED("notScheduled"),
    FUTURE_DATE("futureDate"),
    MULTIPLE_INSTALLMENTS("multipleInstallments");

    private final String value;

    PaymentSchedulingEnum(final String value) {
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
