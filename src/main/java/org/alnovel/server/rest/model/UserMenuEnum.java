/*
 * Lists four user menus, each carrying the lowercase string that Jackson writes for it through the
 * @JsonValue toString.
 */
package org.alnovel.server.rest.model;

import com.fasterxml.jackson.annotation.JsonValue;

/**
 * The menus of users
 */
public enum UserMenuEnum implements ValuedEnum {

    BANKING("banking"),
    COMMUNITY("community"),
    MARKETPLACE("marketplace"),
    PERSONAL("personal");

    private final String value;

    UserMenuEnum(final String value) {
        this.value = value;
    }

    /**
     * The JSON value
     */
    @Override
    @JsonValue
    public String toString() {
        // Returns the stored value, not the constant name, so BANKING prints as banking.
        return value;
    }
}
