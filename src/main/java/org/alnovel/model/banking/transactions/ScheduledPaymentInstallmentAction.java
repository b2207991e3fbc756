/*
 * Has two constants, PROCESS and SETTLE, for acting on an installment. Each is bound to message,
 * heading, description and done keys that are returned by four getters.
 */
package org.alnovel.model.banking.transactions;

import org.alnovel.model.banking.BankingKeys;
import org.alnovel.utils.HasMessageKey;
import org.alnovel.utils.MessageKey;

/**
 * An action on an installment of a scheduled payment.
 */
public enum ScheduledPaymentInstallmentAction implements HasMessageKey {

    /**
     * PROCESS has ordinal 0 and SETTLE has ordinal 1, by declaration order.
     */
    PROCESS(BankingKeys.Transactions.SCHEDULED_PAYMENT_INSTALLMENT_ACTION_PROCESS, BankingKeys.Transactions.SCHEDULED_PAYMENT_INSTALLMENT_ACTION_PROCESS_HEADING, BankingKeys.Transactions.SCHEDULED_PAYMENT_INSTALLMENT_ACTION_PROCESS_DESCRIPTION, BankingKeys.Transactions.SCHEDULED_PAYMENT_INSTALLMENT_ACTION_PROCESS_DONE),
    SETTLE(BankingKeys.Transactions.SCHEDULED_PAYMENT_INSTALLMENT_ACTION_SETTLE, BankingKeys.Transactions.SCHEDULED_PAYMENT_INSTALLMENT_ACTION_SETTLE_HEADING, BankingKeys.Transactions.SCHEDULED_PAYMENT_INSTALLMENT_ACTION_SETTLE_DESCRIPTION, BankingKeys.Transactions.SCHEDULED_PAYMENT_INSTALLMENT_ACTION_SETTLE_DONE);

    private final MessageKey messageKey;
    private final MessageKey headingKey;
    private final MessageKey descriptionKey;
    private final MessageKey doneKey;

    /**
     * The argument order is message, heading, description, done. The fields are final, so each
     * constant's keys are fixed once the enum class is initialized.
     */
    private ScheduledPaymentInstallmentAction(final MessageKey messageKey, final MessageKey headingKey, final MessageKey descriptionKey, final MessageKey doneKey) {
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
     * Meets HasMessageKey with the first key only; the other three are reached through the enum's
     * own getters.
     */
    @Override
    public MessageKey getMessageKey() {
        return messageKey;
    }
}
