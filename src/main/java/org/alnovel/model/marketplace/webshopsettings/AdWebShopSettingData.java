/*
 * Packs what is needed to edit a user's web shop settings: the current settings, the user they
 * belong to, and a flag telling whether editing is allowed.
 */
package org.alnovel.model.marketplace.webshopsettings;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.Bean;
import org.alnovel.model.users.users.UserVO;

/**
 * The data to edit the settings of the web shop of a user
 */
public class AdWebShopSettingData extends Bean {

    private static final long serialVersionUID = -530480747175377873L;

    public static final BasicProperty<AdWebShopSettingDTO, AdWebShopSettingData> SETTING = new BasicProperty<>(AdWebShopSettingData.class, "setting", AdWebShopSettingDTO.class, AdWebShopSettingData::getSetting, AdWebShopSettingData::setSetting);
    /**
     * A separate user reference alongside the setting, which carries its own owner; nothing here
     * checks that the two refer to the same user.
     */
    public static final BasicProperty<UserVO, AdWebShopSettingData> USER = new BasicProperty<>(AdWebShopSettingData.class, "user", UserVO.class, AdWebShopSettingData::getUser, AdWebShopSettingData::setUser);
    public static final BasicProperty<Boolean, AdWebShopSettingData> CAN_EDIT = new BasicProperty<>(AdWebShopSettingData.class, "canEdit", Boolean.class, AdWebShopSettingData::isCanEdit, AdWebShopSettingData::setCanEdit);

    private AdWebShopSettingDTO setting;
    private UserVO user;
    /**
     * Primitive, so it reads false until set; this class only stores the flag and enforces nothing
     * with it.
     */
    private boolean canEdit;

    public AdWebShopSettingDTO getSetting() {
        return setting;
    }

    public UserVO getUser() {
        return user;
    }

    public boolean isCanEdit() {
        return canEdit;
    }

    public void setCanEdit(final boolean canEdit) {
        this.canEdit = canEdit;
    }

    public void setSetting(final AdWebShopSettingDTO setting) {
        this.setting = setting;
    }

    public void setUser(final UserVO user) {
        this.user = user;
    }
}
