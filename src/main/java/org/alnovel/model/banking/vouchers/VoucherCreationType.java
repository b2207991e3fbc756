/*
 * Records how a voucher was created, bought or generated, each constant carrying its
 * BankingKeys.Vouchers message key returned by getMessageKey.
 */
package org.alnovel.model.banking.vouchers;

import org.alnovel.model.banking.BankingKeys;
import org.alnovel.utils.HasMessageKey;
import org.alnovel.utils.MessageKey;

/**
 * How a voucher was created.
 */
public enum VoucherCreationType implements HasMessageKey {
    BOUGHT(BankingKeys.Vouchers.CREATION_TYPE_BOUGHT),
    GENERATED(BankingKeys.Vouchers.CREATION_TYPE_GENERATED);

    /**
     * Fixed per constant at class load.
     */
    private final MessageKey messageKey;

    private VoucherCreationType(final MessageKey messageKey) {
        this.messageKey = messageKey;
    }

    @Override
    public MessageKey getMessageKey() {
        return messageKey;
    }
}
