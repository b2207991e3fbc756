package org.alnovel.model.users.addresses;

/**
 * The kinds of address
 */
public enum AddressNature {

    USER,
    AD,
    ORDER;
}
