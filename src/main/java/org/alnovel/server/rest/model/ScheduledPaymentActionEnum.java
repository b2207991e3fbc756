/*
 * Names the four actions that can be taken on a scheduled payment. Each constant carries the
 * lower-case string that Jackson writes to JSON through the annotated toString.
 */
package org.alnovel.server.rest.model;

import com.fasterxml.jackson.annotation.JsonValue;

/**
 * The actions over a scheduled payment
 */
public enum ScheduledPaymentActionEnum implements ValuedEnum {

    BLOCK("block"),
    CANCEL("cancel"),
    SETTLE("settle"),
    UNBLOCK("unblock");

    private final String value;

    ScheduledPaymentActionEnum(final String value) {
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
