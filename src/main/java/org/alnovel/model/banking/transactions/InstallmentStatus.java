package org.alnovel.model.banking.transactions;

import org.alnovel.model.banking.BankingKeys;
import org.alnovel.utils.HasMessageKey;
import org.alnovel.utils.MessageKey;

/**
 * The status of an installment or a recurring payment occurrence.
 */
public enum InstallmentStatus implements HasMessageKey {

    SCHEDULED(BankingKeys.Transactions.INSTALLMENT_STATUS_SCHEDULED),
    PROCESSED(BankingKeys.Transactions.INSTALLMENT_STATUS_PROCESSED),
    FAILED(BankingKeys.Transactions.INSTALLMENT_STATUS_FAILED),
    BLOCKED(BankingKeys.Transactions.INSTALLMENT_STATUS_BLOCKED),
    CANCELED(BankingKeys.Transactions.INSTALLMENT_STATUS_CANCELED),
    SETTLED(BankingKeys.Transactions.INSTALLMENT_STATUS_SETTLED);

    private final MessageKey messageKey;

    private InstallmentStatus(final MessageKey messageKey) {
        this.messageKey = messageKey;
    }

    @Override
    public MessageKey getMessageKey() {
        return messageKey;
    }

    /**
     * A terminal status is final: the installment is done with and is not processed any more.
     */
    public boolean isTerminal() {
        return this == PROCESSED || this == CANCELED || this == SETTLED;
    }
}
