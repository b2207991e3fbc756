/*
 * Lists the four states of a scheduled payment, each bound at construction to a fixed message key
 * that getMessageKey returns. values() yields them in declaration order, so reordering the
 * constants changes any listing built from values().
 */
package org.alnovel.model.banking.transactions;

import org.alnovel.model.banking.BankingKeys;
import org.alnovel.utils.HasMessageKey;
import org.alnovel.utils.MessageKey;

/**
 * The status of a scheduled payment.
 */
public enum ScheduledPaymentStatus implements TransactionStatus, HasMessageKey {
    OPEN(BankingKeys.Transactions.SCHEDULED_PAYMENT_STATUS_OPEN),
    BLOCKED(BankingKeys.Transactions.SCHEDULED_PAYMENT_STATUS_BLOCKED),
    CANCELED(BankingKeys.Transactions.SCHEDULED_PAYMENT_STATUS_CANCELED),
    CLOSED(BankingKeys.Transactions.SCHEDULED_PAYMENT_STATUS_CLOSED);

    private final MessageKey messageKey;

    private ScheduledPaymentStatus(final MessageKey messageKey) {
        this.messageKey = messageKey;
    }

    @Override
    public MessageKey getMessageKey() {
        return messageKey;
    }
}
