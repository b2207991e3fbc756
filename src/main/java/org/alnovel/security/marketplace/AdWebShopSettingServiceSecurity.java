/*
 * Guards per-user web shop settings by checking permissions on the settings' owner before getData
 * and save delegate to AdWebShopSettingServiceLocal. getData narrows the returned edit flag
 * afterwards. The entity check applies the same view permission pair as getData to single
 * AdWebShopSetting entities.
 */
package org.alnovel.security.marketplace;

import org.alnovel.entities.marketplace.AdWebShopSetting;
import org.alnovel.entities.users.User;
import org.alnovel.impl.access.BaseEntityCheck;
import org.alnovel.impl.access.EntityCheck;
import org.alnovel.impl.access.SessionData;
import org.alnovel.impl.marketplace.AdWebShopSettingServiceLocal;
import org.alnovel.model.FrameworkException;
import org.alnovel.model.access.Permission;
import org.alnovel.model.marketplace.webshopsettings.AdWebShopSettingDTO;
import org.alnovel.model.marketplace.webshopsettings.AdWebShopSettingData;
import org.alnovel.model.users.users.UserLocatorVO;
import org.alnovel.security.BaseServiceSecurity;
import org.alnovel.security.Security;
import org.alnovel.services.marketplace.AdWebShopSettingService;
import org.springframework.beans.factory.annotation.Autowired;

@Security
public class AdWebShopSettingServiceSecurity extends BaseServiceSecurity implements AdWebShopSettingService {

    @Autowired
    private AdWebShopSettingServiceLocal adWebShopSettingService;

    @Override
    public AdWebShopSettingData getData(final UserLocatorVO locator) {
        final User user = userLocatorHandler.locate(locator).getUser();
        // check throws before any data is loaded.
        permissionOptionalValue(user).my(Permission.MY_WEB_SHOP_ENABLE).user(Permission.USER_WEB_SHOP_SETTINGS_VIEW).check();
        final AdWebShopSettingData data = adWebShopSettingService.getData(locator);
        // Read from the target user's product accessor, not from the logged user's session.
        final boolean webShopEnabled = productsHandler.getAccessor(user).product().hasPermission(Permission.MY_WEB_SHOP_ENABLE);
        boolean canEdit;
        // Editing one's own settings needs only my-manage. Editing another user's settings also
        // needs that user's web shop enabled.
        if (user.equals(getLoggedUser())) {
            canEdit = permissionOptionalValue(user).my(Permission.MY_WEB_SHOP_MANAGE).granted();
        } else {
            canEdit = permissionOptionalValue(user).user(Permission.USER_WEB_SHOP_SETTINGS_MANAGE).granted() && webShopEnabled;
        }
        // ANDed with the service's flag, so this can only disable editing.
        data.setCanEdit(data.isCanEdit() && canEdit);
        return data;
    }

    @Override
    public void save(final AdWebShopSettingDTO dto) throws FrameworkException {
        final User user = conversionHandler.convert(User.class, dto.getOwner());
        final boolean webShopEnabled = productsHandler.getAccessor(user).product().hasPermission(Permission.MY_WEB_SHOP_ENABLE);
        // With the web shop enabled, the builder receives both my-manage and settings-manage;
        // otherwise only my-manage is checked.
        if (webShopEnabled) {
            permissionOptionalValue(user).my(Permission.MY_WEB_SHOP_MANAGE).user(Permission.USER_WEB_SHOP_SETTINGS_MANAGE).check();
        } else {
            // Others may save only when the target user's products enable the web shop
            permissionOptionalValue(user).my(Permission.MY_WEB_SHOP_MANAGE).check();
        }
        adWebShopSettingService.save(dto);
    }

    @Override
    protected EntityCheck<?> resolveEntityCheck() {
        return new BaseEntityCheck<AdWebShopSetting>(AdWebShopSetting.class) {

            @Override
            public boolean isVisible(final SessionData sessionData, final AdWebShopSetting setting) {
                // Reaches the outer instance's builder through the qualified this, because this
                // code runs inside an anonymous subclass.
                return AdWebShopSettingServiceSecurity.this.permissionOptionalValue(setting.getOwner()).my(Permission.MY_WEB_SHOP_ENABLE).user(Permission.USER_WEB_SHOP_SETTINGS_VIEW).granted();
            }
        };
    }
}
