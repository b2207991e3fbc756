package org.alnovel.model.banking.transactions;

/**
 * The status of a ticket.
 */
public enum TicketStatus {
    OPEN,
    APPROVED,
    PROCESSED,
    CANCELED,
    EXPIRED
}
