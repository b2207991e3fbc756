package org.alnovel.model.access;

import org.alnovel.model.FrameworkException;

/**
 * A wrong pin was given too many times, so the pin was removed.
 */
public class InvalidPinRemovedException extends FrameworkException {

    private static final long serialVersionUID = 1L;

    public InvalidPinRemovedException() {
    }

}
