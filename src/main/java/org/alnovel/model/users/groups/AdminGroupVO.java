package org.alnovel.model.users.groups;

/**
 * A view of admin group
 */
public class AdminGroupVO extends GroupVO {

    private static final long serialVersionUID = -95310993L;
}
