package org.alnovel.model.banking.transactions;

/**
 * The status of an installment or a recurring payment occurrence.
 */
public enum InstallmentStatus {
    SCHEDULED,
    PROCESSED,
    FAILED,
    BLOCKED,
    CANCELED,
    SETTLED;

    /**
     * A terminal status is final: the installment is done with and is not processed any more.
     */
    public boolean isTerminal() {
        return this == PROCESSED || this == CANCELED || this == SETTLED;
    }
}
