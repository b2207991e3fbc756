package org.alnovel.server.rest.model;

/**
 * A geographical coordinate
 */
public class GeographicalCoordinate implements RestModel {
}
