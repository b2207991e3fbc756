/*
 * Collects the ways that grant access over one user through chained calls that only set flags and
 * add to lists. Nothing is evaluated until granted() or check() runs. So the order of my, user and
 * value calls doesn't matter, and a single value applies to every permission added. An instance
 * keeps its state, so more calls widen the later results.
 */
package org.alnovel.impl.access;

import java.util.ArrayList;
import java.util.List;

import org.alnovel.entities.users.BasicUser;
import org.alnovel.model.access.Permission;
import org.alnovel.model.access.PermissionDeniedException;

/**
 * Checks access over a given user for the session data
 */
public class UserPermissionCheckImpl implements UserPermissionCheck {

    private final boolean optionalValue;
    private final AuthHandler authHandler;
    private final SessionData sessionData;
    private final BasicUser user;
    private boolean my;
    private final List<Permission> myPermissions = new ArrayList<>();
    private boolean managed;
    private final List<Permission> userPermissions = new ArrayList<>();
    private boolean hasValue;
    private Object value;

    /**
     * @param optionalValue When true, values that the user permissions are restricted to are not
     *        checked
     */
    public UserPermissionCheckImpl(final boolean optionalValue, final AuthHandler authHandler, final SessionData sessionData, final BasicUser user) {
        this.optionalValue = optionalValue;
        this.authHandler = authHandler;
        this.sessionData = sessionData;
        this.user = user;
    }

    @Override
    public void check() throws PermissionDeniedException {
        if (!granted()) {
            throw new PermissionDeniedException();
        }
    }

    @Override
    public boolean granted() {
        // A system session passes no matter which ways were added.
        if (sessionData.isSystem()) {
            return true;
        }
        final BasicUser logged = sessionData.getLoggedBasicUser();
        // A session with no logged user, or a null target, is denied.
        if (logged == null || user == null) {
            return false;
        }
        if (logged.equals(user)) {
            if (my) {
                return true;
            }
            for (final Permission permission : myPermissions) {
                // When value() was called, the permission must also allow that value; otherwise
                // holding it is enough.
                if (sessionData.hasPermission(permission) && (!hasValue || sessionData.hasRequiredValue(permission, value))) {
                    return true;
                }
            }
        }
        // A member holds his user permissions (such as viewing ads) over the users of the groups they reach, whom he doesn't manage
        if ((managed || !userPermissions.isEmpty()) && !logged.equals(user)) {
            // Asked only when a managed way was added and the target is someone else.
            final boolean manages = authHandler.manages(logged, user);
            if (managed && manages) {
                return true;
            }
            // A member who doesn't manage the target is still tested against the user permissions.
            if (manages || !userPermissions.isEmpty() && sessionData.isMember()) {
                for (final Permission permission : userPermissions) {
                    // The target's group must be a required value unless optionalValue is set or
                    // value() was called. For example, a member with user(P), where P is
                    // restricted to groups that don't include the target's group, is denied here.
                    if (sessionData.hasPermission(permission) && (optionalValue || hasValue || sessionData.hasRequiredValue(permission, user.getUser().getGroup()))
                            && (!hasValue || sessionData.hasRequiredValue(permission, value))) {
                        return true;
                    }
                }
            }
        }
        // No way matched, including the case where no way was added at all.
        return false;
    }

    @Override
    public UserPermissionCheck my() {
        my = true;
        return this;
    }

    @Override
    public UserPermissionCheck my(final Permission permission) {
        myPermissions.add(permission);
        return this;
    }

    @Override
    public UserPermissionCheck user() {
        managed = true;
        return this;
    }

    @Override
    public UserPermissionCheck user(final Permission permission) {
        userPermissions.add(permission);
        return this;
    }

    @Override
    public UserPermissionCheck value(final Object value) {
        this.value = value;
        hasValue = true;
        return this;
    }

}
