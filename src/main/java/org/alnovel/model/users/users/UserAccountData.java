package org.alnovel.model.users.users;

import org.alnovel.model.Bean;

/**
 * What is needed to show user account
 */
public class UserAccountData extends Bean {

    private static final long serialVersionUID = -2141239754L;
}
