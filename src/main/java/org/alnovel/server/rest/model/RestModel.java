package org.alnovel.server.rest.model;

/**
 * Marker of the models of the REST API
 */
public interface RestModel {
}
