package org.alnovel.server.rest.model;

import com.fasterxml.jackson.annotation.JsonValue;

/**
 * The statuses of an access client
 */
public enum ClientStatusEnum implements ValuedEnum {

   ;

    private final String value;

    ClientStatusEnum(final String value) {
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
