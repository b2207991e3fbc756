package org.alnovel.model.users.groups;

/**
 * The data of group that is saved
 */
public abstract class GroupDTO extends BasicGroupDTO {

    private static final long serialVersionUID = 231697207L;
}
