package org.alnovel.model.users.groups;

/**
 * The data of admin group that is saved
 */
public class AdminGroupDTO extends GroupDTO {

    private static final long serialVersionUID = -545119638L;
}
