package org.alnovel.model.users.users;

import org.alnovel.model.Bean;

/**
 * What is needed to show user map directory
 */
public class UserMapDirectoryData extends Bean {

    private static final long serialVersionUID = 2140745363L;
}
