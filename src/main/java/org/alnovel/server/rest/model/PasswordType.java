/*
 * Extends InternalNamedEntity with a single PasswordModeEnum for how passwords of this type are
 * made; the field starts null.
 */
package org.alnovel.server.rest.model;

/**
 * A password type
 */
public class PasswordType extends InternalNamedEntity implements RestModel {

    private PasswordModeEnum mode;

    public PasswordModeEnum getMode() {
        return mode;
    }

    public void setMode(final PasswordModeEnum mode) {
        this.mode = mode;
    }
}
