package org.alnovel.server.rest.model;

import com.fasterxml.jackson.annotation.JsonValue;

/**
 * The types of the columns of the result page of a custom operation
 */
public enum RunOperationResultColumnTypeEnum implements ValuedEnum {

    BOOLEAN("boolean"),
    CURRENCY_AMOUNT("currencyAmount"),
    DATE("date"),
    NUMBER("number"),
    STRING("string");

    private final String value;

    RunOperationResultColumnTypeEnum(final String value) {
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
