package org.alnovel.model.users.addresses;

/**
 * The possible values of address nature
 */
public enum AddressNature {

    USER;
}
