package org.alnovel.model;

/**
 * Base class for the expected errors that services declare and the client handles, such as validation errors, a missing entity
 * or an illegal action. These are not written to the error log.
 */
public class FrameworkException extends AlnovelException {

    private static final long serialVersionUID = 1L;

    public FrameworkException() {
    }

    public FrameworkException(final String message) {
        super(message);
    }

    public FrameworkException(final Throwable cause) {
        super(cause);
    }

    public FrameworkException(final String message, final Throwable cause) {
        super(message, cause);
    }

    @Override
    public boolean shouldGenerateLog() {
        return false;
    }
}
