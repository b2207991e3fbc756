package org.alnovel.model.users.records;

import org.alnovel.model.QueryParameters;

/**
 * Parameters to search records
 */
public class RecordQuery extends QueryParameters {

    private static final long serialVersionUID = -1074325616L;
}
