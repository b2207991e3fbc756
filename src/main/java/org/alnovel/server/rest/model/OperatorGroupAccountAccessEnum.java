package org.alnovel.server.rest.model;

import com.fasterxml.jackson.annotation.JsonValue;

/**
 * What the operators of a group may do with an account
 */
public enum OperatorGroupAccountAccessEnum implements ValuedEnum {

    FULL("full"),
    INCOMING("incoming"),
    NONE("none"),
    OUTGOING("outgoing"),
    OWN("own");

    private final String value;

    OperatorGroupAccountAccessEnum(final String value) {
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
