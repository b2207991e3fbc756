package org.alnovel.impl.system;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

import org.alnovel.impl.BaseNetworkedHandlerImpl;
import org.alnovel.impl.users.UserServiceLocal;
import org.alnovel.model.FrameworkException;
import org.alnovel.model.access.PermissionDeniedException;
import org.alnovel.model.system.licensing.LicenseServerOfflineException;
import org.alnovel.model.system.licensing.LicenseVO;

/**
 * Checks the license of this installation against the license server.
 * <p>
 * STAND-IN: no license server can be reached from here, so the license request always fails as when the server is offline: the
 * license is never known, and every check which needs it refuses. No license key exists.
 */
@Component
public class LicenseHandlerImpl extends BaseNetworkedHandlerImpl implements LicenseHandler {

    @Autowired
    private UserServiceLocal userService;

    @Override
    public void checkUserRegistration() throws FrameworkException {
        final LicenseVO license = getLicense();
        final Integer maxUsers = license.getMaxUsers();
        if (!license.isValid() || maxUsers != null && userService.countTotalUsers() >= maxUsers) {
            throw new PermissionDeniedException();
        }
    }

    @Override
    public LicenseVO getLicense() throws LicenseServerOfflineException {
        // The license server is not reachable: it always refuses
        throw new LicenseServerOfflineException("The license server can't be reached");
    }
}
