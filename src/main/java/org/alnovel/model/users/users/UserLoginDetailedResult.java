package org.alnovel.model.users.users;

/**
 * User login detailed result
 */
public class UserLoginDetailedResult extends UserLoginResult {

    private static final long serialVersionUID = -295942939L;
}
