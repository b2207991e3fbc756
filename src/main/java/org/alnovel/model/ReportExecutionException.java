/*
 * Exception signalling that a report could not be generated; each constructor only forwards its
 * message and cause to the FrameworkException constructors.
 */
package org.alnovel.model;

/**
 * Thrown when a report cannot be generated
 */
public class ReportExecutionException extends FrameworkException {

    private static final long serialVersionUID = 1L;

    public ReportExecutionException() {
    }

    public ReportExecutionException(final String message) {
        super(message);
    }

    public ReportExecutionException(final Throwable cause) {
        super(cause);
    }

    public ReportExecutionException(final String message, final Throwable cause) {
        super(message, cause);
    }
}
