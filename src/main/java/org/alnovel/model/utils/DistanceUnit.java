package org.alnovel.model.utils;

/**
 * The units in which distances are shown and searched
 */
public enum DistanceUnit {

    KILOMETER(1000), MILE(1609.344);

    private final double meters;

    private DistanceUnit(final double meters) {
        this.meters = meters;
    }

    /**
     * Returns the given distance in meters as this unit
     */
    public double fromMeters(final double distance) {
        return distance / meters;
    }

    /**
     * Returns the given distance in this unit as meters
     */
    public double toMeters(final double distance) {
        return distance * meters;
    }
}
