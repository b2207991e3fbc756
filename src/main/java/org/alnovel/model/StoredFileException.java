package org.alnovel.model;

/**
 * Thrown when a stored file cannot be read or written
 */
public class StoredFileException extends FrameworkException {

    private static final long serialVersionUID = 1L;

    public StoredFileException() {
    }

    public StoredFileException(final String message) {
        super(message);
    }

    public StoredFileException(final Throwable cause) {
        super(cause);
    }

    public StoredFileException(final String message, final Throwable cause) {
        super(message, cause);
    }
}
