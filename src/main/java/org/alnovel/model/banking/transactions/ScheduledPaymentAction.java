/*
 * Lists four actions on a scheduled payment: BLOCK, UNBLOCK, CANCEL and SETTLE. Each carries
 * message, heading, description and done keys, which are read back through separate getters;
 * getMessageKey also serves the HasMessageKey interface.
 */
package org.alnovel.model.banking.transactions;

import org.alnovel.model.banking.BankingKeys;
import org.alnovel.utils.HasMessageKey;
import org.alnovel.utils.MessageKey;

/**
 * An action on a scheduled payment.
 */
public enum ScheduledPaymentAction implements HasMessageKey {

    /**
     * Declaration order fixes ordinal() and values(): BLOCK is 0, UNBLOCK 1, CANCEL 2 and SETTLE
     * 3, so inserting or moving a constant changes these numbers for any code that stores or
     * compares them.
     */
    BLOCK(BankingKeys.Transactions.SCHEDULED_PAYMENT_ACTION_BLOCK, BankingKeys.Transactions.SCHEDULED_PAYMENT_ACTION_BLOCK_HEADING, BankingKeys.Transactions.SCHEDULED_PAYMENT_ACTION_BLOCK_DESCRIPTION, BankingKeys.Transactions.SCHEDULED_PAYMENT_ACTION_BLOCK_DONE),
    UNBLOCK(BankingKeys.Transactions.SCHEDULED_PAYMENT_ACTION_UNBLOCK, BankingKeys.Transactions.SCHEDULED_PAYMENT_ACTION_UNBLOCK_HEADING, BankingKeys.Transactions.SCHEDULED_PAYMENT_ACTION_UNBLOCK_DESCRIPTION, BankingKeys.Transactions.SCHEDULED_PAYMENT_ACTION_UNBLOCK_DONE),
    CANCEL(BankingKeys.Transactions.SCHEDULED_PAYMENT_ACTION_CANCEL, BankingKeys.Transactions.SCHEDULED_PAYMENT_ACTION_CANCEL_HEADING, BankingKeys.Transactions.SCHEDULED_PAYMENT_ACTION_CANCEL_DESCRIPTION, BankingKeys.Transactions.SCHEDULED_PAYMENT_ACTION_CANCEL_DONE),
    SETTLE(BankingKeys.Transactions.SCHEDULED_PAYMENT_ACTION_SETTLE, BankingKeys.Transactions.SCHEDULED_PAYMENT_ACTION_SETTLE_HEADING, BankingKeys.Transactions.SCHEDULED_PAYMENT_ACTION_SETTLE_DESCRIPTION, BankingKeys.Transactions.SCHEDULED_PAYMENT_ACTION_SETTLE_DONE);

    private final MessageKey messageKey;
    private final MessageKey headingKey;
    private final MessageKey descriptionKey;
    private final MessageKey doneKey;

    /**
     * All four keys are positional and of the same type, so the compiler cannot catch a swapped
     * heading and description; each field is final and set once per constant.
     */
    private ScheduledPaymentAction(final MessageKey messageKey, final MessageKey headingKey, final MessageKey descriptionKey, final MessageKey doneKey) {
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

    @Override
    public MessageKey getMessageKey() {
        return messageKey;
    }
}
