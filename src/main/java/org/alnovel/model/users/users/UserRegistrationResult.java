package org.alnovel.model.users.users;

import org.alnovel.model.Bean;

/**
 * User registration result
 */
public class UserRegistrationResult extends Bean {

    private static final long serialVersionUID = -1188760893L;
}
