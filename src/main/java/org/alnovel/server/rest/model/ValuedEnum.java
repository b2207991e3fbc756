package org.alnovel.server.rest.model;

/**
 * Marker interface for enum types that have an associated value.
 */
public interface ValuedEnum {

}
