/*
 * Names the two ways a password can be typed, a text box or a virtual keyboard. @JsonValue makes
 * the camel-case string each constant holds its JSON form.
 */
package org.alnovel.server.rest.model;

import com.fasterxml.jackson.annotation.JsonValue;

/**
 * How passwords are input
 */
public enum PasswordInputMethodEnum implements ValuedEnum {

    TEXT_BOX("textBox"),
    VIRTUAL_KEYBOARD("virtualKeyboard");

    private final String value;

    PasswordInputMethodEnum(final String value) {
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
