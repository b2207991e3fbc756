package org.alnovel.model.users.phones;

import org.alnovel.model.Bean;

/**
 * What is needed to show phone configuration
 */
public class PhoneConfigurationData extends Bean {

    private static final long serialVersionUID = 1609246229L;
}
