/*
 * Stores a latitude and longitude as BigDecimal columns of the embedding entity. The double
 * constructor converts through BigDecimal.valueOf. Equality and hashing use BigDecimal.equals, so
 * the scale counts as well as the value.
 */
package org.alnovel.entities.utils;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Objects;

import javax.persistence.Column;
import javax.persistence.Embeddable;

/**
 * A geographic location, embedded in the entities that store one
 */
@Embeddable
public class LatLong implements Serializable {

    private static final long serialVersionUID = 8313390224911812416L;

    /**
     * Precision 10 and scale 7 leave 3 integer digits, enough for magnitudes up to 180 with seven
     * decimals.
     */
    @Column(name = "latitude", precision = 10, scale = 7)
    private BigDecimal latitude;

    @Column(name = "longitude", precision = 10, scale = 7)
    private BigDecimal longitude;

    public LatLong() {
    }

    public LatLong(final BigDecimal latitude, final BigDecimal longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public LatLong(final double latitude, final double longitude) {
        // BigDecimal.valueOf goes through Double.toString, so 0.1 becomes exactly 0.1 rather than
        // its long binary expansion.
        this(BigDecimal.valueOf(latitude), BigDecimal.valueOf(longitude));
    }

    @Override
    public boolean equals(final Object obj) {
        if (!(obj instanceof LatLong)) {
            return false;
        }
        final LatLong other = (LatLong) obj;
        // BigDecimal.equals compares scale too, so latitudes of 1.5 and 1.50 make two instances
        // unequal.
        return Objects.equals(latitude, other.latitude) && Objects.equals(longitude, other.longitude);
    }

    public BigDecimal getLatitude() {
        return latitude;
    }

    public BigDecimal getLongitude() {
        return longitude;
    }

    @Override
    public int hashCode() {
        return Objects.hash(latitude, longitude);
    }

    public void setLatitude(final BigDecimal latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(final BigDecimal longitude) {
        this.longitude = longitude;
    }

    @Override
    public String toString() {
        // The output is latitude and longitude joined by a comma with no space, as in
        // "48.8566,2.3522".
        return latitude + "," + longitude;
    }
}
