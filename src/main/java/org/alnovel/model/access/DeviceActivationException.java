package org.alnovel.model.access;

import org.alnovel.model.FrameworkException;

/**
 * The activation code of a trusted device was wrong. When too many wrong codes were given, the user is blocked.
 */
public class DeviceActivationException extends FrameworkException {

    private static final long serialVersionUID = 1L;

    private boolean maxAttemptsReached;

    public DeviceActivationException() {
    }

    public DeviceActivationException(final boolean maxAttemptsReached) {
        this.maxAttemptsReached = maxAttemptsReached;
    }

    public boolean isMaxAttemptsReached() {
        return maxAttemptsReached;
    }

}
