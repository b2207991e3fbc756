package org.alnovel.model.users.users;

/**
 * Parameters to search users
 */
public class UserQuery extends AbstractUserQuery {

    private static final long serialVersionUID = -1075859239L;
}
