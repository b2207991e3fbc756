package org.alnovel.impl.access;

import org.alnovel.model.access.Permission;
import org.alnovel.model.access.PermissionDeniedException;

/**
 * Checks that the session data has a permission and, unless values are optional, that the value
 * given is allowed by it
 */
public class GeneralPermissionCheckImpl implements PermissionCheck {

    private final boolean optionalValue;
    private final boolean valueRequired;
    private final AuthHandler authHandler;
    private final SessionData sessionData;
    private final Permission permission;
    private boolean hasValue;
    private Object value;

    /**
     * @param optionalValue When true, values the permission is restricted to are only checked for a given value
     * @param valueRequired When true, a permission restricted to values is only granted for a given
     *        value
     */
    public GeneralPermissionCheckImpl(final boolean optionalValue, final boolean valueRequired, final AuthHandler authHandler, final SessionData sessionData,
            final Permission permission) {
        this.optionalValue = optionalValue;
        this.valueRequired = valueRequired;
        this.authHandler = authHandler;
        this.sessionData = sessionData;
        this.permission = permission;
    }

    @Override
    public void check() throws PermissionDeniedException {
        if (!granted()) {
            throw new PermissionDeniedException();
        }
    }

    @Override
    public boolean granted() {
        if (!sessionData.hasPermission(permission)) {
            return false;
        }
        if (hasValue) {
            return sessionData.hasRequiredValue(permission, value);
        }
        if (optionalValue) {
            return true;
        }
        return !valueRequired || authHandler.getRequiredValues(permission) == null;
    }

    @Override
    public PermissionCheck value(final Object value) {
        this.value = value;
        hasValue = true;
        return this;
    }

}
