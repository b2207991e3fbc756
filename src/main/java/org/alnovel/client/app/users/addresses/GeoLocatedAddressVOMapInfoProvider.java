/*
 * Adapts an address value object that is only being shown to the map widget, exposing its country,
 * search query, location and title.
 */
package org.alnovel.client.app.users.addresses;

import org.alnovel.client.ui.widgets.MapInfoProvider;
import org.alnovel.model.users.addresses.GeoLocatedAddressVO;
import org.alnovel.model.utils.LatLongDTO;
import org.alnovel.utils.AddressHelper;

/**
 * Map information of an address being shown. Its location can't be changed.
 */
public class GeoLocatedAddressVOMapInfoProvider implements MapInfoProvider {

    private final GeoLocatedAddressVO address;

    public GeoLocatedAddressVOMapInfoProvider(final GeoLocatedAddressVO address) {
        this.address = address;
    }

    @Override
    public String getLocalizeCountry() {
        return address.getCountry();
    }

    @Override
    public String getLocalizeQuery() {
        // Builds the same query as the DTO provider, e.g. "Main St 1\nSpringfield\n" becomes "Main
        // St 1, Springfield", and gives null when the address is not localizable.
        return AddressHelper.isLocalizable(address) ? AddressHelper.format(address).trim().replace("\n", ", ") : null;
    }

    @Override
    public LatLongDTO getLocation() {
        // A location stored on an address not flagged as located is hidden, so the map gets null
        // rather than that point.
        return address.isLocated() ? address.getLocation() : null;
    }

    @Override
    public String getTitle() {
        return address.getName();
    }
}
