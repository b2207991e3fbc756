package org.alnovel.model.users.users;

import org.alnovel.model.Bean;

/**
 * Parameters for change user status
 */
public class ChangeUserStatusParams extends Bean {

    private static final long serialVersionUID = -2114446393L;
}
