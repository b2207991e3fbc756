/*
 * Guards the regional settings calls (reading them, listing the allowed locales and saving): each
 * checks login, then delegates to the local service with the same arguments.
 */
package org.alnovel.security.users;

import java.util.List;

import org.alnovel.impl.users.UserRegionalSettingsServiceLocal;
import org.alnovel.model.FrameworkException;
import org.alnovel.model.users.users.RegionalSettingsDTO;
import org.alnovel.model.utils.LocaleVO;
import org.alnovel.security.BaseServiceSecurity;
import org.alnovel.security.Security;
import org.alnovel.services.users.UserRegionalSettingsService;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * The checked entry to the user regional settings service. Only logged users call it.
 */
@Security
public class UserRegionalSettingsServiceSecurity extends BaseServiceSecurity implements UserRegionalSettingsService {

    @Autowired
    private UserRegionalSettingsServiceLocal userRegionalSettingsService;

    @Override
    public RegionalSettingsDTO get() throws FrameworkException {
        // None of the three calls takes a user locator, so which user's settings are read or saved
        // is left to the local service.
        checkLoggedIn();
        return userRegionalSettingsService.get();
    }

    @Override
    public List<LocaleVO> getAllowedLocales() {
        checkLoggedIn();
        return userRegionalSettingsService.getAllowedLocales();
    }

    @Override
    public void save(final RegionalSettingsDTO settings) throws FrameworkException {
        checkLoggedIn();
        userRegionalSettingsService.save(settings);
    }
}
