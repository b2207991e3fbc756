/*
 * Two-valued enum that separates system account types from user ones, and each constant carries
 * the BankingKeys message key it exposes through HasMessageKey.
 */
package org.alnovel.model.banking.accounttypes;

import org.alnovel.model.banking.BankingKeys;
import org.alnovel.utils.HasMessageKey;
import org.alnovel.utils.MessageKey;

/**
 * Whether an account type is for system or user accounts.
 */
public enum AccountTypeNature implements HasMessageKey {

    SYSTEM(BankingKeys.AccountTypes.NATURE_SYSTEM),
    USER(BankingKeys.AccountTypes.NATURE_USER);

    /**
     * Fixed for each constant by the constructor, so SYSTEM and USER each return their own key
     * from getMessageKey and the key never changes.
     */
    private final MessageKey messageKey;

    private AccountTypeNature(final MessageKey messageKey) {
        this.messageKey = messageKey;
    }

    @Override
    public MessageKey getMessageKey() {
        return messageKey;
    }
}
