/*
 * Enumerates the six states of a payment request and binds each to its message key from
 * BankingKeys.Transactions, exposed through HasMessageKey; the enum is also a TransactionStatus.
 */
package org.alnovel.model.banking.transactions;

import org.alnovel.model.banking.BankingKeys;
import org.alnovel.utils.HasMessageKey;
import org.alnovel.utils.MessageKey;

/**
 * The status of a payment request.
 */
public enum PaymentRequestStatus implements TransactionStatus, HasMessageKey {

    /**
     * Constant order sets each ordinal, so reordering the constants changes ordinal and compareTo
     * results.
     */
    OPEN(BankingKeys.Transactions.PAYMENT_REQUEST_STATUS_OPEN),
    PROCESSED(BankingKeys.Transactions.PAYMENT_REQUEST_STATUS_PROCESSED),
    SCHEDULED(BankingKeys.Transactions.PAYMENT_REQUEST_STATUS_SCHEDULED),
    CANCELED(BankingKeys.Transactions.PAYMENT_REQUEST_STATUS_CANCELED),
    DENIED(BankingKeys.Transactions.PAYMENT_REQUEST_STATUS_DENIED),
    EXPIRED(BankingKeys.Transactions.PAYMENT_REQUEST_STATUS_EXPIRED);

    private final MessageKey messageKey;

    private PaymentRequestStatus(final MessageKey messageKey) {
        this.messageKey = messageKey;
    }

    @Override
    public MessageKey getMessageKey() {
        return messageKey;
    }
}
