/*
 * Adds map coordinates to the Address hierarchy as an abstract entity, so only concrete subclasses
 * get rows. The coordinates, a located flag and a last-modified timestamp are plain state, and
 * nothing in this class keeps them in step.
 */
package org.alnovel.entities.users;

import java.util.Date;

import javax.persistence.AttributeOverride;
import javax.persistence.AttributeOverrides;
import javax.persistence.Column;
import javax.persistence.Embedded;
import javax.persistence.Entity;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

import org.alnovel.entities.utils.LatLong;

/**
 * An address that can be located on a map
 */
@Entity
public abstract class GeoLocatedAddress extends Address {

    static final long serialVersionUID = 1056923116000783142L;

    /**
     * The overrides pin LatLong's latitude and longitude attributes to columns of the same names
     * in this entity's table.
     */
    @Embedded
    @AttributeOverrides({ @AttributeOverride(name = "latitude", column = @Column(name = "latitude")), @AttributeOverride(name = "longitude", column = @Column(name = "longitude")) })
    private LatLong location;

    /**
     * Kept separately from location: setting one does not change the other.
     */
    @Column(name = "located")
    private boolean located;

    @Temporal(TemporalType.TIMESTAMP)
    @Column(name = "last_modified")
    private Date lastModified;

    public Date getLastModified() {
        return lastModified;
    }

    public void setLastModified(final Date lastModified) {
        this.lastModified = lastModified;
    }

    public boolean isLocated() {
        return located;
    }

    public void setLocated(final boolean located) {
        this.located = located;
    }

    public LatLong getLocation() {
        return location;
    }

    public void setLocation(final LatLong location) {
        this.location = location;
    }

}
