package org.alnovel.model;

/**
 * Thrown when an action is not allowed in the current state of the data
 */
public class IllegalActionException extends FrameworkException {

    private static final long serialVersionUID = 1L;

    public IllegalActionException() {
    }

    public IllegalActionException(final String message) {
        super(message);
    }

    public IllegalActionException(final Throwable cause) {
        super(cause);
    }

    public IllegalActionException(final String message, final Throwable cause) {
        super(message, cause);
    }
}
