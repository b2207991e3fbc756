package org.alnovel.impl.sql;

import java.math.BigDecimal;

import org.alnovel.entities.banking.Account;

/**
 * Balance update parameters
 * @see NativeQueryHandler#updateAccountBalances(java.util.Collection, boolean)
 */
public class BalanceUpdateParams {
    private Account account;
    private BigDecimal balance;
    /**
     * The array is stored and returned as passed, not copied, so later changes made by the caller
     * show through getDirtyTransferIds().
     */
    private Long[] dirtyTransferIds;
    
    /**
     * @param account The account to update
     * @param balance The balance for the account
     * @param dirtyTransferIds The transfer ids that were changed for the account
     */
    public BalanceUpdateParams(Account account, BigDecimal balance, Long[] dirtyTransferIds) {
        // No argument is checked; a null account, balance or id array is kept as given.
        this.account = account;
        this.balance = balance;
        this.dirtyTransferIds = dirtyTransferIds;
    }

    public Account getAccount() {
        return account;
    }
    
    public BigDecimal getBalance() {
        return balance;
    }
    
    public Long[] getDirtyTransferIds() {
        return dirtyTransferIds;
    }
}
