/*
 * Declares reading and saving privacy settings as a plain Service, without the CRUD contract.
 * getData reads the settings of a located user in a read-only transaction, and save writes a
 * PrivacySettingsDTO in a read-write one.
 */
package org.alnovel.services.users;

import org.alnovel.model.FrameworkException;
import org.alnovel.model.users.privacysettings.PrivacySettingsDTO;
import org.alnovel.model.users.privacysettings.PrivacySettingsData;
import org.alnovel.model.users.users.UserLocatorVO;
import org.alnovel.model.utils.Transaction;
import org.alnovel.model.utils.TransactionLevel;
import org.alnovel.services.Service;

/**
 * Service interface for privacy settings
 */
public interface PrivacySettingsService extends Service {

    @Transaction(TransactionLevel.READ_ONLY)
    PrivacySettingsData getData(UserLocatorVO locator) throws FrameworkException;

    @Transaction(TransactionLevel.READ_WRITE)
    void save(PrivacySettingsDTO dto) throws FrameworkException;
}
