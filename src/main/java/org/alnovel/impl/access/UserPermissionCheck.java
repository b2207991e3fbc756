package org.alnovel.impl.access;

import org.alnovel.model.access.Permission;
import org.alnovel.model.access.PermissionDeniedException;

/**
 * Checks access over a user. Each call adds a way to be granted: over one's own user (my), or over
 * a managed user (user), each one with or without a permission. The check passes when any of them
 * does.
 */
public interface UserPermissionCheck {

    /**
     * Throws a {@link PermissionDeniedException} unless granted
     */
    void check() throws PermissionDeniedException;

    /**
     * Returns whether any of the given ways grants access
     */
    boolean granted();

    /**
     * Grants access when the user is the logged user
     */
    UserPermissionCheck my();

    /**
     * Grants access when the user is the logged user and the permission is granted
     */
    UserPermissionCheck my(Permission permission);

    /**
     * Grants access when the logged user manages the user
     */
    UserPermissionCheck user();

    /**
     * Grants access when the logged user manages the user and the permission is granted for it
     */
    UserPermissionCheck user(Permission permission);

    /**
     * Also requires the given value to be among the values the granting permission is restricted to
     */
    UserPermissionCheck value(Object value);

}
