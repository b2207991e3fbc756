package org.alnovel.model.system.licensing;

import org.alnovel.model.FrameworkException;

/**
 * Thrown when the license server can not be reached, so the license can not be checked
 */
public class LicenseServerOfflineException extends FrameworkException {

    private static final long serialVersionUID = 1L;

    public LicenseServerOfflineException() {
    }

    public LicenseServerOfflineException(final String message) {
        super(message);
    }
}
