package org.alnovel.model.users.groups;

import org.alnovel.model.QueryParameters;

/**
 * Parameters to search basic groups
 */
public class BasicGroupQuery extends QueryParameters {

    private static final long serialVersionUID = 713338302L;
}
