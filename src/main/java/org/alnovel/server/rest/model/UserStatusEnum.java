/*
 * Lists six user statuses, each with the lowercase string that Jackson writes through the
 * @JsonValue toString.
 */
package org.alnovel.server.rest.model;

import com.fasterxml.jackson.annotation.JsonValue;

/**
 * The statuses of a user
 */
public enum UserStatusEnum implements ValuedEnum {

    ACTIVE("active"),
    BLOCKED("blocked"),
    DISABLED("disabled"),
    PENDING("pending"),
    PURGED("purged"),
    REMOVED("removed");

    private final String value;

    UserStatusEnum(final String value) {
        this.value = value;
    }

    /**
     * The JSON value
     */
    @Override
    @JsonValue
    public String toString() {
        // Returns the stored value, so PURGED prints as purged rather than as its constant name.
        return value;
    }
}
