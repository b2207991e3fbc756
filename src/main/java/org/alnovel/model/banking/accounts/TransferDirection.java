package org.alnovel.model.banking.accounts;

import org.alnovel.model.banking.BankingKeys;
import org.alnovel.utils.HasMessageKey;
import org.alnovel.utils.MessageKey;

/**
 * The direction of a transfer from the point of view of an account.
 */
public enum TransferDirection implements HasMessageKey {

    CREDIT(BankingKeys.Accounts.DIRECTION_CREDIT),
    DEBIT(BankingKeys.Accounts.DIRECTION_DEBIT);

    private final MessageKey messageKey;

    private TransferDirection(final MessageKey messageKey) {
        this.messageKey = messageKey;
    }

    @Override
    public MessageKey getMessageKey() {
        return messageKey;
    }
}
