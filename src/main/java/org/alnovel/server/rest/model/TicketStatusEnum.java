/*
 * Lists the four states of a payment ticket. toString gives the lower-case string that Jackson
 * writes, so OPEN appears in JSON as open.
 */
package org.alnovel.server.rest.model;

import com.fasterxml.jackson.annotation.JsonValue;

/**
 * The statuses of a payment ticket
 */
public enum TicketStatusEnum implements ValuedEnum {

    OPEN("open"),
    APPROVED("approved"),
    PROCESSED("processed"),
    CANCELED("canceled");

    private final String value;

    TicketStatusEnum(final String value) {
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
