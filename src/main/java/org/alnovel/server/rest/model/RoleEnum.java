/*
 * Lists user roles; @JsonValue on toString makes the JSON form the lower-case string, e.g.
 * ADMINISTRATOR as "administrator".
 */
package org.alnovel.server.rest.model;

import com.fasterxml.jackson.annotation.JsonValue;

/**
 * The roles of users
 */
public enum RoleEnum implements ValuedEnum {

    ADMINISTRATOR("administrator"),
    BROKER("broker"),
    MEMBER("member"),
    OPERATOR("operator");

    private final String value;

    RoleEnum(final String value) {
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
