package org.alnovel.model.users.operatorgroups;

import org.alnovel.model.EntityData;

/**
 * What is needed to show operator group
 */
public class OperatorGroupData extends EntityData<OperatorGroupDTO> {

    private static final long serialVersionUID = -194438082L;
}
