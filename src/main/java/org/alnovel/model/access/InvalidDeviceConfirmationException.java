/*
 * Exception that carries the InvalidDeviceConfirmationResult it was built with, which handlers
 * read back through getResult.
 */
package org.alnovel.model.access;

import org.alnovel.model.FrameworkException;
import org.alnovel.model.access.devices.InvalidDeviceConfirmationResult;

/**
 * A device confirmation was rejected.
 */
public class InvalidDeviceConfirmationException extends FrameworkException {

    private static final long serialVersionUID = 1L;

    private InvalidDeviceConfirmationResult result;

    /**
     * Leaves result null, so handlers reading getResult must allow for null.
     */
    public InvalidDeviceConfirmationException() {
    }

    public InvalidDeviceConfirmationException(final InvalidDeviceConfirmationResult result) {
        this.result = result;
    }

    public InvalidDeviceConfirmationResult getResult() {
        return result;
    }

}
