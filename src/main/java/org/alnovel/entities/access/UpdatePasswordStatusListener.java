/*
 * Marker interface with no methods, so implementers need implement nothing.
 */
package org.alnovel.entities.access;

public interface UpdatePasswordStatusListener {

}
