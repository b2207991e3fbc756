package org.alnovel.model;

/**
 * Thrown when an entity cannot be removed because other data refers to it
 */
public class ConstraintViolatedOnRemoveException extends FrameworkException {

    private static final long serialVersionUID = 1L;

    public ConstraintViolatedOnRemoveException() {
    }

    public ConstraintViolatedOnRemoveException(final String message) {
        super(message);
    }

    public ConstraintViolatedOnRemoveException(final Throwable cause) {
        super(cause);
    }

    public ConstraintViolatedOnRemoveException(final String message, final Throwable cause) {
        super(message, cause);
    }
}
