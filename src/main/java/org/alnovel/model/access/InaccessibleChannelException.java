package org.alnovel.model.access;

import org.alnovel.model.FrameworkException;

/**
 * The channel can't be used by the user, either because it isn't enabled for the user's group or because the user has it disabled.
 */
public class InaccessibleChannelException extends FrameworkException {

    private static final long serialVersionUID = 1L;

    private boolean disabledForUser;

    public InaccessibleChannelException() {
    }

    public InaccessibleChannelException(final boolean disabledForUser) {
        this.disabledForUser = disabledForUser;
    }

    public boolean isDisabledForUser() {
        return disabledForUser;
    }

}
