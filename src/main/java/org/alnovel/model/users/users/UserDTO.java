package org.alnovel.model.users.users;

/**
 * The data of user that is saved
 */
public class UserDTO extends BasicUserDTO {

    private static final long serialVersionUID = -1374752094L;
}
