/*
 * Makes the address view concrete by adding a located flag and a current distance, and reuses the
 * location inherited from AddressVO.
 */
package org.alnovel.model.users.addresses;

import org.alnovel.model.BasicProperty;

/**
 * A view of geo located address
 */
public class GeoLocatedAddressVO extends AddressVO {

    private static final long serialVersionUID = 517133077L;

    public static final BasicProperty<Double, GeoLocatedAddressVO> CURRENT_DISTANCE = new BasicProperty<>(GeoLocatedAddressVO.class, "currentDistance", Double.class, GeoLocatedAddressVO::getCurrentDistance, GeoLocatedAddressVO::setCurrentDistance);
    /**
     * This LOCATED descriptor is a separate object from GeoLocatedAddressDTO.LOCATED, even though
     * both use the name "located".
     */
    public static final BasicProperty<Boolean, GeoLocatedAddressVO> LOCATED = new BasicProperty<>(GeoLocatedAddressVO.class, "located", Boolean.class, GeoLocatedAddressVO::isLocated, GeoLocatedAddressVO::setLocated);

    /**
     * A boxed Double, so it can be null, unlike the primitive located flag, which reads false
     * until set.
     */
    private Double currentDistance;
    private boolean located;

    public Double getCurrentDistance() {
        return currentDistance;
    }

    public void setCurrentDistance(final Double currentDistance) {
        this.currentDistance = currentDistance;
    }

    public boolean isLocated() {
        return located;
    }

    public void setLocated(final boolean located) {
        this.located = located;
    }

}
