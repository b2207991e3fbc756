package org.alnovel.model.users.addresses;

/**
 * A view of geo located address
 */
public class GeoLocatedAddressVO extends AddressVO {

    private static final long serialVersionUID = 517133077L;
}
