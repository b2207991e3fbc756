package org.alnovel.model.users.users;

/**
 * A view of user with roles
 */
public class UserWithRolesVO extends UserVO {

    private static final long serialVersionUID = -20708728L;
}
