package org.alnovel.server.rest.model;

import com.fasterxml.jackson.annotation.JsonValue;

/**
 * Why a confirmation from a trusted device is invalid
 */
public enum InvalidDeviceConfirmationEnum implements ValuedEnum {

    INVALID_CONFIRMATION("invalidConfirmation"),
    INVALID_DEVICE("invalidDevice"),
    MAX_CHECK_ATEMPTS_REACHED("maxCheckAtemptsReached");

    private final String value;

    InvalidDeviceConfirmationEnum(final String value) {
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
