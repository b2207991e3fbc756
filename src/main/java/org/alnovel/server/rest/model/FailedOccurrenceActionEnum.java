package org.alnovel.server.rest.model;

import com.fasterxml.jackson.annotation.JsonValue;

/**
 * The actions over a failed occurrence of a recurring payment
 */
public enum FailedOccurrenceActionEnum implements ValuedEnum {

    PROCESS("process");

    private final String value;

    FailedOccurrenceActionEnum(final String value) {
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
