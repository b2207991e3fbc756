/*
 * Names the two ways a session can start, from a device or from a login. Each is written to JSON
 * as its lower-case string.
 */
package org.alnovel.server.rest.model;

import com.fasterxml.jackson.annotation.JsonValue;

/**
 * How a session was created
 */
public enum SessionSourceEnum implements ValuedEnum {

    DEVICE("device"),
    LOGIN("login");

    private final String value;

    SessionSourceEnum(final String value) {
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
