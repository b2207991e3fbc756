package org.alnovel.model.users.addresses;

import org.alnovel.model.Bean;

/**
 * Parameters for user address data
 */
public class UserAddressDataParams extends Bean {

    private static final long serialVersionUID = -868372745L;
}
