package org.alnovel.model.users.users;

/**
 * A view of user with fields
 */
public class UserWithFieldsVO extends UserVO {

    private static final long serialVersionUID = -1911945221L;
}
