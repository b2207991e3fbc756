package org.alnovel.impl.marketplace;

import org.alnovel.entities.marketplace.AdWebShopSetting;
import org.alnovel.entities.users.User;
import org.alnovel.services.marketplace.AdWebShopSettingService;

/**
 * Local interface of the service of the settings of web shops
 */
public interface AdWebShopSettingServiceLocal extends AdWebShopSettingService {

    /**
     * Returns the settings of the web shop of the user, new ones when there are none
     */
    AdWebShopSetting getAdWebShopSetting(User user);

    /**
     * Removes the settings of the web shop of the user
     */
    void remove(User user);
}
