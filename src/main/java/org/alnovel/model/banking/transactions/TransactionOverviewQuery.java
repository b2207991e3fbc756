/*
 * Holds the filters for a transaction search that is not tied to one owner. On top of what
 * BaseTransactionQuery carries, it narrows by currencies, by account types on the from and to
 * sides, and by a pendingMyAuthorization flag. Every accessor reads or writes its field directly,
 * with no checks or copies.
 */
package org.alnovel.model.banking.transactions;

import java.util.List;
import java.util.Set;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.banking.accounttypes.AccountTypeVO;
import org.alnovel.model.banking.currencies.CurrencyVO;

/**
 * Parameters to search the transactions of every owner
 */
public class TransactionOverviewQuery extends BaseTransactionQuery implements TransOverviewQuery {

    private static final long serialVersionUID = -1199241187L;

    /**
     * Only the flag gets a property descriptor in this class. It is declared with Boolean.class,
     * while the backing field is a primitive boolean.
     */
    public static final BasicProperty<Boolean, TransactionOverviewQuery> PENDING_MY_AUTHORIZATION = new BasicProperty<>(TransactionOverviewQuery.class, "pendingMyAuthorization", Boolean.class, TransactionOverviewQuery::isPendingMyAuthorization, TransactionOverviewQuery::setPendingMyAuthorization);

    /**
     * This is a List, so unlike the two account-type sets its type does not rule out duplicates.
     */
    private List<CurrencyVO> currencies;
    private Set<AccountTypeVO> fromAccounts;
    /**
     * Primitive, so it is false until set and can never hold null.
     */
    private boolean pendingMyAuthorization;
    private Set<AccountTypeVO> toAccounts;

    public List<CurrencyVO> getCurrencies() {
        return currencies;
    }

    public Set<AccountTypeVO> getFromAccounts() {
        return fromAccounts;
    }

    public Set<AccountTypeVO> getToAccounts() {
        return toAccounts;
    }

    public boolean isPendingMyAuthorization() {
        return pendingMyAuthorization;
    }

    public void setCurrencies(final List<CurrencyVO> currencies) {
        this.currencies = currencies;
    }

    public void setFromAccounts(final Set<AccountTypeVO> fromAccounts) {
        this.fromAccounts = fromAccounts;
    }

    public void setPendingMyAuthorization(final boolean pendingMyAuthorization) {
        this.pendingMyAuthorization = pendingMyAuthorization;
    }

    public void setToAccounts(final Set<AccountTypeVO> toAccounts) {
        this.toAccounts = toAccounts;
    }
}
