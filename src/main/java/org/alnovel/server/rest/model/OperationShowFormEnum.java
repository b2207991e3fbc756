package org.alnovel.server.rest.model;

import com.fasterxml.jackson.annotation.JsonValue;

/**
 * When the form of a custom operation is shown
 */
public enum OperationShowFormEnum implements ValuedEnum {

    ALWAYS("always"),
    MISSING_ANY("missingAny"),
    MISSING_REQUIRED("missingRequired");

    private final String value;

    OperationShowFormEnum(final String value) {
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
