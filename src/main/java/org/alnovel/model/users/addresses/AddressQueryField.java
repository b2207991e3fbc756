package org.alnovel.model.users.addresses;

/**
 * The possible values of address query field
 */
public enum AddressQueryField {

    ADDRESS,
    PO_BOX,
    ZIP;
}
