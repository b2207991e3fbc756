/*
 * Signals that data could not be read or written; as a FrameworkException it counts as an expected
 * error and is kept out of the error log.
 */
package org.alnovel.model;

/**
 * Thrown when the data cannot be read or written
 */
public class DataAccessException extends FrameworkException {

    private static final long serialVersionUID = 1L;

    public DataAccessException() {
    }

    public DataAccessException(final String message) {
        super(message);
    }

    public DataAccessException(final Throwable cause) {
        super(cause);
    }

    public DataAccessException(final String message, final Throwable cause) {
        super(message, cause);
    }
}
