/*
 * Holds a latitude and longitude as BigDecimal values, reached through their accessors or the
 * LATITUDE and LONGITUDE properties; ModelHelper.latLong builds one, and ModelHelper.isValid
 * accepts it only when both coordinates are set.
 */
package org.alnovel.model.utils;

import java.math.BigDecimal;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.Bean;

/**
 * A geographic location
 */
public class LatLongDTO extends Bean {

    private static final long serialVersionUID = 3947138996439226855L;

    public static final BasicProperty<BigDecimal, LatLongDTO> LATITUDE = new BasicProperty<>(LatLongDTO.class, "latitude", BigDecimal.class,
            LatLongDTO::getLatitude, LatLongDTO::setLatitude);
    public static final BasicProperty<BigDecimal, LatLongDTO> LONGITUDE = new BasicProperty<>(LatLongDTO.class, "longitude", BigDecimal.class,
            LatLongDTO::getLongitude, LatLongDTO::setLongitude);

    private BigDecimal latitude;
    private BigDecimal longitude;

    public LatLongDTO() {
    }

    @Override
    public String toString() {
        // Joins both values with a comma and no space, so latitude 12.5 and longitude -3.25 give
        // "12.5,-3.25"; a null coordinate prints as "null".
        return latitude + "," + longitude;
    }

    public BigDecimal getLatitude() {
        return latitude;
    }

    public BigDecimal getLongitude() {
        return longitude;
    }

    public void setLatitude(final BigDecimal latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(final BigDecimal longitude) {
        this.longitude = longitude;
    }
}
