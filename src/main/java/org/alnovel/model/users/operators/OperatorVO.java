package org.alnovel.model.users.operators;

import org.alnovel.model.users.users.BasicUserVO;

/**
 * A view of operator
 */
public class OperatorVO extends BasicUserVO {

    private static final long serialVersionUID = 105479413L;
}
