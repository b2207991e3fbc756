package org.alnovel.model;

/**
 * Thrown when a service is called without the credentials it needs
 */
public class CredentialsNotSuppliedException extends FrameworkException {

    private static final long serialVersionUID = 1L;

    public CredentialsNotSuppliedException() {
    }

    public CredentialsNotSuppliedException(final String message) {
        super(message);
    }

    public CredentialsNotSuppliedException(final Throwable cause) {
        super(cause);
    }

    public CredentialsNotSuppliedException(final String message, final Throwable cause) {
        super(message, cause);
    }
}
