package org.alnovel.server.rest.model;

import com.fasterxml.jackson.annotation.JsonValue;

/**
 * The statuses of a confirmation from a trusted device
 */
public enum DeviceConfirmationStatusEnum implements ValuedEnum {

    APPROVED("approved"),
    PENDING("pending"),
    REJECTED("rejected");

    private final String value;

    DeviceConfirmationStatusEnum(final String value) {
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
