package org.alnovel.model.users.users;

import org.alnovel.model.Bean;

/**
 * The data of regional settings that is saved
 */
public class RegionalSettingsDTO extends Bean {

    private static final long serialVersionUID = -1043034454L;
}
