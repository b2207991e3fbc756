/*
 * Parameters for a transfer search across accounts, narrowed by a currency list and by sets of
 * account types for the sending and the receiving side. These three filters are added to
 * BaseTransferQuery, and the class can be used wherever a TransOverviewQuery is expected. Unlike
 * the other classes here it declares no static property descriptors for its fields, and the list
 * and sets are stored by reference, so later changes to a caller's collection show up in the
 * query.
 */
package org.alnovel.model.banking.accounts;

import java.util.List;
import java.util.Set;

import org.alnovel.model.banking.accounttypes.AccountTypeVO;
import org.alnovel.model.banking.currencies.CurrencyVO;
import org.alnovel.model.banking.transactions.TransOverviewQuery;

/**
 * Parameters to search the transfers of every account of a type
 */
public class AccountHistoriesOverviewQuery extends BaseTransferQuery implements TransOverviewQuery {

    private static final long serialVersionUID = -1367915386L;

    private List<CurrencyVO> currencies;
    private Set<AccountTypeVO> fromAccounts;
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

    public void setCurrencies(final List<CurrencyVO> currencies) {
        this.currencies = currencies;
    }

    public void setFromAccounts(final Set<AccountTypeVO> fromAccounts) {
        this.fromAccounts = fromAccounts;
    }

    public void setToAccounts(final Set<AccountTypeVO> toAccounts) {
        this.toAccounts = toAccounts;
    }
}
