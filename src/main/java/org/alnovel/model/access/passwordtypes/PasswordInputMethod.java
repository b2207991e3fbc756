package org.alnovel.model.access.passwordtypes;

/**
 * How a password is typed.
 */
public enum PasswordInputMethod {

    TEXT_BOX, VIRTUAL_KEYBOARD;

}
