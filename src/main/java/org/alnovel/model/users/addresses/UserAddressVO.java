package org.alnovel.model.users.addresses;

/**
 * A view of user address
 */
public class UserAddressVO extends GeoLocatedAddressVO {

    private static final long serialVersionUID = 1395194952L;
}
