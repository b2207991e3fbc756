package org.alnovel.server.rest.model;

import com.fasterxml.jackson.annotation.JsonValue;

/**
 * The actions over a trusted device
 */
public enum DeviceActionEnum implements ValuedEnum {

    ACTIVATE("activate"),
    REMOVE("remove");

    private final String value;

    DeviceActionEnum(final String value) {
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
