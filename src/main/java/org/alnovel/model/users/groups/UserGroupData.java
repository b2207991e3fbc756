package org.alnovel.model.users.groups;

/**
 * What is needed to show user group
 */
public class UserGroupData extends GroupData {

    private static final long serialVersionUID = 829917693L;
}
