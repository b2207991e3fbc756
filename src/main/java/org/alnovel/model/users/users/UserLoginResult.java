package org.alnovel.model.users.users;

import org.alnovel.model.Bean;

/**
 * User login result
 */
public class UserLoginResult extends Bean {

    private static final long serialVersionUID = 411088354L;
}
