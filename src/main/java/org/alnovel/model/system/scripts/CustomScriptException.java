/*
 * Signals that a custom script failed or returned an unusable result, as a FrameworkException. The
 * constructors hand a message, a cause, both or nothing to the matching superclass constructor.
 */
package org.alnovel.model.system.scripts;

import org.alnovel.model.FrameworkException;

/**
 * Thrown when a custom script fails or returns an invalid result
 */
public class CustomScriptException extends FrameworkException {

    private static final long serialVersionUID = 1L;

    public CustomScriptException() {
    }

    public CustomScriptException(final String message) {
        super(message);
    }

    /**
     * Keeps the underlying throwable as the cause, so its stack trace stays attached when the
     * error is reported.
     */
    public CustomScriptException(final String message, final Throwable cause) {
        super(message, cause);
    }

    public CustomScriptException(final Throwable cause) {
        super(cause);
    }
}
