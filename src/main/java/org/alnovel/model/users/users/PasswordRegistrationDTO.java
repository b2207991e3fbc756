package org.alnovel.model.users.users;

import org.alnovel.model.Bean;

/**
 * The data of password registration that is saved
 */
public class PasswordRegistrationDTO extends Bean {

    private static final long serialVersionUID = -769437913L;
}
