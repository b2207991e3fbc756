package org.alnovel.server.rest.model;

import com.fasterxml.jackson.annotation.JsonValue;

/**
 * The sections of the profile of a user
 */
public enum UserProfileSectionEnum implements ValuedEnum {

    ACCOUNTS("accounts"),
    ADVERTISEMENTS("advertisements"),
    INFORMATION("information"),
    USER_MANAGEMENT("userManagement");

    private final String value;

    UserProfileSectionEnum(final String value) {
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
