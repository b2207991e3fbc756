package org.alnovel.model.banking.transactions;

import org.alnovel.model.banking.BankingKeys;
import org.alnovel.utils.HasMessageKey;
import org.alnovel.utils.MessageKey;

/**
 * How a payment is scheduled.
 */
public enum SchedulingType implements HasMessageKey {
    NOT_SCHEDULED(BankingKeys.Transactions.SCHEDULING_TYPE_NOT_SCHEDULED),
    FUTURE_DATE(BankingKeys.Transactions.SCHEDULING_TYPE_FUTURE_DATE),
    MULTIPLE_INSTALLMENTS(BankingKeys.Transactions.SCHEDULING_TYPE_MULTIPLE_INSTALLMENTS),
    RECURRING(BankingKeys.Transactions.SCHEDULING_TYPE_RECURRING);

    private final MessageKey messageKey;

    private SchedulingType(final MessageKey messageKey) {
        this.messageKey = messageKey;
    }

    /**
     * The option's text, as the payment forms show it
     */
    @Override
    public MessageKey getMessageKey() {
        return messageKey;
    }

    /**
     * Whether a request scheduled like this is paid by installments: one at a future date, or several
     */
    public boolean useInstallments() {
        return this == FUTURE_DATE || this == MULTIPLE_INSTALLMENTS;
    }
}
