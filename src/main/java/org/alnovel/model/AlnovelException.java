package org.alnovel.model;

/**
 * Base class for the exceptions of the application. Unchecked, so it may be thrown from lambdas and callbacks too. Each class
 * keeps a no-argument constructor, as they travel to the browser client.
 */
public class AlnovelException extends RuntimeException {

    private static final long serialVersionUID = 1L;

    public AlnovelException() {
    }

    public AlnovelException(final String message) {
        super(message);
    }

    public AlnovelException(final Throwable cause) {
        super(cause);
    }

    public AlnovelException(final String message, final Throwable cause) {
        super(message, cause);
    }

    /**
     * Returns whether a failed service call with this exception is written to the error log. Unexpected errors are logged.
     */
    public boolean shouldGenerateLog() {
        return true;
    }
}
