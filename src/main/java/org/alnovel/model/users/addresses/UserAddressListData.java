package org.alnovel.model.users.addresses;

import org.alnovel.model.Bean;

/**
 * What is needed to show user address list
 */
public class UserAddressListData extends Bean {

    private static final long serialVersionUID = 1496515362L;
}
