package org.alnovel.model.users.addresses;

import org.alnovel.model.NamedEntityDTO;

/**
 * The data of address that is saved
 */
public abstract class AddressDTO extends NamedEntityDTO implements IAddress {

    private static final long serialVersionUID = -1037347052L;
}
