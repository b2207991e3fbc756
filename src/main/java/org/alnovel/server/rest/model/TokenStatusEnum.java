/*
 * Lists the seven statuses a token can have, including pending, active, blocked and expired. Each
 * is written to JSON in lower camel case, so ACTIVATION_EXPIRED becomes activationExpired.
 */
package org.alnovel.server.rest.model;

import com.fasterxml.jackson.annotation.JsonValue;

/**
 * The statuses of a token
 */
public enum TokenStatusEnum implements ValuedEnum {

    ACTIVATION_EXPIRED("activationExpired"),
    ACTIVE("active"),
    BLOCKED("blocked"),
    CANCELED("canceled"),
    EXPIRED("expired"),
    PENDING("pending"),
    UNASSIGNED("unassigned");

    private final String value;

    TokenStatusEnum(final String value) {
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
