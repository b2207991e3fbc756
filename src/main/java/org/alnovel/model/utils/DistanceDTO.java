/*
 * Pairs a distance with the location it is measured from, both reached through their accessors or
 * through the DISTANCE and LOCATION properties. ModelHelper.isValid accepts it for searching only
 * when the distance is above zero and the location has both latitude and longitude.
 */
package org.alnovel.model.utils;

import java.math.BigDecimal;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.Bean;

/**
 * A distance from a location, in the configured distance unit, to search by
 */
public class DistanceDTO extends Bean {

    private static final long serialVersionUID = 1968420483331220200L;

    public static final BasicProperty<BigDecimal, DistanceDTO> DISTANCE = new BasicProperty<>(DistanceDTO.class, "distance", BigDecimal.class,
            DistanceDTO::getDistance, DistanceDTO::setDistance);
    public static final BasicProperty<LatLongDTO, DistanceDTO> LOCATION = new BasicProperty<>(DistanceDTO.class, "location", LatLongDTO.class,
            DistanceDTO::getLocation, DistanceDTO::setLocation);

    /**
     * The unit is not stored here; DistanceUnit converts such a value to and from meters.
     */
    private BigDecimal distance;
    private LatLongDTO location;

    public DistanceDTO() {
    }

    public BigDecimal getDistance() {
        return distance;
    }

    public LatLongDTO getLocation() {
        return location;
    }

    public void setDistance(final BigDecimal distance) {
        this.distance = distance;
    }

    public void setLocation(final LatLongDTO location) {
        this.location = location;
    }
}
