/*
 * Lists the three actions on a voucher, each tied to a BankingKeys.Vouchers message key returned
 * by getMessageKey. ManageVoucherConfirmationField takes one of these as its ACTION value.
 */
package org.alnovel.model.banking.vouchers;

import org.alnovel.model.banking.BankingKeys;
import org.alnovel.utils.HasMessageKey;
import org.alnovel.utils.MessageKey;

/**
 * An action on a voucher.
 */
public enum VoucherAction implements HasMessageKey {

    ASSIGN(BankingKeys.Vouchers.ACTION_ASSIGN),
    CANCEL(BankingKeys.Vouchers.ACTION_CANCEL),
    CHANGE_EXPIRATION_DATE(BankingKeys.Vouchers.ACTION_CHANGE_EXPIRATION_DATE);

    /**
     * Fixed per constant at class load.
     */
    private final MessageKey messageKey;

    private VoucherAction(final MessageKey messageKey) {
        this.messageKey = messageKey;
    }

    @Override
    public MessageKey getMessageKey() {
        return messageKey;
    }
}
