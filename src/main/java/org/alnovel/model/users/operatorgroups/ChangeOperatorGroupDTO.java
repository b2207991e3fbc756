package org.alnovel.model.users.operatorgroups;

import org.alnovel.model.EntityDTO;

/**
 * The data of change operator group that is saved
 */
public class ChangeOperatorGroupDTO extends EntityDTO {

    private static final long serialVersionUID = -1512317670L;
}
