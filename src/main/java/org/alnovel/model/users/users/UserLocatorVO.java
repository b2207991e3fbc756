package org.alnovel.model.users.users;

/**
 * A view of user locator
 */
public class UserLocatorVO extends UserVO {

    private static final long serialVersionUID = 532993841L;
}
