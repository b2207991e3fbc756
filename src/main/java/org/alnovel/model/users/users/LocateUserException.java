package org.alnovel.model.users.users;

import org.alnovel.model.EntityNotFoundException;
import org.alnovel.model.access.principaltypes.PrincipalTypeVO;

/**
 * Thrown when no user is found by a locator
 */
public class LocateUserException extends EntityNotFoundException {

    private static final long serialVersionUID = -1842281166L;

    private UserLocatorVO locator;
    private PrincipalTypeVO principalType;

    public LocateUserException() {
    }

    public LocateUserException(final UserLocatorVO locator, final PrincipalTypeVO principalType) {
        this.locator = locator;
        this.principalType = principalType;
    }

    /**
     * Returns how the user was searched
     */
    public UserLocatorVO getLocator() {
        return locator;
    }

    /**
     * Returns the type of principal by which the user was searched, or null
     */
    public PrincipalTypeVO getPrincipalType() {
        return principalType;
    }
}
