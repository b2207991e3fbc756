package org.alnovel.impl.system;

import org.alnovel.model.FrameworkException;
import org.alnovel.model.system.licensing.LicenseServerOfflineException;
import org.alnovel.model.system.licensing.LicenseVO;

/**
 * Checks what the license of this installation allows
 */
public interface LicenseHandler {

    /**
     * Checks that the license allows registering another user
     * @throws LicenseServerOfflineException When the license server can't be reached to check the license
     * @throws PermissionDeniedException When the license doesn't allow another user
     */
    void checkUserRegistration() throws FrameworkException;

    /**
     * Returns the license of this installation, as the license server answers it
     * @throws LicenseServerOfflineException When the license server can't be reached
     */
    LicenseVO getLicense() throws LicenseServerOfflineException;
}
