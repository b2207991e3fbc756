package org.alnovel.model.users.operatorgroups;

import org.alnovel.model.EntityDTO;

/**
 * The data of operator group account type that is saved
 */
public class OperatorGroupAccountTypeDTO extends EntityDTO {

    private static final long serialVersionUID = -1414542083L;
}
