/*
 * Lists the five states an external payment can be in, each tied to the message key used to show
 * it. It implements TransactionStatus so it can serve as the status type of HasTransactionStatus,
 * and HasMessageKey so callers get the key through getMessageKey.
 */
package org.alnovel.model.banking.transactions;

import org.alnovel.model.banking.BankingKeys;
import org.alnovel.utils.HasMessageKey;
import org.alnovel.utils.MessageKey;

/**
 * The status of a payment to an external user.
 */
public enum ExternalPaymentStatus implements TransactionStatus, HasMessageKey {
    PENDING(BankingKeys.Transactions.EXTERNAL_PAYMENT_STATUS_PENDING),
    PROCESSED(BankingKeys.Transactions.EXTERNAL_PAYMENT_STATUS_PROCESSED),
    CANCELED(BankingKeys.Transactions.EXTERNAL_PAYMENT_STATUS_CANCELED),
    EXPIRED(BankingKeys.Transactions.EXTERNAL_PAYMENT_STATUS_EXPIRED),
    FAILED(BankingKeys.Transactions.EXTERNAL_PAYMENT_STATUS_FAILED);

    private final MessageKey messageKey;

    private ExternalPaymentStatus(final MessageKey messageKey) {
        this.messageKey = messageKey;
    }

    @Override
    public MessageKey getMessageKey() {
        return messageKey;
    }
}
