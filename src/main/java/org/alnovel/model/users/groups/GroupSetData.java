package org.alnovel.model.users.groups;

/**
 * What is needed to show group set
 */
public class GroupSetData extends BasicGroupData {

    private static final long serialVersionUID = -1065716921L;
}
