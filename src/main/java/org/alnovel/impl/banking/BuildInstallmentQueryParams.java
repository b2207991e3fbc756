package org.alnovel.impl.banking;

import org.alnovel.model.banking.transactions.BaseInstallmentQuery;

/**
 * Parameters when building a query to list / search installment instances
 * @see BaseInstallmentQuery
 * 
 */
public class BuildInstallmentQueryParams extends BuildTransQueryParams<BaseInstallmentQuery> {

    /**
     * Only passes the installment query to the base constructor.
     */
    public BuildInstallmentQueryParams(final BaseInstallmentQuery params) {
        super(params);
    }

}
