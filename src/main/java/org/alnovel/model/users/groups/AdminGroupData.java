package org.alnovel.model.users.groups;

/**
 * What is needed to show admin group
 */
public class AdminGroupData extends BasicGroupData {

    private static final long serialVersionUID = -610435996L;
}
