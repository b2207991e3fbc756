package org.alnovel.model.users.users;

import org.alnovel.model.Bean;

/**
 * What is needed to show abstract registration
 */
public abstract class AbstractRegistrationData extends Bean {

    private static final long serialVersionUID = 1541861462L;
}
