package org.alnovel.model.users.operatorgroups;

import org.alnovel.model.users.groups.BasicChangeGroupData;

/**
 * What is needed to show change operator group
 */
public class ChangeOperatorGroupData extends BasicChangeGroupData {

    private static final long serialVersionUID = -1948101465L;
}
