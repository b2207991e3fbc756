package org.alnovel.model.users.addresses;

import org.alnovel.model.EntityData;

/**
 * What is needed to show user address
 */
public class UserAddressData extends EntityData<UserAddressDTO> {

    private static final long serialVersionUID = -195583185L;
}
