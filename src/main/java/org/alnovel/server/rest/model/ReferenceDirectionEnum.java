/*
 * Names the two directions of references; @JsonValue on toString gives the lower-case JSON strings
 * "given" and "received".
 */
package org.alnovel.server.rest.model;

import com.fasterxml.jackson.annotation.JsonValue;

/**
 * Given or received references
 */
public enum ReferenceDirectionEnum implements ValuedEnum {

    GIVEN("given"),
    RECEIVED("received");

    private final String value;

    ReferenceDirectionEnum(final String value) {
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
