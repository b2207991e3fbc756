/*
 * Carries one configuration together with the theme chosen for each of four slots: users, guests,
 * mobile and pay. The BasicProperty constants describe each field by name, value type and accessor
 * pair, so generic code can read or write a slot by descriptor instead of calling the named
 * getter. All fields start null, and each setter stores the reference it is given.
 */
package org.alnovel.model.contentmanagement.themes;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.Bean;
import org.alnovel.model.system.configurations.ConfigurationVO;

/**
 * The themes a configuration uses
 */
public class ApplyThemesDTO extends Bean {

    private static final long serialVersionUID = -533496790889447003L;

    /**
     * Each descriptor repeats the field name as a string next to method references to its
     * accessors. The compiler checks the references but not the string, so renaming a field or
     * accessor means updating the string too.
     */
    public static final BasicProperty<ConfigurationVO, ApplyThemesDTO> CONFIGURATION = new BasicProperty<>(ApplyThemesDTO.class, "configuration", ConfigurationVO.class, ApplyThemesDTO::getConfiguration, ApplyThemesDTO::setConfiguration);
    public static final BasicProperty<ThemeVO, ApplyThemesDTO> USERS_THEME = new BasicProperty<>(ApplyThemesDTO.class, "usersTheme", ThemeVO.class, ApplyThemesDTO::getUsersTheme, ApplyThemesDTO::setUsersTheme);
    public static final BasicProperty<ThemeVO, ApplyThemesDTO> GUESTS_THEME = new BasicProperty<>(ApplyThemesDTO.class, "guestsTheme", ThemeVO.class, ApplyThemesDTO::getGuestsTheme, ApplyThemesDTO::setGuestsTheme);
    public static final BasicProperty<ThemeVO, ApplyThemesDTO> MOBILE_THEME = new BasicProperty<>(ApplyThemesDTO.class, "mobileTheme", ThemeVO.class, ApplyThemesDTO::getMobileTheme, ApplyThemesDTO::setMobileTheme);
    public static final BasicProperty<ThemeVO, ApplyThemesDTO> PAY_THEME = new BasicProperty<>(ApplyThemesDTO.class, "payTheme", ThemeVO.class, ApplyThemesDTO::getPayTheme, ApplyThemesDTO::setPayTheme);

    private ConfigurationVO configuration;
    /**
     * The four theme slots are independent of one another. A setter stores whatever ThemeVO it
     * receives without checking that theme's type, and a null leaves the slot unset.
     */
    private ThemeVO usersTheme;
    private ThemeVO guestsTheme;
    private ThemeVO mobileTheme;
    private ThemeVO payTheme;

    public ConfigurationVO getConfiguration() {
        return configuration;
    }

    public ThemeVO getGuestsTheme() {
        return guestsTheme;
    }

    public ThemeVO getMobileTheme() {
        return mobileTheme;
    }

    public ThemeVO getPayTheme() {
        return payTheme;
    }

    public ThemeVO getUsersTheme() {
        return usersTheme;
    }

    public void setConfiguration(final ConfigurationVO configuration) {
        this.configuration = configuration;
    }

    public void setGuestsTheme(final ThemeVO guestsTheme) {
        this.guestsTheme = guestsTheme;
    }

    public void setMobileTheme(final ThemeVO mobileTheme) {
        this.mobileTheme = mobileTheme;
    }

    public void setPayTheme(final ThemeVO payTheme) {
        this.payTheme = payTheme;
    }

    public void setUsersTheme(final ThemeVO usersTheme) {
        this.usersTheme = usersTheme;
    }
}
