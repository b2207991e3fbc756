package org.alnovel.model;

/**
 * Thrown when a service method is invoked in a way that is not allowed, such as an unknown method
 */
public class IllegalInvocationException extends FrameworkException {

    private static final long serialVersionUID = 1L;

    public IllegalInvocationException() {
    }

    public IllegalInvocationException(final String message) {
        super(message);
    }

    public IllegalInvocationException(final Throwable cause) {
        super(cause);
    }

    public IllegalInvocationException(final String message, final Throwable cause) {
        super(message, cause);
    }
}
