package org.alnovel.model.users.users;

import org.alnovel.model.Bean;

/**
 * Parameters for validate registration field
 */
public class ValidateRegistrationFieldParams extends Bean {

    private static final long serialVersionUID = -255190415L;
}
