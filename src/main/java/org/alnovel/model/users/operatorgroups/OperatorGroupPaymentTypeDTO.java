package org.alnovel.model.users.operatorgroups;

import org.alnovel.model.EntityDTO;

/**
 * The data of operator group payment type that is saved
 */
public class OperatorGroupPaymentTypeDTO extends EntityDTO {

    private static final long serialVersionUID = -1448896232L;
}
