package org.alnovel.security;

import org.alnovel.impl.BaseServiceImpl;
import org.alnovel.impl.access.EntityCheck;
import org.alnovel.model.access.LoggedOutException;
import org.alnovel.model.access.Permission;
import org.alnovel.model.access.PermissionDeniedException;

/**
 * Base class for the security aspects of services (see {@link Security}), with the common checks
 */
public abstract class BaseServiceSecurity extends BaseServiceImpl {

    /**
     * Throws {@link LoggedOutException} unless a user is logged in
     */
    protected void checkLoggedIn() {
        if (!getSessionData().isLoggedIn()) {
            throw new LoggedOutException();
        }
    }

    /**
     * Throws {@link PermissionDeniedException} unless the session has any of the given permissions
     */
    protected void checkPermission(final Permission permission, final Permission... others) {
        if (!getSessionData().hasPermission(permission, others)) {
            throw new PermissionDeniedException();
        }
    }

    /**
     * Returns whether the session has the given permission
     */
    protected boolean hasPermission(final Permission permission) {
        return getSessionData().hasPermission(permission);
    }

    /**
     * Returns the check of which entities of this service the session may see when they are looked up generically, or null when
     * the service has no such check
     */
    protected EntityCheck<?> resolveEntityCheck() {
        return null;
    }
}
