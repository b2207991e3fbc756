package org.alnovel.model.users.users;

import org.alnovel.model.QueryParameters;

/**
 * Parameters to search connected users
 */
public class ConnectedUserQuery extends QueryParameters {

    private static final long serialVersionUID = -1682045181L;
}
