package org.alnovel.server.rest.model;

import com.fasterxml.jackson.annotation.JsonValue;

/**
 * The address fields by which users may be searched
 */
public enum AddressQueryFieldEnum implements ValuedEnum {

    ADDRESS("address"),
    ZIP("zip"),
    PO_BOX("poBox"),
    CITY("city"),
    REGION("region"),
    COUNTRY("country");

    private final String value;

    AddressQueryFieldEnum(final String value) {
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
