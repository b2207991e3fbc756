package org.alnovel.model.users.operatorgroups;

import org.alnovel.model.NamedEntityVO;

/**
 * A view of operator group
 */
public class OperatorGroupVO extends NamedEntityVO {

    private static final long serialVersionUID = -2108807249L;
}
