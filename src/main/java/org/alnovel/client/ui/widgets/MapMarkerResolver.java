package org.alnovel.client.ui.widgets;

import org.alnovel.model.utils.LatLongDTO;

/**
 * Gives the marker of a record on a map: where it is, its icon and its label
 */
public interface MapMarkerResolver<T> {

    LatLongDTO resolveCoordinates(T value);

    /**
     * Returns the icon of the marker, or null for the default one
     */
    MapMarkerType resolveIcon(T value);

    String resolveLabel(T value);
}
