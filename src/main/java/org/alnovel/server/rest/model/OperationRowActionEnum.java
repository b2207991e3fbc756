package org.alnovel.server.rest.model;

import com.fasterxml.jackson.annotation.JsonValue;

/**
 * What happens when a row of the result page of a custom operation is clicked
 */
public enum OperationRowActionEnum implements ValuedEnum {

    LOCATION("location"),
    OPERATION("operation"),
    URL("url");

    private final String value;

    OperationRowActionEnum(final String value) {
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
