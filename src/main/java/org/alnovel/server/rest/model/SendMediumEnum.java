package org.alnovel.server.rest.model;

import com.fasterxml.jackson.annotation.JsonValue;

/**
 * The ways a message is sent to a user
 */
public enum SendMediumEnum implements ValuedEnum {

    EMAIL("email"),
    SMS("sms");

    private final String value;

    SendMediumEnum(final String value) {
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
