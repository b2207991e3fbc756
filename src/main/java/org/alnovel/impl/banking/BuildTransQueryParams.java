package org.alnovel.impl.banking;

import org.alnovel.model.banking.transactions.AbstractTransQuery;

/**
 * Parameters when building a query to list / search transactions, transfers or installments
 *
 * @param <Q> The type of the search parameters
 */
public abstract class BuildTransQueryParams<Q extends AbstractTransQuery> {

    private final Q params;

    public BuildTransQueryParams(final Q params) {
        this.params = params;
    }

    public Q getParams() {
        return params;
    }
}
