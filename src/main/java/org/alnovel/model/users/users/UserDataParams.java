package org.alnovel.model.users.users;

import org.alnovel.model.Bean;

/**
 * Parameters for user data
 */
public class UserDataParams extends Bean {

    private static final long serialVersionUID = -1027611450L;
}
