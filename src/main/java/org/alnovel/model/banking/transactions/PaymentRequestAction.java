/*
 * Lists the five actions that can be taken on a payment request. Each is bound at construction to
 * two message keys from BankingKeys.Transactions: one for the action itself, returned through
 * HasMessageKey, and one for its heading.
 */
package org.alnovel.model.banking.transactions;

import org.alnovel.model.banking.BankingKeys;
import org.alnovel.utils.HasMessageKey;
import org.alnovel.utils.MessageKey;

/**
 * An action on a payment request.
 */
public enum PaymentRequestAction implements HasMessageKey {

    /**
     * Both keys are final and set once per constant, so changing an action's text means changing
     * the BankingKeys constant passed here.
     */
    ACCEPT(BankingKeys.Transactions.PAYMENT_REQUEST_ACTION_ACCEPT, BankingKeys.Transactions.PAYMENT_REQUEST_ACTION_ACCEPT_HEADING),
    CANCEL(BankingKeys.Transactions.PAYMENT_REQUEST_ACTION_CANCEL, BankingKeys.Transactions.PAYMENT_REQUEST_ACTION_CANCEL_HEADING),
    CHANGE_EXPIRATION_DATE(BankingKeys.Transactions.PAYMENT_REQUEST_ACTION_CHANGE_EXPIRATION_DATE, BankingKeys.Transactions.PAYMENT_REQUEST_ACTION_CHANGE_EXPIRATION_DATE_HEADING),
    DENY(BankingKeys.Transactions.PAYMENT_REQUEST_ACTION_DENY, BankingKeys.Transactions.PAYMENT_REQUEST_ACTION_DENY_HEADING),
    RESCHEDULE(BankingKeys.Transactions.PAYMENT_REQUEST_ACTION_RESCHEDULE, BankingKeys.Transactions.PAYMENT_REQUEST_ACTION_RESCHEDULE_HEADING);

    private final MessageKey messageKey;
    /**
     * Second key per constant, reached only through getHeadingKey; the HasMessageKey contract
     * exposes messageKey alone.
     */
    private final MessageKey headingKey;

    private PaymentRequestAction(final MessageKey messageKey, final MessageKey headingKey) {
        this.messageKey = messageKey;
        this.headingKey = headingKey;
    }

    public MessageKey getHeadingKey() {
        return headingKey;
    }

    @Override
    public MessageKey getMessageKey() {
        return messageKey;
    }
}
