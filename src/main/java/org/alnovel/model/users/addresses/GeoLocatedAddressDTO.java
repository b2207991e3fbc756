/*
 * Extends the saved address with a LatLongDTO location and a located flag, each with its own
 * descriptor. The flag is a separate primitive that starts as false. Nothing here sets the flag
 * from the location or clears the location when the flag is false.
 */
package org.alnovel.model.users.addresses;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.utils.LatLongDTO;

/**
 * The data of geo located address that is saved
 */
public abstract class GeoLocatedAddressDTO extends AddressDTO {

    private static final long serialVersionUID = 1874213168L;

    public static final BasicProperty<LatLongDTO, GeoLocatedAddressDTO> LOCATION = new BasicProperty<>(GeoLocatedAddressDTO.class, "location", LatLongDTO.class, GeoLocatedAddressDTO::getLocation, GeoLocatedAddressDTO::setLocation);
    /**
     * The descriptor is typed Boolean over a primitive field, so the value read is never null.
     */
    public static final BasicProperty<Boolean, GeoLocatedAddressDTO> LOCATED = new BasicProperty<>(GeoLocatedAddressDTO.class, "located", Boolean.class, GeoLocatedAddressDTO::isLocated, GeoLocatedAddressDTO::setLocated);

    private LatLongDTO location;
    private boolean located;

    public boolean isLocated() {
        return located;
    }

    public void setLocated(final boolean located) {
        this.located = located;
    }

    public LatLongDTO getLocation() {
        return location;
    }

    public void setLocation(final LatLongDTO location) {
        this.location = location;
    }

}
