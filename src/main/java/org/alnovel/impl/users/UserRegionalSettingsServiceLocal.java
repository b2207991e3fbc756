package org.alnovel.impl.users;

import org.alnovel.services.users.UserRegionalSettingsService;

/**
 * Local interface for user regional settings
 */
public interface UserRegionalSettingsServiceLocal extends UserRegionalSettingsService {

}
