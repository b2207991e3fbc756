/*
 * Carries a user's locale and time zone as plain strings, each readable and writable directly or
 * by name through the LOCALE and TIME_ZONE property constants.
 */
package org.alnovel.model.users.users;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.Bean;

/**
 * The language and time zone of a user
 */
public class RegionalSettingsDTO extends Bean {

    private static final long serialVersionUID = -1043034454L;

    public static final BasicProperty<String, RegionalSettingsDTO> LOCALE = new BasicProperty<>(RegionalSettingsDTO.class, "locale", String.class, RegionalSettingsDTO::getLocale, RegionalSettingsDTO::setLocale);
    public static final BasicProperty<String, RegionalSettingsDTO> TIME_ZONE = new BasicProperty<>(RegionalSettingsDTO.class, "timeZone", String.class, RegionalSettingsDTO::getTimeZone, RegionalSettingsDTO::setTimeZone);

    /**
     * No format is checked here, so whatever strings are set, null or empty included, are kept and
     * returned as they are.
     */
    private String locale;
    private String timeZone;

    public String getLocale() {
        return locale;
    }

    public void setLocale(final String locale) {
        this.locale = locale;
    }

    public String getTimeZone() {
        return timeZone;
    }

    public void setTimeZone(final String timeZone) {
        this.timeZone = timeZone;
    }

}
