package org.alnovel.model.users.addresses;

/**
 * The data of user address that is saved
 */
public class UserAddressDTO extends GeoLocatedAddressDTO {

    private static final long serialVersionUID = 2049044054L;
}
