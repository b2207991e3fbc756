package org.alnovel.model.users.groups;

/**
 * The data of member group that is saved
 */
public class MemberGroupDTO extends UserGroupDTO {

    private static final long serialVersionUID = 982319592L;
}
