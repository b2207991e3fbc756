/*
 * Adapts an address that is being edited to the map widget. Country, search query, location and
 * title are read from the DTO, and setLocation writes the chosen point straight back into that
 * same DTO.
 */
package org.alnovel.client.app.users.addresses;

import org.alnovel.client.ui.widgets.MapInfoProvider;
import org.alnovel.model.users.addresses.GeoLocatedAddressDTO;
import org.alnovel.model.utils.LatLongDTO;
import org.alnovel.utils.AddressHelper;

/**
 * Map information of an address being edited. Moving its marker sets the address location, which
 * is then taken as located.
 */
public class AddressDTOMapInfoProvider implements MapInfoProvider {

    /**
     * Kept by reference, so setLocation changes the caller's DTO.
     */
    private final GeoLocatedAddressDTO address;

    public AddressDTOMapInfoProvider(final GeoLocatedAddressDTO address) {
        this.address = address;
    }

    @Override
    public String getLocalizeCountry() {
        return address.getCountry();
    }

    @Override
    public String getLocalizeQuery() {
        // Queries only localizable addresses. The formatted text is trimmed first so that a
        // trailing newline does not turn into a comma: "Main St 1\nSpringfield\n" becomes "Main St
        // 1, Springfield".
        return AddressHelper.isLocalizable(address) ? AddressHelper.format(address).trim().replace("\n", ", ") : null;
    }

    @Override
    public LatLongDTO getLocation() {
        return address.getLocation();
    }

    @Override
    public String getTitle() {
        return address.getName();
    }

    @Override
    public void setLocation(final LatLongDTO location) {
        address.setLocation(location);
        // The located flag follows the value, so passing null clears both the location and the
        // flag.
        address.setLocated(location != null);
    }
}
