package org.alnovel.model.users.products;

import org.alnovel.model.Bean;

/**
 * User profile field actions
 */
public abstract class UserProfileFieldActions extends Bean {

    private static final long serialVersionUID = 2021002736L;
}
