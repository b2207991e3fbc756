package org.alnovel.impl.banking;

import org.alnovel.model.banking.transactions.BaseTransactionQuery;

/**
 * Parameters when building a query to list / search transactions
 * @see BaseTransactionQuery
 * 
 */
public class BuildTransactionQueryParams extends BuildTransQueryParams<BaseTransactionQuery> {

    /**
     * Only passes the transaction query to the base constructor.
     */
    public BuildTransactionQueryParams(final BaseTransactionQuery params) {
        super(params);
    }

}
