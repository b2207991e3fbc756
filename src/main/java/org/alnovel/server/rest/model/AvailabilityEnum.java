package org.alnovel.server.rest.model;

import com.fasterxml.jackson.annotation.JsonValue;

/**
 * Whether something is disabled, optional or required
 */
public enum AvailabilityEnum implements ValuedEnum {

    DISABLED("disabled"),
    OPTIONAL("optional"),
    REQUIRED("required");

    private final String value;

    AvailabilityEnum(final String value) {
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
