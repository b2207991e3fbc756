package org.alnovel.model.banking.transactions;

/**
 * Parameters to search the installments of every owner
 */
public class InstallmentOverviewQuery extends BaseInstallmentQuery {

    private static final long serialVersionUID = 7103483072L;
}
