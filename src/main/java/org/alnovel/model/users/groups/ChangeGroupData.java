package org.alnovel.model.users.groups;

/**
 * What is needed to show change group
 */
public class ChangeGroupData extends BasicChangeGroupData {

    private static final long serialVersionUID = -2132201905L;
}
