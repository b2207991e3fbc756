package org.alnovel.model.users.operators;

import org.alnovel.model.Bean;

/**
 * Parameters for operator data
 */
public class OperatorDataParams extends Bean {

    private static final long serialVersionUID = 981670711L;
}
