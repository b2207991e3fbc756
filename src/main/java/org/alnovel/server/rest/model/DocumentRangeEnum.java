package org.alnovel.server.rest.model;

import com.fasterxml.jackson.annotation.JsonValue;

/**
 * Shared documents, or documents of users
 */
public enum DocumentRangeEnum implements ValuedEnum {

    INDIVIDUAL("individual"),
    SHARED("shared");

    private final String value;

    DocumentRangeEnum(final String value) {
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
