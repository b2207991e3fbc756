package org.alnovel.impl.banking;

import java.math.BigDecimal;

/**
 * The status of an account as the database computes it: the balance, the reserved amount, whether it came from the
 * cached balance, and the transfers not yet included in the cached balance
 */
public class NativeAccountStatus {

    private BigDecimal balance;
    private BigDecimal reserved;
    private boolean cached;
    private Long[] dirtyTransferIds;

    public BigDecimal getBalance() {
        return balance;
    }

    public Long[] getDirtyTransferIds() {
        return dirtyTransferIds;
    }

    public BigDecimal getReserved() {
        return reserved;
    }

    public boolean isCached() {
        return cached;
    }

    public void setBalance(final BigDecimal balance) {
        this.balance = balance;
    }

    public void setCached(final boolean cached) {
        this.cached = cached;
    }

    public void setDirtyTransferIds(final Long[] dirtyTransferIds) {
        this.dirtyTransferIds = dirtyTransferIds;
    }

    public void setReserved(final BigDecimal reserved) {
        this.reserved = reserved;
    }
}
