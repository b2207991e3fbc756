package org.alnovel.model.users.groups;

/**
 * A view of user group
 */
public class UserGroupVO extends GroupVO {

    private static final long serialVersionUID = -34082103L;
}
