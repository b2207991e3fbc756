/*
 * Maps each built-in password type to its internal name string, held in a final field set by the
 * constructor.
 */
package org.alnovel.model.access.passwordtypes;

/**
 * The password types created with the initial data.
 */
public enum DefaultPasswordType {

    LOGIN_PASSWORD("login"),
    TRANSACTION_PASSWORD("transactionPassword"),
    PIN("pin"),
    ONE_TIME_PASSWORD("otp");

    private final String internalName;

    private DefaultPasswordType(final String internalName) {
        this.internalName = internalName;
    }

    public String getInternalName() {
        return internalName;
    }

}
