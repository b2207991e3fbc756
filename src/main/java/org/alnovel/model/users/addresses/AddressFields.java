package org.alnovel.model.users.addresses;

/**
 * The possible values of address fields
 */
public enum AddressFields {

    ADDRESS_LINE_1,
    ADDRESS_LINE_2,
    BUILDING_NUMBER,
    CITY,
    COMPLEMENT,
    COUNTRY,
    NEIGHBORHOOD,
    PO_BOX,
    REGION,
    STREET,
    ZIP;
}
