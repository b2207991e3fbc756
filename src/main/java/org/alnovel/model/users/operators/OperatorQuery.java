package org.alnovel.model.users.operators;

import org.alnovel.model.QueryParameters;

/**
 * Parameters to search operators
 */
public class OperatorQuery extends QueryParameters {

    private static final long serialVersionUID = 398375059L;
}
