package org.alnovel.model.marketplace.webshoporders;

import org.alnovel.model.users.addresses.AddressDTO;

/**
 * The delivery address of an order
 */
public class OrderAddressDTO extends AddressDTO {

    private static final long serialVersionUID = 204473054565327246L;
}
