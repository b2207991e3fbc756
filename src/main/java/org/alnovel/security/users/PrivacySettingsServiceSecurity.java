/*
 * Guards reading and saving privacy settings. Each public method first calls checkLoggedIn, then
 * passes the same argument to the injected local service and returns its result. No permission or
 * owner check is made here, so any rule on whose settings a caller may read or save is not applied
 * in this class.
 */
package org.alnovel.security.users;

import org.alnovel.impl.users.PrivacySettingsServiceLocal;
import org.alnovel.model.FrameworkException;
import org.alnovel.model.users.privacysettings.PrivacySettingsDTO;
import org.alnovel.model.users.privacysettings.PrivacySettingsData;
import org.alnovel.model.users.users.UserLocatorVO;
import org.alnovel.security.BaseServiceSecurity;
import org.alnovel.security.Security;
import org.alnovel.services.users.PrivacySettingsService;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * The checked entry to the privacy settings service. Only logged users call it.
 */
@Security
public class PrivacySettingsServiceSecurity extends BaseServiceSecurity implements PrivacySettingsService {

    @Autowired
    private PrivacySettingsServiceLocal privacySettingsService;

    @Override
    public PrivacySettingsData getData(final UserLocatorVO locator) throws FrameworkException {
        // The login check must come first, so that a call without a logged user never reaches the
        // local service.
        checkLoggedIn();
        return privacySettingsService.getData(locator);
    }

    @Override
    public void save(final PrivacySettingsDTO dto) throws FrameworkException {
        checkLoggedIn();
        privacySettingsService.save(dto);
    }
}
