package org.alnovel.model.users.bulkactions;

import org.alnovel.model.QueryParameters;

/**
 * Parameters to search bulk action users
 */
public class BulkActionUserQuery extends QueryParameters {

    private static final long serialVersionUID = -2131134088L;
}
