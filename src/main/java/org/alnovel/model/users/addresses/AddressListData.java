/*
 * Wraps a list of GeoLocatedAddressVO entries and exposes it through a ListProperty descriptor.
 * The list is null until set, and the setter keeps the reference it is given rather than a copy.
 */
package org.alnovel.model.users.addresses;

import java.util.List;

import org.alnovel.model.Bean;
import org.alnovel.model.ListProperty;

/**
 * A list of addresses to show
 */
public class AddressListData extends Bean {

    private static final long serialVersionUID = 988915837L;

    public static final ListProperty<GeoLocatedAddressVO, AddressListData> ADDRESSES = new ListProperty<>(AddressListData.class, "addresses", GeoLocatedAddressVO.class, AddressListData::getAddresses, AddressListData::setAddresses);

    private List<GeoLocatedAddressVO> addresses;

    public List<GeoLocatedAddressVO> getAddresses() {
        return addresses;
    }

    public void setAddresses(final List<GeoLocatedAddressVO> addresses) {
        this.addresses = addresses;
    }

}
