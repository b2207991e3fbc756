package org.alnovel.model.users.groups;

/**
 * The data of user group that is saved
 */
public abstract class UserGroupDTO extends GroupDTO {

    private static final long serialVersionUID = -533691666L;
}
