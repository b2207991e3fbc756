package org.alnovel.server.rest.model;

import com.fasterxml.jackson.annotation.JsonValue;

/**
 * The fields of an address
 */
public enum AddressFieldEnum implements ValuedEnum {

   ;

    private final String value;

    AddressFieldEnum(final String value) {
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
