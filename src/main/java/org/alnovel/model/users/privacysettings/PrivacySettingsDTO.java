package org.alnovel.model.users.privacysettings;

import org.alnovel.model.Bean;

/**
 * The data of privacy settings that is saved
 */
public class PrivacySettingsDTO extends Bean {

    private static final long serialVersionUID = 1724933720L;
}
