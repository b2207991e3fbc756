package org.alnovel.impl;

import java.util.Set;

import org.alnovel.entities.users.BasicUser;

/**
 * Base class for services
 */
public abstract class BaseServiceImpl extends BaseNetworkedHandlerImpl {

    /**
     * Forgets that the given object was validated in the current invocation, so it is validated again
     */
    protected void clearAlreadyValidated(final Object object) {
        final Set<Object> validated = InvocationContext.ensure().getAttribute(VALIDATED_KEY);
        if (validated != null) {
            validated.remove(object);
        }
    }

    /**
     * Returns whether the given object was already validated successfully in the current invocation, so it is not validated twice
     */
    protected boolean isAlreadyValidated(final Object object) {
        final Set<Object> validated = InvocationContext.ensure().getAttribute(VALIDATED_KEY);
        return validated != null && validated.contains(object);
    }

    /**
     * Returns whether the logged user relates to the given user: is that user, or manages it
     */
    protected boolean isRelatedToUser(final BasicUser user) {
        return getSessionData().relatesTo(user);
    }

    /**
     * Returns whether the logged user manages the given user
     */
    protected boolean isUserManagerOf(final BasicUser user) {
        return getSessionData().isManagerOf(user);
    }

}
