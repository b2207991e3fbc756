package org.alnovel.model.users.groups;

/**
 * What is needed to show group
 */
public class GroupData extends BasicGroupData {

    private static final long serialVersionUID = -829088668L;
}
