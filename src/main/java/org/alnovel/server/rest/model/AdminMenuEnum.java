/*
 * Lists the administrator menus, each constant carrying the string Jackson writes for it.
 */
package org.alnovel.server.rest.model;

import com.fasterxml.jackson.annotation.JsonValue;

/**
 * The menus of administrators
 */
public enum AdminMenuEnum implements ValuedEnum {

    CONTENT_MANAGEMENT("contentManagement"),
    REPORTS("reports"),
    SYSTEM_BANKING("systemBanking"),
    SYSTEM_MANAGEMENT("systemManagement"),
    USER_MANAGEMENT("userManagement");

    private final String value;

    AdminMenuEnum(final String value) {
        this.value = value;
    }

    /**
     * The JSON value
     */
    @Override
    @JsonValue
    public String toString() {
        // Through @JsonValue this string is the JSON form, so REPORTS, for example, is written as
        // "reports".
        return value;
    }
}
