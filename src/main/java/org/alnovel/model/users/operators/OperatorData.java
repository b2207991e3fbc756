package org.alnovel.model.users.operators;

import org.alnovel.model.EntityData;

/**
 * What is needed to show operator
 */
public class OperatorData extends EntityData<OperatorDTO> {

    private static final long serialVersionUID = 1216652699L;
}
