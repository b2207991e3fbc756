package org.alnovel.client.ui.widgets;

import org.alnovel.model.utils.LatLongDTO;

/**
 * Gives a map what it shows of a place, such as an address: its location, and the text and
 * country by which it is located
 */
public interface MapInfoProvider {

    /**
     * Returns the country in which the place is located, or null
     */
    String getLocalizeCountry();

    /**
     * Returns the text by which the place is located, or null when it can't be located
     */
    String getLocalizeQuery();

    /**
     * Returns the location of the place, or null when unknown
     */
    LatLongDTO getLocation();

    /**
     * Returns the title of the place's marker
     */
    default String getTitle() {
        return null;
    }

    /**
     * Sets the location of the place, as the user moved its marker. By default it is kept as is.
     */
    default void setLocation(final LatLongDTO location) {
    }
}
