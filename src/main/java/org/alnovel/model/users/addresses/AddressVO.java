package org.alnovel.model.users.addresses;

import org.alnovel.model.NamedEntityVO;

/**
 * A view of address
 */
public abstract class AddressVO extends NamedEntityVO implements IAddress {

    private static final long serialVersionUID = -466308737L;
}
