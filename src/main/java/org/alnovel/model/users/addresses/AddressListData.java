package org.alnovel.model.users.addresses;

import org.alnovel.model.Bean;

/**
 * What is needed to show address list
 */
public class AddressListData extends Bean {

    private static final long serialVersionUID = 988915837L;
}
