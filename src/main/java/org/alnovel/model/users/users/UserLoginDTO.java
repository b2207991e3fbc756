package org.alnovel.model.users.users;

import org.alnovel.model.Bean;

/**
 * The data of user login that is saved
 */
public class UserLoginDTO extends Bean {

    private static final long serialVersionUID = -206448410L;
}
