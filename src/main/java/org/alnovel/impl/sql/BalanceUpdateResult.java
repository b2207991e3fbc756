/*
 * Holds the outcome of a balance update for one account as a plain mutable bean, filled through
 * its setters and read back through its getters, with no logic or checks in between. Each field
 * stays null or false until its setter is called.
 */
package org.alnovel.impl.sql;

import java.math.BigDecimal;
import java.util.Date;

/**
 * Result from update account balances
 * @see NativeQueryHandler#updateAccountBalances(java.util.Collection, boolean)
 */
public class BalanceUpdateResult {
    /**
     * Held as an id, unlike BalanceUpdateParams, which carries the whole Account entity.
     */
    private Long accountId;
    private boolean cached;
    private BigDecimal balance;
    private BigDecimal reserved;
    /**
     * Stored apart from negativeSince, and neither setter touches the other. A null negativeSince
     * with this flag true is therefore a different state from a null negativeSince with it false.
     */
    private boolean negativeSinceChanged;
    private Date negativeSince;
    private Date lastIncomingTransferDate;
    private Date lastOutgoingTransferDate;
    
    public Long getAccountId() {
        return accountId;
    }
    
    public BigDecimal getBalance() {
        return balance;
    }
    
    public Date getLastIncomingTransferDate() {
        return lastIncomingTransferDate;
    }
    
    public Date getLastOutgoingTransferDate() {
        return lastOutgoingTransferDate;
    }
    
    public Date getNegativeSince() {
        return negativeSince;
    }
    
    public BigDecimal getReserved() {
        return reserved;
    }
    
    public boolean isCached() {
        return cached;
    }
    
    public boolean isNegativeSinceChanged() {
        return negativeSinceChanged;
    }
    
    public void setAccountId(Long accountId) {
        this.accountId = accountId;
    }
    
    public void setBalance(BigDecimal balance) {
        this.balance = balance;
    }
    
    public void setCached(boolean cached) {
        this.cached = cached;
    }
    
    public void setLastIncomingTransferDate(Date lastIncomingTransferDate) {
        this.lastIncomingTransferDate = lastIncomingTransferDate;
    }
    
    public void setLastOutgoingTransferDate(Date lastOutgoingTransferDate) {
        this.lastOutgoingTransferDate = lastOutgoingTransferDate;
    }
    
    public void setNegativeSince(Date negativeSince) {
        this.negativeSince = negativeSince;
    }
    
    public void setNegativeSinceChanged(boolean negativeSinceChanged) {
        this.negativeSinceChanged = negativeSinceChanged;
    }
    
    public void setReserved(BigDecimal reserved) {
        this.reserved = reserved;
    }
}
