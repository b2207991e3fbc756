/*
 * Pairs a record with its coordinates and the label of its marker. MapResults builds one for each
 * record that has coordinates, and groups those at the same place into one marker and its info
 * window.
 */
package org.alnovel.client.ui.widgets;

import org.alnovel.model.utils.LatLongDTO;

/**
 * A record shown on a map, with its location
 */
public class LocationInformation<T> {

    private final T value;
    private final LatLongDTO location;
    private final String label;

    public LocationInformation(final T value, final LatLongDTO location, final String label) {
        this.value = value;
        this.location = location;
        this.label = label;
    }

    public String getLabel() {
        return label;
    }

    public LatLongDTO getLocation() {
        return location;
    }

    public T getValue() {
        return value;
    }
}
