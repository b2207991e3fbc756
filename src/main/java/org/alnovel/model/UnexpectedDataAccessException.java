package org.alnovel.model;

/**
 * Thrown on an unexpected error reading or writing the data, which is written to the error log
 */
public class UnexpectedDataAccessException extends DataAccessException {

    private static final long serialVersionUID = 1L;

    public UnexpectedDataAccessException() {
    }

    public UnexpectedDataAccessException(final String message) {
        super(message);
    }

    public UnexpectedDataAccessException(final Throwable cause) {
        super(cause);
    }

    public UnexpectedDataAccessException(final String message, final Throwable cause) {
        super(message, cause);
    }

    @Override
    public boolean shouldGenerateLog() {
        return true;
    }
}
