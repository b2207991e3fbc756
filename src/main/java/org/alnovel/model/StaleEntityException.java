package org.alnovel.model;

/**
 * Thrown when an entity is saved from a copy that was modified by someone else in the meantime
 */
public class StaleEntityException extends FrameworkException {

    private static final long serialVersionUID = 1L;

    public StaleEntityException() {
    }

    public StaleEntityException(final String message) {
        super(message);
    }

    public StaleEntityException(final Throwable cause) {
        super(cause);
    }

    public StaleEntityException(final String message, final Throwable cause) {
        super(message, cause);
    }
}
