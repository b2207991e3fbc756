/*
 * Declares two operations on web shop settings, each run in a transaction of the level its
 * annotation gives: reading the settings for a user locator and saving them.
 */
package org.alnovel.services.marketplace;

import org.alnovel.model.FrameworkException;
import org.alnovel.model.marketplace.webshopsettings.AdWebShopSettingDTO;
import org.alnovel.model.marketplace.webshopsettings.AdWebShopSettingData;
import org.alnovel.model.users.users.UserLocatorVO;
import org.alnovel.model.utils.Transaction;
import org.alnovel.model.utils.TransactionLevel;
import org.alnovel.services.Service;

/**
 * Service interface for the settings of web shops
 */
public interface AdWebShopSettingService extends Service {

    /**
     * Read-only, and it declares no checked exception, unlike save.
     */
    @Transaction(TransactionLevel.READ_ONLY)
    AdWebShopSettingData getData(UserLocatorVO locator);

    /**
     * Read-write, so the changes are saved and failures surface as FrameworkException.
     */
    @Transaction(TransactionLevel.READ_WRITE)
    void save(AdWebShopSettingDTO dto) throws FrameworkException;
}
