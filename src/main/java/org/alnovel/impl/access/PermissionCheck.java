package org.alnovel.impl.access;

import org.alnovel.model.access.PermissionDeniedException;

/**
 * Checks that a permission is granted, optionally for a value that the permission may be
 * restricted to.
 */
public interface PermissionCheck {

    /**
     * Throws a {@link PermissionDeniedException} unless the permission is granted
     */
    void check() throws PermissionDeniedException;

    /**
     * Returns whether the permission is granted
     */
    boolean granted();

    /**
     * Also requires the given value to be among the values the permission is restricted to
     */
    PermissionCheck value(Object value);

}
