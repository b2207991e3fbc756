package org.alnovel.model.users.users;

/**
 * The possible values of basic profile field
 */
public enum BasicProfileField implements ProfileField {

    ACCOUNT_NUMBER,
    ADDRESS,
    EMAIL,
    FULL_NAME,
    IMAGE,
    LOGIN_NAME,
    PHONE;
}
