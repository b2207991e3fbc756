/*
 * Gives the two states of a recurring payment, OPEN and CANCELED, each tied to one message key
 * returned through HasMessageKey.
 */
package org.alnovel.model.banking.transactions;

import org.alnovel.model.banking.BankingKeys;
import org.alnovel.utils.HasMessageKey;
import org.alnovel.utils.MessageKey;

/**
 * The status of a recurring payment.
 */
public enum RecurringPaymentStatus implements TransactionStatus, HasMessageKey {
    OPEN(BankingKeys.Transactions.RECURRING_PAYMENT_STATUS_OPEN),
    CANCELED(BankingKeys.Transactions.RECURRING_PAYMENT_STATUS_CANCELED);

    private final MessageKey messageKey;

    /**
     * Declaration order sets ordinal(): OPEN is 0 and CANCELED is 1.
     */
    private RecurringPaymentStatus(final MessageKey messageKey) {
        this.messageKey = messageKey;
    }

    @Override
    public MessageKey getMessageKey() {
        return messageKey;
    }
}
