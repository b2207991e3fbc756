package org.alnovel.model.users.references;

import org.alnovel.model.QueryParameters;

/**
 * Parameters to search references
 */
public class ReferenceQuery extends QueryParameters {

    private static final long serialVersionUID = -2080092205L;
}
