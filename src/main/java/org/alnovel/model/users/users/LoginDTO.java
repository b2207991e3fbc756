package org.alnovel.model.users.users;

import org.alnovel.model.Bean;

/**
 * The data of login that is saved
 */
public class LoginDTO extends Bean {

    private static final long serialVersionUID = 1870299944L;
}
