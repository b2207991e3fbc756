package org.alnovel.model.users.operators;

import org.alnovel.model.users.users.BasicUserDTO;

/**
 * The data of operator that is saved
 */
public class OperatorDTO extends BasicUserDTO {

    private static final long serialVersionUID = -811319065L;
}
