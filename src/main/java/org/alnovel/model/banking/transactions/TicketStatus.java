/*
 * Names the five states a ticket can be in, each bound at construction to a fixed message key that
 * getMessageKey returns. values() yields them in the declared order, from OPEN to EXPIRED, so
 * reordering the constants changes that order.
 */
package org.alnovel.model.banking.transactions;

import org.alnovel.model.banking.BankingKeys;
import org.alnovel.utils.HasMessageKey;
import org.alnovel.utils.MessageKey;

/**
 * The status of a ticket.
 */
public enum TicketStatus implements TransactionStatus, HasMessageKey {

    OPEN(BankingKeys.Transactions.TICKET_STATUS_OPEN),
    APPROVED(BankingKeys.Transactions.TICKET_STATUS_APPROVED),
    PROCESSED(BankingKeys.Transactions.TICKET_STATUS_PROCESSED),
    CANCELED(BankingKeys.Transactions.TICKET_STATUS_CANCELED),
    EXPIRED(BankingKeys.Transactions.TICKET_STATUS_EXPIRED);

    private final MessageKey messageKey;

    private TicketStatus(final MessageKey messageKey) {
        this.messageKey = messageKey;
    }

    @Override
    public MessageKey getMessageKey() {
        return messageKey;
    }
}
