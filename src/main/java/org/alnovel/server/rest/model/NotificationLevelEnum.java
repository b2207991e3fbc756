/*
 * Three notification levels, each written to JSON as its lowercase string through the Jackson
 * JsonValue toString.
 */
package org.alnovel.server.rest.model;

import com.fasterxml.jackson.annotation.JsonValue;

/**
 * The levels of a notification
 */
public enum NotificationLevelEnum implements ValuedEnum {

    INFORMATION("information"),
    WARNING("warning"),
    ERROR("error");

    private final String value;

    NotificationLevelEnum(final String value) {
        this.value = value;
    }

    /**
     * The JSON value
     */
    @Override
    @JsonValue
    public String toString() {
        // Returns the constructor's string, not the constant name, so INFORMATION appears as
        // information.
        return value;
    }
}
