package org.alnovel.model.users.operatorgroups;

import org.alnovel.model.NamedEntityDTO;

/**
 * The data of operator group that is saved
 */
public class OperatorGroupDTO extends NamedEntityDTO {

    private static final long serialVersionUID = 1151270742L;
}
