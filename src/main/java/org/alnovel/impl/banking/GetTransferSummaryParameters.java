/*
 * Carries the filters for summing transfers. The paying account, the receiving account and the
 * period are fixed when the object is built, and the transfer type can be set afterwards. Any
 * value left null does not filter.
 */
package org.alnovel.impl.banking;

import org.alnovel.entities.banking.Account;
import org.alnovel.entities.banking.TransferType;
import org.alnovel.entities.utils.DatePeriod;

/**
 * Parameters to sum the transfers between accounts. A null parameter doesn't filter.
 */
public class GetTransferSummaryParameters {

    private final Account fromAccount;
    private final Account toAccount;
    private final DatePeriod period;
    /**
     * This field is not final, unlike the others, and stays null, meaning any transfer type, until
     * setTransferType is called.
     */
    private TransferType transferType;

    public GetTransferSummaryParameters(final Account fromAccount, final Account toAccount, final DatePeriod period) {
        this.fromAccount = fromAccount;
        this.toAccount = toAccount;
        this.period = period;
    }

    public Account getFromAccount() {
        return fromAccount;
    }

    public DatePeriod getPeriod() {
        return period;
    }

    public Account getToAccount() {
        return toAccount;
    }

    public TransferType getTransferType() {
        return transferType;
    }

    public void setTransferType(final TransferType transferType) {
        this.transferType = transferType;
    }
}
