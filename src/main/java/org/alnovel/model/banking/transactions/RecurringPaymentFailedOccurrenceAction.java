/*
 * Declares PROCESS as the single action on a failed occurrence. It carries four message keys
 * (message, heading, description and done), each returned by its own getter, in the same shape as
 * the other action enums in this package.
 */
package org.alnovel.model.banking.transactions;

import org.alnovel.model.banking.BankingKeys;
import org.alnovel.utils.HasMessageKey;
import org.alnovel.utils.MessageKey;

/**
 * An action on a failed occurrence of a recurring payment.
 */
public enum RecurringPaymentFailedOccurrenceAction implements HasMessageKey {

    PROCESS(BankingKeys.Transactions.RECURRING_PAYMENT_FAILED_OCCURRENCE_ACTION_PROCESS, BankingKeys.Transactions.RECURRING_PAYMENT_FAILED_OCCURRENCE_ACTION_PROCESS_HEADING, BankingKeys.Transactions.RECURRING_PAYMENT_FAILED_OCCURRENCE_ACTION_PROCESS_DESCRIPTION, BankingKeys.Transactions.RECURRING_PAYMENT_FAILED_OCCURRENCE_ACTION_PROCESS_DONE);

    private final MessageKey messageKey;
    private final MessageKey headingKey;
    private final MessageKey descriptionKey;
    private final MessageKey doneKey;

    /**
     * Each constant must pass its keys in this order (message, heading, description, done),
     * because the fields are assigned purely by position.
     */
    private RecurringPaymentFailedOccurrenceAction(final MessageKey messageKey, final MessageKey headingKey, final MessageKey descriptionKey, final MessageKey doneKey) {
        this.messageKey = messageKey;
        this.headingKey = headingKey;
        this.descriptionKey = descriptionKey;
        this.doneKey = doneKey;
    }

    public MessageKey getDescriptionKey() {
        return descriptionKey;
    }

    public MessageKey getDoneKey() {
        return doneKey;
    }

    public MessageKey getHeadingKey() {
        return headingKey;
    }

    /**
     * Through the HasMessageKey interface, code that knows only that interface reaches just the
     * first of the four keys.
     */
    @Override
    public MessageKey getMessageKey() {
        return messageKey;
    }
}
