package org.alnovel.model.marketplace.addresses;

import org.alnovel.model.EntityData;

/**
 * The data to edit an address of an advertisement
 */
public class AdAddressData extends EntityData<AdAddressDTO> {

    private static final long serialVersionUID = -429728977442809434L;
}
