/*
 * Lists the five actions that can be taken on a payment request. Each is written to JSON as its
 * camel-case string, so CHANGE_EXPIRATION appears as changeExpiration.
 */
package org.alnovel.server.rest.model;

import com.fasterxml.jackson.annotation.JsonValue;

/**
 * The actions over a payment request
 */
public enum PaymentRequestActionEnum implements ValuedEnum {

    ACCEPT("accept"),
    CANCEL("cancel"),
    CHANGE_EXPIRATION("changeExpiration"),
    DENY("deny"),
    RESCHEDULE("reschedule");

    private final String value;

    PaymentRequestActionEnum(final String value) {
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
