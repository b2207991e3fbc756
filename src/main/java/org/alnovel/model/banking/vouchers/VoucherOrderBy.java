/*
 * Lists the sort orders a voucher search can ask for, each constant carrying the message key used
 * to label it.
 */
package org.alnovel.model.banking.vouchers;

import org.alnovel.model.banking.BankingKeys;
import org.alnovel.utils.HasMessageKey;
import org.alnovel.utils.MessageKey;

/**
 * The orders of the voucher searches.
 */
public enum VoucherOrderBy implements HasMessageKey {
    /**
     * Declaration order fixes ordinal() and values(), so CREATION_DATE_DESC is ordinal 0;
     * reordering the constants changes those numbers.
     */
    CREATION_DATE_DESC(BankingKeys.Vouchers.ORDER_BY_CREATION_DATE_DESC),
    CREATION_DATE_ASC(BankingKeys.Vouchers.ORDER_BY_CREATION_DATE_ASC),
    EXPIRATION_DATE_DESC(BankingKeys.Vouchers.ORDER_BY_EXPIRATION_DATE_DESC),
    EXPIRATION_DATE_ASC(BankingKeys.Vouchers.ORDER_BY_EXPIRATION_DATE_ASC),
    REDEEM_DATE_DESC(BankingKeys.Vouchers.ORDER_BY_REDEEM_DATE_DESC),
    REDEEM_DATE_ASC(BankingKeys.Vouchers.ORDER_BY_REDEEM_DATE_ASC);

    private final MessageKey messageKey;

    /**
     * Each constant passes its key once at class initialization, and the final field keeps it
     * fixed.
     */
    private VoucherOrderBy(final MessageKey messageKey) {
        this.messageKey = messageKey;
    }

    @Override
    public MessageKey getMessageKey() {
        return messageKey;
    }
}
