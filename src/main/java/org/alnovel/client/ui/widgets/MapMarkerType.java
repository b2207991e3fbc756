package org.alnovel.client.ui.widgets;

/**
 * The icons of the markers on a map, besides the default one
 */
public enum MapMarkerType {

    /**
     * The location searched around, such as the one of a distance filter, shown as a circle
     */
    CURRENT_LOCATION
}
