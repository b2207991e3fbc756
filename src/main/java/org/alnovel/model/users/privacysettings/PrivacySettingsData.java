package org.alnovel.model.users.privacysettings;

import org.alnovel.model.Bean;

/**
 * What is needed to show privacy settings
 */
public class PrivacySettingsData extends Bean {

    private static final long serialVersionUID = 334725024L;
}
