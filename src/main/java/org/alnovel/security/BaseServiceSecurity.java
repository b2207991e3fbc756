package org.alnovel.security;

import java.util.Collection;

import org.alnovel.entities.access.OidcAccessToken;
import org.alnovel.entities.users.BasicUser;
import org.alnovel.impl.BaseServiceImpl;
import org.alnovel.impl.access.EntityCheck;
import org.alnovel.model.EntityNotFoundException;
import org.alnovel.model.access.LoggedOutException;
import org.alnovel.model.access.Permission;
import org.alnovel.model.access.PermissionDeniedException;
import org.alnovel.model.access.oidcclients.Scope;
import org.alnovel.model.users.users.BasicUserVO;

/**
 * Base class for the security aspects of services (see {@link Security}), with the common checks
 */
public abstract class BaseServiceSecurity extends BaseServiceImpl {

    /**
     * Throws {@link PermissionDeniedException} unless the session is of a guest
     */
    protected void checkGuest() {
        if (!getSessionData().isGuest()) {
            throw new PermissionDeniedException();
        }
    }

    /**
     * Throws {@link EntityNotFoundException} unless each of the given ids is of an existing entity of the given type
     */
    protected void checkIds(final Class<?> type, final Collection<Long> ids) throws EntityNotFoundException {
        if (ids != null) {
            for (final Long id : ids) {
                find(type, id);
            }
        }
    }

    /**
     * Throws {@link LoggedOutException} unless a user is logged in
     */
    protected void checkLoggedIn() {
        if (!getSessionData().isLoggedIn()) {
            throw new LoggedOutException();
        }
    }

    /**
     * Throws {@link PermissionDeniedException} unless the session manages the given user
     */
    protected void checkManagesUser(final BasicUser user) {
        if (user == null || !getSessionData().manages(user)) {
            throw new PermissionDeniedException();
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
     * Throws {@link PermissionDeniedException} unless the session relates to the given user: is that user, or manages it
     */
    protected void checkRelatesToUser(final BasicUser user) {
        if (user == null || !getSessionData().relatesTo(user)) {
            throw new PermissionDeniedException();
        }
    }

    /**
     * Throws {@link PermissionDeniedException} unless the session relates to the given user
     */
    protected void checkRelatesToUser(final BasicUserVO user) {
        checkRelatesToUser(user == null ? null : getUser(user));
    }

    /**
     * Throws {@link PermissionDeniedException} when the session comes from an OpenID Connect access token which wasn't granted the given
     * scope
     */
    protected void checkScope(final Scope scope) {
        final OidcAccessToken accessToken = getSessionData().getAccessToken();
        if (accessToken != null && !accessToken.getAuthorization().getScopes().contains(scope)) {
            throw new PermissionDeniedException();
        }
    }

    /**
     * Returns the user that the given object locates
     */
    protected BasicUser getUser(final BasicUserVO user) {
        return userLocatorHandler.toBasicUserOrCurrent(user);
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
