package org.alnovel.model.banking.transactions;

import java.util.Set;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.SetProperty;
import org.alnovel.model.banking.accounts.AccountVO;

/**
 * Parameters to search the transactions of every owner
 */
public class TransactionOverviewQuery extends BaseTransactionQuery {

    private static final long serialVersionUID = -1199241187L;

    public static final SetProperty<AccountVO, TransactionOverviewQuery> FROM_ACCOUNTS = new SetProperty<>(TransactionOverviewQuery.class, "fromAccounts", AccountVO.class, TransactionOverviewQuery::getFromAccounts, TransactionOverviewQuery::setFromAccounts);
    public static final BasicProperty<Boolean, TransactionOverviewQuery> PENDING_MY_AUTHORIZATION = new BasicProperty<>(TransactionOverviewQuery.class, "pendingMyAuthorization", Boolean.class, TransactionOverviewQuery::isPendingMyAuthorization, TransactionOverviewQuery::setPendingMyAuthorization);
    public static final SetProperty<AccountVO, TransactionOverviewQuery> TO_ACCOUNTS = new SetProperty<>(TransactionOverviewQuery.class, "toAccounts", AccountVO.class, TransactionOverviewQuery::getToAccounts, TransactionOverviewQuery::setToAccounts);

    private Set<AccountVO> fromAccounts;
    private boolean pendingMyAuthorization;
    private Set<AccountVO> toAccounts;

    public Set<AccountVO> getFromAccounts() {
        return fromAccounts;
    }

    public Set<AccountVO> getToAccounts() {
        return toAccounts;
    }

    public boolean isPendingMyAuthorization() {
        return pendingMyAuthorization;
    }

    public void setFromAccounts(final Set<AccountVO> fromAccounts) {
        this.fromAccounts = fromAccounts;
    }

    public void setPendingMyAuthorization(final boolean pendingMyAuthorization) {
        this.pendingMyAuthorization = pendingMyAuthorization;
    }

    public void setToAccounts(final Set<AccountVO> toAccounts) {
        this.toAccounts = toAccounts;
    }
}
