package org.alnovel.impl;

import java.util.Set;

/**
 * Base class for services
 */
public abstract class BaseServiceImpl extends BaseNetworkedHandlerImpl {

    /**
     * Returns whether the given object was already validated successfully in the current invocation, so it is not validated twice
     */
    protected boolean isAlreadyValidated(final Object object) {
        final Set<Object> validated = InvocationContext.ensure().getAttribute(VALIDATED_KEY);
        return validated != null && validated.contains(object);
    }

}
