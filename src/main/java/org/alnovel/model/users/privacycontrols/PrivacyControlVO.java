package org.alnovel.model.users.privacycontrols;

import org.alnovel.model.ConfigurationEntityVO;

/**
 * A view of privacy control
 */
public class PrivacyControlVO extends ConfigurationEntityVO {

    private static final long serialVersionUID = -26079539L;
}
