package org.alnovel.model.users.addresses;

import org.alnovel.model.Bean;

/**
 * What is needed to show address configuration
 */
public class AddressConfigurationData extends Bean {

    private static final long serialVersionUID = 1439112641L;
}
