package org.alnovel.model.users.phones;

/**
 * The possible values of phone nature
 */
public enum PhoneNature {

    LANDLINE,
    MOBILE;
}
