package org.alnovel.model.users.groups;

/**
 * The data of group set that is saved
 */
public class GroupSetDTO extends BasicGroupDTO {

    private static final long serialVersionUID = 958954047L;
}
