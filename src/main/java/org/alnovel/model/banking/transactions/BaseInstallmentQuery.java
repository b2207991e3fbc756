/*
 * Adds installment statuses to the transaction filters it inherits from AbstractTransactionQuery
 * and AbstractTransQuery.
 */
package org.alnovel.model.banking.transactions;

import java.util.Set;

import org.alnovel.model.SetProperty;

/**
 * Parameters to search installments
 */
public abstract class BaseInstallmentQuery extends AbstractTransactionQuery {

    private static final long serialVersionUID = 43066215L;

    public static final SetProperty<InstallmentStatus, BaseInstallmentQuery> STATUSES = new SetProperty<>(BaseInstallmentQuery.class, "statuses", InstallmentStatus.class, BaseInstallmentQuery::getStatuses, BaseInstallmentQuery::setStatuses);

    /**
     * This is null until set and stored by reference, and as a Set it cannot hold the same status
     * twice.
     */
    private Set<InstallmentStatus> statuses;

    public Set<InstallmentStatus> getStatuses() {
        return statuses;
    }

    public void setStatuses(final Set<InstallmentStatus> statuses) {
        this.statuses = statuses;
    }
}
