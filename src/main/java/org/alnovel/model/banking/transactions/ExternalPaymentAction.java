/*
 * Lists the actions possible on an external payment, which holds only CANCEL. Each constant
 * carries one message key for its label, returned through getMessageKey from HasMessageKey, and
 * one for its heading, returned by getHeadingKey.
 */
package org.alnovel.model.banking.transactions;

import org.alnovel.model.banking.BankingKeys;
import org.alnovel.utils.HasMessageKey;
import org.alnovel.utils.MessageKey;

/**
 * An action on an external payment.
 */
public enum ExternalPaymentAction implements HasMessageKey {

    CANCEL(BankingKeys.Transactions.EXTERNAL_PAYMENT_ACTION_CANCEL, BankingKeys.Transactions.EXTERNAL_PAYMENT_ACTION_CANCEL_HEADING);

    private final MessageKey messageKey;
    private final MessageKey headingKey;

    /**
     * Both keys are final and set once per constant, so they never change at run time.
     */
    private ExternalPaymentAction(final MessageKey messageKey, final MessageKey headingKey) {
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
