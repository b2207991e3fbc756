/*
 * Exposes the setup state to any session, and gives the setup data only while the local service
 * reports that setup is not done.
 */
package org.alnovel.security.system;

import org.springframework.beans.factory.annotation.Autowired;

import org.alnovel.impl.system.SetupServiceLocal;
import org.alnovel.model.FrameworkException;
import org.alnovel.model.access.PermissionDeniedException;
import org.alnovel.model.system.setup.SetupData;
import org.alnovel.security.BaseServiceSecurity;
import org.alnovel.security.Security;
import org.alnovel.services.system.SetupService;

/**
 * Security implementation for {@link SetupService}: the setup data is only given while the setup isn't done
 */
@Security
public class SetupServiceSecurity extends BaseServiceSecurity implements SetupService {

    /**
     * Local service that keeps the setup state and its data.
     */
    @Autowired
    private SetupServiceLocal setupService;

    @Override
    public SetupData getSetupData() throws FrameworkException {
        // Once setup is done the data is refused, so this call is only usable before setup
        // completes.
        if (setupService.isSetupDone()) {
            throw new PermissionDeniedException();
        }
        return setupService.getSetupData();
    }

    @Override
    public boolean isSetupDone() {
        // Unchecked, so any session can learn whether setup has finished.
        return setupService.isSetupDone();
    }
}
