/*
 * Signals that an uploaded file could not be parsed; as a FrameworkException it counts as an
 * expected error and is kept out of the error log.
 */
package org.alnovel.model;

/**
 * Thrown when an uploaded file cannot be parsed
 */
public class FileParsingException extends FrameworkException {

    private static final long serialVersionUID = 1L;

    public FileParsingException() {
    }

    public FileParsingException(final String message) {
        super(message);
    }

    public FileParsingException(final Throwable cause) {
        super(cause);
    }

    public FileParsingException(final String message, final Throwable cause) {
        super(message, cause);
    }
}
