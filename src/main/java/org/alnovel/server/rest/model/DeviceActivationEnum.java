package org.alnovel.server.rest.model;

import com.fasterxml.jackson.annotation.JsonValue;

/**
 * Whether a trusted device may or must be activated
 */
public enum DeviceActivationEnum implements ValuedEnum {

    DISABLED("disabled"),
    OPTIONAL("optional"),
    REQUIRED("required"),
    REQUIRED_NO_MEDIUMS("requiredNoMediums"),
    REQUIRED_WITH_DEVICE("requiredWithDevice");

    private final String value;

    DeviceActivationEnum(final String value) {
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
