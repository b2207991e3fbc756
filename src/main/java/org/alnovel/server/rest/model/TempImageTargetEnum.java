/*
 * Names what a temporarily uploaded image is meant for, such as an advertisement or a user
 * profile. Each constant is written to JSON as its lower camel-case string, for example
 * contactInfo.
 */
package org.alnovel.server.rest.model;

import com.fasterxml.jackson.annotation.JsonValue;

/**
 * What a temporary image is uploaded for
 */
public enum TempImageTargetEnum implements ValuedEnum {

    ADVERTISEMENT("advertisement"),
    CONTACT_INFO("contactInfo"),
    CUSTOM_VALUE("customValue"),
    USER_PROFILE("userProfile"),
    USER_REGISTRATION("userRegistration");

    private final String value;

    TempImageTargetEnum(final String value) {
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
