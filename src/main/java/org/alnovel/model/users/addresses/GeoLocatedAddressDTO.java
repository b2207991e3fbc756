package org.alnovel.model.users.addresses;

/**
 * The data of geo located address that is saved
 */
public abstract class GeoLocatedAddressDTO extends AddressDTO {

    private static final long serialVersionUID = 1874213168L;
}
