package org.alnovel.server.rest.model;

import com.fasterxml.jackson.annotation.JsonValue;

/**
 * Where the result page of a custom operation goes
 */
public enum OperationPageContextEnum implements ValuedEnum {

    CSV("csv"),
    PAGE("page"),
    PDF("pdf");

    private final String value;

    OperationPageContextEnum(final String value) {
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
